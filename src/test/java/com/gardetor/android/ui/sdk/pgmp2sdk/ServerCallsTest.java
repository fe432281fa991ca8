/*
 * Logs in as tester01 through the Pang form, then makes the Pgmp2Sdk calls a game or its server
 * depends on: check-token by param and by full URL, pay-server auth, and level rewards. Each test
 * then checks PlatformServer's record of what arrived.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmelix.yumyung.onestore.HostTestCase;
import com.gardetor.android.ui.ProjectConfig;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.CheckTokenParamVO;

import org.json.simple.JSONObject;
import org.junit.Test;

import platformserver.PlatformServer;

/** Calls a game or its server makes to the SDK for a logged-in member. */
public class ServerCallsTest extends HostTestCase {

    private Pgmp2Sdk sdk() {
        return Pgmp2Sdk.getInstance();
    }

    private void pangLogin() {
        startToChooser();
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId tester01", "type eTextPangLoginPass pass1234",
                "tap ibtnPangLogin1", "tap ibtnLoginAfterNoticeClose");
        // Confirms the game saw its login event with an accountID before any server call below.
        assertEvent("login accountID=");
    }

    @Test
    public void checkTokenByNameAndByFullUrl() {
        pangLogin();
        CheckTokenParamVO vo = sdk().getServerApiCheckTokenParamVO();
        String param = sdk().getServerApiCheckTokenParam();
        String url = sdk().getServerApiCheckTokenFullURL(vo);
        assertTrue(url, url.startsWith(ProjectConfig.SDK_PGMP_API_HOST + "/pgp/pgmp/api/server/check_token.jsp?appdata="));
        // Mode 0 takes the bare param and mode 1 the full URL; each answers 1 while the session is
        // valid and reaches check_token.jsp once, giving two requests in total.
        assertEquals(1, sdk().testServerCheckToken(0, param));
        assertEquals(1, sdk().testServerCheckToken(1, url));
        assertEquals(2, PlatformServer.requests().stream().filter("server/check_token.jsp"::equals).count());

        run("callFunc {\"funcName\":\"openLogoutActivity\"}", "tap ibtnLogoutYes");
        // After logout the same URL must no longer answer 1, so the token only holds for the
        // session.
        assertFalse(sdk().testServerCheckToken(1, url) == 1);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void payServerAcceptsAuthData() {
        pangLogin();
        String url = sdk().getPayServerURL();
        assertEquals(ProjectConfig.SDK_PGMP_API_HOST + "/payserver/auth/onestore/release/OA00700001", url);

        JSONObject purchase = new JSONObject();
        purchase.put("product_id", "gem_100");
        purchase.put("orderId", "ORDER-1");
        purchase.put("receipt_json", "{}");
        // Builds the body for role hero, zone zone1 and price "1100", then sends it with market 8,
        // the current package and OA00700001; the server keeps the order id and tester01's guid.
        String body = sdk().getPayServerAuthData(purchase, "hero", "zone1", "1100", 2, 1);
        assertEquals(1, sdk().payServerAuthAPI(body, 8, sdk().getAppInfoVO().getCurPackageName(), "OA00700001"));

        JSONObject order = PlatformServer.acceptedOrders().get(0);
        assertEquals("ORDER-1", ((JSONObject) order.get("payinfo")).get("orderId"));
        // gameinfo.guid is widened through Number, so either Integer or Long parsing compares
        // equal.
        assertEquals(PlatformServer.findById("tester01").guid, ((Number) ((JSONObject) order.get("gameinfo")).get("guid")).longValue());
    }

    @Test
    public void characterLevelGetsItsProduct() {
        pangLogin();
        // Level 10 grants LV10_BOX to the member and removes it from the login record's level
        // product list, while LV20_BOX stays for a later level.
        assertEquals(1, sdk().sendCharacterLevel(10, "hero").getCode());
        assertTrue(PlatformServer.findById("tester01").givenProducts.contains("LV10_BOX"));
        String left = sdk().getLoginVO().getLevel_product_json().toJSONString();
        assertFalse(left, left.contains("LV10_BOX"));
        assertTrue(left, left.contains("LV20_BOX"));
    }
}
