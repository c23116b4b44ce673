/*
 * Static helpers shared across the app's screens: date and time parsing and formatting built on
 * SimpleDateFormat, countdown and "ago" text, dialer, keyboard and Play Services prompts,
 * connectivity and location checks, Gson conversion, contact lookups, image storage, request-DTO
 * assembly and guided-tour overlays. Most methods are stateless; the one shared piece of state is
 * the static Handler that setTextLine posts to. The date helpers feed into each other: string
 * parsing goes through getDateFromDateString or getTimeFromDateString, and millisecond arithmetic
 * comes back out through getDateFromMS or getDateStringFromMS. Parse failures are mostly caught
 * inside and turned into 0, null, an empty string or ORDER_SAME rather than thrown, so callers
 * must check for those values.
 */
package com.hm.ticketgoose.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hm.support.Logger;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.Constants;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.dto.request_dto.AutoCompleteContactDTO;
import com.hm.ticketgoose.model.dto.request_dto.RefferEventData;
import com.hm.ticketgoose.model.dto.request_dto.RefferNavigationData;
import com.hm.ticketgoose.model.dto.request_dto.RefferNavigationRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RefferOrderData;
import com.hm.ticketgoose.model.dto.request_dto.RefferOrderRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.ReffererEventRequestDTO;
import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;
import com.hm.ticketgoose.model.dto.response_dto.InsuranceDetailsResponse;
import com.hm.ticketgoose.model.dto.response_dto.PassengerList;
import com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO;
import com.hm.ticketgoose.showcaseview.MaterialShowcaseSequence;
import com.hm.ticketgoose.showcaseview.MaterialShowcaseView;
import com.hm.ticketgoose.showcaseview.PrefsManager;
import com.hm.ticketgoose.showcaseview.ShowcaseConfig;
import com.hm.ticketgoose.showcaseview.ShowcaseViewAndText;
import com.hm.ticketgoose.spotlight.SpotlightView;
import com.hm.ticketgoose.view.widgets.CustomToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

public class Utils implements Constants {
	/**
	 * Joined with external storage and APP_THUMBNAIL_PATH_SD_CARD in getProfilePath to give the
	 * folder that holds the saved profile image.
	 */
	public static final String APP_PATH_SD_CARD = "/TicketGoose/";
	public static final String APP_THUMBNAIL_PATH_SD_CARD = "images";
	/**
	 * Name of the subfolder under the public Pictures directory where getUniqueFileName places
	 * camera file names.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "ticketGoose";
	/**
	 * Fixed file name, so each call to saveImageToExternalStorage overwrites the previous profile
	 * image.
	 */
	public static final String IMAGE_FILE_NAME = "profile.png";
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that first
	 * initialises this class; setTextLine posts its work here.
	 */
	static Handler mHandler = new Handler();

	/**
	 * Result of compareDate; ORDER_SAME is also what a parse failure produces.
	 */
	public enum OrderCompare {
		ORDER_ASCENDING, ORDER_SAME, ORDER_DESCENDING
	};

	/**
	 * Logs one network exchange as a single info entry, with each parameter on its own "name :
	 * value" line; a null parameter list just gives an empty REQUEST section.
	 */
	public static void writeResponse(String url,
			List<NameValuePair> mParamsList, String response) {
		String params = "";
		if (mParamsList != null) {
			for (NameValuePair nameValuePair : mParamsList) {
				params += nameValuePair.getName() + " : "
						+ nameValuePair.getValue() + "\n";
			}
		}
		Logger.logInfo("NETWORK CALL :", "\nURL : " + url + "\nREQUEST : "
				+ params + "\nRESPONSE : " + response);
	}

	/**
	 * Formats an epoch-millisecond value with the given pattern, using the default locale and time
	 * zone of SimpleDateFormat.
	 */
	public static String getDateStringFromMS(long ms, String format) {
		Calendar calendar;
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ms);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date d = calendar.getTime();
		String mDate = sdf.format(d);
		return mDate;
	}

	public static Date getDateFromMS(long ms) {
		Calendar calendar;
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ms);
		return calendar.getTime();
	}

	/**
	 * 
	 * @param mDateString
	 * @param format
	 * @return
	 */
	public static long getTimeFromDateString(String mDateString, String format) {
		// Returns epoch milliseconds for the parsed text, or 0 when parsing fails, so a 0 result
		// cannot be told apart from the epoch itself.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date d = null;
		try {
			d = sdf.parse(mDateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		return d.getTime();
	}

	/**
	 * 
	 * @param dateString
	 * @param format
	 * @return
	 */
	public static Date getDateFromDateString(String dateString, String format) {
		// Returns null on a parse failure, and callers that dereference the result
		// (getTimeFromTimeString, getFormattedDateString) rely on valid input.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date d = null;
		try {
			d = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return d;
	}

	/**
	 * 
	 * @param mDateString
	 * @param mIntervalDate
	 * @param format
	 * @return
	 */
	public static Date getNextOrPreviousDate(String mDateString,
			int mIntervalDate, String format) {
		// If the string fails to parse, currentTime is 0 and the result is counted from the epoch;
		// an interval of 2 adds 172,800,000 ms to the parsed time.
		long currentTime = Utils.getTimeFromDateString(mDateString, format);
		return Utils.getDateFromMS(currentTime + mIntervalDate * 1000 * 60 * 60
				* 24);
	}

	/**
	 * 
	 * @param mDate
	 * @param mIntervalDate
	 * @param format
	 * @param o
	 * @return
	 */
	@SuppressWarnings({ "unchecked" })
	public static <T> T getNextOrPreviousDate(Date mDate, int mIntervalDate,
			String format, Object o) {
		// The type of o only selects the return type: a Date argument gives a Date back, anything
		// else gives a string in the given format; its value is never read.
		if (o instanceof Date) {
			long currentTime = mDate.getTime();
			return (T) Utils.getDateFromMS(currentTime + mIntervalDate * 1000
					* 60 * 60 * 24);
		} else {
			long currentTime = mDate.getTime();
			return (T) Utils.getDateStringFromMS(currentTime + mIntervalDate
					* 1000 * 60 * 60 * 24, format);
		}

	}

	/**
	 * DateFormat.parse ignores text after the matched pattern, so a server time that carries a
	 * time part still parses, giving midnight of that day.
	 */
	public static Date getTodayDate() {
		return getDateFromDateString(TicketGoose.getTicketGoose()
				.getServerTime(), "dd/MM/yyyy");
	}

	/**
	 * Same server time as getTodayDate, but keeps hours, minutes and seconds, so the stored value
	 * must contain them or parsing fails and null is returned.
	 */
	public static Date getTodayDateWithAllTime() {
		return getDateFromDateString(TicketGoose.getTicketGoose()
				.getServerTime(), "dd/MM/yyyy HH:mm:ss");
	}

	public static Date getCurrentMobileDate() {
		// Reads the device clock, then clears the calendar and sets only year, month and day,
		// giving local midnight of today; getYear counts from 1900, hence the offset.
		Calendar mCalendar = Calendar.getInstance();
		Date dt = mCalendar.getTime();
		mCalendar.clear();
		mCalendar.set(dt.getYear() + 1900, dt.getMonth(), dt.getDate());
		return mCalendar.getTime();

	}

	/**
	 * 
	 * @param dateAsString
	 * @param expectedFormat
	 * @param presentFormat
	 * @return
	 */
	public static String getFormattedDateString(String dateAsString,
			String expectedFormat, String presentFormat) {
		// Reparses dateAsString with presentFormat and writes it out with expectedFormat, e.g.
		// "HH:mm" to "hh:mm a".
		SimpleDateFormat dateFormat = new SimpleDateFormat(expectedFormat);
		return dateFormat
				.format(getDateFromDateString(dateAsString, presentFormat));
	}

	public static Time getTimeFromTimeString(String timeAsString,
			String presentFormat) {
		// Converts the parsed Date into an android.text.format.Time so that getOrdinaryTime can
		// read its hour and minute fields.
		Date dateInformation = getDateFromDateString(timeAsString,
				presentFormat);
		Time timeObject = new Time();
		timeObject.set(dateInformation.getTime());
		return timeObject;
	}

	public static String getAMorPM(Time time) {
		// Hours 0 to 11 give "am" and 12 to 23 give "pm".
		String timePeriod = "am";
		if (time.hour > 11) {
			timePeriod = "pm";
		}
		return timePeriod;
	}

	public static String formatTime(int time) {
		// Pads single-digit values with a leading zero: 7 gives "07" and 12 stays "12".
		if (String.valueOf(time).length() < 2) {
			return "0" + time;
		}
		return String.valueOf(time);
	}

	public static String getOrdinaryTime(Time timeObject) {
		String time = "";
		// Only hours 13 to 23 are shifted down by 12, so hour 12 stays "12" with "pm". For
		// example, 13:05 gives "01:05 pm" and 0:30 gives "12:30 am" through the branch below.
		if (timeObject.hour > 12) {
			time = formatTime(timeObject.hour - 12) + ":"
					+ formatTime(timeObject.minute) + " "
					+ getAMorPM(timeObject);
		} else {
			time = (timeObject.hour == 0 ? String.valueOf(12)
					: formatTime(timeObject.hour)) + ":"
					+ formatTime(timeObject.minute) + " "
					+ getAMorPM(timeObject);
		}
		return time;

	}

	public static String getOrdinaryTime(String timeAsString,
			String presentFormat) {
		return getOrdinaryTime(getTimeFromTimeString(timeAsString,
				presentFormat));
	}

	/**
	 * Adds alternating color and size spans to a time-left text.
	 * 
	 * @param mTextView
	 * @param mTime
	 * @return TextView
	 */
	public static TextView setSpanTicketGooseLeftTime(TextView mTextView,
			String mTime) {
		// Splits on single spaces and styles the tokens alternately. For "2 d 05:30 hrs", "2" and
		// "05:30" are drawn at 1.5 times the base size of 10 in the first colour, and " d " and "
		// hrs " at normal size in the second colour, padded with spaces.
		Resources res = mTextView.getResources();
		SpannableString span;
		int[] colors = { res.getColor(R.color.hot_cinnamon),
				res.getColor(R.color.emperor) };
		String[] texts = mTime.split(" ");
		// Clears existing text first because the spans are added with append.
		mTextView.setText("");
		mTextView.setTextSize(10);
		for (int i = 0; i < texts.length; i++) {
			if (i % 2 == 0) {
				span = new SpannableString(texts[i]);
				span.setSpan(new RelativeSizeSpan((float) 1.5), 0,
						span.length(), 0);
				span.setSpan(new ForegroundColorSpan(colors[0]), 0,
						span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				span = new SpannableString(" " + texts[i] + " ");
				span.setSpan(new RelativeSizeSpan((float) 1.0), 0,
						span.length(), 0);
				span.setSpan(new ForegroundColorSpan(colors[1]), 0,
						span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			mTextView.append(span);
		}
		return mTextView;
	}

	/**
	 * Compares two dates given in the same format.
	 * 
	 * @return the order of the two dates
	 */

	public static OrderCompare compareDate(String oldDate, String newDate,
			String format) {
		Date fromDate, toDate;
		// Both strings are parsed with the same pattern; any failure, including a null string, is
		// caught and falls through to ORDER_SAME.
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			fromDate = formatter.parse(oldDate);
			toDate = formatter.parse(newDate);

			if (fromDate.compareTo(toDate) < 0) {
				// First date is before the second
				return OrderCompare.ORDER_ASCENDING;
			} else if (fromDate.compareTo(toDate) > 0) {
				// First date is after the second
				return OrderCompare.ORDER_DESCENDING;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return OrderCompare.ORDER_SAME;
	}

	/**
	 * 
	 * @param mSTime
	 * @param mETime
	 * @return
	 */
	public static String serverTimeLeft(String mSTime, String mETime) {
		String mString = "";
		Date mDate1 = null;
		// Both times must match "dd/MM/yyyy HH:mm"; a parse failure leaves the result empty.
		SimpleDateFormat mFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		try {

			mDate1 = mFormat.parse(mSTime);

			Date mDate2 = mFormat.parse(mETime);
			// Splits the difference into whole days, then the remaining hours and minutes. A gap
			// of 1 day, 2 hours and 5 minutes gives "1 d 02:05 hrs", exactly 1 day gives "1 d "
			// and equal times give "".
			long difference = mDate2.getTime() - mDate1.getTime();
			long mins = (difference / (1000 * 60)) % 60;
			long hours = (difference / (1000 * 60 * 60)) % 24;
			long mDay = (difference / (1000 * 60 * 60 * 24));
			mString = mDay != 0 ? mDay + " d " : "";
			mString += hours > 0 || mins > 0 ? formatTime((int) hours) + ":"
					+ formatTime((int) mins) + " hrs" : "";

		} catch (Exception e) {

		}
		return mString;
	}

	/**
	 * 
	 * @param date
	 * @param days
	 * @return
	 */
	public static Date getDateAfterDays(Date date, long days) {
		// Uses long factors so large day counts do not overflow int; 3 days adds 259,200,000 ms.
		final long interval = days * 24L * 60L * 60L * 1000L;
		return Utils.getDateFromMS(date.getTime() + interval);
	}

	/**
	 * 
	 * @param view
	 * @return
	 */
	public static Bitmap createDrawableFromView(View view) {
		// The view's Context is cast to Activity to read the screen metrics, so the view must
		// belong to an Activity.
		Context mContext = view.getContext();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// The view is given wrap-content parameters, measured and laid out against the screen
		// size, then drawn into an ARGB_8888 bitmap of its measured width and height, so it can be
		// captured without being attached to a window.
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
		view.layout(0, 0, displayMetrics.widthPixels,
				displayMetrics.heightPixels);
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
				view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Copies the object by serialising it to bytes and reading it back, so every object in its
	 * graph must be Serializable; any I/O or class failure returns null.
	 */
	public static Object deepCopy(Object src) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(src);
			ByteArrayInputStream bis = new ByteArrayInputStream(
					bos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bis);
			return ois.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Check whether this device supports google play services
	 */
	public static boolean checkPlayServices(final Context context) {
		// Returns true only when Play Services reports SUCCESS. Otherwise it returns false after
		// showing the install dialog for errors the user can resolve, or a toast for those they
		// cannot.
		int isPlayServiceSupported = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(context);
		if (isPlayServiceSupported != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil
					.isUserRecoverableError(isPlayServiceSupported)) {
				showGooglePlayDialog(context);
			} else {
				CustomToast.getToast(context).show("This device is not supported");
			}
			return false;
		}
		return true;
	}

	/**
	 * Popup shown when Google Play Services is missing
	 * 
	 * @param context
	 */
	private static void showGooglePlayDialog(final Context context) {
		// The positive button opens the Play Store listing for Play Services through ACTION_VIEW
		// and then dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Get Google Play Service");
		builder.setMessage("This app won't run without Google Play Services, which are missing from your phone");
		builder.setPositiveButton("Get Google Play Service",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 
	 * @param mContext
	 * @param number
	 */
	public static void identifyPhoneNumber(Context mContext, String number) {
		// A comma-separated list takes precedence over a slash-separated one; either shows a
		// picker, and a single number goes straight to the dialer. For example, "111,222/333"
		// splits only on the comma.
		if (number.contains(",")) {
			String[] statusString = number.split(",");
			showNumbersList(mContext, statusString);
		} else if (number.contains("/")) {
			String[] statusString = number.split("/");
			showNumbersList(mContext, statusString);
		} else {
			showDialPad(mContext, number);
		}
	}

	/**
	 * popup to select phone numbers
	 * 
	 * @param context
	 * @param numbers
	 */
	private static void showNumbersList(final Context context,
			final String[] numbers) {
		// Choosing an entry dismisses the dialog and opens the dialer with that number; tapping
		// outside cancels.
		ArrayAdapter<String> options = new ArrayAdapter<String>(context,
				android.R.layout.select_dialog_item, numbers);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Select Number");
		builder.setAdapter(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDialPad(context, numbers[which]);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 
	 * @param mContext
	 * @param mCallNumber
	 */
	public static void showDialPad(Context mContext, String mCallNumber) {

		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		Intent callIntent = new Intent(Intent.ACTION_DIAL);

		callIntent.setData(Uri.parse("tel:" + mCallNumber));

		mContext.startActivity(callIntent);

	}

	/**
	 * 
	 * @param activity
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing is hidden when no view in the activity has focus, because there is no window
		// token to pass.
		if (activity.getCurrentFocus() != null)
			inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getApplicationWindowToken(), 0);
	}

	/**
	 * 
	 * @param editTextMessage
	 */
	public static void showKeyboard(EditText editTextMessage) {
		// Focus is requested first so that the implicitly shown soft keyboard targets this field.
		if (!editTextMessage.isFocused()) {
			editTextMessage.requestFocus();
		}
		InputMethodManager keyboard = (InputMethodManager) editTextMessage
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}


	/**
	 * Moves "A/C" to the next line when a line break splits it.
	 * 
	 * @param textView
	 */
	public static void setTextLine(final TextView textView) {

		// Posting defers the work until the current message finishes, so the TextView has a Layout
		// to read line ends from.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				int start = 0;
				String text = textView.getText().toString();
				
				// Walks the laid-out lines; if one ends with "A/", the text "A/C" was split across
				// lines, so every "A/C" is prefixed with two spaces to push it onto the next line
				// together, and the scan stops.
				if(text.length() > 0) {
				Layout layout = textView.getLayout();
				int lines = textView.getLineCount();
				for (int i = 0; i < lines; i++) {
					int end = layout.getLineEnd(i);
					String line = text.substring(start, end);
					String lastTwoLetters = line.substring(line.length() - 2, line.length());
					if (lastTwoLetters.equals("A/"))	{
						String lineSpace = "  A/C";
						text = text.replace("A/C", lineSpace);
						break;
					}
					start = end;
				}
				
				// The text is always reset, whether or not it changed, which triggers a fresh
				// layout.
				textView.setText(text);
				}
			}
		});
	}

	/**
	 * 
	 * @param connectivityManager
	 * @return
	 */
	public static boolean checkConnection(ConnectivityManager connectivityManager) {
		// Returns true if Wi-Fi or mobile data is connected or connecting, or if the active
		// network is, so any one of the three checks is enough.
		boolean state = false;
		NetworkInfo mWifi = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		boolean isWifiConn = mWifi != null
				&& mWifi.isConnectedOrConnecting();
		NetworkInfo mMobile = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isMobileConn = mMobile != null
				&& mMobile.isConnectedOrConnecting();
		state = isWifiConn || isMobileConn;
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting();
		return (state || isConnected);
	}

	/**
	 * 
	 * @param resource
	 * @param ids
	 * @return
	 */
	public static Drawable buildRatingBarDrawables(Resources resource, int ids[]) {
		// ids must hold at least three drawable resources, in background, secondary progress and
		// progress order, to match android_ids.
		int[] android_ids = { android.R.id.background,
				android.R.id.secondaryProgress, android.R.id.progress };
		// Eight radii, an x and y pair for each of the four corners, all set to 5.
		float[] roundedCorners = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
		Drawable[] layers = new Drawable[3];
		for (int i = 0; i < 3; i++) {
			ShapeDrawable shapeDrawable = new ShapeDrawable(
					new RoundRectShape(roundedCorners, null, null));

			// Each layer is painted by tiling its bitmap horizontally and clamping vertically
			// inside a rounded rectangle.
			BitmapShader bitmapShader = new BitmapShader(
					BitmapFactory.decodeResource(resource, ids[i]),
					Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
			shapeDrawable.getPaint().setShader(bitmapShader);

			ClipDrawable d1 = new ClipDrawable(shapeDrawable, Gravity.LEFT,
					ClipDrawable.HORIZONTAL);

			// The background layer is used unclipped, while the two progress layers are wrapped in
			// ClipDrawables clipped from the left, so the bar's level sets how much of each is
			// shown.
			if (i == 0) {
				layers[i] = shapeDrawable;
			} else {
				layers[i] = d1;
			}
		}
		// Return LayerDrawable.
		LayerDrawable finalDrawable = new LayerDrawable(layers);
		// Tagging the layers with the standard ids lets a ProgressBar or RatingBar find its
		// background and progress layers.
		for (int i = 0, len3 = 3; i < len3; i++) {
			finalDrawable.setId(i, android_ids[i]);
		}
		return finalDrawable;
	}

	public static String getUniqueFileName() {
		// Builds a path such as Pictures/ticketGoose/IMG_yyyyMMdd_HHmmss.jpg and returns null if
		// the folder cannot be created; two calls within the same second return the same name.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Logger.logInfo(IMAGE_DIRECTORY_NAME,
						"Oops! Failed create "
								+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		return mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp
				+ ".jpg";
	}

	/**
	 * 
	 * @param mContext
	 * @param data
	 * @return
	 */
	public static String getGalleryUri(Context mContext, Intent data) {
		Cursor cursor = null;
		try {

			// Resolves the picked content Uri to a file path through the MediaStore DATA column;
			// any failure, such as no matching row, returns null, and the cursor is always closed
			// in finally.
			Uri selectedImageUri = data.getData();
			String[] projection = { MediaStore.MediaColumns.DATA };
			cursor = mContext.getContentResolver().query(selectedImageUri,
					projection, null, null, null);
			cursor.moveToFirst();

			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);

			String name = cursor.getString(column_index);
			return name;

		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 
	 * @param is
	 * @param os
	 */
	public static void CopyStream(InputStream is, OutputStream os) {

		// Copies in 1024-byte chunks until read returns -1. Errors end the copy silently, and
		// neither stream is closed here, so the caller owns both.
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 
	 * @param currentTime
	 * @param pastTime
	 * @return
	 */
	public static String getTimeAgo(long currentTime, long pastTime) {
		String mDate = "";
		// Inputs are in milliseconds despite the variable name; a gap under one second gives "Just
		// ago".
		long seconds = currentTime - pastTime;
		if (seconds < 1000) {
			mDate = "Just ago";
			return mDate;
		}
		// Divides up through seconds, minutes, hours, 30-day months and 12-month years, stopping
		// at the first unit under its limit. For example, 90,000 ms is 1.5 minutes, which rounds
		// to 2 and gives "2 minutes ago".
		double secondsD = (double) seconds / 1000;
		String str = "";
		if (secondsD < 60) {
			str = str + "second";
		} else {
			secondsD /= 60;
			if (secondsD < 60) {
				str = str + "minute";
			} else {
				secondsD /= 60;
				if (secondsD < 24) {
					str = str + "hour";
				} else {
					secondsD /= 24;
					if (secondsD < 30) {
						str = str + "day";
					} else {
						secondsD /= 30;
						if (secondsD < 12) {
							str = str + "month";
						} else {
							secondsD /= 12;
							str = str + "year";
						}
					}
				}
			}
		}
		long value = Math.round(secondsD);
		// The plural "s" is added only when the rounded value is above 1, so 1.4 hours gives "1
		// hour ago".
		if (value > 1) {
			str = str + "s";
		}
		return value + " " + str + " ago";
	}

	/**
	 * 
	 * @param curLat
	 * @param curLon
	 * @param destLat
	 * @param destLon
	 * @return
	 */
	public static float getDistanceBwTwoPoints(double curLat, double curLon,
			double destLat, double destLon) {
		// The provider names are only labels for the Location objects; distanceTo returns the
		// distance in metres.
		Location locationA = new Location("userPosition");
		locationA.setLatitude(curLat);
		locationA.setLongitude(curLon);
		Location locationB = new Location("boardingPosition");
		locationB.setLatitude(destLat);
		locationB.setLongitude(destLon);
		float distance = locationA.distanceTo(locationB);
		return distance;
	}

	/**
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isLocationServiceEnabled(Context context) {
		// Reports whether the GPS provider is enabled in settings, not whether a fix is available.
		LocationManager manager = (LocationManager) context
				.getSystemService(context.LOCATION_SERVICE);
		return manager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
	}

	/**
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkServiceEnabled(Context context) {
		// Same check as isLocationServiceEnabled, but for the network location provider.
		LocationManager manager = (LocationManager) context
				.getSystemService(context.LOCATION_SERVICE);
		return manager
				.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * 
	 * @param object
	 * @param type
	 * @return
	 */
	public static <T> String getJsonStringFromObject(T object, Class<T> type) {
		// IDENTITY keeps Java field names unchanged as JSON keys; a new Gson is built on each
		// call.
		Gson gson = new GsonBuilder().setFieldNamingPolicy(
				FieldNamingPolicy.IDENTITY).create();
		return gson.toJson(object, type);
	}

	/**
	 * 
	 * @param object
	 * @param type
	 * @return
	 */
	public static <T> String getJsonStringFromObject(T object, Type type) {
		// This Type overload serves generic types such as lists, which a plain Class cannot
		// describe.
		Gson gson = new GsonBuilder().setFieldNamingPolicy(
				FieldNamingPolicy.IDENTITY).create();
		return gson.toJson(object, type);
	}

	/**
	 * 
	 * @param jsonString
	 * @param type
	 * @return
	 */
	public static <T> T getObjectFromJson(String jsonString, Class<T> type) {
		// Parses with the same IDENTITY naming as the serialisers, so JSON keys must match field
		// names exactly.
		Gson gson = new GsonBuilder().setFieldNamingPolicy(
				FieldNamingPolicy.IDENTITY).create();
		return gson.fromJson(jsonString, type);
	}

	/**
	 * 
	 * @param jsonString
	 * @param type
	 * @return
	 */
	public static <T> T getObjectFromJson(String jsonString, Type type) {
		// Type overload for generic targets such as lists of DTOs.
		Gson gson = new GsonBuilder().setFieldNamingPolicy(
				FieldNamingPolicy.IDENTITY).create();
		return gson.fromJson(jsonString, type);
	}

	/**
	 * 
	 * @param date
	 * @return
	 */
	public static String getTwelveHrsTime(String date) {
		String value = "00";
		String value1 = "00";
		try {
			// Pads each side of the colon to two digits, e.g. "9:5" becomes "09:05". Input without
			// a colon throws and is caught below, leaving the default "00:00".
			String[] tok = date.split(":");
			if (tok[0].length() < 2) {
				tok[0] = "0" + tok[0];
			}
			if (tok[1].length() < 2) {
				tok[1] = "0" + tok[1];
			}
			date = tok[0] + ":" + tok[1];
			int colon = date.indexOf(':');
			if (colon != 2 && colon != 1) {
				throw new Exception("You entered " + date + "\n"
						+ "Format must be hh:mm\n");
			}
			value = date.substring(0, colon);
			value1 = date.substring(colon + 1);
			try {
				int hour = Integer.parseInt(value);
				int min = Integer.parseInt(value1);
				// An out-of-range hour or minute throws to the outer catch, so the result is built
				// from the values split so far, e.g. "25:00".
				if (hour < 0 || hour > 23) {
					throw new Exception("\n" + "You entered " + value + "\n"
							+ "Hour must be less than 23" + "\n");
				}
				if (min < 0 || min > 59) {
					throw new Exception("\n" + "You entered " + value1 + "\n"
							+ "Minuets must be less than 59" + "\n");
				}

				// Converts 24-hour to 12-hour form: "12:00" gives "12:00 PM", "09:05" gives "09:05
				// AM" and "13:30" gives hour 1 with PM.
				if (hour == 12) {
					value1 = value1 + " " + "PM";
				} else if (hour < 12) {
					value1 = value1 + " " + "AM";
				} else if (hour > 12) {
					hour = hour - 12;
					value = Integer.toString(hour);
					value1 = value1 + " " + "PM";
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}

			// Restores the leading zero lost when the hour was reduced, so "13:30" ends as "01:30
			// PM".
			int hr = new Integer(value).intValue();
			if (hr <= 9 && !value.contains("0"))
				value = "0" + value;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return value + ":" + value1;
	}

	public static String getTravellerDetails(List<PassengerList> passengerList) {
		// Builds the traveller JSON by string concatenation, with one object per passenger and the
		// trailing comma trimmed before closing. A null or empty list gives
		// "{travellerDetails:[]}", and the outer key is written without quotes.
		String tranjection = "{travellerDetails:[";
		try {
			if (passengerList != null) {
				for (PassengerList list : passengerList) {
					tranjection += "{\"age\":" + list.getAge() + ",";
					tranjection += "\"gender\":\"" + list.getGender() + "\",";
					tranjection += "\"name\":\"" + list.getName() + "\"},";
				}
			}
		} catch (Exception e) {

		}
		if (tranjection != null && tranjection.endsWith(",")) {
			tranjection = tranjection.substring(0, tranjection.length() - 1);
		}
		tranjection += "]}";
		return tranjection;
	}

	public static String getLifeInsuranceDetails(
			List<PassengerList> passengerList) {
		// Only passengers with isBuyInsurance set are included; keys and values are written
		// without quotes, and the trailing comma is trimmed the same way as in
		// getTravellerDetails.
		String tranjection = "{lifeInsuranceDetails:[";
		try {
			if (passengerList != null) {
				for (PassengerList list : passengerList) {
					if (list.isBuyInsurance()) {
						tranjection += "{name:" + list.getInsuranceName() + ",";
						tranjection += "mobile:" + list.getInsuranceMobile()
								+ "},";
					}
				}
			}
		} catch (Exception e) {

		}
		if (tranjection != null && tranjection.endsWith(",")) {
			tranjection = tranjection.substring(0, tranjection.length() - 1);
		}
		tranjection += "]}";
		return tranjection;
	}

	public static String getLifeInsurance(
			List<InsuranceDetailsResponse> passengerList) {
		// Same output shape as getLifeInsuranceDetails, but built from insurance responses and
		// including every entry without a purchase check.
		String tranjection = "{lifeInsuranceDetails:[";
		try {
			if (passengerList != null) {
				for (InsuranceDetailsResponse list : passengerList) {
					tranjection += "{name:" + list.getInsuranceName() + ",";
					tranjection += "mobile:" + list.getInsuranceMobile() + "},";
				}
			}
		} catch (Exception e) {

		}
		if (tranjection != null && tranjection.endsWith(",")) {
			tranjection = tranjection.substring(0, tranjection.length() - 1);
		}
		tranjection += "]}";
		return tranjection;
	}

	/**
	 * 
	 * @param mData
	 * @return true when the value is neither null, empty nor "null"
	 */
	public static boolean isNullOrNot(String mData) {
		// True only for a non-null, non-empty value that is not the word "null" in any letter
		// case.
		if (mData != null && mData.length() > 0 && !mData.isEmpty()
				&& !mData.equalsIgnoreCase("null")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A whole fare as a plain number, a fractional one with two decimals: 900 gives "900", 900.5
	 * gives "900.50".
	 */
	public static String getFareText(double fare) {
		// A fractional fare is rounded to two decimals in the default locale, so 900.456 gives
		// "900.46".
		return fare % 1 == 0 ? "" + (int) fare : String.format("%.2f", fare);
	}

	public static boolean isNull(String mData) {
		// Returns true when the value is usable: non-null, non-empty, and neither null nor the
		// quoted form "\"null\"", ignoring case.
		if (mData != null && !mData.equalsIgnoreCase("\"null\"")
				&& !mData.equalsIgnoreCase("null") && !mData.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	public static ArrayList getContacts(Context context, String name) {
		ArrayList<AutoCompleteContactDTO> mNamesList = null;
		try {
			mNamesList = new ArrayList<AutoCompleteContactDTO>();
			Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
			Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			Uri emailCONTENT_URI = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

			String CONTACT_ID = ContactsContract.Contacts._ID;
			String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
			String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;
			String PHONE_CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
			ContentResolver mContResolver = context.getContentResolver();
			// Prefix match on display name, so "Ra" finds every contact whose name starts with
			// "Ra".
			String mSelection = DISPLAY_NAME + " LIKE ?";
			String[] mSelectionArgs = { name + "%" };
			Cursor mCursor = mContResolver.query(CONTENT_URI, null, mSelection,
					mSelectionArgs, null);
			mNamesList.clear();
			if (mCursor.getCount() > 0) {

				while (mCursor.moveToNext()) {

					StringBuffer mBuffer = new StringBuffer();
					String contactId = mCursor.getString(mCursor
							.getColumnIndex(CONTACT_ID));

					String mName = mCursor.getString(mCursor
							.getColumnIndex(DISPLAY_NAME));

					int hasPhoneNumber = Integer.parseInt(mCursor
							.getString(mCursor.getColumnIndex(HAS_PHONE_NUMBER)));

					// Phone rows are queried only for contacts whose HAS_PHONE_NUMBER is above
					// zero; each number adds one entry holding the number and a tab-separated
					// label.
					if (hasPhoneNumber > 0) {

						Cursor phoneCursor = mContResolver.query(
								PhoneCONTENT_URI,
								null,
								PHONE_CONTACT_ID + " = ?",
								new String[] { contactId }, null);

						while (phoneCursor.moveToNext()) {
							String phoneNumber = phoneCursor
									.getString(phoneCursor
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

							mName = mName + "\t" + phoneNumber;
							AutoCompleteContactDTO mData = new AutoCompleteContactDTO(
									phoneNumber, mName);
							mBuffer.append(phoneNumber);
							mNamesList.add(mData);
						}

						phoneCursor.close();
					}

				}
				mCursor.close();
			} else {
				// Any exception ends the scan and returns the entries collected so far, an empty
				// list if none.
				mCursor.close();
			}
		} catch (Exception e) {

		}

		return mNamesList;
	}

	public static ArrayList getNameEmailDetails1(Context context, String name) {
		ArrayList<AutoCompleteContactDTO> mNamesList = new ArrayList<AutoCompleteContactDTO>();
		Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
		Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		Uri emailCONTENT_URI = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

		String CONTACT_ID = ContactsContract.Contacts._ID;
		String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;

		ContentResolver mContResolver = context.getContentResolver();
		String mSelection = DISPLAY_NAME + " LIKE ?";
		String[] mSelectionArgs = { name + "%" };

		// Same prefix match as getContacts, but with no try/catch, so provider errors reach the
		// caller.
		Cursor mCursor = mContResolver.query(CONTENT_URI, null, mSelection,
				mSelectionArgs, null);
		mNamesList.clear();
		if (mCursor.getCount() > 0) {
			while (mCursor.moveToNext()) {

				String contactId = mCursor.getString(mCursor
						.getColumnIndex(CONTACT_ID));
				Cursor emailCursor = mContResolver
						.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Email.CONTACT_ID
										+ " = ?",
								new String[] { contactId }, null);

				// Each email row adds one entry with the address as both fields.
				while (emailCursor.moveToNext()) {
					String mName = emailCursor.getString(emailCursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
					String email = emailCursor.getString(emailCursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					mName = mName + "\t" + email;
					AutoCompleteContactDTO mData = new AutoCompleteContactDTO(
							email, email);
					mNamesList.add(mData);
				}

				emailCursor.close();

			}
		}
		mCursor.close();
		return mNamesList;
	}

	/**
	 * 
	 * @param mImageByteArray
	 * @param mContext
	 * @return
	 */
	public static String saveImageToExternalStorage(byte[] mImageByteArray,
			Context mContext) {
		// Creates the profile folder if needed, overwrites profile.png with the bytes, then also
		// inserts a copy into the MediaStore image collection. It returns the file's absolute
		// path, or null with a logged warning on any failure.
		String ticketGoosePath = getProfilePath();
		try {
			File ticketGooseDir = new File(ticketGoosePath);
			if (!ticketGooseDir.exists()) {
				ticketGooseDir.mkdirs();
			}
			File mFile = new File(ticketGoosePath, IMAGE_FILE_NAME);
			mFile.createNewFile();
			OutputStream fout = new FileOutputStream(mFile);
			fout.write(mImageByteArray);
			fout.close();
			MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
					mFile.getAbsolutePath(), mFile.getName(), mFile.getName());
			return mFile.getAbsolutePath();
		} catch (Exception e) {
			Logger.logWarning("saveToExternalStorage()", e.getMessage());
			return null;
		}
	}

	public static String getProfilePath() {
		// The result is external storage + "/TicketGoose/" + "images", with no trailing separator.
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ Utils.APP_PATH_SD_CARD + Utils.APP_THUMBNAIL_PATH_SD_CARD;
	}

	/**
	 * 
	 * @param emailId
	 * @param mobile
	 * @param name
	 * @param socialType
	 * @param type
	 * @param promoCode
	 * @return
	 */
	public static RegisterRequestDTO getRegisterRequest(String emailId,
			String mobile, String name, String socialType, String type,
			String promoCode) {
		// Copies each argument into its matching setter; no validation is done here.
		RegisterRequestDTO registerRequestDTO = new RegisterRequestDTO();
		registerRequestDTO.setEmailId(emailId);
		registerRequestDTO.setMobile(mobile);
		registerRequestDTO.setName(name);
		registerRequestDTO.setSocialType(socialType);
		registerRequestDTO.setType(type);
		registerRequestDTO.setPromoCode(promoCode);
		return registerRequestDTO;
	}

	/**
	 * 
	 * @param emailId
	 * @param name
	 * @param mobile
	 * @param socialType
	 * @param type
	 * @param promoCode
	 * @return
	 */
	public static UserProfileDTO getUserData(String emailId, String name,
			String mobile, String socialType, String type, String promoCode) {
		// The parameter order differs from getRegisterRequest, with name before mobile, so callers
		// must match this signature.
		UserProfileDTO registerRequestDTO = new UserProfileDTO();
		registerRequestDTO.setEmailId(emailId);
		registerRequestDTO.setMobile(mobile);
		registerRequestDTO.setName(name);
		registerRequestDTO.setSocialType(socialType);
		registerRequestDTO.setType(type);
		registerRequestDTO.setPromoCode(promoCode);
		return registerRequestDTO;
	}

	public static boolean isValidMailId(String email) {
		boolean check;
		Pattern p;
		Matcher m;

		String EMAIL_STRING = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		p = Pattern.compile(EMAIL_STRING);
		m = p.matcher(email);
		check = m.matches();

		if (email.length() == 0) {
			check = false;
		}
		return check;
	}

	public static boolean validatePhoneNumber(String phoneNo) {

		// Accepts exactly ten digits, or a 3-3-4 group split by "-", "." or a space, such as "987
		// 654 3210"; anything else, including a leading "+", fails.
		if (phoneNo.matches("\\d{10}"))
			return true;
		else if (phoneNo.matches("\\d{3}[-\\.\\s]\\d{3}[-\\.\\s]\\d{4}"))
			return true;
		else
			return false;

	}

	public static void presentShowcaseSequence(Activity activity,
			View[] mViewList, String[] mString, String SHOWCASE_ID) {
		// Stored showcase state is reset first. mString must have at least as many entries as
		// mViewList, because they are paired by index.
		PrefsManager.resetAll(activity);

		List<ShowcaseViewAndText> viewAndTextList = new ArrayList<ShowcaseViewAndText>();

		for (int i = 0; i < mViewList.length; i++) {
			// Create object for each child
			ShowcaseViewAndText textAndViewValueObject = new ShowcaseViewAndText();
			textAndViewValueObject.setViewId(mViewList[i]);
			textAndViewValueObject.setTextMsg(mString[i]);
			viewAndTextList.add(textAndViewValueObject);
		}

		Logger.logInfo("presentShowcaseSequence", ">>> SHOWCASE_ID "
				+ SHOWCASE_ID + " size>> " + viewAndTextList.size());
		// All steps share one config with a delay of 500 and 12sp content and button text; the
		// sequence id groups these steps under SHOWCASE_ID.
		ShowcaseConfig config = new ShowcaseConfig();
		config.setDelay(500);
		config.setContentTextSize(12f);
		config.setButtonTextSize(12f);

		MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(
				activity, SHOWCASE_ID);
		sequence.setConfig(config);

		for (ShowcaseViewAndText text : viewAndTextList) {
			Logger.logInfo("presentShowcaseSequence", text.getTextMsg());
			sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
					.setTarget(text.getViewId()).setContentText(text.getTextMsg())
					.build());
		}
		sequence.start();
	}

	/**
	 * 
	 * @param mActivity
	 * @param mView
	 * @param mShowCaseId
	 * @param mIsAninmated
	 * @param mHeadingTvText
	 * @param mSubHeadingTvText
	 */
	public static void showIntro(Activity mActivity, View mView,
			String mShowCaseId, boolean mIsAninmated, String mHeadingTvText,
			String mSubHeadingTvText) {
		try {
			// Builds a spotlight overlay on mView with fixed styling; usageId ties the intro to
			// mShowCaseId, and any failure to build or show it is swallowed.
			new SpotlightView.Builder(mActivity)
					.introAnimationDuration(400)
					.enableRevealAnimation(mIsAninmated)
					.performClick(true)
					.fadeinTextDuration(400)
					.headingTvColor(Color.parseColor("#eb273f"))
					.headingTvSize(15).headingTvText(mHeadingTvText)
					.subHeadingTvColor(Color.parseColor("#ffffff"))
					.subHeadingTvSize(10).subHeadingTvText(mSubHeadingTvText)
					.maskColor(Color.parseColor("#dc000000")).target(mView)
					.lineAnimDuration(400).lineAndArcColor(Color.parseColor("#eb273f"))
					.dismissOnTouch(true).dismissOnBackPress(true)
					.enableDismissAfterShown(true).usageId(mShowCaseId) // UNIQUE ID
					.show();
		} catch (Exception e) {

		}
	}

	public static void clearCookies(Context context) {

		// From API 22, removal is asynchronous with no callback and flush writes the change to
		// storage; older versions go through CookieSyncManager to remove and sync.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		} else {

			CookieSyncManager cookieSyncMngr = CookieSyncManager
					.createInstance(context);
			cookieSyncMngr.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}

	}

	public static String getDeviceID(Context mContext) {
		// Returns the platform ANDROID_ID, or null if the lookup throws.
		String android_id = null;
		try {
			android_id = Settings.Secure.getString(mContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return android_id;
	}

	public static RefferOrderRequestDTO getRefferOrderDTO(Context mContext,
			String reffererCode, String orderType, String orderCode) {
		// Wraps the referrer, order type and order code in the request envelope; mContext is not
		// read.
		RefferOrderData data = new RefferOrderData();
		data.setOrderCode(orderCode);
		data.setOrderType(orderType);
		data.setReffererCode(reffererCode);
		return new RefferOrderRequestDTO(data);
	}

	public static ReffererEventRequestDTO getRefferEvent(Context mContext,
			String action, String ofrm) {
		// The ANDROID_ID is reused as the event's IP address value, and the user agent is "android
		// MODEL MANUFACTURER SDK " with a trailing space.
		String android_id = null;
		try {
			android_id = Settings.Secure.getString(mContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RefferEventData data = new RefferEventData();
		data.setPage("");
		// Fixed app name sent with every referral event from this client.
		data.setAppName("APP_AND");
		data.setDetails(action);
		data.setIpAddress(android_id);
		data.setOfrm(ofrm);
		StringBuffer str = new StringBuffer();
		str.append("android ");
		str.append(android.os.Build.MODEL + " ");
		str.append(android.os.Build.MANUFACTURER + " ");
		str.append(android.os.Build.VERSION.SDK + " ");
		data.setUserAgent(String.valueOf(str));
		return new ReffererEventRequestDTO(data);
	}

	public static RefferNavigationRequestDTO getRefferNavigation(
			String reffererCode, String actionReferrerNavigation) {
		// Wraps the referrer code and navigation action in the request DTO.
		RefferNavigationData mData = new RefferNavigationData();
		mData.setReffererCode(reffererCode);
		mData.setNavigation(actionReferrerNavigation);
		RefferNavigationRequestDTO mDTO = new RefferNavigationRequestDTO();
		mDTO.setData(mData);
		return mDTO;
	}

	/**
	 * Turns null into "" so the result can be concatenated or measured without a null check.
	 */
	public static String ifNullEmpty(String mData) {
		return mData == null ? "" : mData;
	}

}
