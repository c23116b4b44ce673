package com.hm.ticketgoose.view.widgets;

/** Interface for retrieving the phone number used for logging into the facebook account
 *  associated with the phone number
 */
public interface IFBMobileNoRegPopup {

    /**Retrieving the phone number used for logging into the facebook account 
	 * @return returns the phone Number associated with the Facebook Account
     */
    public String getMobileNumber();
	
}
