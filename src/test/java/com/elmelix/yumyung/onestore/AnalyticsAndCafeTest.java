package com.elmelix.yumyung.onestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.igaworks.IgawCommon;
import com.naver.glink.android.sdk.Glink;

import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import platformserver.PlatformServer;

/** Analytics and Naver Cafe, driven as the host drives MainAgent after a Pang login. */
public class AnalyticsAndCafeTest extends HostTestCase {

    /**
     * Returns the guid as a string, because the cafe user id and the callback payloads carry it in
     * that form.
     */
    private String pangLogin() {
        startToChooser();
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId tester01", "type eTextPangLoginPass pass1234",
                "tap ibtnPangLogin1", "tap ibtnLoginAfterNoticeClose");
        String guid = String.valueOf(PlatformServer.findById("tester01").guid);
        assertEvent("login accountID=" + guid);
        return guid;
    }

    @Test
    public void hostCallsReachIgaworksAndFirstTimeExperiencesAreSentOnce() {
        pangLogin();
        // The level-up report is sent twice so the count below can show that it is recorded once;
        // onResume comes before onPause so the session start and end can be ordered.
        run("callFunc {\"funcName\":\"vipChange\",\"vip\":\"3\"}",
                "callFunc {\"funcName\":\"pushEnable\",\"isTrue\":true}",
                "callFunc {\"funcName\":\"nightPushEnable\",\"isTrue\":false}",
                "callFunc {\"funcName\":\"purchaseCompleteLog\",\"orderId\":\"o-1\",\"productId\":\"gem_100\","
                        + "\"productName\":\"Gem 100\",\"amount\":1200,\"categoryStr\":\"gems\"}",
                "reportLevelUp {\"roleLevel\":\"12\"}", "reportLevelUp {\"roleLevel\":\"12\"}",
                "onResume", "onPause");
        List<String> ev = IgawCommon.getEvents();
        // Each expected entry is the event kind, a colon, then the values passed; the amount 1200
        // appears as 1200.0 because it is carried as a floating value.
        for (String e : Arrays.asList("firstTimeExperience:App_Start", "retention:App_Start",
                "firstTimeExperience:Login", "retention:Login", "firstTimeExperience:VIP_3", "enableService:true",
                "setTargetingData:nightpush:false", "purchase:o-1:gem_100:1200.0:Gem 100:gems", "resume", "endSession")) {
            assertTrue(e + " in " + ev, ev.contains(e));
        }
        // stored after the first report, the level experience is not sent a second time
        assertEquals(1, Collections.frequency(ev, "firstTimeExperience:level_12"));
        // resume must be logged before endSession, matching the onResume then onPause order sent
        // above.
        assertTrue(ev.indexOf("resume") < ev.indexOf("endSession"));
    }

    @Test
    public void cafeWidgetHomeCallbacksAndScreenshot() {
        // The video-record option is set before login; isUseVideoRecord below checks that it took
        // effect.
        PlatformServer.setGameOption("android_use_naver_cafe_video_record", 1);
        String guid = pangLogin();
        run("reportLoginRole {\"roleLevel\":\"12\"}");
        assertTrue(Glink.isWidgetShown());
        assertTrue(Glink.isUseVideoRecord());
        assertEquals(28291001, Glink.getCafeId());
        assertEquals(guid, Glink.getGameUserId());

        // the player took the storage and audio permissions back: the cafe asks again (7104) first
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // With the three permissions denied, opening the cafe goes first to the permission screen,
        // and the home opens only after allow is tapped.
        run("callFunc {\"funcName\":\"openNaverCafeApp\"}");
        assertScreen("AppPermissionCheckActivity");
        assertEquals(7104, shadowOf(host.top()).getLastRequestedPermission().requestCode);
        assertTrue(!Glink.isHomeOpened());
        run("allow");
        assertTrue(Glink.isHomeOpened());

        // The fire methods raise cafe events; each must come back to the host as a callFunc event
        // with the member fields below plus that event's own values.
        Glink.fireJoined();
        Glink.fireArticlePosted(3, 1, 0);
        Glink.fireCommentPosted(77);
        Glink.fireVoted(78);
        // guid, idsort, is_guest and email form the member part expected in all four callback
        // payloads.
        String member = "\"guid\":\"" + guid + "\",\"idsort\":\"1\",\"is_guest\":\"0\",\"email\":\"tester01@example.com\"";
        assertEvent("callFunc {\"funcName\":\"OnJoinedListener\"," + member + "}");
        assertEvent("callFunc {\"funcName\":\"OnPostedArticleListener\"," + member + ",\"menuId\":3,\"imageCount\":1,\"videoCount\":0}");
        assertEvent("callFunc {\"funcName\":\"OnPostedCommentListener\"," + member + ",\"articleId\":77}");
        assertEvent("callFunc {\"funcName\":\"OnVotedListener\"," + member + ",\"articleId\":78}");

        Glink.fireScreenshot();
        // The image write path is a file URI, so it is parsed through URI before making a File; a
        // non-empty file shows the screenshot was written.
        File shot = new File(URI.create(Glink.getImageWritePath()));
        assertTrue(shot.getPath(), shot.isFile() && shot.length() > 0);
    }
}
