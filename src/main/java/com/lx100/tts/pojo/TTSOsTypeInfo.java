/*
 * OS type entry, holding only its name.
 */
package com.lx100.tts.pojo;

public class TTSOsTypeInfo {
	private String osType;//操作系统
	public String getOsType() {
		return osType;
	}
}
