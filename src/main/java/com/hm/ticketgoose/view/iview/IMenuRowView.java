/*
 * Menu row contract: an image URL, a name, and a notification count with its own visibility.
 */
package com.hm.ticketgoose.view.iview;

public interface IMenuRowView {
	public void setMenuImage(String url);

	public void setMenuName(String menuDescription);

	public void setNotificationCount(String notificationCount);

	public void setNotificationVisibility(int visibility);
}
