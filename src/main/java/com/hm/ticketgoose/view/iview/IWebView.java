/*
 * Web page contract: heading, URL loading, and show/hide for the web view and the no-network text.
 */
package com.hm.ticketgoose.view.iview;

public interface IWebView extends IView{

	public void setHeading(String string);

	public void loadUrl(String urlString);
	
	public void showWebView();
	
	public void hideWebView();
	
	public void showNoNetText();

	public void hideNoNetText();

	
}
