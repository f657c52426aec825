/* Stand-in for the Baidu Mobads SDK's splash listener (the SDK is not here). */
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdDismissed();

    void onAdClick();

    void onLpClosed();
}
