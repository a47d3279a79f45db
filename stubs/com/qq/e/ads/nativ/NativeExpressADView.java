// Stand-in for the GDT ad SDK's native express ad view: render draws a plain purple block of the
// requested width (200 dp high when the height is automatic); destroy takes it off its parent.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final ADSize mSize;
    private final NativeExpressAD.NativeExpressADListener mListener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mSize = size;
        mListener = listener;
    }

    public void render() {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (mSize.mWidth * density));
        setMinimumHeight((int) ((mSize.mHeight == ADSize.AUTO_HEIGHT ? 200 : mSize.mHeight) * density));
        setBackgroundColor(0xFF6A1B9A);
        mListener.onRenderSuccess(this);
    }

    public void destroy() {
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }
}
