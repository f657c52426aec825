/* Stand-in for the Baidu Mobads SDK's video patch (the SDK is not here): it plays in the container
 * and reports playCompletion after the video's length, while the container still holds it. */
package com.baidu.mobad.nativevideo;

import android.content.Context;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.StandIn;

public class PatchVideoNative {
    public interface IPatchVideoNativeListener {
        void onAdLoad(String jsonArray);

        void onAdFailed(NativeErrorCode code);

        void playCompletion();

        void playError();

        void onAdShow();

        void onAdClick();
    }

    private final RelativeLayout container;
    private final IPatchVideoNativeListener listener;
    private final StandIn ad;
    private boolean mute;

    public PatchVideoNative(Context context, String codeId, RelativeLayout container,
                            IPatchVideoNativeListener listener) {
        this.container = container;
        this.listener = listener;
        ad = new StandIn("video patch", codeId, 0xFF37474F);
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    public void requestAd(RequestParameters parameters) {
        ad.request(listener::onAdFailed, () -> {
            listener.onAdLoad("[]");
            ad.show(container, v -> listener.onAdClick(), null);
            listener.onAdShow();
            ad.later(listener::playCompletion, StandIn.LENGTH);
        });
    }
}
