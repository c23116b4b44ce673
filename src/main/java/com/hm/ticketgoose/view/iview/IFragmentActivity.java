/*
 * Base for the app's activities that implements IView itself: a custom toast for messages, a
 * progress bar tracked by a flag, and the system connectivity service. onClick drops any tap
 * within 250 ms of the last accepted one before calling onSingleClick. Lifecycle callbacks log
 * each transition, start Crashlytics through Fabric in onCreate, and pair the Google Analytics
 * activityStart and activityStop calls with onStart and onStop. Because getActivity returns this,
 * a fragment hosted here that casts its host to IView reaches these implementations.
 */
package com.hm.ticketgoose.view.iview;

import io.fabric.sdk.android.Fabric;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.hm.support.Logger;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.widgets.CustomProgressbar;
import com.hm.ticketgoose.view.widgets.CustomToast;
import com.hm.ticketgoose.view.widgets.RefferNaviagtionPage;

public abstract class IFragmentActivity extends FragmentActivity implements
					View.OnClickListener,IView {

	private static final long MIN_CLICK_INTERVAL = 250; // in millis
	private long mLastClickTime;
	/**
	 * Set by showProgressbar and cleared by dismissProgessbar, so a dismiss call with nothing
	 * shown leaves the progress bar alone.
	 */
	private boolean isProgressShown=false;
	/**
	 * Handed to the referral page; both methods return their argument unchanged.
	 */
	RefferIsSuccessListener refferIsSuccessListener=new RefferIsSuccessListener() {

		@Override
		public String errorMsg(String errorMessage) {
			return errorMessage;
		}

		@Override
		public boolean isSuccess(boolean value) {
			return value;
		}
	};
	
	@Override
	public final void onClick(View view) {
		long currentClickTime = SystemClock.uptimeMillis();
		long elapsedTime = currentClickTime - mLastClickTime;
		Logger.logWarning("ElapsedTime", elapsedTime +"");
		// A tap 200 ms after the last accepted one is ignored and leaves mLastClickTime unchanged,
		// so the window counts from the last accepted tap.
		if (elapsedTime <= MIN_CLICK_INTERVAL)
			return;
		mLastClickTime = currentClickTime;
        onSingleClick(view);
	}

	public abstract void onSingleClick(View view);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.logInfo("ActivityLifeCycle ", " on Created >> "+ getLocalClassName());
		// Called from the onCreate of each activity built on this class.
		Fabric.with(this, new com.crashlytics.android.Crashlytics());
	}

	@Override
	protected void onStart() {
		super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
		Logger.logInfo("ActivityLifeCycle ", " on Start >> "+ getLocalClassName());
	}
	
	@Override
	protected void onStop() {
		// Any progress bar this activity is showing is dismissed when it stops, before the
		// analytics stop call.
		super.onStop();
		// dismiss if any progress bar is showing 
		dismissProgessbar();
        EasyTracker.getInstance(this).activityStop(this);
		Logger.logInfo("ActivityLifeCycle ", " on Stop >> "+ getLocalClassName());
	}
	
	@Override
	public ConnectivityManager getConnectivityManager() {
		return ((ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE));
	}

	@Override
	public void showMessage(String message) {
		CustomToast.getToast(this).show(message);
	}

	@Override
	public boolean showProgressbar() {
		isProgressShown=true;
		CustomProgressbar.getProgressbar(this).show();
		// Always reports true, whereas the fragment version returns false when it has no activity.
		return true;
	}

	@Override
	public boolean dismissProgessbar() {
		if(isProgressShown){
			isProgressShown=false;
			CustomProgressbar.getProgressbar(this).dismiss();
		}
		// Returns true whether or not a progress bar was showing.
		return true;
	}

	@Override
	public void updateProgress(int progress) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logInfo("ActivityLifeCycle ", " on Resume >> "+ getLocalClassName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.logInfo("ActivityLifeCycle ", " on Pause >> "+ getLocalClassName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void showCaseView(View[] views, String[] titles, String tag) {
		if(titles!=null && titles.length>0){
			Utils.presentShowcaseSequence(this, views, titles, tag);
		}
	}

	@Override
	public void showSpotLightCaseView(View view, String text, boolean cachedInShared, String tag,String identifierText) {
		// getActivity returns this, so the intro is attached to this activity.
		Activity activity=getActivity();
		Utils.showIntro(activity, view, text, cachedInShared,tag,identifierText);
	}

	@Override
	public void callRefferNavigation(String msgType, String msgVal) {
		RefferNaviagtionPage instanceObj=RefferNaviagtionPage.getInstances();
		if(instanceObj!=null){
			instanceObj.callRefferNavigation(this, refferIsSuccessListener, msgType, msgVal);
		}
	}
	
	@Override
	public Activity getActivity() {
		// Satisfies IView.getActivity, so activities and fragments expose their host the same way.
		return this;
	}
}
