package com.hm.ticketgoose.model.webservice;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Reads a Google directions XML response: the points of the route, step by step, for drawing
 * it as a polyline.
 */
public class GMapV2GetRouteDirection {

    /**
     * Every step's start, the points of its encoded polyline and its end, in order. Empty when
     * the document holds no steps.
     */
    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element step = (Element) steps.item(i);
            points.add(getLocation(step, "start_location"));
            Element polyline = (Element) step.getElementsByTagName("polyline").item(0);
            if (polyline != null) {
                points.addAll(decodePoly(getText(polyline, "points")));
            }
            points.add(getLocation(step, "end_location"));
        }
        return points;
    }

    private LatLng getLocation(Element parent, String tag) {
        Element location = (Element) parent.getElementsByTagName(tag).item(0);
        return new LatLng(Double.parseDouble(getText(location, "lat")),
                Double.parseDouble(getText(location, "lng")));
    }

    private String getText(Element parent, String tag) {
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    /**
     * Decodes the encoded polyline format: each value is a zigzag-encoded delta of 1e-5 degrees,
     * written in 5-bit chunks offset by 63, with 0x20 marking that another chunk follows.
     */
    private ArrayList<LatLng> decodePoly(String encoded) {
        ArrayList<LatLng> poly = new ArrayList<LatLng>();
        int index = 0;
        int len = encoded.length();
        int lat = 0;
        int lng = 0;
        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }
}
