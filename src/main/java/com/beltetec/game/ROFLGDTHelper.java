/*
 * Implements the ad operations for one SDK. init builds one banner, one interstitial and one
 * native-express wrapper per ad ID listed in Constants, and each starts loading at once. Later
 * show, hide and readiness calls pick a wrapper by the slot index from the message, and any index
 * at or beyond the list size maps to slot 0. Rewarded video and the consent form have empty
 * bodies, and isRewardedVideoAdReady reports false.
 */
package com.beltetec.game;

import java.util.ArrayList;
import java.util.List;

public class ROFLGDTHelper extends ROFLAdsHelper {
    private List<ROFLGDTBannerView> mBannerAds;
    private List<ROFLGDTInterstitialAD> mInterstitialAds;
    private List<ROFLGDTNativeExpressAD> mNativeExpressAds;

    ROFLGDTHelper(UnityPlayerActivity activity) {
        super(activity);
        mBannerAds = new ArrayList<>();
        mInterstitialAds = new ArrayList<>();
        mNativeExpressAds = new ArrayList<>();
    }

    /**
     * Must run, through the INIT message, before any show or query. Until then the lists are
     * empty, and get(0) throws IndexOutOfBoundsException.
     */
    @Override
    protected void init() {
        initBannerAd();
        initInterstitialAd();
        initNativeAd();
    }

    private void initBannerAd() {
        UnityPlayerActivity activity = mActivity.get();
        // Each wrapper's constructor creates and loads its ad, so loading starts here for every
        // configured slot.
        for (int i = 0; i < Constants.BANNER_ADID.length; i++) {
            ROFLGDTBannerView bannerAd = new ROFLGDTBannerView(activity, Constants.BANNER_ADID[i]);
            mBannerAds.add(bannerAd);
        }
    }

    @Override
    public boolean isBannerAdShown(int index) {
        // Only the upper bound is clamped. With one configured ID, index 3 becomes 0. The same
        // clamp guards every slot lookup below.
        if (index >= mBannerAds.size())
            index = 0;
        return mBannerAds.get(index).isBannerAdShown();
    }

    @Override
    protected void showBannerAd(int index) {
        if (index >= mBannerAds.size())
            index = 0;
        mBannerAds.get(index).showBannerAd();
    }

    @Override
    protected void hideBannerAd(int index) {
        if (index >= mBannerAds.size())
            index = 0;
        mBannerAds.get(index).hideBannerAd();
    }

    private void initInterstitialAd() {
        UnityPlayerActivity activity = mActivity.get();
        for(int i = 0; i< Constants.INTERSTITIAL_ADID.length; i++) {
            ROFLGDTInterstitialAD interstitialAd = new ROFLGDTInterstitialAD(activity, Constants.INTERSTITIAL_ADID[i]);
            mInterstitialAds.add(interstitialAd);
        }
    }

    @Override
    public boolean isInterstitialAdReady(int index) {
        if (index >= mInterstitialAds.size())
            index = 0;
        return mInterstitialAds.get(index).isInterstitialAdReady();
    }

    @Override
    protected void showInterstitialAd(int index) {
        if (index >= mInterstitialAds.size())
            index = 0;
        mInterstitialAds.get(index).showInterstitialAd();
    }

    private void initNativeAd() {
        UnityPlayerActivity activity = mActivity.get();
        for(int i = 0; i< Constants.NATIVE_ADID.length; i++) {
            ROFLGDTNativeExpressAD nativeExpressAD = new ROFLGDTNativeExpressAD(activity, Constants.NATIVE_ADID[i]);
            mNativeExpressAds.add(nativeExpressAD);
        }
    }

    @Override
    protected void showNativeAd(int index) {
        if (index >= mNativeExpressAds.size())
            index = 0;
        mNativeExpressAds.get(index).showNativeExpressAd();
    }

    @Override
    protected void hideNativeAd(int index) {
        if (index >= mNativeExpressAds.size())
            index = 0;
        mNativeExpressAds.get(index).hideNativeExpressAd();
    }
    
    private void initRewardedVideoAd() {
    }

    @Override
    public boolean isRewardedVideoAdReady(int index) {
        return false;
    }

    @Override
    protected void showRewardedVideoAd(int index) {
    }

    @Override
    protected void showConsentForm() {
    }
}
