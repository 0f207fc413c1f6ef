package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement of the app's servers, which can't be had here: the app's API (a form POST of method, time, auth and
 * content to hitfit_v2/index.php/Api/api), the weather-code table (uploads/weatherCode.json), the weather city
 * look-up (v2/city/lookup) and the firmware file that the watch's update check fetches (fota/version,
 * fota/firmware.bin). It runs on the JDK's HTTP server on this machine, answers only the methods the app sends,
 * and answers them from what it was sent and keeps in memory, plus a small table of cities, their elevation and
 * weather that the run gives it. Start it with {@link #start(int)} and point the app's server setting at
 * {@link #baseUrl()}.
 */
public class AppServer {

    /** One city of the run's table: where it lies, its elevation, and the three days of weather to answer for it. */
    public static class City {
        final String id, name, country;
        final double lat, lon, elevation;
        final String[] days;

        /** The elevation is in metres; each day is "condCode,condText,tmpMax,tmpMin,pressure". */
        public City(String id, String name, String country, double lat, double lon, double elevation, String... days) {
            this.id = id;
            this.name = name;
            this.country = country;
            this.lat = lat;
            this.lon = lon;
            this.elevation = elevation;
            this.days = days;
        }
    }

    private final HttpServer server;
    private final List<City> cities = new ArrayList<>();
    /** Every upload by method, in the order it came. */
    private final Map<String, List<JSONObject>> uploads = new HashMap<>();
    /** Uploads whose content is not JSON (some reports are plain text) by method, as they came. */
    private final Map<String, List<String>> texts = new HashMap<>();
    /** Device id -> uid, so that a known phone keeps its uid. */
    private final Map<String, Integer> uids = new HashMap<>();
    /** Leaderboard users by uid: name, sex, head url, and steps by date. */
    private final Map<Integer, JSONObject> rankUsers = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Integer>> steps = new HashMap<>();
    /** Follow/like messages by target uid. */
    private final Map<Integer, List<JSONObject>> messages = new HashMap<>();
    private int nextUid = 10001;
    /** The firmware on offer to the watch's update check, or none. */
    private String firmwareVersion;
    private byte[] firmware;

    private AppServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one). */
    public static AppServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AppServer app = new AppServer(http);
        http.createContext("/", app::handle);
        http.start();
        return app;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's server setting takes; it ends in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void addCity(City city) {
        cities.add(city);
    }

    /** Offers a firmware file to the update check (fota/version, fota/firmware.bin). */
    public synchronized void offerFirmware(String version, byte[] file) {
        firmwareVersion = version;
        firmware = file;
    }

    /** What the app uploaded under a method (e.g. "hitfit_feedback"), each as the JSON content it sent. */
    public synchronized List<JSONObject> uploads(String method) {
        List<JSONObject> list = uploads.get(method);
        return list == null ? Collections.<JSONObject>emptyList() : new ArrayList<>(list);
    }

    /** What the app uploaded under a method as plain text, not JSON (e.g. "hitfit_report"), as it came. */
    public synchronized List<String> texts(String method) {
        List<String> list = texts.get(method);
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        int status = 200;
        try {
            if (path.endsWith("/fota/version") || path.endsWith("/fota/firmware.bin")) {
                byte[] file;
                synchronized (this) {
                    file = firmware == null ? null : path.endsWith("version") ? firmwareVersion.getBytes(StandardCharsets.UTF_8) : firmware;
                }
                exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (file != null) {
                        out.write(file);
                    }
                }
                return;
            } else if (path.endsWith("/Api/api")) {
                answer = api(form(read(exchange.getRequestBody())));
            } else if (path.endsWith("/uploads/weatherCode.json")) {
                // Version 0 is never newer than the app's own code table ("watch" values are indexes into its
                // weather texts, unknown here), so the app keeps that table and reads nothing else.
                answer = new JSONObject().put("version", 0).toString();
            } else if (path.endsWith("/v2/city/lookup")) {
                answer = cityLookup(query(exchange.getRequestURI().getRawQuery()).get("location"));
            } else {
                status = 404;
                answer = "{\"code\":404}";
            }
        } catch (Exception e) {
            status = 500;
            answer = "{\"code\":500,\"reason\":\"" + e + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String api(Map<String, String> form) throws JSONException {
        String method = form.get("method");
        String content = form.get("content");
        JSONObject in;
        try {
            in = content == null || content.isEmpty() ? new JSONObject() : new JSONObject(content);
        } catch (JSONException e) {
            // Some reports are plain text: kept below as they came.
            in = null;
        }
        if (method == null || form.get("time") == null || form.get("auth") == null) {
            return fail("missing method, time or auth");
        }
        if (in == null) {
            List<String> text = texts.get(method);
            if (text == null) {
                texts.put(method, text = new ArrayList<>());
            }
            text.add(content);
            in = new JSONObject();
        } else {
            List<JSONObject> kept = uploads.get(method);
            if (kept == null) {
                uploads.put(method, kept = new ArrayList<>());
            }
            kept.add(in);
        }
        switch (method) {
            case "hitfit_uid":
            case "hitfit_uidcheck":
                return ok(new JSONObject().put("Uid", String.valueOf(uidFor(in))));
            case "hitfit_weather":
            case "hitfit_weather_unauth":
                City city = findCity(in.optString("City"));
                return city == null ? fail("unknown city " + in.optString("City")) : ok(weather(city));
            case "hitfit_clearall":
                int uid = in.optInt("Uid");
                for (List<JSONObject> list : uploads.values()) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).optInt("Uid", -1) == uid || list.get(i).optInt("UserID", -1) == uid) {
                            list.remove(i);
                        }
                    }
                }
                rankUsers.remove(uid);
                steps.remove(uid);
                return ok("");
            case "register_rank":
                return registerRank(in);
            case "data_update":
                return dataUpdate(in);
            case "rank_data":
                return rankData(in);
            case "rand_friend":
                return randomFriends(in.optInt("UserID"));
            case "friend_req":
                return friendSearch(in);
            case "friend_step":
                return friendSteps(in.optInt("UserID"));
            case "like":
                return like(in);
            case "message":
                return takeMessages(in.optInt("UserID"));
            case "data_restore":
                return restore(in.optInt("UserID"));
            default:
                // Uploads (user info, day sport, sport details, stats, browse records, reports, feedback) are kept.
                return ok("");
        }
    }

    private int uidFor(JSONObject device) {
        String key = device.optString("Device", "") + "|" + device.optString("phone", "");
        Integer uid = uids.get(key);
        if (uid == null) {
            uids.put(key, uid = nextUid++);
        }
        return uid;
    }

    private City findCity(String idOrName) {
        for (City city : cities) {
            if (city.id.equals(idOrName) || city.name.equalsIgnoreCase(idOrName)) {
                return city;
            }
        }
        return null;
    }

    /** The weather answer in the shape WeatherResponseEntity and DailyForecast read, with the city's elevation. */
    private JSONObject weather(City city) throws JSONException {
        JSONObject basic = new JSONObject().put("cid", city.id).put("location", city.name).put("cnty", city.country)
                .put("lat", String.valueOf(city.lat)).put("lon", String.valueOf(city.lon)).put("tz", "+0.00");
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date());
        JSONArray daily = new JSONArray();
        java.util.Calendar date = java.util.Calendar.getInstance();
        for (String day : city.days) {
            String[] part = day.split(",");
            daily.put(new JSONObject().put("date", String.format(java.util.Locale.US, "%tF", date))
                    .put("cond_code_d", part[0]).put("cond_txt_d", part[1])
                    .put("tmp_max", part[2]).put("tmp_min", part[3]).put("pres", part[4]));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        // The table gives the elevation at the city's own point: resolution 0 m.
        JSONObject elevation = new JSONObject().put("elevation", city.elevation).put("resolution", 0)
                .put("location", new JSONObject().put("lat", city.lat).put("lng", city.lon));
        return new JSONObject().put("basic", basic).put("update", new JSONObject().put("loc", now).put("utc", now))
                .put("elevation", new JSONArray().put(elevation)).put("daily_forecast", daily);
    }

    /** The nearest city of the table to "lon,lat". */
    private synchronized String cityLookup(String location) throws JSONException {
        JSONObject answer = new JSONObject().put("code", "200");
        JSONArray found = new JSONArray();
        if (location != null && location.contains(",") && !cities.isEmpty()) {
            double lon = Double.parseDouble(location.split(",")[0]);
            double lat = Double.parseDouble(location.split(",")[1]);
            City best = null;
            for (City city : cities) {
                if (best == null || distance(city, lat, lon) < distance(best, lat, lon)) {
                    best = city;
                }
            }
            found.put(new JSONObject().put("name", best.name).put("id", best.id).put("country", best.country)
                    .put("lat", String.valueOf(best.lat)).put("lon", String.valueOf(best.lon)));
        } else {
            answer.put("code", "404");
        }
        return answer.put("location", found).toString();
    }

    private static double distance(City city, double lat, double lon) {
        double dLat = city.lat - lat, dLon = (city.lon - lon) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLon * dLon;
    }

    private String registerRank(JSONObject in) throws JSONException {
        int uid = in.optInt("UserID");
        String name = in.optString("Rank_name");
        for (Map.Entry<Integer, JSONObject> user : rankUsers.entrySet()) {
            if (user.getKey() != uid && user.getValue().optString("Rank_name").equals(name)) {
                return new JSONObject().put("code", "1").put("data", name).toString();
            }
        }
        JSONObject user = rankUser(uid);
        user.put("Rank_name", name);
        return new JSONObject().put("code", "0").put("data", name).toString();
    }

    private JSONObject rankUser(int uid) throws JSONException {
        JSONObject user = rankUsers.get(uid);
        if (user == null) {
            user = new JSONObject().put("UserID", String.valueOf(uid)).put("Rank_name", "user" + uid)
                    .put("Sex", "0").put("Head_url", "");
            rankUsers.put(uid, user);
        }
        return user;
    }

    private String dataUpdate(JSONObject in) throws JSONException {
        int uid = in.optInt("UserID");
        if (uid == 0) {
            return fail("no user");
        }
        rankUser(uid);
        Map<String, Integer> days = steps.get(uid);
        if (days == null) {
            steps.put(uid, days = new HashMap<>());
        }
        days.put(in.optString("Date"), in.optInt("Steps"));
        return ok("");
    }

    /** The user and the ones in "List", with their steps of "Date", most steps first. */
    private String rankData(JSONObject in) throws JSONException {
        List<Integer> ids = new ArrayList<>();
        ids.add(in.optInt("UserID"));
        JSONArray list = in.optJSONArray("List");
        for (int i = 0; list != null && i < list.length(); i++) {
            int id = list.optInt(i);
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        final String date = in.optString("Date");
        List<JSONObject> rows = new ArrayList<>();
        for (int id : ids) {
            if (!rankUsers.containsKey(id)) {
                continue;
            }
            JSONObject row = new JSONObject(rankUsers.get(id).toString());
            row.put("Steps", String.valueOf(stepsOf(id, date)))
                    .put("up", String.valueOf(countMessages(id, "2", date))).put("down", "0");
            rows.add(row);
        }
        Collections.sort(rows, (a, b) -> Integer.parseInt(b.optString("Steps")) - Integer.parseInt(a.optString("Steps")));
        return ok(new JSONArray(rows));
    }

    private int stepsOf(int uid, String date) {
        Map<String, Integer> days = steps.get(uid);
        Integer n = days == null ? null : days.get(date);
        return n == null ? 0 : n;
    }

    private int countMessages(int uid, String type, String date) {
        int n = 0;
        List<JSONObject> list = messages.get(uid);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (type.equals(list.get(i).optString("Type")) && date.equals(list.get(i).optString("Date"))) {
                n++;
            }
        }
        return n;
    }

    private String randomFriends(int uid) throws JSONException {
        JSONArray found = new JSONArray();
        for (Map.Entry<Integer, JSONObject> user : rankUsers.entrySet()) {
            if (user.getKey() != uid) {
                found.put(user.getValue());
            }
        }
        return ok(found);
    }

    private String friendSearch(JSONObject in) throws JSONException {
        for (JSONObject user : rankUsers.values()) {
            if (user.optString("UserID").equals(in.optString("UserID", "-"))
                    || user.optString("Rank_name").equals(in.optString("Rank_name", null))) {
                return ok(user);
            }
        }
        return new JSONObject().put("code", "1").put("data", "").toString();
    }

    /** Steps of the last seven days, oldest first. */
    private String friendSteps(int uid) throws JSONException {
        JSONArray days = new JSONArray();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, -6);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        for (int i = 0; i < 7; i++) {
            String date = format.format(day.getTime());
            days.put(new JSONObject().put("Date", date).put("Steps", String.valueOf(stepsOf(uid, date))));
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return ok(days);
    }

    private String like(JSONObject in) throws JSONException {
        int target = in.optInt("TargetID");
        List<JSONObject> list = messages.get(target);
        if (list == null) {
            messages.put(target, list = new ArrayList<>());
        }
        // Time: when the like arrived, in seconds since 1970.
        list.add(new JSONObject().put("SrcID", String.valueOf(in.optInt("UserID")))
                .put("Type", String.valueOf(in.optInt("Type"))).put("Date", in.optString("Date"))
                .put("Time", System.currentTimeMillis() / 1000));
        return ok("");
    }

    private String takeMessages(int uid) throws JSONException {
        List<JSONObject> list = messages.remove(uid);
        return ok(new JSONArray(list == null ? Collections.<JSONObject>emptyList() : list));
    }

    /** The user, the ones it follows (sent it type 1) and its fans. */
    private String restore(int uid) throws JSONException {
        JSONArray follow = new JSONArray(), fans = new JSONArray();
        for (Map.Entry<Integer, List<JSONObject>> entry : messages.entrySet()) {
            for (JSONObject message : entry.getValue()) {
                if (message.optInt("SrcID") == uid && rankUsers.containsKey(entry.getKey())) {
                    follow.put(rankUsers.get(entry.getKey()));
                } else if (entry.getKey() == uid && rankUsers.containsKey(message.optInt("SrcID"))) {
                    fans.put(rankUsers.get(message.optInt("SrcID")));
                }
            }
        }
        return ok(new JSONObject().put("user", rankUser(uid)).put("follow", follow).put("fans", fans));
    }

    private static String ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("data", data).toString();
    }

    private static String fail(String reason) throws JSONException {
        return new JSONObject().put("code", 1).put("reason", reason).toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static Map<String, String> query(String raw) throws IOException {
        return raw == null ? new HashMap<String, String>() : form(raw);
    }
}
