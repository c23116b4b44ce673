// Stand-in for the Wibmo in-app payment SDK: no payment can be made here, so an in-app payment answers unpaid: the
// caller's onActivityResult gets, on the main thread's next turn, RESULT_CANCELED with ResCode 204 (aborted) (can't be had here: billing, needs the Wibmo app and servers).
package com.meltelix.wibmo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.meltelix.wibmo.sdk.inapp.pojo.DeviceInfo;
import com.meltelix.wibmo.sdk.inapp.pojo.WPayInitRequest;
import com.meltelix.wibmo.sdk.inapp.pojo.WPayResponse;

import java.lang.reflect.Method;

public class WibmoSDK {
    public static final int REQUEST_CODE_IAP_PAY = 24672;

    public static void init(Context context) {
    }

    public static void startForInApp(final Activity activity, WPayInitRequest request) {
        request.setDeviceInfo(new DeviceInfo());
        final Intent result = new Intent()
                .putExtra("ResCode", "204")
                .putExtra("ResDesc", "Transaction aborted")
                .putExtra("MerTxnId", request.getTransactionInfo().getMerTxnId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_IAP_PAY, Activity.RESULT_CANCELED, result);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public static WPayResponse processInAppResponseWPay(Intent data) {
        WPayResponse response = new WPayResponse();
        if (data != null) {
            response.setResCode(data.getStringExtra("ResCode"));
            response.setResDesc(data.getStringExtra("ResDesc"));
            response.setWibmoTxnId(data.getStringExtra("WibmoTxnId"));
            response.setDataPickUpCode(data.getStringExtra("DataPickUpCode"));
        }
        return response;
    }
}
