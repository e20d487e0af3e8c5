/*
 * Sends HTTP requests through one shared Apache client and turns each response into an
 * HttpResponse of status code plus a Jackson-parsed body. Each doGet, doPost and doPut overload
 * fills in defaults and ends in request. request calls execute to build and send the call, buffers
 * the whole entity and parses it into the requested type. Overloads that take account and path
 * join them into the URL by plain concatenation. The Authorization value and the redirect flag are
 * mutable instance state, set by the fluent methods and applied to every request sent afterwards
 * from the same instance. getStream calls execute directly and skips parsing.
 */
package io.github.draravik.yggdrasil.http;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class ApacheHttpHelper implements HttpHelper {
    /**
     * Created once with the library defaults and reused by every request this instance sends.
     */
    private final CloseableHttpClient client = HttpClients.createDefault();

    /**
     * Null until basicAuthenticate is called; after that, execute adds it as an Authorization
     * header after any caller-supplied headers.
     */
    private String authorization;

    /**
     * Copied into each request's RequestConfig inside execute, so a change affects only requests
     * built after it.
     */
    private boolean followRedirects = true;

    public HttpHelper basicAuthenticate(String username, String password) {
        // The value is "Basic " plus the Base64 of username, a colon and password in UTF-8;
        // neither part is escaped, so a colon inside the username is sent as is.
        authorization = "Basic " + Base64.getEncoder()
                .encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public HttpHelper followRedirects(boolean follow) {
        followRedirects = follow;
        return this;
    }

    /**
     * The JSON node is serialized compactly with toString and sent without query parameters or
     * extra headers; the reply is parsed as a JsonNode with the default factory.
     */
    public HttpResponse<JsonNode> doPut(String account, String path, ContentType bodyType, JsonNode body) {
        return request(HttpMethod.PUT, account + path, null, null, bodyType, body.toString(), JsonNode.class, null);
    }

    public HttpResponse<JsonNode> doPost(String account, String path, ContentType bodyType, JsonNode body) {
        return doPost(account, path, bodyType, body, null);
    }

    public HttpResponse<JsonNode> doPost(String account, String path, ContentType bodyType, JsonNode body,
            Map<String, String> headers) {
        // A null body fails here with NullPointerException before any request is made.
        return doPost(account, path, bodyType, body.toString(), headers);
    }

    /**
     * Most general POST overload; the other POST variants reach it with JsonNode.class, a null
     * factory, or both filled in.
     */
    public <T> HttpResponse<T> doPost(String account, String path, ContentType bodyType, String body,
            Map<String, String> headers, Class<T> clazz, JsonFactory jsonFactory) {
        return request(HttpMethod.POST, account + path, null, headers, bodyType, body, clazz, jsonFactory);
    }

    public <T> HttpResponse<T> doPost(String account, String path, ContentType bodyType, String body,
            Map<String, String> headers, Class<T> clazz) {
        return doPost(account, path, bodyType, body, headers, clazz, null);
    }

    public HttpResponse<JsonNode> doPost(String account, String path, ContentType bodyType, String body,
            Map<String, String> headers) {
        return doPost(account, path, bodyType, body, headers, JsonNode.class, null);
    }

    public HttpResponse<JsonNode> doPost(String account, String path, ContentType bodyType, String body,
            Map<String, String> headers, JsonFactory jsonFactory) {
        return doPost(account, path, bodyType, body, headers, JsonNode.class, jsonFactory);
    }

    public <T> HttpResponse<T> doGet(String url, Map<String, Object> params, Map<String, String> headers,
            Class<T> clazz) {
        return doGet(url, params, headers, clazz, null);
    }

    public <T> HttpResponse<T> doGet(String url, Map<String, Object> params, Map<String, String> headers,
            Class<T> clazz, JsonFactory jsonFactory) {
        // A GET sends no entity, so bodyType and body are null; execute turns params into the
        // query string.
        return request(HttpMethod.GET, url, params, headers, null, null, clazz, jsonFactory);
    }

    public HttpResponse<JsonNode> doGet(String url, Map<String, Object> params, Map<String, String> headers) {
        return doGet(url, params, headers, JsonNode.class, null);
    }

    public HttpResponse<JsonNode> doGet(Map<String, String> cookies, String url, Map<String, Object> params,
            Map<String, String> headers) {
        // Copies the caller's headers so their map is never changed; null headers start from an
        // empty map.
        Map<String, String> all = new HashMap<>(headers == null ? Map.of() : headers);
        // Entries are joined as name=value separated by "; ", so a sorted map {a=1, b=2} gives
        // "a=1; b=2". This overwrites any Cookie entry in headers, an empty map yields an empty
        // header, and a null map throws.
        all.put("Cookie", cookies.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining("; ")));
        return request(HttpMethod.GET, url, params, all, null, null, JsonNode.class, null);
    }

    public HttpResponse<JsonNode> doGet(String account, String path, Map<String, String> headers) {
        return doGet(account, path, headers, null);
    }

    public HttpResponse<JsonNode> doGet(String account, String path, Map<String, String> headers,
            JsonFactory jsonFactory) {
        return request(HttpMethod.GET, account + path, null, headers, null, null, JsonNode.class, jsonFactory);
    }

    public InputStream getStream(String url) {
        try {
            // The response is not closed here. Its entity stream is returned directly, so the
            // caller must read and close it, and no status code is checked.
            return execute(HttpMethod.GET, url, null, null, null, null).getEntity().getContent();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private <T> HttpResponse<T> request(HttpMethod method, String url, Map<String, Object> params,
            Map<String, String> headers, ContentType bodyType, String body, Class<T> clazz, JsonFactory jsonFactory) {
        // The response closes when this block exits, which is why the entity is fully buffered
        // into bytes first.
        try (CloseableHttpResponse response = execute(method, url, params, headers, bodyType, body)) {
            // A response without an entity, such as a bodyless 302, is treated as empty content.
            byte[] content = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
            // Empty content gives a null body instead of a parse error. Otherwise the bytes are
            // parsed whatever the status code, by a new ObjectMapper over jsonFactory; a null
            // factory lets Jackson use its default one.
            return new HttpResponse<>(response.getStatusLine().getStatusCode(), content.length == 0 ? null
                    : new ObjectMapper(jsonFactory).readValue(content, clazz));
        } catch (IOException e) {
            // Network failures and JSON parse errors both surface as UncheckedIOException, since
            // Jackson reports parse errors as IOException subtypes.
            throw new UncheckedIOException(e);
        }
    }

    private CloseableHttpResponse execute(HttpMethod method, String url, Map<String, Object> params,
            Map<String, String> headers, ContentType bodyType, String body) throws IOException {
        RequestBuilder builder = RequestBuilder.create(method.name()).setUri(url)
                .setConfig(RequestConfig.custom().setRedirectsEnabled(followRedirects).build());
        if (params != null) {
            // Values go through String.valueOf, so a null value becomes "null". For these GET
            // calls the builder appends the pairs URL-encoded to the query in map iteration order:
            // n=1 and q=a&b give ?n=1&q=a%26b.
            params.forEach((name, value) -> builder.addParameter(name, String.valueOf(value)));
        }
        if (headers != null) {
            // addHeader appends rather than replaces, so every value of a repeated name is sent.
            headers.forEach(builder::addHeader);
        }
        if (authorization != null) {
            builder.addHeader("Authorization", authorization);
        }
        if (body != null) {
            // The entity carries bodyType, which sets both the Content-Type header and the charset
            // used to encode the body text.
            builder.setEntity(new StringEntity(body, bodyType));
        }
        return client.execute(builder.build());
    }
}
