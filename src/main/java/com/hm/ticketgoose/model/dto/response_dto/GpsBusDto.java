/*
 * Carries one bus tracking report on top of the inherited APIStatusDTO fields, holding route,
 * vehicle, position, timing and boarding-point progress. Every value, including coordinates, times
 * and delay, is kept as a raw string with no parsing or checks, and every field starts null.
 */
package com.hm.ticketgoose.model.dto.response_dto;

public class GpsBusDto extends APIStatusDTO {

    private String customer_no_identified;
    private String service_no;
    private String vehicle_no;
    private String source_city;
    private String destination_city;
    /**
     * One string holds both coordinates; nothing in this class splits it, so callers must parse it
     * themselves, and toString returns it unchanged.
     */
    private String lat_long;
    /**
     * Times, the delay and the ETA are plain strings with no format fixed in this class, so
     * comparing or ordering them needs parsing by the caller.
     */
    private String last_fetch_time;
    private String crossed_bdng_point;
    private String crossed_at_time;
    private String delay;
    private String next_bdng_point;
    private String customer_ETA;

    /**
     * Returns only lat_long, so logging or string concatenation of this object shows the
     * coordinate string, or "null" when it is unset.
     */
    @Override
    public String toString() {
        return lat_long ;
    }

    public String getCustomer_no_identified() {
        return customer_no_identified;
    }

    public void setCustomer_no_identified(String customer_no_identified) {
        this.customer_no_identified = customer_no_identified;
    }

    public String getService_no() {
        return service_no;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getSource_city() {
        return source_city;
    }

    public void setSource_city(String source_city) {
        this.source_city = source_city;
    }

    public String getDestination_city() {
        return destination_city;
    }

    public void setDestination_city(String destination_city) {
        this.destination_city = destination_city;
    }

    public String getLat_long() {
        return lat_long;
    }

    public void setLat_long(String lat_long) {
        this.lat_long = lat_long;
    }

    public String getLast_fetch_time() {
        return last_fetch_time;
    }

    public void setLast_fetch_time(String last_fetch_time) {
        this.last_fetch_time = last_fetch_time;
    }

    public String getCrossed_bdng_point() {
        return crossed_bdng_point;
    }

    public void setCrossed_bdng_point(String crossed_bdng_point) {
        this.crossed_bdng_point = crossed_bdng_point;
    }

    public String getCrossed_at_time() {
        return crossed_at_time;
    }

    public void setCrossed_at_time(String crossed_at_time) {
        this.crossed_at_time = crossed_at_time;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getNext_bdng_point() {
        return next_bdng_point;
    }

    public void setNext_bdng_point(String next_bdng_point) {
        this.next_bdng_point = next_bdng_point;
    }

    public String getCustomer_ETA() {
        return customer_ETA;
    }

    public void setCustomer_ETA(String customer_ETA) {
        this.customer_ETA = customer_ETA;
    }
}
