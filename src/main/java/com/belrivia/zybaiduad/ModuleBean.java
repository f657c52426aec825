/*
 * Holds one on-screen ad. T's banner and feed lists store these objects and find them by tag
 * through getTag().equals, so any entry put in those lists needs a non-null tag.
 */
package com.belrivia.zybaiduad;

import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.AdView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/** One banner or feed ad on screen: its view, tag, the call that showed it and its SDK object. */
public class ModuleBean {
    private View view;
    private AdView adView;
    private String tag;
    private UZModuleContext context;
    private NativeResponse nativeResponse;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public AdView getAdView() {
        return adView;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public UZModuleContext getContext() {
        return context;
    }

    public void setContext(UZModuleContext context) {
        this.context = context;
    }

    public void setNativeResponse(NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
    }
}
