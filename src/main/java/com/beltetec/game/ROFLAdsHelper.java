/*
 * Turns ad requests that arrive as Android Handler messages into calls on abstract ad operations,
 * so a concrete helper only implements init, show, hide and readiness checks. handleMessage
 * matches msg.what against the codes below and, for slot-specific requests, reads the int stored
 * under "Index" in the message's data Bundle. The activity is held weakly, and a message that
 * arrives after it is gone is logged and dropped. Screen size in dp is computed in the constructor
 * into static fields, which the native ad sizing later reads through getWidthDp.
 */
package com.beltetec.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

public abstract class ROFLAdsHelper extends Handler {
    WeakReference<UnityPlayerActivity> mActivity;
    /**
     * Static, so every helper instance shares them and the most recently constructed one wins. For
     * example, 1080 px at density 3.0 gives 360 dp.
     */
    static int widthDp, heightDp;

    static final int INIT = 100;
    static final int SHOW_BANNER = 200;
    static final int HIDE_BANNER = 201;
    static final int SHOW_INTERSTITIAL = 300;
    static final int SHOW_REWARDEDVIDEO = 400;
    static final int SHOW_NATIVE = 500;
    static final int HIDE_NATIVE = 501;
    static final int SHOW_CONSENT_FORM = 600;

    ROFLAdsHelper(UnityPlayerActivity activity) {
        mActivity = new WeakReference<UnityPlayerActivity>(activity);
        // mActivity must be assigned before this point, because px2dip reads the density through
        // it.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        heightDp = px2dip(dm.heightPixels);
        widthDp = px2dip(dm.widthPixels);
    }

    @Override
    public void handleMessage(Message msg) {
        UnityPlayerActivity activity = mActivity.get();
        if (activity == null) {
            ROFLUtils.errorLog("ROFLAdsHelper.handleMessage, activity is null.");
            return;
        }

        Bundle bundle;
        switch (msg.what) {
            case INIT:
                init();
                break;
            case SHOW_BANNER:
                bundle = msg.getData();
                // Bundle.getInt returns 0 when the key is absent, so a message without "Index"
                // targets slot 0.
                showBannerAd(bundle.getInt("Index"));
                break;
            case HIDE_BANNER:
                bundle = msg.getData();
                hideBannerAd(bundle.getInt("Index"));
                break;                
            case SHOW_INTERSTITIAL:
                bundle = msg.getData();
                showInterstitialAd(bundle.getInt("Index"));
                break;
            case SHOW_REWARDEDVIDEO:
                bundle = msg.getData();
                showRewardedVideoAd(bundle.getInt("Index"));
                break;
            case SHOW_NATIVE:
                bundle = msg.getData();
                showNativeAd(bundle.getInt("Index"));
                break;    
            case HIDE_NATIVE:
                bundle = msg.getData();
                hideNativeAd(bundle.getInt("Index"));
                break;    
            case SHOW_CONSENT_FORM:
                showConsentForm();
                break;
        }
    }

    /**
     * Returns the shared static width, which stays 0 until some helper has been constructed.
     */
    public static int getWidthDp() {
        return widthDp;
    }

    abstract protected void init();

    abstract protected void showBannerAd(int index);

    abstract protected void hideBannerAd(int index);

    abstract public boolean isBannerAdShown(int index);

    abstract protected void showInterstitialAd(int index);

    abstract public boolean isInterstitialAdReady(int index);

    abstract protected void showNativeAd(int index);

    abstract protected void hideNativeAd(int index);

    abstract public boolean isRewardedVideoAdReady(int index);

    abstract protected void showRewardedVideoAd(int index);

    abstract protected void showConsentForm();

    /**
     * Lets subclasses deliver the reward event to the Unity object named BridgeManager; no
     * argument is passed.
     */
    protected void rewardedVideoAdRewardPlayer() {
        UnityPlayer.UnitySendMessage("BridgeManager", "OnRewardedVideoAdDidRewardUser", "");
    }

    protected void rewardedVideoAdDismissed() {
        UnityPlayer.UnitySendMessage("BridgeManager", "OnRewardedVideoAdDismissed", "");
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 50 dp at density 2.75 is
     * 137.5 + 0.5, truncated to 138 px. The activity must still be alive, since density is read
     * through the weak reference.
     */
    protected int dip2px(float dpValue) {
        final float scale = mActivity.get().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding in the other direction, e.g. 1080 px at density 2.75 is 392.7 + 0.5, truncated
     * to 393 dp.
     */
    protected int px2dip(float pxValue) {
        final float scale = mActivity.get().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
