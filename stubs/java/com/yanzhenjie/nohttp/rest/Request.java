// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.rest): a URL, a method and the form parameters to send.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Request<T> {

    final String url;
    final RequestMethod method;
    /** Parameters in the order added; a key may repeat. Values are String or File. */
    final List<String> keys = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public Request<T> add(String key, String value) {
        return put(key, value == null ? "" : value);
    }

    public Request<T> add(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public Request<T> add(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public Request<T> add(String key, double value) {
        return put(key, String.valueOf(value));
    }

    /** A file parameter makes the request multipart/form-data. */
    public Request<T> add(String key, File file) {
        return put(key, file);
    }

    private Request<T> put(String key, Object value) {
        keys.add(key);
        values.add(value);
        return this;
    }

    boolean hasFile() {
        for (Object value : values) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }
}
