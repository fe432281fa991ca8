/*
 * Logs tester01 in through the Pang screen, clears the recorded events, then checks logout from
 * the host command and from the SDK's logout screen. The checks cover the OnLogoutListener
 * callback, the server's login key and whether the saved login survives.
 */
package com.elmelix.yumyung.onestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;

import org.junit.Test;

import platformserver.PlatformServer;

/** Logout from the host and from the SDK's logout screen. */
public class LogoutTest extends HostTestCase {

    private void loginTester01() {
        startToChooser();
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId tester01", "type eTextPangLoginPass pass1234",
                "tap ibtnPangLogin1", "tap ibtnLoginAfterNoticeClose");
        // Clearing here lets the tests read logout as the first event after the login.
        events().clear();
    }

    @Test
    public void hostLogoutThenLogoutScreenLogsOut() {
        loginTester01();
        run("logout");
        assertEquals("logout", events().get(0));
        run("callFunc {\"funcName\":\"openLogoutActivity\"}");
        assertScreen("FragmentLogout");
        run("tap ibtnLogoutYes");
        assertEvent("callFunc {\"funcName\":\"OnLogoutListener\"}");
        assertScreen("Activity");
        // Confirming clears the account's login key on the server, leaving nothing for a later
        // auto-login to use.
        assertNull(PlatformServer.findById("tester01").loginkey);
        // the saved login is gone: the next login shows the chooser instead of logging in again
        run("login");
        assertScreen("FragmentChoiceLogin");
    }

    @Test
    public void logoutScreenNoKeepsTheLogin() {
        loginTester01();
        run("callFunc {\"funcName\":\"openLogoutActivity\"}", "tap ibtnLogoutNo");
        assertScreen("Activity");
        assertTrue(Pgmp2Sdk.getInstance().isLogined());
        // No on the logout screen must not send OnLogoutListener to the host.
        assertFalse(events().toString().contains("OnLogoutListener"));
    }
}
