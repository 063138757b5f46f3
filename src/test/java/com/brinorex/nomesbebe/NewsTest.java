/*
 * Serves a one-item news feed from a local HTTP server, then checks the home screen's news row,
 * the stored fetch data, and that a second start on the same day makes no second request. Each
 * test calls serve before starting the app, or skips it so that the fetch fails. startAndWait then
 * waits for the background fetch and runs what it posts to the main thread. The server counts its
 * requests, and the @After method stops it so the next test can bind the same port.
 */
package com.brinorex.nomesbebe;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The news row, fetched once a day from the news server that news_url names. */
public class NewsTest extends AppScreens {

    /**
     * Null until serve runs, and it stays null in the test whose fetch must fail.
     */
    private HttpServer server;
    private final AtomicInteger fetches = new AtomicInteger();

    @Before
    public void picasso() {
        // Registers Picasso's content provider under the app's authority, which Picasso needs
        // before it can load the row's image.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.brinorex.nomesbebe.com.squareup.picasso");
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void activeNewsShowsOnTheHomeScreenAndIsFetchedOnceADay() throws Exception {
        serve(true);
        MainActivity main = startAndWait();
        RecyclerView news = main.findViewById(R.id.menuNews);
        assertEquals(1, news.getChildCount());
        View row = news.getChildAt(0);
        assertEquals("Twins week", text(row, R.id.txtInfo));
        assertEquals("Read", text(row, R.id.menuCallToAction));
        assertEquals(Color.parseColor("#00897B"), ((ColorDrawable) row.findViewById(R.id.innerBox).getBackground()).getColor());
        // The item's date field is kept as the last news date.
        assertEquals(20261217, info().getNewsLastDate(0));

        row.performClick();
        assertEquals("https://news.example/twins", nextStarted().getDataString());

        // A second start on the same day uses what was stored, so the server still counts one
        // request.
        startAndWait();
        assertEquals(1, fetches.get());
    }

    @Test
    public void inactiveNewsShowsNoRow() throws Exception {
        serve(false);
        assertEquals(0, ((RecyclerView) startAndWait().findViewById(R.id.menuNews)).getChildCount());
        // Inactive news is still fetched once; it just shows no row.
        assertEquals(1, fetches.get());
    }

    @Test
    public void failedFetchStoresNothingAndALaterStartTriesAgain() throws Exception {
        // Nothing listens on the port yet, so the fetch fails and the last retrieve time stays 0.
        assertEquals(0, ((RecyclerView) startAndWait().findViewById(R.id.menuNews)).getChildCount());
        assertEquals(0, info().getNewsLastRetrieve());

        serve(true);
        assertEquals(1, ((RecyclerView) startAndWait().findViewById(R.id.menuNews)).getChildCount());
    }

    private void serve(boolean active) throws Exception {
        // The active flag goes in as the literal true or false; the image URL points at this same
        // server, where no context serves that path.
        byte[] body = ("{\"news\":[{\"title\":\"Twins\",\"description\":\"Twins week\",\"url\":\"https://news.example/twins\","
                + "\"call_action\":\"Read\",\"image\":\"http://localhost:8765/none.png\",\"date\":20261217,\"sponsor\":1,"
                + "\"color\":\"#FFFFFF\",\"bg_color\":\"#00897B\",\"active\":" + active + "}]}").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/news.json", exchange -> {
            fetches.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** Starts the app and gives its fetch, made off the main thread, the time to end. */
    private MainActivity startAndWait() throws InterruptedException {
        MainActivity main = start();
        // Polls at most 50 times, 50 ms apart (2.5 s in all), for the retrieve time to be stored;
        // a failed fetch stores none, so that case waits the whole 2.5 s. The extra 200 ms and the
        // idle let the work the fetch posts to the main thread run.
        for (int i = 0; i < 50 && info().getNewsLastRetrieve() == 0; i++) Thread.sleep(50);
        Thread.sleep(200);
        idle();
        return main;
    }
}
