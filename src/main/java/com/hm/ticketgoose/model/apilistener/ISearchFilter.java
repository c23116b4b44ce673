/*
 * Receives filtered results as a plain Object along with an integer stopId.
 */
package com.hm.ticketgoose.model.apilistener;

public interface ISearchFilter {
    void publishResults(Object result, int stopId);
}
