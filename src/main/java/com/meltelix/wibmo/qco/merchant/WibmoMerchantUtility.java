/*
 * Builds and checks the hashed messages of a merchant data-sharing flow, and turns JSON replies
 * into merchant-side objects. Each hash joins request fields in a fixed order, each followed by
 * "|", then the secret key and a final "|". It SHA-1 digests the UTF-8 bytes and Base64 encodes
 * the digest. Init requests are hashed and flattened into form-field maps, and replies are parsed
 * with json-simple. A poll reply with status RECIEVED fills the MerchantDataPickupRequest that the
 * pickup hash, validation and field-map methods read. All methods are static and share no state
 * beyond the logger.
 */
package com.meltelix.wibmo.qco.merchant;

import com.meltelix.wibmo.qco.merchant.userBeans.PersonalInfo;
import com.meltelix.wibmo.qco.merchant.userBeans.WibmoAddress;
import com.meltelix.wibmo.qco.merchant.userBeans.WibmoPayment;
import com.meltelix.wibmo.qco.merchant.userBeans.WibmoUserObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class WibmoMerchantUtility {

    /**
     * Shared by the pickup-hash check and the poll decoder to report a hash mismatch or an
     * unusable retrySec value.
     */
    public final static Logger logger = Logger.getLogger(WibmoMerchantUtility.class.getName());

    /**
     * Hashes ten values: nine request fields in this exact order, then the key, each followed by
     * "|". A receiver must rebuild the same string, so reordering or adding fields changes every
     * hash. A null getter is appended as the text "null". The result is URL-encoded and also
     * stored on the request. Null is returned only when SHA-1 is unavailable.
     */
    public static String generateInitReqHash(MerchantInitRequest requst, String appSecretKey) throws UnsupportedEncodingException {
        // A null key falls back to the key held by the request. generateInitRequestFieldsMap
        // relies on this by passing request.getAppSecretKey().
        if (appSecretKey == null) {
            appSecretKey = requst.getAppSecretKey();
        }

        MessageDigest sha1HashGenerator;
        try {
            sha1HashGenerator = MessageDigest.getInstance("SHA-1");
        } catch (Exception ex) {
            // The failure is only printed, so callers see a null hash instead of an exception.
            ex.printStackTrace();
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(requst.getReqType()).append("|");
        sb.append(requst.getAppID()).append("|");
        sb.append(requst.getAppTxnId()).append("|");
        sb.append(requst.getAppData()).append("|");
        sb.append(requst.getTxnAmt()).append("|");
        sb.append(requst.getTxnCurrency()).append("|");
        sb.append(requst.getDataReq()).append("|");
        sb.append(requst.getSupportedPaymentType()).append("|");
        sb.append(requst.getReturnUrl()).append("|");
        // The secret key is part of the digested text but is never sent itself. Only someone
        // holding the same key can reproduce the hash.
        sb.append(appSecretKey).append("|");
        String msg = sb.toString();

        byte[] rawByteMessage = msg.getBytes("UTF-8");

        byte[] rawByteHash = sha1HashGenerator.digest(rawByteMessage);

        // Base64 is unqualified and not imported, so it resolves to a class in this package. With
        // a standard encoding, the 20-byte SHA-1 digest becomes 28 characters ending in one "=".
        String reqHashEncoded = new String(Base64.encode(rawByteHash));
        String sentHash = "";
        // URL encoding turns "+", "/" and "=" into "%2B", "%2F" and "%3D". If encoding threw,
        // sentHash would stay the empty string and that is what gets stored and returned.
        try {
            sentHash = URLEncoder.encode(reqHashEncoded, "UTF-8");
        } catch (Exception e) {
            //ignore
        }
        // Side effect: the request keeps the URL-encoded hash, so later code can read it without
        // recomputing.
        requst.setInitReqMsgHash(sentHash);

        return sentHash;
    }

    /**
     * Flattens an init request into form parameters keyed by their wire names. The msg,
     * display_amt, txn_desc, zip_code and country_code fields are sent but are not covered by the
     * hash. Any other field name must match the order used in generateInitReqHash.
     */
    public static Map<String, String> generateInitRequestFieldsMap(MerchantInitRequest request, String reqMessageHash,
            boolean urlEncoding) throws UnsupportedEncodingException {
        // A hash computed here is already URL-encoded by generateInitReqHash. When urlEncoding is
        // true it is encoded again below, so "%3D" becomes "%253D".
        if (reqMessageHash == null) {
            reqMessageHash = WibmoMerchantUtility.generateInitReqHash(request, request.getAppSecretKey());
        }

        Map<String, String> fieldsMap = new HashMap<String, String>();

        // Only the seven free-text fields are encoded. URLEncoder.encode throws a
        // NullPointerException on a null string, so every one of them must be set when urlEncoding
        // is true. In the plain branch nulls simply go into the HashMap.
        if (urlEncoding) {
            fieldsMap.put("app_data", URLEncoder.encode(request.getAppData(), "UTF-8"));
            fieldsMap.put("msg", URLEncoder.encode(request.getMsg(), "UTF-8"));
            fieldsMap.put("msg_hash", URLEncoder.encode(reqMessageHash, "UTF-8"));
            fieldsMap.put("data_req", URLEncoder.encode(request.getDataReq(), "UTF-8"));
            fieldsMap.put("display_amt", URLEncoder.encode(request.getDisplayAmt(), "UTF-8"));
            fieldsMap.put("return_url", URLEncoder.encode(request.getReturnUrl(), "UTF-8"));
            fieldsMap.put("txn_desc", URLEncoder.encode(request.getTxnDesc(), "UTF-8"));
        } else {
            fieldsMap.put("app_data", request.getAppData());
            fieldsMap.put("msg", request.getMsg());
            fieldsMap.put("msg_hash", reqMessageHash);
            fieldsMap.put("data_req", request.getDataReq());
            fieldsMap.put("display_amt", request.getDisplayAmt());
            fieldsMap.put("return_url", request.getReturnUrl());
            fieldsMap.put("txn_desc", request.getTxnDesc());
        }
        // The remaining identifiers and amounts are put in raw form whichever branch ran.
        fieldsMap.put("app_id", request.getAppID());
        fieldsMap.put("app_txn_id", request.getAppTxnId());
        fieldsMap.put("supported_payment_type", request.getSupportedPaymentType());
        fieldsMap.put("txn_amt", request.getTxnAmt());
        fieldsMap.put("txn_currency", request.getTxnCurrency());
        fieldsMap.put("zip_code", request.getZipCode());
        fieldsMap.put("country_code", request.getCountryCode());
        fieldsMap.put("req_type", request.getReqType());

        return fieldsMap;
    }

    /**
     * Reads the init reply. A missing status throws. A status that is not a JSON string fails the
     * cast with a ClassCastException.
     */
    public static MerchantInitResponse decodeInitRequest(MerchantInitRequest request, String jsonResponse) throws Exception {
        JSONObject responseJson = (JSONObject) new JSONParser().parse(jsonResponse);
        String reqStatus = (String) responseJson.get("status");
        if (reqStatus == null) {
            throw new Exception("Invalid response data");
        }

        MerchantInitResponse response = new MerchantInitResponse();
        response.setStatus(reqStatus);

        // Links are built only for an exact, case-sensitive "SUCCESS" that also carries shortURL.
        // Any other reply returns a response holding only its status.
        if (reqStatus.equals("SUCCESS")) {
            String qrID = (String) responseJson.get("shortURL");
            if (qrID != null) {
                response.setQrID(qrID);
                // Each link is the request's domain plus a fixed path segment and the id. For
                // domain D and shortURL abc this gives D/qr/abc, D/pm/abc, D/t/abc and D/p/abc.
                response.setQrImgLink(request.getWibmoDomainUrl() + "/qr/" + qrID);
                response.setRegisterEventLink(request.getWibmoDomainUrl() + "/pm/" + qrID);
                response.setTransactionLink(request.getWibmoDomainUrl() + "/t/" + qrID);
                response.setEventStatusPollingLink(request.getWibmoDomainUrl() + "/p/" + qrID);
            }
        }

        return response;
    }

    /**
     * Recomputes the hash Wibmo sent with a poll result and compares it with rcvdMsgHash. Its
     * field order differs from generateDataPickupReqHash: appData comes before the data-share id,
     * and the user status code replaces the pickup code. The values come from the request that
     * decodePollStatusRequest fills.
     */
    public static boolean validateMsgHashForDataPickup(MerchantDataPickupRequest request, String appSecretKey, String rcvdMsgHash) throws UnsupportedEncodingException {

        MessageDigest sha1HashGenerator;
        try {
            sha1HashGenerator = MessageDigest.getInstance("SHA-1");
        } catch (Exception ex) {
            ex.printStackTrace();
            // A missing SHA-1 provider returns false, which callers cannot tell apart from a
            // mismatch.
            return false;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(request.getAppID()).append("|");
        sb.append(request.getAppTxnId()).append("|");
        sb.append(request.getAppData()).append("|");
        sb.append(request.getDataShareTxnID()).append("|");
        sb.append(request.getDataUserStatusCode()).append("|");
        sb.append(appSecretKey).append("|");
        String msg = sb.toString();

        byte[] rawByteMessage = msg.getBytes("UTF-8");

        byte[] rawByteHash = sha1HashGenerator.digest(rawByteMessage);

        // The comparison uses plain Base64 with no URL encoding, so rcvdMsgHash must arrive
        // already decoded.
        String reqHash = new String(Base64.encode(rawByteHash));

        // A null received hash counts as a mismatch. MessageDigest.isEqual compares the byte
        // arrays without stopping at the first differing byte.
        if (rcvdMsgHash != null
                && MessageDigest.isEqual(reqHash.getBytes("UTF-8"), rcvdMsgHash.getBytes("UTF-8"))) {
            return true;
        } else {
            System.out.println("Rcvd " + rcvdMsgHash);
            logger.log(Level.WARNING, "Msg hash mismatch for data pickup");
            return false;
        }
    }

    /**
     * Signs the pickup call: app id, app txn id, data-share id, app data, pickup code, then the
     * key. Unlike the init hash, the result is returned as plain Base64 without URL encoding.
     */
    public static String generateDataPickupReqHash(MerchantDataPickupRequest request, String appSecretKey) throws UnsupportedEncodingException {

        MessageDigest sha1HashGenerator;
        try {
            sha1HashGenerator = MessageDigest.getInstance("SHA-1");
        } catch (Exception ex) {
            ex.printStackTrace();
            // Null here flows into the msg_hash field when generateDataPickupRequestFieldsMap
            // computes the hash itself.
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(request.getAppID()).append("|");
        sb.append(request.getAppTxnId()).append("|");
        sb.append(request.getDataShareTxnID()).append("|");
        sb.append(request.getAppData()).append("|");
        sb.append(request.getDataPickUpCode()).append("|");
        sb.append(appSecretKey).append("|");
        String msg = sb.toString();

        byte[] rawByteMessage = msg.getBytes("UTF-8");

        byte[] rawByteHash = sha1HashGenerator.digest(rawByteMessage);

        String reqHash = new String(Base64.encode(rawByteHash));

        return reqHash;
    }

    /**
     * Builds the five pickup form fields. appSecretKey is only used when no hash is passed in.
     * appData is covered by the hash but is not one of the sent fields.
     */
    public static Map<String, String> generateDataPickupRequestFieldsMap(MerchantDataPickupRequest request, String reqMessageHash,
            String appSecretKey) throws UnsupportedEncodingException {
        if (reqMessageHash == null) {
            reqMessageHash = WibmoMerchantUtility.generateDataPickupReqHash(request, appSecretKey);
        }

        Map<String, String> fieldsMap = new HashMap<String, String>();

        fieldsMap.put("app_id", request.getAppID());
        fieldsMap.put("app_txn_id", request.getAppTxnId());
        fieldsMap.put("dss_txn_id", request.getDataShareTxnID());
        fieldsMap.put("pick_up_code", request.getDataPickUpCode());
        fieldsMap.put("msg_hash", reqMessageHash);

        return fieldsMap;
    }

    /**
     * Decodes a pickup reply into a WibmoUserObject. A null input throws. A reply without status
     * returns an object with nothing set. Only status "000" reads the data array; any other status
     * copies the code and the reply's description.
     */
    public static WibmoUserObject decodeDataPickupResponse(String jsonResponse) throws Exception {
        if (jsonResponse == null) {
            throw new Exception("Invalid response data");
        }

        WibmoUserObject response = new WibmoUserObject();

        JSONObject responseJson = (JSONObject) new JSONParser().parse(jsonResponse);
        String statusCode = (String) responseJson.get("status");
        String statusDesc = (String) responseJson.get("description");

        if (statusCode != null) {
            if (statusCode.equals("000")) //SUCCESS
            {
                response.setFoundData(true);
                response.setStatusCode(statusCode);
                // The reply's own description is ignored on success and replaced with the fixed
                // text "SUCCESS".
                response.setStatusDesc("SUCCESS");
                // data is an array of objects, and each object may hold several keys. Unknown keys
                // are skipped. Each known key must map to a JSON object or the cast throws. If a
                // key repeats across entries, the later entry's setter call replaces the earlier
                // value.
                JSONArray dataArr = (JSONArray) responseJson.get("data");
                if (dataArr != null) {
                    for (int i = 0; i < dataArr.size(); i++) {
                        JSONObject data = (JSONObject) dataArr.get(i);
                        for (String key : (Set<String>) data.keySet()) {
                            if ("w.ds.cid".equals(key)) {
                                JSONObject value = (JSONObject) data.get(key);
                                response.setCustomerId((String) value.get("cid"));
                            } else if ("w.ds.pi".equals(key)) {
                                JSONObject value = (JSONObject) data.get(key);
                                // The bean is filled only from keys that are present, so absent
                                // attributes keep the bean's defaults. It is attached even when it
                                // stays empty.
                                PersonalInfo pi = new PersonalInfo();
                                if (value.containsKey("name")) {
                                    pi.setName((String) value.get("name"));
                                }
                                if (value.containsKey("email")) {
                                    pi.setEmail((String) value.get("email"));
                                }
                                if (value.containsKey("gender")) {
                                    pi.setGender((String) value.get("gender"));
                                }
                                if (value.containsKey("ageRange")) {
                                    pi.setAgeRange((String) value.get("ageRange"));
                                }
                                response.setPersonalInfo(pi);
                            } else if ("w.ds.dob".equals(key)) {
                                JSONObject value = (JSONObject) data.get(key);
                                if (value.containsKey("dob")) {
                                    response.setDobString((String) value.get("dob"));
                                }
                            } else if ("w.ds.mob".equals(key)) {
                                JSONObject value = (JSONObject) data.get(key);
                                if (value.containsKey("mob")) {
                                    response.setMobile((String) value.get("mob"));
                                }
                            } else if ("w.ds.pt".equals(key)) {
                                JSONObject value = (JSONObject) data.get(key);
                                if (value.containsKey("pt")) {
                                    response.setPaymentType((String) value.get("pt"));
                                }
                            } else if ("w.ds.pay".equals(key)) {
                                JSONObject value = (JSONObject) data.get(key);
                                // Card fields are copied as received from the keys noc,
                                // exp_yyyymm, pan and cvv into a fresh WibmoPayment.
                                WibmoPayment pay = new WibmoPayment();
                                if (value.containsKey("noc")) {
                                    pay.setNameOnCard((String) value.get("noc"));
                                }
                                if (value.containsKey("exp_yyyymm")) {
                                    pay.setCardExpiry((String) value.get("exp_yyyymm"));
                                }
                                if (value.containsKey("pan")) {
                                    pay.setCardNumber((String) value.get("pan"));
                                }
                                if (value.containsKey("cvv")) {
                                    pay.setCvv((String) value.get("cvv"));
                                }
                                response.setPayment(pay);
                            } else if ("w.ds.add_billing".equals(key)) {
                                JSONObject value = (JSONObject) data.get(key);
                                // Billing and shipping addresses read the same nine keys. Only the
                                // target setter differs, so a new address key must be added in
                                // both branches.
                                WibmoAddress add = new WibmoAddress();
                                if (value.containsKey("line1")) {
                                    add.setLine1((String) value.get("line1"));
                                }
                                if (value.containsKey("line2")) {
                                    add.setLine2((String) value.get("line2"));
                                }
                                if (value.containsKey("street_info")) {
                                    add.setStreetInfo((String) value.get("street_info"));
                                }
                                if (value.containsKey("landmark")) {
                                    add.setLandMark((String) value.get("landmark"));
                                }
                                if (value.containsKey("city_town_village")) {
                                    add.setCityTownVillage((String) value.get("city_town_village"));
                                }
                                if (value.containsKey("district")) {
                                    add.setDistrict((String) value.get("district"));
                                }
                                if (value.containsKey("state")) {
                                    add.setState((String) value.get("state"));
                                }
                                if (value.containsKey("country")) {
                                    add.setCountry((String) value.get("country"));
                                }
                                if (value.containsKey("zip_pin")) {
                                    add.setZipCode((String) value.get("zip_pin"));
                                }
                                response.setBillingAddress(add);
                            } else if ("w.ds.add_shipping".equals(key)) {
                                JSONObject value = (JSONObject) data.get(key);
                                WibmoAddress add = new WibmoAddress();
                                if (value.containsKey("line1")) {
                                    add.setLine1((String) value.get("line1"));
                                }
                                if (value.containsKey("line2")) {
                                    add.setLine2((String) value.get("line2"));
                                }
                                if (value.containsKey("street_info")) {
                                    add.setStreetInfo((String) value.get("street_info"));
                                }
                                if (value.containsKey("landmark")) {
                                    add.setLandMark((String) value.get("landmark"));
                                }
                                if (value.containsKey("city_town_village")) {
                                    add.setCityTownVillage((String) value.get("city_town_village"));
                                }
                                if (value.containsKey("district")) {
                                    add.setDistrict((String) value.get("district"));
                                }
                                if (value.containsKey("state")) {
                                    add.setState((String) value.get("state"));
                                }
                                if (value.containsKey("country")) {
                                    add.setCountry((String) value.get("country"));
                                }
                                if (value.containsKey("zip_pin")) {
                                    add.setZipCode((String) value.get("zip_pin"));
                                }
                                response.setShippingAddress(add);
                            }
                        }
                    }
                }
            } else {
                // On failure the status code and description come straight from the reply;
                // statusDesc may be null if the reply has no description.
                response.setFoundData(false);
                response.setStatusCode(statusCode);
                response.setStatusDesc(statusDesc);
            }
        }

        return response;
    }

    /**
     * Returns true only for an exact "SUCCESS", false for any other status. A reply without status
     * throws instead of returning false.
     */
    public static boolean decodeInitPrePollRequest(String jsonResponse) throws Exception {
        JSONObject responseJson = (JSONObject) new JSONParser().parse(jsonResponse);
        String reqStatus = (String) responseJson.get("status");
        if (reqStatus == null) {
            throw new Exception("Invalid response data");
        }

        if (reqStatus.equals("SUCCESS")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns a poll reply into a request holding the retry interval, a status and a display text.
     * Pickup fields are filled only once the status is RECIEVED.
     */
    public static MerchantDataPickupRequest decodePollStatusRequest(String jsonResponse) throws Exception {
        MerchantDataPickupRequest pollReq = new MerchantDataPickupRequest();

        JSONObject responseJson = (JSONObject) new JSONParser().parse(jsonResponse);
        String reqStatus = (String) responseJson.get("status");
        if (reqStatus == null) {
            throw new Exception("Invalid response data");
        }

        int retryInSec;
        // The cast sits outside the try. A retrySec sent as a JSON number therefore throws a
        // ClassCastException out of the method instead of falling back.
        String sRySec = (String) responseJson.get("retrySec");
        try {
            // A missing or non-numeric string falls back to 5 seconds. For example, "12" gives 12,
            // while null or "x" gives 5.
            retryInSec = Integer.parseInt(sRySec);
        } catch (Exception e) {
            // In this message pattern a doubled single quote prints as one quote, and {0} is
            // replaced by the received value.
            logger.log(Level.WARNING, "Rcvd invalid retrySec ''{0}'', setting to 5 sec as default", sRySec);
            retryInSec = 5;
        }

        pollReq.setRetryIntervalInSec(retryInSec);
        pollReq.setDataReqStatus(reqStatus);
        // Known statuses map to fixed user-facing texts. The comparison is exact and
        // case-sensitive, so the status strings must match character for character.
        if (reqStatus.equals("NOT_FOUND")) {
            pollReq.setDataReqStatusDesc("Scan to complete from mobile");
        } else if (reqStatus.equals("PROCESSING")) {
            pollReq.setDataReqStatusDesc("Processing on your device...");
        } else if (reqStatus.equals("ACCESSED")) {
            pollReq.setDataReqStatusDesc("Authenticating on your device");
        } else if (reqStatus.equals("RECIEVED")) {
            pollReq.setDataReqStatusDesc("Redirecting, please wait");

            // These values feed validateMsgHashForDataPickup and the pickup hash. appID and
            // appData are not read from the reply and must be set on the request before those
            // calls.
            pollReq.setDataUserStatusCode((String) responseJson.get("state"));
            pollReq.setMerchantReturnUrl((String) responseJson.get("returnUrl"));
            pollReq.setDataPickUpCode((String) responseJson.get("pickUpCode"));
            pollReq.setDataShareTxnID((String) responseJson.get("dssTxnId"));
            pollReq.setDataPickupReqMsgHash((String) responseJson.get("msgHash"));
            pollReq.setAppTxnId((String) responseJson.get("appTxnId"));
        } else {
            // Any unrecognised status is rewritten to NOT_FOUND, replacing the value set above,
            // and the reply's desc becomes the display text.
            pollReq.setDataReqStatus("NOT_FOUND");
            pollReq.setDataReqStatusDesc((String) responseJson.get("desc"));
        }

        return pollReq;
    }
}
