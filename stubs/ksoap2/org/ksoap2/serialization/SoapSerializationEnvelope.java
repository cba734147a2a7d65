/*
 * Stand-in for the ksoap2 library: writes bodyOut as a SOAP 1.1 envelope and reads a reply body
 * into bodyIn, each child element of the reply's operation element becoming one property.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/**
	 * Never read in this stub; in ksoap2 it changes how the body is written.
	 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public String write() {
		SoapObject body = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
		xml.append("<n0:").append(body.getName()).append(" xmlns:n0=\"").append(escape(body.getNamespace())).append("\">");
		for (int i = 0; i < body.getPropertyCount(); i++) {
			String name = body.getPropertyName(i);
			Object value = body.getProperty(i);
			xml.append('<').append(name).append('>');
			xml.append(value == null ? "" : escape(value.toString()));
			xml.append("</").append(name).append('>');
		}
		xml.append("</n0:").append(body.getName()).append("></v:Body></v:Envelope>");
		return xml.toString();
	}

	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, "UTF-8");
		SoapObject result = null;
		int depth = -1;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if (result == null && "Body".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
				depth = parser.getDepth() + 1;
			} else if (result == null && parser.getDepth() == depth) {
				result = new SoapObject(parser.getNamespace(), parser.getName());
			} else if (result != null && parser.getDepth() == depth + 1) {
				String name = parser.getName();
				// Nested children make nextText throw here, and a Fault element stays a plain
				// SoapObject; ksoap2 builds nested objects and a SoapFault.
				result.addProperty(name, parser.nextText());
			}
		}
		bodyIn = result;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
