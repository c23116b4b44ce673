// Server replacement: stands in for the app's booking server (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static stubserver.StubServer.Account;
import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.list;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/** Timetable, seats, fares, bookings, cancellations, favourites and cabs of the server stand-in. */
final class Trips {
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter ARRIVAL = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");

    final StubServer server;
    final JsonObject data;
    final Map<Integer, JsonObject> stations = new LinkedHashMap<>();
    final Map<String, JsonObject> points = new HashMap<>();
    final Map<String, JsonObject> operators = new HashMap<>();
    final Map<String, JsonObject> schedules = new LinkedHashMap<>();
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    final String stationStamp;
    private int nextPnr = 4100001, nextFav = 1, nextCab = 7001;

    Trips(StubServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        for (JsonObject s : arr(data, "stations")) {
            stations.put(s.get("id").getAsInt(), s);
            for (JsonObject p : arr(s, "points")) {
                p.addProperty("station", s.get("id").getAsInt());
                points.put(p.get("id").getAsString(), p);
            }
        }
        for (JsonObject o : arr(data, "operators")) {
            operators.put(o.get("id").getAsString(), o);
        }
        for (JsonObject s : arr(data, "schedules")) {
            schedules.put(s.get("id").getAsString(), s);
        }
        stationStamp = hash(data.get("stations").toString()).substring(0, 12);
    }

    void routes(String api) {
        server.api(api + "v1/inventory/stations", r -> ok("currenTime", now().format(StubServer.STAMP), "sList", stationList()));
        server.api(api + "v1/inventory/triplist", r -> ok("tripList", tripList(r, date(r.q("travelDate")))));
        server.api(api + "favourites/add", r -> ok("tripList", tripList(r, null)));
        server.api(api + "search/trips", this::busNearMe);
        server.api(api + "v1/inventory/resolve/busmap", this::busMap);
        server.api(api + "v1/inventory/passengerpageparameters", this::passengerParameters);
        server.api(api + "v1/inventory/cancellationterms", r -> ok("cancellationTerms", termsText()));
        server.api(api + "v1/booking/tentativebooking", this::hold);
        server.api(api + "v1/booking/confirmbooking", this::confirm);
        server.api(api + "v1/report/bookingdetails", r -> details(booking(r, server.user(r)), server.user(r)));
        server.api(api + "v1/mobile/v2/report/history", r -> history(r, false));
        server.api(api + "v1/inventory/cab", r -> history(r, true));
        server.api(api + "v1/cancel/cancellationdetails", this::cancellationDetails);
        server.api(api + "v1/cancel/confirmcancel", this::cancel);
        server.api(api + "v1/features/notification", this::notifyTicket);
        server.api(api + "v1/features/ratings", this::rate);
        server.api(api + "notify/buddyshare", this::share);
        server.api(api + "notify/booking/bulk", this::bulk);
        server.api(api + "favourites/list", this::favourites);
        server.api(api + "favourites/confirm", this::addFavourites);
        server.api(api + "favourites/delete", this::deleteFavourite);
        server.api(api + "favourites/moveFavourite", this::moveFavourites);
        server.api(api + "v1/inventory/cabdetails", this::cabDetails);
        server.api(api + "v1/booking/bookcab", this::bookCab);
        server.api(api + "v1/cancel/cancelcab", this::cancelCab);
        server.api(api + "v1/insurance/details", this::insuranceDetails);
        server.api("/ecash/generatewPayHash", this::hash);
        server.api("/ecash/validatepayment", r -> verifyWallet(r, r.q("merTxnId")));
        server.api("/ecash/validateamazonpayment", r -> verifyWallet(r, r.q("sellerOrderId")));
        server.api("/ecash/signamazon", this::signOrder);
        server.api("/ecash/verifyamazon", r -> obj("verification", pay(booking(r.q("sellerOrderId")))));
    }

    // ---------------------------------------------------------------- timetable

    /** One run of a schedule between two of its stops. */
    final class Leg {
        final JsonObject sc;
        final LocalDate run;
        final int from, to;
        final int[] minutes;

        Leg(JsonObject sc, LocalDate run, int from, int to) {
            this.sc = sc;
            this.run = run;
            this.from = from;
            this.to = to;
            this.minutes = minutes(sc);
        }

        String id() {
            return sc.get("id").getAsString();
        }

        int station(int stop) {
            return sc.getAsJsonArray("stops").get(stop).getAsJsonArray().get(0).getAsInt();
        }

        LocalDateTime at(int stop, int pointIndex) {
            return run.atStartOfDay().plusMinutes(minutes[stop] + 20L * pointIndex);
        }

        LocalDateTime departure() {
            return at(from, 0);
        }

        LocalDateTime arrival() {
            return at(to, 0);
        }

        JsonObject operator() {
            return operators.get(sc.get("op").getAsString());
        }

        JsonObject bus() {
            return data.getAsJsonObject("busTypes").getAsJsonObject(sc.get("bus").getAsString());
        }

        double km() {
            double km = 0;
            for (int i = from; i < to; i++) {
                km += distance(stations.get(station(i)), stations.get(station(i + 1)));
            }
            return km * data.get("roadFactor").getAsDouble();
        }

        int fare(Seat s) {
            double f = data.get("baseFare").getAsDouble() + km() * bus().get("perKm").getAsDouble();
            return (int) (Math.round(f * (s.upper ? 0.9 : 1.0) / 10.0) * 10);
        }

        /** Seats taken on this run for any part of the route that overlaps this leg. */
        Map<String, Pax> taken() {
            Map<String, Pax> m = new HashMap<>();
            for (Booking b : bookings.values()) {
                if (b.scheduleId.equals(id()) && b.run.equals(run) && b.live() && b.from < to && from < b.to) {
                    for (Pax p : b.pax) {
                        if ("B".equals(p.status)) {
                            m.put(p.seat, p);
                        }
                    }
                }
            }
            return m;
        }

        List<Seat> seats() {
            return layout("sleeper".equals(bus().get("deck").getAsString()));
        }

        int free() {
            return seats().size() - taken().size();
        }

        int[] fares() {
            TreeSet<Integer> set = new TreeSet<>();
            for (Seat s : seats()) {
                set.add(fare(s));
            }
            int[] a = new int[set.size()];
            int i = 0;
            for (int f : set) {
                a[i++] = f;
            }
            return a;
        }
    }

    static final class Seat {
        final String nbr;
        final boolean upper, sleeper;
        final int row, col, mate;

        Seat(String nbr, boolean upper, boolean sleeper, int row, int col, int mate) {
            this.nbr = nbr;
            this.upper = upper;
            this.sleeper = sleeper;
            this.row = row;
            this.col = col;
            this.mate = mate;
        }
    }

    /** Seater: 10 rows of 2+2 around an aisle (column 3). Sleeper: two decks of 6 rows of 1+2. */
    static List<Seat> layout(boolean sleeper) {
        List<Seat> l = new ArrayList<>();
        int n = 1;
        for (int deck = 0; deck < (sleeper ? 2 : 1); deck++) {
            n = 1;
            for (int row = 1; row <= (sleeper ? 6 : 10); row++) {
                for (int col : sleeper ? new int[]{1, 3, 4} : new int[]{1, 2, 4, 5}) {
                    int mate = col == 1 ? (sleeper ? 0 : 2) : col == 2 ? 1 : col == 3 ? 4 : col == 4 ? (sleeper ? 3 : 5) : 4;
                    String nbr = sleeper ? (deck == 0 ? "L" : "U") + n++ : String.valueOf(n++);
                    l.add(new Seat(nbr, deck == 1, sleeper, row, col, mate));
                }
            }
        }
        return l;
    }

    static int[] minutes(JsonObject sc) {
        JsonArray stops = sc.getAsJsonArray("stops");
        int[] m = new int[stops.size()];
        int day = 0, prev = -1;
        for (int i = 0; i < m.length; i++) {
            String[] hm = stops.get(i).getAsJsonArray().get(1).getAsString().split(":");
            int t = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
            if (t < prev) {
                day++;
            }
            prev = t;
            m[i] = day * 1440 + t;
        }
        return m;
    }

    /** The run of a schedule that boards at station 'from' on the given date, or null. */
    Leg leg(JsonObject sc, int from, int to, LocalDate boarding) {
        JsonArray stops = sc.getAsJsonArray("stops");
        int i = -1, j = -1;
        for (int k = 0; k < stops.size(); k++) {
            int st = stops.get(k).getAsJsonArray().get(0).getAsInt();
            if (st == from && i < 0) {
                i = k;
            } else if (st == to && i >= 0) {
                j = k;
            }
        }
        if (i < 0 || j < 0) {
            return null;
        }
        LocalDate run = boarding == null ? now().toLocalDate() : boarding.minusDays(minutes(sc)[i] / 1440);
        if (sc.has("days") && boarding != null) {
            boolean runs = false;
            for (JsonElement d : sc.getAsJsonArray("days")) {
                runs |= d.getAsInt() == run.getDayOfWeek().getValue();
            }
            if (!runs) {
                return null;
            }
        }
        return new Leg(sc, run, i, j);
    }

    Leg leg(Req r) {
        JsonObject sc = schedules.get(String.valueOf(r.q("scheduleId")));
        Leg l = sc == null ? null : leg(sc, num(r.q("originId")), num(r.q("destinationId")), date(r.q("travelDate")));
        if (l == null) {
            throw new Fail("1011", "This bus does not run on the selected route and date");
        }
        return l;
    }

    List<Object> stationList() {
        List<JsonObject> sorted = new ArrayList<>(stations.values());
        sorted.sort((a, b) -> a.get("name").getAsString().compareTo(b.get("name").getAsString()));
        List<Object> l = new ArrayList<>();
        int seq = 1;
        for (JsonObject s : sorted) {
            l.add(obj("sId", s.get("id").getAsInt(), "sName", s.get("name").getAsString(), "seq", seq++,
                    "latitude", s.get("lat").getAsString(), "longitude", s.get("lon").getAsString()));
        }
        return l;
    }

    private List<Object> tripList(Req r, LocalDate date) {
        int from = num(r.q("originId")), to = num(r.q("destinationId"));
        if (from == to) {
            throw new Fail("1010", "Both From and To should not be same");
        }
        if (!stations.containsKey(from) || !stations.containsKey(to)) {
            throw new Fail("1012", "Unknown station");
        }
        if (date != null && date.isBefore(now().toLocalDate())) {
            throw new Fail("1013", "The travel date has passed");
        }
        if (date != null && date.isAfter(now().toLocalDate().plusDays(90))) {
            throw new Fail("1014", "Bookings open 90 days before travel");
        }
        Account a = server.accounts.get(String.valueOf(r.q("userId")).toLowerCase());
        List<Object> trips = new ArrayList<>();
        for (JsonObject sc : schedules.values()) {
            Leg l = leg(sc, from, to, date);
            if (l != null && (date == null || l.departure().isAfter(now()))) {
                trips.add(trip(l, a, false));
            }
        }
        if (trips.isEmpty() && date != null) {
            throw new Fail("1015", "No buses found for " + stations.get(from).get("name").getAsString() + " to "
                    + stations.get(to).get("name").getAsString() + " on " + DMY.format(date));
        }
        return trips;
    }

    Map<String, Object> trip(Leg l, Account a, boolean position) {
        JsonObject op = l.operator();
        Map<String, Object> m = obj("scheduleId", l.id(), "tripId", l.id() + "-" + l.run, "opId", op.get("id").getAsString(),
                "travelsName", op.get("name").getAsString(), "busType", l.bus().get("name").getAsString(),
                "busTypeCode", l.sc.get("bus").getAsString(), "serviceNumber", l.sc.get("service").getAsString(),
                "dTime", HM.format(l.departure()), "arrivalTime", ARRIVAL.format(l.arrival()),
                "travelTime", (int) Duration.between(l.departure(), l.arrival()).toMinutes(),
                "aSeats", l.free(), "maxSeats", data.get("maxSeatsPerBooking").getAsInt(), "tgBusId", l.seats().size(),
                "tracking", op.get("tracking").getAsString(), "mTicket", op.get("mTicket").getAsString(),
                "ratings", ratings(l.id()), "fare", l.fares(), "fares", l.fares(), "spList", stops(l),
                "isAddedToFavourite", a != null && favourite(a, l) != null);
        if (position) {
            double[] p = position(l, now());
            m.put("busLatitude", String.valueOf(p[0]));
            m.put("busLongitude", String.valueOf(p[1]));
        }
        return m;
    }

    /** Boarding points ("B") at the origin and dropping points ("A") at the destination. */
    List<Object> stops(Leg l) {
        List<Object> out = new ArrayList<>();
        for (int stop : new int[]{l.from, l.to}) {
            List<JsonObject> pts = arr(stations.get(l.station(stop)), "points");
            for (int k = 0; k < pts.size(); k++) {
                JsonObject p = pts.get(k);
                out.add(obj("spId", p.get("id").getAsString(), "ospId", l.sc.get("op").getAsString() + "-" + p.get("id").getAsString(),
                        "spName", p.get("name").getAsString(), "spTime", HM.format(l.at(stop, k)),
                        "type", stop == l.from ? "B" : "A", "spLatitude", p.get("lat").getAsString(),
                        "spLongitude", p.get("lon").getAsString(), "landmark", p.get("landmark").getAsString(),
                        "address", p.get("address").getAsString(), "contactNo", p.get("phone").getAsString()));
            }
        }
        return out;
    }

    Map<String, Object> ratings(String scheduleId) {
        int[] sum = new int[3];
        int n = 0;
        for (Booking b : bookings.values()) {
            if (b.scheduleId.equals(scheduleId) && b.rating != null) {
                for (int i = 0; i < 3; i++) {
                    sum[i] += b.rating[i];
                }
                n++;
            }
        }
        return obj("staffBehavior", n == 0 ? 0 : Math.round((float) sum[0] / n), "punctuality", n == 0 ? 0 : Math.round((float) sum[1] / n),
                "busQuality", n == 0 ? 0 : Math.round((float) sum[2] / n));
    }

    private Object busMap(Req r) {
        Leg l = leg(r);
        if (!l.departure().isAfter(now())) {
            throw new Fail("E0016", "Booking is closed for this trip");
        }
        Map<String, Pax> taken = l.taken();
        List<Object> lower = new ArrayList<>(), upper = new ArrayList<>();
        List<Seat> seats = l.seats();
        for (Seat s : seats) {
            Pax p = taken.get(s.nbr);
            String status = p != null ? "B" : "A";
            for (Seat m : seats) {
                Pax mp = taken.get(m.nbr);
                if (p == null && mp != null && m.upper == s.upper && m.row == s.row && m.col == s.mate) {
                    status = mp.gender.toUpperCase().startsWith("F") ? "F" : "M";
                }
            }
            (s.upper ? upper : lower).add(obj("seatNbr", s.nbr, "row", String.valueOf(s.row), "col", String.valueOf(s.col),
                    "status", status, "type", s.sleeper ? "SL" : "S", "fare", String.valueOf(l.fare(s)),
                    "gender", p == null ? null : p.gender));
        }
        boolean sleeper = seats.get(0).sleeper;
        Map<String, Object> busMap = obj("lower", obj("totalRows", sleeper ? 4 : 5, "totalCols", sleeper ? 6 : 10, "structure", lower),
                "upper", upper.isEmpty() ? null : obj("totalRows", 4, "totalCols", 6, "structure", upper));
        List<Object> boarding = new ArrayList<>();
        List<JsonObject> pts = arr(stations.get(l.station(l.from)), "points");
        for (int k = 0; k < pts.size(); k++) {
            JsonObject p = pts.get(k);
            boarding.add(obj("tgSpId", p.get("id").getAsString(), "opSpId", l.sc.get("op").getAsString() + "-" + p.get("id").getAsString(),
                    "name", p.get("name").getAsString(), "time", HM.format(l.at(l.from, k)), "landmark", p.get("landmark").getAsString(),
                    "address", p.get("address").getAsString(), "contactNo", p.get("phone").getAsString(),
                    "latitude", p.get("lat").getAsString(), "longitude", p.get("lon").getAsString()));
        }
        return ok("busMap", busMap, "spList", boarding, "trip", trip(l, null, false), "travelDate", DMY.format(l.departure()));
    }

    private Object passengerParameters(Req r) {
        JsonObject op = operators.get(String.valueOf(r.q("opId")));
        if (op == null) {
            throw new Fail("1016", "Unknown operator");
        }
        JsonObject bp = pointOf(r.q("tpStartPlaceId")), dp = pointOf(r.q("tpEndPlaceId"));
        return ok("idCard", op.get("idCard").getAsString(), "altContactNo", op.get("altContactNo").getAsString(),
                "addressReq", op.get("addressReq").getAsString(), "multiPassName", op.get("multiPassName").getAsString(),
                "operatorId", op.get("id").getAsString(), "boardingPointId", bp == null ? null : bp.get("id").getAsString(),
                "boardingPoint", bp == null ? null : bp.get("name").getAsString(), "spId", dp == null ? null : dp.get("id").getAsString(),
                "spName", dp == null ? null : dp.get("name").getAsString(), "ospId", r.q("tpEndPlaceId"));
    }

    /** A point by its own id or by an operator's id for it ("OP1-P1011"). */
    JsonObject pointOf(String id) {
        return id == null ? null : points.get(id.substring(id.indexOf('-') + 1));
    }

    List<Object> termsText() {
        List<Object> l = new ArrayList<>();
        Integer above = null;
        for (JsonObject t : arr(data, "cancellationTerms")) {
            int h = t.get("hoursBefore").getAsInt(), pct = t.get("refundPercent").getAsInt();
            String when = above == null ? h + " hours or more before departure" : h == 0 ? "Less than " + above + " hours before departure"
                    : "Between " + h + " and " + above + " hours before departure";
            l.add(when + ": " + (pct == 0 ? "no refund" : pct + "% of the fare refunded"));
            above = h;
        }
        return l;
    }

    int refundPercent(LocalDateTime departure) {
        long minutes = Duration.between(now(), departure).toMinutes();
        for (JsonObject t : arr(data, "cancellationTerms")) {
            if (minutes >= t.get("hoursBefore").getAsInt() * 60L) {
                return t.get("refundPercent").getAsInt();
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- bookings

    final class Booking {
        String pnr, user, scheduleId, bp, dp, email, mobile, idCardType, idCardNumber, address, tips;
        LocalDate run;
        int from, to, origin, destination;
        String state = "HELD";
        boolean paid, insured;
        LocalDateTime holdUntil;
        int[] rating;
        final List<Pax> pax = new ArrayList<>();
        final Set<String> sharedWith = new LinkedHashSet<>();
        final List<Map<String, Object>> cabs = new ArrayList<>();

        boolean live() {
            if ("HELD".equals(state) && now().isAfter(holdUntil)) {
                state = "EXPIRED";
            }
            return "HELD".equals(state) || "CONFIRMED".equals(state);
        }

        Leg leg() {
            return new Leg(schedules.get(scheduleId), run, from, to);
        }

        int pointIndex(String id, int stop) {
            List<JsonObject> pts = arr(stations.get(leg().station(stop)), "points");
            for (int k = 0; k < pts.size(); k++) {
                if (pts.get(k).get("id").getAsString().equals(id)) {
                    return k;
                }
            }
            return 0;
        }

        LocalDateTime boardingTime() {
            return leg().at(from, pointIndex(bp, from));
        }

        double fares() {
            double t = 0;
            for (Pax p : pax) {
                t += p.fare;
            }
            return t;
        }

        /** What is paid: the seat fares plus insurance when chosen. */
        double total() {
            return fares() + (insured ? pax.size() * data.getAsJsonObject("insurance").get("perPassenger").getAsDouble() : 0);
        }
    }

    static final class Pax {
        String seat, name, gender, status = "B";
        int age;
        double fare, refund;
    }

    /** The JSON object the app sends in its "data" parameter. */
    private static JsonObject data(Req r, String what) {
        try {
            return JsonParser.parseString(String.valueOf(r.q("data"))).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("1400", "Malformed " + what + " data");
        }
    }

    private Object hold(Req r) {
        Account a = server.user(r);
        JsonObject d = data(r, "booking");
        JsonObject sc = schedules.get(StubServer.str(d, "scheduleId", ""));
        Leg l = sc == null ? null : leg(sc, num(StubServer.str(d, "originId", "")), num(StubServer.str(d, "destinationId", "")),
                date(StubServer.str(d, "travelDate", "")));
        if (l == null) {
            throw new Fail("1011", "This bus does not run on the selected route and date");
        }
        if (!l.departure().minusMinutes(30).isAfter(now())) {
            throw new Fail("E0016", "Booking is closed for this trip");
        }
        JsonObject op = l.operator();
        JsonArray travellers = d.has("travellerArray") ? d.getAsJsonArray("travellerArray") : new JsonArray();
        if (travellers.size() == 0) {
            throw new Fail("1020", "Please select seat");
        }
        if (travellers.size() > data.get("maxSeatsPerBooking").getAsInt()) {
            throw new Fail("1029", "Sorry, You can book only upto " + data.get("maxSeatsPerBooking").getAsInt() + " seats");
        }
        if ("Y".equals(op.get("idCard").getAsString()) && StubServer.str(d, "idCardNumber", "").isEmpty()) {
            throw new Fail("1022", "This operator needs the ID card of one passenger");
        }
        if ("Y".equals(op.get("addressReq").getAsString()) && StubServer.str(d, "address", "").isEmpty()) {
            throw new Fail("1023", "This operator needs the passenger address");
        }
        JsonObject bp = pointOf(StubServer.str(d, "tgBpId", StubServer.str(d, "opBpId", "")));
        JsonObject dp = pointOf(StubServer.str(d, "tgDpId", StubServer.str(d, "opDpId", "")));
        if (bp == null || bp.get("station").getAsInt() != l.station(l.from)) {
            throw new Fail("1024", "Please select boarding point");
        }
        if (dp == null || dp.get("station").getAsInt() != l.station(l.to)) {
            throw new Fail("1025", "Please select dropping point");
        }
        Map<String, Pax> taken = l.taken();
        Map<String, Seat> seats = new HashMap<>();
        for (Seat s : l.seats()) {
            seats.put(s.nbr, s);
        }
        Booking b = new Booking();
        for (JsonElement e : travellers) {
            JsonObject t = e.getAsJsonObject();
            Pax p = new Pax();
            p.seat = StubServer.str(t, "seatNbr", "");
            p.name = StubServer.str(t, "name", "").trim();
            p.gender = StubServer.str(t, "gender", "M");
            p.age = num(StubServer.str(t, "age", "0"));
            Seat s = seats.get(p.seat);
            if (s == null) {
                throw new Fail("1026", "Seat " + p.seat + " does not exist on this bus");
            }
            if (taken.containsKey(p.seat)) {
                throw new Fail("1027", "Seat " + p.seat + " is already sold, please choose another seat");
            }
            if (p.name.isEmpty() || p.age <= 0) {
                throw new Fail("1028", "Enter name and age of every passenger");
            }
            p.fare = l.fare(s);
            taken.put(p.seat, p);
            b.pax.add(p);
        }
        b.pnr = "TG" + nextPnr++;
        b.user = a.email;
        b.scheduleId = l.id();
        b.run = l.run;
        b.from = l.from;
        b.to = l.to;
        b.origin = l.station(l.from);
        b.destination = l.station(l.to);
        b.bp = bp.get("id").getAsString();
        b.dp = dp.get("id").getAsString();
        b.email = StubServer.str(d, "email", a.email);
        b.mobile = StubServer.str(d, "mobile", a.mobile);
        b.idCardType = StubServer.str(d, "idCardType", null);
        b.idCardNumber = StubServer.str(d, "idCardNumber", null);
        b.address = StubServer.str(d, "address", null);
        b.insured = "Y".equalsIgnoreCase(StubServer.str(d, "insuranceAppliedFlag", "N")) || "true".equalsIgnoreCase(StubServer.str(d, "insuranceAppliedFlag", "false"));
        b.holdUntil = now().plusMinutes(data.get("holdMinutes").getAsInt());
        bookings.put(b.pnr, b);
        return ok("bookingId", b.pnr, "totalFare", b.total(), "holdUntil", b.holdUntil.format(StubServer.STAMP));
    }

    Booking booking(String pnr) {
        Booking b = pnr == null ? null : bookings.get(pnr.trim());
        if (b == null) {
            throw new Fail("1030", "Invalid PNR " + pnr);
        }
        b.live();
        return b;
    }

    /** A booking the signed-in user may see: made by them or shared with their mobile. */
    Booking booking(Req r, Account a) {
        String pnr = r.q("bookingId") != null ? r.q("bookingId") : r.q("transactionId") != null ? r.q("transactionId") : r.q("pnr");
        Booking b = booking(pnr);
        if (!b.user.equals(a.email) && !b.sharedWith.contains(a.mobile)) {
            throw new Fail("1030", "Invalid PNR " + pnr);
        }
        return b;
    }

    Booking own(Req r) {
        Account a = server.user(r);
        Booking b = booking(r, a);
        if (!b.user.equals(a.email)) {
            throw new Fail("1031", "Only the person who booked can change this ticket");
        }
        return b;
    }

    /** Billing: the gateway page and the wallet verifications call this. */
    boolean pay(Booking b) {
        if (StubServer.paid() && b.live()) {
            b.paid = true;
        }
        return b.paid;
    }

    private Object confirm(Req r) {
        Booking b = own(r);
        if ("CONFIRMED".equals(b.state)) {
            return ok("ticketStatus", "B", "statusMessage", "Ticket already confirmed");
        }
        if ("EXPIRED".equals(b.state)) {
            throw new Fail("1032", "The seat hold for " + b.pnr + " has expired");
        }
        if (!b.paid) {
            throw new Fail("1033", "Payment not received for " + b.pnr);
        }
        b.state = "CONFIRMED";
        System.out.println("Booking " + b.pnr + " confirmed: " + b.pax.size() + " seat(s), Rs " + StubServer.money(b.total()));
        return ok("ticketStatus", "B", "statusMessage", "Your ticket is booked. PNR " + b.pnr);
    }

    String travelDateOf(String pnr) {
        Booking b = bookings.get(pnr);
        return b == null ? null : DMY.format(b.boardingTime());
    }

    Map<String, Object> details(Booking b, Account viewer) {
        Leg l = b.leg();
        JsonObject op = l.operator(), bp = points.get(b.bp), dp = points.get(b.dp);
        LocalDateTime board = b.boardingTime(), drop = l.at(b.to, b.pointIndex(b.dp, b.to));
        List<Object> pax = new ArrayList<>();
        StringBuilder fares = new StringBuilder();
        for (Pax p : b.pax) {
            pax.add(obj("name", p.name, "age", p.age, "gender", p.gender, "seatNbr", p.seat, "ticketStatus", p.status,
                    "seatFare", p.fare, "oPnr", b.pnr + "-" + p.seat, "insuranceApplied", b.insured));
            fares.append(fares.length() == 0 ? "" : ",").append((int) p.fare);
        }
        boolean shared = viewer != null && !b.user.equals(viewer.email);
        Account owner = server.accounts.get(b.user);
        Map<String, Object> cab = obj("boardingCabAvailabilty", cabsAt(b.origin).isEmpty() ? "N" : "Y",
                "droppingCabAvailabilty", cabsAt(b.destination).isEmpty() ? "N" : "Y",
                "boardingCabBooked", cabBooked(b, "origin") ? "Y" : "N", "droppingCabBooked", cabBooked(b, "destination") ? "Y" : "N");
        return ok("bookingId", b.pnr, "status", b.state, "tripId", b.scheduleId, "scheduleId", b.scheduleId,
                "scheduleCode", l.sc.get("service").getAsString(), "opId", op.get("id").getAsString(),
                "travelsName", op.get("name").getAsString(), "busType", l.bus().get("name").getAsString(),
                "originId", b.origin, "destinationId", b.destination, "originName", name(b.origin), "destinationName", name(b.destination),
                "travelDate", DMY.format(board), "dTime", HM.format(l.departure()), "boardingTime", HM.format(board),
                "boardingPtId", b.bp, "boardingName", bp.get("name").getAsString(), "boardingAddress", bp.get("address").getAsString(),
                "boardingLandMark", bp.get("landmark").getAsString(), "boardingContactNo", bp.get("phone").getAsString(),
                "latitude", bp.get("lat").getAsString(), "longitude", bp.get("lon").getAsString(),
                "droppingName", dp.get("name").getAsString(), "droppingTime", HM.format(drop),
                "arrivalTime", ARRIVAL.format(drop), "arrivalDate", DMY.format(drop),
                "mobile", b.mobile, "email", b.email, "fareList", fares.toString(), "ticketFare", (float) b.fares(),
                "discountAmount", 0f, "insuranceApplied", b.insured ? "Y" : "N", "insuranceCnt", b.insured ? b.pax.size() : 0,
                "insuranceAmt", (float) (b.insured ? b.pax.size() * data.getAsJsonObject("insurance").get("perPassenger").getAsDouble() : 0),
                "tracking", op.get("tracking").getAsString(), "trackingId", b.scheduleId, "trackOperatorId", op.get("id").getAsString(),
                "isFavourite", owner != null && favourite(owner, l) != null ? "Y" : "N",
                "buddyShared", b.sharedWith.isEmpty() ? "N" : "Y", "sharedWithMe", shared ? "Y" : "N",
                "sharedBy", shared ? b.user : null, "currenttime", now().format(StubServer.STAMP),
                "ticketgooseContactDetails", op.get("phone").getAsString(), "cancellationTermsList", termsText(),
                "ratings", list(b.rating == null ? obj("staffBehavior", 0, "punctuality", 0, "busQuality", 0)
                        : obj("staffBehavior", b.rating[0], "punctuality", b.rating[1], "busQuality", b.rating[2])),
                "passengerList", pax, "cabDetails", cab);
    }

    private String name(int station) {
        return stations.get(station).get("name").getAsString();
    }

    /** type 1: upcoming trips; any other type: past and fully cancelled ones. Paged by start/end. */
    private Object history(Req r, boolean withCabs) {
        Account a = server.user(r);
        boolean upcoming = "1".equals(r.q("type"));
        List<Booking> mine = new ArrayList<>();
        for (Booking b : bookings.values()) {
            boolean visible = b.user.equals(a.email) || b.sharedWith.contains(a.mobile);
            if (visible && b.live() && "CONFIRMED".equals(b.state)) {
                boolean active = false;
                for (Pax p : b.pax) {
                    active |= "B".equals(p.status);
                }
                boolean future = b.boardingTime().toLocalDate().compareTo(now().toLocalDate()) >= 0;
                if (upcoming == (future && active) && (!withCabs || !cabsAt(b.origin).isEmpty() || !cabsAt(b.destination).isEmpty())) {
                    mine.add(b);
                }
            }
        }
        mine.sort((x, y) -> upcoming ? x.boardingTime().compareTo(y.boardingTime()) : y.boardingTime().compareTo(x.boardingTime()));
        int start = Math.max(0, num(r.q("start"))), end = Math.min(mine.size(), r.q("end") == null ? mine.size() : num(r.q("end")));
        if (start >= end) {
            throw new Fail("1021", "No bookings found");
        }
        List<Object> out = new ArrayList<>();
        for (Booking b : mine.subList(start, end)) {
            out.add(details(b, a));
        }
        return ok("historyList", out);
    }

    private Object cancellationDetails(Req r) {
        Booking b = own(r);
        if (!"CONFIRMED".equals(b.state)) {
            throw new Fail("1034", "Ticket " + b.pnr + " is not confirmed");
        }
        if (!b.boardingTime().isAfter(now())) {
            throw new Fail("1035", "The bus has departed; this ticket can no longer be cancelled");
        }
        int pct = refundPercent(b.boardingTime());
        List<Object> refunds = new ArrayList<>();
        for (Pax p : b.pax) {
            if ("B".equals(p.status)) {
                double refund = Math.round(p.fare * pct) / 100.0;
                refunds.add(obj("seatNbr", p.seat, "fare", p.fare, "refundAmount", refund, "discountAmt", 0,
                        "isPartialCancellationAvailable", b.leg().operator().get("partialCancel").getAsString()));
            }
        }
        return ok("partialCancel", b.leg().operator().get("partialCancel").getAsString(), "refundList", refunds,
                "refundPercent", pct, "bookingId", b.pnr);
    }

    private Object cancel(Req r) {
        Booking b = own(r);
        Account a = server.accounts.get(b.user);
        if (!"CONFIRMED".equals(b.state)) {
            throw new Fail("1034", "Ticket " + b.pnr + " is not confirmed");
        }
        if (!b.boardingTime().isAfter(now())) {
            throw new Fail("1035", "The bus has departed; this ticket can no longer be cancelled");
        }
        List<String> seats = StubServer.csv(r.q("seatNbr"));
        List<Pax> chosen = new ArrayList<>();
        int active = 0;
        for (Pax p : b.pax) {
            if ("B".equals(p.status)) {
                active++;
                if (seats.contains(p.seat)) {
                    chosen.add(p);
                }
            }
        }
        if (chosen.isEmpty() || chosen.size() != seats.size()) {
            throw new Fail("1036", "Please select any seat to proceed for cancellation");
        }
        if (chosen.size() < active && "N".equals(b.leg().operator().get("partialCancel").getAsString())) {
            throw new Fail("1037", "Partial cancellation is not available for this bus");
        }
        int pct = refundPercent(b.boardingTime());
        double refund = 0;
        for (Pax p : chosen) {
            p.status = "C";
            p.refund = Math.round(p.fare * pct) / 100.0;
            refund += p.refund;
        }
        if (refund > 0) {
            a.permanent += refund;
            server.walletEntry(a, "CREDIT", refund, "Refund for " + b.pnr + " seats " + String.join(",", seats), b.pnr);
        }
        return ok("ticketStatus", "C", "statusMessage", "Cancelled seats " + String.join(",", seats) + " of " + b.pnr
                + ". Refund Rs " + StubServer.money(refund) + " (" + pct + "%) credited to your wallet.", "refundAmount", refund);
    }

    private Object notifyTicket(Req r) {
        Booking b = booking(r, server.user(r));
        if (!"CONFIRMED".equals(b.state)) {
            throw new Fail("1034", "Ticket " + b.pnr + " is not confirmed");
        }
        String to = r.q("email") != null && !r.q("email").isEmpty() ? r.q("email") : r.q("mobile");
        if (to == null || to.isEmpty()) {
            throw new Fail("1038", "Please enter email id or mobile no");
        }
        System.out.println("Ticket " + b.pnr + " sent to " + to);
        return ok("statusMessage", (to.contains("@") ? "E-mail" : "SMS") + " sent Successfully!");
    }

    private Object share(Req r) {
        Booking b = own(r);
        String mobile = String.valueOf(r.q("buddyMobile")).trim();
        if (!mobile.matches("[6-9][0-9]{9}")) {
            throw new Fail("1039", "Please enter validate mobile number");
        }
        b.sharedWith.add(mobile);
        System.out.println("Ticket " + b.pnr + " shared with " + mobile);
        return ok("statusMessage", "Ticket " + b.pnr + " shared with " + mobile);
    }

    private Object rate(Req r) {
        Booking b = booking(r, server.user(r));
        if (!"CONFIRMED".equals(b.state)) {
            throw new Fail("1034", "Ticket " + b.pnr + " is not confirmed");
        }
        JsonObject q;
        try {
            q = JsonParser.parseString(String.valueOf(r.q("questions"))).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("1400", "Malformed ratings");
        }
        int[] v = new int[3];
        String[] keys = {"QCBLH49805", "QCBLH49806", "QCBLH49807"};
        for (int i = 0; i < 3; i++) {
            v[i] = q.has(keys[i]) ? q.get(keys[i]).getAsInt() : 0;
            if (v[i] < 1 || v[i] > 5) {
                throw new Fail("1040", "Ratings run from 1 to 5");
            }
        }
        b.rating = v;
        b.tips = r.q("tips");
        return ok("statusMessage", "Thanks for your valuable ratings!");
    }

    /** The rating prompt for the session: the latest finished trip not yet rated. */
    Map<String, Object> ratingPrompt(Account a) {
        Booking last = null;
        for (Booking b : bookings.values()) {
            if (b.user.equals(a.email) && "CONFIRMED".equals(b.state) && b.rating == null && b.leg().arrival().isBefore(now())
                    && (last == null || b.boardingTime().isAfter(last.boardingTime()))) {
                last = b;
            }
        }
        if (last == null) {
            return obj("ratingPopUpFlag", false);
        }
        return obj("ratingPopUpFlag", true, "ratingPNR", last.pnr, "ratingPopUpLimit", 3,
                "ratingRoute", name(last.origin) + " - " + name(last.destination),
                "ratingTripOperatorName", last.leg().operator().get("name").getAsString(),
                "ratingTripTravelDate", DMY.format(last.boardingTime()));
    }

    private Object bulk(Req r) {
        int from = num(r.q("originId")), to = num(r.q("destinationId")), seats = num(r.q("totalSeats"));
        LocalDate date = date(r.q("travelDate"));
        if (!stations.containsKey(from) || !stations.containsKey(to) || from == to || date == null || seats <= 0) {
            throw new Fail("1041", "Please fill origin, destination, travel date and number of passengers");
        }
        int buses = 0, minFare = Integer.MAX_VALUE;
        for (JsonObject sc : schedules.values()) {
            Leg l = leg(sc, from, to, date);
            if (l != null && l.free() > 0) {
                buses++;
                minFare = Math.min(minFare, l.fares()[0]);
            }
        }
        String reply = buses == 0 ? "Request noted for " + seats + " seats. No scheduled bus runs that day; we will call "
                + r.q("mobile") + " with a chartered bus quote."
                : "Request noted for " + seats + " seats on " + buses + " bus(es), from Rs " + minFare * seats
                + " in all. We will call " + r.q("mobile") + " to confirm.";
        return server.note(r, "bulk booking", reply);
    }

    private Object busNearMe(Req r) {
        int from = num(r.q("originId")), to = num(r.q("destinationId"));
        List<Object> trackable = new ArrayList<>(), other = new ArrayList<>();
        LocalDate today = now().toLocalDate();
        for (JsonObject sc : schedules.values()) {
            for (LocalDate d : new LocalDate[]{today.minusDays(1), today}) {
                Leg l = leg(sc, from, to, d);
                if (l != null && l.departure().isBefore(now()) && l.arrival().isAfter(now())) {
                    ("Y".equals(l.operator().get("tracking").getAsString()) ? trackable : other).add(trip(l, null, true));
                }
            }
        }
        if (trackable.isEmpty() && other.isEmpty()) {
            throw new Fail("1061", "No nearby buses available. Please pick from the search results.");
        }
        return ok("trackableTrips", trackable, "nonTrackableTrips", other);
    }

    /** Where a run is at a moment: interpolated between its stops by the timetable. */
    double[] position(Leg l, LocalDateTime t) {
        int n = l.minutes.length;
        long m = Duration.between(l.run.atStartOfDay(), t).toMinutes();
        for (int i = 0; i + 1 < n; i++) {
            if (m < l.minutes[i + 1]) {
                double f = Math.max(0, Math.min(1, (m - l.minutes[i]) / (double) (l.minutes[i + 1] - l.minutes[i])));
                JsonObject a = stations.get(l.station(i)), b = stations.get(l.station(i + 1));
                return new double[]{lerp(a, b, "lat", f), lerp(a, b, "lon", f), i + 1};
            }
        }
        JsonObject last = stations.get(l.station(n - 1));
        return new double[]{last.get("lat").getAsDouble(), last.get("lon").getAsDouble(), n - 1};
    }

    private static double lerp(JsonObject a, JsonObject b, String k, double f) {
        return Math.round((a.get(k).getAsDouble() * (1 - f) + b.get(k).getAsDouble() * f) * 1e5) / 1e5;
    }

    // ---------------------------------------------------------------- favourites

    Map<String, Object> favourite(Account a, Leg l) {
        for (Map<String, Object> f : a.favs.values()) {
            if (f.get("scheduleId").equals(l.id()) && f.get("originId").equals(String.valueOf(l.station(l.from)))
                    && f.get("destinationId").equals(String.valueOf(l.station(l.to)))) {
                return f;
            }
        }
        return null;
    }

    private Object addFavourites(Req r) {
        Account a = server.user(r);
        int from = num(r.q("originId")), to = num(r.q("destinationId"));
        JsonObject bp = pointOf(r.q("boardingPtId"));
        List<String> ids = StubServer.csv(r.q("datacsv"));
        int added = 0;
        for (String id : ids) {
            JsonObject sc = schedules.get(id);
            Leg l = sc == null ? null : leg(sc, from, to, null);
            if (l == null) {
                throw new Fail("1060", "Bus " + id + " does not run between these stations");
            }
            if (favourite(a, l) == null) {
                String favId = String.valueOf(nextFav++);
                a.favs.put(favId, obj("favId", favId, "scheduleId", id, "originId", String.valueOf(from), "destinationId", String.valueOf(to),
                        "boardingPtId", bp == null ? null : bp.get("id").getAsString(), "boardingPtName", bp == null ? null : bp.get("name").getAsString()));
                added++;
            }
        }
        if (ids.isEmpty()) {
            throw new Fail("1046", "Please select a bus to add");
        }
        return ok("statusMessage", added == 0 ? "Already in your favourites" : added + " bus(es) added to your favourites");
    }

    private Object favourites(Req r) {
        Account a = server.user(r);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : a.favs.values()) {
            Leg l = leg(schedules.get((String) f.get("scheduleId")), num((String) f.get("originId")), num((String) f.get("destinationId")), null);
            if (!l.departure().isAfter(now())) {
                l = new Leg(l.sc, l.run.plusDays(1), l.from, l.to);
            }
            Map<String, Object> t = trip(l, a, false);
            int[] fares = l.fares();
            Map<String, Object> m = new LinkedHashMap<>(f);
            m.putAll(obj("originName", name(l.station(l.from)), "destinationName", name(l.station(l.to)), "dTime", t.get("dTime"),
                    "arrivalTime", t.get("arrivalTime"), "busType", t.get("busType"), "busTypeCode", t.get("busTypeCode"),
                    "travelsName", t.get("travelsName"), "opId", t.get("opId"), "tracking", t.get("tracking"), "mTicket", t.get("mTicket"),
                    "ratings", t.get("ratings"), "aSeats", l.free(), "maxSeats", t.get("maxSeats"), "minFare", fares[0],
                    "maxFare", fares[fares.length - 1]));
            out.add(m);
        }
        return ok("favList", out);
    }

    private Object deleteFavourite(Req r) {
        Account a = server.user(r);
        if (a.favs.remove(String.valueOf(r.q("favId"))) == null) {
            throw new Fail("1047", "No such favourite");
        }
        return ok("statusMessage", "Favourite deleted");
    }

    private Object moveFavourites(Req r) {
        Account a = server.user(r);
        int moved = 0;
        for (String pnr : StubServer.csv(r.q("pnrCsv"))) {
            Booking b = bookings.get(pnr);
            if (b != null && b.user.equals(a.email) && favourite(a, b.leg()) == null) {
                String favId = String.valueOf(nextFav++);
                a.favs.put(favId, obj("favId", favId, "scheduleId", b.scheduleId, "originId", String.valueOf(b.origin),
                        "destinationId", String.valueOf(b.destination), "boardingPtId", b.bp, "boardingPtName", points.get(b.bp).get("name").getAsString()));
                moved++;
            }
        }
        return ok("statusMessage", moved + " favourite(s) moved");
    }

    // ---------------------------------------------------------------- cabs and insurance

    List<JsonObject> cabsAt(int station) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : arr(data, "cabVendors")) {
            for (JsonElement s : v.getAsJsonArray("stations")) {
                if (s.getAsInt() == station) {
                    l.add(v);
                }
            }
        }
        return l;
    }

    private boolean cabBooked(Booking b, String end) {
        for (Map<String, Object> c : b.cabs) {
            if (end.equals(c.get("end")) && "BOOKED".equals(c.get("status"))) {
                return true;
            }
        }
        return false;
    }

    private List<Object> cabOffers(int station) {
        List<Object> l = new ArrayList<>();
        for (JsonObject v : cabsAt(station)) {
            List<Object> sl = new ArrayList<>();
            for (JsonElement s : v.getAsJsonArray("stations")) {
                sl.add(obj("sId", s.getAsInt(), "sName", name(s.getAsInt())));
            }
            List<Object> types = new ArrayList<>();
            for (JsonObject t : arr(v, "types")) {
                types.add(obj("cabType", t.get("cabType").getAsString(), "baseFare", t.get("baseFare").getAsString(),
                        "additionalFare", t.get("additionalFare").getAsString(), "city", name(station), "details", t.get("details")));
            }
            // the app names vendors by its own keys (its vendor buttons), so the cab details carry those
            l.add(obj("vendor", v.get("appKey").getAsString(), "serviceId", v.get("serviceId").getAsString(), "cabdetails", types, "sList", sl));
        }
        return l;
    }

    private Object cabDetails(Req r) {
        Booking b = booking(r, server.user(r));
        return ok("origin", cabOffers(b.origin), "destination", cabOffers(b.destination), "cabAvailability", details(b, null).get("cabDetails"));
    }

    Map<String, Object> bookCab(Booking b, String vendor, String type, String end, String location, String date, String time) {
        if (!"CONFIRMED".equals(b.state)) {
            throw new Fail("1034", "Ticket " + b.pnr + " is not confirmed");
        }
        int station = "destination".equals(end) ? b.destination : b.origin;
        JsonObject v = null;
        for (JsonObject c : cabsAt(station)) {
            if (c.get("vendor").getAsString().equalsIgnoreCase(vendor) || c.get("serviceId").getAsString().equalsIgnoreCase(vendor)
                    || c.get("appKey").getAsString().equalsIgnoreCase(vendor)) {
                v = c;
            }
        }
        if (v == null) {
            throw new Fail("1048", "Please Select Cab Vendor");
        }
        String fare = null;
        for (JsonObject t : arr(v, "types")) {
            if (t.get("cabType").getAsString().equalsIgnoreCase(type)) {
                fare = t.get("baseFare").getAsString();
            }
        }
        if (fare == null) {
            throw new Fail("1049", "Please Select Cabtype");
        }
        if (cabBooked(b, end)) {
            throw new Fail("1063", "A cab is already booked for this ticket");
        }
        Map<String, Object> c = obj("cabBookingId", "CB" + nextCab++, "end", end, "vendor", v.get("vendor").getAsString(),
                "cabType", type, "baseFare", fare, "location", location, "cabDate", date, "cabTime", time, "status", "BOOKED");
        b.cabs.add(c);
        return c;
    }

    private Object bookCab(Req r) {
        Account a = server.user(r);
        JsonObject d = data(r, "cab");
        Booking b = booking(StubServer.str(d, "bookingId", ""));
        if (!b.user.equals(a.email)) {
            throw new Fail("1030", "Invalid PNR " + b.pnr);
        }
        String end = StubServer.str(d, "destination", "").isEmpty() ? "origin" : "destination";
        Map<String, Object> c = bookCab(b, StubServer.str(d, "vendor", ""), StubServer.str(d, "cabType", ""), end,
                StubServer.str(d, "cabLocation", ""), StubServer.str(d, "cabDate", ""), StubServer.str(d, "cabTime", ""));
        return ok("bookingId", c.get("cabBookingId"), "statusMessage", "Your " + ("origin".equals(end) ? "Pickup" : "Dropping") + " Cab is Booked");
    }

    String cancelCabs(Booking b) {
        int n = 0;
        for (Map<String, Object> c : b.cabs) {
            if ("BOOKED".equals(c.get("status"))) {
                c.put("status", "CANCELLED");
                n++;
            }
        }
        if (n == 0) {
            throw new Fail("1062", "No cab is booked for " + b.pnr);
        }
        return n + " cab booking(s) cancelled for " + b.pnr;
    }

    private Object cancelCab(Req r) {
        return ok("ticketStatus", "C", "statusMessage", cancelCabs(own(r)));
    }

    String insure(Booking b) {
        if (!"CONFIRMED".equals(b.state)) {
            throw new Fail("1034", "Ticket " + b.pnr + " is not confirmed");
        }
        b.insured = true;
        return b.pnr;
    }

    private Object insuranceDetails(Req r) {
        Booking b = booking(r, server.user(r));
        if (!b.insured) {
            throw new Fail("1052", "No insurance bought for " + b.pnr);
        }
        List<Object> l = new ArrayList<>();
        for (Pax p : b.pax) {
            if ("B".equals(p.status)) {
                l.add(obj("insuranceName", p.name, "insuranceMobile", b.mobile, "insuranceEmail", b.email,
                        "insurer", data.getAsJsonObject("insurance").get("insurer").getAsString()));
            }
        }
        return ok("insuranceList", l);
    }

    // ---------------------------------------------------------------- payment domain

    private Object hash(Req r) {
        Booking b = booking(r.q("bookingId"));
        return StubServer.obj("merTxnId", b.pnr, "msgHash", hash(b.pnr + "|" + r.q("txnAmount") + "|" + r.q("merAppData")));
    }

    private Object verifyWallet(Req r, String pnr) {
        server.user(r);
        Booking b = booking(pnr != null ? pnr : r.q("eTransactionId"));
        if (!pay(b)) {
            return StubServer.obj("statusCode", "001", "statusMessage", "Payment not received for " + b.pnr);
        }
        return StubServer.obj("statusCode", "000", "statusMessage", "Payment verified for " + b.pnr);
    }

    /** Signs and encrypts a wallet order for a held booking (AES-CBC under a fresh key). */
    private Object signOrder(Req r) {
        Booking b = booking(r.q("sellerOrderId"));
        if (!"HELD".equals(b.state)) {
            throw new Fail("1064", "Booking " + b.pnr + " is not awaiting payment");
        }
        try {
            byte[] key = new byte[16], iv = new byte[16];
            java.security.SecureRandom rnd = new java.security.SecureRandom();
            rnd.nextBytes(key);
            rnd.nextBytes(iv);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"), new javax.crypto.spec.IvParameterSpec(iv));
            String order = new java.util.TreeMap<>(r.q).toString() + "|signature=" + hash(new java.util.TreeMap<>(r.q).toString());
            java.util.Base64.Encoder e = java.util.Base64.getEncoder();
            return obj("payload", e.encodeToString(c.doFinal(order.getBytes(StandardCharsets.UTF_8))), "iv", e.encodeToString(iv),
                    "key", e.encodeToString(key));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static double distance(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(a.get("lat").getAsDouble()), la2 = Math.toRadians(b.get("lat").getAsDouble());
        double dl = Math.toRadians(b.get("lon").getAsDouble() - a.get("lon").getAsDouble());
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Dates arrive as dd/MM/yyyy or yyyy-MM-dd. */
    static LocalDate date(String s) {
        if (s == null) {
            return null;
        }
        for (String f : new String[]{"dd/MM/yyyy", "yyyy-MM-dd", "d/M/yyyy", "EEE, d MMM yyyy"}) {
            try {
                return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(f, java.util.Locale.ENGLISH));
            } catch (RuntimeException e) {
                // try the next form
            }
        }
        throw new Fail("1019", "Invalid travel date " + s);
    }

    static List<JsonObject> arr(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }
}
