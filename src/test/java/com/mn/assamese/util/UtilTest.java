/*
 * Exercises Util's stored preferences, its settings-driven flags, clipboard, sharing, fonts and
 * tab margins under Robolectric. Each test starts from an application whose stored values are
 * empty, so a test first checks the defaults and then the value that a save produces.
 */
package com.mn.assamese.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.mn.assamese.R;
import com.mn.assamese.model.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Robolectric gives each test a new application, so values saved in one test do not leak into
     * another.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void userIdIsEmptyUntilSaved() {
        // An unsaved id reads as the empty string, not null, and MainActivity checks for that.
        assertEquals("", Util.getUserId(context));
        Util.saveUserId(context, "42");
        assertEquals("42", Util.getUserId(context));
    }

    @Test
    public void rateDialogShowsEveryThirdOpenUntilRated() {
        // With 0 opens and then 2 opens there is no dialog; at 3 opens it shows; once the app is
        // rated it stays hidden even at 3.
        assertFalse(Util.shouldShowRateDialog(context));
        Util.updateAppOpenCount(context);
        Util.updateAppOpenCount(context);
        assertFalse(Util.shouldShowRateDialog(context));
        Util.updateAppOpenCount(context);
        assertEquals(3, Util.getAppOpenCount(context));
        assertTrue(Util.shouldShowRateDialog(context));
        Util.saveAppRatedToTrue(context);
        assertFalse(Util.shouldShowRateDialog(context));
    }

    private static Setting setting(int frequency, int visibility) {
        // Gson's lenient parsing accepts the unquoted keys and single-quoted values; only
        // frequency and visibility change between calls.
        return new Gson().fromJson("{exit_image_link:'e', exit_image_click_link:'ec', youtube_api_key:'k',"
                + " local_ad_click_link:'lc', local_ad_frequency:" + frequency + ", local_ad_img_type:'web',"
                + " local_ad_img_link:'l', ads_visibility:" + visibility + "}", Setting.class);
    }

    @Test
    public void savedSettingsAreReadBackAndCountAnOpen() {
        // Before any save, ads show and the local ads dialog does not.
        assertTrue(Util.shouldShowAds(context));
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        Util.saveSetting(context, setting(2, 1));
        assertEquals("e", Util.getExitImageLink(context));
        assertEquals("ec", Util.getExitImageClickLink(context));
        assertEquals("l", Util.getLocalAdImageLink(context));
        assertEquals("lc", Util.getLocalAdImageClickLink(context));
        assertEquals("web", Util.getLocalAdImageType(context));
        assertEquals("k", Util.getYoutubeApiKey(context));
        // Saving settings also counts one app open, so 0 becomes 1.
        assertEquals(1, Util.getAppOpenCount(context));
        assertTrue(Util.shouldShowAds(context));
        // Frequency 2 with visibility 1 keeps the dialog off.
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        Util.saveSetting(context, setting(2, 0));
        // Frequency 2 with visibility 0 turns the dialog on and the ads off.
        assertTrue(Util.shouldShowLocalAdsDialog(context));
        assertFalse(Util.shouldShowAds(context));
        Util.saveSetting(context, setting(0, 1));
        // Frequency 0 with visibility 1 leaves the dialog off.
        assertFalse(Util.shouldShowLocalAdsDialog(context));
    }

    @Test
    public void youtubeKeyFallsBackToBundledKey() {
        // Until a key is saved, the value comes from a bundled string resource.
        assertEquals(context.getString(R.string.mihir), Util.getYoutubeApiKey(context));
        Util.saveYoutubeApiKey(context, "key");
        assertEquals("key", Util.getYoutubeApiKey(context));
    }

    @Test
    public void copyTextFillsClipboardAndToastsButNullDoesNothing() {
        Util.copyText(context, null);
        // A null text shows no Toast.
        assertNull(ShadowToast.getLatestToast());
        Util.copyText(context, "hello");
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // A non-null text becomes the first item of the primary clip and shows the Toast Copied.
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIntentStartsChooserAroundText() {
        Util.shareIntent(context, "title", "text");
        // Robolectric records the started intent instead of launching anything.
        Intent chooser = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser's title is Share via rather than the title argument, and it wraps an
        // ACTION_SEND intent that carries the text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void typefacesLoadFromBundledFonts() {
        // Each of the three bundled font constants loads a non-null Typeface.
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_BOLD));
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_SEMIBOLD));
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_MEDIUM));
    }

    @Test
    public void reduceMarginsInTabsSetsBothMarginsOfEveryTab() {
        // Inflating a TabLayout needs an AppCompat theme, so one is set on the application context
        // first.
        context.setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        TabLayout tabs = LayoutInflater.from(context).inflate(R.layout.activity_main, null).findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("a"));
        tabs.addTab(tabs.newTab().setText("b"));
        Util.reduceMarginsInTabs(tabs, 7);
        // A TabLayout's first child is the strip that holds one view per tab.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams();
            assertEquals(7, params.leftMargin);
            assertEquals(7, params.rightMargin);
        }
        // This checks that the strip really had two tabs, so the margin loop above actually ran.
        assertEquals(2, strip.getChildCount());
    }
}
