/*
 * Holds store-type names and the static purchase state shared with PayAct, and reads Google
 * billing settings out of the SDK's game init data. Each getter pulls the Google API map from the
 * InitGameVO held by Pgmp2Sdk, so it returns useful values only after that init data has been
 * loaded. A missing object or an empty map yields an empty string or null, and exceptions are
 * caught and logged rather than thrown.
 */
package com.gardetor.android.ui.sdk.pay;

import com.gardetor.android.ui.fororo.core.lib.DataMap;
import com.gardetor.android.ui.fororo.core.lib.SimpleJSONUtils;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class PayConstants {
    /**
     * PayAct compares curStoreType against these strings, and CallAndroidInit is given the literal
     * that matches the Google type.
     */
    public static final String STORE_TYPE_GOOGLE_PLAY  			= "google";
    public static final String STORE_TYPE_ONESTORE_DEV 			= "onestore_dev";
    public static final String STORE_TYPE_ONESTORE_REAL = "onestore_rel";
    public static boolean isUseCallConsumePurchaseForTest = true;

    /**
     * Order id of the purchase most recently handed to PurchaseSuccessListener; PayAct skips a
     * purchase whose non-empty order id equals it. Being static, it persists across PayAct
     * instances for the life of the process.
     */
    protected static String beforePurchaseInfoOrderId = null;
    /**
     * JSON of the last successful purchase, which PayAct sends again when a replay of the latest
     * purchase is requested.
     */
    protected static JSONObject saveLatestPurchaseInfo = null;
    protected static boolean isLatestPurchaseInfo_Call_PurchaseSuccessListener = false;

    /**
     * @return 게임 초기화 정보의 Google API 설정에 있는 base64 공개키 (없으면 빈 문자열)
     */
    public static String getGoogleBase64EncodedPublicKey() {
        String encodedPublicKey = "";
        String key_name = "";
        try {
            InitGameVO gameVO = Pgmp2Sdk.getInstance().getInitGameVO();
            if (gameVO != null) {
                // A null or empty Google API map leaves the key as the empty string, which PayAct
                // then hands to the billing helper.
                if (gameVO.getGoogleApiMap() != null && gameVO.getGoogleApiMap().size() > 0) {
                    key_name = "base64EncodedPublicKey";
                    encodedPublicKey = gameVO.getGoogleApiMap().getString(key_name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encodedPublicKey;
    }

    /**
     * @return 게임 초기화 정보의 in_app_product_list에 있는 상품 ID 리스트 (없으면 null)
     */
    public static List<String> getGoogleInAppProducts() {
        List<String> product_ids = null;
        try {
            InitGameVO gameVO = Pgmp2Sdk.getInstance().getInitGameVO();

            if (gameVO != null && gameVO.getGoogleApiMap() != null) {
                if ( gameVO.getGoogleApiMap().size() > 0) {
                    String key_name = "in_app_product_list";
                    String in_app_product_list = gameVO.getGoogleApiMap().getString(key_name);

                    // in_app_product_list is a JSON array string, and each element's "id" is
                    // collected in order: [{"id":"a"},{"id":"b"}] gives [a, b]. An empty array
                    // returns null rather than an empty list.
                    List<DataMap> in_app_product_listmap = SimpleJSONUtils.castJSONArrayToListMap(in_app_product_list);
                    if (in_app_product_listmap != null) {
                        if (in_app_product_listmap.size() > 0) {
                            product_ids = new ArrayList<String>();

                            for (int i = 0; i < in_app_product_listmap.size(); i++) {
                                product_ids.add(((DataMap) in_app_product_listmap.get(i)).getString("id"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product_ids;
    }

    public static String getPaymentPhoneNum(){
        return "000-0000-0000";
    }

    public static String getOneStoreAppId()
    {
        String one_app_id = "";
        try
        {
            InitGameVO gameVO = Pgmp2Sdk.getInstance().getInitGameVO();

            // The OneStore app id is read from the same Google API map as the Google keys, under
            // "onestore_appid"; an absent or empty map yields an empty string.
            if ((gameVO != null) && (gameVO.getGoogleApiMap() != null) &&
                    (gameVO.getGoogleApiMap().size() > 0))
            {
                one_app_id = gameVO.getGoogleApiMap().getString("onestore_appid");
            }
            return one_app_id;
        }
        catch (Exception e)
        {
            e.printStackTrace(); }
        return one_app_id;
    }
}
