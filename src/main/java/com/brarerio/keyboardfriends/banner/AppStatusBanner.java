/*
 * Hands out one shared instance. Its isOnline asks the connectivity service for the active network
 * and is true only when one exists and reports itself connected.
 */
package com.brarerio.keyboardfriends.banner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppStatusBanner {

	private static AppStatusBanner instance = new AppStatusBanner();

	public static AppStatusBanner getInstance(Context context) {
		return instance;
	}

	/** True when a network connection is up. */
	public boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
