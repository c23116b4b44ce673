/*
 * Pairs the inherited APIStatusDTO fields with one GetUserProfileFromSplashScreenDTO profile,
 * which stays null until setProfile is called.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class GetUserProfileDetailsDTO1 extends APIStatusDTO {
    private GetUserProfileFromSplashScreenDTO profile = null;

    public GetUserProfileFromSplashScreenDTO getProfile() {
        return profile;
    }

    public void setProfile(GetUserProfileFromSplashScreenDTO profile) {
        this.profile = profile;
    }
}
