package com.hm.ticketgoose.model.dto.response_dto;

public class RefferNavigationResponseDTO extends APIStatusDTO {
}
