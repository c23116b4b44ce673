package com.hm.ticketgoose.view.widgets;

/**booking action performed according to the offer
 */
public interface IShowOfferListener {

    /**Interface for handling click action
     */
    public void onBookNowClick();

    /**Interface for handling click action
     */
    public void onCloseClick();
}
