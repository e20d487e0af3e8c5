/*
 * Immutable pairing of an HTTP status code with its parsed body, which may be null.
 */
package io.github.draravik.yggdrasil.http;

public record HttpResponse<T>(int statusCode, T body) {
}
