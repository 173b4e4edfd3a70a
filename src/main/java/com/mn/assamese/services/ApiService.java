/*
 * Declares the app's Retrofit HTTP calls: each method maps to a GET on a PHP script relative to
 * the client's base URL, with its arguments sent as query parameters and the body converted into
 * the declared type. All but three endpoints also carry a fixed dbname parameter built from the
 * name constant; the ad endpoints getAds, updateAdsSeen and updateBackAdsSeen do not. Nothing is
 * sent until a caller runs the returned Call, and each Call can run only once.
 */
package com.mn.assamese.services;

import com.mn.assamese.model.Ad;
import com.mn.assamese.model.Category;
import com.mn.assamese.model.CategoryVideo;
import com.mn.assamese.model.Favourite;
import com.mn.assamese.model.HomeFragmentModel;
import com.mn.assamese.model.Setting;
import com.mn.assamese.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    String name = "assamesevideo";

    /**
     * The comment text is sent in the URL query, percent-encoded by Retrofit, since these GET
     * requests carry no body.
     */
    @GET("addComment.php?dbname=" + name)
    Call<String> addComment(@Query("userid") String userId, @Query("comment") String comment, @Query("videoid") String vid);

    /**
     * No dbname here, unlike most endpoints; the ad calls are identified by the uid and the app
     * package name instead.
     */
    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String uid, @Query("package") String packageName);

    /**
     * ResponseBody hands back the raw body unconverted, and OkHttp requires it to be closed once
     * read.
     */
    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(@Query("uid") String uid, @Query("package") String packageName, @Query("adid") String adid);

    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(@Query("uid") String uid, @Query("package") String packageName, @Query("adid") String adid);

    @GET("getUserId.php?dbname=" + name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    /**
     * The Setting returned here is the type Util.saveSetting copies into preferences.
     */
    @GET("getSettings.php?dbname=" + name)
    Call<Setting> getSettings(@Query("userid") String userId, @Query("count") int appOpenCount);

    @GET("getCategories.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories();

    @GET("getCategories2.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories2();

    @GET("getCategories3.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories3();

    /**
     * offset pages through the list; as an int it is always sent, while a null String argument is
     * left out of the query by Retrofit.
     */
    @GET("getHistoryVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("package") String packageName);

    @GET("getFavouriteVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userId, @Query("package") String packageName);

    /**
     * Despite its name, this calls the getHomeFragment5 script and yields a single CategoryVideo
     * object.
     */
    @GET("getHomeFragment5.php?dbname=" + name)
    Call<CategoryVideo> getCategoryVideos(@Query("userid") String userId);

    @GET("addFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> addFavouriteVideo(@Query("userid") String userId, @Query("package") String packageName, @Query("videoid") String videoId);

    @GET("removeFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> removeFavouriteVideo(@Query("userid") String userId, @Query("package") String packageName, @Query("videoid") String videoId);

    @GET("removeHistoryVideo.php?dbname=" + name)
    Call<ResponseBody> removeHistory(@Query("userid") String userId, @Query("package") String packageName, @Query("videoid") String videoId);

    @GET("removeAllHistoryVideos.php?dbname=" + name)
    Call<ResponseBody> removeAllHistory(@Query("userid") String userId, @Query("package") String packageName);

    @GET("removeAllFavouriteVideos.php?dbname=" + name)
    Call<ResponseBody> removeAllFavouriteVideos(@Query("userid") String userId, @Query("package") String packageName);

    /**
     * These three home-list calls are scoped by category id, user id or subcategory id
     * respectively, each with offset paging and a filter passed through as given.
     */
    @GET("getHomeVideosByCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset, @Query("categoryid") int categoryId, @Query("filter") String filter);

    @GET("getHomeVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("filter") String filter);

    @GET("getHomeVideosBySubCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset, @Query("subcategoryid") int subcategoryid, @Query("filter") String filter);

    @GET("aboutus.php?dbname=" + name)
    Call<String> aboutUs();

    @GET("getLatestVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getHDVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

    @GET("getTrendingVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset, @Query("filter") String filter);

    @GET("getNotificationVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getNotificationVideos(@Query("userid") String userId,
                                                 @Query("offset") int offset, @Query("filter") String filter);

    /**
     * The search keyword goes to Retrofit as typed, which encodes it into the query.
     */
    @GET("getSearchVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userId,
                                           @Query("keyword") String keyword, @Query("offset") int offset);

    @GET("getNotificationVideo.php?dbname=" + name)
    Call<Video> getNotificationVideo(@Query("userid") String userId);

    /**
     * The name parameter shadows the interface constant in this method's annotation, so the
     * constant is named through ApiService.
     */
    @GET("suggestion.php?dbname=" + ApiService.name)
    Call<ResponseBody> feedback(@Query("name") String name, @Query("mobile") String mobile,
                                @Query("type") String type,
                                @Query("message") String message);

    /**
     * Suggested videos come back wrapped in a Favourite object, with categoryid sent as an int.
     */
    @GET("getSuggestedVideos2.php?dbname=" + name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String userId,
                                       @Query("videoid") String videoId, @Query("categoryid") int categoryid,@Query("package") String packageName);

    /**
     * Yields the HomeFragmentModel holding the home screen's five video lists.
     */
    @GET("getHomeFragment.php?dbname=" + name)
    Call<HomeFragmentModel> getHomeFragment(@Query("userid") String userId,
                                            @Query("offset") int offset);

    @GET("insertUserVideo.php?dbname=" + name)
    Call<String> insertUserVideo(@Query("userid") String userId, @Query("videoid") String videoId,
                                 @Query("catid") String catId);

    @GET("setFavouriteVideo.php?dbname=" + name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String userId, @Query("videoid") String videoId);

    @GET("saveReview.php?dbname=" + name)
    Call<String> saveReview(@Query("userid") String userId, @Query("review") String review);

    /**
     * reason is free text sent alongside the video id and user id.
     */
    @GET("updateVideoError.php?dbname=" + name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoId,
                                  @Query("userid") String userId);

    @GET("updateOnServerThatUserMadeAdFree.php?dbname=" + name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userId);

    /**
     * Also has a parameter called name, so the dbname constant is qualified through ApiService, as
     * in feedback.
     */
    @GET("updateUserName.php?dbname=" + ApiService.name)
    Call<ResponseBody> updateUserName(@Query("userid") String userId, @Query("name") String name);
}
