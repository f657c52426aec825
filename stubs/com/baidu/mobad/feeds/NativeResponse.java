/* Stand-in for the Baidu Mobads SDK's feed ad (the SDK is not here): its title and description are
 * made from the placement id. No impression is sent and no landing page opens here. */
package com.baidu.mobad.feeds;

import android.view.View;

public class NativeResponse {
    private final String codeId;

    NativeResponse(String codeId) {
        this.codeId = codeId;
    }

    public String getTitle() {
        return "feed " + codeId;
    }

    public String getDesc() {
        return "stand-in feed ad of placement " + codeId;
    }

    public void recordImpression(View view) {
    }

    public void handleClick(View view) {
    }
}
