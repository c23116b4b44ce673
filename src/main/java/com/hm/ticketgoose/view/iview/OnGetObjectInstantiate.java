/*
 * Callback that builds the view for an item at a given position and type.
 */
package com.hm.ticketgoose.view.iview;

import android.view.View;
import android.view.ViewGroup;

public interface OnGetObjectInstantiate<T> {
	public View objectView(ViewGroup row, int position, T item, int type);
}
