/*
 * Exposes Baidu mobile ads to script callers through the jsmethod_ methods. Each method reads its
 * options from a UZModuleContext, builds or reuses an SDK ad object, and passes progress and
 * listener events to T.moduleCallBack with that same context. Splash, interstitial, reward video,
 * full-screen video and video patch ads each keep one instance in a field of this module, and
 * close paths or listener callbacks null those fields. Banner and native feed ads are kept per tag
 * in T.banners and T.nativeExpressADs, so showing with a tag already in use first removes the old
 * entry, and setAttr can move an entry later. Positioned ads share one placement rule: rect x and
 * y become the left and top margins, and a missing or zero w or h becomes MATCH_PARENT before
 * insertViewToCurWindow places the container (the native feed uses 300 for height instead).
 */
package com.belrivia.zybaiduad;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.nativevideo.PatchVideoNative;
import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.MobadsPermissionSettings;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.baidu.mobads.rewardvideo.FullScreenVideoAd;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.belrivia.zypangolinAd.R;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds at most one splash, interstitial, patch, reward and full-screen ad at a time; a new
 * request of one of those kinds replaces or reuses the matching field instead of adding another.
 */
public class ZyBaiduAd extends UZModule {
    /**
     * Set only while a splash is placed; showSplashAd and closeSplashAd both test it for non-null
     * to decide whether there is anything to tear down.
     */
    FrameLayout mSplashContainer;
    SplashAd splashAd;

    /**
     * Created by the first showInteractionAd call after it was last cleared; only onAdDismissed
     * resets it, so after a failed load the next call reuses the same object.
     */
    InterstitialAd mInterAd;

    /**
     * Holds the patch ad's container; it and videoPatchAd are dropped together by showVideoPatchAd
     * before a new request and by closeVideoPatchAd.
     */
    RelativeLayout mVideoPatchContainer;
    PatchVideoNative videoPatchAd;

    /**
     * Assigned by the load method and set back to null on close, on failure and on a failed video
     * download, so the show methods can tell "nothing loaded or already used" apart from "loaded
     * but not ready".
     */
    public RewardVideoAd mRewardVideoAd;
    public FullScreenVideoAd mFullScreenVideoAd;

    public ZyBaiduAd(UZWebView webView) {
        super(webView);
    }

    /**
     * Answers with a fixed version string; no option from the context is read.
     */
    public void jsmethod_getVersions(final UZModuleContext moduleContext) {
        T.moduleCallBack(moduleContext, true, "5.97");
    }

    /**
     * Turns on four SDK permission flags and ends the call with interrupt instead of calling
     * T.moduleCallBack.
     */
    public void jsmethod_requestPermissionIfNecessary(final UZModuleContext moduleContext) {
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        moduleContext.interrupt();
    }

    public void jsmethod_init(final UZModuleContext moduleContext) {
        // Without an appId option, the literal placeholder text is what gets registered through
        // AdView.setAppSid.
        String appId = moduleContext.optString("appId", "YOUR_APP_ID");
        AdView.setAppSid(moduleContext.getContext(), appId);
        // HTTPS support defaults to on when useHttps is omitted.
        AdSettings.setSupportHttps(moduleContext.optBoolean("useHttps", true));
        T.moduleCallBack(moduleContext, true, "初始化完成");
    }

    public void jsmethod_showSplashAd(final UZModuleContext moduleContext) {

        // A splash that is still up is torn down first, so repeated calls never stack two
        // containers; unlike closeSplashAd, this step leaves the fullscreen flag alone and sends
        // no callback.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
            removeViewFromCurWindow(mSplashContainer);
            mSplashContainer = null;
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
        }
        final String Id = moduleContext.optString("setCodeId", "2058622");
        final boolean canClick = moduleContext.optBoolean("canClick", true);
        // These sizes go only into the request parameters; the on-screen size comes from rect
        // below.
        final int requestWidth = moduleContext.optInt("w", 1080);
        final int requestHeight = moduleContext.optInt("h", 1920);

        JSONObject rectObj = T.ConversionJSON(moduleContext.optJSONObject("rect"));
        int x = rectObj.optInt("x", 0);
        int y = rectObj.optInt("y", 0);
        int w = rectObj.optInt("w", ViewGroup.LayoutParams.MATCH_PARENT);
        int h = rectObj.optInt("h", ViewGroup.LayoutParams.MATCH_PARENT);
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll", true);

        mSplashContainer = new FrameLayout(moduleContext.getContext());

        final RequestParameters parameters = new RequestParameters.Builder()
                .setWidth(requestWidth)
                .setHeight(requestHeight)
                .build();

        // Zero counts as unset. Example: rect {x:0, y:100, w:0, h:800} gives layout params of
        // MATCH_PARENT by 800 with a top margin of 100.
        if (w == 0) {
            w = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        if (h == 0) {
            h = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        final RelativeLayout.LayoutParams  rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;
        // The container is already in the window when it is handed to SplashAd below.
        insertViewToCurWindow(mSplashContainer, rlp, fixedOn, fixed, needVerScroll);
        // Progress and event messages in this method pass the extra false argument, while
        // closeSplashAd uses the three-argument form for its final message.
        T.moduleCallBack(moduleContext, true, "开屏广告加载中", false);
        splashAd = new SplashAd(moduleContext.getContext(), mSplashContainer, new SplashLpCloseListener() {
            @Override
            public void onADLoaded() {
                T.moduleCallBack(moduleContext, true, "view已添加", false);
                // Fullscreen is set here and cleared only in closeSplashAd, which is why the
                // failure, dismissal and landing-page-close callbacks below all end by calling it.
                activity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void onAdFailed(String s) {
                T.moduleCallBack(moduleContext, false, s, false);
                // Closing after a failure removes the empty container and destroys the SDK object.
                jsmethod_closeSplashAd(moduleContext);
            }

            @Override
            public void onAdPresent() {
                T.moduleCallBack(moduleContext, true, "开屏广告展示", false);
            }

            @Override
            public void onAdDismissed() {
                T.moduleCallBack(moduleContext, true, "开屏广告关闭", false);
                // Dismissal and landing-page close both route here; closeSplashAd acts only while
                // mSplashContainer is set, so if both fire, the second call does nothing and sends
                // no second result.
                jsmethod_closeSplashAd(moduleContext);
            }

            @Override
            public void onAdClick() {
                T.moduleCallBack(moduleContext, true, "开屏广告点击", false);
            }

            @Override
            public void onLpClosed() {
                T.moduleCallBack(moduleContext, true, "开屏广告跳过", false);
                jsmethod_closeSplashAd(moduleContext);
            }
        }, Id, canClick, parameters);
    }
    /**
     * Does nothing and reports nothing when no splash is placed; otherwise it clears the views,
     * removes the container, destroys the SDK object and drops the fullscreen flag before
     * reporting.
     */
    public void jsmethod_closeSplashAd(final UZModuleContext moduleContext) {
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
            removeViewFromCurWindow(mSplashContainer);
            mSplashContainer = null;
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
            activity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            T.moduleCallBack(moduleContext, true, "splashAd已关闭");
        }
    }

    /**
     * One banner per tag, with the tag defaulting to "_default".
     */
    public void jsmethod_showBannerAd(final UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag", "_default");
        ModuleBean moduleBean = T.getItemForKey(T.banners, tag);
        if (moduleBean != null) {
            // The old banner is closed with close=false, so its original caller gets no closed
            // message, and only the new entry remains under this tag.
            closeBanner(moduleBean, false, moduleBean.getContext());
        }

        final ModuleBean addModuleBean = new ModuleBean();

        String Id = moduleContext.optString("setCodeId", "2015351");
        JSONObject rectObj = T.ConversionJSON(moduleContext.optJSONObject("rect"));
        int x = rectObj.optInt("x", 0);
        int y = rectObj.optInt("y", 0);
        int w = rectObj.optInt("w", ViewGroup.LayoutParams.MATCH_PARENT);
        int h = rectObj.optInt("h", ViewGroup.LayoutParams.MATCH_PARENT);
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll", true);


        final FrameLayout mBannerContainer = new FrameLayout(moduleContext.getContext());

        final AdView adView = new AdView(moduleContext.getContext(), Id);

        JSONObject addRet = new JSONObject();

        // JSONObject.put declares JSONException, hence the try; with a non-null string key and
        // value it is not expected to fail.
        try {
            addRet.put("tag", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        T.moduleCallBack(moduleContext, true, "banner加载中", addRet, false);

        // The bean keeps both views: the FrameLayout is what gets inserted, moved by setAttr and
        // removed, while the AdView is what closeBanner destroys.
        mBannerContainer.addView(adView);
        addModuleBean.setView(mBannerContainer);

        addModuleBean.setAdView(adView);

        addModuleBean.setTag(tag);
        addModuleBean.setContext(moduleContext);

        // The entry is registered before it is inserted and before the listener is set, so a
        // failure or close event can already find it by tag.
        T.banners.add(addModuleBean);


        // Zero width or height counts as unset and becomes MATCH_PARENT, the same as an omitted
        // value.
        if (w == 0) {
            w = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        if (h == 0) {
            h = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        final RelativeLayout.LayoutParams  rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;
        insertViewToCurWindow(mBannerContainer, rlp, fixedOn, fixed, needVerScroll);

        adView.setListener(new AdViewListener() {
            public void onAdSwitch() {
            }

            public void onAdShow(JSONObject info) {
                T.moduleCallBack(moduleContext, true, "banner展示", false);
            }

            public void onAdReady(AdView adView) {
            }

            // Failure and close both look the entry up again by this call's tag option, so they
            // remove whichever banner currently holds that tag.
            public void onAdFailed(String reason) {
                T.moduleCallBack(moduleContext, false, reason, false);
                jsmethod_closeBannerAd(moduleContext);
            }

            public void onAdClick(JSONObject info) {
                T.moduleCallBack(moduleContext, true, "banner点击", false);
            }

            public void onAdClose(JSONObject arg0) {
                T.moduleCallBack(moduleContext, true, "bannerClose", false);
                jsmethod_closeBannerAd(moduleContext);
            }
        });
    }

    /**
     * Removes the frame, destroys the AdView if one was stored, and drops the entry from
     * T.banners; the close flag only decides whether moduleContext gets the closed message.
     */
    private void closeBanner(ModuleBean moduleBean, boolean close, UZModuleContext moduleContext) {
        removeViewFromCurWindow(moduleBean.getView());
        if (moduleBean.getAdView() != null) {
            moduleBean.getAdView().destroy();
        }

        if (close) {
            T.moduleCallBack(moduleContext, true, "bannerAd已关闭");
        }

        T.banners.remove(moduleBean);
    }

    /**
     * An unknown tag reports failure instead of succeeding silently.
     */
    public void jsmethod_closeBannerAd(final UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag", "_default");
        ModuleBean moduleBean = T.getItemForKey(T.banners, tag);
        if (moduleBean == null) {
            T.moduleCallBack(moduleContext, false, "无此tag");
        } else {
            closeBanner(moduleBean, true, moduleContext);
        }
    }

    public void jsmethod_showInteractionAd(final UZModuleContext moduleContext) {
        String Id = moduleContext.optString("setCodeId", "2403633");
        T.moduleCallBack(moduleContext, true, "插屏广告加载中", false);
        // The listener is attached only when the ad object is created, so its callbacks keep
        // reporting to the context of that first call until onAdDismissed clears mInterAd.
        if(mInterAd == null){
            mInterAd = new InterstitialAd(moduleContext.getContext(), Id);
            mInterAd.setListener(new InterstitialAdListener() {
                @Override
                public void onAdReady() {
                    T.moduleCallBack(moduleContext, true, "view已添加", false);
                    // Showing starts as soon as the SDK reports ready, on the module's activity,
                    // with no separate show call needed.
                    mInterAd.showAd(activity());
                }

                @Override
                public void onAdPresent() {
                    T.moduleCallBack(moduleContext, true, "插屏广告展示", false);
                }

                @Override
                public void onAdClick(InterstitialAd interstitialAd) {
                    T.moduleCallBack(moduleContext, true, "插屏广告点击", false);
                }

                @Override
                public void onAdDismissed() {
                    // Destroying and nulling here lets the next call build a fresh ad with a
                    // listener bound to its own context.
                    mInterAd.destroy();
                    mInterAd = null;
                    T.moduleCallBack(moduleContext, true, "插屏广告消失");
                }

                @Override
                public void onAdFailed(String reason) {
                    T.moduleCallBack(moduleContext, false, reason);
                }
            });
        }
        mInterAd.loadAd();
        // Load once more after 1.5 seconds, unless a dismiss has cleared the ad by then
        runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (mInterAd != null) {
                    mInterAd.loadAd();
                }
            }
        },1500);
    }

    /**
     * Each call builds a new RewardVideoAd and overwrites the field, with a listener bound to this
     * call's context; useSurfaceView defaults to false.
     */
    public void jsmethod_loadRewardVideoAd(final UZModuleContext moduleContext) {
        String Id = moduleContext.optString("setCodeId", "5925490");
        T.moduleCallBack(moduleContext, true, "激励视频加载中", false);
        mRewardVideoAd = new RewardVideoAd(moduleContext.getContext(), Id, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                T.moduleCallBack(moduleContext, true, "激励视频展示", false);
            }

            @Override
            public void onAdClick() {
                T.moduleCallBack(moduleContext, true, "激励视频点击", false);
            }

            @Override
            public void onAdClose(float v) {
                T.moduleCallBack(moduleContext, true, "激励视频关闭");
                // Clearing after close makes a later show answer with the "load first" message
                // until load is called again.
                mRewardVideoAd = null;
            }

            @Override
            public void onAdFailed(String reason) {
                T.moduleCallBack(moduleContext, false, reason);
                mRewardVideoAd = null;
            }

            @Override
            public void onVideoDownloadSuccess() {
                T.moduleCallBack(moduleContext, true, "激励视频缓存完成", false);
            }

            @Override
            public void onVideoDownloadFailed() {
                T.moduleCallBack(moduleContext, false, "加载失败");
                mRewardVideoAd = null;
            }

            @Override
            public void playCompletion() {
                T.moduleCallBack(moduleContext, true, "激励视频播放完", false);
            }
        },moduleContext.optBoolean("useSurfaceView",false));

        mRewardVideoAd.load();
    }

    /**
     * Shows only when the ad exists and the SDK reports it ready. Example: after onAdClose the
     * field is null, so show gets the "load first" message; an ad that is still set but not ready
     * gets the other message instead.
     */
    public void jsmethod_showRewardVideoAd(final UZModuleContext moduleContext) {
        boolean isReady = mRewardVideoAd != null && mRewardVideoAd.isReady();
        if (isReady) {
            mRewardVideoAd.show();
            T.moduleCallBack(moduleContext, true, "展示广告");
        } else {
            T.moduleCallBack(moduleContext, false, mRewardVideoAd != null ? "广告已过期" : "请先加载广告");
        }
    }

    /**
     * Follows the same load/show pattern as the reward video, with the field overwritten on every
     * call.
     */
    public void jsmethod_loadFullScreenVideoAd(final UZModuleContext moduleContext) {
        String Id = moduleContext.optString("setCodeId", "7339862");
        T.moduleCallBack(moduleContext, true, "全屏视频加载中", false);
        mFullScreenVideoAd = new FullScreenVideoAd(moduleContext.getContext(), Id, new FullScreenVideoAd.FullScreenVideoAdListener() {

            @Override
            public void onAdShow() {
                T.moduleCallBack(moduleContext, true, "全屏视频展示", false);
            }

            @Override
            public void onAdClick() {
                T.moduleCallBack(moduleContext, true, "全屏视频点击", false);
            }

            @Override
            public void onAdClose(float v) {
                T.moduleCallBack(moduleContext, true, "全屏视频关闭");
                mFullScreenVideoAd = null;
            }

            @Override
            public void onAdFailed(String reason) {
                T.moduleCallBack(moduleContext, false, reason);
                mFullScreenVideoAd = null;
            }

            @Override
            public void onVideoDownloadSuccess() {
                T.moduleCallBack(moduleContext, true, "全屏视频缓存完成", false);
            }

            @Override
            public void onVideoDownloadFailed() {
                T.moduleCallBack(moduleContext, false, "加载失败");
                mFullScreenVideoAd = null;
            }

            @Override
            public void playCompletion() {
                T.moduleCallBack(moduleContext, true, "全屏视频播放完", false);
            }

            // A skip only reports an event; the field is cleared only by close, failure or a
            // failed download.
            @Override
            public void onAdSkip(float v) {
                T.moduleCallBack(moduleContext, true, "全屏视频跳过", false);
            }
        },moduleContext.optBoolean("useSurfaceView",false));

        mFullScreenVideoAd.load();
    }

    public void jsmethod_showFullScreenVideoAd(final UZModuleContext moduleContext) {
        boolean isReady = mFullScreenVideoAd != null && mFullScreenVideoAd.isReady();
        if (isReady) {
            mFullScreenVideoAd.show();
            T.moduleCallBack(moduleContext, true, "展示广告");
        } else {
            T.moduleCallBack(moduleContext, false, mFullScreenVideoAd != null ? "广告已过期" : "请先加载广告");
        }
    }

    /**
     * One native feed per tag; an existing entry with this tag is closed first without a closed
     * message to its caller.
     */
    public void jsmethod_showNativeExpressAd(final UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag", "_default");
        ModuleBean moduleBean = T.getItemForKey(T.nativeExpressADs, tag);
        if (moduleBean != null) {
            closenativeExpressAD(moduleBean, false, moduleBean.getContext());
        }

        final ModuleBean addModuleBean = new ModuleBean();

        String Id = moduleContext.optString("setCodeId", "6481012");
        JSONObject rectObj = T.ConversionJSON(moduleContext.optJSONObject("rect"));
        int x = rectObj.optInt("x", 0);
        int y = rectObj.optInt("y", 0);
        int w = rectObj.optInt("w", ViewGroup.LayoutParams.MATCH_PARENT);
        // Height defaults to 300 instead of MATCH_PARENT, and a zero height also becomes 300 when
        // the ad is placed.
        final int h = rectObj.optInt("h", 300);
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll", true);
        // Each call gets its own adapter and inflated layout, so separate tags never share one
        // list.
        final CustomAdapter mAdapter = new CustomAdapter();
        final RelativeLayout feedLayout = (RelativeLayout) View.inflate(moduleContext.getContext(), R.layout.mo_zybaiduad_activity_recyclerview, null);
        RecyclerView mRecyclerView = feedLayout.findViewById(R.id.mo_zybaiduad_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(moduleContext.getContext()));
        mRecyclerView.setAdapter(mAdapter);

        JSONObject addRet = new JSONObject();

        try {
            addRet.put("tag", tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The timeoutMillis option is multiplied by 1000 before it reaches the manager, so the
        // default of 30 is passed as 30000; isCacheVideo defaults to true.
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(moduleContext.getContext(), Id, moduleContext.optBoolean("isCacheVideo", true), moduleContext.optInt("timeoutMillis",30) * 1000);
        mBaiduNativeManager.setCacheVideoOnlyWifi(moduleContext.optBoolean("cacheVideoOnlyWifi", true));
        T.moduleCallBack(moduleContext, true, "信息流广告加载中", addRet, false);

        mBaiduNativeManager.loadFeedAd(null, new BaiduNativeManager.NativeLoadListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> ads) {
                // A load whose entry was closed or replaced meanwhile is dropped.
                if (!T.nativeExpressADs.contains(addModuleBean)) {
                    return;
                }
                // Only the first response is used. The layout is inserted only on this path, so
                // nothing appears on screen until a load succeeds.
                if (ads != null && !ads.isEmpty()) {
                    final NativeResponse ad = ads.get(0);
                    final RelativeLayout.LayoutParams  rlp = new RelativeLayout.LayoutParams(w == 0 ? RelativeLayout.LayoutParams.MATCH_PARENT : w, h == 0 ? 300 : h);
                    rlp.leftMargin = x;
                    rlp.topMargin = y;
                    insertViewToCurWindow(feedLayout, rlp, fixedOn, fixed, needVerScroll);

                    addModuleBean.setNativeResponse(ad);

                    // The adapter receives the response together with this call's context, tag and
                    // module, so the ad's own events can be reported to this caller.
                    mAdapter.addADViewToPosition(ad, moduleContext, tag, ZyBaiduAd.this);
                } else {
                    T.moduleCallBack(moduleContext, false, "加载失败", false);
                    // An empty or null result counts as failure; the entry is closed with its
                    // stored context, which is this call's context.
                    closenativeExpressAD(addModuleBean, true, addModuleBean.getContext());
                }
            }

            @Override
            public void onLoadFail(String message, String code) {
                T.moduleCallBack(moduleContext, false, code + ":" + message, false);
                // Failure closes the entry only while it is still registered, through the
                // tag-based close; that close acts on whichever entry currently holds this call's
                // tag.
                if (T.nativeExpressADs.contains(addModuleBean)) {
                    jsmethod_closeNativeExpressAd(moduleContext);
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {

            }

            @Override
            public void onVideoDownloadSuccess() {
                T.moduleCallBack(moduleContext, true, "信息流视频加载成功", false);
            }

            @Override
            public void onVideoDownloadFailed() {
                T.moduleCallBack(moduleContext, true, "信息流视频加载失败", false);
            }

            @Override
            public void onLpClosed() {

            }
        });

        // These steps run after loadFeedAd returns, and the contains check in the listener sees
        // the entry only once the add below has happened.
        addModuleBean.setView(feedLayout);

        addModuleBean.setTag(tag);
        addModuleBean.setContext(moduleContext);

        T.nativeExpressADs.add(addModuleBean);
    }

    /**
     * The view is inserted only after a successful load, so this can run for a layout that was
     * never placed; any exception from the removal is swallowed so the entry is still dropped from
     * the list.
     */
    private void closenativeExpressAD(ModuleBean moduleBean, boolean close, UZModuleContext moduleContext) {
        try {
            removeViewFromCurWindow(moduleBean.getView());
        } catch (Exception ignored) {
        }
        if (close) {
            T.moduleCallBack(moduleContext, true, "信息流已关闭");
        }
        T.nativeExpressADs.remove(moduleBean);
    }

    public void jsmethod_closeNativeExpressAd(final UZModuleContext moduleContext) {
        String tag = moduleContext.optString("tag", "_default");
        if (tag.equals("all")) {
            // With "all", every view is removed and each entry's own context gets the closed
            // message, then the list is cleared and the caller gets a summary message.
            for (int i = 0; i < T.nativeExpressADs.size(); i++) {
                removeViewFromCurWindow(T.nativeExpressADs.get(i).getView());
                T.moduleCallBack(T.nativeExpressADs.get(i).getContext(), true, "信息流已关闭");
            }
            T.nativeExpressADs.clear();
            T.moduleCallBack(moduleContext, true, "所有信息流已关闭");
        } else {
            ModuleBean moduleBean = T.getItemForKey(T.nativeExpressADs, tag);
            if (moduleBean == null) {
                T.moduleCallBack(moduleContext, false, "无此tag");
            } else {
                // The closed message goes to the context that showed the entry, not to the context
                // that asked for the close.
                closenativeExpressAD(moduleBean, true, moduleBean.getContext());
            }
        }
    }


    /**
     * Moves an existing banner or native entry by removing its view and inserting it again with
     * new layout params.
     */
    public void jsmethod_setAttr(final UZModuleContext moduleContext) {
        String type = moduleContext.optString("type", "");
        if (type.equals("banner") || type.equals("nativeExpress")) {
            String tag = moduleContext.optString("tag", "_default");
            ModuleBean moduleBean = T.getItemForKey(type.equals("banner") ? T.banners : (type.equals("nativeExpress") ? T.nativeExpressADs : null), tag);
            if (moduleBean != null) {
                JSONObject rectObj = T.ConversionJSON(moduleContext.optJSONObject("rect"));
                int x = rectObj.optInt("x", 0);
                int y = rectObj.optInt("y", 0);
                int w = rectObj.optInt("w", ViewGroup.LayoutParams.MATCH_PARENT);
                int h = rectObj.optInt("h", ViewGroup.LayoutParams.MATCH_PARENT);
                // Placement flags fall back to the options of the call that first showed the
                // entry, but rect does not: an omitted w or h becomes MATCH_PARENT here, even for
                // a native entry first shown at a height of 300.
                String fixedOn = moduleContext.optString("fixedOn", moduleBean.getContext().optString("fixedOn"));
                boolean fixed = moduleContext.optBoolean("fixed", moduleBean.getContext().optBoolean("fixed", true));
                boolean needVerScroll = moduleContext.optBoolean("needVerScroll", moduleBean.getContext().optBoolean("needVerScroll", true));

                removeViewFromCurWindow(moduleBean.getView());
                if (w == 0) {
                    w = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                if (h == 0) {
                    h = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                final RelativeLayout.LayoutParams  rlp = new RelativeLayout.LayoutParams(w, h);
                rlp.leftMargin = x;
                rlp.topMargin = y;
                insertViewToCurWindow(moduleBean.getView(), rlp, fixedOn, fixed, needVerScroll);

            }

            // A valid type whose tag has no entry also ends here with interrupt, without reporting
            // a failure.
            moduleContext.interrupt();
        } else {
            T.moduleCallBack(moduleContext, false, "type只能为banner、nativeExpress");
        }
    }
    public void jsmethod_showVideoPatchAd(final UZModuleContext moduleContext) {
        // Any previous patch container is removed first, without a callback.
        if (mVideoPatchContainer != null) {
            mVideoPatchContainer.removeAllViews();
            removeViewFromCurWindow(mVideoPatchContainer);
            mVideoPatchContainer = null;

            if (videoPatchAd != null) {
                videoPatchAd = null;
            }
        }

        String Id = moduleContext.optString("setCodeId", "2058634");

        JSONObject rectObj = T.ConversionJSON(moduleContext.optJSONObject("rect"));
        int x = rectObj.optInt("x", 0);
        int y = rectObj.optInt("y", 0);
        int w = rectObj.optInt("w", ViewGroup.LayoutParams.MATCH_PARENT);
        int h = rectObj.optInt("h", ViewGroup.LayoutParams.MATCH_PARENT);
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);
        boolean needVerScroll = moduleContext.optBoolean("needVerScroll", true);

        mVideoPatchContainer = new RelativeLayout(moduleContext.getContext());

        // Zero width or height becomes MATCH_PARENT on screen, the same as an omitted value.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w == 0 ? RelativeLayout.LayoutParams.MATCH_PARENT : w, h == 0 ? RelativeLayout.LayoutParams.MATCH_PARENT : h);

        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;

        // The same params are set on the container and passed to insertViewToCurWindow.
        mVideoPatchContainer.setLayoutParams(layoutParams);
        insertViewToCurWindow(mVideoPatchContainer, layoutParams, fixedOn, fixed, needVerScroll);

        T.moduleCallBack(moduleContext, true, "贴片广告加载中", false);
        videoPatchAd = new PatchVideoNative(moduleContext.getContext(), Id,
                mVideoPatchContainer, new PatchVideoNative.IPatchVideoNativeListener() {
            @Override
            public void onAdLoad(String jsonArray) {
                // Mute is applied once the ad has loaded, and videoMute defaults to false.
                videoPatchAd.setVideoMute(moduleContext.optBoolean("videoMute", false));
                T.moduleCallBack(moduleContext, true, "贴片广告加载成功", false);
            }

            @Override
            public void onAdFailed(NativeErrorCode nativeErrorCode) {
                T.moduleCallBack(moduleContext, false, nativeErrorCode, false);
                // After a failure the container is removed through closeVideoPatchAd, which also
                // sends its closed message.
                jsmethod_closeVideoPatchAd(moduleContext);
            }

            @Override
            public void playCompletion() {
                T.moduleCallBack(moduleContext, true, "贴片广告播放完", false);
            }

            @Override
            public void playError() {
                T.moduleCallBack(moduleContext, false, "播放错误");
                // A play error drops the ad object but leaves the container on screen until
                // closeVideoPatchAd runs.
                videoPatchAd = null;
            }

            @Override
            public void onAdShow() {
                T.moduleCallBack(moduleContext, true, "贴片广告展示", false);
            }

            @Override
            public void onAdClick() {
                T.moduleCallBack(moduleContext, true, "贴片广告点击", false);
            }
        });

        // The request gets the rect w and h as read, while the on-screen params above had zero
        // replaced by MATCH_PARENT; downloadAppConfirmPolicy defaults to 1.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(w)
                .setHeight(h)
                .downloadAppConfirmPolicy(
                        moduleContext.optInt("downloadAppConfirmPolicy", 1))
                .build();
        videoPatchAd.requestAd(requestParameters);
    }

    /**
     * Does nothing and reports nothing when no patch container is placed.
     */
    public void jsmethod_closeVideoPatchAd(final UZModuleContext moduleContext) {
        if (mVideoPatchContainer != null) {
            mVideoPatchContainer.removeAllViews();
            removeViewFromCurWindow(mVideoPatchContainer);
            mVideoPatchContainer = null;

            if (videoPatchAd != null) {
                videoPatchAd = null;
            }

            T.moduleCallBack(moduleContext, true, "贴片广告已关闭");
        }
    }
}
