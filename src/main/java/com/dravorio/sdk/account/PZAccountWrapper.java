/*
 * Starts the account module and connects it to the host activity lifecycle. init sets up
 * AccountProcess, initializes the Facebook and Twitter helpers only when each is configured, and
 * registers a network-change receiver. Activity results are forwarded to those helpers so their
 * sign-in flows can finish, and onDestroy removes the receiver and the lifecycle registration.
 */
package com.dravorio.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravorio.sdk.base.ActivityLifecycleAdapter;
import com.dravorio.sdk.base.BaseAppLifecycle;
import com.dravorio.sdk.facebook.PZFacebookHelper;
import com.dravorio.sdk.twitter.PZTwitterHelper;
import com.dravorio.sdk.utils.PZChannelConfig;
import com.dravorio.sdk.utils.PZNetUtils;
import com.dravorio.sdk.utils.PZUtils;

public class PZAccountWrapper extends ActivityLifecycleAdapter {

    public void init(Context context, AccountConfig accountConfig) {
        // Registering first ensures that onActivityResult and onDestroy below are delivered to
        // this wrapper.
        BaseAppLifecycle.addActivityLifecycle(this);

        AccountProcess.getInstance().initialize(accountConfig);

        // Facebook is set up only when a Facebook app id is configured; the same test guards
        // result forwarding, so both parts stay in step.
        if (!TextUtils.isEmpty(PZChannelConfig.getInstance().getFacebook_app_id())) {
            PZFacebookHelper.getInstance().init(context, accountConfig.isNeedFriends());
            PZFacebookHelper.getInstance().setAvatarSize(
                    PZChannelConfig.getInstance().getAvatarWidth(),
                    PZChannelConfig.getInstance().getAvatarHeight());
        }
        if (PZUtils.isTwitterSupported()) {
            PZTwitterHelper.getInstance().init(context,
                    PZChannelConfig.getInstance().getTwitterConsumerKey(),
                    PZChannelConfig.getInstance().getTwitterConsumerSecret());
        }

        // Connectivity changes go to a listener held by AccountRequest; onDestroy undoes this
        // registration.
        PZNetUtils.NetWorkChangeReceiver.registerReceiver(context,
                AccountRequest.mOnNetStateChangeListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-in screens report back through activity results, so without this forwarding the
        // helpers' login callbacks would never run.
        if (!TextUtils.isEmpty(PZChannelConfig.getInstance().getFacebook_app_id())) {
            PZFacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        if (PZUtils.isTwitterSupported()) {
            PZTwitterHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Unregisters with the destroyed activity as the context, then stops receiving lifecycle
        // events.
        PZNetUtils.NetWorkChangeReceiver.unRegisterReceiver(activity);
        BaseAppLifecycle.removeActivityLifecycle(this);
    }
}
