/*
 * Brand entry of a list, holding only the brand name.
 */
package com.lx100.tts.pojo;

public class TTSBrandInfo {
	private String brandName;//品牌名称
	public String getBrandName() {
		return brandName;
	}
}
