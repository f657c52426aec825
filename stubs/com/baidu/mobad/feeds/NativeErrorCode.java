/* Stand-in for the Baidu Mobads SDK's error codes (the SDK is not here): what a request lacks. */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    APP_ID_MISSING("no app id: init was not called"),
    CODE_ID_MISSING("no placement id: setCodeId is empty");

    public final String reason;

    NativeErrorCode(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return name() + ": " + reason;
    }
}
