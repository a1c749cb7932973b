package ticketing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ticketing server behind ValuesClass.sendLoginURL and sendQRURL, which can't be
 * had here. It serves their login and codeScanning paths on localhost, with the checkpoint
 * accounts and tickets of tickets.txt beside it. A valid ticket is marked used once scanned.
 */
public class TicketingServer {

    static final String API = "/Classes/mysqli/ticketCheck/api/";

    final Map<String, String> accounts = new HashMap<>();
    final Map<String, String[]> tickets = new HashMap<>();
    final HttpServer server;

    public TicketingServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/ticketing/tickets.txt"))) {
            String[] fields = line.split("\\|");
            if (fields[0].equals("account")) accounts.put(fields[1] + "|" + fields[2] + "|" + fields[3], fields[4]);
            if (fields[0].equals("ticket")) tickets.put(fields[1], fields);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(API + "login/", exchange -> answer(exchange, true));
        server.createContext(API + "codeScanning/", exchange -> answer(exchange, false));
        server.start();
    }

    /** This server's address for the path of one of the app's URLs. */
    public String url(String appUrl) {
        return "http://localhost:" + server.getAddress().getPort() + URI.create(appUrl).getPath();
    }

    public void stop() {
        server.stop(0);
    }

    void answer(HttpExchange exchange, boolean login) throws IOException {
        String answer;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = (login ? login(request) : scan(request)).toString();
        }
        catch (JSONException e) {
            answer = "{\"sucsses\":false,\"message\":\"error\",\"error\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    JSONObject login(JSONObject request) throws JSONException {
        String userID = accounts.get(request.optString("name") + "|" + request.optString("user") + "|" + request.optString("pass"));
        return new JSONObject().put("sucsses", userID != null).put("userID", userID == null ? JSONObject.NULL : userID);
    }

    synchronized JSONObject scan(JSONObject request) throws JSONException {
        String code = request.optString("QRCode");
        if (code.isEmpty()) throw new JSONException("לא התקבל קוד לבדיקה");
        String[] ticket = tickets.get(code);
        JSONObject answer = new JSONObject().put("sucsses", true);
        if (ticket == null) return answer.put("message", "notExist");
        if (ticket[2].equals("canceled")) return answer.put("message", "canceled").put("cancelationReceipt", ticket[3]);
        if (ticket[2].equals("used")) return answer.put("message", "executed");
        ticket[2] = "used";
        return answer.put("message", "scaningOK").put("eventDetails", new JSONObject(ticket[3]));
    }
}
