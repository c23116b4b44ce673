package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.utils.Utils;

/**
 * Popup menu with call and chat actions, sized to its content.
 */
public class CallChatPopup extends PopupWindow {



    /**
     * Constructor creates a popup-menu for call or chat options for its related buttons.
     * @param context
     */
    public CallChatPopup(final Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.inflater_popup_menu, null, false);

        //Displaying Dialer
        mView.findViewById(R.id.popup_call).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Open Dialer
                String phNumber = "000 00 00 00 00";
                // Opens the dial pad first, then closes the popup.
                Utils.showDialPad(context, phNumber);

                dismiss();
                //Dismiss the popup window

            }
        });

        //Dismiss the popup
        mView.findViewById(R.id.popup_chat).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chat action only closes the popup.
                dismiss();
            }
        });

        //Set the popup-menu the popup window should display
        setContentView(mView);

        //Assign distance for which the popup window should be displayed within
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap content on both axes, so the popup matches the menu layout's size.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        //Set a background to activate touch from out-of the popup
        setBackgroundDrawable(new BitmapDrawable());
        // A popup needs a non-null background for outside touches to dismiss it. An empty
        // BitmapDrawable supplies one without drawing anything.
        setOutsideTouchable(true);

        //Set focus and layout mode for the popup
        setFocusable(true);
        // Focusable, so the popup takes key events and the back key closes it.
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

}
