/*
 * Shows a small, indeterminate spinner as a dialog with no title and a transparent window sized to
 * the spinner. The user cannot close it by tapping outside or pressing back. The constructor
 * builds the whole dialog, so a new instance is ready for show(). getProgressbar lazily creates a
 * second instance and caches it on this object, and dismiss() clears that cache so the next call
 * builds a new one.
 */
package com.hm.ticketgoose.view.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class MyCustomProgressBar extends Dialog {


    private MyCustomProgressBar customProgressbar;

    public MyCustomProgressBar(Context context) {
        super(context);
        createProgressBar(context);
    }

    public MyCustomProgressBar getProgressbar(Context context){
        // This check makes repeated calls on one object return the same dialog until dismiss()
        // clears the field.
        if(customProgressbar == null){
            customProgressbar = new MyCustomProgressBar(context);
        }
        return customProgressbar;
    }

    private void createProgressBarWithMessage(Context context, String message) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View progressBar = getSmallProgressbar(context);
        setContentView(progressBar);

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        setTitle(message);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void createProgressBar(Context context) {
        // requestWindowFeature must run before setContentView, or the platform throws an error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View progressBar = getSmallProgressbar(context);
        setContentView(progressBar);

        Window window = getWindow();
        // WRAP_CONTENT shrinks the window to the spinner's size instead of the default dialog
        // width.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        setCanceledOnTouchOutside(false);
        // With both flags off, only a dismiss() call closes the dialog.
        setCancelable(false);
    }

    private View getSmallProgressbar(Context context){
        // The small platform style is used here, and setIndeterminate(true) makes the spinner turn
        // without a progress value.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setIndeterminate(true);
        return progressBar;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the cached instance so that getProgressbar creates a new dialog after this one
        // has closed.
        customProgressbar = null;
    }
}
