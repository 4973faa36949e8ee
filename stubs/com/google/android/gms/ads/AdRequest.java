// Stand-in for the ad service's AdRequest (plain stand-in: no ad is ever requested or served).
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
