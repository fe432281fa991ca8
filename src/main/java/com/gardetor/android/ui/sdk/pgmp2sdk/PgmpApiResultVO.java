package com.gardetor.android.ui.sdk.pgmp2sdk;

import com.gardetor.android.ui.fororo.core.lib.DataMap;

/**
 * Result of one platform API call: api_result code, api_result_msg, the decoded reply map
 * (null = no reply) and the screen to open next (0 = none).
 */
public class PgmpApiResultVO {

	private int code;		// api_result (0: 응답 없음)
	private String message = "";		// api_result_msg
	private DataMap responseMap;		// 응답 데이터 (null: 응답 없음)
	private int openType;		// 다음에 열 화면 코드 (0: 없음)

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public DataMap getResponseMap() {
		return responseMap;
	}

	public void setResponseMap(DataMap responseMap) {
		this.responseMap = responseMap;
	}

	public int getOpenType() {
		return openType;
	}

	public void setOpenType(int openType) {
		this.openType = openType;
	}
}
