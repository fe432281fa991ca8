package com.gardetor.android.ui.sdk.pgmp2sdk.AsyncTask;

import android.os.AsyncTask;

import com.gardetor.android.ui.fororo.core.lib.HttpURLObj;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;

public class ServerApiAsyncTask extends AsyncTask<Void, Integer, String> {
    /**
     * The SDK singleton is fetched when the task object is created, not when it runs.
     */
    Pgmp2Sdk pgmp2Sdk = Pgmp2Sdk.getInstance();

    int taskType = 0;                    // Async작업 초기변수
    String apiName = null;                // server api name
    String queryString = null;            // parameter
    String fullURL = null;                // full URL

    // taskType 0 : 서버 api 이름과 parameter 로 요청
    public ServerApiAsyncTask(String pgmpApiName, String postParamQueryStr) {
        // Only apiName and queryString are set here; fullURL stays null.
        taskType = 0;                        // 서버의 json data 요청 작업시
        apiName = pgmpApiName;
        queryString = postParamQueryStr;
    }

    public ServerApiAsyncTask(String fullUrl) {
        taskType = 1;                        // full URL 요청 작업시
        fullURL = fullUrl;
    }

    @Override
    protected void onPreExecute() {// 백그라운드 실행 전 미리 실행 된다.... 초기화...
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... arg0) {// 실체 background의 작업 실행
        String ret = "";
        // Cancellation is checked once, before the request starts. A task cancelled first returns
        // "" without any network call.
        if (false == isCancelled()) {
            // 취소상태엔 작업 불필요 ===============================
            switch (taskType) {
                case 0:
                    String cgiUrl = "pgmp/api/server/" + apiName;
                    ret = pgmp2Sdk.getServerResponseData(cgiUrl, queryString);
                    break;
                case 1:
                    HttpURLObj httpURLUtils = new HttpURLObj();
                    // Uses 30000 ms when there is no SDK instance.
                    final int connectTimeout = (pgmp2Sdk != null) ? pgmp2Sdk.getConnectTimeout() : 30000;
                    ret = httpURLUtils.read(fullURL, "PGP", connectTimeout);
                    break;
            }
            // 취소상태엔 작업 불필요 ===============================
        }
        return ret;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {// 작업의 진행도 표시 할 때 사용

    }

    @Override
    protected void onPostExecute(String result) {
        cancel(true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
