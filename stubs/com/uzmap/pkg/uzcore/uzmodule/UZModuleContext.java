/* Stand-in for the APICloud engine's call context (the engine is not here): one JavaScript call's
 * JSON parameters and its callback, which whoever makes the context hands in. */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

public class UZModuleContext {
    /** The JavaScript callback: ret and err of one result, and whether the call ends with it. */
    public interface Callback {
        void on(JSONObject ret, JSONObject err, boolean deleteCallback);
    }

    private final Context context;
    private final JSONObject params;
    private final Callback callback;

    public UZModuleContext(Context context, JSONObject params, Callback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public String optString(String name, String fallback) {
        return params.optString(name, fallback);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return params.optBoolean(name, fallback);
    }

    public int optInt(String name, int fallback) {
        return params.optInt(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public Context getContext() {
        return context;
    }

    /** Ends the call with no result: the callback hears nothing. */
    public void interrupt() {
    }

    public void success(JSONObject ret, boolean deleteCallback) {
        callback.on(ret, null, deleteCallback);
    }

    public void error(JSONObject ret, JSONObject err, boolean deleteCallback) {
        callback.on(ret, err, deleteCallback);
    }
}
