/*
 * Tests CallerIdManager against the test backend. A status check creates the account and saves its
 * identifiers locally, and a server-side lock turns the next check into a suspension. One country
 * lookup fails through the proxy while the other succeeds and caches its result. TestBackend gives
 * each test a fresh server and a reset manager.
 */
package callerid;

import static backend.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.free.base.bean.ForbiddenBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.AppSettings;
import backend.BackendServer;
import backend.TestBackend;
import callback.ServiceStatusCallback;
import format.TransferUtils;
import lookup.CountryCodeListener;

@RunWith(RobolectricTestRunner.class)
public class CallerIdManagerTest {
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void statusCheckSetsUpTheAccountAndALockMessageStartsTheBan() {
        // No SIP number is saved before sign-in.
        assertEquals("", AppSettings.getSipNumber());
        String sip = backend.signIn();
        BackendServer.Account account = backend.server.account(sip);
        // The server account's uuid is the device's caller id, and its invite and transfer codes
        // are copied into the local settings.
        assertEquals(CallerIdManager.getCallerId(), account.uuid);
        assertEquals(account.inviteCode, AppSettings.getInviteCode());
        assertEquals(account.transferCode, TransferUtils.getTransferCode());
        assertEquals("http://localhost:8080/api", AppSettings.getBaseUrl());
        assertFalse(CallerIdManager.hasConnectionError());
        assertFalse(CallerIdManager.isSuspended());

        // Locking the account with a reason makes the next check return onError and record the
        // ban.
        backend.server.lock(sip, "spam calls");
        final String[] result = {null};
        CallerIdManager.getInstance().checkStatus(new ServiceStatusCallback() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onError() {
                result[0] = "error";
            }
        });
        await(() -> result[0] != null);
        assertEquals("error", result[0]);
        assertTrue(CallerIdManager.isSuspended());
        ForbiddenBean ban = JSON.parseObject(AppSettings.getForbiddenBeanJson(), ForbiddenBean.class);
        // The ban, stored as JSON, must have more than 23 hours left, which is 82,800,000 ms.
        assertTrue(ban.getForbiddenRemainTime() > 23 * 3600 * 1000L);
        // A lock counts as a suspension and not as a connection error.
        assertFalse(CallerIdManager.hasConnectionError());
    }

    @Test
    public void ipInfoCannotBeServedSoTheNextStartAsksIpApi() {
        // The server maps the loopback address to GB for the lookup that succeeds.
        backend.server.locate("127.0.0.1", "GB");
        final String[] result = {null};
        CountryCodeListener listener = new CountryCodeListener() {
            @Override
            public void onSuccess(String countryCode) {
                result[0] = countryCode;
            }

            @Override
            public void onLoadFailed() {
                result[0] = "failed";
            }

            @Override
            public void onError(String error) {
                result[0] = "error";
            }
        };
        // https://ipinfo.io through a plain HTTP proxy: the tunnel is refused, the lookup fails
        CallerIdManager.getInstance().loadIpInfoCountry(listener);
        await(() -> result[0] != null);
        assertEquals("failed", result[0]);
        // The failed lookup still records its URL as the last one tried.
        assertEquals(AppSettings.getIpInfoUrl(), AppSettings.getLastIpInfoUrl());

        result[0] = null;
        CallerIdManager.getInstance().loadIpApiCountry(listener);
        await(() -> result[0] != null);
        // The second lookup answers GB, and that value is also cached as the country.
        assertEquals("GB", result[0]);
        assertEquals("GB", AppSettings.getCountryFromCache());
    }
}
