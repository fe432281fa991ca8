/*
 * Reaches the screens that depend on server options or signed-in stub accounts: the three-term
 * agreement, the notice web view's link handling, and the Google and Naver countdown screens. It
 * checks their views and where their buttons lead. Options are set on PlatformServer and accounts
 * as system properties before the host starts, so they are in place when the SDK reads them.
 */
package com.elmelix.yumyung.onestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;

import platformserver.PlatformServer;

/** The screens no login flow of the other tests reaches open from their openers with their views. */
public class ScreensTest extends HostTestCase {

    private void assertViews(String... ids) {
        for (String id : ids) host.find(id);
    }

    /** Start-up through the permission and first-agree screens. */
    private void startPastAgree() {
        host.start();
        run("login", "allow", "tap ibtnUseLaw", "tap ibtnPrivacy");
    }

    @Test
    public void companyChangeAgreementNeedsAllThreeToggles() {
        // This sdk type value makes the agreement screen ask for a third term besides use and
        // privacy.
        PlatformServer.setOption("init_game", "pgmp_sdk_type", 128);
        host.start();
        run("login", "allow");
        assertScreen("FragmentFirstAgreeCCorp");
        assertViews("textTitleUseLaw", "webViewUseLaw", "ibtnUseLaw", "textTitlePrivacy", "webViewPrivacy",
                "ibtnPrivacy", "textTitleChangeCorp", "webViewChangeCorp", "ibtnChangeCorp");
        // Two toggles are not enough here; the screen stays until the third is tapped.
        run("tap ibtnUseLaw", "tap ibtnPrivacy");
        assertScreen("FragmentFirstAgreeCCorp");
        run("tap ibtnChangeCorp");
        assertScreen("FragmentChoiceLogin");
    }

    @Test
    public void noticeOpensOutsidePagesInTheBrowserNotUnderItsBridge() {
        startPastAgree();
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId tester01", "type eTextPangLoginPass pass1234",
                "tap ibtnPangLogin1");
        assertScreen("FragmentLoginAfterNotice");
        WebView web = (WebView) host.find("webViewLoginAfterNotice");
        // The notice's own page URL is kept so that both link cases can be compared with it.
        String home = shadowOf(web).getLastLoadedUrl();
        // A page on another host must not replace the notice; the host records it as a VIEW intent
        // instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://outside.example/page");
        host.pump();
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        assertEvent("external android.intent.action.VIEW https://outside.example/page");
        // A URL that begins with the notice's own address does load in the web view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, home + "&page=2");
        assertEquals(home + "&page=2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void googleCountdownScreenOffersOtherLogins() {
        // Layout type 1 puts the Google countdown screen where the chooser would be.
        PlatformServer.setGameOption("login_layout_type", 1);
        startPastAgree();
        assertScreen("FragmentChoiceGoogleAutoLogin");
        assertViews("textChoiceGoogleAutoTitle", "textChoiceGoogleAutoContents", "ibtnChoiceGoogleAutoLogin",
                "ibtnChoiceGoogleAutoChoiceLogin", "ibtnChoiceGoogleAutoClose");
        assertTrue(host.screen(), host.screen().contains("초후 구글아이디로 자동 로그인됩니다."));
        run("tap ibtnChoiceGoogleAutoChoiceLogin");
        assertScreen("FragmentChoiceLogin");
    }

    @Test
    public void googleCountdownLogsInByItself() {
        System.setProperty("stub.google.account", "g-5|Gamer|g5@example.com");
        PlatformServer.setGameOption("login_layout_type", 1);
        startPastAgree();
        // Advancing the main looper by three seconds lets the countdown run out and sign in with
        // the stub account without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.pump();
        assertScreen("FragmentLoginAfterNotice");
        run("tap ibtnLoginAfterNoticeClose");
        assertEvent("login accountID=" + PlatformServer.findById("g-5").guid);
    }

    @Test
    public void naverCountdownScreenLogsInWithNaver() {
        System.setProperty("stub.naver.account", "nv-9|네이버유저|nv9@example.com");
        // Layout type 3 shows the Naver countdown screen instead; the stub account lets its login
        // button complete.
        PlatformServer.setGameOption("login_layout_type", 3);
        startPastAgree();
        assertScreen("FragmentChoiceNaverAutoLogin");
        assertViews("textChoiceNaverAutoTitle", "textChoiceNaverAutoContents", "ibtnChoiceNaverAutoLogin",
                "ibtnChoiceNaverAutoChoiceLogin", "ibtnChoiceNaverAutoClose");
        run("tap ibtnChoiceNaverAutoLogin");
        assertScreen("FragmentLoginAfterNotice");
        run("tap ibtnLoginAfterNoticeClose");
        assertEvent("login accountID=" + PlatformServer.findById("nv-9").guid);
    }
}
