/* Stand-in for the Baidu Mobads SDK (an ad service, not here): what every stand-in ad shares. It
 * sends nothing anywhere: requests are answered on the main looper, and an ad is a solid colour with
 * a word (the format and placement id). */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeErrorCode;

import java.util.function.Consumer;

public final class StandIn {
    /** How long a request takes to be answered. */
    static final int ANSWER = 200;
    /** How long a video plays and a splash counts down. */
    public static final int LENGTH = 5000;
    static String appSid;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String format, codeId;
    private final int colour;
    private View view;
    private boolean live = true;

    public StandIn(String format, String codeId, int colour) {
        this.format = format;
        this.codeId = codeId;
        this.colour = colour;
    }

    /** Answers a request later: fail with what it lacks (no app id, no placement id), else serve. */
    public void request(final Consumer<NativeErrorCode> fail, final Runnable serve) {
        later(() -> {
            if (appSid == null) {
                fail.accept(NativeErrorCode.APP_ID_MISSING);
            } else if (TextUtils.isEmpty(codeId)) {
                fail.accept(NativeErrorCode.CODE_ID_MISSING);
            } else {
                serve.run();
            }
        }, ANSWER);
    }

    /** Runs later on the main looper, unless the ad is destroyed or its view taken away by then. */
    public void later(final Runnable event, int delay) {
        MAIN.postDelayed(() -> {
            if (live && (view == null || view.getParent() != null)) {
                event.run();
            }
        }, delay);
    }

    /** Shows the ad in parent; a click on it goes to click, and close (if any) gets a button. */
    public void show(ViewGroup parent, View.OnClickListener click, View.OnClickListener close) {
        Context context = parent.getContext();
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(colour);
        TextView word = new TextView(context);
        word.setText(format + " " + codeId);
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        box.addView(word, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        box.setOnClickListener(click);
        if (close != null) {
            Button button = new Button(context);
            button.setText("关闭");
            button.setOnClickListener(close);
            box.addView(button, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        parent.addView(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view = box;
    }

    /** Shows the ad as a layer over the Activity's content. */
    public void showOver(Context activity, View.OnClickListener click, View.OnClickListener close) {
        show(((Activity) activity).findViewById(android.R.id.content), click, close);
    }

    public boolean showing() {
        return view != null;
    }

    public void destroy() {
        live = false;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
