// Replacement for ksoap2's SoapSerializationEnvelope (the library is not served): writes the
// request as a SOAP 1.1 envelope and reads the answer's body back into SoapObjects.
package org.ksoap2.serialization;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** .NET (asmx) style: the parameters are written in the method's namespace. */
	public boolean dotNet;
	/** The answer's body element (the method's response), after a call. */
	public Object bodyIn;
	private SoapObject bodyOut;

	/**
	 * The version is ignored; ksoap2 keeps it and writes that version's envelope.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	/** The first property of the answer (a .NET method's Result), or null when there is none. */
	public Object getResponse() {
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	/** The request as SOAP 1.1 XML. */
	public String write() throws IOException {
		XmlSerializer xs = Xml.newSerializer();
		StringWriter w = new StringWriter();
		xs.setOutput(w);
		xs.startDocument("UTF-8", null);
		xs.setPrefix("soap", ENV);
		xs.startTag(ENV, "Envelope");
		xs.startTag(ENV, "Body");
		xs.setPrefix(dotNet ? "" : "n0", bodyOut.namespace);
		xs.startTag(bodyOut.namespace, bodyOut.name);
		String ns = dotNet ? bodyOut.namespace : "";
		for (PropertyInfo p : bodyOut.properties) {
			xs.startTag(ns, p.name);
			xs.text(String.valueOf(p.value));
			xs.endTag(ns, p.name);
		}
		xs.endTag(bodyOut.namespace, bodyOut.name);
		xs.endTag(ENV, "Body");
		xs.endTag(ENV, "Envelope");
		xs.endDocument();
		return w.toString();
	}

	/** Reads the answer; a SOAP Fault throws IOException. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser p = Xml.newPullParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		p.setInput(in, null);
		while (p.next() != XmlPullParser.START_TAG || !"Body".equals(p.getName())) {
			if (p.getEventType() == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("no SOAP Body");
		}
		p.nextTag();
		if ("Fault".equals(p.getName()))
			throw new IOException("SOAP Fault");
		SoapObject body = new SoapObject(p.getNamespace(), p.getName());
		read(p, body);
		bodyIn = body;
	}

	// Adds the children of the element the parser is on to o; returns the element's text.
	private static String read(XmlPullParser p, SoapObject o) throws IOException,
			XmlPullParserException {
		StringBuilder text = new StringBuilder();
		while (p.next() != XmlPullParser.END_TAG) {
			if (p.getEventType() == XmlPullParser.TEXT) {
				text.append(p.getText());
			} else if (p.getEventType() == XmlPullParser.START_TAG) {
				SoapObject child = new SoapObject(p.getNamespace(), p.getName());
				String childText = read(p, child);
				PropertyInfo pi = new PropertyInfo();
				pi.setName(child.name);
				// Leaf text stays a String, where ksoap2 gives a SoapPrimitive.
				pi.setValue(child.getPropertyCount() > 0 ? child : childText);
				o.addProperty(pi);
			}
		}
		return text.toString();
	}
}
