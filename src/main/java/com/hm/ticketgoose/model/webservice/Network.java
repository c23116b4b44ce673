/*
 * Builds and runs one blocking HTTP request with Apache HttpClient and turns the reply into a
 * typed object. getAPIData and getBitmap both go through handleRequest. For API calls,
 * identifyTypes first sorts the DTO's RequestObjects into the shared fields for body, headers,
 * path segments, query and file parts. doGet or doPost then builds the request from those fields,
 * and a fresh DefaultHttpClient runs it and is shut down afterwards. A 200 reply with an entity
 * becomes a DOM Document, a Gson- or XML-mapped object, or a Bitmap, and any other status yields
 * null; while the body is read, percentages go to the optional progress listener.
 */
package com.hm.ticketgoose.model.webservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hm.support.Logger;
import com.hm.support.xml.XmlParserFactory;
import com.hm.support.xml.XmlResponseBuilder;
import com.hm.ticketgoose.model.webservice.APIRequestDTO.ResponseFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.w3c.dom.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class Network {

	/**
	 * 30000 ms, i.e. 30 seconds, both for connecting and for waiting between reads; contact
	 * uploads use 180000 ms instead.
	 */
	private static final int CONNECTION_TIME_OUT = 30000;
	private static final int READ_TIME_OUT = 30000;

	/**
	 * The fields below are written by handleRequest and identifyTypes and then read by doGet and
	 * doPost; url holds the final address, with path segments and query already appended.
	 */
	private String url;
	private List<Header> headerList;
	private String bodyStr;
	private String queryStr;
	private List<FormBodyPart> formList;

	/**
	 * Null when the no-argument constructor is used, which makes publishProgress a no-op.
	 */
	private OnProgressUpdateListener progressUpdateListener;

	/**
	 * Client of the request in flight, kept so the finally block in handleRequest can shut it
	 * down; reset to null after each call.
	 */
	private HttpClient client;

	public Network() {
	}

	public Network(OnProgressUpdateListener listener) {
		progressUpdateListener = listener;
	}

	private HttpRequestBase doGet(String url, List<Header> headerList) {
		HttpGet mGet = new HttpGet(url);
		if (headerList != null) {
			mGet.setHeaders(headerList.toArray(new Header[headerList.size()]));
		}
		return mGet;
	}

	/**
	 * bodyStr takes precedence over formList: when both are set, only the UTF-8 string entity is
	 * sent. With neither set, the POST goes out without a body.
	 */
	private HttpRequestBase doPost(String url, List<Header> headerList, String bodyStr, List<FormBodyPart> formList)
			throws UnsupportedEncodingException {
		HttpPost mPost = new HttpPost(url);
		if (headerList != null) {
			mPost.setHeaders(headerList.toArray(new Header[headerList.size()]));
		}
		if (bodyStr != null) {
			mPost.setEntity(new StringEntity(bodyStr, HTTP.UTF_8));
		} else if (formList != null) {
			MultipartEntity myMultipart = new MultipartEntity();
			int index = 0;
			int size = formList.size();
			while (index < size) {
				myMultipart.addPart(formList.get(index));
				index++;
			}
			mPost.setEntity(myMultipart);
		}
		return mPost;
	}

	/**
	 * Computes a whole percent in long arithmetic before the int cast, e.g. total 500 of length
	 * 2000 gives 25; an unknown length (0 or -1) reports nothing.
	 */
	private void publishProgress(long total, long length) {
		if (progressUpdateListener != null && length > 0) {
			progressUpdateListener.updateProgress((int) (total * 100 / length));
		}
	}

	public <T> T getAPIData(APIRequestDTO<T> requestDTO) throws IOException {
		return handleRequest(null, requestDTO);
	}

	/**
	 * Passes an empty DTO, so imageUrl is used as-is and identifyTypes is skipped; GET or POST
	 * still follows that DTO's request type.
	 */
	public Bitmap getBitmap(String imageUrl) throws IOException {
		return handleRequest(imageUrl, new APIRequestDTO<Bitmap>());
	}

	/**
	 * A non-null imageUrl selects the bitmap path; null means an API call described entirely by
	 * requestDTO.
	 */
	private <T> T handleRequest(String imageUrl, APIRequestDTO<T> requestDTO) throws IOException {
		if (imageUrl == null) {
			url = requestDTO.getUrl();
			if (requestDTO.getRequestObject() != null) {
				identifyTypes(requestDTO.getRequestObject());
			}
			if (queryStr != null) {
				url += queryStr;
			}
		} else {
			url = imageUrl;
		}

		if (bodyStr == null) {
			Logger.logInfo("API Request : ", url);
		} else {
			Logger.logInfo("API Request : ", url + "\n" + bodyStr);
		}

		HttpRequestBase mRequest = null;
		// Anything other than POST, including a null request type, is sent as GET.
		if (APIRequestDTO.RequestType.POST == requestDTO.getRequestType()) {
			mRequest = doPost(url, headerList, bodyStr, formList);
		} else {
			mRequest = doGet(url, headerList);
		}

		try {
			// Contact uploads use the longer timeouts
			HttpResponse response;
			// Matched as a substring anywhere in the final url, query string included.
			if (url != null && url.contains("insertUserContacts")){
				response = getResponseWithoutTimeout(mRequest);
			} else {
				response = getResponse(mRequest);
			}

			HttpEntity entity = response.getEntity();
			int statusCode = response.getStatusLine().getStatusCode();

			// Non-200 statuses and replies without an entity fall through to return null rather
			// than throwing.
			if (HttpStatus.SC_OK == statusCode && entity != null) {
				if (imageUrl == null) {
					ResponseFormat responseFormat = requestDTO.getResponseFormat();
					// Parsed straight from the stream, so this format skips the response log and
					// progress reporting.
					if (ResponseFormat.GOOGLE_ROUTE_DOCUMENT == responseFormat) {
						return (T) convertStreamToGoogleDocument(entity.getContent());
					}
					String responseString = convertStreamToString(entity.getContent(), entity.getContentLength());
					Logger.logInfo("API Response : ", responseString);
					if (ResponseFormat.JSON == responseFormat) {
						return handleResponse(responseString, requestDTO.getClassType());
					} else if (ResponseFormat.XML == responseFormat) {
						return handleXMLResponse(responseString, requestDTO.getClassType());
					} else {
						// Formats other than JSON, XML and GOOGLE_ROUTE_DOCUMENT are still read
						// and logged, but yield null.
						return null;
					}
				} else {
					return (T) convertStreamToBitmap(entity.getContent());
				}
			}
			return null;
		} finally {
			// Runs on every exit, exceptions included, releasing the client's connections; a
			// thrown IOException still reaches the caller.
			if (client != null) {
				client.getConnectionManager().shutdown();
				client = null;
			}
		}
	}

	/**
	 * BODY: the last one wins. HEADER and FORM items accumulate. QUERY items with a null value are
	 * dropped; the first kept one opens with '?', later ones are joined with '&', and only the
	 * value is URL-encoded.
	 */
	private void identifyTypes(RequestObject[] requestObject) throws UnsupportedEncodingException {
		for (RequestObject item : requestObject) {
			switch (item.getType()) {
			case BODY:
				bodyStr = item.getValue();
				break;

			case HEADER:
				if (headerList == null) {
					headerList = new ArrayList<Header>();
				}
				headerList.add(new BasicHeader(item.getKey(), item.getValue()));
				break;

			case PATH:
				url += "/" + URLEncoder.encode(item.getValue(), HTTP.UTF_8);
				break;
			case QUERY:
				if (item.getValue() == null) {
					break;
				}
				if (queryStr == null) {
					queryStr = "?";
				} else {
					queryStr += "&";
				}
				queryStr += item.getKey() + "=" + URLEncoder.encode(item.getValue(), HTTP.UTF_8);
				break;

			case FORM:
				if (formList == null) {
					formList = new ArrayList<FormBodyPart>();
				}
				// Each FORM value is read as a local file path and sent as a file part labelled
				// image/jpeg.
				formList.add(new FormBodyPart(item.getKey(), new FileBody(new File(item.getValue()), "image/jpeg")));
				break;
			}
		}
	}

	/**
	 * Stores the new client in the field before executing, so handleRequest's finally can shut it
	 * down even if execute throws.
	 */
	private HttpResponse getResponse(HttpRequestBase request) throws IOException {
		HttpClient mClient = new DefaultHttpClient();
		client = mClient;
		HttpParams httpParameters = mClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIME_OUT);
		HttpConnectionParams.setSoTimeout(httpParameters, READ_TIME_OUT);
		return mClient.execute(request);
	}

	private HttpResponse getResponseWithoutTimeout(HttpRequestBase request) throws IOException {
		HttpClient mClient = new DefaultHttpClient();
		client = mClient;
		HttpParams httpParameters = mClient.getParams();
		// 180000 ms is three minutes, for both connect and read.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 180000);
		HttpConnectionParams.setSoTimeout(httpParameters, 180000);
		return mClient.execute(request);
	}

	/**
	 * The buffer is sized to the Content-Length when known, otherwise 16784 bytes. The bytes are
	 * decoded with the platform default charset, and the stream is closed whether or not reading
	 * succeeds.
	 */
	private String convertStreamToString(InputStream is, long length) throws IOException {
		long total = 0;
		byte[] b = null;
		if (length > 0) {
			b = new byte[(int) length];
		} else {
			b = new byte[16784];
		}
		ByteArrayOutputStream mOut = new ByteArrayOutputStream();
		try {
			int rb = 0;
			while ((rb = is.read(b)) != -1) {
				total += rb;
				publishProgress(total, length);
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
	 * Returns null for a null stream, a decode exception, or an image BitmapFactory cannot decode;
	 * a non-null stream is closed in every case.
	 */
	private Bitmap convertStreamToBitmap(InputStream input) {
		if (input != null) {
			try {
				return BitmapFactory.decodeStream(input);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Any parse or configuration failure is logged and yields null, which handleRequest returns as
	 * its result.
	 */
	private Document convertStreamToGoogleDocument(InputStream input) {
		if (input != null) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Keep external entities of the downloaded XML from being resolved
				try {
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					// the parser does not support these features
				}
				return factory.newDocumentBuilder().parse(input);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	private <T> T handleResponse(String responseString, Class<T> classType) {
		// IDENTITY naming means Java field names must match JSON keys exactly; a malformed body
		// throws Gson's unchecked exception out of handleRequest.
		Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
		return gson.fromJson(responseString, classType);
	}

	private <T> T handleXMLResponse(String responseString, Class<T> classType) {
		// Decodes HTML entities first, so escaped markup such as &lt;a&gt; reaches the parser as
		// <a>.
		responseString = Html.fromHtml(responseString).toString();
		// Supplies a new XmlPullParser on each createParser call; factory failures surface as a
		// RuntimeException.
		XmlParserFactory mParserFactort = new XmlParserFactory() {

			@Override
			public XmlPullParser createParser() {
				try {
					return XmlPullParserFactory.newInstance().newPullParser();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		return new XmlResponseBuilder().setSameNameLists(true).setXmlParserFactory(mParserFactort).create()
				.fromXml(responseString, classType);
	}
}
