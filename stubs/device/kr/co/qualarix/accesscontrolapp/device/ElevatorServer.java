/*
 * Stand-in for the complex's elevator server, which ElvCall (through API and APIInterface) asks
 * to call the elevator to a lobby: POST http://ADDRESS:PORT/api/v1/ble/elevator/call with
 * {"BLEID": "<lobby BLE name>"}, answered by {"body": 200} (HttpResponse.status). A call without
 * a BLEID, or with an empty one, calls no elevator: it is answered 400, {"body": 400}.
 * This one listens on 127.0.0.1 only, prints each call and keeps the BLEIDs called in getCalls().
 * Run alone: java ElevatorServer.java [port] (default 18080).
 */
package kr.co.qualarix.accesscontrolapp.device;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElevatorServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String CALL_PATH = "/api/v1/ble/elevator/call";

    private static final Pattern BLEID = Pattern.compile("\"BLEID\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final int mPort;
    private final List<String> mCalls = new CopyOnWriteArrayList<>();
    private HttpServer mServer;

    public ElevatorServer(int port) {
        mPort = port;
    }

    public void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", mPort), 0);
        mServer.createContext(CALL_PATH, exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = BLEID.matcher(body);
            String bleId = m.find() ? m.group(1) : null;
            int status = bleId == null || bleId.isEmpty() ? 400 : 200;
            if (status == 200) mCalls.add(bleId);
            System.out.println("ELEVATOR CALL BLEID=" + bleId + " body=" + body + " answer=" + status);

            byte[] res = ("{\"body\": " + status + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, res.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(res);
            }
        });
        mServer.start();
        System.out.println("Elevator server stand-in on http://127.0.0.1:" + getPort() + CALL_PATH);
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    /** The bound port; differs from the one given only when that was 0. */
    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The BLEID of each call received, oldest first. */
    public List<String> getCalls() {
        return mCalls;
    }

    public static void main(String[] args) throws IOException {
        ElevatorServer server = new ElevatorServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        server.start();
    }
}
