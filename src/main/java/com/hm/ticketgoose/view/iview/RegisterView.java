/*
 * Registration contract: device accounts, email entry, download channel, and navigation to
 * sign-in, profile or home, or back to the splash screen.
 */
package com.hm.ticketgoose.view.iview;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

public interface RegisterView extends IView {

	public AccountManager getAccountManager();

	public void showAccounts(Bundle bundle);

	public void setEmailId(String email);

	public void setResultToSplash(int result);

	public void navigateToUserProfile(Bundle bundle, int result);

	public void navigateToHome(int result);

	/**
	 * Takes the prompt intent along with the code that identifies its result.
	 */
	public void startUserRecoverable(Intent promptIntent, int recoverResultCode);

	public String getEmailId();

	public String getDownloadChannel();

	public void navigateToSignIn(int result);
	
	public void goBack();

}
