/*
 * Serves as the single entry point a game calls into. One lazily created instance forwards
 * account, Google Play billing, analytics, notification, web view, survey and social-sharing calls
 * to helper singletons, passing along the activity it inherits from BaseAppLifecycle. init must
 * run first: it copies channel settings into a PZConfig, hands that config and the SDK listener to
 * the account and billing modules, and then finishes start-up in initialize, possibly later, once
 * the advertising id arrives. The player and game info that the game sets are kept here for other
 * code to read back, and photo sharing for two brands builds an image file on a pool thread before
 * handing a Uri to the share helper.
 */
package com.dravorio.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.dravorio.sdk.account.AccountConfig;
import com.dravorio.sdk.account.PZAccount;
import com.dravorio.sdk.account.PZUserInfo;
import com.dravorio.sdk.analyze.Analyze;
import com.dravorio.sdk.analyze.PZAdjustHelper;
import com.dravorio.sdk.analyze.PZFirebaseHelper;
import com.dravorio.sdk.base.BaseAppLifecycle;
import com.dravorio.sdk.common.social.FanPage;
import com.dravorio.sdk.common.social.PZShareLinkListener;
import com.dravorio.sdk.common.social.PZSharePhotoListener;
import com.dravorio.sdk.deeplink.PZDeepLinkWrapper;
import com.dravorio.sdk.facebook.PZFacebookHelper;
import com.dravorio.sdk.fcm.PZFcmPush;
import com.dravorio.sdk.notification.PZNotification;
import com.dravorio.sdk.notification.PZNotificationWrapper;
import com.dravorio.sdk.payment.PZProduct;
import com.dravorio.sdk.payment.google.PZGooglePlayIAP;
import com.dravorio.sdk.survey.PZSurveyWrapper;
import com.dravorio.sdk.twitter.PZTwitterHelper;
import com.dravorio.sdk.utils.Logger;
import com.dravorio.sdk.utils.PZAppData;
import com.dravorio.sdk.utils.PZChannelConfig;
import com.dravorio.sdk.utils.PZDevice;
import com.dravorio.sdk.utils.PZUtils;
import com.dravorio.sdk.utils.ThreadPoolManager;
import com.dravorio.sdk.webview.PZWebViewHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends BaseAppLifecycle, the source of the mActivity field that the forwarding methods below
 * pass on, so that field must be set before those methods are called.
 */
public class PZPlatform extends BaseAppLifecycle {

    /**
     * Extra device attributes supplied by the game; the setter keeps the caller's map by
     * reference, so later changes the caller makes to it show up here.
     */
    private Map<String, Object> mExtendDeviceInfo;
    /**
     * Set only by enterGame; while it is still null, getPlayer hands out a fresh empty PZPlayer
     * instead.
     */
    private PZPlayer mPlayer;
    /**
     * Either created lazily by getGameInfo or replaced wholesale by setGameInfo.
     */
    private PZGameInfo mGameInfo;
    /**
     * Rebuilt from PZChannelConfig on every init call; getConfig creates an empty one if it is
     * read before init.
     */
    private PZConfig mConfig;

    /**
     * The listener given to init, which is passed on to the account, billing, push, notification
     * and deep-link modules.
     */
    private PZSDKListener mSDKListener;

    /**
     * Private, so the instance created in the holder class is the only one.
     */
    private PZPlatform() {
    }

    /**
     * The JVM initialises PZPlatformHolder, and so creates the instance, on the first call here;
     * class initialisation runs once even if first calls happen at the same time.
     */
    public static PZPlatform getInstance() {
        return PZPlatformHolder.INSTANCE;
    }

    private static final class PZPlatformHolder {
        /**
         * The static instance holds an Activity through its inherited field, which lint reports as
         * a possible leak; the annotation silences that warning.
         */
        @SuppressLint("StaticFieldLeak")
        private static PZPlatform INSTANCE = new PZPlatform();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public PZConfig getConfig() {
        // Creates an empty config on first read so callers never get null; a later init call
        // replaces it.
        if (mConfig == null) {
            mConfig = new PZConfig();
        }
        return mConfig;
    }

    public PZGameInfo getGameInfo() {
        if (mGameInfo == null) {
            mGameInfo = new PZGameInfo();
        }
        return mGameInfo;
    }

    public PZPlayer getPlayer() {
        // The fallback object is not stored. Each call before enterGame therefore returns a
        // different empty player, and changes made to it are lost.
        return mPlayer == null ? new PZPlayer() : mPlayer;
    }

    public void init(final PZSDKListener sdkListener) {
        // A new config replaces any earlier one, so calling init again discards values that were
        // set through getConfig.
        mConfig = new PZConfig();
        mConfig.setDebug(PZChannelConfig.getInstance().isDebug());
        mConfig.setGameId(PZChannelConfig.getInstance().getGameId());
        mConfig.setGameSecret(PZChannelConfig.getInstance().getGameSecret());
        mConfig.setOfflineEnable(PZChannelConfig.getInstance().isOfflineEnable());

        this.mSDKListener = sdkListener;
        Logger.d("Puzzle SDK Version >>>>>>" + getSDKVersion() + ", env=" + PZChannelConfig.getInstance().getEnv() + ", explain: 0-product, 1-sandbox, 2-develop");

        // The account module gets its own set of these values plus the friends flag. Because the
        // values are copied one by one, later changes to mConfig's fields do not reach cfg.
        AccountConfig cfg = new AccountConfig();
        cfg.setGameId(mConfig.getGameId());
        cfg.setGameSecret(mConfig.getGameSecret());
        cfg.setOfflineEnable(mConfig.isOfflineEnable());
        cfg.setDebug(mConfig.isDebug());
        cfg.setNeedFriends(PZChannelConfig.getInstance().isFriendsEnable());
        // Account and billing start up before the advertising-id check below, so both run on every
        // init call whatever the state of the id.
        PZAccount.getInstance().init(mActivity, cfg, this.mSDKListener);

        PZGooglePlayIAP.getInstance().initGooglePlay(mActivity, mConfig.isDebug(), this.mSDKListener);

        // Finish initialization only once the advertising id is known
        if (TextUtils.isEmpty(PZDevice.getGooglePlayAdId(mActivity))) {
            // The id is fetched through a callback. initialize runs with whatever adId arrives and
            // does not read it, so an empty result still completes start-up.
            PZDevice.initializeGooglePlayAdId(mActivity, new PZDevice.OnGooglePlayAdIdListener() {
                @Override
                public void onGooglePlayAdId(String adId) {
                    initialize();
                }
            });
        } else {
            initialize();
        }
    }

    private void initialize() {
        // getIdentifier returns 0 when the app package has no string resource with that name, so
        // FCM push is set up only when a google_app_id string exists.
        int google_app_id = mActivity.getResources().getIdentifier("google_app_id", "string", mActivity.getPackageName());
        if (google_app_id != 0) {
            PZFcmPush.getInstance().init(mActivity, mSDKListener);
        }

        PZNotificationWrapper.getInstance().setNotificationListener(mSDKListener);
        PZDeepLinkWrapper.getInstance().setDeepLinkListener(mSDKListener);
        PZSurveyWrapper.getInstance().initialize();

        // Any non-zero env shows the notice. runOnUiThread posts the Toast to the main thread,
        // because initialize can be reached from the ad-id callback, and this code does not fix
        // which thread that callback uses.
        if (PZChannelConfig.getInstance().getEnv() != 0) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, String.format("The app run %s environment !", "sandbox"), Toast.LENGTH_LONG).show();
                }
            });
        }

        // The launch is traced last, after push, notifications, deep links and surveys have been
        // set up.
        Analyze.traceLaunch();
    }

    public void setExtendDeviceAttrs(Map<String, Object> extendDeviceInfo) {
        this.mExtendDeviceInfo = extendDeviceInfo;
    }

    public Map<String, Object> getExtendDeviceInfo() {
        // Returns a new empty map rather than null when nothing was set. That map is not stored,
        // so entries put into it do not last.
        return mExtendDeviceInfo == null ? new HashMap<String, Object>() : mExtendDeviceInfo;
    }

    public boolean isBound(int brand) {
        return PZAccount.getInstance().isBound(brand);
    }

    /**
     * The int overload identifies the login channel by brand code, and the String overload by
     * type; both go to PZAccount with the stored activity.
     */
    public void login(int brand) {
        PZAccount.getInstance().login(mActivity, brand);
    }

    public void login(String type) {
        PZAccount.getInstance().login(mActivity, type);
    }

    public void resetAccount() {
        PZAccount.getInstance().resetAccount(mActivity);
    }

    public void switchAccount(int brand, boolean strictMode) {
        PZAccount.getInstance().switchAccount(mActivity, brand, strictMode);
    }

    public void bindAccount(int brand, boolean strictMode) {
        PZAccount.getInstance().bindAccount(mActivity, brand, strictMode);
    }

    public void updateBind(int brand) {
        PZAccount.getInstance().updateBind(mActivity, brand);
    }

    public void resetAccount(String type) {
        PZAccount.getInstance().resetAccount(mActivity, type);
    }

    @Deprecated
    public void unbindAccount(int brand) {
        PZAccount.getInstance().unbindAccount(mActivity, brand);
    }

    public PZUserInfo getOfflineUser() {
        return PZAccount.getInstance().getOfflineUser(mActivity);
    }

    /**
     * The player is stored before billing is told, so anything that reads getPlayer during
     * billing's enterGame already sees the new player.
     */
    public void enterGame(PZPlayer player) {
        this.mPlayer = player;
        PZGooglePlayIAP.getInstance().enterGame();
    }

    public void localizedProducts(List<String> products) {
        PZGooglePlayIAP.getInstance().localizedProducts(products);
    }

    /**
     * Uses the activity the caller passes in, not the stored mActivity.
     */
    public void pay(final Activity activity, final PZProduct product) {
        PZGooglePlayIAP.getInstance().pay(activity, product);
    }

    public void historyOrders(int brand, PZAccount.OnHistoryOrdersListener listener) {
        PZAccount.getInstance().historyOrders(mActivity, brand, listener);
    }

    /**
     * Billing is disposed after the base class handles the event, for whichever activity is passed
     * in; nothing here compares it with mActivity.
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        PZGooglePlayIAP.getInstance().dispose();
    }

    public void showWebView(String url, boolean backEnable, String title, PZWebViewHelper.WebViewListener listener) {
        PZWebViewHelper.getInstance().showWebView(mActivity, url, backEnable, title, listener);
    }

    public void showSurvey(String type, JSONObject properties, PZSurveyWrapper.PZSurveyListener listener) {
        PZSurveyWrapper.getInstance().showSurvey(mActivity, type, properties, listener);
    }

    public void storeReview() {
        PZUtils.storeReview(mActivity);
    }

    /**************************
     * analyze
     **************************/
    public void setGameInfo(PZGameInfo gameInfo) {
        // Replaces the object that getGameInfo returns; passing null makes the next getGameInfo
        // call create an empty one.
        this.mGameInfo = gameInfo;
    }

    public void traceADJEvent(String eventName, Map<String, Object> tokens) {
        PZAdjustHelper.getInstance().traceEvent(eventName, tokens);
    }

    public void traceFBEvent(String eventName, Bundle bundle) {
        // The event is dropped without any notice when the channel has no Facebook app id
        // configured.
        if (!TextUtils.isEmpty(PZChannelConfig.getInstance().getFacebook_app_id())) {
            PZFacebookHelper.getInstance().traceEvent(eventName, bundle);
        }
    }

    public void traceFIREvent(String name, Bundle bundle) {
        PZFirebaseHelper.getInstance(mActivity).traceEvent(name, bundle);
    }

    /**
     * RUM attributes are added after the KPI attributes, so for a key present in both maps the RUM
     * value wins. For example, if both maps hold "uid", the result keeps the RUM value.
     */
    public Map<String, Object> getBIAttrs() {
        Map<String, Object> attr = new HashMap<>();
        attr.putAll(PZAppData.getInstance().getKPIAttrs());
        attr.putAll(PZAppData.getInstance().getRUMAttrs());
        return attr;
    }

    public void traceCompleteTutorial() {
        Analyze.traceCompleteTutorial();
    }

    /**************************
     * Firebase
     **************************/
    public void setUserProperties(Map<String, Object> params) {
        PZFirebaseHelper.getInstance(mActivity).setUserProperties(params);
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        PZFirebaseHelper.getInstance(mActivity).setSessionTimeoutDuration(milliseconds);
    }

    public void displayLocalNotification(String title, String content, String url, String iconUrl, int fireTime) {
        // Delegates with an empty message id.
        displayLocalNotification("", title, content, url, iconUrl, fireTime);
    }

    public void displayLocalNotification(String messageId, String title, String content, String url, String iconUrl, int fireTime) {
        // The last argument is fixed at false for every notification shown through this entry
        // point.
        PZNotification.displayLocalNotification(messageId, title, content, url, iconUrl, fireTime, false);
    }

    public void displayLocalCustomNotification(String title, String content, String url, String iconUrl, int fireTime) {
        PZNotification.displayLocalCustomNotification(title, content, url, iconUrl, fireTime);
    }

    public void displayLocalRepeatNotification(String title, String content, String url, String iconUrl, int fireTime, long repeatInterval) {
        PZNotification.displayLocalRepeatNotification(title, content, url, iconUrl, fireTime, repeatInterval);
    }

    public void clearAllNotifications() {
        PZNotification.clearAllNotifications(mActivity);
    }

    public void cancelAllNotifications() {
        PZNotification.cancelAllNotifications();
    }

    public boolean isNotificationEnabled() {
        return PZNotification.isNotificationEnabled(mActivity);
    }

    /**
     * Marked as needing API 26 or higher, so callers must check Build.VERSION.SDK_INT before
     * calling it.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void openNotificationSetting() {
        PZNotification.openNotificationSetting(mActivity);
    }

    public String getPushDeviceTokenMessage() {
        return PZFcmPush.getInstance().getPushDeviceTokenMessage();
    }

    /**************************
     * Share
     **************************/
    public void showCommunity(int brand) {
        // Brand 10 opens the Facebook page, 15 Twitter, 17 Instagram and 18 YouTube, matching the
        // package map in isPackageInstalled; any other value does nothing.
        switch (brand) {
            case 10:
                FanPage.openFBFanPage(mActivity, PZChannelConfig.getInstance().getFacebookPageId(), PZChannelConfig.getInstance().getFacebookPagePath());
                break;
            case 15:
                FanPage.openTwitterFanPage(mActivity, PZChannelConfig.getInstance().getTwitterFansPagePath());
                break;
            case 17:
                FanPage.openInsFanPage(mActivity, PZChannelConfig.getInstance().getInsPagePath());
                break;
            case 18:
                FanPage.openYouTubeFanPage(mActivity, PZChannelConfig.getInstance().getYoutubePageChannelId());
                break;
            default:
                break;
        }
    }

    /**
     * Only brands 10 and 15 are checked, and Twitter also needs isTwitterSupported, otherwise the
     * result stays false. For example, isConnected(17) returns false without calling any helper.
     */
    public boolean isConnected(int brand) {
        boolean isConnect = false;
        switch (brand) {
            case 10:
                isConnect = PZFacebookHelper.getInstance().isConnected();
                break;
            case 15:
                if (PZUtils.isTwitterSupported()) {
                    isConnect = PZTwitterHelper.getInstance().isConnected();
                }
                break;
            default:
                break;
        }
        return isConnect;
    }

    /**
     * Follows the same brand rule as isConnected: other brands, or Twitter without support, do
     * nothing.
     */
    public void disconnect(int brand) {
        switch (brand) {
            case 10:
                PZFacebookHelper.getInstance().logout();
                break;
            case 15:
                if (PZUtils.isTwitterSupported()) {
                    PZTwitterHelper.getInstance().logout();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The argument order differs by brand: the Facebook helper takes message then url, while the
     * Twitter helper takes url then message. Brands other than 10 and 15 do nothing and never call
     * the listener.
     */
    public void shareLink(int brand, String message, String url, PZShareLinkListener listener) {
        switch (brand) {
            case 10:
                PZFacebookHelper.getInstance().shareLink(mActivity, message, url, listener);
                break;
            case 15:
                // Without Twitter support the caller gets 41003 synchronously. The log call sits
                // inside the null check, so nothing is logged when the listener is null.
                if (!PZUtils.isTwitterSupported()) {
                    if (null != listener) {
                        listener.shareLinkCallback(41003, "Twitter is not support!");
                        Logger.i("Twitter is not support!");
                    }
                    return;
                }
                PZTwitterHelper.getInstance().shareLink(mActivity, url, message, listener);
                break;
            default:
                break;
        }
    }

    /**
     * Not every argument reaches every brand. iconId goes only to Facebook and url only to
     * Twitter; Instagram gets just the bytes and iconUrl. Unknown brands do nothing and never call
     * photoListener.
     */
    public void sharePhoto(int brand, final byte[] imageData, int iconId, final String iconUrl, final String message, final String url, PZSharePhotoListener photoListener) {
        switch (brand) {
            case 10:
                PZFacebookHelper.getInstance().sharePhoto(mActivity, imageData, iconId, iconUrl, message, photoListener);
                break;
            case 15:
                sharePhotoByTwitter(imageData, iconUrl, message, url, photoListener);
                break;
            case 17:
                sharePhotoByInstagram(imageData, iconUrl, photoListener);
                break;
            default:
                break;
        }
    }

    /**
     * Share photo by Twitter
     *
     * @param imageData     Image file in bytes
     * @param iconUrl       Picture URL
     * @param message       Title of share post
     * @param url           URL contains Message
     * @param photoListener Callback meant the status of share photo
     */
    private void sharePhotoByTwitter(final byte[] imageData, final String iconUrl, final String message, final String url, final PZSharePhotoListener photoListener) {

        // The support check runs on the caller's thread, before any work is queued, so this
        // failure is reported at once.
        if (!PZUtils.isTwitterSupported()) {
            if (null != photoListener) {
                photoListener.sharePhotoCallback(41003, "Twitter is not support!");
                Logger.i("Twitter is not support!");
            }
            return;
        }

        // Writing the image file and loading a bitmap from iconUrl happen off the caller's thread,
        // so the callbacks in this runnable arrive on a pool thread.
        ThreadPoolManager.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                File imageFile;
                Uri photoUri;

                // The bytes take priority: iconUrl is tried only when imageData is null or could
                // not be written out as a file.
                if (imageData != null) {
                    imageFile = PZUtils.bytesToImageFile(imageData);
                    if (imageFile != null && imageFile.isFile()) {
                        // When the Twitter app is installed the file is passed as a content Uri
                        // from PZUtils; otherwise a plain file Uri is built from it.
                        if (PZUtils.isPackageInstalled(getActivity(), "com.twitter.android")) {
                            photoUri = PZUtils.getImageContentUri(getActivity(), imageFile);
                        } else {
                            photoUri = Uri.fromFile(imageFile);
                        }

                        PZTwitterHelper.getInstance().sharePhotoByTwitter(getActivity(), photoUri, message, url, photoListener);
                        return;
                    }
                }

                if (!TextUtils.isEmpty(iconUrl)) {
                    Bitmap bitmap = PZUtils.returnBitMap(iconUrl, 5);
                    try {
                        // The loaded bitmap is saved as temp2.png, while the Instagram path uses
                        // temp3.png, so the two flows write different files. This branch passes an
                        // empty url to the Twitter helper instead of the caller's url.
                        imageFile = PZUtils.saveFile(bitmap, "temp2.png");
                        if (imageFile != null) {
                            if (PZUtils.isPackageInstalled(getActivity(), "com.twitter.android")) {
                                photoUri = PZUtils.getImageContentUri(getActivity(), imageFile);
                            } else {
                                photoUri = Uri.fromFile(imageFile);
                            }

                            PZTwitterHelper.getInstance().sharePhotoByTwitter(getActivity(), photoUri, message, "", photoListener);
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reached when saving threw IOException or returned null; the listener then
                    // gets 41003 with the params message.
                    if (photoListener != null) {
                        photoListener.sharePhotoCallback(41003, "Params is not valid");
                    }
                }
            }
        });
    }

    /**
     * Share photo by Instagram
     *
     * @param imageData     Image file in bytes
     * @param photoUrl      Picture URL
     * @param photoListener Callback meant the status of share photo
     */
    private void sharePhotoByInstagram(final byte[] imageData, final String photoUrl, final PZSharePhotoListener photoListener) {
        // Brand 17 maps to the Instagram package in isPackageInstalled, so the app is checked
        // before any file work. If it is missing, 44001 is reported on the caller's thread.
        if (!isPackageInstalled(17)) {
            if (null != photoListener) {
                photoListener.sharePhotoCallback(44001, "Instagram app is not installed");
            }
            return;
        }

        ThreadPoolManager.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File imageFile;
                // As in the Twitter path, the bytes are tried first, and photoUrl is used only if
                // they are null or produce no file.
                if (imageData != null) {
                    imageFile = PZUtils.bytesToImageFile(imageData);

                    if (imageFile != null && imageFile.isFile()) {
                        if (null != photoListener) {
                            photoListener.sharePhotoCallback(0, "Share by instagram success");
                        }

                        Uri imageUri = PZUtils.getImageContentUri(getActivity(), imageFile);
                        PZUtils.sharePhotoByIns(mActivity, imageUri);
                        return;
                    }
                }

                // The URL fallback runs in order: load the bitmap and save it as temp3.png; if
                // that throws or returns null, ask getImageUri for a Uri of the URL and share it
                // without calling the listener; 44003 is reported only when that also yields null.
                if (!TextUtils.isEmpty(photoUrl)) {
                    Bitmap bitmap = PZUtils.returnBitMap(photoUrl, 5);
                    try {
                        imageFile = PZUtils.saveFile(bitmap, "temp3.png");
                        if (imageFile != null) {
                            Uri imageUri = PZUtils.getImageContentUri(getActivity(), imageFile);
                            PZUtils.sharePhotoByIns(mActivity, imageUri);
                            if (null != photoListener) {
                                photoListener.sharePhotoCallback(0, "Share by instagram success");
                            }
                            return;
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Uri imageUri = PZUtils.getImageUri(mActivity, photoUrl);
                    if (imageUri != null) {
                        PZUtils.sharePhotoByIns(mActivity, imageUri);
                        return;
                    }
                    if (null != photoListener) {
                        photoListener.sharePhotoCallback(44003, "Params is not valid");
                    }
                }
            }
        });
    }


    /**************************
     * FACEBOOK
     **************************/
    public void setAvatarSize(int width, int height) {
        PZFacebookHelper.getInstance().setAvatarSize(width, height);
    }

    public void friends(PZFacebookHelper.FBFriendListener listener) {
        PZFacebookHelper.getInstance().findFriends(mActivity, listener);
    }

    public void invite(String title, String message, PZFacebookHelper.FBGameRequestListener listener) {
        PZFacebookHelper.getInstance().gameInvite(mActivity, title, message, listener);
    }

    /**
     * Here message comes before title, the reverse of invite; filter, exs and brand go to
     * gameRequest unchanged.
     */
    public void request(String message, String title, String filter, List<String> exs, int brand, PZFacebookHelper.FBGameRequestListener listener) {
        PZFacebookHelper.getInstance().gameRequest(mActivity, message, title, filter, exs, brand, listener);
    }

    /**
     * A fixed version string, which init also writes to the log.
     */
    public String getSDKVersion() {
        return "2.5.0";
    }

    /**
     * Maps the brand codes used throughout this class to package names: 10 Facebook, 15 Twitter,
     * 17 Instagram, 18 YouTube. Any other code leaves pack as an empty name, which is still passed
     * to PZUtils.
     */
    public boolean isPackageInstalled(int brand) {
        String pack = "";
        switch (brand) {
            case 10:
                pack = "com.facebook.katana";
                break;
            case 15:
                pack = "com.twitter.android";
                break;
            case 17:
                pack = "com.instagram.android";
                break;
            case 18:
                pack = "com.google.android.youtube";
                break;
            default:
                break;
        }
        return PZUtils.isPackageInstalled(mActivity, pack);
    }
}
