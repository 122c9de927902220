/*
 * Stand-in for the survey server that the app talks to (the real one cannot be had here): the
 * API paths of HttpClient on the JDK's HTTP server, listening on 127.0.0.1 only. Users,
 * districts, tehsils, the app version, the daily target and earlier records come from a seed
 * file; everything else is kept in memory and every answer is computed from it.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=surveyserver.SurveyServer -Dexec.args="8080 stubs/server/seed.json"
 */
package surveyserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SurveyServer {

    public final Map<String, JsonObject> users = new HashMap<>();
    public final List<JsonObject> records = new ArrayList<>();
    public final List<JsonObject> teams = new ArrayList<>();
    public volatile String appVersion;
    private final JsonArray districts;
    private final JsonObject tehsils;
    private final int todayTarget;
    private final Map<String, String> tokens = new HashMap<>();
    private int nextId = 1;
    private final HttpServer http;

    public SurveyServer(int port, Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        appVersion = seed.get("AppVersion").getAsString();
        todayTarget = seed.get("TodayTarget").getAsInt();
        districts = seed.getAsJsonArray("Districts");
        tehsils = seed.getAsJsonObject("Tehsils");
        for (JsonElement user : seed.getAsJsonArray("Users")) {
            users.put(user.getAsJsonObject().get("Username").getAsString(), user.getAsJsonObject());
        }
        for (JsonElement record : seed.getAsJsonArray("Records")) {
            records.add(withId(record.getAsJsonObject()));
        }
        for (JsonElement team : seed.getAsJsonArray("Teams")) {
            teams.add(withId(team.getAsJsonObject()));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        SurveyServer server = new SurveyServer(Integer.parseInt(args[0]),
                Path.of(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        System.out.println("Survey server on http://127.0.0.1:" + server.port() + "/");
    }

    private JsonObject withId(JsonObject item) {
        item.addProperty("Id", String.valueOf(nextId++));
        return item;
    }

    private static JsonObject answer(String err, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("err", err);
        if (msg != null) {
            body.addProperty("msg", msg);
        }
        return body;
    }

    private static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        Object reply;
        try {
            if (path.equals("Token")) {
                Map<String, String> form = params(body);
                JsonObject user = users.get(form.get("Username"));
                if (user == null || !text(user, "Password").equals(form.get("Password"))) {
                    status = 400;
                    reply = answer("Y", "The user name or password is incorrect.");
                } else {
                    String token = UUID.randomUUID().toString();
                    tokens.values().remove(text(user, "Username"));
                    tokens.put(token, text(user, "Username"));
                    JsonObject login = new JsonObject();
                    login.addProperty("access_token", token);
                    login.addProperty("token_type", "bearer");
                    for (String key : new String[]{"Id", "UCId", "Role", "DistrictCode"}) {
                        login.add(key, user.get(key));
                    }
                    reply = login;
                }
            } else if (path.equals("api/Common/AppVersion")) {
                JsonObject version = new JsonObject();
                version.addProperty("App_Version", appVersion);
                JsonObject res = answer("N", null);
                res.add("res", version);
                reply = res;
            } else {
                String header = exchange.getRequestHeaders().getFirst("Authorization");
                String name = header == null ? null : tokens.get(header.replaceFirst("(?i)^bearer ", ""));
                if (name == null) {
                    status = 401;
                    reply = answer("Y", "Authorization has been denied for this request.");
                } else {
                    reply = route(path, users.get(name), query, body);
                    if (reply == null) {
                        status = 404;
                        reply = answer("Y", "No such call: " + path);
                    }
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = answer("Y", String.valueOf(e.getMessage()));
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(String path, JsonObject user, Map<String, String> query, String body) {
        String userId = text(user, "Id");
        JsonObject res = answer("N", null);
        switch (path) {
            case "api/Common/GetAllDistrict":
                res.add("res", districts);
                return res;
            case "api/Common/GetTehsil":
                JsonArray list = tehsils.getAsJsonArray(query.getOrDefault("Code", ""));
                res.add("res", list == null ? new JsonArray() : list);
                return res;
            case "api/Vaccination/SaveVaccinationSurvey": {
                JsonObject record = withId(JsonParser.parseString(body).getAsJsonObject());
                record.addProperty("CreatedBy", userId);
                if (text(record, "CreatedOn").isEmpty()) {
                    record.addProperty("CreatedOn", LocalDate.now().toString());
                }
                records.add(record);
                return answer("N", "Record saved successfully!");
            }
            case "api/Vaccination/GetVaccinationSurveryList":
                res.add("RecordList", slice(mine(records, userId, null), query.get("Page"), query.get("PageSize")));
                return res;
            case "api/FormPH4/Fetch": {
                JsonObject search = JsonParser.parseString(body).getAsJsonObject();
                String page = search.has("Page") ? search.get("Page").getAsString() : null;
                String size = search.has("PageSize") ? search.get("PageSize").getAsString() : "30";
                res.add("Data", slice(mine(records, userId, "Rejected"), page, size));
                return res;
            }
            case "api/Vaccination/GetSurveyCount":
                return counts(res, mine(records, userId, null));
            case "api/Account/ChangePassword": {
                JsonObject change = JsonParser.parseString(body).getAsJsonObject();
                if (!text(user, "Password").equals(text(change, "CurrentPassword"))) {
                    return answer("Y", "Incorrect password.");
                }
                if (text(change, "Password").isEmpty() || !text(change, "Password").equals(text(change, "ConfirmPassword"))) {
                    return answer("Y", "The new password and confirmation password do not match.");
                }
                user.addProperty("Password", text(change, "Password"));
                return res;
            }
            case "api/Account/SaveMobileLoginLog":
                return res;
            case "api/Phase2Sm/SaveTeam": {
                JsonObject team = withId(JsonParser.parseString(body).getAsJsonObject());
                team.addProperty("CreatedBy", userId);
                teams.add(team);
                return answer("N", "Team saved successfully!");
            }
            case "api/Phase2Sm/GetTeam":
                res.add("Teams", slice(mine(teams, userId, null), query.get("Page"), query.get("PageSize")));
                return res;
            case "api/Phase2Sm/RemoveTeam": {
                String teamId = query.getOrDefault("teamId", "");
                boolean removed = teams.removeIf(team -> text(team, "Id").equals(teamId)
                        && text(team, "CreatedBy").equals(userId));
                return removed ? res : answer("Y", "No team " + teamId + " found for this user.");
            }
            default:
                return null;
        }
    }

    private static JsonArray mine(List<JsonObject> items, String userId, String recordStatus) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            if (text(item, "CreatedBy").equals(userId)
                    && (recordStatus == null || text(item, "RecordStatus").equals(recordStatus))) {
                list.add(item);
            }
        }
        return list;
    }

    /** The rows from offset page - 1, at most size of them; all of them when no size is given. */
    private static JsonArray slice(JsonArray list, String page, String size) {
        int from = page == null ? 0 : Math.max(0, Integer.parseInt(page) - 1);
        int most = size == null ? list.size() : Integer.parseInt(size);
        JsonArray rows = new JsonArray();
        for (int i = from; i < list.size() && rows.size() < most; i++) {
            rows.add(list.get(i));
        }
        return rows;
    }

    /**
     * Totals of the user's records: today's are those created today; "No" is unvaccinated and
     * "First Dose" partially vaccinated, male when the CNIC's last digit is odd, else female.
     */
    private JsonObject counts(JsonObject res, JsonArray list) {
        String today = LocalDate.now().toString();
        int todayCount = 0;
        int[] figures = new int[4];
        Map<String, Integer> byStatus = new LinkedHashMap<>();
        for (JsonElement element : list) {
            JsonObject record = element.getAsJsonObject();
            if (text(record, "CreatedOn").startsWith(today)) {
                todayCount++;
            }
            String status = text(record, "VaccinationStatus");
            byStatus.merge(status, 1, Integer::sum);
            String cnic = text(record, "NICNumber");
            boolean male = !cnic.isEmpty() && (cnic.charAt(cnic.length() - 1) - '0') % 2 == 1;
            int column = status.equals("No") ? 0 : status.equals("First Dose") ? 2 : -1;
            if (column >= 0) {
                figures[column + (male ? 0 : 1)]++;
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("UnvaccinatedMale", String.valueOf(figures[0]));
        record.addProperty("UnvaccinatedFemale", String.valueOf(figures[1]));
        record.addProperty("PartiallyvaccinatedMale", String.valueOf(figures[2]));
        record.addProperty("PartiallyvaccinatedFemale", String.valueOf(figures[3]));
        record.addProperty("TodayTarget", String.valueOf(todayTarget));
        record.addProperty("TodayRemaining", String.valueOf(Math.max(0, todayTarget - todayCount)));
        JsonArray rows = new JsonArray();
        byStatus.forEach((status, count) -> {
            JsonObject row = new JsonObject();
            row.addProperty("Name", status);
            row.addProperty("Count", String.valueOf(count));
            rows.add(row);
        });
        JsonObject dashboard = new JsonObject();
        dashboard.addProperty("TotalRecords", String.valueOf(list.size()));
        dashboard.addProperty("TodayRecords", String.valueOf(todayCount));
        dashboard.add("Teams", rows);
        res.addProperty("totalCount", String.valueOf(list.size()));
        res.addProperty("todayCount", String.valueOf(todayCount));
        res.add("record", record);
        res.add("DashboardModel", dashboard);
        return res;
    }
}
