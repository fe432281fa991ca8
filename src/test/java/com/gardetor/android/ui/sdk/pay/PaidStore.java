/*
 * Counts each sale in sold, a counter shared by buy and pay, and records each pay mode in modes,
 * so tests can tell how many times a store was actually asked.
 */
package com.gardetor.android.ui.sdk.pay;

import com.gardetor.android.ui.sdk.pay.util.IabHelper;
import com.gardetor.android.ui.sdk.pay.util.Purchase;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.helper.PaymentParams;
import com.skplanet.dodo.pdu.Response;

import java.util.ArrayList;
import java.util.List;

/** Test-side store answer for both billing stand-ins: every purchase is paid, under the order id set here. */
class PaidStore implements IabHelper.Store, IapPlugin.Store {
    /**
     * Every purchase and response reuses this one order id, so a second sale reaches the SDK as
     * the same order again.
     */
    final String orderId;
    final List<String> modes = new ArrayList<>();
    int sold = 0;

    PaidStore(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public Purchase buy(String sku, String payload) {
        // sold is raised before it is used, so the first token is token-1; IabHelper.consumeAsync
        // removes an owned purchase only when its token matches.
        sold++;
        return new Purchase(sku, orderId, "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\"}", payload, "token-" + sold);
    }

    @Override
    public Response pay(String mode, PaymentParams params) {
        modes.add(mode);
        Response r = new Response();
        r.result.code = "0000";
        r.result.txid = orderId;
        // The receipt number is the sale count after this call, so the first pay gives receipt-1.
        r.result.receipt = "receipt-" + (++sold);
        Response.Product p = new Response.Product();
        p.id = params.getProductId();
        r.result.product.add(p);
        return r;
    }
}
