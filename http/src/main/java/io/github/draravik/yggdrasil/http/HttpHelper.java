/*
 * Declares an HTTP client contract whose configuration calls return an HttpHelper, so they can be
 * chained ahead of requests. Requests name their target either by account plus path or by full url
 * with a query-parameter map. Results come back as an HttpResponse holding a Jackson JsonNode by
 * default, or a caller-given class, optionally parsed through a supplied JsonFactory.
 */
package io.github.draravik.yggdrasil.http;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.InputStream;
import java.util.Map;

import org.apache.http.entity.ContentType;

public interface HttpHelper {

    HttpHelper basicAuthenticate(String username, String password);

    HttpHelper followRedirects(boolean follow);

    HttpResponse<JsonNode> doPut(String account, String path, ContentType bodyType, JsonNode body);

    HttpResponse<JsonNode> doPost(String account, String path, ContentType bodyType, JsonNode body);

    HttpResponse<JsonNode> doPost(String account, String path, ContentType bodyType, JsonNode body,
            Map<String, String> headers);

    <T> HttpResponse<T> doPost(String account, String path, ContentType bodyType, String body,
            Map<String, String> headers, Class<T> clazz, JsonFactory jsonFactory);

    <T> HttpResponse<T> doPost(String account, String path, ContentType bodyType, String body,
            Map<String, String> headers, Class<T> clazz);

    HttpResponse<JsonNode> doPost(String account, String path, ContentType bodyType, String body,
            Map<String, String> headers);

    HttpResponse<JsonNode> doPost(String account, String path, ContentType bodyType, String body,
            Map<String, String> headers, JsonFactory jsonFactory);

    <T> HttpResponse<T> doGet(String url, Map<String, Object> params, Map<String, String> headers,
            Class<T> clazz);

    <T> HttpResponse<T> doGet(String url, Map<String, Object> params, Map<String, String> headers,
            Class<T> clazz, JsonFactory jsonFactory);

    HttpResponse<JsonNode> doGet(String url, Map<String, Object> params, Map<String, String> headers);

    /**
     * Cookies come first, as a name-to-value map, followed by the same url, params and headers as
     * the plain url form.
     */
    HttpResponse<JsonNode> doGet(Map<String, String> cookies, String url, Map<String, Object> params,
            Map<String, String> headers);

    /**
     * Targets by account and path, as the post methods do, instead of by url with a params map.
     */
    HttpResponse<JsonNode> doGet(String account, String path, Map<String, String> headers);

    HttpResponse<JsonNode> doGet(String account, String path, Map<String, String> headers, JsonFactory jsonFactory);

    /**
     * Hands back the raw body as a stream, not a parsed HttpResponse.
     */
    InputStream getStream(String url);
}
