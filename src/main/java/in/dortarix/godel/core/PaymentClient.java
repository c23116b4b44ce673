package in.dortarix.godel.core;

import android.content.Context;

import in.dortarix.godel.d.JsonMapper;
import in.dortarix.godel.d.Logger;

import java.util.HashMap;
import java.util.Map;

public class PaymentClient {
    private static final String TAG = "in.dortarix.godel.c.g";
    private final Context context;

    public PaymentClient(Context context) {
        this.context = context;
    }

    public Map<String, Object> payWithCard(String merchantId, String orderId, CardDetails cardDetails, boolean saveInLocker) {
        Map<String, Object> queryParams = new HashMap();
        queryParams.put("merchantId", merchantId);
        queryParams.put("orderId", orderId);
        queryParams.put("cardNumber", cardDetails.getName());
        queryParams.put("cardSecurityCode", cardDetails.getToken());
        queryParams.put("cardExpMonth", cardDetails.getMinLength() < 10 ? String.format("0%s", new Object[]{Integer.valueOf(cardDetails.getMinLength())}) : Integer.valueOf(cardDetails.getMinLength()));
        queryParams.put("cardExpYear", cardDetails.getMaxLength());
        queryParams.put("dortarixLockerSave", Boolean.valueOf(saveInLocker));
        queryParams.put("redirect", "false");
        String jsonStr = new String(HttpUtil2.postForm("https://api.payments.example/payment/handlePay", queryParams));
        Logger.debug("Godel", "Response for handlePay: " + jsonStr);
        Logger.debug(TAG, jsonStr);
        return JsonMapper.parseMap(jsonStr);
    }

    public Map<String, Object> payWithToken(String merchantId, String orderId, StringPair cardToken) {
        Map<String, Object> queryParams = new HashMap();
        queryParams.put("merchantId", merchantId);
        queryParams.put("orderId", orderId);
        queryParams.put("cardToken", cardToken.getName());
        queryParams.put("cardSecurityCode", cardToken.getValue());
        queryParams.put("expressCheckout", "true");
        queryParams.put("redirect", "false");
        String jsonStr = new String(HttpUtil2.postForm("https://api.payments.example/payment/handlePay", queryParams));
        Logger.debug(TAG, jsonStr);
        return JsonMapper.parseMap(jsonStr);
    }
}
