/*
 * Exercises the network calls of AppSettings against the in-process test backend: adding points,
 * the invite rank and rates requests, and their failure paths. Each test starts its own backend
 * and stops it afterwards. The test object subscribes to EventBus for PointsEvent, and every
 * callback appends a line to heard, so one string comparison checks both content and order.
 */
package app.prefs;

import static backend.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.free.base.bean.response.InviteRankResponse;
import com.free.base.bean.response.RatesResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;
import callback.InviteListener;
import callback.RatesListener;
import credit.CreditResultListener;
import event.PointsEvent;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private TestBackend backend;
    /**
     * Holds the callbacks and events in arrival order and is compared as a whole after each await.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onEvent(PointsEvent event) {
        // the total is already saved when subscribers hear the event
        heard.add("event " + event.getPoints() + " " + event.getSource() + " total " + AppSettings.getPoints());
    }

    /**
     * Logs every outcome except onStart, so the log begins with the first result.
     */
    private CreditResultListener listener() {
        return new CreditResultListener() {
            public void onStart() {
            }

            public void onFinish() {
                heard.add("finish");
            }

            public void onSuccess(int points) {
                heard.add("success " + points);
            }

            public void onError(int errcode, String errmsg) {
                heard.add("error " + errcode + " " + errmsg);
            }

            public void onFailure(String message) {
                heard.add("failure " + message);
            }
        };
    }

    @Test
    public void addingPointsSavesTheServersTotalAndPostsTheEventAndAServerErrorReachesOnError() {
        String sip = backend.signIn();
        // The server account is seeded at 1000, so adding 500 gives a known total of 1500.
        backend.server.account(sip).points = 1000;
        EventBus.getDefault().register(this);

        AppSettings.getInstance().addPointsWithTrackId(500, "reward", "track-1", listener());
        await(() -> heard.contains("finish"));
        // The order shows the event is posted before onSuccess. The event carries the added 500,
        // and onSuccess gets the total of 1500.
        assertEquals("[event 500 reward total 1500, success 1500, finish]", heard.toString());
        assertEquals(1500, AppSettings.getPoints());

        heard.clear();
        // The same track id is sent again: the server rejects it, onError gets errcode 3 with its
        // message, and the account stays at 1500.
        AppSettings.getInstance().addPointsWithTrackId(500, "reward", "track-1", listener());
        await(() -> heard.contains("finish"));
        assertEquals("[error 3 already added, finish]", heard.toString());
        assertEquals(1500, backend.server.account(sip).points);
    }

    @Test
    public void theInviteRankAndTheRatesComeBackParsed() {
        String sip = backend.signIn();
        // Two accounts opened with this device's invite code become its invitees, in the order
        // they were opened.
        backend.server.open("friend-1", "US", AppSettings.getInviteCode());
        backend.server.open("friend-2", "IN", AppSettings.getInviteCode());
        // Single-element arrays carry the results out of the callbacks, and one await covers both
        // requests running at once.
        final InviteRankResponse[] rank = {null};
        AppSettings.requestInvite(sip, new InviteListener() {
            public void onStart() {
            }

            public void onSuccess(InviteRankResponse response) {
                rank[0] = response;
            }

            public void onError(String code, String msg) {
            }
        });
        final RatesResponse[] rates = {null};
        AppSettings.requestRates("GB", new RatesListener() {
            public void onStart() {
            }

            public void onSuccess(RatesResponse response) {
                rates[0] = response;
            }

            public void onError(String code, String msg) {
            }
        });
        await(() -> rank[0] != null && rates[0] != null);
        assertEquals(2, rank[0].getMyinviteeCount());
        assertEquals(1, rank[0].getMyrank().getRank());
        assertEquals(sip, rank[0].getRanklist().get(0).getSip());
        assertEquals("IN", rank[0].getInvitees().get(1).getCountry());
        assertEquals(7000, backend.server.account(sip).points);
        assertEquals(1, rates[0].getRates().size());
        assertEquals("44", rates[0].getRates().get(0).getPrefix());
        assertEquals(450, rates[0].getRates().get(0).getRate());
    }

    @Test
    public void aFailedHttpStatusAndADeadServerReachTheErrorPaths() {
        // no account start yet: the backend does not know this device's account
        InviteListener invite = new InviteListener() {
            public void onStart() {
            }

            public void onSuccess(InviteRankResponse response) {
                heard.add("success");
            }

            public void onError(String code, String msg) {
                heard.add(code + " " + msg);
            }
        };
        AppSettings.requestInvite("10000001", invite);
        await(() -> !heard.isEmpty());
        // An unknown account yields an HTTP error, and its status code and reason reach onError as
        // strings.
        assertEquals("[401 Unauthorized]", heard.toString());

        heard.clear();
        // Only the server is stopped and the proxy stays set, so the requests that follow fail to
        // connect.
        backend.server.stop();
        AppSettings.getInstance().addPoints(100, "wheel", listener());
        await(() -> heard.contains("finish"));
        // A connection failure reaches onFailure with an empty message, followed by finish.
        assertEquals("[failure , finish]", heard.toString());
        heard.clear();
        AppSettings.requestInvite("10000001", invite);
        await(() -> !heard.isEmpty());
        // With the server gone, requestInvite reports code -3 followed by a message.
        assertTrue(heard.get(0).startsWith("-3 "));
    }
}
