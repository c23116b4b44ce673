package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.ticketgoose.R;
import com.hm.ticketgoose.view.iview.IMenuRowView;

public class MenuListRowView extends RelativeLayout implements IMenuRowView {

	private TextView tvMenuName;
	private TextView tvNotification;

   /**
     * MenuListRowView is a row of the menu list, extended from RelativeLayout
     * @param context
     * @param attrs
     */
    public MenuListRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    /**
     *MenuListRowView is a row of the menu list, extended from RelativeLayout
     * @param context
     * @param attrs
     * @param defStyle
     */
	public MenuListRowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     *Looks up the child views once the layout has been inflated
     */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}
    /**
     *Performs Initialization
     */
	private void init() {
		// These lookups only work after inflation. Setters that run earlier would use null fields.
		tvMenuName = (TextView) findViewById(R.id.inflater_menu_row_name);
		tvNotification = (TextView) findViewById(R.id.inflater_menu_row_count);
	}
    /**
     *Performs function to set menu name
     *@param menuName  Menu Name
     */
	@Override
	public void setMenuName(String menuName) {
		tvMenuName.setText(menuName);
	}
	
	@Override
	public void setNotificationVisibility(int visibility) {
		tvNotification.setVisibility(visibility);
	}
	
	@Override
	public void setNotificationCount(String notificationCount) {
		// This is the same id as tvNotification, so it updates the same view.
		TextView tvCount = (TextView) findViewById(R.id.inflater_menu_row_count);
		tvCount.setText(notificationCount);
	}

	@Override
	public void setMenuImage(String imageName) {
		// An unknown name resolves to 0, which removes any drawable. The image is placed to the
		// left of the name.
		int topDrawableId = getResourceIdFromString(imageName);
		tvMenuName.setCompoundDrawablesWithIntrinsicBounds(topDrawableId, 0, 0, 0);
	}

	private static final String DRAWABLE = "drawable";
	/**
	 * Getting resource Id from string
	 * @param drawableName drawableName
	 * @return the drawable resource id, or 0 when not found
	 */
	private int getResourceIdFromString(String drawableName) {
		// The name is the bare resource name, for example "ic_home" for R.drawable.ic_home. It is
		// looked up in this app's package at run time, and 0 means it was not found.
		return getResources().getIdentifier(drawableName, DRAWABLE, getContext().getPackageName());
	}
}
