/*
 * Version record used to offer an update: version code, release date, change text and the APK
 * download address.
 */
package com.lx100.tts.pojo;

import java.io.Serializable;

public class VersionInfo implements Serializable {
	/**
	 * Changing this breaks reading instances serialized with the current value.
	 */
	private static final long serialVersionUID = 8453106721985234167L;

	private String versionCode;//版本号
	private String releaseDate;//发布日期
	private String updateContent;//更新内容
	private String updateUrl;//APK下载地址
	public String getVersionCode() {
		return versionCode;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	public String getUpdateContent() {
		return updateContent;
	}
	public String getUpdateUrl() {
		return updateUrl;
	}
}
