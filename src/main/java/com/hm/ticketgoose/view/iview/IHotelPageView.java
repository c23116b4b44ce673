/*
 * Hotel screen contract: load a URL, and toggle the web view and the wait text.
 */
package com.hm.ticketgoose.view.iview;

public interface IHotelPageView extends IView{

	public void loadUrl(String url);

	public void showWebViewOrNot(boolean show);

	public void showPlsWaitTextOrNot(boolean show);
	
}
