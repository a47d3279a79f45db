/*
 * Holds the switches and identifiers shared by the ad and logging classes. ROFLUtils reads TAG and
 * DEBUG, and the ad wrappers read APPID and the per-slot ad ID arrays, building one wrapper per
 * array entry.
 */
package com.beltetec.game;

public class Constants {
    static final String TAG = "Beat Bean";
    /**
     * When false, ROFLUtils.debugLog prints nothing, while errorLog still prints.
     */
    public static final boolean DEBUG = false;
    public static final boolean CONSUME_AFTER_PURCHASE = false;
    public static final boolean CLEAR_PURCHASE = false; // 仅仅调试期间使用，正式程序一定要设置为false

    public static final String APPID = "YOUR_GDT_APP_ID";
    public static final String Facebook_BANNER_ADID = "";
    /**
     * Each entry becomes one banner slot in ROFLGDTHelper, in array order. The slot index sent
     * from Unity picks an entry, and an index at or past the length falls back to entry 0.
     */
    public static final String[] BANNER_ADID = {"YOUR_BANNER_AD_ID" };
    public static final String Facebook_INTERSTITIAL_ADID = "";
    public static final String[] INTERSTITIAL_ADID = {"YOUR_INTERSTITIAL_AD_ID" };
    public static final String Facebook_NATIVE_ADID = "";

    public static final String[] NATIVE_ADID = {"YOUR_NATIVE_AD_ID" };
    public static final String REWARDEDVIDEO_ADID = "";

    public static final String ADMOB_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";
    public static final String base64EncodedPublicKey = "YOUR_PLAY_LICENSE_PUBLIC_KEY";

    // 不同类型内购ID的统一格式：a. 带包名前缀，冒号前边是Jar的PackageName,冒号后边是Product ID
    // b. sample: com.beltetec.game:ProductID1
    // c. 不带包名前缀的其余所有形式
    public static final boolean formSkuWithPackageName = true;
    public static final String noAdsId = "noads";
}
