package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

/**
 * One offer: previewUrl is the banner image, viewUrl the full image, content HTML text and
 * priority a whole number in text that orders the banners.
 */
public class OfferListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String offerName;
	private String content;
	private String previewUrl;
	private String viewUrl;
	private String priority;

	public String getOfferName() {
		return offerName;
	}

	public String getContent() {
		return content;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public String getViewUrl() {
		return viewUrl;
	}

	public String getPriority() {
		return priority;
	}
}
