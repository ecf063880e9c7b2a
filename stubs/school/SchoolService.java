/*
 * Stand-in for the school's web service, which can't be had here: a small working replacement
 * that computes each answer from the request and the data files beside it (students.tsv,
 * timetable.tsv), read from stubs/school under the working directory.
 *   GET  .../appInit/config.php                        -> {"baseurl": this server's API address}
 *   POST ...?task=StudentLoginByPhone (mobileNo)       -> the student with status 1, or status 0
 *   POST ...?task=StudentWeekTimetable (week, userId)  -> that day's classes; no array when none
 *   POST ...?task=fullWeekTimetableofStudent (userId)  -> the week's classes; no array when none
 * Run from the project root: java stubs/school/SchoolService.java <port>
 * The app reaches config.php through the JVM's proxy settings (http.proxyHost=127.0.0.1,
 * http.proxyPort=<port>).
 */
package school;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SchoolService {

    static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    static final String NONE = "{\"status\":\"0\",\"message\":\"No classes\"}";

    final List<Map<String, String>> students;
    final List<Map<String, String>> timetable;
    final HttpServer server;

    public SchoolService(int port) throws IOException {
        Path dir = Paths.get("stubs", "school");
        students = read(dir.resolve("students.tsv"));
        timetable = read(dir.resolve("timetable.tsv"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Rows of a tab-separated file, each keyed by the names in its first line. */
    static List<Map<String, String>> read(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, UTF_8);
        String[] names = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) continue;
            String[] values = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) row.put(names[i], values[i]);
            rows.add(row);
        }
        return rows;
    }

    void handle(HttpExchange exchange) throws IOException {
        String body;
        int status = 200;
        if (exchange.getRequestURI().getPath().endsWith("/appInit/config.php")) {
            body = "{\"baseurl\":\"http://127.0.0.1:" + port() + "/api/index.php\"}";
        } else {
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            body = answer(query.get("task"), form);
            if (body == null) {
                status = 404;
                body = "{\"error\":\"unknown task\"}";
            }
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    String answer(String task, Map<String, String> form) {
        switch (String.valueOf(task)) {
            case "StudentLoginByPhone":
                for (Map<String, String> student : students) {
                    if (student.get("mobileNo").equals(form.get("mobileNo"))) {
                        Map<String, String> out = new LinkedHashMap<>();
                        out.put("status", "1");
                        out.putAll(student);
                        out.remove("mobileNo");
                        return json(out, "id");
                    }
                }
                return "{\"status\":\"0\"}";
            case "StudentWeekTimetable":
                return classes(form.get("userId"), form.get("week"), "week", "weekId", "periodDuration");
            case "fullWeekTimetableofStudent":
                return classes(form.get("userId"), null);
            default:
                return null;
        }
    }

    /** The student's classes, on one day or (day null) all week, without the fields left out. */
    String classes(String userId, String day, String... leftOut) {
        StringJoiner array = new StringJoiner(",", "[", "]");
        int count = 0;
        for (Map<String, String> row : timetable) {
            String week = DAYS[Integer.parseInt(row.get("weekId")) - 1];
            if (!row.get("userId").equals(userId) || (day != null && !day.equals(week))) continue;
            Map<String, String> out = new LinkedHashMap<>();
            out.put("week", week);
            out.putAll(row);
            out.remove("userId");
            out.keySet().removeAll(Arrays.asList(leftOut));
            array.add(json(out, "weekId"));
            count++;
        }
        return count == 0 ? NONE : array.toString();
    }

    /** A JSON object of string values, except the named one, which is a number. */
    static String json(Map<String, String> map, String number) {
        StringJoiner object = new StringJoiner(",", "{", "}");
        for (Map.Entry<String, String> e : map.entrySet()) {
            String value = e.getValue().replace("\\", "\\\\").replace("\"", "\\\"");
            object.add("\"" + e.getKey() + "\":" + (e.getKey().equals(number) ? value : "\"" + value + "\""));
        }
        return object.toString();
    }

    /** Decodes "a=1&b=2" form or query text. */
    static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) return fields;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            fields.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return fields;
    }

    public static void main(String[] args) throws IOException {
        SchoolService service = new SchoolService(Integer.parseInt(args[0]));
        System.out.println("School web service stand-in on http://127.0.0.1:" + service.port());
    }
}
