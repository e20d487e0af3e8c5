/*
 * Lists the HTTP request verbs named here: GET, PUT and POST.
 */
package io.github.draravik.yggdrasil.http;

public enum HttpMethod {
    GET,
    PUT,
    POST
}
