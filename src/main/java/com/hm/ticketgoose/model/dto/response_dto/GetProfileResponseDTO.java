/*
 * Pairs the inherited APIStatusDTO fields with one UserProfileDTO, which stays null until
 * setProfile is called.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class GetProfileResponseDTO extends APIStatusDTO
{
	private UserProfileDTO profile = null;

	public UserProfileDTO getProfile() {
		return profile;
	}

	public void setProfile(UserProfileDTO profile) {
		this.profile = profile;
	}
}
