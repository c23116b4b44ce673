// Stand-in for the Wibmo in-app payment SDK: the paying device, filled in by the SDK (can't be had here: billing, needs the Wibmo app and servers).
package com.meltelix.wibmo.sdk.inapp.pojo;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private String deviceModel = android.os.Build.MODEL;
    private String osVersion = android.os.Build.VERSION.RELEASE;

    @Override
    public String toString() {
        return "DeviceInfo{" + deviceModel + ", " + osVersion + "}";
    }
}
