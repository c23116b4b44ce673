/*
 * Performs blocking GET requests with HttpURLConnection and checks device connectivity. doGet
 * encodes the parameters into a query string, reads the whole body as text and logs it through
 * Utils.writeResponse. Any failure or empty body shows the url via MessageHelper and becomes a
 * CustomException with code 1444. isNetworkOnline asks the ConnectivityManager about Wi-Fi, mobile
 * and the active network.
 */
package com.hm.ticketgoose.model.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hm.support.MessageHelper;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class NetworkHelper implements Constants{

	/**
	 * Three minutes (180000 ms), used for both the connect and read timeouts.
	 */
	private static final int TIME_OUT = 3 * 60 * 1000; 

	public String doGet(String url, List<NameValuePair> params) throws CustomException {
		HttpURLConnection urlConnection = null;
		String mResult = null;
		try {
			if (params != null) {
				url += "?" + getQuery(params);
			}
			
			// Query parts are already encoded, with spaces turned into '+', so this only rewrites
			// raw spaces in the base url, e.g. "/a b" becomes "/a%20b".
			url = url.replaceAll(" ", "%20");
			
			URL urlWithParameters = new URL(url);
			urlConnection = (HttpURLConnection) urlWithParameters.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setReadTimeout(TIME_OUT);
			urlConnection.setConnectTimeout(TIME_OUT);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();
			mResult = convertStreamToString(urlConnection.getInputStream());
			Utils.writeResponse(url, params, mResult);
			
		} catch (Exception e) {
			// Logs the url even on failure, with mResult as far as it got, usually null.
			Utils.writeResponse(url, params, mResult);
			CustomException mException = new CustomException(
					1444,
					"Connectivity problem, please check your internet availability");
			// SocketTimeoutException is itself an IOException, so it must be tested first;
			// exceptions that are not IOExceptions keep the connectivity message.
			if (e instanceof SocketTimeoutException) {
				mException.setException("Connection Failed! Please try again later");
			} else if (e instanceof IOException) {
				mException.setException("Network Error");
			}
			reportServerError(url);
			throw mException;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		// An empty body is treated like a connection failure.
		if (mResult == null || mResult.length() == 0) {
			reportServerError(url);
			throw new CustomException(1444,
					"Connectivity problem, please check your internet availability");
		}
		return mResult;
	}
	
	private void reportServerError(String url){
		MessageHelper.show(url);
	}

	/**
	 * Joins pairs as name=value with '&', URL-encoding both in UTF-8: [(q,"a b"),(n,"1")] gives
	 * q=a+b&n=1.
	 */
	private String getQuery(List<NameValuePair> params)
			throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;

		for (NameValuePair pair : params) {
			if (first)
				first = false;
			else
				result.append("&");
			result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return result.toString();
	}

	private String convertStreamToString(InputStream is) throws IOException {
		byte[] b = null;
		// available() only sizes the buffer, and 0 falls back to 16784 bytes; the loop still reads
		// to the end of the stream either way.
		int length = is.available();
		if (length > 0) {
			b = new byte[length];
		} else {
			b = new byte[16784];
		}
		ByteArrayOutputStream mOut = new ByteArrayOutputStream();
		try {
			int rb = 0;
			while ((rb = is.read(b)) != -1) {
				mOut.write(b, 0, rb);
			}
			return new String(mOut.toByteArray());
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * True if Wi-Fi or mobile, or failing those the active network, is connected or connecting;
	 * any exception, such as from a null Context, becomes CustomException 1444.
	 */
	public boolean isNetworkOnline(Context cntx) throws CustomException {
		try {
			boolean status = false;
			ConnectivityManager cm = (ConnectivityManager) cntx
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Checks wifi
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				status = true;
			} else {
				// Checks mobile data
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (netInfo != null && netInfo.isConnectedOrConnecting()) {
					status = true;
				}
			}
			netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				status = true;
			}
			return status;
		} catch (Exception mException) {
			throw new CustomException(1444, "No network connection found");
		}
	}
}
