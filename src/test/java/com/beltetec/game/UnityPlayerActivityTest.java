/*
 * Checks the activity's observable behaviour under Robolectric: the view tree it builds, the
 * splash's timing, how each ad kind is shown, hidden and reloaded, and what reaches Unity. Every
 * test starts from launch(), which waits until the splash is animating. Time is then driven by
 * hand through the main looper, so each assertion follows an explicit idle, idleFor or runOneTask.
 */
package com.beltetec.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private final ShadowLooper mLooper = shadowOf(getMainLooper());
    private UnityPlayerActivity mActivity;
    private ViewGroup mContent;
    private ImageView mLogo;
    private MediaPlayer mCheer;

    @Before
    public void launch() {
        // With no frame delay, animation frames add nothing to the clock, so the fade timings
        // asserted later line up with the idleFor steps.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.beltetec.game/" + R.raw.cheer),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        // Keeps the last MediaPlayer created, which after launch is the splash's cheer player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mCheer = player);
        mActivity = Robolectric.setupActivity(UnityPlayerActivity.class);
        mContent = mActivity.findViewById(android.R.id.content);
        // Launch counts as done only once the logo has a nonzero alpha and the main looper holds a
        // scheduled task. Time is not advanced before that.
        mLogo = find(ImageView.class);
        // 闪屏的第一帧在它自己的线程上
        while (mLogo.getAlpha() == 0f || mLooper.getNextScheduledTaskTime().isZero())
            Thread.yield();
    }

    /**
     * Searches direct children of the content frame only and returns the first of the given type,
     * or null when none is attached.
     */
    private <T> T find(Class<T> type) {
        for (int i = 0; i < mContent.getChildCount(); i++)
            if (type.isInstance(mContent.getChildAt(i)))
                return type.cast(mContent.getChildAt(i));
        return null;
    }

    /**
     * Each entry is the "object.method(message)" text that UnitySendMessage logged, in order.
     */
    private List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void startHostsPlayerSplashAndAds() {
        assertSame(mContent, mActivity.mUnityPlayer.getParent());
        assertEquals(3, mContent.getChildCount());
        assertTrue(mActivity.mAdsHelper instanceof ROFLGDTHelper);

        mActivity.initAds();
        // Both commands queue before the idle, which handles them in order and then the banner
        // load they trigger.
        mActivity.showBannerAd(0);
        mLooper.idle();
        assertTrue(find(UnifiedBannerView.class).isShown());
    }

    @Test
    public void splashFadesInCheersAndGoes() {
        View background = mContent.getChildAt(1);
        assertEquals(0xFFFFFDF6, ((ColorDrawable) background.getBackground()).getColor());
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLogo.getLayoutParams();
        // Integer maths multiplies first: on a 320 x 470 px screen the logo is 320 * 3 / 5 = 192
        // px square.
        assertEquals(Math.min(dm.widthPixels, dm.heightPixels) * 3 / 5, params.width);
        assertEquals(params.width, params.height);
        assertEquals(Gravity.CENTER, params.gravity);

        // Time points: at 800 ms the logo is still fading and silent, and by 1100 ms it is opaque
        // and the cheer plays. At 7800 ms it is still attached, and by 8200 ms both splash views
        // are gone.
        mLooper.idleFor(Duration.ofMillis(800));
        assertTrue(mLogo.getAlpha() < 1f);
        assertFalse(mCheer.isPlaying());
        mLooper.idleFor(Duration.ofMillis(300));
        assertEquals(1f, mLogo.getAlpha(), 0f);
        assertTrue(mCheer.isPlaying());

        mLooper.idleFor(Duration.ofMillis(6700));
        assertSame(mContent, mLogo.getParent());
        mLooper.idleFor(Duration.ofMillis(400));
        assertNull(background.getParent());
        assertNull(mLogo.getParent());
    }

    @Test
    public void bannerShowsAtBottomHidesAndFallsBackToSlot0() {
        mActivity.initAds();
        mActivity.showBannerAd(0);
        mLooper.idle();
        UnifiedBannerView banner = find(UnifiedBannerView.class);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(mActivity.isBannerAdShown(0));

        // Hiding leaves the banner in the content frame; only isBannerAdShown changes.
        mActivity.hideBannerAd(0);
        mLooper.idle();
        assertFalse(mActivity.isBannerAdShown(0));
        assertSame(mContent, banner.getParent());

        int views = mContent.getChildCount();
        // An index one past the last banner id falls back to slot 0, reusing the existing view
        // instead of adding one.
        mActivity.showBannerAd(Constants.BANNER_ADID.length);
        mLooper.idle();
        assertTrue(mActivity.isBannerAdShown(0));
        assertEquals(views, mContent.getChildCount());
    }

    @Test
    public void interstitialShowsOnlyWhenReadyAndReloadsAfterClose() {
        mActivity.initAds();
        mActivity.showInterstitialAd(0); // 广告还没到
        mLooper.idle();
        assertNull(ShadowDialog.getLatestDialog());
        // The idle that handled the ignored show also delivered the first load.
        assertTrue(mActivity.isInterstitialAdReady(0));

        mActivity.showInterstitialAd(0);
        mLooper.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The click reaches Unity at once, with no looper step.
        assertTrue(unityMessages().contains("BridgeManager.OnInterstitialAdClicked()"));

        dialog.dismiss();
        // Runs tasks one at a time, at most 10, to stop right after the dismissal is reported and
        // before the reload arrives.
        for (int i = 0; i < 10 && !unityMessages().contains("BridgeManager.OnInterstitialAdDismissed()"); i++)
            mLooper.runOneTask();
        assertTrue(unityMessages().contains("BridgeManager.OnInterstitialAdDismissed()"));
        assertFalse(mActivity.isInterstitialAdReady(0));
        mLooper.idle();
        assertTrue(mActivity.isInterstitialAdReady(0));
    }

    @Test
    public void nativeShowsEachOfItsBatchThenTheNextBatch() {
        mActivity.initAds();
        mLooper.idle();
        List<View> shown = new ArrayList<>();
        // 一批五个，用到最后一个时换新的一批，所以每次都是没展示过的
        for (int i = 0; i < 6; i++) {
            mActivity.showNativeAd(0);
            mActivity.showNativeAd(0); // 再次展示时留在原处
            mLooper.idle();
            View adView = find(NativeExpressADView.class);
            assertFalse(shown.contains(adView));
            shown.add(adView);
            assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);

            mActivity.hideNativeAd(0);
            mLooper.idle();
            // Hiding takes the view off the content frame rather than leaving it hidden there.
            assertNull(adView.getParent());
        }
        float density = mActivity.getResources().getDisplayMetrics().density;
        // Minimum width is 9/10 of getWidthDp() in dp times density, e.g. 320 dp at density 1.5
        // gives 288 * 1.5 = 432 px.
        assertEquals((int) (ROFLAdsHelper.getWidthDp() * 9 / 10 * density), shown.get(0).getMinimumWidth());

        // 这一批用完、新的一批还没到时，展示和隐藏都什么也不做
        for (int i = 0; i < 6; i++) {
            mActivity.showNativeAd(0);
            mActivity.hideNativeAd(0);
        }
        // The burst above is handled in this idle and leaves no native view attached. Only the
        // next show, once a new batch has come in, puts up an unseen view.
        mActivity.showNativeAd(0);
        mLooper.idle();
        assertNull(find(NativeExpressADView.class));
        mActivity.showNativeAd(0);
        mLooper.idle();
        assertFalse(shown.contains(find(NativeExpressADView.class)));
    }

    @Test
    public void rewardedVideoAndConsentFormChangeNothing() {
        mActivity.initAds();
        mLooper.idle();
        // Counted after init has been handled, so only the two commands below could change it.
        int views = mContent.getChildCount();
        mActivity.showRewardedVideoAd(0);
        mActivity.showConsentForm();
        mLooper.idle();
        assertFalse(mActivity.isRewardedVideoAdReady(0));
        assertEquals(views, mContent.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void noFillLoadsAgain15sLaterWithOnlyErrorsLogged() {
        mLooper.idleFor(Duration.ofSeconds(9)); // 闪屏结束
        // The three ad objects are built directly for slot 0, and the idle lets their first loads
        // finish.
        ROFLGDTBannerView banner = new ROFLGDTBannerView(mActivity, Constants.BANNER_ADID[0]);
        ROFLGDTInterstitialAD interstitial = new ROFLGDTInterstitialAD(mActivity, Constants.INTERSTITIAL_ADID[0]);
        ROFLGDTNativeExpressAD nativeAd = new ROFLGDTNativeExpressAD(mActivity, Constants.NATIVE_ADID[0]);
        mLooper.idle();
        AdError error = new AdError(5004, "no fill");
        Runnable[] noFills = {() -> banner.onNoAD(error), () -> interstitial.onNoAD(error), () -> nativeAd.onNoAD(error)};
        for (Runnable noFill : noFills) {
            long start = SystemClock.uptimeMillis();
            noFill.run();
            // runOneTask jumps the clock to the next scheduled task, so landing exactly 15 s after
            // the no-fill shows the retry was scheduled with that delay.
            mLooper.runOneTask();
            assertEquals(start + 15 * 1000, SystemClock.uptimeMillis());
            assertFalse(mLooper.isIdle()); // 新的请求已经发出
            mLooper.idle();
        }
        assertTrue(interstitial.isInterstitialAdReady());
        // Three no-fills leave exactly one entry under the error tag and none under the plain tag.
        assertEquals(1, ShadowLog.getLogsForTag("*ERROR*Beat Bean").size());
        assertTrue(ShadowLog.getLogsForTag("Beat Bean").isEmpty());
    }

    @Test
    public void messagesAreDroppedOnceActivityIsGone() {
        // With the helper's activity reference cleared, both commands are dropped: no banner
        // appears, and the two dropped messages leave one error entry each.
        mActivity.mAdsHelper.mActivity.clear();
        mActivity.initAds();
        mActivity.showBannerAd(0);
        mLooper.idle();
        assertNull(find(UnifiedBannerView.class));
        assertEquals(2, ShadowLog.getLogsForTag("*ERROR*Beat Bean").size());
    }
}
