package in.dortarix.godel.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import in.dortarix.godel.d.Logger;

/**
 * Static helpers over one shared HTTP client, built when the class loads. Failures reach callers
 * as unchecked RuntimeExceptions.
 */
public class HttpUtil2 {
    private static final String TAG = "in.dortarix.godel.c.l";
    private static DefaultHttpClient httpClient;

    /**
     * Thrown for any status outside 200..299. The message is the request URI and the status code,
     * for example "… returned 404".
     */
    public static class HttpStatusException extends RuntimeException {
        private final HttpResponse response;
        private final HttpRequestBase request;

        public HttpStatusException(HttpRequestBase request, HttpResponse res) {
            super(String.valueOf(request.getURI()) + " returned " + res.getStatusLine().getStatusCode());
            this.response = res;
            this.request = request;
        }
    }

    static {
        // Building the client here means every static method can use httpClient without a null
        // check.
        Logger.debug(TAG, "Initializing");
        initHttpClient();
    }

    /**
     * Connect timeout is 10000 ms and read timeout is 30000 ms. Only http on port 80 and https on
     * port 443 are registered. The thread-safe connection manager lets concurrent calls share this
     * one client.
     */
    private static DefaultHttpClient createHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
    }

    /**
     * Replaces the shared client. Requests started after this call use the new one.
     */
    public static void initHttpClient() {
        Logger.debug(TAG, "Default http client");
        httpClient = createHttpClient();
    }

    /**
     * Each map key and value goes through toString, so a null value throws NullPointerException
     * before any request is sent.
     */
    public static byte[] postForm(String url, Map paramsMap) {
        HttpPost request = new HttpPost(url);
        try {
            request.setEntity(new UrlEncodedFormEntity(toNameValuePairs(paramsMap)));
            return execute(request);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] get(String url) {
        return execute(new HttpGet(url));
    }

    /**
     * Keys are appended as given, and only values are URL-encoded. Example: {a="x y", b=null}
     * gives "?a=x+y&b=&". The trailing "&" is kept, pair order follows the map's iteration, and an
     * empty map gives "".
     */
    public static String buildQueryString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder queryString = new StringBuilder();
        if (params.size() > 0) {
            queryString.append("?");
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            queryString.append(entry.getKey());
            queryString.append("=");
            if (entry.getValue() == null) {
                queryString.append("");
            } else {
                queryString.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            }
            queryString.append("&");
        }
        return queryString.toString();
    }

    /**
     * Returns the body for a 2xx status and throws HttpStatusException for any other status. The
     * body is gunzipped only when Content-Encoding is exactly "gzip"; any other value returns the
     * raw bytes.
     */
    private static byte[] readResponse(HttpRequestBase request, HttpResponse response) throws IOException {
        try {
            if (isSuccessful(response)) {
                Header ce = response.getEntity().getContentEncoding();
                if (ce == null || !ce.getValue().equals("gzip")) {
                    return EntityUtils.toByteArray(response.getEntity());
                }
                Logger.debug(TAG, "GZIP Header Present");
                GZIPInputStream gis = new GZIPInputStream(response.getEntity().getContent());
                byte[] b = new byte[1024];
                int length;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    // Reads until read returns -1. A zero-length read writes nothing and the loop
                    // continues.
                    while ((length = gis.read(b)) >= 0) {
                        bos.write(b, 0, length);
                    }
                    byte[] toByteArray = bos.toByteArray();
                    return toByteArray;
                } finally {
                    // The gzip stream is closed whether decompression succeeds or fails.
                    Logger.debug(TAG, "CLOSING GZIP STREAM");
                    gis.close();
                }
            }
            throw new HttpStatusException(request, response);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        } catch (ClientProtocolException e2) {
            throw new RuntimeException(e2.getMessage());
        }
    }

    private static byte[] execute(HttpRequestBase request) {
        Logger.debug(TAG, "Executing " + request.getMethod() + " " + request.getURI());
        try {
            // Every request asks for gzip, which is why readResponse must handle a compressed
            // body.
            request.setHeader("Accept-Encoding", "gzip");
            HttpResponse response = httpClient.execute(request);
            Logger.debug(TAG, "Got response for " + request.getURI() + ", response code " + response.getStatusLine().getStatusCode());
            return readResponse(request, response);
        } catch (IOException exception) {
            // Only the message survives; the original IOException is not attached as the cause.
            throw new RuntimeException(exception.getMessage());
        }
    }

    private static boolean isSuccessful(HttpResponse response) {
        int status = response.getStatusLine().getStatusCode();
        // Accepts 200..299, since SC_OK is 200 and SC_MULTIPLE_CHOICES is 300.
        return status >= HttpStatus.SC_OK && status < HttpStatus.SC_MULTIPLE_CHOICES;
    }

    private static List<NameValuePair> toNameValuePairs(Map map) {
        List<NameValuePair> pairs = new ArrayList(2);
        for (Object key : map.keySet()) {
            pairs.add(new BasicNameValuePair(key.toString(), map.get(key).toString()));
        }
        return pairs;
    }

    /**
     * Sends requestBody as UTF-8 compressed with gzip. Write, send and close failures are logged,
     * not thrown.
     */
    public static void postGzipLogs(String url, String requestBody, String contentType) throws IOException {
        HttpPost request = new HttpPost(url);
        request.setHeader("Content-Encoding", "gzip");
        request.setHeader("Content-Type", contentType);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzipos = new GZIPOutputStream(baos);
        try {
            Logger.debug(TAG, "Posting logs");
            gzipos.write(requestBody.getBytes("UTF-8"));
        } catch (Exception e4) {
            Logger.logException(TAG, "Exception in writing to gzip stream", e4);
        } finally {
            try {
                // Closing finishes the gzip data. Reading baos before this point would post an
                // incomplete stream.
                gzipos.close();
            } catch (IOException e) {
                Logger.logException(TAG, "Exception in closing gzos stream", e);
            }
        }
        // Whatever was compressed is posted, even after a failed write
        try {
            byte[] dataToSend = baos.toByteArray();
            request.setEntity(new ByteArrayEntity(dataToSend));
            // The response body is discarded. A non-2xx reply ends as a logged
            // HttpStatusException.
            execute(request);
        } catch (Exception e3) {
            Logger.logException(TAG, "Exception in posting logs", e3);
        } finally {
            try {
                baos.close();
            } catch (IOException e2) {
                Logger.logException(TAG, "Exception in closing baos stream", e2);
            }
        }
    }
}
