/*
 * Motel list screen contract; it adds nothing to IView.
 */
package com.hm.ticketgoose.view.iview;

public interface MotelListView extends IView {

}
