package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's Response, which no registry here serves: the parsed body of an answer
 * beside the raw OkHttp response, as c.h.e.a.Api makes it.
 */
public class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;

    public Response(T body, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    public boolean isFromCache() {
        return rawResponse.cacheResponse() != null;
    }
}
