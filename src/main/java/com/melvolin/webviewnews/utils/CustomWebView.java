package com.melvolin.webviewnews.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view that records whether its current navigation was started by a touch: a tap marks the
 * next navigation, which uses the mark up when it asks; a load the code asks for clears it.
 */
public class CustomWebView extends WebView {
    private boolean isTouched;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getIsTouched() {
        boolean touched = isTouched;
        isTouched = false;
        return touched;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isTouched = true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void loadUrl(String url) {
        isTouched = false;
        super.loadUrl(url);
    }
}
