/*
 * Drives the module the way the APICloud engine would, under Robolectric, while the ad SDK classes
 * answer requests 200 ms later on the main looper. Each test calls jsmethod_ methods and advances
 * the looper with run. It then compares the callback messages collected in heard with the expected
 * ones, and counts the children of the web view's window. Tests close the banners and feeds they
 * open, so T's static lists end up empty again.
 */
package com.belrivia.zybaiduad;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.MobadsPermissionSettings;
import com.belrivia.zypangolinAd.R;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZyBaiduAdTest {
    private Activity activity;
    /**
     * The RelativeLayout that receives the banner, feed, splash and patch views; tests count its
     * children.
     */
    private RelativeLayout window;
    private ZyBaiduAd module;
    /** The msg of each callback, "!" before those sent through error. */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // setup() takes the Activity through create, start and resume, so its content view exists
        // to hold ad layers.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UZWebView webView = new UZWebView(activity);
        window = webView.window;
        module = new ZyBaiduAd(webView);
        // init runs before each test so that ad requests find an app id and do not fail with
        // APP_ID_MISSING. heard is then cleared of init's callback.
        module.jsmethod_init(call("{}"));
        heard.clear();
    }

    /**
     * Each call gets its own context. A callback is recorded as its msg, with "!" in front when
     * status is false, which is the case T.moduleCallBack sends through error.
     */
    private UZModuleContext call(String params) throws Exception {
        return new UZModuleContext(activity, new JSONObject(params),
                (ret, err, deleteCallback) -> heard.add((ret.optBoolean("status") ? "" : "!") + ret.opt("msg")));
    }

    private void run(long millis) {
        // Advances the main looper's clock and runs every task due within millis. 300 ms is enough
        // for one request answered at 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The close button of the ad layer over the Activity's content. */
    private View layerClose() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The newest child of content is the ad layer. Inside it, child 0 is the ad's text and
        // child 1 its close button, which exists only for ads shown with a close listener.
        return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(1);
    }

    @Test
    public void getVersions() throws Exception {
        module.jsmethod_getVersions(call("{}"));
        // The version arrives as the msg of a single success callback.
        assertEquals(asList("5.97"), heard);
    }

    @Test
    public void requestPermissionIfNecessaryTurnsOnTheFourFlagsWithNoCallback() throws Exception {
        // The flags are cleared first, so the assertion proves that the call set all four.
        MobadsPermissionSettings.readDeviceID = MobadsPermissionSettings.appList = false;
        MobadsPermissionSettings.location = MobadsPermissionSettings.storage = false;
        module.jsmethod_requestPermissionIfNecessary(call("{}"));
        assertTrue(MobadsPermissionSettings.readDeviceID && MobadsPermissionSettings.appList
                && MobadsPermissionSettings.location && MobadsPermissionSettings.storage);
        // The method sends no callback, so heard stays empty.
        assertEquals(0, heard.size());
    }

    @Test
    public void init() throws Exception {
        module.jsmethod_init(call("{\"appId\": \"a1\", \"useHttps\": false}"));
        assertEquals(asList("初始化完成"), heard);
        assertEquals(false, AdSettings.supportHttps);
    }

    @Test
    public void splashShowsFullscreenAndClosing() throws Exception {
        // Even with a 0×0 rect the splash view is added, and the window holds one child
        // afterwards.
        module.jsmethod_showSplashAd(call("{\"rect\": {\"x\": 0, \"y\": 0, \"w\": 0, \"h\": 0}}"));
        // 300 ms passes the 200 ms answer, so loading, adding and presenting have all been
        // reported.
        run(300);
        assertEquals(asList("开屏广告加载中", "view已添加", "开屏广告展示"), heard);
        assertEquals(1, window.getChildCount());
        // Showing the splash makes the Activity's window fullscreen, and closing it must clear the
        // flag again.
        assertEquals(FLAG_FULLSCREEN, activity.getWindow().getAttributes().flags & FLAG_FULLSCREEN);
        module.jsmethod_closeSplashAd(call("{}"));
        // The close answer is the fourth callback, after the three from showing.
        assertEquals("splashAd已关闭", heard.get(3));
        assertEquals(0, window.getChildCount());
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_FULLSCREEN);
    }

    @Test
    public void splashDismissedAfterItsCountdownIsRemoved() throws Exception {
        module.jsmethod_showSplashAd(call("{}"));
        // 6000 ms passes the 200 ms answer plus the 5000 ms countdown, so the splash dismisses
        // itself at 5200 ms. The module then reports the dismissal followed by the close.
        run(6000);
        assertEquals(asList("开屏广告加载中", "view已添加", "开屏广告展示", "开屏广告关闭", "splashAd已关闭"), heard);
        assertEquals(0, window.getChildCount());
        assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_FULLSCREEN);
    }

    @Test
    public void bannerShownAndClosedByTag() throws Exception {
        module.jsmethod_showBannerAd(call("{\"tag\": \"b\"}"));
        run(300);
        assertEquals(asList("banner加载中", "banner展示"), heard);
        assertEquals(1, window.getChildCount());
        module.jsmethod_closeBannerAd(call("{\"tag\": \"b\"}"));
        assertEquals("bannerAd已关闭", heard.get(2));
        assertEquals(0, window.getChildCount());
        // Closing by tag also removes the entry from T.banners.
        assertEquals(0, T.banners.size());
    }

    @Test
    public void secondBannerOnATagReplacesTheFirst() throws Exception {
        module.jsmethod_showBannerAd(call("{\"tag\": \"r\"}"));
        // The second show comes before the first request is answered. After both answers, only one
        // banner is on screen and listed under r.
        module.jsmethod_showBannerAd(call("{\"tag\": \"r\"}"));
        run(300);
        assertEquals(1, window.getChildCount());
        assertEquals(1, T.banners.size());
        // Closed so that T.banners is empty again.
        module.jsmethod_closeBannerAd(call("{\"tag\": \"r\"}"));
    }

    @Test
    public void interstitialShownAndDismissed() throws Exception {
        module.jsmethod_showInteractionAd(call("{}"));
        // After 2000 ms the interstitial has loaded and shown: four callbacks, two of them
        // view-added reports.
        run(2000);
        assertEquals(asList("插屏广告加载中", "view已添加", "插屏广告展示", "view已添加"), heard);
        // Clicking the layer's close button dismisses the ad. The module reports this and clears
        // mInterAd.
        layerClose().performClick();
        assertEquals("插屏广告消失", heard.get(4));
        assertNull(module.mInterAd);
        module.jsmethod_showInteractionAd(call("{}"));
        run(300);
        layerClose().performClick();
        run(2000);
        // Index 8 follows the five callbacks of round one and the three of round two that were
        // heard before the click.
        assertEquals("插屏广告消失", heard.get(8));
        assertNull(module.mInterAd);
    }

    @Test
    public void rewardVideoLoadedShownAndClosed() throws Exception {
        // Showing before any load is refused with an error callback.
        module.jsmethod_showRewardVideoAd(call("{}"));
        module.jsmethod_loadRewardVideoAd(call("{}"));
        run(300);
        module.jsmethod_showRewardVideoAd(call("{}"));
        // A second show of the same loaded video is refused as expired.
        module.jsmethod_showRewardVideoAd(call("{}"));
        // Running 5000 ms lets the shown video play to its end.
        run(5000);
        layerClose().performClick();
        // After a close, the video must be loaded again before it can be shown.
        module.jsmethod_showRewardVideoAd(call("{}"));
        assertEquals(asList("!请先加载广告", "激励视频加载中", "激励视频缓存完成", "激励视频展示", "展示广告", "!广告已过期",
                "激励视频播放完", "激励视频关闭", "!请先加载广告"), heard);
    }

    @Test
    public void fullScreenVideoLoadedShownAndSkipped() throws Exception {
        module.jsmethod_loadFullScreenVideoAd(call("{}"));
        run(300);
        module.jsmethod_showFullScreenVideoAd(call("{}"));
        // 1000 ms is short of the 5000 ms video, so closing now is reported as a skip, not a
        // completion.
        run(1000);
        layerClose().performClick();
        assertEquals(asList("全屏视频加载中", "全屏视频缓存完成", "全屏视频展示", "展示广告", "全屏视频跳过"), heard);
    }

    @Test
    public void nativeFeedShownOnceLoadedAndClosedByTag() throws Exception {
        module.jsmethod_showNativeExpressAd(call("{\"tag\": \"f\", \"setCodeId\": \"61\"}"));
        // The feed's view is added only once the ad is answered, not at the call itself.
        assertEquals(0, window.getChildCount());
        run(300);
        RecyclerView list = window.findViewById(R.id.mo_zybaiduad_recycler_view);
        TextView title = list.getChildAt(0).findViewById(R.id.mo_zybaiduad_item_title);
        // The ad's title, as shown in CustomAdapter's row.
        assertEquals("feed 61", title.getText().toString());
        list.getChildAt(0).performClick();
        // The row's close control closes the whole feed through closeNativeExpressAd.
        list.getChildAt(0).findViewById(R.id.mo_zybaiduad_item_close).performClick();
        assertEquals(asList("信息流广告加载中", "信息流展示", "信息流点击", "信息流已关闭"), heard);
        assertEquals(0, window.getChildCount());
        assertEquals(0, T.nativeExpressADs.size());
        module.jsmethod_showNativeExpressAd(call("{\"tag\": \"f\"}"));
        // The feed is closed before its answer arrives, so running the looper afterwards must not
        // put it on screen.
        module.jsmethod_closeNativeExpressAd(call("{\"tag\": \"f\"}"));
        run(300);
        assertEquals(0, window.getChildCount());
        module.jsmethod_showNativeExpressAd(call("{\"tag\": \"f\", \"setCodeId\": \"\"}"));
        // Two shows on tag f, the first with an empty placement id: exactly one feed ends up on
        // screen and in T.nativeExpressADs.
        module.jsmethod_showNativeExpressAd(call("{\"tag\": \"f\"}"));
        run(300);
        assertEquals(1, window.getChildCount());
        assertEquals(1, T.nativeExpressADs.size());
        module.jsmethod_closeNativeExpressAd(call("{\"tag\": \"f\"}"));
    }

    @Test
    public void closingAllFeedsClosesEach() throws Exception {
        module.jsmethod_showNativeExpressAd(call("{\"tag\": \"a\"}"));
        module.jsmethod_showNativeExpressAd(call("{\"tag\": \"b\"}"));
        run(300);
        assertEquals(2, window.getChildCount());
        // Drops the loading and display callbacks so that only the close reports are compared.
        heard.clear();
        // The tag all closes every feed, each reporting its own close, and then sends one summary
        // callback.
        module.jsmethod_closeNativeExpressAd(call("{\"tag\": \"all\"}"));
        assertEquals(asList("信息流已关闭", "信息流已关闭", "所有信息流已关闭"), heard);
        assertEquals(0, window.getChildCount());
        assertEquals(0, T.nativeExpressADs.size());
    }

    @Test
    public void setAttrMovesABannerKeepingLeftOutOptions() throws Exception {
        module.jsmethod_showBannerAd(call("{\"tag\": \"m\", \"rect\": {\"w\": 100, \"h\": 50}}"));
        // setAttr takes x, y and w from the new rect. The left-out h becomes -1, the value of
        // MATCH_PARENT.
        module.jsmethod_setAttr(call("{\"type\": \"banner\", \"tag\": \"m\", \"rect\": {\"x\": 10, \"y\": 20, \"w\": 200}}"));
        // No run is needed here: the banner's view is in the window as soon as it is shown, before
        // its request is answered.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) window.getChildAt(0).getLayoutParams();
        assertEquals(asList(10, 20, 200, -1), asList(params.leftMargin, params.topMargin, params.width, params.height));
        module.jsmethod_closeBannerAd(call("{\"tag\": \"m\"}"));
    }

    @Test
    public void videoPatchShownPlayedAndClosed() throws Exception {
        module.jsmethod_showVideoPatchAd(call("{\"rect\": {\"w\": 300, \"h\": 200}}"));
        // 5300 ms covers the 200 ms answer, the 5000 ms video and a margin, so playback has
        // completed.
        run(5300);
        // The window's first child is the patch container, which holds the one played video view.
        assertEquals(1, ((ViewGroup) window.getChildAt(0)).getChildCount());
        module.jsmethod_closeVideoPatchAd(call("{}"));
        assertEquals(asList("贴片广告加载中", "贴片广告加载成功", "贴片广告展示", "贴片广告播放完", "贴片广告已关闭"), heard);
        assertEquals(0, window.getChildCount());
    }

    @Test
    public void unknownTagsAndTypesAreRefused() throws Exception {
        module.jsmethod_closeBannerAd(call("{\"tag\": \"none\"}"));
        module.jsmethod_closeNativeExpressAd(call("{\"tag\": \"none\"}"));
        // setAttr accepts only the banner and nativeExpress types.
        module.jsmethod_setAttr(call("{\"type\": \"splash\"}"));
        assertEquals(asList("!无此tag", "!无此tag", "!type只能为banner、nativeExpress"), heard);
    }

    @Test
    public void failedRequestsEndInTheFailureCallbackAndRemoveTheirViews() throws Exception {
        // Each empty setCodeId makes its request fail with CODE_ID_MISSING once answered.
        module.jsmethod_showBannerAd(call("{\"setCodeId\": \"\"}"));
        module.jsmethod_showNativeExpressAd(call("{\"setCodeId\": \"\"}"));
        module.jsmethod_showVideoPatchAd(call("{\"setCodeId\": \"\"}"));
        module.jsmethod_showSplashAd(call("{\"setCodeId\": \"\"}"));
        run(300);
        // Each failure is followed by that ad's close report. The feed's text has no space after
        // the colon because its failure arrives as onLoadFail(reason, code) rather than through
        // the code's toString.
        assertEquals(asList("banner加载中", "信息流广告加载中", "贴片广告加载中", "开屏广告加载中",
                "!CODE_ID_MISSING: no placement id: setCodeId is empty", "bannerAd已关闭",
                "!CODE_ID_MISSING:no placement id: setCodeId is empty", "信息流已关闭",
                "!CODE_ID_MISSING: no placement id: setCodeId is empty", "贴片广告已关闭",
                "!CODE_ID_MISSING: no placement id: setCodeId is empty", "splashAd已关闭"), heard);
        assertEquals(0, window.getChildCount());
        // Failed banners and feeds leave no entries behind in T's lists.
        assertEquals(0, T.banners.size() + T.nativeExpressADs.size());
    }
}
