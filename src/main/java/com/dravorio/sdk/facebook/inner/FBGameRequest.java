/*
 * Opens the Facebook game request dialog from one shared instance, either as a plain invite with a
 * title and message or as a targeted request that also carries data, recipients and a user filter.
 * Both public methods build a callback that sends the listener code 0 with the request id and
 * recipients on success, 41002 on cancel, or 41003 with the error message. They register that
 * callback on the inherited callback manager before showing the dialog. If the inherited
 * initialized flag is false, they first call the base initialize with the inherited
 * friends-permission flag, then carry on in the same way.
 */
package com.dravorio.sdk.facebook.inner;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.dravorio.sdk.facebook.PZFacebookHelper;

import java.util.List;

public class FBGameRequest extends FBBase{
	private static FBGameRequest _instance = null;
	
	private FBGameRequest(){}
	
	/**
	 * Creates the single instance lazily. The second null check inside the lock stops two threads
	 * that both passed the first check from each creating one.
	 */
	public static FBGameRequest getInstance(){
		if(_instance == null){
			synchronized (FBGameRequest.class) {
				if(_instance == null){
					_instance = new FBGameRequest();
				}
			}
		}
		
		return _instance;
	}
	
	
	
	public void invite(final Activity activity, String title, String messages, final PZFacebookHelper.FBGameRequestListener gameRequestListener){
		Log.i("pz_facebook", "Call invite. title=" + title + ", messages=" + messages);
		
		FacebookCallback<GameRequestDialog.Result> requestCallback = new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(final GameRequestDialog.Result result) {
				// Only the success path is wrapped, so an exception thrown by the listener or
				// while reading the result is printed and not passed back into the SDK callback.
				try {
					if(gameRequestListener != null){
						gameRequestListener.requestCallback(0, "Invite successful !", result.getRequestId(), result.getRequestRecipients());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onCancel() {
				if(gameRequestListener != null){
					gameRequestListener.requestCallback(41002, "Invite cancel !", null, null);
				}
			}
			
			@Override
			public void onError(final FacebookException error) {
				if(gameRequestListener != null){
					gameRequestListener.requestCallback(41003, error.getMessage(), null, null);
				}
			}
		};
		
		GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
		// A new dialog and callback are made on every call, and the callback is tied to the
		// inherited callback manager so this dialog's result reaches the listener.
		gameRequestDialog.registerCallback(mCallbackManager, requestCallback);
		if(initialized){
			GameRequestContent content = new GameRequestContent.Builder()
        	.setTitle(title)
        	.setMessage(messages)
        	.build();
			
			// When canShow reports false, no dialog appears and the listener is never called.
			if (GameRequestDialog.canShow()) {
				gameRequestDialog.show(content);
	        }
		}else{
			// Initialization is requested first, and the content is then built and shown in the
			// same call.
			super.initialize(activity, isNeedFriendsPermissions);
			
			GameRequestContent content = new GameRequestContent.Builder()
        	.setTitle(title)
        	.setMessage(messages)
        	.build();
			
			if (GameRequestDialog.canShow()) {
				gameRequestDialog.show(content);
	        }
		}		
	}
	
	public void request(final Activity activity, String title, String messages, String data, List<String> recipients, int filterType, final PZFacebookHelper.FBGameRequestListener gameRequestListener){
		Log.i("pz_facebook", "Call invite. title=" + title + ", messages=" + messages + ", data=" + data + ", recipients=" + recipients + ", filterType=" + filterType);
		
		FacebookCallback<GameRequestDialog.Result> requestCallback = new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(final GameRequestDialog.Result result) {
				try {
					if(gameRequestListener != null){
						gameRequestListener.requestCallback(0, "request successful !", result.getRequestId(), result.getRequestRecipients());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onCancel() {
				if(gameRequestListener != null){
					gameRequestListener.requestCallback(41002, "request cancel !", null, null);
				}
			}
			
			@Override
			public void onError(final FacebookException error) {
				if(gameRequestListener != null){
					gameRequestListener.requestCallback(41003, error.getMessage(), null, null);
				}
			}
		};
		
		GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
		gameRequestDialog.registerCallback(mCallbackManager, requestCallback);
		if(initialized){
			// Both branches end in the same execute call; the only difference is the base
			// initialize call made beforehand.
			execute(title, messages, data, recipients, filterType, gameRequestDialog);
		}else{
			super.initialize(activity, isNeedFriendsPermissions);
			execute(title, messages, data, recipients, filterType, gameRequestDialog);
		}		
	}
	
	/**
	 * Passes data and recipients to the builder unchanged and adds a filter only for filterType 1
	 * or 2. For example, 0 or 3 leaves the recipient picker unfiltered. The dialog is shown only
	 * if canShow allows it, and otherwise the listener gets no callback.
	 */
	private void execute(String title, String messages, String data, List<String> recipients, int filterType, GameRequestDialog gameRequestDialog){
		GameRequestContent.Builder builder = new GameRequestContent.Builder()
		.setTitle(title)
    	.setMessage(messages)
    	.setData(data)
    	.setRecipients(recipients)
    	;
    	
    	// 1 = app users only, 2 = non-app users only, anything else = no filter
    	if(filterType == 1){
    		builder.setFilters(GameRequestContent.Filters.APP_USERS);
    	}else if(filterType == 2){
    		builder.setFilters(GameRequestContent.Filters.APP_NON_USERS);
    	}
    	
    	GameRequestContent content = builder.build();
    	
		if (GameRequestDialog.canShow()) {
			gameRequestDialog.show(content);
        }
	}
	
	/**
	 * Left empty, so game requests take no action when a login started by the base class finishes.
	 */
	@Override
	protected void handleLoginFinish(int result, String userID, AccessToken accessToken) {
		
	}

}
