// Stand-in for the GDT ad SDK's interstitial listener.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADClicked();

    void onADExposure();

    void onADClosed();

    void onADLeftApplication();

    void onADOpened();
}
