/*
 * Paged product query: record is the total count across pages, so it can exceed the size of
 * productInfos for the current page.
 */
package com.lx100.tts.pojo;

import java.util.List;

public class ProductInfoList {
	private int status;//查询状态
	private int record;//总记录数
	private List<TTSProductInfo> productInfos;//当前页的产品列表
	public int getStatus() {
		return status;
	}
	public int getRecord() {
		return record;
	}
	public List<TTSProductInfo> getProductInfos() {
		return productInfos;
	}
}
