/*
 * Wraps a single ReviewList under the status fields inherited from APIStatusDTO.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class ReviewResponseDto extends APIStatusDTO {
    private ReviewList review;

    public ReviewList getReview() {
        return review;
    }

    public void setReview(ReviewList review) {
        this.review = review;
    }
}
