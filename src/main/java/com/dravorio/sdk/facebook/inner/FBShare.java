/*
 * Shares a link or a photo through the Facebook share dialog from one shared instance. Each share
 * first makes sure the base class is initialized and asks it for an access token if none is held.
 * It then creates a new dialog, registers a callback on the inherited callback manager and shows
 * the content if the dialog supports that content type. Results reach the listener as 0 for
 * success, 41002 for cancel and 41003 with the error message. A photo given as raw bytes is
 * decoded directly, while one given as a URL is downloaded and shrunk on a background thread
 * before the dialog opens on the main thread.
 */
package com.dravorio.sdk.facebook.inner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.dravorio.sdk.common.social.PZShareLinkListener;
import com.dravorio.sdk.common.social.PZSharePhotoListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class FBShare extends FBBase {
	private static FBShare _instance = null;
	
	/**
	 * Holds the most recently created dialog; each share call replaces it.
	 */
	private ShareDialog shareDialog = null;
	
	private FBShare(){}
	
	/**
	 * Lazy single instance; the check inside the lock prevents a second instance when two threads
	 * race past the first check.
	 */
	public static FBShare getInstance(){
		if(_instance == null){
			synchronized (FBShare.class) {
				if(_instance == null){
					_instance = new FBShare();
				}
			}
		}
		
		return _instance;
	}
	
	public void shareLink(Activity activity, String contentUrl, String quote, final PZShareLinkListener shareLinkListener){
		Log.i("pz_facebook", "Call shareLink. linkUrl=" + contentUrl + ", quote=" + quote);
		// Requests initialization and a token before any dialog is created.
		checkEnvironment(activity);
		
		FacebookCallback<Sharer.Result> requestCallback = new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(final Sharer.Result result) {
				if(shareLinkListener != null){
					shareLinkListener.shareLinkCallback(0, "Share link successful !");
				}				
			}
			
			@Override
			public void onCancel() {
				if(shareLinkListener != null){
					shareLinkListener.shareLinkCallback(41002, "Share link cancel !");
				}				
			}
			
			@Override
			public void onError(final FacebookException error) {
				if(shareLinkListener != null){
					shareLinkListener.shareLinkCallback(41003, error.getMessage());
				}				
			}
		};
		
		shareDialog = new ShareDialog(activity);
		
		shareDialog.registerCallback(mCallbackManager, requestCallback);
		
		// If link content can't be shown, no dialog appears and the listener gets no callback.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(contentUrl))
            .setQuote(quote)
            .build();            
            shareDialog.show(content);
        }
	}
	
	public void sharePhoto(Activity activity, byte[] imageBytes, int len, String imageUrl, String caption, final PZSharePhotoListener sharePhotoListener){
		Log.i("pz_facebook", "Call sharePhoto. length=" + len + ", imageUrl=" + imageUrl + ", caption=" + caption);
		// Bytes take priority. A non-null array with positive len is decoded from offset 0 for len
		// bytes and is not compressed. Only when that check fails is imageUrl used, and if it is
		// also empty nothing happens and no callback fires.
		if(imageBytes != null && len > 0){
			sharePhoto(activity, BitmapFactory.decodeByteArray(imageBytes, 0, len), caption, sharePhotoListener);
		}else{
			if(!TextUtils.isEmpty(imageUrl)){
				// Download and shrink the image off the main thread
				new Thread(new Runnable() {
					public void run() {
						try {
							URL url = new URL(imageUrl);
							Bitmap bmp;
							// Try-with-resources closes the download stream even when decoding
							// fails. The decoded bitmap is then shrunk before it is shared.
							try (InputStream in = url.openStream()) {
								bmp = compressImage(BitmapFactory.decodeStream(in));
							}
							// The dialog opens on the main thread; a failure is reported as 41003.
							activity.runOnUiThread(() -> sharePhoto(activity, bmp, caption, sharePhotoListener));
							
						} catch (Exception ex) {
							// Any failure in URL parsing, downloading or compressing ends up here.
							// The report is posted to the main thread, so in this path the
							// listener runs on the UI thread.
							ex.printStackTrace();
							if (sharePhotoListener != null) {
								activity.runOnUiThread(() -> sharePhotoListener.sharePhotoCallback(41003, ex.getMessage()));
							}
						}
					}
				}).start();
			}			
		}
	}
	
	/**
	 * Takes a ready bitmap; the byte and URL variant hands its decoded or downloaded bitmap to
	 * this method.
	 */
	public void sharePhoto(Activity activity, Bitmap photoBitmap, String caption, final PZSharePhotoListener sharePhotoListener){
		checkEnvironment(activity);
		
		FacebookCallback<Sharer.Result> requestCallback = new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(final Sharer.Result result) {
				if(sharePhotoListener != null){
					sharePhotoListener.sharePhotoCallback(0, "Share photo successful !");
				}				
			}
			
			@Override
			public void onCancel() {
				if(sharePhotoListener != null){
					sharePhotoListener.sharePhotoCallback(41002, "Share photo cancel !");
				}			
			}
			
			@Override
			public void onError(final FacebookException error) {
				if(sharePhotoListener != null){
					sharePhotoListener.sharePhotoCallback(41003, error.getMessage());
				}			
			}
		};
		
		shareDialog = new ShareDialog(activity);
		
		shareDialog.registerCallback(mCallbackManager, requestCallback);
		
		 // When photo content is unsupported, the method returns without notifying the listener.
		 if (ShareDialog.canShow(SharePhotoContent.class)) {
			 SharePhoto photo = new SharePhoto.Builder()
             .setBitmap(photoBitmap)
             .setCaption(caption)             
             .build();
			 
			 SharePhotoContent content = new SharePhotoContent.Builder()
	         .addPhoto(photo)	     
	         .build();
	         	          
	         shareDialog.show(content);
	     }
	}
	
	// Re-encode as JPEG with decreasing quality until it is at most 100 KB
	private static Bitmap compressImage(Bitmap image) {
	 ByteArrayOutputStream baos = new   ByteArrayOutputStream();  
	    // The first pass at quality 100 sets the size that the loop tests.
	    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    int options = 100;
	    // Size is measured in whole kilobytes by integer division, so the loop stops once the
	    // length is below 101 × 1024 = 103,424 bytes. It re-encodes at 100 first, then 90, 80 and
	    // so on down to 0. After the quality-0 pass, options becomes -10 and the loop ends even if
	    // the result is still larger.
	    while ( baos.toByteArray().length / 1024>100 && options >= 0) {     
	        baos.reset(); 
	        image.compress(Bitmap.CompressFormat.JPEG, options, baos); 
	        options -= 10;
	    }
	    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
	    // The final JPEG bytes are decoded back into a bitmap, so the caller gets the
	    // quality-reduced image and not the original.
	    return BitmapFactory.decodeStream(isBm, null, null);
	}
	
	private void checkEnvironment(Activity activity){
		if(!initialized){
			super.initialize(activity, isNeedFriendsPermissions);
		}
		// A token is requested only when none is held; an existing token is used as it is.
		if(mAccessToken == null){
			super.acquireValidAccessToken(activity, false, false);
		}
	}
	
	/**
	 * Empty, so share calls do not react to the base class login result.
	 */
	@Override
	protected void handleLoginFinish(int result, String userID, AccessToken accessToken) {
		
	}

}
