/*
 * Runs ApacheHttpHelper against a JDK HttpServer on a free loopback port. The server echoes each
 * request as one JSON string of space-separated fields: method, URI, the X-Trace, Cookie,
 * Authorization and Content-Type headers, and the body. The tests compare these echoes to check
 * query encoding, account-plus-path URLs, cookies, content types with their charsets, Basic
 * authorization and redirect switching.
 */
package io.github.draravik.yggdrasil.http;

import static org.junit.Assert.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.entity.ContentType;
import org.junit.BeforeClass;
import org.junit.Test;

public class ApacheHttpHelperTest {
    private static String base;

    private final ApacheHttpHelper helper = new ApacheHttpHelper();

    @BeforeClass
    public static void startEchoServer() throws Exception {
        // Port 0 asks the system for any free port, and base records the port it chose.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            var headers = exchange.getRequestHeaders();
            // String.join writes each absent header as "null", and an empty body leaves a trailing
            // space.
            byte[] echo = new ObjectMapper().writeValueAsBytes(String.join(" ", exchange.getRequestMethod(),
                    exchange.getRequestURI().toString(), headers.getFirst("X-Trace"), headers.getFirst("Cookie"),
                    headers.getFirst("Authorization"), headers.getFirst("Content-Type"),
                    new String(exchange.getRequestBody().readAllBytes())));
            // Only /redirect answers 302, with no body (length -1) and pointing at /moved; the
            // Location header is added to every response but acted on only for the 302.
            var redirect = exchange.getRequestURI().getPath().equals("/redirect");
            exchange.getResponseHeaders().add("Location", "/moved");
            exchange.sendResponseHeaders(redirect ? 302 : 200, redirect ? -1 : echo.length);
            exchange.getResponseBody().write(redirect ? new byte[0] : echo);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void getsByUrlOrAccountWithHeadersAndCookies() {
        // TreeMap fixes the parameter order, and String.class makes Jackson read the echoed JSON
        // string as plain text.
        assertEquals("GET /i?n=1&q=a%26b null null null null ",
                helper.doGet(base + "/i", new TreeMap<>(Map.of("n", 1, "q", "a&b")), null, String.class).body());
        assertEquals("GET /api/i null null null null ", helper.doGet(base + "/api", "/i", null).body().asText());
        // The cookie map is sorted so the header is predictable, and a base URL without a path is
        // sent as "/".
        assertEquals("GET / t1 a=1; b=2 null null ", helper.doGet(new TreeMap<>(Map.of("a", "1", "b", "2")), base,
                null, Map.of("X-Trace", "t1")).body().asText());
    }

    @Test
    public void postsAndPutsBodiesWithTheirContentType() {
        var json = new ObjectMapper().createObjectNode().put("k", "v");
        // Each ContentType constant carries its charset into the header: UTF-8 for JSON,
        // ISO-8859-1 for plain text.
        assertEquals("POST /p null null null application/json; charset=UTF-8 {\"k\":\"v\"}",
                helper.doPost(base, "/p", ContentType.APPLICATION_JSON, json).body().asText());
        assertEquals("PUT /p null null null text/plain; charset=ISO-8859-1 {\"k\":\"v\"}",
                helper.doPut(base, "/p", ContentType.TEXT_PLAIN, json).body().asText());
    }

    @Test
    public void authorizesAndFollowsRedirectsBySettings() throws Exception {
        // JUnit creates a new test instance for each method, so the authorization set here stays
        // inside this test. The redirect is followed to /moved with the header still sent.
        var followed = helper.basicAuthenticate("user", "secret").doGet(base, "/redirect", null);
        assertEquals("GET /moved null null Basic dXNlcjpzZWNyZXQ= null ", followed.body().asText());
        var notFollowed = helper.followRedirects(false).doGet(base, "/redirect", null);
        // With redirects off, the bodyless 302 comes back as is, so its body is null.
        assertEquals("302 null", notFollowed.statusCode() + " " + notFollowed.body());
        assertTrue(new String(helper.getStream(base + "/s").readAllBytes()).startsWith("\"GET /s "));
    }
}
