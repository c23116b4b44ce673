/*
 * A ViewPager adapter that builds each page through an OnGetObjectInstantiate callback, passing
 * the container, position, data item and a layout id. Pages are matched by identity and removed
 * from the container when destroyed. The data list is read live for the count and the items.
 */
package com.hm.ticketgoose.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.hm.ticketgoose.view.iview.OnGetObjectInstantiate;

import java.util.List;

/**
 * Common View Pager Adapter
 * 
 * @param <T>
 *            Type of data
 */
public class CommonPagerAdapter<T> extends PagerAdapter {

    private Context context;

    /**
     * The list is held by reference, so the caller's changes affect getCount directly. The pager
     * still needs notifyDataSetChanged to rebuild.
     */
    List<T> data;

    private final OnGetObjectInstantiate onGetObjectInstantiate;
    private final int viewId;

    public CommonPagerAdapter(final Context context, final List<T> data,
            final OnGetObjectInstantiate onGetObjectInstantiate, final int viewId) {
        super();
        this.context = context;
        this.data = data;
        this.onGetObjectInstantiate = onGetObjectInstantiate;
        this.viewId = viewId;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The object is cast to View, so whatever instantiateItem returned must be the page view
        // itself.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public T getItem(final int i) {
        return data.get(i);
    }

    @Override
    public int getItemPosition(final Object object) {
        final int position;
        // no fixed position, so every page is recreated on data change
        position = -2;
        return position;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Identity comparison only works when the callback returns the same view it placed in the
        // container.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The callback is responsible for adding the page view to the container and returning it.
        return onGetObjectInstantiate.objectView(container, position, getItem(position), viewId);
    }
}
