/*
 * Response of the activity discount query: a status code and the TTSActivityDiscountInfo list that
 * ActivityDiscountInfoAdapter displays.
 */
package com.lx100.tts.pojo;

import java.util.List;

public class ActivityDiscountInfo {
	private int status;//查询状态
	private List<TTSActivityDiscountInfo> activityDiscountInfoList;//活动优惠列表
	public int getStatus() {
		return status;
	}
	public List<TTSActivityDiscountInfo> getActivityDiscountInfoList() {
		return activityDiscountInfoList;
	}
}
