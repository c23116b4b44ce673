/*
 * Shows a caller-supplied view as a full-width popup just under the status bar. Building the popup
 * shows it at once, because the constructor's setup ends by calling show, which needs an Activity
 * context.
 */
package com.hm.ticketgoose.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hm.ticketgoose.R;

/**
 * PassengerDetailsAlert Popup
 *
 */
public class PassengerDetailsAlertPopup extends PopupWindow {

    private Context context;

    public PassengerDetailsAlertPopup(Context context, View view) {
        super(context);
        this.context = context;
        init(view);
    }

    private void init(View view) {
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with outside-touchable and focusable, so taps
        // outside the popup can close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        if (Build.VERSION.SDK_INT > 14) {
            setAnimationStyle(R.style.alert_popup_animation);
        }
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    /**
     * The y offset is the status bar height plus the dp_45 dimension; with a 63 px status bar and
     * 135 px for dp_45, the popup sits at y = 198 px from the top.
     */
    public void show() {
        Activity context1 = (Activity) context;
        Rect rectangle = new Rect();
        context1.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        showAtLocation(getContentView(), Gravity.TOP, 0, (int) (statusBarHeight + context.getResources().getDimension(R.dimen.dp_45)));
    }
}
