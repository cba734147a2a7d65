/*
 * Response of the main offer query: a status code and the TTSMainOfferInfo list.
 */
package com.lx100.tts.pojo;

import java.util.List;

public class MainOfferInfo {
	private int status;//查询状态
	private List<TTSMainOfferInfo> mainOfferInfoList;//主套餐列表
	public int getStatus() {
		return status;
	}
	public List<TTSMainOfferInfo> getMainOfferInfoList() {
		return mainOfferInfoList;
	}
}
