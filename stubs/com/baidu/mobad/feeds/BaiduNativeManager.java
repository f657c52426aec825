/* Stand-in for the Baidu Mobads SDK's feed loader (the SDK is not here): it answers one NativeResponse. */
package com.baidu.mobad.feeds;

import android.content.Context;

import com.baidu.mobads.StandIn;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    public interface NativeLoadListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onLoadFail(String message, String code);

        void onNativeFail(NativeErrorCode code);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final String codeId;
    private final StandIn ad;
    private boolean cacheVideoOnlyWifi;

    public BaiduNativeManager(Context context, String codeId, boolean cacheVideo, int timeoutMillis) {
        this.codeId = codeId;
        ad = new StandIn("feed", codeId, 0);
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
        cacheVideoOnlyWifi = onlyWifi;
    }

    public void loadFeedAd(RequestParameters parameters, final NativeLoadListener listener) {
        ad.request(missing -> listener.onLoadFail(missing.reason, missing.name()),
                () -> listener.onNativeLoad(Collections.singletonList(new NativeResponse(codeId))));
    }
}
