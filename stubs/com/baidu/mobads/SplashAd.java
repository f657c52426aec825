/* Stand-in for the Baidu Mobads SDK's splash ad (the SDK is not here): it requests when built, shows
 * in the container and dismisses itself after a countdown. A click (when canClick) reports the click
 * and then the landing page closed, since no landing page can open here. */
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.RequestParameters;

public class SplashAd {
    private final StandIn ad;

    public SplashAd(Context context, final ViewGroup container, final SplashLpCloseListener listener, String codeId,
                    final boolean canClick, RequestParameters parameters) {
        ad = new StandIn("splash", codeId, 0xFF1E5AA8);
        ad.request(missing -> listener.onAdFailed(missing.toString()), () -> {
            listener.onADLoaded();
            ad.show(container, v -> {
                if (canClick) {
                    listener.onAdClick();
                    listener.onLpClosed();
                }
            }, null);
            listener.onAdPresent();
            ad.later(listener::onAdDismissed, StandIn.LENGTH);
        });
    }

    public void destroy() {
        ad.destroy();
    }
}
