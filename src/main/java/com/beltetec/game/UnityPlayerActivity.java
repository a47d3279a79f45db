/*
 * Bridges the Unity game and the ad layer. Lifecycle calls go to the player view. Each ad command
 * the game's scripts invoke becomes a message queued on the ad helper. The readiness queries read
 * the helper directly instead.
 */
package com.beltetec.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.unity3d.player.UnityPlayer;

/**
 * The activity that Unity starts. It hosts the Unity player view, shows the splash over it and
 * hands the game's ad commands to the ad helper as messages.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
    ROFLAdsHelper mAdsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // The splash is built after setContentView, so its views join the content frame above the
        // player (children 1 and 2 in the tests). The object itself is not kept.
        new ROFLSlash(this);
        mAdsHelper = new ROFLGDTHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // 以下方法由Unity的C#脚本调用
    public void initAds() {
        sendAdsMessage(ROFLAdsHelper.INIT, 0);
    }

    public void showBannerAd(int index) {
        sendAdsMessage(ROFLAdsHelper.SHOW_BANNER, index);
    }

    public void hideBannerAd(int index) {
        sendAdsMessage(ROFLAdsHelper.HIDE_BANNER, index);
    }

    /**
     * Queries bypass the queue, so a query made straight after a show or hide call reports the
     * state from before that command is handled.
     */
    public boolean isBannerAdShown(int index) {
        return mAdsHelper.isBannerAdShown(index);
    }

    public void showInterstitialAd(int index) {
        sendAdsMessage(ROFLAdsHelper.SHOW_INTERSTITIAL, index);
    }

    public boolean isInterstitialAdReady(int index) {
        return mAdsHelper.isInterstitialAdReady(index);
    }

    public void showRewardedVideoAd(int index) {
        sendAdsMessage(ROFLAdsHelper.SHOW_REWARDEDVIDEO, index);
    }

    public boolean isRewardedVideoAdReady(int index) {
        return mAdsHelper.isRewardedVideoAdReady(index);
    }

    public void showNativeAd(int index) {
        sendAdsMessage(ROFLAdsHelper.SHOW_NATIVE, index);
    }

    public void hideNativeAd(int index) {
        sendAdsMessage(ROFLAdsHelper.HIDE_NATIVE, index);
    }

    public void showConsentForm() {
        sendAdsMessage(ROFLAdsHelper.SHOW_CONSENT_FORM, 0);
    }

    /**
     * The helper is used as a Handler: the command goes in what and the ad slot under the key
     * "Index" (0 for init and the consent form). It runs when the helper's looper reaches it, in
     * call order.
     */
    private void sendAdsMessage(int what, int index) {
        Message msg = mAdsHelper.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putInt("Index", index);
        msg.setData(bundle);
        mAdsHelper.sendMessage(msg);
    }
}
