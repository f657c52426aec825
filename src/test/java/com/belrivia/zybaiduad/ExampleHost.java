package com.belrivia.zybaiduad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the APICloud engine's part, and no more: an Activity, the UZWebView over it and the module,
 * then the calls of the JSON file named by -Dcalls, each invoked as jsmethod_&lt;method&gt; with its
 * params, the main looper then run for its "wait" seconds. Prints every callback the module sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void play() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZyBaiduAd module = new ZyBaiduAd(new UZWebView(activity));
        // -Dcalls names a UTF-8 file holding a JSON array, e.g. [{"method": "init", "params":
        // {"appId": "a1"}}, {"method": "showBannerAd", "params": {"tag": "b"}, "wait": 0.3}].
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("calls"))),
                StandardCharsets.UTF_8));
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            final String method = call.getString("method");
            // params may be left out; the method then gets an empty object.
            JSONObject params = call.has("params") ? call.getJSONObject("params") : new JSONObject();
            UZModuleContext context = new UZModuleContext(activity, params,
                    (ret, err, deleteCallback) -> System.out.println(method + " " + ret + " " + err));
            // Only a public method taking one UZModuleContext matches; any other name throws
            // NoSuchMethodException and ends the run.
            ZyBaiduAd.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
            // wait is in seconds: 0.3 idles the looper 300 ms. Left out it is 0, so a delayed
            // answer arrives in a later call's wait or not at all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (call.optDouble("wait", 0) * 1000)));
        }
    }
}
