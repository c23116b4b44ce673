/*
 * Base for the app's fragments that filters rapid taps, reports each screen to Google Analytics
 * and forwards the IView calls to the host activity. onClick and onItemClick share one timestamp,
 * so a tap reaches onSingleClick or onSingleItemClick only when it comes more than 250 ms after
 * the last recorded tap. Message, progress and connectivity calls cast getActivity() to IView, so
 * the host activity must implement IView.
 */
package com.hm.ticketgoose.view.iview;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.hm.support.Logger;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.widgets.RefferNaviagtionPage;

public abstract class IFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, IView {
	private static final long MIN_CLICK_INTERVAL = 250; // in millis
	/**
	 * Uptime of the last recorded tap, shared by both click paths; it starts at 0, so the first
	 * tap passes once uptime exceeds 250 ms.
	 */
	private long mLastClickTime;
	/**
	 * Handed to the referral page; both methods only log their argument and return it unchanged.
	 */
	RefferIsSuccessListener refferIsSuccessListener=new RefferIsSuccessListener() {

		@Override
		public String errorMsg(String errorMessage) {
			Logger.logInfo("refferIsSuccessListener", "errorMsg **** "+errorMessage);
			return errorMessage;
		}

		@Override
		public boolean isSuccess(boolean value) {
			Logger.logInfo("refferIsSuccessListener", "isSuccess **** "+value);
			return value;
		}
	};

	@Override
	public final void onClick(View view) {
		long currentClickTime = SystemClock.uptimeMillis();
		long elapsedTime = currentClickTime - mLastClickTime;
		Logger.logWarning("ElapsedTime", elapsedTime + "");
		// Example: taps at 10,000 ms and 10,200 ms give 200, which is at most 250, so the second
		// tap is dropped and the stored time stays 10,000; a tap at 10,300 then passes.
		if (elapsedTime <= MIN_CLICK_INTERVAL)
			return;
		mLastClickTime = currentClickTime;

		onSingleClick(view);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		long currentClickTime = SystemClock.uptimeMillis();
		long elapsedTime = currentClickTime - mLastClickTime;
		// Here the time is stored before the check, so every dropped item tap restarts the 250 ms
		// window, and taps arriving every 200 ms keep being dropped.
		mLastClickTime = currentClickTime;
		Logger.logWarning("ElapsedTime", elapsedTime + "");
		if (elapsedTime <= MIN_CLICK_INTERVAL)
			return;

		onSingleItemClick(adapterView, view, position, id);
	}

	public abstract void onSingleClick(View view);

	/**
	 * Does nothing by default; subclasses that want item taps override it.
	 */
	public void onSingleItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
		// The screen name sent is the fully qualified class name of the concrete subclass.
		easyTracker.set("&cd", this.getClass().getName());
		easyTracker.send(MapBuilder.createAppView().build());

	}

	@Override
	public ConnectivityManager getConnectivityManager() {
		return ((IView) getActivity()).getConnectivityManager();
	}

	@Override
	public void showMessage(String message) {
		if (getActivity() != null)
			((IView) getActivity()).showMessage(message);
	}

	@Override
	public boolean showProgressbar() {
		// Returns false and shows nothing while the fragment has no activity.
		boolean result = false;
		if (getActivity() != null)
			result = true;

		if (result)
			((IView) getActivity()).showProgressbar();

		return result;
	}

	@Override
	public boolean dismissProgessbar() {
		boolean result = false;
		if (getActivity() != null)
			result = true;

		if (result)
			((IView) getActivity()).dismissProgessbar();

		return result;
	}

	@Override
	public void updateProgress(int progress) {

	}
	
	@Override
	public void showCaseView(View[] views, String[] titles, String tag) {
		// Null or empty titles skip the showcase; the views array is passed on as given.
		if(titles!=null && titles.length>0){
			Utils.presentShowcaseSequence(getActivity(), views, titles, tag);
		}
	}

	@Override
	public void showSpotLightCaseView(View view, String text, boolean cachedInShared, String tag,String identifierText) {
		Utils.showIntro(getActivity(), view, text, cachedInShared,tag,identifierText);
	}

	@Override
	public void callRefferNavigation(String msgType, String msgVal) {
		RefferNaviagtionPage instanceObj=RefferNaviagtionPage.getInstances();
		// With no singleton instance the request does nothing.
		if(instanceObj!=null){
			instanceObj.callRefferNavigation(getActivity(), refferIsSuccessListener, msgType, msgVal);
		}
	}
}
