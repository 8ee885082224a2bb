// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.rest): the outcome of one request.
package com.yanzhenjie.nohttp.rest;

/**
 * A class here; in NoHttp, Response is an interface that also gives headers and timing.
 */
public class Response<T> {

    private final int responseCode;
    private final T result;
    private final Exception exception;

    /** responseCode is 0 when no HTTP answer arrived; exception is null on success. */
    public Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    /** The parsed body, or null when the request failed. */
    public T get() {
        return result;
    }

    public int responseCode() {
        return responseCode;
    }

    /** Why the request failed (IOException, JSONException...), or null. */
    public Exception getException() {
        return exception;
    }
}
