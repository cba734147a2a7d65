/*
 * Reuses MainOfferInfoAdapter unchanged for TTSVasOfferInfo lists, which works because
 * TTSVasOfferInfo extends TTSMainOfferInfo.
 */
package com.lx100.tts.adapter;

import android.content.Context;

import com.lx100.tts.pojo.TTSVasOfferInfo;

import java.util.List;

/**
 * Value-added offers (network and business packages) with name and fee, shown and marked as the
 * voice offers are.
 */
public class VasOfferInfoAdapter extends MainOfferInfoAdapter {

	/**
	 * busiType is not shown; rows and ticks come from the fields inherited from TTSMainOfferInfo.
	 */
	public VasOfferInfoAdapter(Context context, List<TTSVasOfferInfo> list) {
		super(context, list);
	}
}
