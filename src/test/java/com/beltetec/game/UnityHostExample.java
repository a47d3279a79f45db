/*
 * Drives one session end to end under Robolectric. The splash is waited out, then each ad command
 * is issued in turn, with the main looper run after every call so queued ad messages and ad loads
 * are handled before results are printed. What Unity receives is read back from log entries under
 * the "Unity" tag.
 */
package com.beltetec.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/**
 * Plays Unity's part: launches UnityPlayerActivity and calls its public methods as the game's C#
 * scripts do, printing each answer and each message that Unity receives.
 * Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private final ShadowLooper mLooper = shadowOf(getMainLooper());
    /**
     * Count of "Unity" log entries already printed, kept across idle calls so each message is
     * printed once.
     */
    private int mReceived;

    /**
     * Advances the main looper clock by millis (0 only runs what is already due), then prints the
     * log entries added since the previous call.
     */
    private void idle(String action, long millis) {
        System.out.println(action);
        mLooper.idleFor(Duration.ofMillis(millis));
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        for (; mReceived < messages.size(); mReceived++)
            System.out.println("  Unity received " + messages.get(mReceived).msg);
    }

    @Test
    public void run() {
        // Registers the cheer sound with a 300 ms duration and no preparation delay, so the
        // splash's media player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.beltetec.game/" + R.raw.cheer),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("launched: " + content.getChildCount() + " views (Unity player, splash background, logo)");
        // The logo starts at alpha 0; busy-waiting until its first fade frame lands keeps the 9 s
        // below counted from the start of the fade.
        while (content.getChildAt(2).getAlpha() == 0f)
            Thread.yield();
        idle("the splash plays for 9 s", 9000);
        System.out.println("  views left: " + content.getChildCount());

        activity.initAds();
        idle("initAds()", 0);
        activity.showBannerAd(0);
        idle("showBannerAd(0)", 0);
        System.out.println("  isBannerAdShown(0) = " + activity.isBannerAdShown(0));
        activity.hideBannerAd(0);
        idle("hideBannerAd(0)", 0);
        System.out.println("  isBannerAdShown(0) = " + activity.isBannerAdShown(0));

        // Asked before showing, after several idles since initAds, so the first load has had a
        // chance to arrive.
        System.out.println("isInterstitialAdReady(0) = " + activity.isInterstitialAdReady(0));
        activity.showInterstitialAd(0);
        idle("showInterstitialAd(0)", 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("  interstitial showing = " + dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismissal reports the close; the idle then delivers the resulting Unity messages and the
        // reload, which the following readiness check reflects.
        dialog.dismiss();
        idle("the player clicks the interstitial, then closes it", 0);
        System.out.println("  isInterstitialAdReady(0) = " + activity.isInterstitialAdReady(0));

        activity.showNativeAd(0);
        idle("showNativeAd(0)", 0);
        System.out.println("  views: " + content.getChildCount());
        activity.hideNativeAd(0);
        idle("hideNativeAd(0)", 0);
        System.out.println("  views: " + content.getChildCount());

        // Prints false, and the show after it adds no view, as the test suite also checks.
        System.out.println("isRewardedVideoAdReady(0) = " + activity.isRewardedVideoAdReady(0));
        activity.showRewardedVideoAd(0);
        idle("showRewardedVideoAd(0)", 0);
    }
}
