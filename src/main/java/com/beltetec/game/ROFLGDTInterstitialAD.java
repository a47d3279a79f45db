/*
 * Keeps one interstitial ready for one ad unit ID by cycling through SDK ad objects. Each object
 * is created and loaded, marked ready when the SDK reports receipt, and shown on demand. Once
 * closed, it is destroyed and replaced by a new one that loads at once, and a load failure
 * triggers the same replacement after 15 seconds. Readiness lives in one flag that each new load
 * clears and onADReceive sets. Clicks and dismissals are forwarded to the Unity BridgeManager
 * object.
 */
package com.beltetec.game;

import android.app.Activity;
import android.os.Handler;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class ROFLGDTInterstitialAD implements UnifiedInterstitialADListener {
    private Activity mActivity;
    private UnifiedInterstitialAD mInterstitialAd;
    private boolean mIsInterstitialReady = false;
    private Handler mhandler = new Handler();
    private String mAdid;

    ROFLGDTInterstitialAD(Activity activity, String adid) {
        mActivity = activity;
        mAdid = adid;
        initInterstitialAd();
    }

    /**
     * Clearing the flag before loadAD stops show from using an object whose load has not yet
     * succeeded.
     */
    private void initInterstitialAd() {
        mInterstitialAd = new UnifiedInterstitialAD(mActivity, Constants.APPID, mAdid, this);
        if (mInterstitialAd != null) {
            mIsInterstitialReady = false;
            mInterstitialAd.loadAD();
        }
    }

    boolean isInterstitialAdReady() {
        return mIsInterstitialReady;
    }

    /**
     * Does nothing if no ad has been received. The flag is not cleared here; it is cleared only
     * when onADClosed builds the replacement.
     */
    void showInterstitialAd() {
        if (isInterstitialAdReady())
            mInterstitialAd.show();
    }

    private Runnable timeLoader = new Runnable() {
        @Override
        public void run() {
            // Releases the failed object before initInterstitialAd overwrites the field with a new
            // one.
            mInterstitialAd.destroy();
            initInterstitialAd();
        }
    };

    @Override
    public void onNoAD(AdError e) {
        ROFLUtils.errorLog(String.format(Locale.CHINA, "LoadInterstitialAd Fail, error code: %d, error msg: %s", e.getErrorCode(), e.getErrorMsg()));
        // After 15 s the failed ad object is destroyed, and a whole new one is built and loaded.
        mhandler.postDelayed(timeLoader, 15 * 1000);
    }

    @Override
    public void onADReceive() {
        ROFLUtils.debugLog("ROFLGDTInterstitialAD.onADReceive");
        mIsInterstitialReady = true;
    }

    @Override
    public void onADClicked() {
        ROFLUtils.debugLog("ROFLGDTInterstitialAD.onADClicked");
        interstitialAdClicked();
    }

    @Override
    public void onADExposure() {
    }

    /**
     * Unity is told first, then the shown ad is destroyed and a new one starts loading, so the
     * next show must wait for a fresh onADReceive.
     */
    @Override
    public void onADClosed() {
        ROFLUtils.debugLog("ROFLGDTInterstitialAD.onADClosed");
        interstitialAdDismissed();
        mInterstitialAd.destroy();
        mInterstitialAd = null;
        initInterstitialAd();
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpened() {
    }

    private void interstitialAdClicked() {
        UnityPlayer.UnitySendMessage("BridgeManager", "OnInterstitialAdClicked", "");
    }

    private void interstitialAdDismissed() {
        UnityPlayer.UnitySendMessage("BridgeManager", "OnInterstitialAdDismissed", "");
    }

}
