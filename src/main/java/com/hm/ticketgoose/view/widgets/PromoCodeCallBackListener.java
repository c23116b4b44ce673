package com.hm.ticketgoose.view.widgets;

/**
 *
 * Promo code screen callback listener
 * It has two method,
 * First -there should be skip button if any promo code , we dont have to submit promo code
 * we can skip  this step
 * Second-- if promo code we have , submit it  this method call
 */
public interface PromoCodeCallBackListener {

    /**
     * Click skip
     * If don't have promo code we can click on skip
     */
    void onClickSkip(String promoCode);

    /**
     * Submit promo code
     * If user enter promo code we can submit it
     */
    void submitPromCode(String promoCode);
}
