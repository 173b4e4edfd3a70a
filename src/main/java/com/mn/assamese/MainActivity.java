/*
 * Three server calls run as a chain, and each one starts only from the previous call's success
 * callback. The chain is registration (only when no user id is stored), then settings, then the
 * home sections. A failure at any step ends the chain there with a Toast. Each home section
 * becomes a tab whose tag holds its video list, and selecting a tab writes that list's titles into
 * the text view.
 */
package com.mn.assamese;

import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.mn.assamese.model.HomeFragmentModel;
import com.mn.assamese.model.Setting;
import com.mn.assamese.model.Video;
import com.mn.assamese.services.ApiClient;
import com.mn.assamese.services.ApiService;
import com.mn.assamese.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: registers the device, fetches the settings, then shows the home sections as tabs with
 * the selected section's video titles below.
 */
public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private ApiService apiService;
    private TabLayout tabLayout;
    private TextView titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.tabs);
        titles = findViewById(R.id.titles);
        titles.setTypeface(Util.getTypeface(this, Util.MUKTAVANI_MEDIUM));
        // The listener is registered before any tab exists. TabLayout selects the first tab added
        // to an empty strip, so that first addTab already fills the titles without a tap.
        tabLayout.addOnTabSelectedListener(this);
        apiService = ApiClient.create(getString(R.string.base_url));
        String userId = Util.getUserId(this);
        // An empty id means none has been saved yet, so the device registers first; a stored id
        // skips registration.
        if (userId.isEmpty()) {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            apiService.getUserId(deviceId).enqueue(new Answer<String>() {
                @Override
                void onAnswer(String newUserId) {
                    // The id is saved before settings load, so a later launch skips registration
                    // even if the settings call fails.
                    Util.saveUserId(MainActivity.this, newUserId);
                    loadSettings(newUserId);
                }
            });
        } else {
            loadSettings(userId);
        }
    }

    private void loadSettings(String userId) {
        apiService.getSettings(userId, Util.getAppOpenCount(this)).enqueue(new Answer<Setting>() {
            @Override
            void onAnswer(Setting setting) {
                Util.saveSetting(MainActivity.this, setting);
                // Home loads only after the settings are saved, so a settings failure leaves the
                // tab strip empty.
                loadHome(userId);
            }
        });
    }

    private void loadHome(String userId) {
        apiService.getHomeFragment(userId, 0).enqueue(new Answer<HomeFragmentModel>() {
            @Override
            void onAnswer(HomeFragmentModel home) {
                // This order fixes the tab indexes: 0 is recommended and 2 is new videos. A
                // section missing from the JSON still gets a tab, with a null tag.
                addSection(R.string.recommended, home.getRecommendedVideos());
                addSection(R.string.continue_watching, home.getContinueWatchingVideos());
                addSection(R.string.new_videos, home.getNewVideos());
                addSection(R.string.evergreen_songs, home.getEvergreensongs());
                addSection(R.string.old_songs, home.getOldsongs());
                // This runs after all five tabs exist, so every tab view gets the margin of 8.
                Util.reduceMarginsInTabs(tabLayout, 8);
            }
        });
    }

    private void addSection(int label, ArrayList<Video> videos) {
        tabLayout.addTab(tabLayout.newTab().setText(label).setTag(videos));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTabSelected(TabLayout.Tab tab) {
        StringBuilder text = new StringBuilder();
        if (tab.getTag() != null) {
            // Only addSection sets tags, and each tag is an ArrayList of Video or null, which this
            // cast relies on.
            for (Video video : (ArrayList<Video>) tab.getTag()) {
                text.append(video.getTitle()).append('\n');
            }
        }
        // Each title ends with a newline, so titles One and Two give "One\nTwo\n"; a null tag
        // gives empty text.
        titles.setText(text);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Hands a successful answer on; a failed call or an error status shows a Toast and goes no
     * further.
     */
    private abstract class Answer<T> implements Callback<T> {

        abstract void onAnswer(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // A 2xx status with no body also counts as failure and shows, for example, Error 200.
            if (response.isSuccessful() && response.body() != null) {
                onAnswer(response.body());
            } else {
                Toast.makeText(MainActivity.this, "Error " + response.code(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
