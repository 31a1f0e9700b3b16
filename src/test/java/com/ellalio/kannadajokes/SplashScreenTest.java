/*
 * Covers the launcher and the ad-config exchange. serve starts a local HTTP server that answers
 * /api/getAdmobIds with a fixed body and records the request's method, Content-Type and body.
 * stopServer shuts it down after each test. The tests check that a success answer is saved under
 * AuthPref/responseObj with its ids stripped of spaces and missing keys set empty. They also check
 * that another status falls back to the saved answer, and that getData on a saved non-success
 * answer leaves the ids untouched.
 */
package com.ellalio.kannadajokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String method;
    /**
     * Written on the server's thread during the exchange and read only after launch has handed
     * over.
     */
    private String request;

    /** The ad-config server, on this machine (src/test/resources/hosts points its host here). */
    private void serve(final String answer) throws Exception {
        // Backlog 0 lets the system pick its default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/api/getAdmobIds", exchange -> {
            method = exchange.getRequestMethod();
            // The header and body are joined with a newline, so one assertion checks both.
            request = exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The exact length is sent, and closing the body below completes the response.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops the server at once, which frees port 80 for the next test.
            server.stop(0);
        }
    }

    private String saved() {
        // Returns null when nothing has been saved yet.
        return context.getSharedPreferences("AuthPref", 0).getString("responseObj", null);
    }

    @Test
    public void launcherSetsFontsSizesAndDatabaseThenOpensHome() throws Exception {
        Intent next = App.launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Utils.font);
        assertNotNull(Utils.fontSub);
        assertTrue(Utils.screenWidth > 0);
        // textBoxSize is one twelfth of the screen height with integer division; a height of 1920
        // gives 160.
        assertEquals(Utils.screenHeight / 12, Utils.textBoxSize);
        // A non-empty file shows the asset was copied during launch.
        assertTrue(context.getDatabasePath("jokes.db").length() > 0);
    }

    @Test
    public void successAnswerIsParsedStrippedAndSaved() throws Exception {
        // The space in "a b" checks the stripping, and the missing native key checks the reset.
        serve("{\"status\":\"success\",\"banner1\":\"a b\",\"interstitial1\":\"i1\"}");
        // Preset so that an empty result proves keys absent from the answer are cleared.
        Utils.nativeIds1 = "old";

        Intent next = App.launch();

        assertEquals("POST", method);
        // The request is a form-encoded POST carrying the app's package name.
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8\npackage_name=com.ellalio.kannadajokes", request);
        assertEquals("ab", Utils.bannerIds1);
        assertEquals("i1", Utils.fullScreenIds1);
        assertEquals("", Utils.nativeIds1);
        // The raw answer is stored, so it can serve as the fallback later.
        assertTrue(saved().contains("\"success\""));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherStatusFallsBackToTheSavedAnswer() throws Exception {
        serve("{\"status\":\"error\",\"banner1\":\"new\"}");
        // A saved success answer whose spaced banner id must come back as "saved" once the
        // server's error answer is rejected.
        Utils.saveData(context, "{\"status\":\"success\",\"banner1\":\"s a v e d\"}");
        Utils.nativeIds1 = "old";

        Intent next = App.launch();

        assertEquals("saved", Utils.bannerIds1);
        assertEquals("", Utils.nativeIds1);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedAnswerOfOtherStatusLeavesTheIds() {
        // A saved answer with a non-success status, read with no server running.
        Utils.saveData(context, "{\"status\":\"error\",\"banner1\":\"new\"}");
        Utils.bannerIds1 = "old";

        Utils.getData(context);

        // The old value stays because only a success answer replaces the ids.
        assertEquals("old", Utils.bannerIds1);
    }
}
