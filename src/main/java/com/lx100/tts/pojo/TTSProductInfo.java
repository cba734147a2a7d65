package com.lx100.tts.pojo;

import java.io.Serializable;

/**
 * Product shown in the phone grid; ProductGridViewAdapter reads name, movePrice and productPic.
 * Serializable, so an instance can be passed whole to another screen.
 */
public class TTSProductInfo implements Serializable {
	private static final long serialVersionUID = 3071592367813045761L;

	private String productId;//产品Id
	private String productName;//产品名称
	private String brandId;//品牌Id
	private String brandName;//品牌名称
	/**
	 * Price as text, inserted into the HTML price line unparsed.
	 */
	private String movePrice;//移动价
	/**
	 * A file name appended to the image path prefix to form the picture address and view tag.
	 */
	private String productPic;//产品缩略图
	private String terminalType;//终端型号
	private int tdType;//终端类型 0:营业员终端 1:自业自建终端

	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getBrandId() {
		return brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public String getMovePrice() {
		return movePrice;
	}
	public String getProductPic() {
		return productPic;
	}
	public String getTerminalType() {
		return terminalType;
	}
	public int getTdType() {
		return tdType;
	}
}
