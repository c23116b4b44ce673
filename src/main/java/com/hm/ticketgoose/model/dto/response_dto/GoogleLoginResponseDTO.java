/*
 * Declares a class with no fields or methods of its own beyond those from Object.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class GoogleLoginResponseDTO
{
}
