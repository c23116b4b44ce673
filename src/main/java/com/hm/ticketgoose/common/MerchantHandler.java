/*
 * Asks a hash-generation endpoint to sign a wallet payment init request, then writes the returned
 * hash and merchant transaction id back into that same request. The merchant domain is read once
 * from the URL factory when the class loads, and the static setter can replace it.
 */
package com.hm.ticketgoose.common;

import com.meltelix.wibmo.sdk.inapp.pojo.WPayInitRequest;
import com.meltelix.wibmo.util.HttpUtil;
import com.hm.support.Logger;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.simple.parser.JSONParser;
import org.json.simple.JSONObject;

public class MerchantHandler {

	private static final String TAG = "MerchantHandler";
	private static JSONParser parser = new JSONParser();
	private static String merchantDomain = Url.getFactory().getAPIUrl(UrlId.HDFC_MERCHANT_DOMAIN);

	public static WPayInitRequest generateMessageHash(WPayInitRequest wPayInitRequest) throws IOException {
		String urlString = Url.getFactory().getAPIUrl(UrlId.GENERATE_HASH);
		// The form body sends the merchant transaction id as bookingId. For example, id 42 and
		// amount 100.00 give bookingId=42&merAppData=...&txnAmount=100.00& with a trailing
		// ampersand. A null field makes URLEncoder.encode throw NullPointerException.
		StringBuilder postData = new StringBuilder();
		postData.append(URLEncoder.encode("bookingId", "UTF-8"));
		postData.append("=");
		postData.append(URLEncoder.encode(wPayInitRequest.getTransactionInfo().getMerTxnId(), "UTF-8"));
		postData.append("&");
		postData.append(URLEncoder.encode("merAppData", "UTF-8"));
		postData.append("=");
		postData.append(URLEncoder.encode(wPayInitRequest.getTransactionInfo().getMerAppData(), "UTF-8"));
		postData.append("&");
		postData.append(URLEncoder.encode("txnAmount", "UTF-8"));
		postData.append("=");
		postData.append(URLEncoder.encode(wPayInitRequest.getTransactionInfo().getTxnAmount(), "UTF-8"));
		postData.append("&");
		// The body is posted as url-encoded form data, and a null reply is reported as an
		// authentication failure.
		String result = HttpUtil.postData(urlString, postData.toString().getBytes("utf-8"), false, HttpUtil.WWW_FORM);

		Logger.logInfo(TAG, "postURl: " + urlString);
		Logger.logInfo(TAG, "postRes: " + result);
		Logger.logInfo(TAG, "postData: " + postData);


		if (result == null) {
			throw new IOException("Unable to authenticate!");
		}
		Logger.logInfo(TAG, "rawres: " + result);
		JSONObject resObj;
		try {
			// Any parse failure is rethrown as IOException, including a ClassCastException when
			// the reply is valid JSON but not an object.
			resObj = (JSONObject) parser.parse(result);
		} catch (Exception e) {
			throw new IOException("Unable to get reply from server! Bad response from server!" + e );
		}
		Logger.logInfo(TAG, "resObj: " + resObj);

		String msgHash = (String) resObj.get("msgHash");
		String merTxnId = (String) resObj.get("merTxnId");



		Logger.logInfo(TAG, "msgHash: " + msgHash);
		Logger.logInfo(TAG, "merTxnId: " + merTxnId);

		// The hash is trimmed before it is stored, so a reply without msgHash fails here with
		// NullPointerException. The server's merTxnId replaces the id that was sent.
		wPayInitRequest.setMsgHash(msgHash.trim());
		wPayInitRequest.getTransactionInfo().setMerTxnId(merTxnId);

		// The caller's object is changed in place and also returned.
		return wPayInitRequest;
	}

	public static String getMerchantDomain() {
		return merchantDomain;
	}

	public static void setMerchantDomain(String merchantDomain) {
		MerchantHandler.merchantDomain = merchantDomain;
	}

}
