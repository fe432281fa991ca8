/*
 * Tests that drive the host app through a game's calls into PgpLink, Pgmp2Sdk and the
 * GoogleServiceObj returned by PgpLink.getGoogleService. Each test checks what those calls leave
 * on screen, in the Play Games API and in PlatformServer's records. Server and game options are
 * set before host.start in each test that uses them. Steps are then issued through run, and each
 * call is followed by host.pump so that its posted work finishes before the next step or assert.
 */
package com.gardetor.android.ui.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.elmelix.yumyung.onestore.HostTestCase;
import com.gardetor.android.ui.ProjectConfig;
import com.gardetor.android.ui.fororo.core.lib.HttpURLObj;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.snsApi.lib.GoogleServiceObj;
import com.google.android.gms.games.Games;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import platformserver.PlatformServer;

/** Game-facing calls of PgpLink / Pgmp2Sdk / GoogleServiceObj. */
public class GameCallsTest extends HostTestCase {

    /**
     * Looks the name up in the game's own package, so the expected id is the one the app's views
     * and the SDK's name lookups resolve; getIdentifier answers 0 when no resource of that name
     * and type exists, so a misspelt name is compared as 0.
     */
    private int res(String name, String type) {
        return host.game().getResources().getIdentifier(name, type, host.game().getPackageName());
    }

    @Test
    public void themePicksThemedResourcesAndFallsBackToPlainOnes() {
        PlatformServer.setGameOption("android_theme", 2);
        host.start();
        // The first two steps get the SDK to its agree screen, and the tap ticks the button whose
        // background is checked next.
        run("login", "allow", "tap ibtnUseLaw");
        // the ticked first-agree button wears theme 2's art
        assertEquals(res("pgmpsdk2_btn1", "drawable"), shadowOf(host.find("ibtnUseLaw").getBackground()).getCreatedFromResId());
        // Under theme 2, pgmpsdk_btn2 is still expected to resolve to the plain resource of that
        // exact name, and layouts resolve by the name given.
        assertEquals(res("pgmpsdk_btn2", "drawable"), PgpLink.getResourceIdToDrawable("pgmpsdk_btn2"));
        assertEquals(res("pgmpsdk_fragment_logout", "layout"), PgpLink.getResourceIdToLayout("pgmpsdk_fragment_logout"));
    }

    @Test
    public void quickMenuShownAtItsPositionWhenEnabled() {
        // Option 1 turns the quick menu on, and position 3 is expected to place it at
        // Gravity.BOTTOM | Gravity.LEFT.
        PlatformServer.setGameOption("android_use_quickmenu", 1);
        PlatformServer.setGameOption("android_quickmenu_show_pos", 3);
        host.start();
        View menu = host.find("pgmpsdk_widget_menu");
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The cast holds only while the menu's parent gives FrameLayout params; any other params
        // type throws ClassCastException here.
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((FrameLayout.LayoutParams) menu.getLayoutParams()).gravity);
    }

    @Test
    public void quickMenuHiddenByDefault() {
        host.start();
        // Without the quick-menu option no view with this id is present at all, so findViewById
        // answers null rather than a hidden view.
        assertNull(host.game().findViewById(res("pgmpsdk_widget_menu", "id")));
    }

    @Test
    public void playGamesRecordsShowsAndLogs() {
        System.setProperty("stub.google.account", "g-77|Player Seven|p7@example.com");
        host.start();
        GoogleServiceObj gs = PgpLink.getGoogleService();
        // The empty id in the middle is expected to be skipped: unlocked() ends up holding only
        // ach_a and ach_b.
        gs.googleAchievementsUnlockByArray(new String[] {"ach_a", "", "ach_b"});
        host.pump();
        // Steps pair with ids by position, so ach_c gets 5 and ach_d gets 0; the zero-step entry
        // is expected to be dropped, leaving steps() as the single pair ach_c → 5.
        gs.googleAchievementsIncrementByArray(new String[] {"ach_c", "ach_d"}, new int[] {5, 0});
        host.pump();
        gs.googleLeaderBoardsSubmitScore("lb_1", 4200L);
        host.pump();
        gs.openGoogleAchievements();
        host.pump();
        gs.openGoogleLeaderBoards("lb_1");
        host.pump();

        // These read back what the SDK handed to the Play Games API, in call order for the
        // unlocked list.
        assertEquals(Arrays.asList("ach_a", "ach_b"), Arrays.asList(Games.Achievements.unlocked().toArray()));
        assertEquals(Collections.singletonMap("ach_c", 5), Games.Achievements.steps());
        assertEquals(Collections.singletonMap("lb_1", 4200L), Games.Leaderboards.scores());
        assertEvent("external com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        assertEvent("external com.google.android.gms.games.SHOW_LEADERBOARD");

        List<JSONObject> logs = PlatformServer.playGameLogs();
        // Exactly four entries are expected, and the last is the score submit, so the two open
        // calls made after it add no log.
        assertEquals(4, logs.size());
        assertLog(logs.get(0), "google_play_game_achievements.jsp", "achievements", "unlock", "ach_a");
        assertLog(logs.get(2), "google_play_game_achievements.jsp", "achievements", "increment", "ach_c");
        // The stored value is widened through Number, so it matches whether the JSON number was
        // kept as Integer or Long.
        assertEquals(5L, ((Number) logs.get(2).get("achievements_num_steps")).longValue());
        assertLog(logs.get(3), "google_play_game_leaderboards.jsp", "leaderboards", "submitscore", "lb_1");
        assertEquals(4200L, ((Number) logs.get(3).get("leaderboards_score")).longValue());
    }

    /**
     * Field names are built from kind, so kind "achievements" reads achievements_method and
     * achievements_id; every entry must also carry the email of the account set in
     * playGamesRecordsShowsAndLogs.
     */
    private static void assertLog(JSONObject log, String api, String kind, String method, String id) {
        assertEquals(api, log.get("api"));
        assertEquals(method, log.get(kind + "_method"));
        assertEquals(id, log.get(kind + "_id"));
        assertEquals("p7@example.com", log.get("google_email"));
    }

    @Test
    public void clientPermissionsAskWith7001AndReportAllGranted() {
        host.start();
        // Asks for CAMERA with a null second argument; the SDK is expected to open
        // AppPermissionCheckActivity and make its request with code 7001.
        Pgmp2Sdk.getInstance().useMPermmsionAgree(new String[] {Manifest.permission.CAMERA}, null);
        host.pump();
        assertScreen("AppPermissionCheckActivity");
        assertEquals(7001, shadowOf(host.top()).getLastRequestedPermission().requestCode);
        // Allowing the pending request returns to the game's activity, and the grant is then
        // visible from the application context.
        run("allow");
        assertScreen("Activity");
        assertEquals(PackageManager.PERMISSION_GRANTED,
                RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.CAMERA));
        boolean heard = false;
        // Scans every kr_sdk line; |= keeps heard true once any line matches exactly, whatever
        // lines come after it.
        for (ShadowLog.LogItem li : ShadowLog.getLogsForTag("kr_sdk")) heard |= li.msg.equals("OnMAppPermissionAllGrantsClientGameListener()");
        assertTrue("MainAgent's listener reached", heard);
    }

    @Test
    public void simpleApiSdkAdPageRuleUrlsAndBoardPages() {
        // The option is set before the chooser starts; the chooser is then closed and the
        // SimpleApiSdk calls are made directly on the singleton.
        PlatformServer.setOption("init_game", "pgmp_sdk_type", 16);
        startToChooser();
        run("tap ibtnChoiceLoginClose");
        Pgmp2Sdk sdk = Pgmp2Sdk.getInstance();
        sdk.openSimpleApiSdkAdWebSiteActivity();
        host.pump();
        assertScreen("PgmpSdkBaseActivity/FragmentSimpleApiSdkAdWebSite");
        String ad = shadowOf((WebView) host.find("webViewSimpleApiSdkAdWebSite")).getLastLoadedUrl();
        assertEquals(ProjectConfig.SDK_PGMP_API_HOST + "/pgp/simpleapisdk/ad.jsp", ad);
        // Fetches the ad URL over HTTP with a 5000 timeout, so the page must also be served, not
        // only built.
        assertTrue(new HttpURLObj().read(ad, "PGP", 5000).contains("simpleapisdk/ad.jsp"));
        run("tap ibtnSimpleApiSdkAdWebSiteClose");

        String rules = ProjectConfig.SDK_PGMP_API_HOST + "/pgp/pgmp/webviewlib/bbs/";
        // Codes 1, 2, 3 and 128 map to four rule pages under the same bbs/ prefix, and an unmapped
        // code such as 4 gives null.
        assertEquals(rules + "terms_rule.jsp", sdk.getSimpleApiSdkWebUrl(1));
        assertEquals(rules + "privacy_rule.jsp", sdk.getSimpleApiSdkWebUrl(2));
        assertEquals(rules + "operation_rule.jsp", sdk.getSimpleApiSdkWebUrl(3));
        assertEquals(rules + "change_corp_rule.jsp", sdk.getSimpleApiSdkWebUrl(128));
        assertNull(sdk.getSimpleApiSdkWebUrl(4));

        sdk.openBoardFaq();
        host.pump();
        assertScreen("WebSiteActivity");
        // Board pages load with a query beginning ?&appdata=, so only the prefix is compared and
        // the appdata value goes unchecked.
        assertTrue(webUrl().startsWith(rules + "faq/list.jsp?&appdata="));
        // Back closes the FAQ page before the privacy rule opens; the next check reads the same
        // view, which now holds the new URL.
        run("back");
        sdk.openPrivacyRule();
        host.pump();
        assertTrue(webUrl().startsWith(rules + "privacy_rule.jsp?&appdata="));
    }

    /**
     * Reads the last URL loaded into webViewWebSite, the web view of WebSiteActivity.
     */
    private String webUrl() {
        return shadowOf((WebView) host.find("webViewWebSite")).getLastLoadedUrl();
    }
}
