/*
 * Fetches a URL with a GET request and returns the response body as text, or null when there is no
 * network or any step fails. fetchUrl opens the connection and hands the buffered stream to
 * readStream, which rebuilds the body line by line and then closes the stream.
 */
package in.netcore.smartechfcm;

import android.content.Context;
import android.util.Log;

import in.netcore.smartechfcm.g.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpFetcher {
    private static final String TAG = "c";

    public String fetchUrl(Context context, String url) {
        String content = null;
        // Returns if there is no active network connection
        if (AppUtils.isNetworkAvailable(context)) {
            try {
                URL obj = new URL(url);
                // Open a connection
                HttpURLConnection urlConnection = (HttpURLConnection) obj.openConnection();
                // GET request
                urlConnection.setRequestMethod("GET");

                // An error status makes getInputStream throw an IOException, so such responses
                // also give null.
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                content = readStream(context, in);
            } catch (MalformedURLException ex) {
                Log.e(TAG, "MalformedURLException: " + ex.getMessage());
            } catch (ProtocolException ex) {
                Log.e(TAG, "ProtocolException: " + ex.getMessage());
            } catch (IOException ex) {
                Log.e(TAG, "IOException: " + ex.getMessage());
            } catch (Exception ex) {
                Log.e(TAG, "Error: " + ex.getMessage());
            }
        }

        return content;
    }

    private String readStream(Context context, InputStream is) {
        // Decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops \n, \r\n or \r endings, and every line gets a \n back, so
                // "a\r\nb" comes out as "a\nb\n".
                sb.append(line).append('\n');
            }
        } catch (IOException ex) {
            Log.e(TAG, "Error: " + ex.getMessage());
            return null;
        } finally {
            // Closing in finally runs even after a read error, in which case null is
            // returned.
            try {
                is.close();
            } catch (IOException ex) {
                Log.e(TAG, "Error: " + ex.getMessage());
            }
        }
        // An empty body returns an empty string, not null.
        return sb.toString();
    }
}
