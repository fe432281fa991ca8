/*
 * Pay tests run the game's pay, consume and CS-centre steps through run. login(true) puts the app
 * on the market-2 key, so pay goes through IabHelper; login(false) leaves it on the IapPlugin
 * store. Setting a PaidStore with setStore before login makes that store sell, while IabHelper's
 * built-in store never sells. Outcomes are read from callFunc events through calls, from the last
 * kr_sdk log line through lastAgentLog, and from PlatformServer's accepted orders after
 * postToPayServer.
 */
package com.gardetor.android.ui.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elmelix.yumyung.onestore.HostTestCase;
import com.gardetor.android.ui.ProjectConfig;
import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.androidLibs.SubHttpURLObj;
import com.gardetor.android.ui.sdk.pay.util.IabHelper;
import com.skplanet.dodo.IapPlugin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import platformserver.PlatformServer;

/** Pay, consume and replay through MainAgent, for Google (market 2) and OneStore (market 8). */
public class PayTest extends HostTestCase {
    /**
     * Base64 of a JSON object with no, key and mk fields, mk being 2; it is passed to PgpLink.init
     * to put the app under market 2.
     */
    static final String MK2_KEY = Base64.getEncoder().encodeToString(
            "{\"no\":1001,\"key\":\"b7e1c9d4a2f84e6b9c3d5a7f1e2b4c6d\",\"mk\":2}".getBytes(StandardCharsets.UTF_8));
    /**
     * A pay step for gem_100 at 1100, with game data whose amount matches that price.
     */
    static final String PAY = "pay gem_100 1100 {\"zoneId\":\"3\",\"amount\":1100,\"roleId\":\"r7\","
            + "\"roleName\":\"hero\",\"igaworks\":\"gem pack\",\"type\":\"1\"}";
    /**
     * Asks the SDK to consume the pending purchase; the answer shows in lastAgentLog as
     * CompleteConsumeListener() followed by success or fail.
     */
    static final String CONSUME = "callFunc {\"funcName\":\"CallConsumePurchase\"}";

    /** Starts (with an app key of market 2 when google), then a Pang login. */
    private void login(boolean google) {
        host.start();
        // The re-init comes after start and before any login, so the later pay starts IabHelper's
        // purchase screen.
        if (google) PgpLink.init(host.game(), MK2_KEY, "1.0.0", false);
        run("login", "allow", "tap ibtnUseLaw", "tap ibtnPrivacy");
        pangLogin();
    }

    private void pangLogin() {
        run("tap ibtnChoiceLoginPang", "type eTextPangLoginId tester01", "type eTextPangLoginPass pass1234",
                "tap ibtnPangLogin1", "tap ibtnLoginAfterNoticeClose");
    }

    /** The callFunc events named funcName. */
    private List<JSONObject> calls(String funcName) throws Exception {
        // Only events that begin with "callFunc " are parsed; substring(9) skips exactly that
        // nine-character prefix and leaves the JSON, and an event without a funcName makes
        // getString throw JSONException.
        List<JSONObject> found = new ArrayList<>();
        for (String e : events()) {
            if (!e.startsWith("callFunc ")) continue;
            JSONObject o = new JSONObject(e.substring(9));
            if (funcName.equals(o.getString("funcName"))) found.add(o);
        }
        return found;
    }

    /** The last thing MainAgent logged (its pay listener only logs fail and consume answers). */
    private String lastAgentLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("kr_sdk");
        // If nothing was logged under kr_sdk, logs.get(-1) throws IndexOutOfBoundsException.
        return logs.get(logs.size() - 1).msg;
    }

    /** What the game server would do: POST payServerAuthData to sdkPayUrl. */
    private String postToPayServer(JSONObject purchase) throws Exception {
        // Both fields must be present in the event JSON, or getString throws before anything is
        // sent; the request uses a 5000 timeout.
        return new SubHttpURLObj().sendPostBody(purchase.getString("sdkPayUrl"), 5000, "PGP",
                purchase.getString("payServerAuthData"));
    }

    private void resolveInCSCenter() {
        // Used after a purchase was left unconsumed; tests expect the resign tap to produce one
        // more NotCompleteConsumeListener event.
        run("callFunc {\"funcName\":\"openCSCenterAcitivity\"}", "tap ibtnCSCenterResignGame");
    }

    @Test
    public void oneStoreUnpaidPayFailsAndConsumeAnswers() throws Exception {
        login(false);
        run(PAY);
        // Without the market-2 key, the current store type is expected to be onestore_rel.
        assertEquals("onestore_rel", Pgmp2Plugin.getInstance().getCurStoreType());
        assertEquals("PurchaseFailListener()fail", lastAgentLog());
        // After the failed pay nothing is left pending, so isCompleteConsume is already true and
        // the consume that follows answers success.
        assertTrue(Pgmp2Plugin.getInstance().isCompleteConsume());
        run(CONSUME);
        assertEquals("CompleteConsumeListener()success", lastAgentLog());
    }

    @Test
    public void googleUnpaidPayFailsAndClosesPayAct() throws Exception {
        login(true);
        run(PAY);
        // IabHelper starts its purchase screen as an external ACTION_PURCHASE intent; the result
        // coming back delivers the user-cancelled answer (response 1), which the agent logs as a
        // fail.
        assertEvent("external " + IabHelper.ACTION_PURCHASE);
        assertEquals("PurchaseFailListener()fail", lastAgentLog());
        assertSame(host.game(), host.top());
        run(CONSUME);
        // Unlike the no-key case, consume here is expected to fail; IabHelper.consumeAsync answers
        // ITEM_NOT_OWNED for any purchase that is not in owned.
        assertEquals("CompleteConsumeListener()fail", lastAgentLog());
    }

    @Test
    public void googleBillingUnavailableFailsThePurchaseAndClosesPayAct() throws Exception {
        // Set before login, so startSetup answers 3 and setupDone stays false; the pay is still
        // expected to fail and hand the top back to the game.
        IabHelper.setSetupResponse(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
        login(true);
        run(PAY);
        assertEquals("PurchaseFailListener()fail", lastAgentLog());
        assertSame(host.game(), host.top());
    }

    @Test
    public void paidPurchaseWhoseOrderLacksTheAmountStillReachesTheGame() throws Exception {
        IabHelper.setStore(new PaidStore("GPA.1003"));
        login(true);
        // The game data has no amount, yet the success event must still carry product_id gem_100.
        run("pay gem_100 1100 {\"zoneId\":\"3\",\"roleId\":\"r7\"}");
        assertEquals("gem_100", calls("PurchaseSuccessListener").get(0).getString("product_id"));
    }

    @Test
    public void googlePaidPurchaseIsAcceptedOnceAndConsumed() throws Exception {
        PaidStore store = new PaidStore("GPA.1001");
        IabHelper.setStore(store);
        login(true);
        run(PAY);
        // A paid flow also closes the pay activity and leaves the game on top.
        assertSame(host.game(), host.top());
        JSONObject paid = calls("PurchaseSuccessListener").get(0);
        assertEquals(ProjectConfig.SDK_PGMP_API_HOST + "/payserver/auth/google/release/"
                + host.game().getPackageName(), paid.getString("sdkPayUrl"));
        // Posting the auth data as the game server would is answered with api_result 1 and stored
        // as an accepted order carrying GPA.1001.
        assertEquals("{\"api_result\":1}", postToPayServer(paid));
        assertTrue(PlatformServer.acceptedOrders().get(0).toString().contains("GPA.1001"));
        run(CONSUME);
        assertEquals("CompleteConsumeListener()success", lastAgentLog());
        // After consume, IabHelper no longer owns gem_100, so the store is asked again (sold
        // becomes 2), but the repeated order id GPA.1001 must not produce a second success event.
        run(PAY);   // the store answers the same order again
        assertEquals(2, store.sold);
        assertEquals(1, calls("PurchaseSuccessListener").size());
    }

    @Test
    public void googleUnconsumedPurchaseIsReportedAgain() throws Exception {
        IabHelper.setStore(new PaidStore("GPA.1002"));
        login(true);
        // Buying without consuming leaves gem_100 in IabHelper's owned map, which
        // queryInventoryAsync lists, so the game is expected to receive NotCompleteConsumeListener
        // after logging in again.
        run(PAY, "logout", "login", "tap ibtnLoginAfterNoticeClose");
        JSONObject replayed = calls("NotCompleteConsumeListener").get(0);
        assertEquals("gem_100", replayed.getString("product_id"));
        assertEquals("{\"api_result\":1}", postToPayServer(replayed));
        resolveInCSCenter();
        assertEquals(2, calls("NotCompleteConsumeListener").size());
    }

    @Test
    public void oneStorePaidPurchaseIsAcceptedOnceAndConsumed() throws Exception {
        PaidStore store = new PaidStore("ONE.2001");
        IapPlugin.setStore(store);
        login(false);
        run(PAY);
        JSONObject paid = calls("PurchaseSuccessListener").get(0);
        // For the IapPlugin store, the pay URL ends in OA00700001 instead of the package name.
        assertEquals(ProjectConfig.SDK_PGMP_API_HOST + "/payserver/auth/onestore/release/OA00700001",
                paid.getString("sdkPayUrl"));
        assertEquals("{\"api_result\":1}", postToPayServer(paid));
        // The refused pay never reaches the store, which is why modes ends with only two entries.
        run(PAY);   // refused while the purchase is unconsumed
        assertTrue(lastAgentLog().startsWith("UnConsumePurchaseListener()"));
        run(CONSUME, PAY);
        // The two store calls are the first pay and the pay after CONSUME, and only the first one
        // produced a success event, because both carry order ONE.2001.
        assertEquals(2, store.modes.size());
        assertEquals(1, calls("PurchaseSuccessListener").size());
    }

    @Test
    public void oneStoreUnconsumedPurchaseIsReportedAtNextStartAndOnResolve() throws Exception {
        IapPlugin.setStore(new PaidStore("ONE.2002"));
        login(false);
        run(PAY);
        freshProcess();     // the app's next start: a new process, logging in again
        // A different order id for the new process's store keeps the earlier unconsumed ONE.2002
        // purchase apart from any new sale.
        IapPlugin.setStore(new PaidStore("ONE.2003"));
        host.start();
        run("login");
        pangLogin();
        assertEquals(1, calls("NotCompleteConsumeListener").size());
        run(PAY);
        resolveInCSCenter();
        // The pay and the CS-centre resign together raise the count from the one reported at start
        // to 2.
        assertEquals(2, calls("NotCompleteConsumeListener").size());
    }

    @Test
    public void oneStoreDevPayUsesTheDevelopmentStore() throws Exception {
        // Option 1 switches pay to the "development" mode, which PaidStore records; the server
        // still accepts the resulting auth data.
        PlatformServer.setOption("google_api_json", "onestore_is_dev_pay", 1);
        PaidStore store = new PaidStore("ONE.2004");
        IapPlugin.setStore(store);
        login(false);
        run(PAY);
        assertEquals("[development]", store.modes.toString());
        assertEquals("{\"api_result\":1}", postToPayServer(calls("PurchaseSuccessListener").get(0)));
    }
}
