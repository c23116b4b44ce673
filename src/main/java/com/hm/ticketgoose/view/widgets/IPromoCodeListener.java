package com.hm.ticketgoose.view.widgets;

/** Promo Code Listener
 *
 */
public interface IPromoCodeListener {
	
	/**
	Sets the promo object
	*/
	public void setPromoCode(String promoObj);
	/**Retrieves the promo code
	**/
	public String  getPromoCode();
}
