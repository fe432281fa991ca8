/*
 * Checks DialogBoxUtils' dialogs and AppUtils.getBitMapFromUri on a bare Robolectric activity that
 * is built fresh before each test. Each dialog is reached through ShadowDialog's latest dialog;
 * its buttons are clicked and the main looper idled so their actions run before the checks.
 */
package com.gardetor.android.ui.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Looper;

import com.gardetor.android.ui.sdk.androidLibs.DialogBoxUtils;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dialogs and the content-URI image loading that the SDK's screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
    private Activity activity;
    private final DialogBoxUtils dialogs = DialogBoxUtils.getInstance();

    @Before
    public void screen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Fails unless the latest dialog is showing, so every check works on a dialog that is actually
     * up.
     */
    private AlertDialog shown() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private void press(int button) {
        shown().getButton(button).performClick();
        // Idling runs the work the click posted to the main looper before the test looks at the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity (or, built on the application, the application's base) under the shown dialog. */
    private Context owner() {
        Context c = shown().getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c;
    }

    @Test
    public void dialogsBelongToTheActivityTheyAreShownOn() {
        dialogs.networkWarningDialogBox(activity, true);
        assertSame(activity, owner());
        dialogs.showConfirmDialogBox(activity, "confirm");
        assertSame(activity, owner());
    }

    @Test
    public void finishOnNoKeepsTheScreenOnYes() {
        dialogs.showConfirmDialogBoxAndFinishNo(activity, "leave?", Activity.RESULT_CANCELED);
        press(AlertDialog.BUTTON_POSITIVE);
        // Yes leaves the activity open; only No finishes it.
        assertFalse(activity.isFinishing());
        dialogs.showConfirmDialogBoxAndFinishNo(activity, "leave?", Activity.RESULT_CANCELED);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesToASettingsScreenTheDeviceLacksKeepsRunning() {
        // With checkActivities on, starting an activity that nothing resolves throws, as it would
        // on a device without that settings screen; Yes must still leave the activity running.
        shadowOf(activity.getApplication()).checkActivities(true);
        dialogs.showConfirmDialogBox(activity, "tethering?", dialogs.yesActionCodeToTetherSettings, -999);   // no: no action
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void imageFromContentUriClosesItsStream() {
        // A one-element array lets the anonymous stream record that close was called.
        final boolean[] closed = {false};
        Uri uri = Uri.parse("content://pictures/1");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        // The three bytes are not an image; the call is checked only for closing the stream it
        // opened.
        AppUtils.getBitMapFromUri(activity, uri);
        assertTrue(closed[0]);
    }
}
