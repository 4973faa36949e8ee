/*
 * Makes one SOAP 1.1 call to the promotion service at ConstantsBanner.URL, sending
 * ConstantsBanner.PACKAGE_NAME as the packagename parameter. Each property of the response object
 * becomes one string in the returned array, in response order.
 */
package com.brarerio.keyboardfriends.banner;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class URLsearchBanner {

	/**
	 * Asks the service for the packages to promote, sending this app's package name. Returns
	 * their names, or null when the call fails.
	 */
	public String[] get_app_packagename_listbanner_icon() {
		final String SOAP_ACTIONname = ConstantsBanner.NAMESPACE + "/packagenamelist_bypackagename";
		final String METHOD_NAMEname = "packagenamelist_bypackagename";
		SoapObject request = new SoapObject(ConstantsBanner.NAMESPACE, METHOD_NAMEname);

		PropertyInfo packagename = new PropertyInfo();
		packagename.setName("packagename");
		packagename.setValue(ConstantsBanner.PACKAGE_NAME);
		request.addProperty(packagename);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// The dotNet flag makes ksoap2 write the request in the form an ASP.NET web service
		// expects.
		envelope.dotNet = true;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(ConstantsBanner.URL);
		try {
			androidHttpTransport.call(SOAP_ACTIONname, envelope);
			SoapObject result = (SoapObject) envelope.getResponse();
			String[] names = new String[result.getPropertyCount()];
			for (int i = 0; i < names.length; i++) {
				names[i] = result.getProperty(i).toString();
			}
			return names;
		} catch (Exception e) {
			// Any failure ends in null rather than a partial array. That includes a transport
			// error, a fault, or a response that is not a SoapObject, whose cast throws.
			return null;
		}
	}
}
