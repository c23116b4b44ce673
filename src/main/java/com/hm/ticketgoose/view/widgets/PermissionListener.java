/*
 * Single-method callback, invoked without arguments for done actions.
 */
package com.hm.ticketgoose.view.widgets;

/**
 *
 * Permission Listener
 */
public interface PermissionListener {
     void onClickDone();
}
