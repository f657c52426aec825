/* Stand-in for the Baidu Mobads SDK's interstitial ad (the SDK is not here): a layer over the
 * Activity's content with a close button. While it shows, another showAd changes nothing. */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private final StandIn ad;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String codeId) {
        ad = new StandIn("interstitial", codeId, 0xFF6A1B9A);
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.request(missing -> listener.onAdFailed(missing.toString()), listener::onAdReady);
    }

    public void showAd(Activity activity) {
        if (ad.showing()) {
            return;
        }
        ad.showOver(activity, v -> listener.onAdClick(this), v -> listener.onAdDismissed());
        listener.onAdPresent();
    }

    public void destroy() {
        ad.destroy();
    }
}
