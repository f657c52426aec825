/* Stand-in for the APICloud engine's web view (the engine is not here): it holds the Activity and
 * the window layout, set as the Activity's content, that modules insert their views into. */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

public class UZWebView {
    public final Activity activity;
    public final RelativeLayout window;

    public UZWebView(Activity activity) {
        this.activity = activity;
        window = new RelativeLayout(activity);
        activity.setContentView(window);
    }
}
