/*
 * Runs MainActivity against a mock server on a fixed port and checks the request chain, the stored
 * values and what the tabs show. Responses are queued in the order the activity calls the server,
 * so each test's queue acts as its script.
 */
package com.mn.assamese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.mn.assamese.util.Util;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MockWebServer server = new MockWebServer();

    /** Launches MainActivity and runs its callbacks until the tabs or a Toast show. */
    static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Polls for up to 1000 rounds of 10 ms, about ten seconds. Idling the main looper runs the
        // Retrofit callbacks that ApiClient posts there.
        for (int i = 0; i < 1000 && tabs.getTabCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Before
    public void start() throws Exception {
        // The port that R.string.base_url names.
        server.start(8765);
        // Fresh preferences hold no user id, so every test's first call is registration, answered
        // here with id 7.
        server.enqueue(new MockResponse().setBody("7"));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void startRegistersStoresSettingsAndShowsSections() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"youtube_api_key\":\"key\"}"));
        server.enqueue(new MockResponse().setBody("{\"recommendedVideos\":[{\"title\":\"One\"},{\"title\":\"Two\"}],"
                + "\"newVideos\":[{\"title\":\"Three\"}]}"));
        MainActivity activity = launch();
        assertEquals("7", Util.getUserId(activity));
        assertEquals("key", Util.getYoutubeApiKey(activity));
        // After the first launch's settings are saved, the open count reads 1.
        assertEquals(1, Util.getAppOpenCount(activity));
        assertTrue(server.takeRequest().getPath().startsWith("/getUserId.php"));
        assertEquals("/getSettings.php?dbname=assamesevideo&userid=7&count=1", server.takeRequest().getPath());
        assertEquals("/getHomeFragment.php?dbname=assamesevideo&userid=7&offset=0", server.takeRequest().getPath());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        TextView titles = activity.findViewById(R.id.titles);
        // There are five tabs although only two sections came back; the other three carry null
        // tags.
        assertEquals(5, tabs.getTabCount());
        assertEquals("One\nTwo\n", titles.getText().toString());
        // Tab 2 is new videos, and selecting it replaces the first tab's titles.
        tabs.getTabAt(2).select();
        assertEquals("Three\n", titles.getText().toString());
    }

    @Test
    public void failedSettingsCallShowsToastAndStops() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        MainActivity activity = launch();
        assertEquals("Error 500", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        // Only registration and settings were requested; the home call was never made.
        assertEquals(2, server.getRequestCount());
    }
}
