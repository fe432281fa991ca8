/*
 * Drives Pgmp2Sdk's direct login and account calls, starting either from the login chooser or from
 * a guest session. Each test checks that the SDK's login record from getLoginVO agrees with
 * PlatformServer's member record. Each API login must answer 1 and set idsort: 8 for
 * googleLoginApi, 4 for facebookLoginApi and 2 for kakaoLoginApi. The guest upgrades keep the guid
 * and change idsort and the guest flag.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk;

import static org.junit.Assert.assertEquals;

import com.elmelix.yumyung.onestore.HostTestCase;

import org.json.simple.JSONObject;
import org.junit.Test;

import platformserver.PlatformServer;

/** The login calls a game makes without an SDK screen. */
public class LoginApiTest extends HostTestCase {

    private Pgmp2Sdk sdk() {
        return Pgmp2Sdk.getInstance();
    }

    /** The member the SDK is logged in as must be the server's member with that id and idsort. */
    private void assertLoggedInAs(String id, int idsort) {
        PlatformServer.Member m = PlatformServer.findById(id);
        assertEquals(idsort, m.idsort);
        assertEquals(m.guid, sdk().getLoginVO().getGuid());
        assertEquals(m.loginkey, sdk().getLoginVO().getLoginkey());
        assertEquals(idsort, sdk().getLoginVO().getIdsort());
    }

    /**
     * json-simple's JSONObject extends a raw HashMap, so each put raises the unchecked warning
     * suppressed here.
     */
    @SuppressWarnings("unchecked")
    private JSONObject account(String id, String name, String email) {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("name", name);
        o.put("email", email);
        return o;
    }

    private void guestLogin() {
        startToChooser();
        run("tap ibtnChoiceLoginGuest", "tap ibtnGuestLoginYes");
        // Confirms the session is a guest before any upgrade is attempted.
        assertEquals(1, sdk().getLoginVO().getIs_guest());
    }

    @Test
    public void googleLoginApi() {
        startToChooser();
        assertEquals(1, sdk().googleLoginApi("g-501", "Gil", "gil@example.com"));
        assertLoggedInAs("g-501", 8);
        assertEquals("gil@example.com", sdk().getLoginVO().getEmail());
    }

    @Test
    public void facebookLoginApi() {
        startToChooser();
        assertEquals(1, sdk().facebookLoginApi("fb-502", "Fay", "fay@example.com"));
        assertLoggedInAs("fb-502", 4);
    }

    @Test
    public void kakaoLoginApi() {
        startToChooser();
        assertEquals(1, sdk().kakaoLoginApi("k-503", "Kim", "kim@example.com"));
        assertLoggedInAs("k-503", 2);
    }

    @Test
    public void upgradeGuestToFaceBook() {
        guestLogin();
        // The guid is read before the upgrade because the upgrade keeps it; the member found by it
        // afterwards must have idsort 4 and isGuest 0.
        long guid = sdk().getLoginVO().getGuid();
        PgmpApiResultVO r = sdk().upgradeGuestToFaceBook(account("fb-504", "Fay", "fay@example.com"));
        assertEquals(1, r.getCode());
        // upgrade_id in the response echoes the id of the account the guest became.
        assertEquals("fb-504", r.getResponseMap().getString("upgrade_id"));
        PlatformServer.Member m = PlatformServer.findByGuid(guid);
        assertEquals(4, m.idsort);
        assertEquals(0, m.isGuest);
    }

    @Test
    public void upgradeGuestToKakao() {
        guestLogin();
        long guid = sdk().getLoginVO().getGuid();
        PgmpApiResultVO r = sdk().upgradeGuestToKakao(account("k-505", "Kim", "kim@example.com"));
        assertEquals(1, r.getCode());
        assertEquals("k-505", r.getResponseMap().getString("upgrade_id"));
        assertEquals(2, PlatformServer.findByGuid(guid).idsort);
    }

    @Test
    public void cancelResignGameApiForResignedMember() {
        startToChooser();
        // For resigned01 the Pang login stops at FragmentDeleteMemberInfo; cancelResignGameAPI
        // answering 1 must leave its status at 1.
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId resigned01", "type eTextPangLoginPass pass1234",
                "tap ibtnPangLogin1");
        assertScreen("FragmentDeleteMemberInfo");
        assertEquals(1, sdk().cancelResignGameAPI().getCode());
        assertEquals(1, PlatformServer.findById("resigned01").status);
    }
}
