/*
 * Checks connectivity by asking a new ConnectionDetector built on the given context.
 */
package com.mivanor.gpattestseries.core;

import android.content.Context;

import com.mivanor.gpattestseries.net.ConnectionDetector;

public class CoreMethods {

	public static boolean isDeviceOnline(Context context) {
		return new ConnectionDetector(context).isConnectionToInternet();
	}
}
