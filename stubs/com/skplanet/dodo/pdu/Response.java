// Stand-in for the OneStore IAP SDK's payment answer (com.skplanet.dodo.pdu.Response): result code
// ("0000" = paid), transaction id, receipt and the products paid for. Only test code builds one
// (through the IapPlugin.setStore hook). toString() gives the answer as JSON text.
package com.skplanet.dodo.pdu;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Response {

	public static class Product {
		public String id;
	}

	public static class Result {
		public String code;
		public String txid;
		public String receipt;
		public List<Product> product = new ArrayList<Product>();
	}

	public Result result = new Result();

	@SuppressWarnings("unchecked")
	@Override
	public String toString() {
		JSONObject r = new JSONObject();
		if (result != null) {
			r.put("code", result.code);
			r.put("txid", result.txid);
			r.put("receipt", result.receipt);
			JSONArray products = new JSONArray();
			if (result.product != null) {
				for (Product p : result.product) {
					JSONObject o = new JSONObject();
					o.put("id", p.id);
					products.add(o);
				}
			}
			r.put("product", products);
		}
		JSONObject o = new JSONObject();
		o.put("result", r);
		return o.toJSONString();
	}
}
