/*
 * Reports a click to a SOAP web service off the main thread. The constructor stores three strings,
 * and doInBackground sends them as the packagefrom, packageto and type parameters of
 * clickcount_bypackagename to the URL taken from ConstantsBanner. The task returns null on every
 * path, so callers get no result back from it.
 */
package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class Request_clickcounter extends AsyncTask<Void, Void, String> 
{
	/**
	 * Built with every StrictMode check permitted; doInBackground installs it on its own worker
	 * thread before making the network call.
	 */
	@SuppressLint("NewApi")
	final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	 String package_name,AppPackgeName,checkAppOrIcon;

	/**
	 * Note the crossover: packagename is sent as packageto, and appPkgName is sent as packagefrom.
	 */
	public Request_clickcounter(String packagename,String appPkgName, String type) 
	{
		package_name=packagename;
		AppPackgeName=appPkgName;
		checkAppOrIcon=type;
		
	}

	protected String doInBackground(Void... params) 
	{
		StrictMode.setThreadPolicy(policy);
		final String SOAP_ACTIONname = "ns_allclickcounter/clickcount_bypackagename";
		final String METHOD_NAMEname = "clickcount_bypackagename";
		final String NAMESPACE = "ns_allclickcounter";
		final String URL = com.brarerio.keyboardfriends.banner.ConstantsBanner.URL;
		final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEname);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		PropertyInfo packagefrom = new PropertyInfo();
		packagefrom.setName("packagefrom");
		packagefrom.setValue(AppPackgeName);
		request.addProperty(packagefrom);

		
		
		PropertyInfo packageto = new PropertyInfo();
		packageto.setName("packageto");
		packageto.setValue(package_name);
		request.addProperty(packageto);
		
	
		PropertyInfo type = new PropertyInfo();
		type.setName("type");
		type.setValue(checkAppOrIcon);
		request.addProperty(type);
		
		

		envelope.setOutputSoapObject(request);
		// Switches ksoap2 to its .NET-style encoding of the request.
		envelope.dotNet = true;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		SoapObject response;
		// A timeout or any other I/O or XML parse failure ends the task with null, with no retry.
		try
		{
			androidHttpTransport.call(SOAP_ACTIONname, envelope);

		} 
		catch (SocketTimeoutException e) 
		{
			return null;
		}
		catch (IOException | XmlPullParserException e)
		{
					return null;
			}
		// The first property of the reply is read, and any failure while reading it is ignored.
		try
		{
			response=(SoapObject) envelope.getResponse();
			String name;
			name=response.getProperty(0).toString();
		}
		catch (Exception e) 
		{
			
		}
		return null;
	}


}
