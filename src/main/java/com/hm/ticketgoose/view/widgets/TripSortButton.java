/*
 * A sort button that holds one of three sort states and passes it to drawable selectors through
 * two custom state attributes, so a state-list drawable can show ascending, descending or neutral
 * looks. setState stores the state and calls refreshDrawableState, which in turn calls
 * onCreateDrawableState to merge the matching attribute. Disabling the button forces it back to
 * UNSELECTED.
 */
package com.hm.ticketgoose.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.hm.ticketgoose.R;

public class TripSortButton extends Button {

    public enum TripState {

        SELECTED_ASC, SELECTED_DESC, UNSELECTED

    }

    /**
     * Single-item arrays in the form mergeDrawableStates expects.
     */
    private static final int[] STATE_SELECTED_ASC = { R.attr.state_selected_asc };
    private static final int[] STATE_SELECTED_DESC = { R.attr.state_selected_desc };
    private TripState state = TripState.UNSELECTED;

    /**
     * No attributes are given here, so init is skipped and the custom font is not applied.
     */
    public TripSortButton(final Context context) {
	super(context);
    }

    public TripSortButton(final Context context, final AttributeSet attrs) {
	super(context, attrs);
	init(context, attrs);
    }

    public TripSortButton(final Context context, final AttributeSet attrs, final int defStyle) {
	super(context, attrs, defStyle);
	init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
	CustomFont.setFont(context, attrs, this);
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
	// Two extra slots are reserved for the custom states.
	final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);

	// A null passed to setState is treated as UNSELECTED.
	if (this.state == null) {
	    this.state = TripState.UNSELECTED;
	}
	switch (this.state) {
	case SELECTED_ASC:
	    mergeDrawableStates(drawableState, STATE_SELECTED_ASC);
	    break;
	case SELECTED_DESC:
	    mergeDrawableStates(drawableState, STATE_SELECTED_DESC);
	    break;
	default:
	    break;
	}

	return drawableState;
    }

    @Override
    public void setEnabled(final boolean enabled) {
	super.setEnabled(enabled);
	// Disabling clears the sort state. Enabling again leaves it UNSELECTED until setState is
	// called.
	if (enabled == false) {
	    setState(TripState.UNSELECTED);
	}
    }

    public TripState getState() {
	return this.state;
    }

    public void setState(final TripState state) {
	this.state = state;
	refreshDrawableState();
    }

}
