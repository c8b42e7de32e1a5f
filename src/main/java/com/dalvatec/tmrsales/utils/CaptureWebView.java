/*
 * A WebView that notes whether it has drawn at least once: onDraw sets a flag after the normal
 * drawing, and isContentDrawn reports it. The flag is never reset.
 */
package com.dalvatec.tmrsales.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Set boolean to check content drawn
 * */
public class CaptureWebView extends WebView {
    private boolean isContentDrawn = false;

    public CaptureWebView(Context context) {
        super(context);
    }

    public CaptureWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isContentDrawn() {
        return isContentDrawn;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        isContentDrawn = true;
    }
}
