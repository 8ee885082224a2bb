/*
 * Checks JsonResultCallback's parsing end to end: a JDK HttpServer on a free loopback port sends
 * back whatever body the test puts in the query string, okhttputils posts to it, and the parsed
 * result comes back as an ApiResponse. fetch blocks by polling an AtomicReference while idling the
 * main looper, so callbacks posted to the main thread get to run. The two tests establish that
 * only statusCode 8 keeps its result, as a map or a list, and that other codes or non-JSON keep
 * just a code and a message.
 */
package cn.jalsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jalsavel.model.ApiResponse;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

/** A real HTTP reply through okhttputils into the SDK's ApiResponse. */
@RunWith(RobolectricTestRunner.class)
public class JsonResultCallbackTest {

    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which fetch reads back through getAddress;
        // backlog 0 uses the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                // the reply is what the test asks for
                String body = java.net.URLDecoder.decode(ex.getRequestURI().getRawQuery().substring("body=".length()), "UTF-8");
                byte[] bytes = body.getBytes("UTF-8");
                // A positive length fixes Content-Length; an empty body (length 0) would switch
                // the reply to chunked encoding.
                ex.sendResponseHeaders(200, bytes.length);
                OutputStream out = ex.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stops without waiting for exchanges still in progress.
        server.stop(0);
    }

    private ApiResponse fetch(String body) throws Exception {
        final AtomicReference<Object> outcome = new AtomicReference<Object>();
        // URL-encoding lets any JSON, quotes and braces included, travel in the query; the handler
        // assumes the query starts with "body=" and decodes the rest.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/?body=" + java.net.URLEncoder.encode(body, "UTF-8");
        // The post carries a form parameter, but the handler ignores the request body and answers
        // only from the query.
        OkHttpUtils.post().url(url).addParams("k", "v").build().execute(new JsonResultCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                outcome.set(e);
            }

            @Override
            public void onResponse(Object response, int id) {
                outcome.set(response);
            }
        });
        // Waits up to 10 s; on timeout outcome is still null, the cast returns null, and the test
        // fails at its first use of the response.
        long end = System.currentTimeMillis() + 10000;
        while (outcome.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If onError ran, the reference holds an Exception and this cast throws
        // ClassCastException, so a transport failure surfaces as the test's error.
        return (ApiResponse) outcome.get();
    }

    @Test
    public void codeEightCarriesObjectOrArray() throws Exception {
        // A nested object stays a Map, and a JSON null is kept as a key whose value is null.
        ApiResponse object = fetch("{\"statusCode\":8,\"msg\":\"ok\",\"result\":{\"config\":{\"bsPath\":\"http://x\"},\"n\":null}}");
        assertTrue(object.isCodeEight());
        assertEquals("http://x", ((Map) object.getResult().get("config")).get("bsPath"));
        assertTrue(object.getResult().containsKey("n"));
        assertNull(object.getResult().get("n"));

        ApiResponse array = fetch("{\"statusCode\":8,\"result\":[{\"msgType\":713},{\"msgType\":711}]}");
        List list = array.getResultList();
        assertEquals(2, list.size());
        // Compared with the Integer 713, so numbers in the list must come back as integers; a
        // Double 713.0 would fail.
        assertEquals(713, ((Map) list.get(0)).get("msgType"));
        // A reply without msg gives an empty string, not null.
        assertEquals("", array.getMsg());
    }

    @Test
    public void otherCodeKeepsOnlyCodeAndMessage() throws Exception {
        ApiResponse refused = fetch("{\"statusCode\":3,\"msg\":\"bad key\",\"result\":{\"a\":1}}");
        assertFalse(refused.isCodeEight());
        assertEquals("bad key", refused.getMsg());
        // A non-8 code drops the result even when the reply has one.
        assertNull(refused.getResult());

        // A body that is not JSON still yields a response, with code 0.
        assertEquals(0, fetch("not json").getCode());
    }
}
