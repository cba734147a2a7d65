/*
 * Calls remote SOAP services for a phone-sales client and turns each reply into a string or a
 * Gson-mapped object. Every public method works the same way. It first checks the network with
 * Lx100Util.isNetworkAvailable, then puts its arguments into a HashMap, most of them passed
 * through Des3Util.encode. It hands that map to common, which sends the request and returns the
 * response body. It then reads property 0 of the body, decodes it, and either returns the text or
 * parses it with Gson. The only shared state is the static timeout. Calls block the calling thread
 * until the reply arrives or the timeout ends, and they swallow failures, so the caller learns the
 * outcome only from the value it gets back.
 */
package com.lx100.tts.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lx100.tts.pojo.ActivityDiscountInfo;
import com.lx100.tts.pojo.AwordShellQueryEcResult;
import com.lx100.tts.pojo.MainOfferInfo;
import com.lx100.tts.pojo.MobileShopAttLoginInfo;
import com.lx100.tts.pojo.OrderOfferInfo;
import com.lx100.tts.pojo.ProductDetailInfo;
import com.lx100.tts.pojo.ProductInfoList;
import com.lx100.tts.pojo.ReturnGetUserBillRec;
import com.lx100.tts.pojo.SPOrderInfo;
import com.lx100.tts.pojo.TTSBrandInfo;
import com.lx100.tts.pojo.TTSOsTypeInfo;
import com.lx100.tts.pojo.TTSPriceRangeInfo;
import com.lx100.tts.pojo.VasOfferInfo;
import com.lx100.tts.pojo.VersionInfoResp;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * All members are static, and nothing is kept between calls except timeout, so the methods can be
 * called in any order. Each call builds its own SoapObject, envelope and HttpTransportSE in
 * common.
 */
public class WebServiceUtil {
	
	/**
	 * Timeout in milliseconds handed to every HttpTransportSE built in common, so each request
	 * waits at most 60000 ms, which is 60 s. The field is static and not final, so a change here
	 * affects every later call from any thread.
	 */
	private static int timeout = 60000;
		
	/**
	 * 登录
	 */
	public static MobileShopAttLoginInfo login(Context context,String account,String phone,String verifyCode) {		
		// Starts as null so that a missing network returns null. The catch below instead returns
		// an empty MobileShopAttLoginInfo, so callers can tell "no network" (null) apart from
		// "call or parse failed" (empty object).
		MobileShopAttLoginInfo info = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return info;
		}
		
		String nameSpace = "http://ws.lx100.com/";				
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsMobileShopAttLogin";
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Des3Util.encode runs before the try block, so an exception thrown while encoding reaches
		// the caller instead of turning into the empty result.
		map.put("account", Des3Util.encode(account));
		map.put("phone", Des3Util.encode(phone));
		map.put("verifyCode", Des3Util.encode(verifyCode));
		
		
		try {
			Gson gson = new Gson();
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			// The reply's first property holds one encoded string. It is decoded and mapped by
			// Gson onto MobileShopAttLoginInfo. If common returned a null body, getProperty throws
			// here and the catch takes over.
			info = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), MobileShopAttLoginInfo.class);
		} catch (Exception e) {
			info = new MobileShopAttLoginInfo();
		}
		
		return info;
	}

	
	/**产品查询
	 * @param context
	 * @param brandName 品牌
	 * @param minPrice	最小价格段
	 * @param maxPrice	最大价格段
	 * @param os		操作系统
	 * @param orderBy	排序方式
	 * @param start		当前页
	 * @return ProductInfoList
	 */
	public static ProductInfoList queryProductInfo(Context context,String brandName,String minPrice,String maxPrice,String os,String orderBy,String start) {
		// Follows the same convention as login: null only when there is no network, and an empty
		// ProductInfoList when the request, the decode or the parse fails.
		ProductInfoList info = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return info;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsQueryProductInfo";
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("brandName", Des3Util.encode(brandName));
		map.put("minPrice", Des3Util.encode(minPrice));
		map.put("maxPrice", Des3Util.encode(maxPrice));
		map.put("os", Des3Util.encode(os));
		map.put("orderBy", Des3Util.encode(orderBy));
		// All six filters, paging included, are sent as encoded strings exactly as given. No range
		// or format checks on the prices or the sort value happen here.
		map.put("start", Des3Util.encode(start));
		
		try {
			Gson gson = new Gson();
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			info = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), ProductInfoList.class);
		} catch (Exception e) {
			info = new ProductInfoList();
		}
		
		return info;
	}

	/**产品详情查询
	 * @param context
	 * @param productId		产品Id
	 * @return ProductDetailInfo
	 */
	public static ProductDetailInfo queryProductDetailInfo(Context context,String productId) {		
		// Null means no network. The catch below returns an empty ProductDetailInfo for any
		// failure after that point.
		ProductDetailInfo info = null;	
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return info;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsQueryProductDetailInfo";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("productId", Des3Util.encode(productId));

		try {
			Gson gson = new Gson();
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			info = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), ProductDetailInfo.class);
		} catch (Exception e) {
			info = new ProductDetailInfo();
		}
		
		return info;
	}

	/**
	 * 查询用户详细资料
	 */
	public static String ttsQueryCustomerInfo(Context context, String custPhone, String serverPwd) {
		String result = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return result;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		// Uses the selfService endpoint, unlike the catalogue queries in this class, which use
		// phoneintf.
		String endpoint = "http://shop-service.example/tts/ws/selfService";
		String methodName = "ttsQueryCustomerInfo";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("custPhone", Des3Util.encode(custPhone));
		map.put("serverPwd", Des3Util.encode(serverPwd));
		
		// Preset after the network check, so the caller sees null for no network, "-1" when the
		// call or decode throws, and otherwise the decoded reply text, returned without parsing.
		result = "-1";
		try {
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			result = Des3Util.decode(rpc.getProperty(0).toString());
		} catch (Exception e) {}
		return result;
	}
	
	
	/**
	 * 月账单查询
	 */
	public static ReturnGetUserBillRec queryMonthFee(Context context, String custPhone, String serverPwd ,String queryMonth) {
		// The catch here is empty and leaves info null. A null return therefore covers both a
		// missing network and a failed call, unlike login, which returns an empty object on
		// failure.
		ReturnGetUserBillRec info = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return info;
		}
		
		String nameSpace = "http://ws.lx100.com/";		
		String endpoint = "http://shop-service.example/tts/ws/selfService";
		String methodName = "ttsQueryMonthFee";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("custPhone", Des3Util.encode(custPhone));
		map.put("serverPwd", Des3Util.encode(serverPwd));
		map.put("queryMonth", Des3Util.encode(queryMonth));
		try {
			Gson gson = new Gson();
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			info = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), ReturnGetUserBillRec.class);
		} catch (Exception e) {}
		
		return info;
	}
	
    /**
     * 根据手机号查询全量SP
     */
    public static List<SPOrderInfo> queryUserSPOrder(Context context, String custPhone){
    	List<SPOrderInfo> list = null;
    	boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return list;
		}
		
		String nameSpace = "http://ws.lx100.com/";		
		String endpoint = "http://shop-service.example/tts/ws/selfService";
		String methodName = "getUserSpOrder";

		HashMap<String, Object> map = new HashMap<String, Object>();
		// The service parameter is named "phone" even though the argument is custPhone. Only the
		// map key reaches the request.
		map.put("phone", Des3Util.encode(custPhone));
		// The version tag is the fixed prefix followed directly by the app's version name from
		// Lx100Util.getVersionName. For example, a version name of 2.1 is appended as-is after the
		// trailing underscore, and the whole string is then encoded.
		map.put("versionTag", Des3Util.encode("lx100_tts_"+Lx100Util.getVersionName(context)));
		try {
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			Gson gson = new Gson();
			// An anonymous TypeToken subclass keeps the generic element type. Without it, Gson
			// would not know to build SPOrderInfo elements, because the List type argument is
			// erased at runtime.
			Type type = new TypeToken<List<SPOrderInfo>>() {}.getType();
			list = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), type);
		} catch (Exception e) {}
		
		return list;
    }
    
    
    /**
     * 查询全部网内品牌
     */
    public static List<TTSBrandInfo> queryAllBrandInfo(Context context){
    	List<TTSBrandInfo> list = null;
    	boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return list;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsQueryAllBrandInfo";

		try {
			// Takes no parameters, so map is null. common skips adding properties for a null or
			// empty map and sends a request with no child elements.
			SoapObject rpc = common(methodName, null, nameSpace, endpoint);
			Gson gson = new Gson();
			Type type = new TypeToken<List<TTSBrandInfo>>() {}.getType();
			// The decoded reply is parsed as a JSON array of TTSBrandInfo. On any failure the list
			// stays null, the same value returned when there is no network.
			list = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), type);
		} catch (Exception e) {}
		
		return list;
    }
    
    
    /**
     * 查询全部价格区间
     */
    public static List<TTSPriceRangeInfo> queryAllPriceRangeInfo(Context context){
    	List<TTSPriceRangeInfo> list = null;
    	boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return list;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsQueryAllPriceRangeInfo";

		try {
			// Same pattern as queryAllBrandInfo: no parameters, and null on both no network and
			// failure.
			SoapObject rpc = common(methodName, null, nameSpace, endpoint);
			Gson gson = new Gson();
			Type type = new TypeToken<List<TTSPriceRangeInfo>>() {}.getType();
			list = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), type);
		} catch (Exception e) {}
		
		return list;
    }
    
    
    /**
     * 查询操作系统类型
     */
    public static List<TTSOsTypeInfo> queryOsTypeInfo(Context context){
    	List<TTSOsTypeInfo> list = null;
    	boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return list;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsQueryOsTypeInfo";

		try {
			SoapObject rpc = common(methodName, null, nameSpace, endpoint);		
			Gson gson = new Gson();
			Type type = new TypeToken<List<TTSOsTypeInfo>>() {}.getType();
			// The list type comes from a TypeToken, as in queryUserSPOrder, so the elements are
			// TTSOsTypeInfo rather than generic maps.
			list = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), type);
		} catch (Exception e) {}
		
		return list;
    }
    
    

	/**订购单校验
	 */
	public static String imeiCheck(Context context, String custPhone, String imei, String terminalType,
			String productId, String staffId, String cityId, String countyId, String orgId) {
		String result = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return result;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/selfService";
		String methodName = "ttsImeiCheck";

		HashMap<String, Object> map = new HashMap<String, Object>();
		// All eight values are encoded and sent as separate parameters. Their order in the request
		// follows HashMap iteration, not the order of these put calls.
		map.put("custPhone", Des3Util.encode(custPhone));
		map.put("imei", Des3Util.encode(imei));
		map.put("terminalType", Des3Util.encode(terminalType));
		map.put("productId", Des3Util.encode(productId));
		map.put("staffId", Des3Util.encode(staffId));
		map.put("cityId", Des3Util.encode(cityId));
		map.put("countyId", Des3Util.encode(countyId));
		map.put("orgId", Des3Util.encode(orgId));
		// An empty string marks a failed call or decode, while null still means no network. A
		// successful reply is returned as decoded text without parsing.
		result = "";
		try {
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			result = Des3Util.decode(rpc.getProperty(0).toString());
		} catch (Exception e) {}
		return result;
	}
	
	
	
	
	/**
     * 根据营业员归属城市和品牌查询主套餐信息
     */
    public static MainOfferInfo queryMainOfferInfoBrandId(Context context, String brandId ,String cityId){
    	// Null is returned only when there is no network. The catch below returns an empty
    	// MobileShopAttLoginInfo-style placeholder, here an empty MainOfferInfo.
    	MainOfferInfo info = null;
    	boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return info;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsQueryMainOfferInfoByBrandId";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("brandId", Des3Util.encode(brandId));
		map.put("cityId", Des3Util.encode(cityId));
		try {
			Gson gson = new Gson();
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			info = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), MainOfferInfo.class);
		} catch (Exception e) {
			info = new MainOfferInfo();
		}
		
		return info;
    }    
    
    
    /**
 	 * 根据营业员归属城市和营销类型查询副卡和副业务参数信息(VAS服务)
 	 */
 	public static VasOfferInfo queryVasOfferInfoByBusiType(Context context,String busiType,String cityId) {
 		VasOfferInfo info = null;
 		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return info;
		}
 		
 		String nameSpace = "http://ws.lx100.com/";
 		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
 		String methodName = "ttsQueryVasOfferInfoByBusiType";

 		HashMap<String, Object> map = new HashMap<String, Object>();
 		map.put("busiType", Des3Util.encode(busiType));
 		map.put("cityId", Des3Util.encode(cityId));
 		
 		try {
 			Gson gson = new Gson();
 			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
 			// Same decode-then-parse step as the other object queries. On failure the caller gets
 			// an empty VasOfferInfo rather than null.
 			info = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), VasOfferInfo.class);
 		} catch (Exception e) {
 			info = new VasOfferInfo();
 		}
 		
 		return info;
 	}
    
	
	/**  
     *  根据类型查询活动优惠信息
     */
    public static ActivityDiscountInfo queryActivityDiscountInfoByTdType(Context context,String tdType){
    	ActivityDiscountInfo info = null;
    	boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return info;
		}
		
		String nameSpace = "http://ws.lx100.com/";		
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsQueryActivityDiscountInfoByTdType";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("tdType", Des3Util.encode(tdType));
		try {
			Gson gson = new Gson();
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			// The service method is chosen by type value, while
			// queryActivityDiscountInfoByProductId calls a different method. Both map the reply
			// onto the same ActivityDiscountInfo class.
			info = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), ActivityDiscountInfo.class);
		} catch (Exception e) {
			info = new ActivityDiscountInfo();
		}
		
		return info;
    }
		
    
    
    /**
     *  根据产品Id查询活动优惠信息
     */
    public static ActivityDiscountInfo queryActivityDiscountInfoByProductId(Context context,String productId){
    	ActivityDiscountInfo info = null;
    	boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return info;
		}
		
		String nameSpace = "http://ws.lx100.com/";		
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsQueryActivityDiscountInfoByProductId";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("productId", Des3Util.encode(productId));
		try {
			Gson gson = new Gson();
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			info = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), ActivityDiscountInfo.class);
		} catch (Exception e) {
			// An empty ActivityDiscountInfo marks failure, and null marks no network, the same as
			// in the tdType variant.
			info = new ActivityDiscountInfo();
		}
		
		return info;
    }
    
    
    
	/**
	 * ticket校验，返回Base64解码后的结果
	 */
	public static String ticketVerify(Context context, String ticket) {
		String result = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return result;
		}
		
		// Namespace and endpoint come from Lx100Constants rather than the literals used elsewhere,
		// so this request goes to a different service than the other methods.
		String nameSpace = Lx100Constants.NAME_SPACE_FOR_4A;
		String endpoint = Lx100Constants.END_POINT_FOR_4A;
		String methodName = "ticketVerify";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The ticket is put into the map as given, without Des3Util.encode, unlike the parameters
		// of the services above.
		map.put("ticket", ticket);
		try {
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			// This reply is Base64 text, not Des3Util output. It is turned into bytes and read as
			// UTF-8. Any failure, including a null body or a bad encoding name, leaves result
			// null, so null covers both no network and failure here.
			result = new String(Base64.decode(rpc.getProperty(0).toString()), "utf-8");
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 注销登陆
	 */
	public static String logout(Context context, String reqXml) {
		String result = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return result;
		}
		
		String nameSpace = Lx100Constants.NAME_SPACE_FOR_4A;
		String endpoint = Lx100Constants.END_POINT_FOR_4A;
		String methodName = "logout";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// reqXml is sent unencoded to the same service as ticketVerify.
		map.put("reqXml", reqXml);
		result = "";
		try {
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			// The reply is returned as raw text with no decoding. An empty string marks failure,
			// and null marks no network.
			result = rpc.getProperty(0).toString();
		} catch (Exception e) {}
		return result;
	}
    
    /**
     *  获取验证码
     */
    public static String gainVerifyCode(Context context,String staffId,String phone){
    	String result = null;
    	boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return result;
		}
		
		String nameSpace = "http://ws.lx100.com/";		
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsGainVerifyCode";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("staffId", Des3Util.encode(staffId));
		map.put("phone", Des3Util.encode(phone));
		// Preset to an empty string so that a failed call is distinguishable from the null
		// returned when there is no network.
		result = "";
		try {
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			result = Des3Util.decode(rpc.getProperty(0).toString());
		} catch (Exception e) {}
		
		return result;
    }
		
	
    /**
     *  订购活动
     */
    public static String ttsOrderActivity(Context context,String inputParam,String staffId,
    		String orgId,String cityId,String countyId,String goodsId){
    	String result = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return result;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/selfService";
		String methodName = "ttsOrderActivity";

		HashMap<String, Object> map = new HashMap<String, Object>();
		// inputParam is passed through as one opaque string. No structure is built or checked
		// here, unlike ttsOrderVasOfferForIMRC, which serializes an object itself.
		map.put("inputParam", Des3Util.encode(inputParam));
		map.put("staffId", Des3Util.encode(staffId));
		map.put("orgId", Des3Util.encode(orgId));
		map.put("cityId", Des3Util.encode(cityId));
		map.put("countyId", Des3Util.encode(countyId));
		map.put("goodsId", Des3Util.encode(goodsId));
		
		// An empty string means the order call or decode failed. Otherwise the decoded reply text
		// is returned for the caller to interpret.
		result = "";
		try {
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			result = Des3Util.decode(rpc.getProperty(0).toString());
		} catch (Exception e) {}
		
		return result;
    }
    
    
	/**
	 * 取版本更新信息
	 */
	public static VersionInfoResp queryVersionInfo(Context context, String clientVersion, String dataVersion, String appName) {
		VersionInfoResp res = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return res;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String methodName = "queryVersionInfo";
		String endpoint =  "http://shop-service.example/tts/ws/phoneintf";
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("clientVersion", Des3Util.encode(clientVersion));
		map.put("dataVersion", Des3Util.encode(dataVersion));
		map.put("appName", Des3Util.encode(appName));

		try {
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);	
			// The raw property text is kept in a local variable before decoding. It is decoded and
			// parsed in the next steps.
			String result = rpc.getProperty(0).toString();
			Gson gson = new Gson();
			res = gson.fromJson(Des3Util.decode(result), VersionInfoResp.class);
		} catch (Exception e) {
			// On failure the stack trace is printed and res is set to null, so callers get null
			// both for no network and for a failed call or parse.
			e.printStackTrace();
			res = null;
		}
		return res;
	}
	
	
	
	/**普通订购增值（副卡副业务）
	 */
	public static String orderVasOffer(Context context, String staffId, String custPhone, 
			String offerIdList,String orgId, String cityId, String countyId) {
		String result = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return result;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/selfService";
		String methodName = "ttsOrderVasOffer";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("staffId", Des3Util.encode(staffId));
		map.put("custPhone", Des3Util.encode(custPhone));
		// offerIdList travels as one encoded string. Any joining of several offer ids into that
		// string happens before this method is called.
		map.put("offerIdList", Des3Util.encode(offerIdList));
		map.put("orgId", Des3Util.encode(orgId));
		map.put("cityId", Des3Util.encode(cityId));
		map.put("countyId", Des3Util.encode(countyId));
		// Empty string on failure and null on no network, the same as the other order methods.
		result = "";
		try {
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			result = Des3Util.decode(rpc.getProperty(0).toString());
		} catch (Exception e) {}
		
		return result;
	}
	

	
	/**查询当前地市共支持的VAS业务包
	 */
	public static VasOfferInfo queryVasOfferInfoByCityId(Context context,String cityId) {
		VasOfferInfo info = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return info;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsQueryAllVasOfferInfoByCityId";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cityId", Des3Util.encode(cityId));
		try {
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			Gson gson = new Gson();
			info = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), VasOfferInfo.class);
		} catch (Exception e) {
			// An empty VasOfferInfo marks a failed call or parse, so a caller that receives one
			// cannot tell it apart from a city with no offers unless the object's contents show
			// it.
			info = new VasOfferInfo();
		}
		
		return info;
	}
    
    
	/**产品关键字查询
	 * @return ProductInfoList
	 */
	public static ProductInfoList queryProductInfoByKeyWords(Context context,String keyWords,String start) {
		ProductInfoList info = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return info;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsQueryProductInfoByKeyWords";
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("keyWords", Des3Util.encode(keyWords));
		// start is encoded and sent as a string, the same as the paging value in queryProductInfo.
		map.put("start", Des3Util.encode(start));
		
		try {
			Gson gson = new Gson();
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			info = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), ProductInfoList.class);
		} catch (Exception e) {
			info = new ProductInfoList();
		}
		
		return info;
	}
	
	
	/**
     * 根据IMEI头识别机型
     */
    public static ProductInfoList queryProductInfoByImeiHead(Context context, String imeiHead){
    	// Despite the variable name, the result is a single ProductInfoList object, not a
    	// java.util.List. Failure yields an empty ProductInfoList, and no network yields null.
    	ProductInfoList list = null;
    	boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return list;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/phoneintf";
		String methodName = "ttsQueryProductInfoByImeiHead";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("imeiHead", Des3Util.encode(imeiHead));
		try {
			Gson gson = new Gson();
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			list = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), ProductInfoList.class);
		} catch (Exception e) {
			list = new ProductInfoList();
		}
		return list;
    }
    
    
	/**
	 * 查询营业员信息
	 */
	public static MobileShopAttLoginInfo queryOperatorInfo(Context context,String staffId) {
		// Reuses MobileShopAttLoginInfo as the reply type, the same class that login fills, but it
		// calls the selfService endpoint with only a staff id.
		MobileShopAttLoginInfo info = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return info;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/selfService";
		String methodName = "ttsQueryOperatorInfo";

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("staffId", Des3Util.encode(staffId));
		
		try {
			Gson gson = new Gson();
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			info = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), MobileShopAttLoginInfo.class);
		} catch (Exception e) {
			info = new MobileShopAttLoginInfo();
		}
		
		return info;
	}
	
	
	
	/**
     * 调用EC接口查询
     */
    public static AwordShellQueryEcResult ttsAwordShellQueryEc(Context context,String custPhone,
    		String staffId,String orgId,String cityId,String countyId){
    	AwordShellQueryEcResult info = null;
    	boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return info;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/selfService";
		String methodName = "ttsAwordShellQueryEc";

		// Five encoded parameters. As elsewhere, their order in the request follows HashMap
		// iteration and not these lines.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("custPhone", Des3Util.encode(custPhone));
		map.put("staffId", Des3Util.encode(staffId));
		map.put("orgId", Des3Util.encode(orgId));
		map.put("cityId", Des3Util.encode(cityId));
		map.put("countyId", Des3Util.encode(countyId));

		try {
			Gson gson = new Gson();
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			info = gson.fromJson(Des3Util.decode(rpc.getProperty(0).toString()), AwordShellQueryEcResult.class);
		} catch (Exception e) {
			// Failure returns an empty AwordShellQueryEcResult, and no network returns null.
			info = new AwordShellQueryEcResult();
		}
		
		return info;
    }
    

	/**
	 * 普通订购增值（副卡副业务）
	 */
	public static String ttsOrderVasOfferForIMRC(Context context,OrderOfferInfo orderOfferInfo) {
		String result = null;
		boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return result;
		}
		
		String nameSpace = "http://ws.lx100.com/";		
		String endpoint = "http://shop-service.example/tts/ws/selfService";
		String methodName = "ttsOrderVasOfferForIMRC";

		Gson gson = new Gson();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The whole OrderOfferInfo is serialized to JSON by Gson, and that text is encoded as the
		// single inputParam value. Serialization runs before the try, so an exception there
		// reaches the caller.
		map.put("inputParam", Des3Util.encode(gson.toJson(orderOfferInfo)));
		// Empty string on failure, null on no network, and otherwise the decoded reply text.
		result = "";
		try {
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			result = Des3Util.decode(rpc.getProperty(0).toString());
		} catch (Exception e) {}
		
		return result;
	}
    
    
	
    /**
     * 变更用户主套餐
     */
    public static String ttsUpdateUserMainOfferForIMRC(Context context,OrderOfferInfo orderOfferInfo){
    	String result = null;
    	boolean isConn = Lx100Util.isNetworkAvailable(context);
		if (!isConn) {
			return result;
		}
		
		String nameSpace = "http://ws.lx100.com/";
		String endpoint = "http://shop-service.example/tts/ws/selfService";
		String methodName = "ttsUpdateUserMainOfferForIMRC";
		
		Gson gson = new Gson();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Same request shape as ttsOrderVasOfferForIMRC: one encoded JSON inputParam built from
		// OrderOfferInfo. Only the service method name differs.
		map.put("inputParam", Des3Util.encode(gson.toJson(orderOfferInfo)));
		
		result = "";
		try {
			SoapObject rpc = common(methodName, map, nameSpace, endpoint);
			result = Des3Util.decode(rpc.getProperty(0).toString());
		} catch (Exception e) {}
		
		return result;
    }
    
    
	/**
	 * 通用部分
	 */
	public static SoapObject common(String methodName, HashMap<String, Object> map, String nameSpace, String endPoint) {
		// The SOAP action is the namespace string with the method name appended directly. Because
		// the namespaces used here end with a slash, no separator needs to be added.
		String soapAction = nameSpace + methodName;
		SoapObject rpc = new SoapObject(nameSpace, methodName);

		// A null or empty map skips the loop entirely and produces a request element with no
		// children.
		if (map != null && map.size() > 0) {
			Object[] key = map.keySet().toArray();
			for (int i = 0; i < key.length; i++) {
				// Keys are added in HashMap iteration order, which is not the order of the put
				// calls. The request therefore carries the same parameters in an unspecified
				// order.
				rpc.addProperty(key[i].toString(), map.get(key[i]));
			}
		}

		// Builds a SOAP 1.1 envelope with the method element as its body. dotNet set to false
		// keeps ksoap2's default, non-.NET encoding style.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		envelope.dotNet = false;

		// A new transport is created on every call with the shared timeout. Nothing is pooled or
		// reused between requests.
		HttpTransportSE httpTransportSE = new HttpTransportSE(endPoint, timeout);
		// IO and XML parse errors are printed and swallowed here, so common never reports them.
		// The caller only sees whatever envelope.bodyIn holds afterwards.
		try {
			httpTransportSE.call(soapAction, envelope);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// If the call failed before a response was parsed, bodyIn is still null. The callers'
		// getProperty(0) then throws, and their catch blocks produce the failure value. The cast
		// also throws if the body holds anything other than a SoapObject.
		return (SoapObject) envelope.bodyIn;
	}

}
