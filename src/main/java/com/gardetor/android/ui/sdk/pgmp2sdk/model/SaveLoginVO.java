package com.gardetor.android.ui.sdk.pgmp2sdk.model;

/**
 * The login saved on the device (guid, loginkey) for auto login.
 */
public class SaveLoginVO {

	private long saveGuid;
	private String saveLoginkey;

	public long getSaveGuid() {
		return saveGuid;
	}

	public void setSaveGuid(long saveGuid) {
		this.saveGuid = saveGuid;
	}

	public String getSaveLoginkey() {
		return saveLoginkey;
	}

	public void setSaveLoginkey(String saveLoginkey) {
		this.saveLoginkey = saveLoginkey;
	}
}
