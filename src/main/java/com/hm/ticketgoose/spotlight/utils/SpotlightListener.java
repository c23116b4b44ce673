package com.hm.ticketgoose.spotlight.utils;

/**
 * An interface used to set a listener to the user's click on the target view.
 */
public interface SpotlightListener {

    /**
     * A method used to inform the user which view was clicked.
     * @param itemId The body text of the view clicked used to identify which view was clicked.
     */
    void onUserClicked(String itemId);

}
