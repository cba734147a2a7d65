/*
 * Shows one product's details and lets the user start an order with it. When arguments are
 * present, onViewCreated fills in the name, brand and price from the passed TTSProductInfo, shows
 * a cached picture, and fetches the full detail on a worker thread. That thread reports back to
 * handler with a numeric code, and handler either fills the thumbnail gallery and attribute grid
 * or shows an error toast. Tapping the picture or a gallery item opens a dialog gallery built from
 * the fetched picture URLs. Each of the three buttons replaces the stored shopping cart with this
 * product and then asks MainActivity to check a radio button by id, so setMainActivity must be
 * called before any button is tapped.
 */
package com.lx100.tts.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx100.tts.adapter.ImageAdapter;
import com.lx100.tts.adapter.ProductAttrAdapter;
import com.lx100.tts.db.DBUtil;
import com.lx100.tts.pojo.ProductDetailInfo;
import com.lx100.tts.pojo.ShopCar;
import com.lx100.tts.pojo.ShopCarAttr;
import com.lx100.tts.pojo.TTSProductInfo;
import com.lx100.tts.pojo.TTSProductPic;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.util.WebServiceUtil;
import com.lx100.tts.views.MyGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoneDetailFragment extends Fragment {

	/**
	 * Taken from the created view and used for every DB, preference, toast and dialog call below.
	 */
	private Context context;
	private TTSProductInfo productInfo;
	private ProductDetailInfo productDetailInfo;
	private ImageView phonePicImgView;
	private TextView productNameTextView;
	private TextView productTypeTextView;
	private TextView productMovePriceTextView;
	private TextView imageNumTextView;
	private Button selectPackageBtn;
	private Button addShopCarBtn;
	private Button selectAgreementBtn;
	private ImageAdapter imageAdapter;
	private MyGallery gallery;
	private GridView productAttrGridView;
	private ProductAttrAdapter adapter;
	private Dialog orderCheckDialog;
	private String custPhone;
	/**
	 * Both lists stay null until a successful detail load runs initImageUrl; maxImageShow checks
	 * this to know whether pictures exist.
	 */
	private List<String> minImageUrlList;
	private List<String> maxImageUrlList;
	private ProgressDialog progressDialog;
	private MainActivity mainActivity;

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.product_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.context = view.getContext();
		if (getArguments() != null) {
			// The fragment expects a serialized TTSProductInfo under the key "productInfo", and
			// the view setup below reads it.
			productInfo = (TTSProductInfo) getArguments().getSerializable(
					"productInfo");
			progressDialog = ProgressDialog.show(context, null, getResources()
					.getText(R.string.alert_load_waiting), true, true);
			progressDialog.setCanceledOnTouchOutside(false);
			// The dialog cannot be cancelled by the user; it closes only when handler receives a
			// result code or the view is destroyed.
			progressDialog.setCancelable(false);
			new Thread() {
				@Override
				public void run() {
					// This runs off the main thread, so it only stores the result and posts a
					// code; all view updates happen in handler.
					productDetailInfo = WebServiceUtil.queryProductDetailInfo(
							context, productInfo.getProductId() + "");
					// Codes: null result gives 1 (network error), status 0 gives 2, status 1 gives
					// 3, and any other status gives 0, which shows the detail. For example, status
					// 2 leads to case 0.
					if (productDetailInfo == null) {
						handler.sendEmptyMessage(1);
					} else if (productDetailInfo.getStatus() == 0) {
						handler.sendEmptyMessage(2);
					} else if (productDetailInfo.getStatus() == 1) {
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}.start();
		}
		phonePicImgView = (ImageView) view.findViewById(R.id.phone_pic);
		gallery = (MyGallery) view.findViewById(R.id.product_detail_gallery);
		productAttrGridView = (GridView) view
				.findViewById(R.id.product_attr_grid);
		productNameTextView = (TextView) view.findViewById(R.id.product_name);
		productTypeTextView = (TextView) view.findViewById(R.id.product_type);
		productMovePriceTextView = (TextView) view
				.findViewById(R.id.product_move_price);
		imageNumTextView = (TextView) view.findViewById(R.id.img_num);
		selectPackageBtn = (Button) view.findViewById(R.id.select_package);
		addShopCarBtn = (Button) view.findViewById(R.id.add_shop_car);
		selectAgreementBtn = (Button) view.findViewById(R.id.select_agreement);
		productNameTextView.setText(productInfo.getProductName());
		productTypeTextView.setText("品牌：" + productInfo.getBrandName());
		productMovePriceTextView.setText(Html.fromHtml("移动价：<font color=\"#E70073\">"
				+ productInfo.getMovePrice() + " 元</font>"));
		// The list picture is read from a file in the app cache directory named by getProductPic;
		// if the file is missing or unreadable, createFromPath returns null and the layout's own
		// image stays.
		String imageFile = context.getCacheDir() + File.separator
				+ productInfo.getProductPic();
		Drawable bmp = Drawable.createFromPath(imageFile);
		if (bmp != null) {
			phonePicImgView.setImageDrawable(bmp);
		}
		phonePicImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				maxImageShow();
			}
		});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				maxImageShow();
			}
		});
		selectPackageBtn
				.setOnClickListener(new PhoneOnClickListener(
						R.id.radio_select_package));
		addShopCarBtn.setOnClickListener(new PhoneOnClickListener(
				R.id.radio_select_shopcar));
		selectAgreementBtn.setOnClickListener(new PhoneOnClickListener(
				R.id.radio_select_agreement));
	}

	@Override
	public void onDestroyView() {
		// The dialog is dismissed here so it does not outlive the view if the fetch is still
		// running.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}

	/**
	 * Each instance carries the radio id that MainActivity should check after the cart is
	 * rewritten.
	 */
	public class PhoneOnClickListener implements View.OnClickListener {

		private int resId;

		public PhoneOnClickListener(int resId) {
			this.resId = resId;
		}

		@Override
		public void onClick(View v) {
			ShopCar shopCar=DBUtil.findShopCar(context);
			// An existing cart is cleared with its type 1 attributes. If type 5 attributes were
			// also stored, they are removed, the order check flag is reset and the user is asked
			// to choose a new contract: tdType 0 gives "3G", any other value gives "4G".
			if(shopCar!=null){
				DBUtil.deleteShopCarAttrByAttrType(context, 1);
				DBUtil.deleteShopCar(context);
				List<ShopCarAttr> shopCarAttrList=DBUtil.findShopCarAttrByAttrType(context, "5");
				if(shopCarAttrList!=null && shopCarAttrList.size()!=0) {
					DBUtil.deleteShopCarAttrByAttrType(context, 5);
					String content="请重新选择 "+(productInfo.getTdType()==0?"3G":"4G")+" 合约!";
					Lx100Util.saveBooleanValueToPref(context,Lx100Constants.CUST_ORDER_CHECK, false);
					Lx100Util.showToast(context, content);
				}
			}
			// saveShopCar and saveShopCarAttr run on every click, whether or not a cart existed,
			// so the cart always ends up holding this product.
			saveShopCar();
			saveShopCarAttr();
			// The order check flag is reset again here, so it is false after any button tap.
			Lx100Util.saveBooleanValueToPref(context,
					Lx100Constants.CUST_ORDER_CHECK, false);
			mainActivity.setRadioCheckStatus(resId);
		}
	}

	public void saveShopCar() {
		ShopCar shopCar = new ShopCar();
		// The cart id is fixed at 1, and saveShopCarAttr uses the same id to link its attribute
		// row.
		shopCar.setShopCarId(1);
		shopCar.setProductId(productInfo.getProductId());
		shopCar.setTerminalType("");
		shopCar.setTerminalPrice(0);
		shopCar.setTdType(productInfo.getTdType());
		DBUtil.saveShopCar(context, shopCar);
	}

	public void saveShopCarAttr() {
		ShopCarAttr shopCarAttr = new ShopCarAttr();
		shopCarAttr.setShopCarId(1);
		shopCarAttr.setAttrId(productInfo.getProductId() + "");
		shopCarAttr.setAttrName(productInfo.getProductName());
		shopCarAttr.setAttrValue("0");
		shopCarAttr.setAttrDesc(productInfo.getBrandName());
		shopCarAttr.setAttrBrandId(productInfo.getBrandId() + "");
		shopCarAttr.setAttrContent(productInfo.getTerminalType());
		// Type 1 is the type the click handler deletes before saving, so an earlier product's row
		// is replaced rather than added to.
		shopCarAttr.setAttrType(1);
		DBUtil.saveShopCarAttr(context, shopCarAttr);
	}

	/**
	 * Builds both lists with one entry per picture, in the order of the detail's picture list.
	 * This needs productDetailInfo, so it is only called from handler case 0.
	 */
	public void initImageUrl() {
		this.minImageUrlList = new ArrayList<String>();
		this.maxImageUrlList = new ArrayList<String>();
		for (TTSProductPic pic : productDetailInfo.getProductPicList()) {
			minImageUrlList.add(pic.getMaxPic());
			maxImageUrlList.add(pic.getMaxPic());
		}
	}

	public void maxImageShow() {
		// Without a loaded detail there are no pictures to show.
		if (maxImageUrlList == null) {
			return;
		}
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent background, so only the gallery layout is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setContentView(R.layout.max_image_show);
		MyGallery maxImgGallery = (MyGallery) dialogWindow
				.findViewById(R.id.max_image_show);
		final TextView numTextView = (TextView) dialogWindow
				.findViewById(R.id.image_num);
		// The counter starts at the first image. The selection listener below rewrites it from the
		// zero-based position, so position 2 of 5 pictures shows "3/5 张".
		numTextView.setText("1/" + maxImageUrlList.size() + " 张");
		maxImgGallery.setImageNumtextView(numTextView, maxImageUrlList.size());
		// The imageAdapter field is reassigned to this dialog's adapter, replacing the thumbnail
		// gallery's adapter in that field.
		imageAdapter = new ImageAdapter(context, maxImgGallery,
				maxImageUrlList, false);
		maxImgGallery.setAdapter(imageAdapter);
		maxImgGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView,
					int position, long id) {
				numTextView.setText(position + 1 + "/" + maxImageUrlList.size()
						+ " 张");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		ImageView btnCancel = (ImageView) dialogWindow
				.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * handleMessage runs on the looper of the thread that created the fragment, which lets it
	 * touch views after the worker thread finishes.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any result code ends the loading wait, including the error cases.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				// The gallery counter and adapter are set from minImageUrlList, so initImageUrl
				// must run first.
				initImageUrl();
				imageNumTextView.setText("1/" + minImageUrlList.size() + " 张");
				gallery.setImageNumtextView(imageNumTextView,
						minImageUrlList.size());
				imageAdapter = new ImageAdapter(context, gallery,
						minImageUrlList, true);
				gallery.setAdapter(imageAdapter);
				// The grid's adapter is cleared before the new ProductAttrAdapter is attached.
				productAttrGridView.setAdapter(null);
				adapter = new ProductAttrAdapter(context,
						productDetailInfo.getProductAttrList());
				productAttrGridView.setAdapter(adapter);
				break;
			case 1:
				Lx100Util.showToast(context, R.string.alert_net_err);
				break;
			case 2:
				Lx100Util.showToast(context, R.string.alert_query_error);
				break;
			case 3:
				Lx100Util.showToast(context, R.string.alert_server_error);
				break;
			case 4:
				Lx100Util.showToast(context,
						R.string.alert_order_check_success);
				orderCheckDialog.dismiss();
				break;
			case 5:
				Lx100Util.showToast(context, R.string.alert_order_check_error);
				break;
			case 6:
				Lx100Util.showToast(context, R.string.alert_server_error);
				break;
			case 7:
				Lx100Util.showToast(context, custPhone + " 该客户没有订购资格!");
				break;
			}
		}
	};
}
