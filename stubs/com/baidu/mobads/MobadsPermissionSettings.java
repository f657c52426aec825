/* Stand-in for the Baidu Mobads SDK's permission flags (the SDK is not here). */
package com.baidu.mobads;

public class MobadsPermissionSettings {
    public static boolean readDeviceID, appList, location, storage;

    public static void setPermissionReadDeviceID(boolean permission) {
        readDeviceID = permission;
    }

    public static void setPermissionAppList(boolean permission) {
        appList = permission;
    }

    public static void setPermissionLocation(boolean permission) {
        location = permission;
    }

    public static void setPermissionStorage(boolean permission) {
        storage = permission;
    }
}
