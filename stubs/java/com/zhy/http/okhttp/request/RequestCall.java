// Replacement for okhttputils' RequestCall: see OkHttpUtils.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Runs the request on OkHttp's threads: the body is parsed there, onResponse or onError runs
     * on the main thread. A null callback ignores the outcome. A non-2xx status is an error.
     */
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    if (callback == null) return;
                    // Callbacks always get id 0 here; okhttputils passes the id set on the request
                    // builder.
                    final Object result = callback.parseNetworkResponse(response, 0);
                    utils.runOnMain(new Runnable() {
                        @SuppressWarnings("unchecked")
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Call call, final Exception e) {
                if (callback == null) return;
                utils.runOnMain(new Runnable() {
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }
        });
    }
}
