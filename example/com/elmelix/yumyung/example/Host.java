package com.elmelix.yumyung.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elmelix.yumyung.onestore.MainAgent;
import com.pellalix.android.ActivityManager;
import com.pellalix.channel.ChannelAgent;
import com.pellalix.channel.LoginData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platformserver.PlatformServer;

/**
 * Plays the channel host's part (and Android's): it owns the game activity, loads MainAgent, takes the
 * host's calls and the player's actions one per line, launches each activity the SDK starts, hands
 * activity results back, and after each line reports the triggered events and the screen on top.
 */
public class Host {

    /** One activity launched for the SDK, above the host's game activity. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        int requestCode;
        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
        Activity activity() { return controller.get(); }
    }

    public final MainAgent agent = new MainAgent();
    /** Events the agent triggered, in order, since the host started ("login ...", "callFunc ..."). */
    public final List<String> events = new ArrayList<>();
    public final List<String> toasts = new ArrayList<>();
    private final List<Screen> stack = new ArrayList<>();
    private Activity game;
    private int toastCount = 0;
    private final Set<Object> sendersAnswered = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Starts the platform-server stand-in and the game activity, then MainAgent.onCreate and initialize. */
    public Host start() {
        PlatformServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.setActivity(game);
        agent.setEventReceiver(new ChannelAgent.EventReceiver() {
            public void onInitialized(boolean ok) { events.add("initialized " + ok); }
            public void onLogin(LoginData d) {
                events.add("login accountID=" + d.getAccountID() + " token=" + d.getToken()
                        + " userName=" + d.getUserName() + " timeStamp=" + d.getTimeStamp());
            }
            public void onLogout() { events.add("logout"); }
            public void onCallFunc(String json) { events.add("callFunc " + json); }
        });
        agent.onCreate(null);
        pump();
        agent.initialize();
        pump();
        return this;
    }

    public Activity game() { return game; }

    /** The activity on top, or the game activity when the SDK shows none. */
    public Activity top() {
        return stack.isEmpty() ? game : stack.get(stack.size() - 1).activity();
    }

    /** Runs one line of the script. */
    public void exec(String line) {
        String[] w = line.trim().split("\\s+", 2);
        String cmd = w[0];
        String arg = w.length > 1 ? w[1] : "";
        switch (cmd) {
            case "login": agent.login(arg); break;
            case "logout": agent.logout(arg); break;
            case "pay": {
                // pay <productID> <amount> <order JSON>
                String[] p = arg.split("\\s+", 3);
                agent.pay("", p[2], p[0], Double.parseDouble(p[1]));
                break;
            }
            case "callFunc": agent.callFunc(arg); break;
            case "reportLevelUp": agent.reportLevelUp(arg); break;
            case "reportLoginRole": agent.reportLoginRole(arg); break;
            case "exit": agent.exit(); break;
            case "onResume": agent.onResume(); break;
            case "onPause": agent.onPause(); break;
            case "tap": find(arg).performClick(); break;
            case "type": {
                String[] p = arg.split("\\s+", 2);
                ((EditText) find(p[0])).setText(p.length > 1 ? p[1] : "");
                break;
            }
            case "back": back(); break;
            case "allow": answerPermissions(true); break;
            case "deny": answerPermissions(false); break;
            default: throw new IllegalArgumentException("unknown command: " + cmd);
        }
        pump();
    }

    /** Runs the main looper and launches/finishes activities until nothing changes. */
    public void pump() {
        int quiet = 0;
        for (int i = 0; i < 2000 && quiet < 3; i++) {
            boolean changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = stack.size() - 1; j >= 0; j--) {
                Screen s = stack.get(j);
                if (s.activity().isFinishing()) {
                    stack.remove(j);
                    finish(s);
                    changed = true;
                }
            }
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(game).getNextStartedActivityForResult()) != null) {
                launch(started.intent, started.requestCode);
                changed = true;
            }
            if (answerIntentSenders()) changed = true;
            if (changed) {
                quiet = 0;
            } else {
                // An AsyncTask still working in the background will post its result to the main looper.
                ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
                quiet = (pool.getActiveCount() + pool.getQueue().size() > 0) ? 0 : quiet + 1;
                try { Thread.sleep(15); } catch (InterruptedException e) { break; }
            }
        }
        int count = ShadowToast.shownToastCount();
        if (count > toastCount) {
            toasts.add(ShadowToast.getTextOfLatestToast());
            toastCount = count;
        }
    }

    /**
     * An activity's startIntentSenderForResult (a store's purchase screen, say) is known per activity:
     * nothing here answers it, so the activity that asked gets RESULT_CANCELED, once per request.
     */
    private boolean answerIntentSenders() {
        boolean answered = false;
        List<Activity> asking = new ArrayList<>();
        asking.add(game);
        for (Screen s : stack) asking.add(s.activity());
        for (Activity a : asking) {
            ShadowActivity.IntentSenderRequest r = shadowOf(a).getLastIntentSenderRequest();
            if (r == null || !sendersAnswered.add(r)) continue;
            if (a == game) agent.onActivityResult(r.requestCode, Activity.RESULT_CANCELED, null);
            else shadowOf(a).callOnActivityResult(r.requestCode, Activity.RESULT_CANCELED, null);
            answered = true;
        }
        return answered;
    }

    private void launch(Intent intent, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the player answers it with allow / deny
        }
        if (intent.getComponent() == null) {
            // Nothing here answers an implicit intent (Play Games screens, browsers, the Play store).
            events.add("external " + intent.getAction() + " " + (intent.getData() != null ? intent.getData() : ""));
            if (requestCode >= 0) agent.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int j = stack.size() - 1; j >= 0; j--) {
                // Android skips activities that are already finishing.
                if (stack.get(j).activity().getClass() != cls || stack.get(j).activity().isFinishing()) continue;
                while (stack.size() > j + 1) {
                    Screen above = stack.remove(stack.size() - 1);
                    above.activity().finish();
                    finish(above);
                }
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    stack.get(j).controller.newIntent(intent);
                    return;
                }
                Screen old = stack.remove(j);
                old.activity().finish();
                finish(old);
                break;
            }
        }
        stack.add(new Screen(Robolectric.buildActivity(cls, intent).setup(), requestCode));
    }

    private void finish(Screen s) {
        Activity a = s.activity();
        ShadowActivity sa = shadowOf(a);
        s.controller.pause().stop().destroy();
        if (s.requestCode >= 0) {
            // Every activity the SDK starts for a result is started from the game activity, whose
            // results the host hands to the plug-in.
            agent.onActivityResult(s.requestCode, sa.getResultCode(), sa.getResultIntent());
        }
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return (d != null && d.isShowing()) ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        if (d != null) return d.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    /** A view by its id name: the app's ids first, then the framework's (button1 = a dialog's OK). */
    public View find(String name) {
        Activity a = top();
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        if (id == 0) id = a.getResources().getIdentifier(name, "id", "android");
        View v = id == 0 ? null : root().findViewById(id);
        if (v == null && dialog() instanceof AlertDialog) {
            AlertDialog ad = (AlertDialog) dialog();
            if (name.equals("button1")) v = ad.getButton(AlertDialog.BUTTON_POSITIVE);
            if (name.equals("button2")) v = ad.getButton(AlertDialog.BUTTON_NEGATIVE);
        }
        if (v == null) throw new IllegalArgumentException("no view " + name + " on " + screenName());
        return v;
    }

    private void back() {
        Dialog d = dialog();
        if (d != null) {
            d.onBackPressed();
            return;
        }
        Activity a = top();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest req = shadowOf(top()).getLastRequestedPermission();
        if (req == null) throw new IllegalStateException("no permission request on " + screenName());
        int[] results = new int[req.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        top().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
    }

    /** The screen on top: its activity, and for SDK screens the fragment shown in it. */
    public String screenName() {
        if (dialog() != null) return "dialog";
        Activity a = top();
        String name = a.getClass().getSimpleName();
        Fragment f = null;
        int place = a.getResources().getIdentifier("pgmpsdk_fragment_place", "id", a.getPackageName());
        if (place != 0) f = a.getFragmentManager().findFragmentById(place);
        return f != null ? name + "/" + f.getClass().getSimpleName() : name;
    }

    /** The texts and buttons the screen on top shows. */
    public String screen() {
        StringBuilder sb = new StringBuilder(screenName());
        describe(root(), sb);
        return sb.toString();
    }

    private void describe(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() > 0) {
            try { id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = ""; }
        }
        if (v instanceof WebView) {
            sb.append("\n  web ").append(id).append(": ").append(shadowOf((WebView) v).getLastLoadedUrl());
            return;
        }
        if (v instanceof EditText) {
            sb.append("\n  field ").append(id).append(": ").append(((EditText) v).getText());
        } else if (v instanceof Button) {
            sb.append("\n  button ").append(id).append(": ").append(((Button) v).getText());
        } else if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append("\n  text: ").append(t.toString().replace('\n', ' '));
        } else if (v instanceof ImageButton) {
            sb.append("\n  button ").append(id).append(": ").append(v.getContentDescription());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), sb);
        }
    }
}
