package com.lx100.tts.pojo;

import java.io.Serializable;

/**
 * Name and value of one product attribute, shown by ProductAttrAdapter; Serializable so it can be
 * passed as extra data.
 */
public class TTSProductAttr implements Serializable {
	/**
	 * Changing this breaks reading instances serialized with the current value.
	 */
	private static final long serialVersionUID = 6120843575217390652L;

	private String attrName;//属性名称
	private String attrValue;//属性值
	public String getAttrName() {
		return attrName;
	}
	public String getAttrValue() {
		return attrValue;
	}
}
