/*
 * Referral result callback; both implementations in the base fragment and activity return their
 * argument unchanged.
 */
package com.hm.ticketgoose.view.iview;

public  interface RefferIsSuccessListener{
	public boolean isSuccess(boolean isRefferSuccess);
	public String errorMsg(String errorMsg);
	
}
