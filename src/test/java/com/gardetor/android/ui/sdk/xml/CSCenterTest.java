/*
 * Opens the CS centre (FragmentCSCenter) after a Pang or guest login and taps its buttons one by
 * one. Each test checks which screen, web page, permission request, event or server status a
 * button leads to. Pages are compared by the part of the URL before '?' loaded into
 * WebSiteActivity's webViewWebSite. Buttons that need permissions must request with code 7103 or
 * 7104 and carry on once allowed.
 */
package com.gardetor.android.ui.sdk.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;
import android.widget.TextView;

import com.elmelix.yumyung.onestore.HostTestCase;
import com.gardetor.android.ui.ProjectConfig;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.naver.glink.android.sdk.Glink;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import platformserver.PlatformServer;

/** The CS centre (450) opened by callFunc openCSCenterAcitivity, and each of its buttons. */
public class CSCenterTest extends HostTestCase {
    private static final String OPEN = "callFunc {\"funcName\":\"openCSCenterAcitivity\"}";
    /**
     * The event the game is expected to get after a resign and after a guest upgrade's success
     * screen.
     */
    private static final String LOGOUT_EVENT = "callFunc {\"funcName\":\"OnLogoutListener\"}";

    /** Logs in (Pang tester01, or a new guest) and opens 450. */
    private void loginAndOpen(boolean guest) {
        startToChooser();
        if (guest) {
            run("tap ibtnChoiceLoginGuest", "tap ibtnGuestLoginYes");
        } else {
            run("tap ibtnChoiceLoginPang", "type eTextPangLoginId tester01", "type eTextPangLoginPass pass1234",
                    "tap ibtnPangLogin1");
        }
        // The post-login notice is closed before OPEN, so both login paths reach the centre the
        // same way.
        run("tap ibtnLoginAfterNoticeClose", OPEN);
        assertScreen("FragmentCSCenter");
    }

    /** WebSiteActivity is on top with the stand-in's page webviewlib/<path> loaded. */
    private void assertPage(String path) {
        assertScreen("WebSiteActivity");
        String url = shadowOf((WebView) host.find("webViewWebSite")).getLastLoadedUrl();
        // The query is cut at '?'; a URL without one makes indexOf answer -1, and substring then
        // throws StringIndexOutOfBoundsException.
        assertEquals(ProjectConfig.SDK_PGMP_API_HOST + "/pgp/pgmp/webviewlib/" + path, url.substring(0, url.indexOf('?')));
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void boardButtonsOpenTheirPages() {
        loginAndOpen(false);
        // Each pair holds a button id and the path it must load; after each page, the close tap
        // and OPEN bring the centre back for the next pair.
        String[][] pages = { { "ibtnCSCenterNotice", "bbs/notice/list.jsp" }, { "ibtnCSCenterGuide", "bbs/guide/list.jsp" },
                { "ibtnCSCenterTerm", "bbs/terms_rule.jsp" }, { "ibtnCSCenterCoupon", "mypage/product/list.jsp" },
                { "ibtnCSCenterMyInfo", "mypage/index.jsp" },
                { "ibtnCSCenterDynamic", "mypage/change_password/index.jsp" } };
        for (String[] p : pages) {
            run("tap " + p[0]);
            assertPage(p[1]);
            run("tap ibtnWebSiteClose", OPEN);
        }
        // MyQnA sits outside the loop because it first requests a permission with code 7103, and
        // its page loads only after allow.
        run("tap ibtnCSCenterMyQnA");
        assertEquals(7103, shadowOf(host.top()).getLastRequestedPermission().requestCode);
        run("allow");
        assertPage("mypage/myqna/list.jsp");
    }

    @Test
    public void cscenterConfigOneKeepsMenuAndOpensOperationRule() {
        // With config 1, the Term button loads operation_rule.jsp, and closing the page returns to
        // the centre, which stays open without another OPEN.
        PlatformServer.setOption("game_option_json", "android_cscenter_config", 1);
        loginAndOpen(false);
        run("tap ibtnCSCenterTerm");
        assertPage("bbs/operation_rule.jsp");
        run("tap ibtnWebSiteClose");
        assertScreen("FragmentCSCenter");
    }

    @Test
    public void resignLeavesTheGameAndLogsOut() {
        loginAndOpen(false);
        // Resign asks for confirmation in FragmentResignGame; yes must send the logout event and
        // set tester01's status to 2.
        run("tap ibtnCSCenterResignGame");
        assertScreen("FragmentResignGame");
        run("tap ibtnResignGameYes");
        assertEvent(LOGOUT_EVENT);
        assertEquals(2, PlatformServer.findById("tester01").status);
    }

    @Test
    public void guestUpgradesToPangPageOrGoogleThenLogsOut() {
        // This Google account is the one the guest upgrades to, so its id and email appear on the
        // success screen.
        System.setProperty("stub.google.account", "g-77|Gee|gee@example.com");
        loginAndOpen(true);
        // The guest's server id is read before the upgrade, to match the first value on the
        // success screen.
        String guestId = PlatformServer.findByGuid(Pgmp2Sdk.getInstance().getLoginVO().getGuid()).id;
        run("tap ibtnCSCenterDynamic", "tap ibtnGuestUpgradePang");
        assertPage("mypage/pang_guest/index.jsp");
        run("back", OPEN, "tap ibtnCSCenterDynamic", "tap ibtnGuestUpgradeGoogle");
        assertScreen("FragmentGuestUpgradeSuccess");
        // The three values are joined with '|': guest id, new account id g-77, and email.
        assertEquals(guestId + "|g-77|gee@example.com", text("textGuestUpgradeSuccessValue1") + "|"
                + text("textGuestUpgradeSuccessValue2") + "|" + text("textGuestUpgradeSuccessValue3"));
        run("tap ibtnGuestUpgradeSuccessYes");
        assertEvent(LOGOUT_EVENT);
    }

    @Test
    public void guestUpgradesToNaver() {
        // The account set here is what ibtnGuestUpgradeNaver upgrades to; only its id and email,
        // the second and third values, are checked.
        System.setProperty("stub.naver.account", "n-88|Nee|nee@example.com");
        loginAndOpen(true);
        run("tap ibtnCSCenterDynamic", "tap ibtnGuestUpgradeNaver");
        assertScreen("FragmentGuestUpgradeSuccess");
        assertEquals("n-88", text("textGuestUpgradeSuccessValue2"));
        assertEquals("nee@example.com", text("textGuestUpgradeSuccessValue3"));
    }

    @Test
    public void achievementsKeepMenuThenLogoutAsks() {
        System.setProperty("stub.google.account", "g-77|Gee|gee@example.com");
        loginAndOpen(false);
        // The achievements button fires the show-achievements intent while the centre stays open;
        // the logout button then asks first in FragmentLogout.
        run("tap ibtnCSCenterGoogleAchievements");
        assertEvent("external com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        assertScreen("FragmentCSCenter");
        run("tap ibtnCSCenterLogout");
        assertScreen("FragmentLogout");
    }

    @Test
    public void naverCafeAsksForStorageThenOpensHome() {
        loginAndOpen(false);
        // Storage and audio are denied before the tap, so the button must request them with code
        // 7104, and the Glink home opens only after allow.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        run("tap ibtnCSCenterNaverCafe");
        assertEquals(7104, shadowOf(host.top()).getLastRequestedPermission().requestCode);
        run("allow");
        assertTrue(Glink.isHomeOpened());
    }
}
