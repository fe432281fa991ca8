package com.elmelix.yumyung.onestore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.snsApi.lib.GoogleServiceObj;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/** Exit's dialog, and activity results reaching the shared Google service object. */
public class ExitAndResultTest extends HostTestCase {

    @Test
    public void exitNoKeepsTheGameYesEndsIt() {
        host.start();
        run("exit");
        assertScreen("dialog");
        run("tap button2");
        assertFalse(host.screenName().equals("dialog"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        run("exit", "tap button1");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void activityResultsReachTheSharedGoogleService() {
        System.setProperty("stub.google.account", "g-77|Gamer|gamer@example.com");
        host.start();
        GoogleServiceObj google = PgpLink.getGoogleService();
        google.onlyGoogleSignIn();
        host.pump();
        assertTrue(google.getmGoogleApiClient().isConnected());
        // the logout result disconnects the shared client
        host.agent.onActivityResult(google.RC_SIGN_IN, 603, null);
        assertFalse(google.getmGoogleApiClient().isConnected());
        // a resolved sign-in connects it again
        host.agent.onActivityResult(google.RC_SIGN_IN, Activity.RESULT_OK, null);
        host.pump();
        assertTrue(google.getmGoogleApiClient().isConnected());
        // signing out inside a Play Games screen signs the shared client out too
        host.agent.onActivityResult(google.RC_UNUSED, 10001, null);
        assertFalse(google.getmGoogleApiClient().isConnected());
    }
}
