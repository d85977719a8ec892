/*
 * Joins the push-token, account, Google Play billing, notification and deep-link listener types
 * into one interface, so one object receives every SDK callback.
 */
package com.dravorio.sdk;

import com.dravorio.sdk.account.PZAccountListener;
import com.dravorio.sdk.deeplink.PZDeepLinkWrapper;
import com.dravorio.sdk.fcm.PZFcmPush;
import com.dravorio.sdk.notification.PZNotificationWrapper;
import com.dravorio.sdk.payment.google.PZGooglePlayIAP;

public interface PZSDKListener extends PZFcmPush.PZPushDeviceTokenListener, PZAccountListener,
		PZGooglePlayIAP.PZGooglePlayListener, PZNotificationWrapper.PZNotificationListener,
		PZDeepLinkWrapper.PZDeepLinkListener {
}
