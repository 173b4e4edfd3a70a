/*
 * Gathers static helpers that share one private SharedPreferences file: saveSetting copies a
 * server Setting into it, and the getters read those values back, falling back to string resources
 * or fixed defaults when a key is missing. A stored app-open count, raised by updateAppOpenCount
 * and by saveSetting, decides when the rate and local ad dialogs are due. The rest loads asset
 * fonts, copies or shares text, and sets tab margins.
 */
package com.mn.assamese.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mn.assamese.R;
import com.mn.assamese.model.Setting;

public class Util {

    /**
     * Every helper below opens this one preferences file in MODE_PRIVATE; the key constants that
     * follow name its entries, so renaming a key strands values already saved under the old one.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";
    public static final String YOUTUBE_API_KEY = "youtubeApi";
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";
    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";
    public static final String LOCAL_AD_IMG_TYPE = "adImgType";
    public static final String LOCAL_AD_IMG_LINK = "adImgLink";
    public static final String ADS_VISIBILITY = "adsVisibility";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";
    public static final String USER_ID = "userid";

    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";

    public static Typeface getTypeface(Context context, String typefaceStyle) {
        // For example MUKTAVANI_BOLD gives fonts/MuktaVaani-Bold.ttf; createFromAsset throws a
        // RuntimeException if that asset is absent, and a fresh Typeface is built on each call.
        String fontPath = "fonts/" + typefaceStyle;
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    public static void saveUserId(Context context, String userId) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID, userId);
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new id.
        editor.apply();
    }

    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Gives an empty string until saveUserId has stored an id.
        return sharedPreferences.getString(USER_ID, "");
    }

    public static int getAppOpenCount(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // An unset count reads as 1 here, while updateAppOpenCount and saveSetting start from 0
        // and store 1 on their first call, so reads give 1 both before and after that first
        // increment.
        return sharedPreferences.getInt(APP_OPEN_COUNT, 1);
    }

    public static String getYoutubeApiKey(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Falls back to the mihir string resource until saveYoutubeApiKey or saveSetting stores a
        // key.
        return sharedPreferences.getString(YOUTUBE_API_KEY, context.getResources().getString(R.string.mihir));
    }

    public static void updateAppOpenCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Starts from 0 when unset; saveSetting raises the same count, so calling both during one
        // launch adds 2.
        int openCount = preferences.getInt(APP_OPEN_COUNT, 0);
        openCount = openCount + 1;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(APP_OPEN_COUNT, openCount);
        editor.apply();
    }

    public static void saveYoutubeApiKey(Context context, String key) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(YOUTUBE_API_KEY, key);
        editor.apply();
    }

    public static void copyText(Context context, String text) {
        // A null text does nothing, with no toast.
        if (null != text) {
            ClipboardManager cm =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", text);
            cm.setPrimaryClip(clipData);
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareIntent(Context context, String title, String text) {
        if (null != text) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
            // No FLAG_ACTIVITY_NEW_TASK is set, so context needs to be an Activity for the chooser
            // to start.
            context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_via)));
        }
    }

    public static String getExitImageLink(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXIT_IMAGE_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getExitImageClickLink(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(EXIT_IMAGE_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageLink(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Local ad links share the exit image default resources when nothing has been saved.
        return sharedPreferences.getString(LOCAL_AD_IMG_LINK, context.getString(R.string.exit_ad_image_default_link));
    }

    public static String getLocalAdImageClickLink(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCAL_AD_IMG_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageType(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCAL_AD_IMG_TYPE, "app");
    }

    public static boolean shouldShowAds(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // With the defaults 10 and 1, hasShareCount is true unless both counts have been stored as
        // 0; stored values 0 and 0 give false and hide ads.
        int videoShareCount = sharedPreferences.getInt(VIDEO_SHARE_COUNT, 10);
        int videoFbShareCount = sharedPreferences.getInt(VIDEO_FB_SHARE_COUNT, 1);
        boolean hasShareCount = videoShareCount != 0 || videoFbShareCount != 0;
        // Stays true until saveSetting writes the server's choice.
        boolean shouldShowAgain = sharedPreferences.getBoolean(ADS_VISIBILITY, true);
        // The build-time resource must equal YES exactly; any other value, even yes, hides ads
        // regardless of preferences.
        boolean isAdsHidden = !context.getString(R.string.ADS_VISIBILITY).equals("YES");
        return shouldShowAgain && hasShareCount && !isAdsHidden;
    }

    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        boolean isAppRated = sharedPreferences.getBoolean(IS_APP_RATED, false);
        // Once saveAppRatedToTrue has run this always returns false; otherwise it is true on every
        // third open, such as counts 3, 6 and 9, and false for the unset default of 1.
        if (isAppRated) {
            return false;
        } else {
            int openCount = sharedPreferences.getInt(APP_OPEN_COUNT, 1);
            return openCount % 3 == 0;
        }
    }

    public static boolean shouldShowLocalAdsDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int adFrequency = sharedPreferences.getInt(LOCAL_AD_IMG_FREQUENCY, 0);
        // A frequency of 0, the default, turns the dialog off and keeps the modulo below from
        // dividing by zero.
        if (adFrequency == 0) {
            return false;
        } else {
            int openCount = sharedPreferences.getInt(APP_OPEN_COUNT, 1);
            // For example frequency 4 with open count 8 gives true, while count 9 gives false.
            return openCount % adFrequency == 0;
        }
    }

    public static void saveAppRatedToTrue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_APP_RATED, true);
        editor.apply();
    }

    public static void saveSetting(Context context, Setting setting) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null string from the Setting makes putString drop that key, so the matching getter
        // falls back to its resource default.
        editor.putString(EXIT_IMAGE_LINK, setting.getExit_image_link());
        editor.putString(EXIT_IMAGE_CLICK_LINK, setting.getExit_image_click_link());
        editor.putString(YOUTUBE_API_KEY, setting.getYoutube_api_key());
        editor.putString(LOCAL_AD_IMG_CLICK_LINK, setting.getLocal_ad_click_link());
        editor.putInt(LOCAL_AD_IMG_FREQUENCY, setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE, setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK, setting.getLocal_ad_img_link());
        // Any positive ads_visibility enables ads; zero or negative disables them.
        if (setting.isAds_visibility() > 0) {
            editor.putBoolean(ADS_VISIBILITY, true);
        } else {
            editor.putBoolean(ADS_VISIBILITY, false);
        }
        // The count is read from the stored file, not the pending editor, and the increment goes
        // out in the same apply as the settings.
        int openCount = sharedPreferences.getInt(APP_OPEN_COUNT, 0);
        openCount = openCount + 1;
        editor.putInt(APP_OPEN_COUNT, openCount);
        editor.apply();
    }

    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {
        // Assumes the TabLayout's first child is the strip holding one view per tab; if it is
        // absent or not a ViewGroup, nothing changes and no layout is requested.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            for (int i = 0; i < tabStripGroup.getChildCount(); i++) {
                View tabView = tabStripGroup.getChildAt(i);
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = marginOffset;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = marginOffset;
                }
            }

            // The layout params were changed in place without setLayoutParams, so this request is
            // what makes the new margins take effect.
            tabLayout.requestLayout();
        }
    }
}
