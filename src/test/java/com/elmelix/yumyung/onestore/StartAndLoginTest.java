package com.elmelix.yumyung.onestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gardetor.android.ui.fororo.core.lib.cryptology.Base64Utils;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.snsApi.lib.GoogleServiceObj;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import platformserver.PlatformServer;

/**
 * Each test begins from the state HostTestCase resets, so a saved login only exists if the test
 * makes one first.
 */
public class StartAndLoginTest extends HostTestCase {

    /**
     * Looks the guid up on the server so that the check ties the event to that exact account.
     */
    private void assertLoginOf(String memberId) {
        assertEvent("login accountID=" + PlatformServer.findById(memberId).guid);
    }

    @Test
    public void startInitialisesFromServerAndRegistersListeners() {
        PlatformServer.setGameOption("game_name", "init test game");
        host.start();
        // getResultInit gives 1 after a good start and 0 after a failed init, as the next test
        // shows.
        assertEquals(1, PgpLink.getResultInit());
        assertEquals(1001, Pgmp2Sdk.getInstance().getAppInfoVO().getAppno());
        assertEquals("init test game", Pgmp2Sdk.getInstance().getInitGameVO().getGameOptionMap().getString("game_name"));
        // The net key returned by init must be 32 characters long.
        assertEquals(32, Pgmp2Sdk.getInstance().getInitGameVO().getNetkey().length());
        assertEvent("initialized true");
        assertTrue(Pgmp2Sdk.getInstance().getEventListener() != null);
    }

    @Test
    public void initWithUnknownAppKeyFails() {
        // The app key is Base64 of a JSON object; init is expected to fail with this one, leaving
        // no init data and no Google service.
        String key = Base64Utils.encodeText("{\"no\":1001,\"key\":\"00000000000000000000000000000000\",\"mk\":8}");
        PgpLink.init(Robolectric.buildActivity(Activity.class).setup().get(), key, "1.0.0", false);
        assertEquals(0, PgpLink.getResultInit());
        assertNull(Pgmp2Sdk.getInstance().getInitGameVO());
        assertNull(PgpLink.getGoogleService());
    }

    @Test
    public void pangLoginShowsServerMessageThenLogsIn() {
        startToChooser();
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId tester01", "type eTextPangLoginPass wrong",
                "tap ibtnPangLogin1");
        // The server's message for the wrong password arrives as the last toast, and the screen
        // stays so that the password can be typed again.
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.", host.toasts.get(host.toasts.size() - 1));
        run("type eTextPangLoginPass pass1234", "tap ibtnPangLogin1");
        assertScreen("FragmentLoginAfterNotice");
        run("tap ibtnLoginAfterNoticeClose");
        assertLoginOf("tester01");
    }

    @Test
    public void guestLoginShowsIdThenAutoLogsIn() {
        startToChooser();
        run("tap ibtnChoiceLoginGuest");
        assertScreen("FragmentGuestLoginResult");
        // Takes the guest id from the screen text after its label, so its server record can be
        // checked as a guest.
        String guestId = host.screen().replaceAll("(?s).*아이디 : (\\S+).*", "$1");
        assertEquals(1, PlatformServer.findById(guestId).isGuest);
        run("tap ibtnGuestLoginYes");
        assertScreen("FragmentLoginAfterNotice");
        run("tap ibtnLoginAfterNoticeClose");
        assertLoginOf(guestId);
    }

    @Test
    public void googleLoginWithSignedInAccount() {
        startToChooser();
        // The stub account is set just before the tap, as bar-separated fields whose first is the
        // id looked up below.
        System.setProperty("stub.google.account", "g-123|Gil Dong|gd@example.com");
        run("tap ibtnChoiceLoginGoogle");
        assertScreen("FragmentLoginAfterNotice");
        run("tap ibtnLoginAfterNoticeClose");
        assertLoginOf("g-123");
    }

    @Test
    public void naverLoginWithSignedInAccount() {
        startToChooser();
        System.setProperty("stub.naver.account", "n-77|nick|nv@example.com");
        run("tap ibtnChoiceLoginNaver");
        assertScreen("FragmentLoginAfterNotice");
        run("tap ibtnLoginAfterNoticeClose");
        assertLoginOf("n-77");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nextLoginAutoLogsInWithSavedAccountAndShowsPopups() {
        startToChooser();
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId tester02", "type eTextPangLoginPass pass5678",
                "tap ibtnPangLogin1", "tap ibtnLoginAfterNoticeClose", "logout");
        JSONObject popup = new JSONObject();
        popup.put("popup_no", 1);
        popup.put("title", "event");
        popup.put("contents", "double gems");
        JSONArray popups = new JSONArray();
        popups.add(popup);
        // One popup on the server makes the auto-login end on the popup list instead of the
        // notice.
        PlatformServer.setPopups(popups);
        // Cleared so that the login check below can only match the auto-login.
        events().clear();
        run("login");
        assertTrue(PlatformServer.requests().contains("auto_login.jsp"));
        assertScreen("FragmentPopupList");
        run("tap ibtnPopupListClose");
        assertLoginOf("tester02");
    }

    @Test
    public void backOnTheNoticeReportsTheLoginOnceWhenTheGameIsToldAtLogin() {
        // With this option the game is told of the login at login time, so back on the notice must
        // not report it a second time.
        PlatformServer.setGameOption("android_callback_login_listener", 1);
        startToChooser();
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId tester01", "type eTextPangLoginPass pass1234",
                "tap ibtnPangLogin1");
        assertScreen("FragmentLoginAfterNotice");
        run("back");
        // The trailing space limits the count to login events themselves; exactly one is expected.
        long logins = events().stream().filter(e -> e.startsWith("login ")).count();
        assertEquals(1, logins);
        assertScreen("Activity");
    }

    @Test
    public void savedLoginTheServerNoLongerAcceptsFallsBackToTheChooser() {
        startToChooser();
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId tester01", "type eTextPangLoginPass pass1234",
                "tap ibtnPangLogin1", "tap ibtnLoginAfterNoticeClose", "logout");
        // Changing the server's login key makes the saved one stale: auto_login is still asked,
        // and the chooser follows.
        PlatformServer.findById("tester01").loginkey = "ended-elsewhere";
        run("login");
        assertTrue(PlatformServer.requests().contains("auto_login.jsp"));
        assertScreen("FragmentChoiceLogin");
    }

    @Test
    public void savedLoginWithTheServerGoneShowsTheNetworkWarning() {
        startToChooser();
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId tester01", "type eTextPangLoginPass pass1234",
                "tap ibtnPangLogin1", "tap ibtnLoginAfterNoticeClose", "logout");
        // With the server stopped, the auto-login ends on a network-warning dialog, and its OK
        // button leaves the game activity on top.
        PlatformServer.stop();
        run("login");
        assertTrue(host.screen(), host.screen().startsWith("dialog") && host.screen().contains("통신장애"));
        run("tap button1");
        assertEquals(host.game(), host.top());
    }

    @Test
    public void googleSignInBeforeAnyFailedConnectionDoesNothing() {
        host.start();
        GoogleServiceObj google = PgpLink.getGoogleService();
        // The client is built and signIn called with no earlier failed connection, which leaves it
        // unconnected.
        google.newPGMPGoogleSignInApiClient("google_login.jsp");
        google.signIn();
        assertFalse(google.getmGoogleApiClient().isConnected());
    }

    @Test
    public void anUnreachableHostIsPassedOverForTheNext() throws Exception {
        // The load-balancer URL is a public static field, set by reflection to an address the test
        // expects to be unreachable and restored in finally so later tests use the real one.
        java.lang.reflect.Field lb = com.gardetor.android.ui.ProjectConfig.class.getField("SDK_PGMP_realApiLbUrl");
        Object saved = lb.get(null);
        lb.set(null, "http://127.0.0.1:9");
        try {
            host.start();
            // Init must still succeed, so start-up moves past the unreachable host to another one.
            assertEquals(1, PgpLink.getResultInit());
        } finally {
            lb.set(null, saved);
        }
    }

    @Test
    public void signInWithoutAccountEndsWithoutLoginOrScreen() {
        startToChooser();
        // No stub Naver or Google account is set, so each sign-in ends back on the bare activity
        // with no login event.
        run("tap ibtnChoiceLoginNaver");
        assertScreen("Activity");
        run("login", "tap ibtnChoiceLoginGoogle");
        assertScreen("Activity");
        assertFalse(Pgmp2Sdk.getInstance().isLogined());
        for (String e : events()) assertFalse(e, e.startsWith("login"));
    }
}
