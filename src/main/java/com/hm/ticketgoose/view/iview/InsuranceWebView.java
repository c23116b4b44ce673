/*
 * Insurance web page contract: header, URL load and return to the menu with a bundle.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

public interface InsuranceWebView extends IView {

	public void setHeader(String header);

	public void loadUrl(String urlString);

	public void navigateToMenu(Bundle bundle);
	
}
