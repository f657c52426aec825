/* Stand-in for the APICloud engine's module base class (the engine is not here): it inserts module
 * views into the UZWebView's window layout and runs delayed work on the main looper. */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Activity activity() {
        return webView.activity;
    }

    /** fixedOn, fixed and needVerScroll choose the engine's frame and scrolling; here there is one window. */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed,
                                      boolean needVerScroll) {
        webView.window.addView(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        webView.window.removeView(view);
    }

    public void runOnUiThreadDelay(Runnable runnable, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }
}
