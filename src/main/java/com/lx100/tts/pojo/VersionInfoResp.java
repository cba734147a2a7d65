/*
 * Serializable response that holds a VersionInfo as phoneUpdateCfg and an int status, which reads
 * 0 until set.
 */
package com.lx100.tts.pojo;

import java.io.Serializable;

public class VersionInfoResp implements Serializable {
	private static final long serialVersionUID = -7617017437769036100L;

	/**
	 * Stays null until setPhoneUpdateCfg is called.
	 */
	private VersionInfo phoneUpdateCfg;

	private int status;

	public VersionInfo getPhoneUpdateCfg() {
		return phoneUpdateCfg;
	}

	public void setPhoneUpdateCfg(VersionInfo phoneUpdateCfg) {
		this.phoneUpdateCfg = phoneUpdateCfg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
