package com.hm.ticketgoose.model.dto.response_dto;

public class TripListResponseDTO extends APIStatusDTO {
}
