/*
 * Wraps one SDK banner view for one ad unit ID. It creates the view and starts loading it on
 * construction, attaches it bottom-centred to the activity content on the first show, and
 * afterwards only toggles its visibility. It is the listener of its own banner. On a load failure
 * it schedules a reload of the same view after 15 seconds, through a Handler bound to the
 * constructing thread. View creation and addContentView need the UI thread, as the existing note
 * says.
 */
package com.beltetec.game;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class ROFLGDTBannerView implements UnifiedBannerADListener { // 要放在UI线程中
    private Activity mActivity;
    private Handler mhandler = new Handler();

    private String mAdid;
    private UnifiedBannerView mBannerView;

    ROFLGDTBannerView(Activity activity, String adid) {
        mActivity = activity;
        mAdid = adid;
        initBannerAd();
    }

    void initBannerAd() {
        mBannerView = new UnifiedBannerView(mActivity, Constants.APPID, mAdid, this);
        if (mBannerView != null)
            mBannerView.loadAD();
    }

    /**
     * View.isShown is true only when the view is attached and it and all its ancestors are
     * visible. When no view exists yet, one is created and starts loading, and false is reported.
     */
    boolean isBannerAdShown() {
        if (mBannerView == null) {
            initBannerAd();
            return false;
        } else {
            return mBannerView.isShown();
        }
    }

    // 每次拉新的banner广告时，重用同一个View（mBannerView）。
    private Runnable timeLoader = new Runnable() {
        @Override
        public void run() {
            mBannerView.loadAD();
        }
    };

    /**
     * Every show asks the SDK for a fresh ad before displaying it. A view that already has a
     * parent only gets its layout and visibility reset, so repeated shows never add it to the
     * content twice.
     */
    void showBannerAd() {
        if (mBannerView == null) {
            initBannerAd();
            return;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.loadAD();

        if (mBannerView.getParent() != null) {
            mBannerView.setLayoutParams(layoutParams);
            mBannerView.setVisibility(View.VISIBLE);
        } else {
            mActivity.addContentView(mBannerView, layoutParams);
        }
    }

    /**
     * INVISIBLE keeps the banner attached and keeps its space in the layout, so the next show
     * takes the getParent branch.
     */
    protected void hideBannerAd() {
        if (mBannerView != null)
            mBannerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNoAD(AdError e) {
        ROFLUtils.debugLog(String.format(Locale.CHINA, "Banner onNoAD，eCode = %d, eMsg = %s", e.getErrorCode(), e.getErrorMsg()));
        // Retries chain: if the reload fails again, onNoAD posts another reload 15 s later.
        mhandler.postDelayed(timeLoader, 15 * 1000);
    }

    @Override
    public void onADReceive() {
        ROFLUtils.debugLog("BannerView.onADReceiv");
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpenOverlay() {
    }

    @Override
    public void onADCloseOverlay() {
    }
}
