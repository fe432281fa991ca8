package com.elmelix.yumyung.onestore;

import com.elmelix.yumyung.example.Host;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.igaworks.IGAWroksPlugin;
import com.gardetor.android.ui.sdk.pay.PayAct;
import com.gardetor.android.ui.sdk.pay.PayConstants;
import com.gardetor.android.ui.sdk.pay.Pgmp2Plugin;
import com.gardetor.android.ui.sdk.pay.util.IabHelper;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.google.android.gms.games.Games;
import com.igaworks.IgawCommon;
import com.naver.glink.android.sdk.Glink;
import com.nhn.android.naverlogin.OAuthLogin;
import com.skplanet.dodo.IapPlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import platformserver.PlatformServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the tests that drive MainAgent the way the example host does. Robolectric keeps one class
 * loader for all tests, so each test starts with the plug-in's singletons and the stand-ins as a new
 * process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestCase {
    /**
     * Made new for each test after the reset, so no screen or event from an earlier test is seen.
     */
    protected Host host;

    @Before
    public void freshProcess() throws Exception {
        Pgmp2Sdk sdk = Pgmp2Sdk.getInstance();
        // A second instance is built through the private constructor so its field values can serve
        // as the defaults a new process would start with.
        Constructor<Pgmp2Sdk> c = Pgmp2Sdk.class.getDeclaredConstructor();
        c.setAccessible(true);
        Pgmp2Sdk fresh = c.newInstance();
        // Non-final static fields are set to null and final ones are skipped, since set cannot
        // change them; instance fields of the current instance take the values of the fresh one.
        for (Field f : Pgmp2Sdk.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (Modifier.isStatic(f.getModifiers())) {
                if (!Modifier.isFinal(f.getModifiers())) f.set(null, null);
            } else {
                f.set(sdk, f.get(fresh));
            }
        }
        set(PgpLink.class, "curAct", null);
        set(PgpLink.class, "curCtx", null);
        set(PgpLink.class, "resultInit", 0);
        set(PgpLink.class, "googleService", null);
        set(PgpLink.class, "DIRNAME_WEBVIEW", "pgmp/webviewlib");
        set(Pgmp2Plugin.class, "_plugin", null);
        set(IGAWroksPlugin.class, "_plugin", null);
        set(PayAct.class, "sHandler", null);
        set(PayConstants.class, "beforePurchaseInfoOrderId", null);
        set(PayConstants.class, "saveLatestPurchaseInfo", null);
        set(PayConstants.class, "isLatestPurchaseInfo_Call_PurchaseSuccessListener", false);
        set(OAuthLogin.class, "instance", null);
        Glink.reset();
        IabHelper.reset();
        IapPlugin.setStore(null);
        IgawCommon.clearEvents();
        Games.Achievements.clear();
        Games.Leaderboards.clear();
        // With these properties cleared, no Google or Naver account is signed in until a test sets
        // one.
        System.clearProperty("stub.google.account");
        System.clearProperty("stub.naver.account");
        // start comes before reset so that a server stopped by an earlier test is started again
        // before its data is reset.
        PlatformServer.start();
        PlatformServer.reset();
        host = new Host();
    }

    @After
    public void closeDialogs() {
        // Robolectric's ShadowDialog remembers shown dialogs, so its record is reset to keep a
        // later getLatestDialog from returning one from this test.
        ShadowDialog.reset();
    }

    /**
     * Only for static fields: set is given no target object, which fails for an instance field.
     */
    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the script lines in order. */
    protected void run(String... lines) {
        for (String line : lines) host.exec(line);
    }

    /** The events triggered so far, as the example prints them. */
    protected List<String> events() {
        return host.events;
    }

    protected void assertEvent(String prefix) {
        // Matches by prefix, so a test can check the start of an event and ignore the fields after
        // it; one matching event anywhere in the list is enough.
        for (String e : host.events) if (e.startsWith(prefix)) return;
        throw new AssertionError("no event " + prefix + " in " + host.events);
    }

    protected void assertScreen(String name) {
        // endsWith lets a short name such as Activity, or a fragment's class name, match the
        // longer screen name the host reports.
        assertTrue("screen " + host.screenName() + ", expected " + name, host.screenName().endsWith(name));
    }

    /** Start-up through the permission and first-agree screens to the login chooser. */
    protected void startToChooser() {
        host.start();
        // Taps both agreement toggles, after which the chooser must be showing.
        run("login", "allow", "tap ibtnUseLaw", "tap ibtnPrivacy");
        assertScreen("FragmentChoiceLogin");
    }
}
