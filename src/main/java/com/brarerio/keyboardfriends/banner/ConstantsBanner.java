package com.brarerio.keyboardfriends.banner;

public class ConstantsBanner {

	/** This app's package name, sent to the service (set before URLsearchBanner runs). */
	public static String PACKAGE_NAME;
	/** The promoted packages the service answered with last (null when the call failed). */
	public static String[] apppackagtenamelistbenner;

	/** The promotion and click-counter service (also used by Request_clickcounter). */
	public static String URL = "http://www.clickcounter.example/ws_allclickcounter.asmx";
	/**
	 * Each request's namespace, and the prefix of each SOAP action.
	 */
	public static final String NAMESPACE = "ns_allclickcounter";
}
