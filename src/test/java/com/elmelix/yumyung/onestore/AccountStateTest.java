package com.elmelix.yumyung.onestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;

import org.junit.Test;

import platformserver.PlatformServer;

/** The account and game states the server can answer during login, each with its screen. */
public class AccountStateTest extends HostTestCase {

    /**
     * Goes from start-up to the chooser, then signs in with the given id and a fixed password;
     * which screen follows depends on that account's state on the server.
     */
    private void pangLogin(String id) {
        startToChooser();
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId " + id, "type eTextPangLoginPass pass1234",
                "tap ibtnPangLogin1");
    }

    /** Each view id the shown fragment looks up is on the screen. */
    private void assertViews(String... ids) {
        for (String id : ids) host.find(id);
    }

    @Test
    public void resignedAccountCancelsResignationAndLogsIn() {
        pangLogin("resigned01");
        // A resigned account answers the login with the delete-member-info screen instead of the
        // post-login notice.
        assertScreen("FragmentDeleteMemberInfo");
        assertViews("textDeleteMemberInfoTitle", "textDeleteMemberInfoContents", "textDeleteMemberInfoContents2",
                "ibtnDeleteMemberInfoNo", "ibtnDeleteMemberInfoYes", "ibtnDeleteMemberInfoClose");
        // Yes must reach the server's cancel-resignation endpoint and then continue to the notice;
        // the login event only appears once the notice is closed.
        run("tap ibtnDeleteMemberInfoYes");
        assertTrue(PlatformServer.requests().contains("cancel_resign_game_and_relogin.jsp"));
        assertScreen("FragmentLoginAfterNotice");
        run("tap ibtnLoginAfterNoticeClose");
        assertEvent("login accountID=" + PlatformServer.findById("resigned01").guid);
        // Cancelling moves the status to 1, while declining in the next test leaves it at 2.
        assertEquals(1, PlatformServer.findById("resigned01").status);
    }

    @Test
    public void resignedAccountDecliningLeavesItResignedAndLoggedOut() {
        pangLogin("resigned01");
        // No drops back to the bare host activity with nobody logged in.
        run("tap ibtnDeleteMemberInfoNo");
        assertEquals("Activity", host.screenName());
        assertFalse(Pgmp2Sdk.getInstance().isLogined());
        assertEquals(2, PlatformServer.findById("resigned01").status);
        // Every event so far is checked, not only the last, so any login event sent along the way
        // fails the test.
        for (String e : events()) assertFalse(e, e.startsWith("login"));
        // The next login starts from the chooser again, so no saved login was kept.
        run("login");
        assertScreen("FragmentChoiceLogin");
    }

    @Test
    public void blockedAccountShowsBlockAndLeavesNoOneLoggedIn() {
        pangLogin("blocked52");
        assertScreen("FragmentBlockMember");
        assertViews("textBlockMemberTitle", "textBlockMemberSubject", "textBlockMemberContents",
                "ibtnBlockMemberYes", "ibtnBlockMemberClose");
        // The screen text must carry the block wording that the server sent for this account.
        assertTrue(host.screen(), host.screen().contains("기간블럭"));
        run("tap ibtnBlockMemberClose");
        assertFalse(Pgmp2Sdk.getInstance().isLogined());
        for (String e : events()) assertFalse(e, e.startsWith("login"));
        run("login");
        assertScreen("FragmentChoiceLogin");
    }

    @Test
    public void savedAccountBlockedSinceShowsBlockOnAutoLogin() {
        pangLogin("tester01");
        run("tap ibtnLoginAfterNoticeClose", "logout");
        // The account is blocked only after a good login, so the block screen must come from the
        // auto-login reply rather than the password login.
        PlatformServer.setMemberStatus("tester01", 51);
        run("login");
        assertTrue(PlatformServer.requests().contains("auto_login.jsp"));
        assertScreen("FragmentBlockMember");
        assertTrue(host.screen(), host.screen().contains("영구블럭"));
    }

    @Test
    public void maintenanceShowsServerMessage() {
        // The check result, message and time window are set before start, and both strings must
        // reach the check screen shown after login.
        PlatformServer.setCheckResult(0, "정기 점검 중입니다.", "06:00 ~ 10:00");
        host.start();
        run("login", "allow");
        assertScreen("FragmentCheckGame");
        assertViews("textCheckGameTitle", "textCheckGameSubject", "textCheckGameContents", "ibtnCheckGameYes",
                "ibtnCheckGameClose");
        assertTrue(host.screen(), host.screen().contains("정기 점검 중입니다."));
        assertTrue(host.screen(), host.screen().contains("06:00 ~ 10:00"));
    }

    @Test
    public void maintenanceYesReloadsSoLoginGoesOnOnceItEnds() {
        PlatformServer.setCheckResult(0, "정기 점검 중입니다.", "");
        host.start();
        run("login", "allow");
        // The result changes while the check screen is up, so Yes must reload from the server for
        // the next login to reach the first-agree screen.
        PlatformServer.setCheckResult(1, "", "");
        run("tap ibtnCheckGameYes", "login");
        assertScreen("FragmentFirstAgree");
    }

    @Test
    public void endedGameShowsExpiredScreen() {
        // Check result 9 leads to the expired screen instead of the check screen.
        PlatformServer.setCheckResult(9, "", "");
        host.start();
        run("login", "allow");
        assertScreen("FragmentCheckGameExpired");
        assertViews("textCheckGameExpiredTitle", "textCheckGameExpiredSubject", "ibtnCheckGameExpiredYes",
                "ibtnCheckGameExpiredClose");
    }
}
