package com.google.android.gms.common;

import android.content.Context;

/** Stand-in for Google Play services: the services are available. */
public class GoogleApiAvailability {
	private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() { return INSTANCE; }

	public int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }
}
