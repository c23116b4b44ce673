/*
 * Describes one menu entry: its ScreenTypeUrl target, a name, an optional image name, a
 * notification count and a selected flag. All four constructors set target and name, and the last
 * three each add a different optional field. Anything not passed keeps its default: null image,
 * count 0, not selected.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class MenuDTO {
	private ScreenTypeUrl screenTypeUrl = null;
	private String name = null;
	private String imageName = null;
	private int notificationCount = 0;
	private boolean selected = false;


	public MenuDTO(ScreenTypeUrl screenTypeUrl, String name) {
		this.screenTypeUrl = screenTypeUrl;
		this.name = name;
	}

	public MenuDTO(ScreenTypeUrl screenTypeUrl, String name, String imageName) {
		this.screenTypeUrl = screenTypeUrl;
		this.name = name;
		this.imageName = imageName;
	}

	/**
	 * Sets the image and a notification count; selected stays false.
	 */
	public MenuDTO(ScreenTypeUrl screenTypeUrl, String name, String imageName, int notificationCount) {
		this.screenTypeUrl = screenTypeUrl;
		this.name = name;
		this.imageName = imageName;
		this.notificationCount = notificationCount;
	}

	/**
	 * Java picks this overload over the int one only when the fourth argument is a boolean. The
	 * count stays 0 here, and no constructor sets both count and selected, so call the setter
	 * afterwards.
	 */
	public MenuDTO(ScreenTypeUrl screenTypeUrl, String name, String imageName, boolean selected) {
		this.screenTypeUrl = screenTypeUrl;
		this.name = name;
		this.imageName = imageName;
		this.selected = selected;
	}

	public ScreenTypeUrl getScreenTypeUrl() {
		return screenTypeUrl;
	}

	public void setScreenTypeUrl(ScreenTypeUrl screenTypeUrl) {
		this.screenTypeUrl = screenTypeUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public int getNotificationCount() {
		return notificationCount;
	}

	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
