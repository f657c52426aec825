/* Stand-in for the Baidu Mobads SDK's full-screen video (the SDK is not here): a reward video whose
 * close button skips it (onAdSkip) before the video's end. */
package com.baidu.mobads.rewardvideo;

import android.content.Context;

public class FullScreenVideoAd extends RewardVideoAd {
    public interface FullScreenVideoAdListener extends RewardVideoAdListener {
        void onAdSkip(float progress);
    }

    public FullScreenVideoAd(Context context, String codeId, FullScreenVideoAdListener listener,
                             boolean useSurfaceView) {
        super(context, "full-screen video", codeId, 0xFF8D4A00, listener);
    }

    @Override
    void close(float progress) {
        if (progress < 1f) {
            ((FullScreenVideoAdListener) listener).onAdSkip(progress);
        } else {
            super.close(progress);
        }
    }
}
