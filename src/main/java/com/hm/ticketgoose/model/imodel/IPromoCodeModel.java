/*
 * Declares submitting one promo code given as a single string.
 */
package com.hm.ticketgoose.model.imodel;

public interface IPromoCodeModel {

	public void submitPromoCode(String promoCode);

}
