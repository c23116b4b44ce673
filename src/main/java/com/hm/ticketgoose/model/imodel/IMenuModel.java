/*
 * Declares building the menu list; callers supply an Android Context.
 */
package com.hm.ticketgoose.model.imodel;

import android.content.Context;

public interface IMenuModel {

	public void getMenuList(Context context);
}
