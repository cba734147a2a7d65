/*
 * Pairs an int status, which is 0 until set, with a list of TTSVasOfferInfo entries.
 */
package com.lx100.tts.pojo;

import java.util.List;

public class VasOfferInfo{
	private int status;//是否上市
	private List<TTSVasOfferInfo> vasOfferInfoList;//可订购的商品列表
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public List<TTSVasOfferInfo> getVasOfferInfoList() {
		return vasOfferInfoList;
	}
	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through the
	 * getter.
	 */
	public void setVasOfferInfoList(List<TTSVasOfferInfo> vasOfferInfoList) {
		this.vasOfferInfoList = vasOfferInfoList;
	}
	
	
}
