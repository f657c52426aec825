/* Stand-in for the Baidu Mobads SDK's banner view (the SDK is not here): it requests once built and
 * shows the banner inside itself, with a close button. It also keeps the app id for every request. */
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class AdView extends RelativeLayout {
    private final StandIn ad;
    private AdViewListener listener;

    public AdView(Context context, String codeId) {
        super(context);
        ad = new StandIn("banner", codeId, 0xFF2E7D32);
        ad.request(missing -> listener.onAdFailed(missing.toString()), () -> {
            listener.onAdReady(this);
            ad.show(this, v -> listener.onAdClick(new JSONObject()), v -> listener.onAdClose(new JSONObject()));
            listener.onAdShow(new JSONObject());
        });
    }

    public static void setAppSid(Context context, String appSid) {
        StandIn.appSid = appSid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        ad.destroy();
    }
}
