/*
 * Drives the AdManager instance from getInstance under Robolectric, using ad configs written as
 * JSON strings. A typical test saves places and their sources with saveAdConfig, loads a place
 * with loadAd and then drains the main looper so that posted callbacks have run before it asserts.
 * Other tests cover showing interstitials and rewarded ads, the app-open helper, the banner on the
 * contact detail screen and the config fetched from the test backend. The manager is shared with
 * the app code under test, so each test keys its work on its own place IDs.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.ads.bean.AdObject;
import com.free.ads.bean.AdmobRewardAd;
import com.free.ads.bean.FbIntAd;
import com.free.base.view.CustomAdsView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.seltedor.messenger.im.app.App;
import com.seltedor.messenger.im.main.contacts.ContactDetailActivity;
import com.seltedor.messenger.im.main.contacts.PhoneContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adlistener.AdConfigListener;
import adlistener.AdLoadListener;
import backend.TestBackend;
import adlistener.RewardedAdCallback;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final AdManager manager = AdManager.getInstance();

    /**
     * Builds one ad source as JSON. The status goes in unquoted as a number, and 0 marks a
     * disabled source. The id becomes the adPlaceID, which is the same key the tests pass to
     * MobileAds.setFill. For example, source("admob","int",1,"wf-int") yields
     * {"adSourceName":"admob","adFormatType":"int","adStatus":1,"adPlaceID":"wf-int"}.
     */
    private static String source(String network, String format, int status, String id) {
        return "{\"adSourceName\":\"" + network + "\",\"adFormatType\":\"" + format + "\",\"adStatus\":" + status
                + ",\"adPlaceID\":\"" + id + "\"}";
    }

    /**
     * Wraps sources into an enabled place (adStatus 1). The sources are joined with commas, so
     * passing none gives an empty adSources array.
     */
    private static String place(String id, String... sources) {
        return "{\"adPlaceID\":\"" + id + "\",\"adStatus\":1,\"adSources\":[" + String.join(",", sources) + "]}";
    }

    /**
     * Hands the places to saveAdConfig as the adPlaces array of one JSON object.
     */
    private void config(String... places) {
        manager.saveAdConfig("{\"adPlaces\":[" + String.join(",", places) + "]}");
    }

    /**
     * Runs every task queued on the main looper. Loads and shows report through posted callbacks,
     * so an assertion made right after a call would see nothing without this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the last loaded ad and the last error code. The error is an Integer, so null means
     * that no error was reported.
     */
    private static class Listener implements AdLoadListener {
        AdObject loaded;
        Integer error;

        @Override
        public void onLoadStart() {
        }

        @Override
        public void onLoadSuccess(AdObject adObject) {
            loaded = adObject;
        }

        @Override
        public void onLoadError(int errorCode) {
            error = errorCode;
        }
    }

    /**
     * Starts a load and drains the looper, so the returned listener already holds the outcome.
     */
    private Listener load(String place) {
        Listener listener = new Listener();
        manager.loadAd(place, listener);
        idle();
        return listener;
    }

    @Test
    public void waterfallCachesTheFirstSourceThatLoadsAndReportsTheLastError() {
        // The first source of place wf gets no fill, so the waterfall has to move on to the next
        // source.
        MobileAds.setFill("wf-int", false);
        config(place("wf", source("admob", "int", 1, "wf-int"), source("admob", "reward", 1, "wf-reward")),
                place("wf-none", source("admob", "int", 1, "wf-int"), source("admob", "reward", 1, "")));

        Listener listener = load("wf");
        // wf-int fails and wf-reward loads, so the reported ad is the rewarded one, and getAd
        // returns that same cached instance.
        assertTrue(listener.loaded instanceof AdmobRewardAd);
        assertSame(listener.loaded, manager.getAd("wf"));

        // no fill (3) on the first source, invalid request (1) on the last: the last one is told
        Listener none = load("wf-none");
        assertNull(none.loaded);
        assertEquals(Integer.valueOf(1), none.error);
        // A waterfall in which every source fails leaves nothing cached for the place.
        assertFalse(manager.isAdReady("wf-none"));
    }

    @Test
    public void disabledSourceAndFacebookGateCountAsFailures() {
        // The place lists a gated source, then a disabled one (status 0), then a working rewarded
        // source. Both of the first two count as failures, so the rewarded ad is the one that
        // loads.
        config(place("gate", source("fb", "int", 1, "gate-fb"), source("admob", "int", 0, "gate-off"),
                source("admob", "reward", 1, "gate-reward")));
        assertTrue(load("gate").loaded instanceof AdmobRewardAd);

        // Installing the package named here opens the gate, so the same place now loads from its
        // first source.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        manager.getAd("gate");
        assertTrue(load("gate").loaded instanceof FbIntAd);
    }

    @Test
    public void showingAReadyInterstitialRunsTheAfterCloseCallback() {
        config(place("show", source("admob", "int", 1, "show-int")));
        load("show");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count calls, because captured locals must be
        // effectively final.
        int[] closed = {0};

        // The after-close callback does not run until the looper is idled, so the close is
        // delivered asynchronously.
        manager.showAd(activity, "show", () -> closed[0]++);
        assertEquals(0, closed[0]);
        idle();
        assertEquals(1, closed[0]);
        // The place reports ready again after the show.
        assertTrue(manager.isAdReady("show"));

        // There is no ad for an unknown place, so the callback runs at once with no idle, taking
        // closed from 1 to 2.
        manager.showAd(activity, "nothing", () -> closed[0]++);
        assertEquals(2, closed[0]);
    }

    @Test
    public void rewardedAdGrantsItsRewardThroughTheCallback() {
        config(place("rw", source("admob", "reward", 1, "rw-reward")));
        load("rw");
        List<String> events = new ArrayList<>();
        AdObject ad = manager.getAd("rw");
        // The reward callback is registered on the cached ad object itself, and the events come
        // from that object's show.
        ad.setAdOnRewardedCallback(new RewardedAdCallback() {
            @Override
            public void onRewardedVideoAdOpened() {
                events.add("opened");
            }

            @Override
            public void onRewardVideoStarted() {
                events.add("started");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                events.add("reward " + rewardItem.getAmount());
            }

            @Override
            public void onRewardedVideoAdClosed() {
                events.add("closed");
            }
        });
        ad.showAd(Robolectric.buildActivity(Activity.class).setup().get());
        idle();
        // The expected order is opened, started, a reward of amount 1, then closed.
        assertEquals(Arrays.asList("opened", "started", "reward 1", "closed"), events);
        // Unlike the interstitial, a shown rewarded ad leaves its place not ready.
        assertFalse(manager.isAdReady("rw"));
    }

    @Test
    public void appOpenAdShowsThenLetsTheSplashContinue() {
        // The app-open helper reads the place voip_open, so that is the ID configured here.
        config(place("voip_open", source("admob", "int", 1, "open-int")));
        AdDisplayHelper helper = ((App) RuntimeEnvironment.getApplication()).getAdHelper();
        Listener listener = new Listener();
        helper.load(listener);
        idle();
        assertTrue(listener.loaded != null && manager.isAdReady("voip_open"));

        Robolectric.buildActivity(Activity.class).setup();
        // Fill is removed only after the load, so the first show dismisses normally and the second
        // reports a failure instead.
        MobileAds.setFill("open-int", false);
        List<String> events = new ArrayList<>();
        FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                events.add("dismissed");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                events.add("failed");
            }
        };
        helper.show(callback);
        idle();
        // The second show is not followed by an idle, so its failure is reported synchronously.
        helper.show(callback);
        assertEquals(Arrays.asList("dismissed", "failed"), events);
    }

    @Test
    public void bannerAppearsInTheContactDetailContainer() {
        // voip_close is the place the contact detail screen reads, and its first source is the
        // banner.
        config(place("voip_close", source("admob", "banner", 1, "close-banner"), source("admob", "int", 1, "close-int")));
        PhoneContact contact = new PhoneContact();
        // The cast picks the Serializable overload of putExtra, which stores the contact under
        // key_contact.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class)
                .putExtra("key_contact", (java.io.Serializable) contact);
        Activity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        idle();
        ViewGroup container = activity.findViewById(R.id.ad_container);
        // The banner is the container's first child. The test takes VISIBLE and one child of its
        // own as the sign that it was shown.
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void servedConfigIsStoredAcrossRestartsShowsTheCustomAdAndMalformedOneChangesNothing() throws Exception {
        // The config is fetched from the in-process backend. The backend is stopped in finally, so
        // the proxy properties are cleared even if the wait times out.
        TestBackend backend = TestBackend.start();
        final boolean[] loaded = {false};
        try {
            AdManager.loadAdConfig(new AdConfigListener() {
                @Override
                public void onLoadStart() {
                }

                @Override
                public void onSuccess() {
                    loaded[0] = true;
                }

                @Override
                public void onLoadFailed() {
                }
            });
            TestBackend.await(() -> loaded[0]);
        } finally {
            backend.stop();
        }
        // init runs after the backend has stopped, so the places checked next come from the config
        // stored by the fetch and not from the network.
        manager.init(false, "", "", 1, 0);
        assertEquals("admob-close-banner", manager.getAdPlace("voip_close").getAdSources().get(0).getAdPlaceID());
        CustomAdsView customAd = new CustomAdsView(RuntimeEnvironment.getApplication());
        customAd.refresh();
        assertEquals(View.VISIBLE, customAd.getVisibility());
        assertTrue(((TextView) customAd.getChildAt(0)).getText().toString().contains("com.example.lite.dialer"));
        // Text that is not JSON makes saveAdConfig throw a RuntimeException. The AssertionError
        // from fail() is not caught here. The catch block checks that voip_rewardvideo still has
        // its two stored sources, which shows the bad save changed nothing.
        try {
            manager.saveAdConfig("<html>");
            fail();
        } catch (RuntimeException expected) {
            assertEquals(2, manager.getAdPlace("voip_rewardvideo").getAdSources().size());
        }
    }
}
