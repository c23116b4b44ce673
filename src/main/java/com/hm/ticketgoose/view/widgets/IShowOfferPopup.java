package com.hm.ticketgoose.view.widgets;

/** Interface for popups
 */
public interface IShowOfferPopup {

    /**Sets the Listener
     * @param iClickListener - instance of the Click Listener
     */
    public void setListener(IShowOfferListener iClickListener);
}
