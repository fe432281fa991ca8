package com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask;

import android.os.AsyncTask;

import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.SdkConst;

/**
 * One root API call, made before a netkey exists (init_game; netdata is null):
 * GET <host>/pgp/pgmp/api/<apiName>?&appdata=..
 * The result is the raw reply text (null or "" = no reply) for Pgmp2Sdk.apiResponseToJSONObject.
 */
public class RootApiAsyncTask extends AsyncTask<Void, Void, String> {

    String apiName = null;                // api name (ex. "auto_login.jsp")
    String appdata = null;                // 암호화된 appdata
    String netdata = null;                // 암호화된 netdata

    public RootApiAsyncTask(String pgmpApiName, String appdata, String netdata) {
        this.apiName = pgmpApiName;
        this.appdata = appdata;
        this.netdata = netdata;
    }

    @Override
    protected String doInBackground(Void... arg0) {// 실체 background의 작업 실행
        String ret = "";
        // 취소상태엔 작업 불필요
        if (false == isCancelled()) {
            ret = Pgmp2Sdk.getInstance().getResponseData(SdkConst.DIRNAME_API + "/" + apiName, appdata, netdata);
        }
        return ret;
    }

}
