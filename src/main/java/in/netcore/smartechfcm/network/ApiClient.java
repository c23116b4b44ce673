package in.netcore.smartechfcm.network;

import android.content.Context;
import android.util.Log;

import in.netcore.smartechfcm.g.AppStatus;
import in.netcore.smartechfcm.g.NamedCode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the SDK's requests over HTTP. Each answer comes back as the status code with the body;
 * a request that fails to connect gives code -1 and an empty body.
 */
public class ApiClient {
    private static final String TAG = "ApiClient";

    /**
     * Posts a JSON body. True when the server answers with a 2xx status.
     */
    public static boolean post(Context context, String url, String json) {
        NamedCode response = execute("POST", url, json, AppStatus.getUserAgentOrDefault(context));
        return response.code >= 200 && response.code < 300;
    }

    /**
     * Fetches the push-amp settings and waiting notifications from the given URL.
     */
    public static NamedCode getPushAmpSettings(String url) {
        return execute("GET", url, null, null);
    }

    private static NamedCode execute(String method, String url, String body, String userAgent) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    content.write(buffer, 0, n);
                }
                in.close();
            }
            Log.d(TAG, method + " " + url + ": " + code);
            return new NamedCode(code, content.toString("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            return new NamedCode(-1, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
