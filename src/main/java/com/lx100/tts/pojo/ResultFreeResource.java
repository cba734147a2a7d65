/*
 * Holder for a list of LiuLangInfo entries, set and read back as a whole.
 */
package com.lx100.tts.pojo;

import java.util.List;

/**
 * The list stays null until set, so check it before iterating.
 */
public class ResultFreeResource {
    private List<LiuLangInfo> LLInfo;
    public List<LiuLangInfo> getLLInfo() {
        return LLInfo;
    }
    public void setLLInfo(List<LiuLangInfo> lLInfo) {
        LLInfo = lLInfo;
    }
    
}
