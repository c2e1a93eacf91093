/*
 * Sends two logins through UserApi to a loopback JDK HttpServer that ApiUrls is pointed at. The
 * server's handler records each request's path and encoding headers and ungzips the body into
 * JSON. It answers with whatever reply[0] holds at that moment, gzipped. Outcome stores whichever
 * callback fires, and the test waits until one of its fields is set. The first reply carries code
 * 10000 and must produce a user. The second carries 20001 and must produce an ApiException. Its
 * request must also carry the token and pid that the session took from the first login.
 */
package com.cybelor.repairhelpertechnician.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.StandInTest;
import com.cybelor.repairhelpertechnician.api.ApiUrls;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** One request and its reply on the wire, seen by a tiny server standing where the API server is. */
public class RequestPipelineTest extends StandInTest {

    /**
     * Callback sink with no activity and the flag set to false. Exactly one of user and error is
     * expected to be set per request.
     */
    static class Outcome extends RequestHandler<Void, Void, UserInfo> {
        UserInfo user;
        ApiException error;

        Outcome() {
            super((BaseActivity) null, false);
        }

        @Override
        public void onSuccess(UserInfo result) {
            user = result;
        }

        @Override
        public void onError(ApiException e) {
            error = e;
        }
    }

    @Test
    public void loginGoesOutGzippedAsHeadAndBodyAndTheReplyCodeDecides() throws Exception {
        List<String> headers = new ArrayList<>();
        List<JSONObject> packets = new ArrayList<>();
        // A one-element array lets the handler lambda read a reply that the test swaps between
        // requests. The lambda can only capture an effectively final variable.
        String[] reply = new String[1];
        // Port 0 makes the system pick a free port, which the base URL then reads back from
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            headers.add(ex.getRequestURI().getPath() + " " + ex.getRequestHeaders().getFirst("Content-Encoding")
                    + " " + ex.getRequestHeaders().getFirst("Transfer-Encoding"));
            try {
                packets.add(new JSONObject(new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes(),
                        StandardCharsets.UTF_8)));
            } catch (Exception e) {
                // A body that isn't gzipped JSON is recorded as null, so packets stays
                // index-aligned with headers.
                packets.add(null);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Closing the GZIPOutputStream writes the gzip trailer before body.size() is read. The
            // length given to sendResponseHeaders then covers the whole compressed reply.
            try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
                gzip.write(reply[0].getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
            ex.getResponseHeaders().set("Connection", "close"); // the app asks for it: answered as servers do
            ex.sendResponseHeaders(200, body.size());
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body.toByteArray());
            }
        });
        server.start();
        try {
            // The base URL ends in a slash, so the login path comes out as
            // /TechnicianApi/User/Login.
            ApiUrls.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/TechnicianApi/");

            reply[0] = "{\"Head\":{\"ErrorCode\":10000,\"Msg\":\"\"},"
                    + "\"Body\":{\"Pid\":\"E0001\",\"UserToken\":\"tk1\",\"Status\":2}}";
            Outcome ok = new Outcome();
            UserApi.getInstance().login(app().getAppSession(), "13800000001", "123456", ok);
            idleUntil(() -> ok.user != null || ok.error != null);
            // The request body is gzip-compressed and sent chunked, that is, streamed without a
            // Content-Length.
            assertEquals("/TechnicianApi/User/Login gzip chunked", headers.get(0));
            JSONObject packet = packets.get(0);
            assertEquals("3", packet.getJSONObject("Head").getString("ClientType"));
            assertEquals("13800000001", packet.getJSONObject("Body").getString("UserName"));
            assertEquals("123456", packet.getJSONObject("Body").getString("Password"));
            assertNull(ok.error);
            assertEquals("tk1", ok.user.getUserToken());
            assertEquals(2, ok.user.getStatus());

            // Without this step, the second request's head would carry no token or pid to check.
            app().getAppSession().setUserInfo(ok.user); // as the login screen does: later heads carry the token
            reply[0] = "{\"Head\":{\"ErrorCode\":20001,\"Msg\":\"用户名或密码错误\"},\"Body\":{}}";
            Outcome bad = new Outcome();
            UserApi.getInstance().login(app().getAppSession(), "13800000001", "654321", bad);
            idleUntil(() -> bad.user != null || bad.error != null);
            assertEquals("tk1", packets.get(1).getJSONObject("Head").getString("UserToken"));
            assertEquals("E0001", packets.get(1).getJSONObject("Head").getString("UserPid"));
            assertNull(bad.user);
            // The error code and message in the reply's Head reach onError unchanged.
            assertEquals(20001, bad.error.getCode());
            assertEquals("用户名或密码错误", bad.error.getMsg());
        } finally {
            // Stopping in finally releases the port even when an assert fails.
            server.stop(0);
        }
    }
}
