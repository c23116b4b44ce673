/*
 * Adapter callback with getView's arguments plus the item and its view type.
 */
package com.hm.ticketgoose.view.iview;

import android.view.View;
import android.view.ViewGroup;

public interface OnGetViewListener<T> {
	public View getView(int position, View convertView, ViewGroup parent,
			T item, int type);
}
