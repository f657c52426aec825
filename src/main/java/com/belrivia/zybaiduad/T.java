package com.belrivia.zybaiduad;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The module's shared state: the live banners and feed ads, keyed by tag, and the answer to the
 * JavaScript callback.
 */
public class T {
    /**
     * Static, so these lists are shared by every module instance in the process and keep their
     * entries until removed.
     */
    public static List<ModuleBean> banners = new ArrayList<>();
    public static List<ModuleBean> nativeExpressADs = new ArrayList<>();

    /** The entry with that tag, or null. */
    public static ModuleBean getItemForKey(List<ModuleBean> list, String tag) {
        // The first match wins; a null tag argument matches nothing, but an entry with a null tag
        // throws NullPointerException.
        for (ModuleBean moduleBean : list) {
            if (moduleBean.getTag().equals(tag)) {
                return moduleBean;
            }
        }
        return null;
    }

    /** The object itself, or an empty one where the call gave none. */
    public static JSONObject ConversionJSON(JSONObject json) {
        return json == null ? new JSONObject() : json;
    }

    public static void moduleCallBack(UZModuleContext moduleContext, boolean status, Object msg) {
        moduleCallBack(moduleContext, status, msg, true);
    }

    public static void moduleCallBack(UZModuleContext moduleContext, boolean status, Object msg, boolean deleteCallback) {
        moduleCallBack(moduleContext, status, msg, null, deleteCallback);
    }

    /**
     * Answers {"status": status, "msg": msg} plus the fields of ret, through success when status is
     * true and error otherwise. deleteCallback=false keeps the callback open for later events.
     */
    public static void moduleCallBack(UZModuleContext moduleContext, boolean status, Object msg, JSONObject ret,
                                      boolean deleteCallback) {
        JSONObject result = new JSONObject();
        try {
            if (ret != null) {
                // ret is copied first, so a status or msg key in it is overwritten by the values
                // put below.
                for (Iterator<String> keys = ret.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    result.put(key, ret.get(key));
                }
            }
            result.put("status", status);
            result.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status) {
            moduleContext.success(result, deleteCallback);
        } else {
            moduleContext.error(result, null, deleteCallback);
        }
    }
}
