/*
 * Carries a product's status code with its attribute and picture lists. The getters return the
 * stored list objects themselves, so edits made through them change this instance.
 */
package com.lx100.tts.pojo;

import java.io.Serializable;
import java.util.List;

public class ProductDetailInfo implements Serializable{
	/**
	 * Serializing succeeds only if the stored lists and all their elements are serializable too.
	 */
	private static final long serialVersionUID = -4638320189474866841L;
	private int status;
	private List<TTSProductAttr> productAttrList;
	private List<TTSProductPic> productPicList;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public List<TTSProductAttr> getProductAttrList() {
		return productAttrList;
	}
	public void setProductAttrList(List<TTSProductAttr> productAttrList) {
		this.productAttrList = productAttrList;
	}
	public List<TTSProductPic> getProductPicList() {
		return productPicList;
	}
	public void setProductPicList(List<TTSProductPic> productPicList) {
		this.productPicList = productPicList;
	}
}
