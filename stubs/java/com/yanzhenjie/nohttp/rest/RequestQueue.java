// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.rest): runs requests with HttpURLConnection on a
// background thread and reports to the listener on the main thread.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RequestQueue {

    /**
     * Sends the request on its own thread. The listener gets onStart, then onSucceed (body parsed as
     * JSON) or onFailed (no answer, or a body that is not a JSON object), then onFinish.
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onStart(what));
        // Each request gets a new thread of its own, with no limit on how many run at once;
        // NoHttp's queue hands requests to a fixed set of dispatcher threads.
        new Thread(() -> {
            final Response<T> response = execute(request);
            main.post(() -> {
                if (response.getException() == null) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        }, "NoHttp-" + what).start();
    }

    @SuppressWarnings("unchecked")
    private static <T> Response<T> execute(Request<T> request) {
        int code = 0;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            InitializationConfig config = NoHttp.getInitializeConfig();
            conn.setConnectTimeout(config == null ? 10000 : config.getConnectionTimeout());
            conn.setReadTimeout(config == null ? 10000 : config.getReadTimeout());
            conn.setRequestMethod(request.method.name());
            conn.setDoOutput(true);
            if (request.hasFile()) {
                writeMultipart(conn, request);
            } else {
                writeForm(conn, request);
            }
            code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? "" : new String(readAll(in), "UTF-8");
            conn.disconnect();
            if (Logger.isDebug()) {
                Log.d(Logger.getTag(), request.url + " -> " + code + " " + body);
            }
            return new Response<>(code, (T) new JSONObject(body), null);
        } catch (Exception e) {
            if (Logger.isDebug()) {
                Log.d(Logger.getTag(), request.url + " failed: " + e);
            }
            return new Response<>(code, null, e);
        }
    }

    private static void writeForm(HttpURLConnection conn, Request<?> request) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < request.keys.size(); i++) {
            if (i > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(request.keys.get(i), "UTF-8")).append('=')
                    .append(URLEncoder.encode((String) request.values.get(i), "UTF-8"));
        }
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
    }

    private static void writeMultipart(HttpURLConnection conn, Request<?> request) throws IOException {
        String boundary = "----NoHttpBoundary" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            for (int i = 0; i < request.keys.size(); i++) {
                Object value = request.values.get(i);
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(request.keys.get(i)).append('"');
                if (value instanceof File) {
                    head.append("; filename=\"").append(((File) value).getName()).append("\"\r\n")
                            .append("Content-Type: application/octet-stream\r\n\r\n");
                    out.write(head.toString().getBytes("UTF-8"));
                    try (InputStream in = new FileInputStream((File) value)) {
                        out.write(readAll(in));
                    }
                } else {
                    head.append("\r\n\r\n").append((String) value);
                    out.write(head.toString().getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }
}
