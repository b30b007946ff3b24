/*
 * Robolectric tests that run MainActivity against a MockWebServer listening on the port of the
 * web_url resource, so the app's home requests reach canned replies. reply wraps the store.json
 * fixture in a response object with success and data; open queues the given bodies in order, one
 * per request, then builds and sets up a fresh MainActivity. The tests check the home request's
 * method, path, headers and body, the texts rendered in the category strip and the home list, a
 * tap that opens a category, and how bad JSON, failed replies and server errors are reported.
 */
package com.almebex.app.lib;

import static com.almebex.app.lib.StartApp.await;
import static com.almebex.app.lib.StartApp.texts;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.almebex.app.lib.activity.MainActivity;
import com.almebex.app.lib.activity.ProductListActivity;
import com.almebex.app.lib.app.AppConfig;
import com.almebex.app.lib.helper.SQLiteHandler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Uri webUrl = Uri.parse(app.getString(R.string.web_url));
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Bound to the port of web_url so requests built from that resource reach this server;
        // each test gets a new server, shut down afterwards.
        server.start(webUrl.getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static JSONObject reply(boolean success) throws Exception {
        JSONObject data = new JSONObject(Files.readString(Path.of("stubs/server/store.json")));
        return new JSONObject().put("response", new JSONObject().put("success", success).put("data", data));
    }

    private ActivityController<MainActivity> open(Object... replies) {
        for (Object reply : replies) {
            server.enqueue(new MockResponse().setBody(reply.toString()));
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void homeRequestCarriesTheSessionAndTheLoggedInCustomer() throws Exception {
        open(reply(true));
        // Waits up to 10 seconds for the request; a null result fails at the next assertion.
        var request = server.takeRequest(10, SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals(webUrl.getPath() + AppConfig.HOME_URL, request.getPath());
        assertEquals("Bearer " + app.getString(R.string.api_token), request.getHeader("Authorization"));
        assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"));
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        // With no one logged in, customer_id is sent as "0".
        assertEquals("0", body.getString("customer_id"));
        // Each of the six element types must be requested as true.
        for (String type : new String[] {"slideshows", "featured_categories", "image_with_text_overlay", "gallery", "featured_products", "testimonials"}) {
            assertTrue(type, body.getBoolean(type));
        }

        // Marks the session logged in and stores customer 42 directly, so the second opening must
        // read the id back from the database.
        app.getSharedPreferences(app.getString(R.string.session_name), 0).edit().putBoolean("isLoggedIn", true).commit();
        new SQLiteHandler(app, app.getString(R.string.database_name)).getWritableDatabase()
                .execSQL("INSERT INTO user (customerId) VALUES (?)", new Object[] {"42"});
        open(reply(true));
        assertEquals("42", new JSONObject(server.takeRequest(10, SECONDS).getBody().readUtf8()).getString("customer_id"));
    }

    @Test
    public void showsTheStripAndEveryElementOpensACategoryAndEmptiesOnFailure() throws Exception {
        JSONObject reply = reply(true);
        // Appends an element of a type the app has no list for; the expected texts end with its
        // heading "Watch" and nothing under it.
        reply.getJSONObject("response").getJSONObject("data").getJSONArray("home_elements").put(new JSONObject(
                "{file_name: 'video', item_config: {image_ratio: '1', heading_text: 'Watch', elements_in_row: 1, style_type: ''}, items: []}"));
        // Queued in order for the first load and for the two resumes below.
        ActivityController<MainActivity> controller = open(reply, "not json", reply(false));
        View list = controller.get().findViewById(R.id.parent_recycler_view);
        RecyclerView strip = controller.get().findViewById(R.id.navigation_recycler_view);
        await(() -> !texts(list).isEmpty());
        assertEquals(List.of("Fruit", "Bakery", "Dairy"), texts(strip));
        // 320 / 4 - 8 = 72: a quarter of a 320-pixel width, less 8.
        assertEquals(320 / 4 - 8, strip.findChildViewUnder(1, 1).getWidth());
        // Texts in layout order; "800  -20.00%\n★ 4.5 (12)" is ItemAdapter's net price, discount
        // suffix and rating line, and "300\n★ 0 (0)" shows an empty discount adding no suffix.
        assertEquals(List.of("Offers", "Shop by category", "Fruit", "Bakery", "Dairy", "Baked every morning",
                "Featured products", "Sourdough", "800  -20.00%\n★ 4.5 (12)", "New", "Butter", "300\n★ 0 (0)", "Sold Out",
                "Gallery", "What customers say", "Ann", "Fresh and quick.", "Watch"), texts(list));

        // A down and an up at x 110, 50 ms apart, make a single tap on the second strip item,
        // Bakery, which the checks below expect to be opened.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 110, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 110, 10, 0));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("catId"));
        assertEquals("Bakery", next.getStringExtra("catName"));
        // ProductListActivity titles itself from the catName extra.
        assertEquals("Bakery", Robolectric.buildActivity(ProductListActivity.class, next).setup().get().getTitle());

        // Each pause and resume is expected to reload from the next queued body: "not json"
        // empties both lists, then the failed reply hides the strip.
        controller.pause().resume();
        await(() -> texts(list).isEmpty());
        assertEquals(List.of(), texts(strip));
        controller.pause().resume();
        await(() -> !strip.isShown());
    }

    @Test
    public void badRepliesWarnOrLog() throws Exception {
        JSONObject incomplete = reply(true);
        // Drops net_price from the first item of the fourth home element, which is expected to
        // raise a JSON error toast.
        incomplete.getJSONObject("response").getJSONObject("data").getJSONArray("home_elements")
                .getJSONObject(3).getJSONArray("items").getJSONObject(0).remove("net_price");
        for (Object reply : new Object[] {"not json", incomplete}) {
            // Count taken before each opening so the wait needs a new toast rather than an earlier
            // one.
            int shown = ShadowToast.shownToastCount();
            open(reply);
            await(() -> ShadowToast.shownToastCount() > shown);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json error: "));
        }
        // open() below queues nothing, so this 500 answers its request and is expected in the
        // NewHomeFragment log with its body text.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        open();
        await(() -> ShadowLog.getLogsForTag("NewHomeFragment").stream().anyMatch(log -> log.msg.equals("onErrorResponse: down")));
    }
}
