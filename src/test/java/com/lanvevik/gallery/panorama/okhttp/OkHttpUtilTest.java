/*
 * Tests OkHttpUtil.postRequest and two view models against replies chosen per test. A JDK
 * HttpServer on a free local port answers every path with the current value of reply. Backend is
 * also started, so requests to the app's own host still reach the stubs backend through the JVM
 * proxy. post turns the asynchronous callback into a blocking call with a latch. The view-model
 * checks observe LiveData forever and settle the main looper so that posted results arrive.
 */
package com.lanvevik.gallery.panorama.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.lanvevik.gallery.panorama.Backend;
import com.lanvevik.gallery.panorama.ui.baike.BaikeDetailRequestLiveData;
import com.lanvevik.gallery.panorama.ui.baike.BaikeDetailViewModel;
import com.lanvevik.gallery.panorama.ui.search.SearchRequestLiveData;
import com.lanvevik.gallery.panorama.ui.search.SearchViewModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * OkHttpUtil's error paths and the view models' parsers on replies the backend never gives; those
 * replies come from a local server that answers every request with {@link #reply}.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {
    private static HttpServer server;
    /**
     * volatile because the server's handler thread reads it while the test thread changes it
     * between requests.
     */
    private static volatile String reply;

    @BeforeClass
    public static void servers() throws Exception {
        Backend.start();
        // Port 0 lets the system pick a free port, which getAddress().getPort() reads back
        // afterwards.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the client knows where the reply ends without
            // chunked encoding.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange finishes the response; until then the client keeps waiting for
            // it.
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    /** Posts and waits for the callback on OkHttp's thread: {code, errorType}, or {200, 200} on success. */
    private static int[] post(String url) throws Exception {
        // The array is written on OkHttp's callback thread; countDown followed by await makes
        // those writes visible to the test thread.
        int[] got = new int[2];
        CountDownLatch done = new CountDownLatch(1);
        OkHttpUtil.postRequest(RuntimeEnvironment.getApplication(), url, new JSONObject(), new OkResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                got[0] = got[1] = 200;
                done.countDown();
            }

            @Override
            public void onFailure(int code, int errorType, String error) {
                got[0] = code;
                got[1] = errorType;
                done.countDown();
            }
        });
        // Ten seconds bounds a hang: a callback that never fires fails this assertion instead of
        // blocking the run.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return got;
    }

    /** No network, a non-200 code, a 200 reply that is not JSON, and a refused connection. */
    @Test
    public void errorPaths() throws Exception {
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        reply = "{\"code\":200}";
        // A JSON body with code 200 counts as success, which post reports as {200, 200}.
        assertArrayEquals(new int[]{200, 200}, post(local));
        reply = "<html>not json</html>";
        // A 200 reply that is not JSON keeps the HTTP code and reports errorType -1.
        assertArrayEquals(new int[]{200, -1}, post(local));
        // Through the proxy, the backend answers 404 for an unknown path; that code is passed on
        // with errorType -1.
        assertArrayEquals(new int[]{404, -1}, post("http://gallery.example//api/nothing"));
        // Nothing listens on port 1, so the connection is refused, which reports as code 500 with
        // errorType 0.
        assertArrayEquals(new int[]{500, 0}, post("http://127.0.0.1:1/"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request fails as code 500 with errorType -2.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertArrayEquals(new int[]{500, -2}, post("http://gallery.example//api/home"));
    }

    /** A search reply without list or count is an empty success; a reply without data fails. */
    @Test
    public void parsersOnMissingData() throws Exception {
        // The old port is saved for finally. Pointing the http proxy port at the local server
        // sends the view models' fixed URLs to reply instead of to the backend.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Pooled connections still lead to the backend's port; evicting them forces new
        // connections through the changed proxy setting.
        UnsafeOkHttpClient.getInstance().connectionPool().evictAll();
        try {
            List<SearchRequestLiveData> search = new ArrayList<>();
            SearchViewModel searchModel = new SearchViewModel();
            // observeForever needs no lifecycle owner, so every value set on the LiveData is added
            // to the list in order.
            searchModel.getAdapterData().observeForever(search::add);
            reply = "{\"code\":200,\"data\":{}}";
            // The first int becomes the result's action: arguments 1, 2 give action 1 here, and 2,
            // 1 give action 2 below.
            searchModel.httpRequest(RuntimeEnvironment.getApplication(), "猫", 1, 2);
            // Gives the network call time to finish and lets the main looper deliver the posted
            // value.
            Backend.settle(1000);
            assertTrue(search.get(0).isSuccess());
            assertEquals(0, search.get(0).getItems().size());
            assertEquals(0, search.get(0).getCount());
            assertEquals(1, search.get(0).getAction());
            reply = "{\"code\":200}";
            searchModel.httpRequest(RuntimeEnvironment.getApplication(), "猫", 2, 1);
            Backend.settle(1000);
            // Without data the search result has success false, yet it still carries the action of
            // its request.
            assertFalse(search.get(1).isSuccess());
            assertEquals(2, search.get(1).getAction());

            List<BaikeDetailRequestLiveData> baike = new ArrayList<>();
            BaikeDetailViewModel baikeModel = new BaikeDetailViewModel();
            baikeModel.getAdapterData().observeForever(baike::add);
            // A detail reply with only info still succeeds: the title is kept and the latest photo
            // stays null.
            reply = "{\"code\":200,\"data\":{\"info\":{\"title\":\"林晓雨\"}}}";
            baikeModel.httpRequest(RuntimeEnvironment.getApplication(), 501);
            Backend.settle(1000);
            assertTrue(baike.get(0).isSuccess());
            assertEquals("林晓雨", baike.get(0).getInfo().getTitle());
            assertNull(baike.get(0).getLatestPhoto());
            reply = "{\"code\":200}";
            baikeModel.httpRequest(RuntimeEnvironment.getApplication(), 501);
            Backend.settle(1000);
            assertEquals(2, baike.size());
            // Without data the baike model posts null rather than a failed result, so the list
            // grows to two with a null second entry.
            assertNull(baike.get(1));
        } finally {
            // The port is restored and the pool evicted again in finally, so later tests reach the
            // backend even if an assertion failed.
            System.setProperty("http.proxyPort", port);
            UnsafeOkHttpClient.getInstance().connectionPool().evictAll();
        }
    }
}
