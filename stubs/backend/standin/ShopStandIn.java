/*
 * Stand-in for the shop's back end, which cannot be had here: the shop's web services at
 * /tts/ws/phoneintf and /tts/ws/selfService (every argument and reply 3DES-encoded with the app's
 * Des3Util), the 4A sign-on service at /Venus4A/services/Venus4AService (a sign-in service: plain
 * stand-in), the product pictures at /tts_pic/ and /tts/tts_pic/, and the update APK.
 * One HttpServer on 127.0.0.1; the app reaches it through the JVM proxy setting
 * (http.proxyHost/http.proxyPort), the stand-in routes by path. Every answer is computed from the
 * request and the data file /standin.json (stubs/data); the state it is given stays in memory.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lx100.tts.pojo.ActivityDiscountInfo;
import com.lx100.tts.pojo.AwordShellQueryEcResult;
import com.lx100.tts.pojo.CheckImeiResult;
import com.lx100.tts.pojo.CustomerInfo;
import com.lx100.tts.pojo.MainOfferInfo;
import com.lx100.tts.pojo.MobileShopAttLoginInfo;
import com.lx100.tts.pojo.OrderActivity;
import com.lx100.tts.pojo.ProductDetailInfo;
import com.lx100.tts.pojo.ProductInfoList;
import com.lx100.tts.pojo.ReturnGetUserBillRec;
import com.lx100.tts.pojo.SPOrderInfo;
import com.lx100.tts.pojo.TTSBrandInfo;
import com.lx100.tts.pojo.TTSOsTypeInfo;
import com.lx100.tts.pojo.TTSPriceRangeInfo;
import com.lx100.tts.pojo.VasOfferInfo;
import com.lx100.tts.pojo.VersionInfoResp;
import com.lx100.tts.util.Des3Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ShopStandIn {
	private static final int PAGE_SIZE = 8;
	private static final long CODE_LIFETIME = 5 * 60 * 1000L;
	private static final String FOUR_A_PATH = "/Venus4A/services/Venus4AService";
	private static final Gson gson = new Gson();
	private static final Random random = new Random();

	private static HttpServer server;
	private static JsonObject data;
	// state given by the app, cleared by start()
	private static String latestVersion;
	private static final Map<String, String[]> smsCodes = new HashMap<String, String[]>(); // phone -> staffId, code, issued at
	private static final Set<String> endedTickets = new HashSet<String>();
	private static final Set<String> soldImeis = new HashSet<String>();
	private static final Map<String, Set<String>> orderedOffers = new HashMap<String, Set<String>>();
	private static final Map<String, Set<String>> doneRecommendations = new HashMap<String, Set<String>>();
	private static final List<String> orders = new ArrayList<String>();

	/** Starts the server once per class loader, reloads the data, clears all state, points the JVM proxy at it; returns the port. */
	public static synchronized int start() {
		try (InputStream in = ShopStandIn.class.getResourceAsStream("/standin.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			if (server == null) {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
				server.createContext("/", ShopStandIn::handle);
				// started from a daemon thread, so its dispatcher thread is a daemon and does not keep the JVM alive
				Thread starter = new Thread(server::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
			}
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("stand-in did not start", e);
		}
		for (JsonObject p : list("products")) {
			p.addProperty("brandName", s(find("brands", "brandId", s(p, "brandId")), "brandName"));
		}
		for (JsonObject a : list("activities")) {
			JsonObject p = find("products", "productId", s(a, "productId"));
			a.addProperty("terminalType", s(p, "terminalType"));
			a.addProperty("terminalPrice", s(p, "movePrice"));
		}
		latestVersion = null;
		smsCodes.clear();
		endedTickets.clear();
		soldImeis.clear();
		soldImeis.addAll(strings(data, "soldImeis"));
		orderedOffers.clear();
		doneRecommendations.clear();
		for (JsonObject c : list("customers")) {
			orderedOffers.put(s(c, "phone"), new HashSet<String>(strings(c, "orderedOffers")));
			doneRecommendations.put(s(c, "phone"), new HashSet<String>());
		}
		orders.clear();
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	/** The last verification code sent by SMS to that phone, or null. */
	public static synchronized String lastSmsCode(String phone) {
		String[] code = smsCodes.get(phone);
		return code == null ? null : code[1];
	}

	/** Makes the version record of the data carry this version (default: the data's). */
	public static synchronized void setLatestVersion(String version) {
		latestVersion = version;
	}

	/** Ages every code issued so far past its lifetime. */
	public static synchronized void expireCodes() {
		for (String[] code : smsCodes.values()) {
			code[2] = String.valueOf(Long.parseLong(code[2]) - CODE_LIFETIME - 1);
		}
	}

	/** Whether a 4A logout has ended this ticket. */
	public static synchronized boolean ticketEnded(String ticket) {
		return endedTickets.contains(ticket);
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if ("POST".equals(ex.getRequestMethod())) {
				soap(ex, path);
			} else if (path.startsWith("/tts_pic/") || path.startsWith("/tts/tts_pic/")) {
				file(ex, "/tts_pic/" + path.substring(path.lastIndexOf('/') + 1), "image/png");
			} else if (path.equals(URI.create(s(data.getAsJsonObject("latestVersion"), "updateUrl")).getPath())) {
				file(ex, "/apk/" + path.substring(path.lastIndexOf('/') + 1), "application/vnd.android.package-archive");
			} else {
				send(ex, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/xml;charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ escape(String.valueOf(e)) + "</faultstring></soap:Fault>"));
		}
	}

	private static void soap(HttpExchange ex, String path) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder().parse(ex.getRequestBody())
				.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
		Element op = firstElement(body.getFirstChild());
		String method = op.getLocalName();
		Map<String, String> args = new LinkedHashMap<String, String>();
		for (Element arg = firstElement(op.getFirstChild()); arg != null; arg = firstElement(arg.getNextSibling())) {
			String text = arg.getTextContent();
			args.put(arg.getLocalName(), text == null || text.isEmpty() ? null : text);
		}
		String value;
		synchronized (ShopStandIn.class) {
			if (path.equals(FOUR_A_PATH)) {
				value = fourA(method, args);
			} else if (path.equals("/tts/ws/phoneintf") || path.equals("/tts/ws/selfService")) {
				for (Map.Entry<String, String> arg : args.entrySet()) {
					arg.setValue(arg.getValue() == null ? null : Des3Util.decode(arg.getValue()));
				}
				value = Des3Util.encode(shop(method, args));
			} else {
				send(ex, 404, "text/plain", ("no service at " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
		}
		send(ex, 200, "text/xml;charset=utf-8", envelope("<ns2:" + method + "Response xmlns:ns2=\"" + escape(op.getNamespaceURI())
				+ "\"><return>" + escape(value) + "</return></ns2:" + method + "Response>"));
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	private static void file(HttpExchange ex, String resource, String type) throws IOException {
		InputStream in = ShopStandIn.class.getResourceAsStream(resource);
		if (in == null) {
			send(ex, 404, "text/plain", ("no " + resource).getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] bytes = in.readAllBytes();
		in.close();
		send(ex, 200, type, bytes);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	// ---------------------------------------------------------------- 4A

	private static String fourA(String method, Map<String, String> args) {
		if ("ticketVerify".equals(method)) {
			String ticket = args.get("ticket");
			JsonObject t = find("tickets", "ticket", ticket);
			boolean valid = t != null && !endedTickets.contains(ticket);
			JsonObject staff = valid ? staff(s(t, "bossId")) : null;
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RSPMSG><RESULT>" + valid + "</RESULT>"
					+ "<RESULTCODE>" + (valid ? "0000" : t == null ? "1001" : "1002") + "</RESULTCODE>"
					+ "<RSPDES>" + (valid ? "认证成功" : t == null ? "ticket无效" : "ticket已注销") + "</RSPDES>"
					+ "<CRM><BOSS_ID>" + (valid ? s(t, "bossId") : "") + "</BOSS_ID>"
					+ "<ORG_ID>" + (staff != null ? s(staff, "orgId") : "") + "</ORG_ID>"
					+ "<RES_ID>" + (valid ? s(t, "resId") : "") + "</RES_ID></CRM></RSPMSG>";
			return Base64.getEncoder().encodeToString(xml.getBytes(StandardCharsets.UTF_8));
		}
		if ("logout".equals(method)) {
			String req = args.get("reqXml") == null ? "" : args.get("reqXml");
			String ticket = tag(req, "TICKET");
			JsonObject t = find("tickets", "ticket", ticket);
			boolean ended = t != null && s(t, "resId").equals(tag(req, "APPCODE")) && endedTickets.add(ticket);
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RSPMSG><RESULT>" + ended + "</RESULT><RESULTCODE>"
					+ (ended ? "0000" : "1001") + "</RESULTCODE><RSPDES>" + (ended ? "注销成功" : "ticket无效") + "</RSPDES></RSPMSG>";
		}
		throw new IllegalArgumentException("unknown 4A operation " + method);
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1).trim() : null;
	}

	// ---------------------------------------------------------------- shop services

	private static String shop(String method, Map<String, String> a) {
		switch (method) {
		case "ttsGainVerifyCode":
			return gainVerifyCode(a.get("staffId"), a.get("phone"));
		case "ttsMobileShopAttLogin":
			return login(a.get("account"), a.get("phone"), a.get("verifyCode"));
		case "ttsQueryOperatorInfo": {
			JsonObject staff = staff(a.get("staffId"));
			return json(staff != null ? staff : obj("status", 1), MobileShopAttLoginInfo.class);
		}
		case "queryVersionInfo":
			return versionInfo(a.get("clientVersion"));
		case "ttsQueryProductInfo":
			return productInfo(a.get("brandName"), a.get("minPrice"), a.get("maxPrice"), a.get("os"), a.get("orderBy"), a.get("start"));
		case "ttsQueryProductInfoByKeyWords": {
			String key = a.get("keyWords") == null ? "" : a.get("keyWords").trim().toLowerCase();
			return page(filter("products", p -> s(p, "productName").toLowerCase().contains(key)), a.get("start"), PAGE_SIZE);
		}
		case "ttsQueryProductInfoByImeiHead":
			return page(filter("products", p -> strings(p, "imeiHeads").contains(a.get("imeiHead"))), null, Integer.MAX_VALUE);
		case "ttsQueryProductDetailInfo":
			return productDetail(a.get("productId"));
		case "ttsQueryAllBrandInfo":
			return json(list("brands"), listOf(TTSBrandInfo.class));
		case "ttsQueryAllPriceRangeInfo":
			return json(named("priceRanges", "priceRange"), listOf(TTSPriceRangeInfo.class));
		case "ttsQueryOsTypeInfo":
			return json(named("osTypes", "osType"), listOf(TTSOsTypeInfo.class));
		case "ttsQueryMainOfferInfoByBrandId":
			return offers("mainOffers", "mainOfferInfoList", MainOfferInfo.class,
					o -> s(o, "brandId").equals(a.get("brandId")) && strings(o, "cityIds").contains(a.get("cityId")));
		case "ttsQueryVasOfferInfoByBusiType":
			return offers("vasOffers", "vasOfferInfoList", VasOfferInfo.class,
					o -> s(o, "busiType").equals(a.get("busiType")) && strings(o, "cityIds").contains(a.get("cityId")));
		case "ttsQueryAllVasOfferInfoByCityId":
			return offers("vasOffers", "vasOfferInfoList", VasOfferInfo.class, o -> strings(o, "cityIds").contains(a.get("cityId")));
		case "ttsQueryActivityDiscountInfoByTdType":
			return offers("activities", "activityDiscountInfoList", ActivityDiscountInfo.class,
					o -> s(find("products", "productId", s(o, "productId")), "tdType").equals(a.get("tdType")));
		case "ttsQueryActivityDiscountInfoByProductId":
			return offers("activities", "activityDiscountInfoList", ActivityDiscountInfo.class, o -> s(o, "productId").equals(a.get("productId")));
		case "ttsImeiCheck":
			return imeiCheck(a.get("custPhone"), a.get("imei"), a.get("terminalType"), a.get("productId"), a.get("staffId"));
		case "ttsOrderActivity":
			return orderActivity(a.get("inputParam"), a.get("staffId"), a.get("orgId"), a.get("goodsId"));
		case "ttsOrderVasOffer":
			return orderVasOffer(a.get("staffId"), a.get("custPhone"), a.get("offerIdList"), a.get("orgId"), a.get("cityId"));
		case "ttsQueryCustomerInfo":
			return customerInfo(a.get("custPhone"), a.get("serverPwd"));
		case "ttsQueryMonthFee":
			return monthFee(a.get("custPhone"), a.get("serverPwd"), a.get("queryMonth"));
		case "getUserSpOrder": {
			JsonObject c = customer(a.get("phone"));
			return json(c == null ? new JsonArray() : c.get("spOrders"), listOf(SPOrderInfo.class));
		}
		case "ttsAwordShellQueryEc":
			return awordShellQuery(a.get("custPhone"), a.get("staffId"));
		case "ttsOrderVasOfferForIMRC":
			return orderRecommendation(a.get("inputParam"), false);
		case "ttsUpdateUserMainOfferForIMRC":
			return orderRecommendation(a.get("inputParam"), true);
		default:
			throw new IllegalArgumentException("unknown operation " + method);
		}
	}

	/** "2" unknown staff or phone; otherwise a fresh code, sent by SMS. */
	private static String gainVerifyCode(String staffId, String phone) {
		JsonObject staff = staff(staffId);
		if (staff == null || !s(staff, "phone").equals(phone)) {
			return "2";
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, new String[] { staffId, code, String.valueOf(System.currentTimeMillis()) });
		// The code is only printed to standard output and kept in smsCodes, where lastSmsCode can
		// read it; no SMS is actually sent.
		System.out.println("SMS to " + phone + ": " + code);
		return "0";
	}

	/** Status 2 unknown staff, 5 no code asked for, 6 code expired, 3 wrong code; with the right code (used up) the operator check: 7 no such staff, 8 no channel, 0 refused, else 4 success. */
	private static String login(String account, String phone, String verifyCode) {
		JsonObject staff = staff(account);
		String[] code = smsCodes.get(phone);
		int status;
		if (staff == null || !s(staff, "phone").equals(phone)) {
			status = 2;
		} else if (code == null || !code[0].equals(account)) {
			status = 5;
		} else if (System.currentTimeMillis() - Long.parseLong(code[2]) > CODE_LIFETIME) {
			status = 6;
		} else if (!code[1].equals(verifyCode)) {
			status = 3;
		} else {
			smsCodes.remove(phone);
			int operator = staff.get("status").getAsInt();
			status = operator == 1 ? 7 : operator == 2 ? 8 : operator == 0 ? 0 : 4;
		}
		JsonObject info = status == 4 ? staff.deepCopy() : new JsonObject();
		info.addProperty("status", status);
		return json(info, MobileShopAttLoginInfo.class);
	}

	/** Status 1 with the update record when the data's version is newer than the client's, else 0. */
	private static String versionInfo(String clientVersion) {
		JsonObject record = data.getAsJsonObject("latestVersion").deepCopy();
		if (latestVersion != null) {
			record.addProperty("versionCode", latestVersion);
		}
		String[] latest = s(record, "versionCode").split("\\.");
		String[] client = clientVersion.trim().split("\\.");
		int cmp = 0;
		for (int i = 0; cmp == 0 && i < Math.max(latest.length, client.length); i++) {
			cmp = Integer.compare(i < latest.length ? Integer.parseInt(latest[i]) : 0, i < client.length ? Integer.parseInt(client[i]) : 0);
		}
		JsonObject resp = obj("status", cmp > 0 ? 1 : 0);
		if (cmp > 0) {
			resp.add("phoneUpdateCfg", record);
		}
		return json(resp, VersionInfoResp.class);
	}

	/** Brand, price range [min, max) and OS filters ("all", 全部 or empty: no filter), price order, a page from start. */
	private static String productInfo(String brandName, String minPrice, String maxPrice, String os, String orderBy, String start) {
		final double min, max;
		try {
			min = all(minPrice) ? 0 : Double.parseDouble(minPrice.trim());
			max = all(maxPrice) ? Double.MAX_VALUE : Double.parseDouble(maxPrice.trim());
		} catch (NumberFormatException e) {
			return json(obj("status", 0), ProductInfoList.class);
		}
		List<JsonObject> found = filter("products", p -> (all(brandName) || s(p, "brandName").equals(brandName.trim()))
				&& (all(os) || s(p, "osType").equals(os.trim()))
				&& price(p) >= min && price(p) < max);
		Comparator<JsonObject> byPrice = Comparator.comparingDouble(ShopStandIn::price);
		found.sort("asc".equals(orderBy) ? byPrice : byPrice.reversed());
		return page(found, start, PAGE_SIZE);
	}

	private static String page(List<JsonObject> found, String start, int size) {
		int from = start == null ? 0 : Integer.parseInt(start.trim());
		JsonObject list = obj("status", found.isEmpty() ? 2 : 3);
		list.addProperty("record", found.size());
		list.add("productInfos", gson.toJsonTree(found.subList(Math.min(from, found.size()), (int) Math.min((long) from + size, found.size()))));
		return json(list, ProductInfoList.class);
	}

	private static String productDetail(String productId) {
		JsonObject p = find("products", "productId", productId);
		if (p == null) {
			return json(obj("status", 0), ProductDetailInfo.class);
		}
		JsonObject detail = obj("status", 3);
		JsonArray pics = new JsonArray();
		for (String pic : strings(p, "pics")) {
			pics.add(obj("maxPic", pic));
		}
		JsonObject values = p.getAsJsonObject("attrs").deepCopy();
		values.addProperty("操作系统", s(p, "osType"));
		JsonArray attrs = new JsonArray();
		for (Map.Entry<String, JsonElement> value : values.entrySet()) {
			JsonObject attr = obj("attrName", value.getKey());
			attr.add("attrValue", value.getValue());
			attrs.add(attr);
		}
		detail.add("productPicList", pics);
		detail.add("productAttrList", attrs);
		return json(detail, ProductDetailInfo.class);
	}

	/** A list reply: status 2 when nothing matches, 3 with the matches. */
	private static String offers(String key, String listName, Class<?> type, Predicate<JsonObject> match) {
		List<JsonObject> found = filter(key, match);
		JsonObject reply = obj("status", found.isEmpty() ? 2 : 3);
		reply.add(listName, gson.toJsonTree(found));
		return json(reply, type);
	}

	/** 2@ unknown staff, 3@ unknown product or customer, "1" IMEI of another phone, ReturnCode 1 sold IMEI, else ReturnCode 0. */
	private static String imeiCheck(String custPhone, String imei, String terminalType, String productId, String staffId) {
		if (staff(staffId) == null) {
			return "2@工号" + staffId + "不存在";
		}
		JsonObject p = find("products", "productId", productId);
		if (p == null) {
			return "3@商品" + productId + "不存在";
		}
		JsonObject c = customer(custPhone);
		if (c == null) {
			return "3@客户" + custPhone + "不存在";
		}
		if (imei == null || imei.length() < 8 || !strings(p, "imeiHeads").contains(imei.substring(0, 8))) {
			return "1";
		}
		boolean sold = soldImeis.contains(imei);
		JsonObject check = obj("ReturnCode", sold ? "1" : "0");
		check.addProperty("ReturnDesc", sold ? "串码" + imei + "已销售，不能再次办理" : "串码校验通过");
		check.addProperty("X_RESULTCODE", sold ? "1" : "0");
		check.addProperty("X_RESULTINFO", sold ? "IMEI已销售" : "OK");
		check.addProperty("RetPordId", productId);
		check.addProperty("RetType", terminalType);
		JsonObject result = obj("custName", s(c, "custName"));
		result.add("checkImei", check);
		return json(result, CheckImeiResult.class);
	}

	/** "1" unknown staff, "2" wrong org, "4" no or sold IMEI, 3@ front package missing, else the order text; the IMEI is then sold and the relate offers are the customer's. */
	private static String orderActivity(String inputParam, String staffId, String orgId, String goodsId) {
		JsonObject staff = staff(staffId);
		if (staff == null) {
			return "1";
		}
		if (!s(staff, "orgId").equals(orgId)) {
			return "2";
		}
		OrderActivity order = gson.fromJson(inputParam, OrderActivity.class);
		String phone = order.getServiceNum();
		String imei = order.getImeiInfo() == null ? null : order.getImeiInfo().getImei();
		if (imei == null || soldImeis.contains(imei)) {
			return "4";
		}
		JsonObject activity = order.getDiscountInfos() == null ? null : find("activities", "ruleId", order.getDiscountInfos().getRuleId());
		if (activity != null) {
			List<String> front = strings(activity, "frontOfferIds");
			Set<String> has = orderedOffers.containsKey(phone) ? orderedOffers.get(phone) : Collections.<String>emptySet();
			if (!front.isEmpty() && Collections.disjoint(front, has)) {
				return "3@" + s(activity, "activityName") + "需先办理前向业务包：" + offerNames(front, "或");
			}
		}
		String orderNo = "TTS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", orders.size() + 1);
		soldImeis.add(imei);
		if (order.getRelateOfferIds() != null) {
			orderedOffers.computeIfAbsent(phone, k -> new HashSet<String>()).addAll(order.getRelateOfferIds());
		}
		StringBuilder text = new StringBuilder("订购成功！订单号：" + orderNo);
		text.append("\n客户号码：").append(phone);
		text.append("\n终端：").append(s(find("products", "productId", goodsId), "productName")).append("（串码 ").append(imei).append("）");
		if (order.getMainOfferId() != null && !order.getMainOfferId().isEmpty()) {
			text.append("\n主套餐：").append(offerNames(Collections.singletonList(order.getMainOfferChildId() == null
					|| order.getMainOfferChildId().isEmpty() ? order.getMainOfferId() : order.getMainOfferChildId()), "、"));
		}
		if (order.getRelateOfferIds() != null && !order.getRelateOfferIds().isEmpty()) {
			text.append("\n附加业务：").append(offerNames(order.getRelateOfferIds(), "、"));
		}
		text.append("\n合约：").append(activity == null ? "裸机" : s(activity, "activityName") + "，保底消费" + s(activity, "lowestConsume") + "元");
		text.append("\n受理工号：").append(staffId);
		orders.add(text.toString());
		return text.toString();
	}

	/** "1" unknown staff, "2" wrong org, 3@ unknown customer or offer not sold in the city, else the offers are the customer's. */
	private static String orderVasOffer(String staffId, String custPhone, String offerIdList, String orgId, String cityId) {
		JsonObject staff = staff(staffId);
		if (staff == null) {
			return "1";
		}
		if (!s(staff, "orgId").equals(orgId)) {
			return "2";
		}
		if (customer(custPhone) == null) {
			return "3@客户" + custPhone + "不存在";
		}
		List<String> ids = new ArrayList<String>();
		for (String id : (offerIdList == null ? "" : offerIdList).split(",")) {
			if (!id.trim().isEmpty()) {
				JsonObject offer = find("vasOffers", "productId", id.trim());
				if (offer == null || !strings(offer, "cityIds").contains(cityId)) {
					return "3@业务包" + id.trim() + "在本地市不能办理";
				}
				ids.add(id.trim());
			}
		}
		if (ids.isEmpty()) {
			return "";
		}
		orderedOffers.computeIfAbsent(custPhone, k -> new HashSet<String>()).addAll(ids);
		return "订购成功：" + offerNames(ids, "、");
	}

	/** "-1" unknown number, "-3" wrong password, else the customer's info with last month's bill. */
	private static String customerInfo(String phone, String pwd) {
		JsonObject c = customer(phone);
		if (c == null) {
			return "-1";
		}
		if (!s(c, "servicePwd").equals(pwd)) {
			return "-3";
		}
		JsonObject info = obj("custName", s(c, "custName"));
		info.addProperty("cardId", s(c, "cardId"));
		info.add("mainOffer", c.get("mainOffer"));
		info.add("accountBalance", c.get("accountBalance"));
		info.add("billRec", bill(c, 1));
		JsonArray resources = new JsonArray();
		for (JsonObject r : objects(c.getAsJsonArray("freeResources"))) {
			JsonObject res = r.deepCopy();
			res.addProperty("User", s(r, "TotalUser"));
			res.addProperty("Remain", String.valueOf(Integer.parseInt(s(r, "Total")) - Integer.parseInt(s(r, "TotalUser"))));
			resources.add(res);
		}
		JsonObject free = new JsonObject();
		free.add("LLInfo", resources);
		info.add("freeResource", free);
		return json(info, CustomerInfo.class);
	}

	/** The bill of the month asked (yyyyMM), counted back from the current month. */
	private static String monthFee(String phone, String pwd, String queryMonth) {
		JsonObject c = customer(phone);
		if (c == null || !s(c, "servicePwd").equals(pwd)) {
			JsonObject error = obj("X_RESULTCODE", c == null ? "-1" : "-3");
			error.addProperty("X_RESULTINFO", c == null ? "用户不存在" : "服务密码错误");
			return json(error, ReturnGetUserBillRec.class);
		}
		Calendar now = Calendar.getInstance();
		int monthsAgo = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
				- (Integer.parseInt(queryMonth.substring(0, 4)) * 12 + Integer.parseInt(queryMonth.substring(4, 6)));
		return json(bill(c, monthsAgo), ReturnGetUserBillRec.class);
	}

	private static JsonObject bill(JsonObject c, int monthsAgo) {
		for (JsonObject b : objects(c.getAsJsonArray("bills"))) {
			if (b.get("monthsAgo").getAsInt() == monthsAgo) {
				JsonObject rec = b.deepCopy();
				long total = -Long.parseLong(s(b, "RebackFee"));
				for (String fee : new String[] { "OfferFee", "OuterVoiceFee", "OuterNetFee", "OuterSmsFee", "OfferVasFee", "DaishouFee", "OtherFee" }) {
					total += Long.parseLong(s(b, fee));
				}
				rec.addProperty("TotalFee", String.valueOf(total));
				rec.addProperty("X_RESULTCODE", "0");
				rec.addProperty("X_RESULTINFO", "OK");
				return rec;
			}
		}
		JsonObject none = obj("X_RESULTCODE", "1");
		none.addProperty("X_RESULTINFO", "该月无账单");
		return none;
	}

	/** Status 1 unknown staff, 0 unknown customer, 2 no recommendations left, else 3 with name, stop flag and offers. */
	private static String awordShellQuery(String phone, String staffId) {
		JsonObject c = customer(phone);
		JsonObject result = obj("status", staff(staffId) == null ? 1 : c == null ? 0 : 3);
		if (c != null) {
			List<JsonObject> offers = recommendations(c);
			if (offers.isEmpty()) {
				result.addProperty("status", 2);
			}
			result.addProperty("userName", s(c, "custName"));
			result.addProperty("isStop", c.get("isStop").getAsInt());
			for (JsonObject offer : offers) {
				offer.addProperty("BILL_ID", phone);
				offer.addProperty("IsCanOrder", c.get("isStop").getAsInt() != 0);
			}
			JsonObject shell = obj("X_RESULTCODE", "0");
			shell.addProperty("X_RESULTINFO", "OK");
			shell.add("returnOfferList", gson.toJsonTree(offers));
			result.add("resoultAwordShell", shell);
		}
		return json(result, AwordShellQueryEcResult.class);
	}

	private static List<JsonObject> recommendations(JsonObject c) {
		List<JsonObject> left = new ArrayList<JsonObject>();
		for (JsonObject offer : objects(c.getAsJsonArray("recommendations"))) {
			if (!doneRecommendations.get(s(c, "phone")).contains(s(offer, "OFFER_ID"))) {
				left.add(offer.deepCopy());
			}
		}
		return left;
	}

	/** 1@ unknown customer, stopped customer, offer not recommended or of the other type; else recorded, and it leaves the list. */
	private static String orderRecommendation(String inputParam, boolean mainOffer) {
		JsonObject in = JsonParser.parseString(inputParam).getAsJsonObject();
		String phone = s(in, "custPhone");
		String offerId = s(in, "offerId");
		JsonObject c = customer(phone);
		if (c == null) {
			return "1@客户" + phone + "不存在";
		}
		if (c.get("isStop").getAsInt() == 0) {
			return "1@该用户已经是帐务停机与呼出限制状态中";
		}
		JsonObject offer = null;
		for (JsonObject o : recommendations(c)) {
			if (s(o, "OFFER_ID").equals(offerId) || offerId != null && offerId.equals(s(o, "RES_ID"))) {
				offer = o;
			}
		}
		if (offer == null) {
			return "1@业务" + offerId + "不在该客户的推荐列表中";
		}
		String type = s(offer, "OFFER_TYPE");
		if (mainOffer != ("1".equals(type) || "OFFER_PLAN".equals(type))) {
			return "1@业务" + offerId + "不是" + (mainOffer ? "主套餐" : "附加包");
		}
		doneRecommendations.get(phone).add(s(offer, "OFFER_ID"));
		String orderType = s(in, "orderType");
		String text = ("1".equals(orderType) ? "办理成功：" : "3".equals(orderType) ? "已记录客户拒绝：" : "已记录：") + s(offer, "HELLO_WORD");
		if ("1".equals(orderType) && !mainOffer) {
			orderedOffers.get(phone).add(s(offer, "OFFER_ID"));
		}
		return text;
	}

	// ---------------------------------------------------------------- data helpers

	private static String json(Object tree, Type type) {
		// through the app's own pojo, so that the reply holds exactly the fields the app reads
		return gson.toJson(gson.fromJson(gson.toJsonTree(tree), type), type);
	}

	private static Type listOf(Class<?> type) {
		return TypeToken.getParameterized(List.class, type).getType();
	}

	private static JsonObject obj(String key, Object value) {
		JsonObject o = new JsonObject();
		o.add(key, gson.toJsonTree(value));
		return o;
	}

	private static String s(JsonObject o, String key) {
		return o == null || o.get(key) == null || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
	}

	private static List<String> strings(JsonObject o, String key) {
		List<String> l = new ArrayList<String>();
		if (o.get(key) != null) {
			for (JsonElement e : o.getAsJsonArray(key)) {
				l.add(e.getAsString());
			}
		}
		return l;
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : array) {
			l.add(e.getAsJsonObject());
		}
		return l;
	}

	private static List<JsonObject> list(String key) {
		return objects(data.getAsJsonArray(key));
	}

	private static List<JsonObject> filter(String key, Predicate<JsonObject> match) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject o : list(key)) {
			if (match.test(o)) {
				l.add(o);
			}
		}
		return l;
	}

	private static JsonObject find(String key, String field, String value) {
		for (JsonObject o : list(key)) {
			if (s(o, field).equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static List<JsonObject> named(String key, String field) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (String name : strings(data, key)) {
			l.add(obj(field, name));
		}
		return l;
	}

	private static JsonObject staff(String staffId) {
		return find("staff", "staffId", staffId);
	}

	private static JsonObject customer(String phone) {
		return find("customers", "phone", phone);
	}

	private static String offerNames(List<String> ids, String separator) {
		StringBuilder names = new StringBuilder();
		for (String id : ids) {
			JsonObject offer = find("vasOffers", "productId", id);
			offer = offer != null ? offer : find("mainOffers", "productId", id);
			names.append(names.length() == 0 ? "" : separator).append(offer != null ? s(offer, "productName") : id);
		}
		return names.toString();
	}

	private static double price(JsonObject p) {
		return Double.parseDouble(s(p, "movePrice"));
	}

	private static boolean all(String value) {
		return value == null || value.trim().isEmpty() || "all".equals(value.trim()) || "全部".equals(value.trim());
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
