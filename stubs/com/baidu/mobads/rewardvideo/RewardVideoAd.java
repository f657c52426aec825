/* Stand-in for the Baidu Mobads SDK's reward video (the SDK is not here): load makes it ready; show
 * plays it as a layer over the Activity with a close button, reports playCompletion after the video's
 * length, and leaves it no longer ready. */
package com.baidu.mobads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.baidu.mobads.StandIn;

public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float progress);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    private final Context context;
    private final StandIn ad;
    final RewardVideoAdListener listener;
    private boolean ready;
    private long shownAt;

    public RewardVideoAd(Context context, String codeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this(context, "reward video", codeId, 0xFFC62828, listener);
    }

    RewardVideoAd(Context context, String format, String codeId, int colour, RewardVideoAdListener listener) {
        this.context = context;
        this.listener = listener;
        ad = new StandIn(format, codeId, colour);
    }

    public void load() {
        ad.request(missing -> listener.onAdFailed(missing.toString()), () -> {
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        shownAt = SystemClock.uptimeMillis();
        ad.showOver(context, v -> listener.onAdClick(), v -> {
            float progress = Math.min(1f, (SystemClock.uptimeMillis() - shownAt) / (float) StandIn.LENGTH);
            ad.destroy();
            close(progress);
        });
        listener.onAdShow();
        ad.later(listener::playCompletion, StandIn.LENGTH);
    }

    /** The close button, at progress (1 once the video has ended). */
    void close(float progress) {
        listener.onAdClose(progress);
    }
}
