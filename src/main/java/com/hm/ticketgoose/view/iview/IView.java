/*
 * Base contract for every screen: host activity, connectivity, messages, progress, tutorial
 * overlays and referral navigation.
 */
package com.hm.ticketgoose.view.iview;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;

public interface IView {
	
	/**
	 * Activities return themselves; fragments return their host, which is null while the fragment
	 * is detached.
	 */
	public Activity getActivity();
	/**
	 * returns the instance of @android.net.ConnectivityManager 
	 * @return ConnectivityManager
	 * */
	public ConnectivityManager getConnectivityManager();

	public void showMessage(String message);
	
	public boolean showProgressbar();
	
	/**
	 * The progress methods return a boolean: fragments return false when detached, while
	 * activities always return true.
	 */
	public boolean dismissProgessbar();

	public void updateProgress(int progress);

	public void showCaseView(View[] views,String[] titles, String tag);
	
	public void showSpotLightCaseView(View view,String text,boolean cachedInShared,String tag,String identifierText);
	
	public void callRefferNavigation(String msgType,String msgValue);
}
