/*
 * Checks each ApiService method by serving one queued mock response, then comparing the path and
 * query that Retrofit sent and, where it matters, the parsed body. The call helper runs requests
 * synchronously, so no looper or callback executor is involved. It pairs each request with the
 * response it queued, which keeps the calls in strict order.
 */
package com.mn.assamese.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mn.assamese.model.HomeFragmentModel;
import com.mn.assamese.util.Util;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /**
     * Database query parameter that every endpoint here sends first, except getAds, updateAdsSeen
     * and updateBackAdsSeen.
     */
    private static final String DB = "?dbname=assamesevideo";
    /**
     * The JSON is written with single quotes to avoid escaping; call turns them into double quotes
     * before serving it.
     */
    private static final String VIDEOS = "[{'id':'v1','title':'One'},{'id':'v2','title':'Two'}]";

    private final MockWebServer server = new MockWebServer();
    /**
     * server.url starts the mock server on a free port and returns its root as the base URL. JUnit
     * makes a new test instance, and so a new server, for each test.
     */
    private final ApiService api = ApiClient.create(server.url("/").toString());

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Answers the call with body (JSON in single quotes) and checks the request line the app sent. */
    private <T> T call(Call<T> call, String body, String path) throws Exception {
        server.enqueue(new MockResponse().setBody(body.replace('\'', '"')));
        // execute blocks until the response arrives, so the helper needs no waiting; a non-2xx
        // status would give a null body.
        T result = call.execute().body();
        // getPath returns the path plus the encoded query, so the expected string must match
        // parameter order and encoding exactly.
        assertEquals(path, server.takeRequest().getPath());
        return result;
    }

    @Test
    public void user() throws Exception {
        // The space in the device id goes out as %20, and the Scalars converter returns the text 7
        // unchanged.
        assertEquals("7", call(api.getUserId("dev 1"), "7", "/getUserId.php" + DB + "&deviceid=dev%201"));
        // This result is only closed, not read; the test checks just the request line.
        call(api.updateUserName("7", "Mon"), "ok", "/updateUserName.php" + DB + "&userid=7&name=Mon").close();
    }

    @Test
    public void settingsAreStoredByUtil() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Round trip: the parsed Setting goes straight into Util.saveSetting and is then read
        // back.
        Util.saveSetting(context, call(api.getSettings("7", 3),
                "{'youtube_api_key':'key','local_ad_frequency':2,'ads_visibility':1}", "/getSettings.php" + DB + "&userid=7&count=3"));
        assertEquals("key", Util.getYoutubeApiKey(context));
        // ads_visibility 1 makes shouldShowAds true.
        assertTrue(Util.shouldShowAds(context));
    }

    @Test
    public void categories() throws Exception {
        String categories = "[{'id':1,'name':'Bihu'}]";
        // The three category endpoints share one answer and differ only in the script they call.
        assertEquals("Bihu", call(api.getCategories(), categories, "/getCategories.php" + DB).get(0).getName());
        assertEquals(1, call(api.getCategories2(), categories, "/getCategories2.php" + DB).get(0).getId());
        assertEquals(1, call(api.getCategories3(), categories, "/getCategories3.php" + DB).size());
        // getCategoryVideos calls getHomeFragment5.php and parses both lists of the combined
        // object.
        assertEquals("v2", call(api.getCategoryVideos("7"), "{'categories':" + categories + ",'videos':" + VIDEOS + "}",
                "/getHomeFragment5.php" + DB + "&userid=7").getVideos().get(1).getId());
    }

    @Test
    public void videoListsPageAndFilter() throws Exception {
        // Here the query order follows the argument order: userid, offset, filter.
        assertEquals("Two", call(api.getHomeVideos("7", 20, "hd"), VIDEOS,
                "/getHomeVideos.php" + DB + "&userid=7&offset=20&filter=hd").get(1).getTitle());
        call(api.getHomeVideosByCategoryId(10, 3, "new"), VIDEOS, "/getHomeVideosByCategoryId.php" + DB + "&offset=10&categoryid=3&filter=new");
        call(api.getHomeVideosBySubCategoryId(0, 4, "new"), VIDEOS, "/getHomeVideosBySubCategoryId.php" + DB + "&offset=0&subcategoryid=4&filter=new");
        call(api.getLatestVideos(0, "all"), VIDEOS, "/getLatestVideos.php" + DB + "&offset=0&filter=all");
        call(api.getHDVideos(10), VIDEOS, "/getHDVideos.php" + DB + "&offset=10");
        call(api.getTrendingVideos(0, "all"), VIDEOS, "/getTrendingVideos.php" + DB + "&offset=0&filter=all");
        call(api.getNotificationVideos("7", 0, "all"), VIDEOS, "/getNotificationVideos.php" + DB + "&userid=7&offset=0&filter=all");
        assertEquals("v1", call(api.getNotificationVideo("7"), "{'id':'v1'}", "/getNotificationVideo.php" + DB + "&userid=7").getId());
        // Suggestions come from getSuggestedVideos2.php, and the favourite flag and videos arrive
        // in one object.
        assertEquals(2, call(api.getSuggestedVideos("7", "v1", 3, "p"), "{'favourite':true,'videos':" + VIDEOS + "}",
                "/getSuggestedVideos2.php" + DB + "&userid=7&videoid=v1&categoryid=3&package=p").getVideos().size());
    }

    @Test
    public void search() throws Exception {
        // Keyword and offset follow userid; two videos in gives two videos out.
        assertEquals(2, call(api.getSearchVideos("7", "bihu", 10), VIDEOS,
                "/getSearchVideos.php" + DB + "&userid=7&keyword=bihu&offset=10").size());
    }

    @Test
    public void homeSections() throws Exception {
        // Empty arrays parse to empty lists, unlike a missing key, and a video that has only an id
        // still parses.
        HomeFragmentModel home = call(api.getHomeFragment("7", 0), "{'recommendedVideos':" + VIDEOS + ",'continueWatchingVideos':[],"
                + "'newVideos':" + VIDEOS + ",'evergreensongs':[{'id':'v3'}],'oldsongs':[]}", "/getHomeFragment.php" + DB + "&userid=7&offset=0");
        assertEquals("One", home.getRecommendedVideos().get(0).getTitle());
        assertEquals(0, home.getContinueWatchingVideos().size());
        assertEquals(2, home.getNewVideos().size());
        assertEquals("v3", home.getEvergreensongs().get(0).getId());
        assertEquals(0, home.getOldsongs().size());
    }

    @Test
    public void favourites() throws Exception {
        // The favourite listing uses the script with suffix 2, while add and remove use unsuffixed
        // scripts.
        call(api.getFavouriteVideos("7", "p"), VIDEOS, "/getFavouriteVideos2.php" + DB + "&userid=7&package=p");
        call(api.addFavouriteVideo("7", "p", "v1"), "ok", "/addFavouriteVideo.php" + DB + "&userid=7&package=p&videoid=v1").close();
        call(api.removeFavouriteVideo("7", "p", "v1"), "ok", "/removeFavouriteVideo.php" + DB + "&userid=7&package=p&videoid=v1").close();
        call(api.removeAllFavouriteVideos("7", "p"), "ok", "/removeAllFavouriteVideos.php" + DB + "&userid=7&package=p").close();
        // setFavouriteVideo answers with a single object, and its favourite flag is read back.
        assertTrue(call(api.setFavouriteVideo("7", "v1"), "{'favourite':true}", "/setFavouriteVideo.php" + DB + "&userid=7&videoid=v1").isFavourite());
    }

    @Test
    public void history() throws Exception {
        assertEquals(2, call(api.getHistoryVideos("7", 10, "p"), VIDEOS, "/getHistoryVideos2.php" + DB + "&userid=7&offset=10&package=p").size());
        // The category argument is sent as catid.
        assertEquals("ok", call(api.insertUserVideo("7", "v1", "3"), "ok", "/insertUserVideo.php" + DB + "&userid=7&videoid=v1&catid=3"));
        // Removing history calls removeHistoryVideo.php, whose name differs from the method's.
        call(api.removeHistory("7", "p", "v1"), "ok", "/removeHistoryVideo.php" + DB + "&userid=7&package=p&videoid=v1").close();
        call(api.removeAllHistory("7", "p"), "ok", "/removeAllHistoryVideos.php" + DB + "&userid=7&package=p").close();
    }

    @Test
    public void feedback() throws Exception {
        assertEquals("ok", call(api.addComment("7", "nice", "v1"), "ok", "/addComment.php" + DB + "&userid=7&comment=nice&videoid=v1"));
        // feedback posts to suggestion.php with name, mobile, type and message.
        call(api.feedback("Mon", "99", "bug", "hi"), "ok", "/suggestion.php" + DB + "&name=Mon&mobile=99&type=bug&message=hi").close();
        call(api.saveReview("7", "good"), "ok", "/saveReview.php" + DB + "&userid=7&review=good");
        call(api.updateVideoError("gone", "v1", "7"), "ok", "/updateVideoError.php" + DB + "&reason=gone&videoid=v1&userid=7");
    }

    @Test
    public void aboutUs() throws Exception {
        // An HTML body comes back as the same string, untouched by Gson.
        assertEquals("<p>About</p>", call(api.aboutUs(), "<p>About</p>", "/aboutus.php" + DB));
    }

    @Test
    public void ads() throws Exception {
        // The ad endpoints send no database parameter and name the user uid instead of userid.
        assertEquals("l", call(api.getAds("7", "p"), "{'id':'a1','image':'i','link':'l'}", "/getAdsForVideoApp.php?uid=7&package=p").getLink());
        call(api.updateAdsSeen("7", "p", "a1"), "ok", "/updateAdsSeen.php?uid=7&package=p&adid=a1").close();
        call(api.updateBackAdsSeen("7", "p", "a1"), "ok", "/updateBackAdsSeen.php?uid=7&package=p&adid=a1").close();
        // This ad call does send the database parameter and userid.
        call(api.updateOnServerThatUserMadeAdFree("7"), "ok", "/updateOnServerThatUserMadeAdFree.php" + DB + "&userid=7");
    }
}
