/*
 * Turns an XML verification reply into a VerifyResultFor4A by pulling named tags wherever they
 * appear, and builds the matching logout request XML by string concatenation. A main method runs
 * the parser on a sample reply and prints the result.
 */
package com.lx100.tts.util;

import android.util.Xml;

import com.lx100.tts.pojo.VerifyResultFor4A;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class Verify4AXmlParse {
	
	
	public static VerifyResultFor4A parseXml(String xmlResult){
		
		VerifyResultFor4A resultFor4A = null;
		
		try {

			XmlPullParser parser = Xml.newPullParser();
			
			parser.setInput(new StringReader(xmlResult));
			
			// A new parser starts at START_DOCUMENT, so the first loop pass creates the result
			// object before any tag is read.
			int event = parser.getEventType();
			
			while (event != XmlPullParser.END_DOCUMENT){
				
				switch (event) {
				
					//判断当前事件为文档开始事件
					case XmlPullParser.START_DOCUMENT:
						//实例化
						resultFor4A = new VerifyResultFor4A();
						break;
					case XmlPullParser.START_TAG:
						//判断元素中的RESULT
						if (parser.getName().equals("RESULT")) {
							resultFor4A.setResult(parser.nextText());
								
						//判断元素中的RESULTCODE     	
						}else if (parser.getName().equals("RESULTCODE")){
							resultFor4A.setResultCode(parser.nextText());
									
						//判断元素中的RSPDES
						}else if (parser.getName().equals("RSPDES")){
							resultFor4A.setRspDesc(parser.nextText());
										
						//判断元素中的BOSS_ID
						}else if (parser.getName().equals("BOSS_ID")){
							resultFor4A.setBossId(parser.nextText());
											
						//判断元素中的ORG_ID
						}else if (parser.getName().equals("ORG_ID")){
							resultFor4A.setOrgId(parser.nextText());
												
						//判断元素中的RES_ID
						}else if (parser.getName().equals("RES_ID")){
							// RES_ID is stored as the app code.
							resultFor4A.setAppCode(parser.nextText());
						}
						break;
				}
			event = parser.next();
			}
		} catch (Exception e){
			// On a parse error the object is returned with whatever fields were read before the
			// failure, or null if none was created.
			e.printStackTrace();
		}
			
		return resultFor4A;
	}
	
	
	/**
	 * 登出4A参数
	 */
	public static String logoutXml(String ticket,String appCode){
		StringBuffer reqXml = new StringBuffer("");
		// Values are appended verbatim without XML escaping; a null argument is written as the
		// text "null".
		reqXml.append("<REQMSG>");
		reqXml.append("<TICKET>");
		reqXml.append(ticket);
		reqXml.append("</TICKET>");
		reqXml.append("<APPCODE>");
		reqXml.append(appCode);
		reqXml.append("</APPCODE>");	
		reqXml.append("</REQMSG>");
		return reqXml.toString();
	}
		
	
	public static void main(String[] args) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RSPMSG><RESULT>true/false </RESULT>" +
				"<RESULTCODE>响应结果编码</RESULTCODE><RSPDES>响应结果描述</RSPDES><CRM><BOSS_ID>10000612" +
				"</BOSS_ID><ORG_ID>0851</ORG_ID><RES_ID>119002</RES_ID></CRM></RSPMSG>";
		VerifyResultFor4A resultFor4A = Verify4AXmlParse.parseXml(xml);
		System.out.println(resultFor4A);
	}
	

}
