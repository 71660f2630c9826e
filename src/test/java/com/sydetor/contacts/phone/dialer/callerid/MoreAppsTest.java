/*
 * Drives the MoreApps activity against a local HTTP server. The server's base URL is written into
 * the "settings" preferences before the activity is built, so serve must run before buildActivity.
 * The /apps handler counts POST requests and returns a two-entry JSON list whose second entry
 * carries this app's own package name. The /icon.png handler counts requests and returns a small
 * PNG. The fetches finish off the main thread and deliver through the main looper, so the tests
 * poll with waitFor before asserting on filtering, row text, icon loading, link opening, back, and
 * the error case.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** More apps: the list comes from a small HTTP server on 127.0.0.1 that "more_apps_url" points at. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * Set by serve and stopped after each test; it stays null when a test never calls serve, which
     * stop checks.
     */
    HttpServer server;
    /**
     * These counters are written by the server's handler threads and read by the test thread,
     * hence atomics. posts counts only POST requests to /apps, while icons counts every icon
     * request.
     */
    final AtomicInteger posts = new AtomicInteger(), icons = new AtomicInteger();

    /**
     * Binds to port 0 so the system picks a free port, then reads the real port back to build the
     * one base URL used by the icon links and the stored list URL. The status argument goes out
     * with the same body, so a 500 response still carries a valid list.
     */
    String serve(final int status) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final String own = RuntimeEnvironment.getApplication().getPackageName();
        server.createContext("/apps", ex -> {
            if ("POST".equals(ex.getRequestMethod())) posts.incrementAndGet();
            // The second entry uses the app's own package name so the tests can check that the
            // activity drops it; both entries point their icon at this same server.
            byte[] body = ("{\"Application\":[{\"name\":\"Notes\",\"link\":\"https://store.test/notes\",\"icon\":\"" + base
                    + "/icon.png\",\"subtitle\":\"Take notes\",\"package\":\"com.test.notes\"},{\"name\":\"Self\",\"link\":\"x\",\"icon\":\""
                    + base + "/icon.png\",\"subtitle\":\"this app\",\"package\":\"" + own + "\"}]}").getBytes("UTF-8");
            ex.getResponseHeaders().add("Content-Type", "application/json");
            // The exact body length is sent as the content length, so the client reads a
            // fixed-size body.
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        });
        server.createContext("/icon.png", ex -> {
            icons.incrementAndGet();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Any decodable PNG will do; a blank 4x4 bitmap keeps the response tiny.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream o = ex.getResponseBody()) { o.write(png.toByteArray()); }
        });
        server.start();
        // commit writes synchronously, so the URL is stored before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("more_apps_url", base + "/apps").commit();
        return base;
    }

    @After
    public void stop() { if (server != null) server.stop(0); }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds, idling the main looper each
     * round so posted results run. The final idle flushes anything posted after the condition
     * turned true. On timeout it returns without failing and leaves the report to the assertions
     * that follow.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheAnswersAppsButThisOneAndOpensALinkOnTap() throws Exception {
        serve(200);
        MoreApps activity = Robolectric.buildActivity(MoreApps.class).setup().get();
        waitFor(() -> activity.adapter != null);

        ListView list = activity.findViewById(R.id.listview);
        // Exactly one POST shows the list was fetched once.
        assertEquals(1, posts.get());
        // Two entries came back but one is this app, so one row remains.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Take notes", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        // Icons are requested after the row is bound, so this waits for at least one icon hit.
        waitFor(() -> icons.get() >= 1);
        assertTrue(icons.get() >= 1);

        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://store.test/notes", open.getDataString());

        activity.findViewById(R.id.moreapps_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aServerErrorLeavesTheListEmpty() throws Exception {
        serve(500);
        MoreApps activity = Robolectric.buildActivity(MoreApps.class).setup().get();
        // A counted POST only proves the request arrived; the extra sleep and idle let the error
        // response be handled before the test checks that nothing was shown.
        waitFor(() -> posts.get() > 0);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ListView) activity.findViewById(R.id.listview)).getAdapter());
        assertTrue(activity.apps.isEmpty());
    }
}
