// Stand-in for the GDT ad SDK's interstitial: the ad service is not rebuilt here. Every load is
// filled later on the main looper, as from the network; show opens a dialog holding a plain green
// 300x250 dp block. A click on it and the dialog's dismissal are reported to the listener.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class UnifiedInterstitialAD {
    private final Activity mActivity;
    private final UnifiedInterstitialADListener mListener;
    private Dialog mDialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(mListener::onADReceive);
    }

    public void show() {
        float density = mActivity.getResources().getDisplayMetrics().density;
        View ad = new View(mActivity);
        ad.setBackgroundColor(0xFF2E7D32);
        ad.setOnClickListener(v -> mListener.onADClicked());
        mDialog = new Dialog(mActivity);
        mDialog.setContentView(ad, new ViewGroup.LayoutParams((int) (300 * density), (int) (250 * density)));
        mDialog.setOnDismissListener(d -> mListener.onADClosed());
        mDialog.show();
        mListener.onADOpened();
        mListener.onADExposure();
    }

    public void destroy() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }
}
