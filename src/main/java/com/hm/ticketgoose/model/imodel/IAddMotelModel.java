/*
 * Declares adding a motel from a token, an image path, a user id and an AddMotelRequestDTO.
 */
package com.hm.ticketgoose.model.imodel;

import com.hm.ticketgoose.model.dto.request_dto.AddMotelRequestDTO;

/**
 * Interface =IAddMotelModel
 */
public interface IAddMotelModel {

	void addMotel(String token, String imagePath, String userId, AddMotelRequestDTO addMotel);

}
