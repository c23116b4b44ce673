/*
 * Breaks one seat's price into fare, cess tax, passenger amenity, tolls, reservation charge and
 * pgCharge, each a double that starts at 0. Nothing here adds the parts together, so a caller
 * wanting a total sums the getters itself; for example, a fare of 500 plus a reservationCharge of
 * 20 plus a tollsPrice of 10 gives 530. Structure holds one instance for adults and one for
 * children.
 */
package com.hm.ticketgoose.model.dto.response_dto;

import java.io.Serializable;

public class SeatadditionalInfoDTO implements Serializable {

    /**
     * Every component defaults to 0, so a component that is never set adds nothing to a caller's
     * sum instead of making it fail.
     */
    private double fare = 0;
    private double cessTax = 0;
    private double passengerAmenity = 0;
    private double tollsPrice = 0;
    private double reservationCharge = 0;
    private double pgCharge = 0;



    public double getFare() {
        return fare;
    }

    public void setFare(double fare) {
        this.fare = fare;
    }

    public double getCessTax() {
        return cessTax;
    }

    public void setCessTax(double cessTax) {
        this.cessTax = cessTax;
    }

    public double getPassengerAmenity() {
        return passengerAmenity;
    }

    public void setPassengerAmenity(double passengerAmenity) {
        this.passengerAmenity = passengerAmenity;
    }

    public double getTollsPrice() {
        return tollsPrice;
    }

    public void setTollsPrice(double tollsPrice) {
        this.tollsPrice = tollsPrice;
    }

    public double getReservationCharge() {
        return reservationCharge;
    }

    public void setReservationCharge(double reservationCharge) {
        this.reservationCharge = reservationCharge;
    }

    public double getPgCharge() {
        return pgCharge;
    }

    public void setPgCharge(double pgCharge) {
        this.pgCharge = pgCharge;
    }

}
