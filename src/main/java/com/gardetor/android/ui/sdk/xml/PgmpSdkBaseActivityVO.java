package com.gardetor.android.ui.sdk.xml;

/**
 * Result of PgmpSdkBaseActivity.executeFragment: whether a fragment was chosen for the type, and
 * whether the shown fragment's back handler asked the activity to finish.
 */
public class PgmpSdkBaseActivityVO {
	
	private boolean			isFragment			= false;	// 표시할 Fragment 선택 유무
	private boolean			isBackPress			= false;	// 백버튼 처리 후 종료 유무
	
	public PgmpSdkBaseActivityVO() {
	}
	
	public boolean isFragment() {
		return isFragment;
	}
	
	public void setFragment(boolean isFragment) {
		this.isFragment = isFragment;
	}
	
	public boolean isBackPress() {
		return isBackPress;
	}
	
	public void setBackPress(boolean isBackPress) {
		this.isBackPress = isBackPress;
	}
}
