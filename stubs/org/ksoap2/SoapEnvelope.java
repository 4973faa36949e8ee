// Replacement for ksoap2's SoapEnvelope (the library is not served): only the SOAP version constant.
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1, the only version this client speaks. */
	public static final int VER11 = 110;
}
