package com.gardetor.android.ui.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;

/**
 * Quick menu: one small "메뉴" button laid over the game activity's content. Tapping it opens the
 * CS centre. Shown and hidden by PgpLink (option android_use_quickmenu, position
 * android_quickmenu_show_pos).
 */
public class WidgetMenu {
    private static class Singleton {
        private static final WidgetMenu instance = new WidgetMenu();
    }

    // 위치: 1 좌상단, 2 우상단, 3 좌하단, 4 우하단 (그 외는 좌상단)
    public static final int POS_TOP_LEFT = 1;
    public static final int POS_TOP_RIGHT = 2;
    public static final int POS_BOTTOM_LEFT = 3;
    public static final int POS_BOTTOM_RIGHT = 4;

    private static final int MARGIN_DP = 8;

    private Button btnMenu = null;

    private WidgetMenu() {}

    public static WidgetMenu getInstance() {
        return Singleton.instance;
    }

    /**
     * Adds the button to PgpLink.getCurAct()'s content view; a button already shown is replaced.
     */
    public void show(int pos) {
        Activity activity = PgpLink.getCurAct();
        if (activity == null) {
            return;
        }
        hide();

        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }

        Button button = new Button(activity);
        button.setId(PgpLink.getResourceId("pgmpsdk_widget_menu"));
        button.setText("메뉴");
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.argb(0xB0, 0x33, 0x33, 0x33));
        button.setMinWidth(0);
        button.setMinHeight(0);
        button.setMinimumWidth(0);
        button.setMinimumHeight(0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pgmp2Sdk.getInstance().openCSCenterAcitivity();
            }
        });

        int gravity;
        switch (pos) {
            case POS_TOP_RIGHT:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case POS_BOTTOM_LEFT:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case POS_BOTTOM_RIGHT:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        int margin = (int) AppUtils.convertDpToPixel(MARGIN_DP, activity);
        params.setMargins(margin, margin, margin, margin);

        content.addView(button, params);
        btnMenu = button;
    }

    /**
     * Removes the button if it is shown.
     */
    public void hide() {
        if (btnMenu != null) {
            if (btnMenu.getParent() instanceof ViewGroup) {
                ((ViewGroup) btnMenu.getParent()).removeView(btnMenu);
            }
            btnMenu = null;
        }
    }
}
