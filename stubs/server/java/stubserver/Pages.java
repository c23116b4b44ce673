// Server replacement: stands in for the app's booking server (see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubserver.StubServer.Account;
import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.Resp;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.Trips.arr;

/**
 * The web pages the app loads (payment gateway and its receiver, cab gateways, insurance, about,
 * FAQ, terms, hotel and taxi pages, the popup banner), the motel service, offers, images, and the
 * outside services at their own paths: GPS positions, map directions, weather and user info.
 */
final class Pages {
    final StubServer server;
    final JsonObject data;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Map<String, Object>> googleUsers = new HashMap<>();
    private final List<JsonObject> motels = new ArrayList<>();
    private int nextReview = 1, nextMotel = 1;

    Pages(StubServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        for (JsonObject m : arr(data, "motels")) {
            JsonObject c = m.deepCopy();
            c.addProperty("approved", true);
            c.addProperty("logoPath", "/images/motel/" + c.get("id").getAsString() + ".png");
            for (JsonElement r : c.getAsJsonArray("reviews")) {
                r.getAsJsonObject().addProperty("id", nextReview++);
                r.getAsJsonObject().addProperty("updatedDate", System.currentTimeMillis());
            }
            motels.add(c);
        }
    }

    void routes() {
        String web = "/bookbustickets/";
        page(web + "jsp/mobile/about.jsp", r -> html("About us", "<p>Bus tickets for " + server.trips.stations.size()
                + " cities and " + server.trips.schedules.size() + " daily services run by " + server.trips.operators.size() + " operators.</p>"));
        page(web + "jsp/mobile/faqpolicy.jsp", r -> html("FAQ and privacy policy", "<h3>How do I cancel?</h3><p>Open My Bookings, pick the ticket and "
                + "choose Cancel. Refunds go to your wallet:</p>" + ul(server.trips.termsText())
                + "<h3>Privacy</h3><p>We keep your name, e-mail and mobile number only to issue and send tickets.</p>"));
        page(web + "jsp/mobile/terms.jsp", r -> html("Terms and conditions", "<p>Tickets are issued by the operator named on them. "
                + "Up to " + data.get("maxSeatsPerBooking").getAsInt() + " seats per booking. Unpaid seats are held for "
                + data.get("holdMinutes").getAsInt() + " minutes.</p><h3>Cancellation</h3>" + ul(server.trips.termsText())));
        page(web + "MPayment.do", this::gateway);
        page(web + "MPayment.do/pay", this::pay);
        page(web + "MPayment.do/cancel", r -> html("Payment not completed", "<p>No money was taken for " + esc(r.q("transactionId"))
                + ". Your seats stay held until the hold expires.</p>"));
        page(web + "paymentreceiver", r -> html("true".equals(r.q("status")) ? "Payment received" : "Payment failed",
                "<p>Reference " + esc(r.q("transactionId")) + "</p>"));
        page(web + "hdfcwallet", r -> html("Wallet payment", "<p>Paying Rs " + esc(r.q("amt")) + " for " + esc(r.q("trackid")) + " in the wallet app.</p>"));
        page(web + "amazonwallet", r -> html("Wallet payment", "<p>Paying Rs " + esc(r.q("amt")) + " for " + esc(r.q("trackid")) + " in the wallet app.</p>"));
        page(web + "CabBooking.do", this::cabGateway);
        page(web + "CabBooking.do/book", this::cabBook);
        page(web + "CabCancel.do", r -> {
            Trips.Booking b = server.trips.booking(r.q("transactionId"));
            return html("Cancel cab", "<p>Cancel the cabs booked with ticket " + b.pnr + "?</p>"
                    + link(web + "CabCancel.do/confirm?transactionId=" + b.pnr, "Yes, cancel"));
        });
        page(web + "CabCancel.do/confirm", r -> {
            Trips.Booking b = server.trips.booking(r.q("transactionId"));
            System.out.println(server.trips.cancelCabs(b));
            return Resp.redirect(web + "paymentreceiver?transactionId=" + b.pnr + "&status=true");
        });
        page(web + "AND/insurance", r -> html("Travel insurance", "<p>Rs " + insurance() + " per passenger with "
                + esc(data.getAsJsonObject("insurance").get("insurer").getAsString()) + ".</p><form action='" + web
                + "AND/insurance/buy'>Ticket PNR <input name='transactionId'/><button>Buy</button></form>"));
        page(web + "AND/insurance/buy", r -> {
            Trips.Booking b = server.trips.booking(r.q("transactionId"));
            boolean ok = StubServer.paid();
            if (ok) {
                server.trips.insure(b);
            }
            return Resp.redirect(web + "AND/insurance/book?status=" + ok + "&transactionId=" + b.pnr);
        });
        page(web + "AND/insurance/book", r -> html("true".equals(r.q("status")) ? "Insurance bought" : "Insurance not bought",
                "<p>Ticket " + esc(r.q("transactionId")) + "</p>"));
        page("/bookhotels/", r -> hotels(null));
        page("/bookhotels/search/", r -> hotels(r.q("city")));
        page("/m/taxi-app/", this::taxi);
        page("/m/taxi-app/cancel/", r -> cancelPage("taxi", r));
        page("/m/hotel-app/cancel/", r -> cancelPage("hotel", r));
        server.pathApi("/events/", r -> image(new Color(0xE0, 0x40, 0x40), 600, 400, "jpg"));
        server.pathApi("/images/", r -> image(colour(r.path), 120, 120, "png"));
        server.pathApi("/MotelService/api/images/", r -> stored(r.tail("/MotelService/api/images/")));
        server.api("/tgservice/v1/loadoffer", this::offers);
        String motel = "/MotelService/api/";
        server.pathApi(motel + "getCabList/", r -> ok("cabList", cabList(r, Trips.num(stem(r.tail(motel + "getCabList/"))))));
        server.pathApi(motel + "getMotelList/", r -> motels(r, stem(r.tail(motel + "getMotelList/"))));
        server.pathApi(motel + "addModelReview/", r -> review(r, stem(r.tail(motel + "addModelReview/")), false));
        server.pathApi(motel + "updateModelReview/", r -> review(r, stem(r.tail(motel + "updateModelReview/")), true));
        server.pathApi(motel + "addMotel/", r -> addMotel(r, stem(r.tail(motel + "addMotel/"))));
        server.api(motel + "uploadfile.json", this::upload);
        server.api("/maps/api/directions/xml", r -> directions(r, true));
        server.api("/maps/api/directions/json", r -> directions(r, false));
        server.api("/oauth2/v1/userinfo", this::userInfo);
        server.api("/free/v1/weather.ashx", this::weather);
        server.pathApi("/GPS/get_data/Admin/", this::gps);
    }

    /** A page: failures show as an HTML page rather than JSON. */
    private void page(String path, Function<Req, Object> h) {
        server.api(path, r -> {
            try {
                return h.apply(r);
            } catch (Fail f) {
                return html("Sorry", "<p>" + esc(f.getMessage()) + "</p>");
            }
        });
    }

    // ---------------------------------------------------------------- payment gateway (billing)

    private Object gateway(Req r) {
        Trips.Booking b = server.trips.booking(r.q("transactionId"));
        if (!"HELD".equals(b.state)) {
            throw new Fail("1032", "Booking " + b.pnr + " is " + b.state.toLowerCase() + " and cannot be paid");
        }
        String total = StubServer.money(b.total()), base = r.base, web = "/bookbustickets/";
        return html("Pay for " + b.pnr, "<p>" + b.pax.size() + " seat(s), " + esc(server.trips.details(b, null).get("originName")) + " to "
                + esc(server.trips.details(b, null).get("destinationName")) + ". Amount due Rs " + total + "</p>"
                + link(web + "MPayment.do/pay?transactionId=" + b.pnr, "Pay by card")
                + link(web + "hdfcwallet?amt=" + total + "&trackid=" + b.pnr + "&returnurl=" + base + web + "paymentreceiver", "Pay with wallet A")
                + link(web + "amazonwallet?amt=" + total + "&trackid=" + b.pnr + "&signatureurl=" + base + "/ecash/signamazon&verificationurl="
                + base + "/ecash/verifyamazon", "Pay with wallet B")
                + link(web + "MPayment.do/cancel?transactionId=" + b.pnr, "Cancel"));
    }

    private Object pay(Req r) {
        Trips.Booking b = server.trips.booking(r.q("transactionId"));
        if (server.trips.pay(b)) {
            return Resp.redirect("/bookbustickets/paymentreceiver?transactionId=" + b.pnr + "&status=true");
        }
        return Resp.redirect("/bookbustickets/MPayment.do/cancel?transactionId=" + b.pnr + "&reason=unpaid");
    }

    private Object cabGateway(Req r) {
        Trips.Booking b = server.trips.booking(r.q("transactionId"));
        StringBuilder sb = new StringBuilder();
        for (String end : new String[]{"origin", "destination"}) {
            int station = "origin".equals(end) ? b.origin : b.destination;
            for (JsonObject v : server.trips.cabsAt(station)) {
                for (JsonObject t : arr(v, "types")) {
                    sb.append(link("/bookbustickets/CabBooking.do/book?vendor=" + v.get("serviceId").getAsString() + "&cabType="
                            + t.get("cabType").getAsString() + "&end=" + end + "&transactionId=" + b.pnr, ("origin".equals(end) ? "Pickup" : "Drop")
                            + " in " + server.trips.stations.get(station).get("name").getAsString() + ": " + v.get("vendor").getAsString()
                            + " " + t.get("cabType").getAsString() + " from Rs " + t.get("baseFare").getAsString()));
                }
            }
        }
        return html("Cabs for " + b.pnr, sb.length() == 0 ? "<p>No cabs serve this trip.</p>" : sb.toString());
    }

    private Object cabBook(Req r) {
        Trips.Booking b = server.trips.booking(r.q("transactionId"));
        if (!StubServer.paid()) {
            return Resp.redirect("/bookbustickets/paymentreceiver?transactionId=" + b.pnr + "&status=false");
        }
        Map<String, Object> c = server.trips.bookCab(b, r.q("vendor"), r.q("cabType"), r.q("end"), "", "", "");
        System.out.println("Cab " + c.get("cabBookingId") + " booked for " + b.pnr);
        return Resp.redirect("/bookbustickets/paymentreceiver?transactionId=" + b.pnr + "&status=true");
    }

    private String insurance() {
        return data.getAsJsonObject("insurance").get("perPassenger").getAsString();
    }

    // ---------------------------------------------------------------- hotel and taxi pages

    private Object hotels(String city) {
        StringBuilder sb = new StringBuilder("<form action='/bookhotels/search/'>City <input name='city'/><button>Search</button></form>");
        int n = 0;
        for (JsonObject h : arr(data, "hotels")) {
            String name = server.trips.stations.get(h.get("station").getAsInt()).get("name").getAsString();
            if (city == null || name.equalsIgnoreCase(city.trim())) {
                sb.append("<p>").append(esc(h.get("name").getAsString())).append(", ").append(name).append(": Rs ")
                        .append(h.get("price").getAsInt()).append(" a night</p>");
                n++;
            }
        }
        return html("Hotels", sb + (n == 0 ? "<p>No hotels found in " + esc(city) + "</p>" : ""));
    }

    private Object taxi(Req r) {
        Account a = null;
        for (Account x : server.accounts.values()) {
            if (x.pwd.equals(r.q("authToken"))) {
                a = x;
            }
        }
        StringBuilder sb = new StringBuilder(a == null ? "" : "<p>Signed in as " + esc(a.email) + "</p>");
        for (JsonObject v : arr(data, "cabVendors")) {
            List<String> cities = new ArrayList<>();
            for (JsonElement s : v.getAsJsonArray("stations")) {
                cities.add(server.trips.stations.get(s.getAsInt()).get("name").getAsString());
            }
            sb.append("<p>").append(esc(v.get("vendor").getAsString())).append(" (").append(String.join(", ", cities))
                    .append(") call ").append(v.get("phone").getAsString()).append("</p>");
        }
        return html("Taxi", sb.toString());
    }

    private Object cancelPage(String what, Req r) {
        String ref = r.q("reference");
        String body = "<form>Booking reference <input name='reference'/><button>Cancel</button></form>";
        if (ref != null) {
            body += "<p>No " + what + " booking found with reference " + esc(ref) + "</p>";
        }
        return html("Cancel " + what, body);
    }

    // ---------------------------------------------------------------- offers, motels, cab list

    private Object offers(Req r) {
        List<Object> l = new ArrayList<>();
        int i = 1;
        for (JsonObject o : arr(data, "offers")) {
            l.add(obj("offerName", o.get("name").getAsString(), "content", o.get("content").getAsString(),
                    "priority", o.get("priority").getAsString(), "previewUrl", r.base + "/images/offer/" + i + ".png",
                    "viewUrl", r.base + "/images/offer/" + i++ + ".png"));
        }
        return ok("offerList", l);
    }

    private List<Object> cabList(Req r, int station) {
        List<Object> l = new ArrayList<>();
        for (JsonObject v : server.trips.cabsAt(station)) {
            l.add(obj("name", v.get("vendor").getAsString(), "contactNos", v.get("phone").getAsString(),
                    "logoPath", r.base + "/images/cab/" + v.get("serviceId").getAsString() + ".png"));
        }
        if (!server.trips.stations.containsKey(station)) {
            throw new Fail("1012", "Unknown station");
        }
        return l;
    }

    private Object motels(Req r, String route) {
        server.user(r);
        List<Object> l = new ArrayList<>();
        for (JsonObject m : motels) {
            if (m.get("route").getAsString().equals(route) && m.get("approved").getAsBoolean()) {
                float[] sum = new float[3];
                int n = m.getAsJsonArray("reviews").size();
                for (JsonElement e : m.getAsJsonArray("reviews")) {
                    JsonObject v = e.getAsJsonObject();
                    sum[0] += v.get("foodQuality").getAsFloat();
                    sum[1] += v.get("restroom").getAsFloat();
                    sum[2] += v.get("price").getAsFloat();
                }
                Map<String, Object> o = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : m.entrySet()) {
                    o.put(e.getKey(), e.getValue());
                }
                o.put("latitude", m.get("lat").getAsDouble());
                o.put("longitude", m.get("lon").getAsDouble());
                o.put("logoPath", r.base + m.get("logoPath").getAsString());
                o.put("foodQuality", n == 0 ? 0 : Math.round(sum[0] / n));
                o.put("restroom", n == 0 ? 0 : Math.round(sum[1] / n));
                o.put("price", n == 0 ? 0 : Math.round(sum[2] / n));
                o.put("rating", n == 0 ? 0 : Math.round((sum[0] + sum[1] + sum[2]) / (3 * n)));
                l.add(o);
            }
        }
        return ok("motelList", l);
    }

    private JsonObject motel(String id) {
        for (JsonObject m : motels) {
            if (m.get("id").getAsString().equals(id)) {
                return m;
            }
        }
        throw new Fail("1070", "Unknown motel " + id);
    }

    private JsonObject reviewed(String reviewId) {
        for (JsonObject m : motels) {
            for (JsonElement e : m.getAsJsonArray("reviews")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(reviewId)) {
                    return m;
                }
            }
        }
        throw new Fail("1073", "You can only edit your own review");
    }

    private Object review(Req r, String motelId, boolean update) {
        String user = update ? r.q("userName") : server.user(r).email;
        // an update names the review (its id in the path), not the motel
        JsonObject m = update ? reviewed(motelId) : motel(motelId), v = r.json();
        for (String k : new String[]{"foodQuality", "restroom", "price"}) {
            if (!v.has(k) || v.get(k).getAsFloat() < 1 || v.get(k).getAsFloat() > 5) {
                throw new Fail("1071", "Please rate food, restroom and price from 1 to 5");
            }
        }
        if (StubServer.str(v, "comments", "").trim().isEmpty()) {
            throw new Fail("1072", "Please give your suggestions and feedback's");
        }
        JsonObject target = null;
        if (update) {
            for (JsonElement e : m.getAsJsonArray("reviews")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(motelId)) {
                    target = e.getAsJsonObject();
                }
            }
            if (target == null || !StubServer.str(target, "userName", "").equalsIgnoreCase(String.valueOf(user))) {
                throw new Fail("1073", "You can only edit your own review");
            }
        } else {
            target = new JsonObject();
            target.addProperty("id", nextReview++);
            m.getAsJsonArray("reviews").add(target);
        }
        for (String k : new String[]{"name", "comments", "foodQuality", "restroom", "price"}) {
            if (v.has(k)) {
                target.add(k, v.get(k));
            }
        }
        target.addProperty("userName", user);
        target.addProperty("updatedDate", System.currentTimeMillis());
        return ok("review", target);
    }

    private Object addMotel(Req r, String route) {
        JsonObject v = r.json();
        if (StubServer.str(v, "name", "").trim().isEmpty() || StubServer.str(v, "address", "").trim().isEmpty()) {
            throw new Fail("1074", "Please enter the motel name and address");
        }
        JsonObject m = v.deepCopy();
        m.addProperty("id", "N" + nextMotel++);
        m.addProperty("route", route);
        m.addProperty("approved", false);
        m.addProperty("lat", StubServer.str(v, "latitude", "0"));
        m.addProperty("lon", StubServer.str(v, "longitude", "0"));
        m.addProperty("source", r.q("source"));
        m.addProperty("dest", r.q("dest"));
        if (!m.has("reviews")) {
            m.add("reviews", new com.google.gson.JsonArray());
        }
        for (JsonElement e : m.getAsJsonArray("reviews")) {
            e.getAsJsonObject().addProperty("id", nextReview++);
            e.getAsJsonObject().addProperty("updatedDate", System.currentTimeMillis());
        }
        motels.add(m);
        System.out.println("Motel " + m.get("id").getAsString() + " sent for approval: " + m.get("name").getAsString());
        return ok("statusMessage", "Your motel has been added and sent for approval", "motelId", m.get("id").getAsString());
    }

    private Object upload(Req r) {
        byte[] img = r.part("uploadimage");
        if (img == null || img.length == 0) {
            throw new Fail("1075", "No image received");
        }
        String name = "motel" + (files.size() + 1) + ".jpg";
        files.put(name, img);
        return ok("imagePath", r.base + "/MotelService/api/images/" + name);
    }

    Object stored(String name) {
        byte[] b = files.get(name);
        return b == null ? Resp.text(404, "text/plain", "No such file") : new Resp(200, "image/jpeg", b);
    }

    // ---------------------------------------------------------------- outside services

    void addGoogleAccount(String token, String email, String name) {
        synchronized (server) {
            googleUsers.put(token, obj("id", Trips.hash(email).substring(0, 21), "email", email, "verified_email", true, "name", name,
                    "given_name", name.split(" ")[0], "picture", "/images/avatar/" + email + ".png"));
        }
    }

    private Object userInfo(Req r) {
        Map<String, Object> u = googleUsers.get(String.valueOf(r.q("access_token")));
        if (u == null) {
            return Resp.text(401, "application/json", "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}");
        }
        Map<String, Object> m = new LinkedHashMap<>(u);
        m.put("picture", r.base + u.get("picture"));
        return m;
    }

    private Object weather(Req r) {
        String q = String.valueOf(r.q("q")).trim();
        JsonObject st = null;
        for (JsonObject s : server.trips.stations.values()) {
            if (!q.isEmpty() && (s.get("name").getAsString().equalsIgnoreCase(q) || q.toLowerCase().startsWith(s.get("name").getAsString().toLowerCase()))) {
                st = s;
            }
        }
        if (st == null) {
            return obj("data", obj("error", StubServer.list(obj("msg", "Unable to find any matching weather location to the query submitted!"))));
        }
        LocalDateTime t = now();
        int id = st.get("id").getAsInt();
        double base = data.getAsJsonObject("climate").get(String.valueOf(id)).getAsDouble();
        double season = -3 * Math.cos(2 * Math.PI * (t.getDayOfYear() - 135) / 365.0);
        double day = -4 * Math.cos(2 * Math.PI * (t.getHour() - 3) / 24.0);
        int temp = (int) Math.round(base + season - 3 + day);
        int humidity = (int) Math.round(55 + 25 * Math.sin((id * 7 + t.getDayOfYear()) * 0.7) * 0.5 + (t.getHour() < 9 ? 15 : 0));
        String desc = humidity > 75 ? "Light rain shower" : humidity > 62 ? "Partly cloudy" : "Sunny";
        double rain = humidity > 75 ? (humidity - 75) / 3.0 : 0;
        String icon = r.base + "/images/weather/" + desc.toLowerCase().replace(' ', '_') + ".png";
        return obj("data", obj("request", StubServer.list(obj("type", "City", "query", st.get("name").getAsString())),
                "current_condition", StubServer.list(obj("observation_time", t.toLocalTime().toString(), "temp_C", String.valueOf(temp),
                        "humidity", String.valueOf(humidity), "precipMM", String.format("%.1f", rain),
                        "windspeedKmph", String.valueOf(6 + (id + t.getHour()) % 13),
                        "weatherDesc", StubServer.list(obj("value", desc)), "weatherIconUrl", StubServer.list(obj("value", icon))))));
    }

    /** A straight road between the two points, cut into steps, with Google's field names. */
    private Object directions(Req r, boolean xml) {
        double[] a = latLng(r.q("origin")), b = latLng(r.q("destination"));
        if (a == null || b == null) {
            return xml ? Resp.text(200, "text/xml", "<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>")
                    : obj("status", "INVALID_REQUEST", "routes", StubServer.list());
        }
        JsonObject pa = new JsonObject(), pb = new JsonObject();
        pa.addProperty("lat", a[0]);
        pa.addProperty("lon", a[1]);
        pb.addProperty("lat", b[0]);
        pb.addProperty("lon", b[1]);
        String mode = r.q("mode") == null ? "driving" : r.q("mode").toLowerCase();
        double metres = Trips.distance(pa, pb) * 1000 * data.get("roadFactor").getAsDouble();
        double speed = "walking".equals(mode) ? 5 : "bicycling".equals(mode) ? 15 : 40;
        int steps = (int) Math.max(1, Math.min(8, metres / 2000));
        List<double[]> pts = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            pts.add(new double[]{a[0] + (b[0] - a[0]) * i / steps, a[1] + (b[1] - a[1]) * i / steps});
        }
        StringBuilder x = new StringBuilder("<DirectionsResponse><status>OK</status><route><summary>Direct road</summary><leg>");
        List<Object> js = new ArrayList<>();
        for (int i = 0; i < steps; i++) {
            double d = metres / steps;
            int sec = (int) (d / 1000 / speed * 3600);
            String ins = (i == 0 ? "Head " : "Continue ") + heading(pts.get(i), pts.get(i + 1));
            String poly = polyline(pts.subList(i, i + 2));
            x.append("<step><travel_mode>").append(mode.toUpperCase()).append("</travel_mode>").append(loc("start_location", pts.get(i)))
                    .append(loc("end_location", pts.get(i + 1))).append("<polyline><points>").append(esc(poly)).append("</points></polyline>")
                    .append(val("duration", sec, mins(sec))).append("<html_instructions>").append(ins).append("</html_instructions>")
                    .append(val("distance", (int) d, km(d))).append("</step>");
            js.add(obj("travel_mode", mode.toUpperCase(), "start_location", ll(pts.get(i)), "end_location", ll(pts.get(i + 1)),
                    "polyline", obj("points", poly), "duration", obj("value", sec, "text", mins(sec)), "html_instructions", ins,
                    "distance", obj("value", (int) d, "text", km(d))));
        }
        int total = (int) (metres / 1000 / speed * 3600);
        x.append(val("duration", total, mins(total))).append(val("distance", (int) metres, km(metres))).append(loc("start_location", a))
                .append(loc("end_location", b)).append("</leg><overview_polyline><points>").append(esc(polyline(pts)))
                .append("</points></overview_polyline></route></DirectionsResponse>");
        if (xml) {
            return Resp.text(200, "text/xml; charset=utf-8", x.toString());
        }
        return obj("status", "OK", "routes", StubServer.list(obj("summary", "Direct road", "overview_polyline", obj("points", polyline(pts)),
                "legs", StubServer.list(obj("steps", js, "duration", obj("value", total, "text", mins(total)),
                        "distance", obj("value", (int) metres, "text", km(metres)), "start_location", ll(a), "end_location", ll(b))))));
    }

    /** The bus position feed: XML, sent HTML-escaped inside a string element as the app expects. */
    private Object gps(Req r) {
        String[] p = r.tail("/GPS/get_data/Admin/").split("/");
        Trips t = server.trips;
        JsonObject sc = p.length > 1 ? t.schedules.get(p[1]) : null;
        Map<String, Object> m = new LinkedHashMap<>();
        if (sc == null) {
            m.put("statusCode", "1030");
            m.put("statusMessage", "No bus found for this trip");
        } else {
            String mobile = p.length > 2 ? p[2] : "";
            Trips.Booking mine = null;
            for (Trips.Booking b : t.bookings.values()) {
                if (b.scheduleId.equals(sc.get("id").getAsString()) && "CONFIRMED".equals(b.state) && b.mobile != null && b.mobile.equals(mobile)
                        && (mine == null || Math.abs(java.time.Duration.between(now(), b.boardingTime()).toMinutes())
                        < Math.abs(java.time.Duration.between(now(), mine.boardingTime()).toMinutes()))) {
                    mine = b;
                }
            }
            int stops = sc.getAsJsonArray("stops").size();
            Trips.Leg l = mine != null ? t.new Leg(sc, mine.run, 0, stops - 1) : t.new Leg(sc, now().toLocalDate(), 0, stops - 1);
            double[] pos = t.position(l, now());
            int next = (int) pos[2];
            boolean started = now().isAfter(l.departure());
            String crossed = started ? t.stations.get(l.station(Math.max(0, next - 1))).get("name").getAsString() : "";
            m.putAll(obj("statusCode", "200", "statusMessage", "Success", "customer_no_identified", mine == null ? "N" : "Y",
                    "service_no", sc.get("service").getAsString(), "vehicle_no", "TN " + (10 + Math.abs(sc.get("id").getAsString().hashCode()) % 80)
                            + " B " + (1000 + Math.abs(sc.get("id").getAsString().hashCode()) % 9000),
                    "source_city", t.stations.get(l.station(0)).get("name").getAsString(),
                    "destination_city", t.stations.get(l.station(stops - 1)).get("name").getAsString(),
                    "lat_long", pos[0] + "," + pos[1], "last_fetch_time", now().format(StubServer.STAMP),
                    "crossed_bdng_point", crossed, "crossed_at_time", started ? Trips.HM.format(l.at(Math.max(0, next - 1), 0)) : "",
                    "delay", "0", "next_bdng_point", t.stations.get(l.station(Math.min(next, stops - 1))).get("name").getAsString(),
                    "customer_ETA", mine == null ? "" : mine.boardingTime().isAfter(now()) ? Trips.HM.format(mine.boardingTime()) : "Reached"));
        }
        StringBuilder x = new StringBuilder("<GpsBusDto>");
        for (Map.Entry<String, Object> e : m.entrySet()) {
            x.append('<').append(e.getKey()).append('>').append(esc(String.valueOf(e.getValue()))).append("</").append(e.getKey()).append('>');
        }
        x.append("</GpsBusDto>");
        return Resp.text(200, "text/xml; charset=utf-8", "<string>" + esc(x.toString()) + "</string>");
    }

    // ---------------------------------------------------------------- helpers

    private static double[] latLng(String s) {
        try {
            String[] p = s.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> ll(double[] p) {
        return obj("lat", p[0], "lng", p[1]);
    }

    private static String loc(String tag, double[] p) {
        return "<" + tag + "><lat>" + p[0] + "</lat><lng>" + p[1] + "</lng></" + tag + ">";
    }

    private static String val(String tag, int v, String text) {
        return "<" + tag + "><value>" + v + "</value><text>" + text + "</text></" + tag + ">";
    }

    private static String mins(int sec) {
        return sec >= 3600 ? sec / 3600 + " hours " + sec % 3600 / 60 + " mins" : Math.max(1, sec / 60) + " mins";
    }

    private static String km(double m) {
        return m >= 1000 ? String.format("%.1f km", m / 1000) : (int) m + " m";
    }

    private static String heading(double[] a, double[] b) {
        double dLat = b[0] - a[0], dLng = b[1] - a[1];
        return Math.abs(dLat) > Math.abs(dLng) ? (dLat > 0 ? "north" : "south") : (dLng > 0 ? "east" : "west");
    }

    /** Google's encoded polyline format. */
    static String polyline(List<double[]> pts) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long d : new long[]{lat - pLat, lng - pLng}) {
                long v = d < 0 ? ~(d << 1) : d << 1;
                while (v >= 0x20) {
                    sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                sb.append((char) (v + 63));
            }
            pLat = lat;
            pLng = lng;
        }
        return sb.toString();
    }

    private static String stem(String file) {
        return file.endsWith(".json") ? file.substring(0, file.length() - 5) : file;
    }

    private static Color colour(String path) {
        int h = path.hashCode();
        return Color.getHSBColor((h & 0xff) / 255f, 0.6f, 0.85f);
    }

    /** A plain placeholder picture: one solid shape on white. */
    static Resp image(Color c, int w, int h, String format) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(c);
        g.fillOval(w / 8, h / 8, w * 3 / 4, h * 3 / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Resp(200, "jpg".equals(format) ? "image/jpeg" : "image/png", out.toByteArray());
    }

    static Resp html(String title, String body) {
        return Resp.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>"
                + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>");
    }

    private static String link(String href, String text) {
        return "<p><a href='" + esc(href) + "'>" + esc(text) + "</a></p>";
    }

    private static String ul(List<Object> items) {
        StringBuilder sb = new StringBuilder("<ul>");
        for (Object i : items) {
            sb.append("<li>").append(esc(String.valueOf(i))).append("</li>");
        }
        return sb.append("</ul>").toString();
    }

    static String esc(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
