package com.hm.ticketgoose.view.widgets;

import com.hm.ticketgoose.model.webservice.CustomException;

/** Receiving the throwable exception for entering the invalid promocode
 */
public interface IPromoCodeAPiListener {


    /**
     * Handle the success if the promo code is valid
     *
     * @param message - Success message
     */
    public void onSuccessFullyPromo(String message);

    /**
     * Handle the failure if the promo code is invalid
     *
     * @param throwable - Throws exception
     */
    public void onFailedPromoCode(CustomException throwable);
}
