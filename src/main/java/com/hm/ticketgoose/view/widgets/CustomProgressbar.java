package com.hm.ticketgoose.view.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/** A dialog showing a small progress indicator on a transparent background.
 *  A single shared instance is obtained through {@link #getProgressbar(Context)}.
 */
public class CustomProgressbar extends Dialog {
	/**
	 * This is the shared instance. getProgressbar creates it lazily, and dismiss() clears it so
	 * that the next call builds a new dialog.
	 */
	private static CustomProgressbar customProgressbar;
	
	/** The context this dialog was created with. */
	private final Context ownerContext;
	
	
	// =============================================================================================================================================================
	/**
	 * Constructor
	 * 
	 * @param context
	 * Context parent context in which Progress bar has to be created.
	 */
	public CustomProgressbar(Context context){
		super(context);
		ownerContext = context;
		// The whole window setup happens once, in the constructor. Showing it later needs no
		// further setup.
		createProgressBar(context);
	}
	
	// =============================================================================================================================================================
	/**
	 * Method to initialize custom progressbar if that object was not initialized.For 
	 *initialization it call
	 * {@link #CustomProgressbar(Context)} which in turn create progress bar.
	 * 
	 * @param context
	 * Context parent context in which Progress bar has to be created.
	 * @return CustomProgressbar
	 * Instance initialized.
	 */
	public static CustomProgressbar getProgressbar(Context context) {
		// The context of the first caller stays with the dialog until dismiss(). Later calls with
		// another context get that same dialog, unless the screen it was built for is destroyed.
		if(customProgressbar == null || (customProgressbar.ownerContext instanceof Activity
				&& ((Activity) customProgressbar.ownerContext).isDestroyed())) {
			customProgressbar = new CustomProgressbar(context);
		}
		return customProgressbar;
	}
	
	// =============================================================================================================================================================
	/**
	 * Method to initialize progress bar with message
	 * 
	 * @param context
	 *            parent context in which progressbar has to be created.
	 * @param message
	 *            given for progress dialog i.e. title of progressbar
	 */
	private void createProgressBarWithMessage(Context context, String message) {
		// This is the same setup as createProgressBar, plus a title. Because no title feature was
		// requested, the title bar is not drawn.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getSmallProgressbar(context));
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		setTitle(message);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	

	// =============================================================================================================================================================
	/**
	 * Method to create progressbar :-
	 * 1- Request window for no title
	 * 2- Set view to content view
	 * 3- Set layout of window
	 * 4- Set background of window as transparent.
	 * 5- Set cancelable as false.
	 * @param context
	 * Context of parent activity or screen in which Progressbar will be shown.
	 */
	private void createProgressBar(Context context) {
		// requestWindowFeature must come before setContentView. A Dialog rejects feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getSmallProgressbar(context));   
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A transparent background means only the spinner shows, with no dialog frame around it.
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(false);
		// Neither the back key nor an outside touch closes it. Only dismiss() does.
		setCancelable(false);
	}
	
	// =============================================================================================================================================================
	/***
	 * Method to provide progress bar small in size
	 * @param context
	 * Context of parent activity or screen in which Progressbar will be shown.
	 * @return
	 * View that will be shown in progress dialog
	 */
	private View getSmallProgressbar(Context context) {
		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		progressBar.setIndeterminate(false);
		return progressBar;
	}
	
	// =============================================================================================================================================================
	/**
	 * Method to release custom progressbar instance
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing the shared field lets getProgressbar build a fresh dialog next time. A
		// reference a caller still holds is no longer the shared one.
		customProgressbar = null;
	}
	
}
