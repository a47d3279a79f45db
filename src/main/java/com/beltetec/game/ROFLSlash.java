/*
 * Shows a splash overlay on top of the activity content: a full-screen solid background, and a
 * centred square logo that fades in over the first second, followed by a sound clip. A Runnable
 * advances currentSecond by 20 per tick, counting elapsed milliseconds. Its first tick runs on a
 * new thread, and later ticks are posted to mhandle, whose looper is that of the constructing
 * thread. After about 8 seconds the Runnable sends an empty message to this Handler, and
 * handleMessage removes both views and releases the MediaPlayer.
 */
package com.beltetec.game;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ROFLSlash extends Handler {
    private View background;
    private ImageView logo;
    private float currentSecond;
    private MediaPlayer mediaPlayer;
    private Handler mhandle = new Handler();
    public ROFLSlash(UnityPlayerActivity activity) {
        // 背景
        FrameLayout.LayoutParams background_layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        background_layoutParams.gravity = Gravity.CENTER;

        background = new View(activity);
        background.setBackgroundColor(Color.parseColor("#fffdf6"));
        activity.addContentView(background, background_layoutParams);

        //  Logo
        logo = new ImageView(activity);
        logo.setImageResource(R.drawable.logo);
        logo.setAlpha(0f);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Math.min keeps the logo square within three fifths of the shorter side. On a 1080x1920
        // px screen, w = 648 and h = 1152, so the logo is 648x648 px.
        int w = dm.widthPixels * 3 / 5;
        int h = dm.heightPixels *3 / 5;
        layoutParams.width = Math.min(w, h);
        layoutParams.height = Math.min(w, h);
        layoutParams.gravity = Gravity.CENTER;
        activity.addContentView(logo, layoutParams);

        currentSecond = 0f;
        // MediaPlayer.create returns an already prepared player, or null on failure, which the
        // tick checks before starting it.
        mediaPlayer = MediaPlayer.create(activity, R.raw.cheer);

        // 开始动画
        Thread thread = new Thread(timeRunable);
        thread.start();
    }

    private Runnable timeRunable = new Runnable() {
        private boolean sfxPlayed = false;
        @Override
        public void run() {
            // 每次等于20毫秒
            currentSecond = currentSecond + 20f;
            if(currentSecond <= 1000f) {  // 0 ~ 1s
                // 由透明变不透明
                if (logo != null) {
                    logo.setAlpha(currentSecond / 1000f);
                }
            }
            else if(currentSecond > 500f && !sfxPlayed)
            {
                // The fade branch takes every tick up to 1000 ms, so this branch is first reached
                // at 1020 ms. The clip starts once, just after the logo becomes fully opaque.
                sfxPlayed = true;
                if(mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
            else if(currentSecond > 8000f)
            { // 8s 延时结束后，发送结束消息。
                // First true at 8020 ms. Returning without reposting ends the tick loop.
                sendEmptyMessage(0);
                return;
            }
            mhandle.postDelayed(this, 20);
        }
    };

    @Override
    public void handleMessage(Message msg) {
        ROFLUtils.debugLog("ROFLSlash handleMessage.....");
        // Null checks make a repeated message harmless once the views and the player are gone.
        if(background != null) {
            // The parent is the content ViewGroup that addContentView placed the view in.
            ViewGroup vp = (ViewGroup)background.getParent();
            vp.removeView(background);
            background = null;
        }

        if(logo != null) {
            ViewGroup vp = (ViewGroup)logo.getParent();
            vp.removeView(logo);
            logo = null;
        }

        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
