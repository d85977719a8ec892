/*
 * Gets the Firebase push token once Google Play services are confirmed, passes it to Adjust and
 * hands it to a listener. The token is cached in the static deviceToken field of
 * PZFirebaseMessagingService. With no cached token, init fetches one asynchronously; otherwise it
 * reuses the cached value at once. getPushDeviceTokenMessage reads the same field to build a JSON
 * registration message, so the message lacks the token until that field is set.
 */
package com.dravorio.sdk.fcm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.dravorio.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PZFcmPush {
	private static PZFcmPush instance = null;
	
	public interface PZPushDeviceTokenListener{
        void onPushDeviceToken(String deviceToken);
    }
	
	private PZFcmPush(){}
	
	public static PZFcmPush getInstance() {
		if(instance == null){
			synchronized (PZFcmPush.class) {
				if(instance == null){
					instance = new PZFcmPush();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Read when the async fetch completes, so a later init call replaces the listener that
	 * receives a still-pending token.
	 */
	private PZPushDeviceTokenListener mPushDeviceTokenListener;
		
	public void init(final Context context, PZPushDeviceTokenListener listener){
		mPushDeviceTokenListener = listener;
				
		int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

		// Any result other than SUCCESS only logs a warning: no token fetch, no Adjust call and no
		// listener callback.
		if (resultCode == ConnectionResult.SUCCESS) {
			// No cached token yet: fetch it from Firebase
			if(TextUtils.isEmpty(PZFirebaseMessagingService.deviceToken)){
	           	FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
					@Override
					public void onComplete(@NonNull Task<InstanceIdResult> task) {
						// A failed or empty fetch leaves the cache empty, so the next init call
						// tries again.
						if(!task.isSuccessful()){
							Logger.w("getInstanceId failed, result=" + task.getException());
							return;
						}
						if(task.getResult() == null){
							return;
						}
						String deviceToken = task.getResult().getToken();
						PZFirebaseMessagingService.deviceToken = deviceToken;

						Logger.d("deviceToken=" + PZFirebaseMessagingService.deviceToken);
						Adjust.setPushToken(PZFirebaseMessagingService.deviceToken, context);
						if(mPushDeviceTokenListener != null){
							mPushDeviceTokenListener.onPushDeviceToken(PZFirebaseMessagingService.deviceToken);
						}
					}
				});
	            return;
			}

			// Reuse the cached token
			Adjust.setPushToken(PZFirebaseMessagingService.deviceToken, context);
			PZPushDeviceTokenListener tempListener = mPushDeviceTokenListener;
			if(tempListener != null){
				tempListener.onPushDeviceToken(PZFirebaseMessagingService.deviceToken);
			}
		}
		else
		{
			Logger.w("Device Google service not available !");
		}
	}

	public String getPushDeviceTokenMessage() {
		JSONObject message = null;
		try {
			message = new JSONObject();
			// The channel fields are fixed. With no token, Android's JSONObject.put with a null
			// value drops device_token from the output and does not write null.
			message.put("channel_type", "aws");
			message.put("device_type", "phone");
			message.put("platform_type", "gcm");
			message.put("device_token", PZFirebaseMessagingService.deviceToken);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message.toString();
	}

}
