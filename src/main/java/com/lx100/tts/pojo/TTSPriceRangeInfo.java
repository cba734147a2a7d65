/*
 * Price range entry, kept as display text rather than two numbers.
 */
package com.lx100.tts.pojo;

public class TTSPriceRangeInfo {
	private String priceRange;//价格区间 如 1000-2000 或 3000以上
	public String getPriceRange() {
		return priceRange;
	}
}
