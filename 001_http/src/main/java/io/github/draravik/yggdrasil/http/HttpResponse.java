package io.github.draravik.yggdrasil.http;

public class HttpResponse<T> {
    private final int statusCode;

    private final T   body;

    public HttpResponse(final int statusCode, final T body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public T getBody() {
        return body;
    }
}
