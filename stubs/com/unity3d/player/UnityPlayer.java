// Stand-in for Unity's player view: the engine is not rebuilt here. It is a plain empty view, and
// UnitySendMessage logs under the tag "Unity" what the game would receive.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Empty in this stub, unlike Unity, whose player pauses its engine here.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
