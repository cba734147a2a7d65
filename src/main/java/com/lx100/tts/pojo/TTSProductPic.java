/*
 * Holds the address of a product's large picture; Serializable so it can be passed between
 * screens.
 */
package com.lx100.tts.pojo;

import java.io.Serializable;

public class TTSProductPic implements Serializable {
	private static final long serialVersionUID = -2815470936522817394L;

	private String maxPic;//大图地址
	public String getMaxPic() {
		return maxPic;
	}
}
