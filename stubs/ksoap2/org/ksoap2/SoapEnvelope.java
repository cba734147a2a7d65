/*
 * Stand-in for the ksoap2 library (no registry here serves it): only the members the app calls.
 * A SOAP 1.1 envelope: the body sent (bodyOut) and the body received (bodyIn).
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
