/*
 * User profile calls: register and edit both take a RegisterRequestDTO, while image upload takes a
 * path string and promo submission takes a coupon code string.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.RegisterRequestDTO;

public interface IUserProfileModel {

    void registerUserProfile(RegisterRequestDTO registerRequestDTO);

    void editUserProfile(RegisterRequestDTO registerRequestDTO);

    void uploadProfileImage(String imgPostPath);

    void submitPromoCode(String couponCode);
}
