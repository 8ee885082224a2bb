// Stand-in for the NoHttp library (com.yanzhenjie.nohttp): entry point that makes JSON requests and queues.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.json.JSONObject;

public final class NoHttp {

    private static InitializationConfig config;
    private static RequestQueue requestQueue;

    private NoHttp() {
    }

    /** Keeps the timeouts used by every request queue. */
    public static void initialize(InitializationConfig initializationConfig) {
        config = initializationConfig;
    }

    /** The config passed to initialize(), or null when it was never called. */
    public static InitializationConfig getInitializeConfig() {
        // NoHttp itself throws an ExceptionInInitializerError here when initialize() was never
        // called.
        return config;
    }

    /** A request whose response body is parsed as a JSONObject. */
    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }

    /** The one queue the whole app shares, made on first use. */
    public static synchronized RequestQueue getRequestQueueInstance() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue();
        }
        return requestQueue;
    }
}
