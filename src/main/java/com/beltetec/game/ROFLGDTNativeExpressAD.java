/*
 * Serves native express ads for one ad unit ID from batches requested five at a time. The SDK is
 * asked for a width of 90% of the screen width in dp, with automatic height. onADLoaded replaces
 * the current batch and resets the cursor to its first view. Show attaches the view at the cursor,
 * centred on the activity content, and renders it; hide destroys that view and advances the
 * cursor. Near the end of a batch the next one is requested ahead of time, and a failed request is
 * retried after 15 seconds through a Handler on the constructing thread. The other callbacks only
 * log.
 */
package com.beltetec.game;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

public class ROFLGDTNativeExpressAD implements NativeExpressAD.NativeExpressADListener {
    private Activity mActivity;
    private NativeExpressAD nativeExpressAD;
    /**
     * Cursor into nativeExpressADViews, naming the view that show and hide act on. Every view
     * before it has already been destroyed.
     */
    private int currentIndex;
    private Handler mhandler = new Handler();
    private List<NativeExpressADView> nativeExpressADViews ;
    private String mAdid;
    ROFLGDTNativeExpressAD(Activity activity, String adid) {
        mAdid = adid;
        mActivity = activity;
        initNativeExpressAd();
    }

    void initNativeExpressAd() {
        ROFLUtils.debugLog("initNativeExpressAd");
        // Reads the static dp width set by ROFLAdsHelper's constructor, so a helper must exist
        // first. For example, 360 dp yields an ad width of 324 dp under integer division.
        int screenWidth = ROFLGDTHelper.getWidthDp();
        nativeExpressAD = new NativeExpressAD(mActivity, new ADSize(screenWidth * 9 / 10, ADSize.AUTO_HEIGHT),
                            Constants.APPID, mAdid,this);
        if(nativeExpressAD != null) {
            nativeExpressAD.loadAD(5);
        }
    }

    void showNativeExpressAd() {
        ROFLUtils.debugLog("showNativeExpressAd");
        // Nothing can be shown until onADLoaded has delivered a non-empty batch, nor once every view
        // of the batch has been used and the next batch has not arrived.
        if (nativeExpressADViews == null || nativeExpressADViews.size() <= currentIndex)
            return;
        
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;        
        NativeExpressADView adView = nativeExpressADViews.get(currentIndex);
        // The selected view is added to the content once; a repeated show leaves it where it is.
        if (adView.getParent() == null)
            mActivity.addContentView(adView, layoutParams);
        adView.setVisibility(View.VISIBLE);
        // render runs on every show, including a repeated show of a view that is already attached.
        adView.render();
    }

    void hideNativeExpressAd() {
        if (nativeExpressADViews == null || nativeExpressADViews.size() <= currentIndex)
            return;

        // The view is destroyed rather than hidden, so it is never shown again, and the cursor
        // moves to the next view in the batch.
        nativeExpressADViews.get(currentIndex).destroy();
        currentIndex++;

        // 用到最后一个时，预先拉取新一批广告
        if(currentIndex >= nativeExpressADViews.size()-1)
        {
            // With a batch of 5, hiding the fourth view moves the cursor to 4, which equals
            // size-1, and triggers the request. The fifth view stays available while the next
            // batch loads, and onADLoaded then resets the cursor to 0.
            nativeExpressAD.loadAD(5);
        }
    }

    private Runnable timeLoader = new Runnable() {
        @Override
        public void run() {
            nativeExpressAD.loadAD(5);
        }
    };

    @Override
    public void onNoAD(AdError e) {
        ROFLUtils.debugLog(String.format(Locale.CHINA, "NativeExpressAD onNoAD，eCode = %d, eMsg = %s", e.getErrorCode(), e.getErrorMsg()));
        // Retries chain: a failed retry calls onNoAD again and posts another one.
        mhandler.postDelayed(timeLoader, 15 * 1000);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
    	ROFLUtils.debugLog("ROFLGDTNativeExpressAD.onADLoaded");
        // The new list replaces the old batch as a whole, so any unused views left in the old
        // batch are no longer reachable from here.
        this.nativeExpressADViews = nativeExpressADViews;
        currentIndex = 0;
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        ROFLUtils.debugLog("onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        ROFLUtils.debugLog("onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        ROFLUtils.debugLog("onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        ROFLUtils.debugLog("onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        ROFLUtils.debugLog("onADClosed");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        ROFLUtils.debugLog("onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        ROFLUtils.debugLog("onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        ROFLUtils.debugLog("onADCloseOverlay");
    }
}
