/* Stand-in for the Baidu Mobads SDK's settings (the SDK is not here). */
package com.baidu.mobads;

public class AdSettings {
    public static boolean supportHttps;

    public static void setSupportHttps(boolean supportHttps) {
        AdSettings.supportHttps = supportHttps;
    }
}
