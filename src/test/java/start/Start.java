/*
 * The start (the host's part of a run, not the app's): runs the app under Robolectric from its
 * launcher with the stand-in servers up, opens each activity the app starts, then hands the game
 * script's events (one per line: the event name, a space, its JSON) to JsbBridge as the engine
 * would. It prints each screen and dialog that opens, each screen that closes, each toast, and
 * each message sent back to script. Lines "type <view> <text>", "press <view>" and
 * "press <list> <n>" are the user's input on the top window (see input). A screen started for a
 * result hands it back to its caller when it closes. Arguments: an events file (standard input if
 * none) and settings as key=value:
 * channel=<properties channel> (put in an APK META-INF/dalritor_dlapp.properties, which the app
 * reads before its asset), CHANEL_NAME=<union channel> (the manifest meta-data),
 * latestVersion=<version> (the game's latest version on the stand-in's update check) and
 * movedUid=<user id> (the account whose game has moved to a new client, for the switch check).
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;

import com.cocos.lib.JsbBridge;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class Start {
    public static void main(String[] args) {
        for (String arg : args) {
            int i = arg.indexOf('=');
            if (i > 0) {
                System.setProperty("start." + arg.substring(0, i), arg.substring(i + 1));
            } else {
                System.setProperty("start.events", arg);
            }
        }
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric with the manifest of another build when CHANEL_NAME is given. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Properties getBuildSystemApiProperties() {
            Properties properties = super.getBuildSystemApiProperties();
            String chanelName = System.getProperty("start.CHANEL_NAME");
            if (chanelName != null) {
                try {
                    String manifest = Files.readString(
                            Paths.get(properties.getProperty("android_merged_manifest")));
                    String meta = "<meta-data android:name=\"CHANEL_NAME\" android:value=\""
                            + chanelName + "\" />";
                    manifest = manifest.matches("(?s).*android:name=\"CHANEL_NAME\".*")
                            ? manifest.replaceAll("<meta-data\\s+android:name=\"CHANEL_NAME\"\\s+"
                                    + "android:value=\"[^\"]*\"\\s*/>", meta)
                            : manifest.replace("</application>", meta + "\n</application>");
                    Path path = Paths.get("target/start/AndroidManifest.xml");
                    Files.createDirectories(path.getParent());
                    Files.writeString(path, manifest);
                    properties.setProperty("android_merged_manifest", path.toString());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return properties;
        }
    }

    @RunWith(Runner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            stubserver.StubServer.start();
            stubserver.GameCenter.latestVersion = System.getProperty("start.latestVersion");
            stubserver.SdkCenter.movedUid = System.getProperty("start.movedUid");
            Application app = RuntimeEnvironment.getApplication();
            String channel = System.getProperty("start.channel");
            if (channel != null) {
                putChannel(app, channel);
            }
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            Watcher watcher = new Watcher();
            watcher.settle(40);
            String events = System.getProperty("start.events");
            try (Reader reader = events == null
                    ? new InputStreamReader(System.in, StandardCharsets.UTF_8)
                    : new FileReader(events, StandardCharsets.UTF_8);
                 BufferedReader in = new BufferedReader(reader)) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    int space = line.indexOf(' ');
                    String name = space < 0 ? line : line.substring(0, space);
                    String json = space < 0 ? "{}" : line.substring(space + 1).trim();
                    if (name.equals("type") || name.equals("press") || name.equals("back")) {
                        input(name, json);
                    } else {
                        System.out.println("event: " + name + " " + json);
                        JsbBridge.dispatch(name, json);
                    }
                    watcher.settle(30);
                }
            }
        }

        /**
         * Another build's META-INF/dalritor_dlapp.properties: the asset's keys with this channel.
         */
        public static void putChannel(Application app, String channel) throws Exception {
            Properties properties = new Properties();
            properties.load(app.getAssets().open("dalritor_dlapp.properties"));
            properties.setProperty("channel", channel);
            Path apk = Paths.get("target/start/app.apk").toAbsolutePath();
            Files.createDirectories(apk.getParent());
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk.toFile()))) {
                zip.putNextEntry(new ZipEntry("META-INF/dalritor_dlapp.properties"));
                properties.store(zip, null);
            }
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.sourceDir = apk.toString();
        }
    }

    private static final List<Activity> opened = new ArrayList<>();
    /** Each open screen started for a result, and the screen that started it. */
    private static final Map<Activity, Activity> callers = new HashMap<>();

    /** Opens an activity the app started, as the system would. */
    public static Activity open(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("screen (outside the app): " + intent);
            return null;
        }
        System.out.println("screen: " + intent.getComponent().getClassName());
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent);
            if (screen.get() instanceof FragmentActivity) {
                ((FragmentActivity) screen.get()).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(new FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentResumed(FragmentManager manager, Fragment page) {
                                System.out.println("page: " + page.getClass().getName());
                            }
                        }, true);
            }
            Activity activity = screen.setup().get();
            opened.add(activity);
            return activity;
        } catch (Exception | LinkageError e) {
            e.printStackTrace(System.out);
            return null;
        }
    }

    /**
     * The user at the touch screen, on the top window that shows the view (a dialog, a popup, the
     * float button, then the screens): "type <view> <text>" types the text into it, "press <view>"
     * presses it, "press <list> <n>" touches the middle of the list's n-th row (from 1) and "back"
     * is the back key on the top screen. A view is named by its id name or, where no id has that
     * name, by the whole text it shows.
     */
    private static void input(String action, String args) {
        System.out.println("input: " + action + " " + args);
        if (action.equals("back")) {
            opened.get(opened.size() - 1).onBackPressed();
            return;
        }
        String[] parts = args.split(" ", 2);
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ArrayList<View> found = new ArrayList<>();
        for (int i = windows.size() - 1; found.isEmpty() && i >= 0; i--) {
            if (id == 0) {
                windows.get(i).findViewsWithText(found, parts[0], View.FIND_VIEWS_WITH_TEXT);
                found.removeIf(view -> !parts[0].equals(((TextView) view).getText().toString()));
            } else if (windows.get(i).findViewById(id) != null) {
                found.add(windows.get(i).findViewById(id));
            }
        }
        if (found.isEmpty()) {
            System.out.println("no view " + parts[0]);
        } else if (action.equals("type")) {
            ((TextView) found.get(0)).setText(parts.length > 1 ? parts[1] : "");
        } else if (parts.length > 1) {
            ViewGroup list = (ViewGroup) found.get(0);
            View row = list.getChildAt(Integer.parseInt(parts[1]) - 1);
            float x = (row.getLeft() + row.getRight()) / 2f;
            float y = (row.getTop() + row.getBottom()) / 2f;
            long now = SystemClock.uptimeMillis();
            for (int touch : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, touch, x, y, 0));
            }
        } else {
            found.get(0).performClick();
        }
    }

    /** Runs the main looper and prints what the app shows and sends to script. */
    public static class Watcher {
        private int sent = JsbBridge.sentToScript.size();
        private int toasts = ShadowToast.shownToastCount();
        private Dialog dialog = ShadowDialog.getLatestDialog();

        /** Runs until nothing new happened for the given number of 100 ms rounds. */
        public void settle(int quietRounds) throws InterruptedException {
            for (int quiet = 0; quiet < quietRounds; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(25);
                quiet = report() ? 0 : quiet + 1;
            }
        }

        private boolean report() {
            boolean any = false;
            IntentForResult started; // from the one list of all the app's starts, with their codes
            while (!opened.isEmpty() && (started =
                    shadowOf(opened.get(0)).getNextStartedActivityForResult()) != null) {
                Activity caller = opened.get(opened.size() - 1);
                Activity activity = open(started.intent);
                if (started.requestCode >= 0 && activity != null) {
                    callers.put(activity, caller);
                }
                any = true;
            }
            while (sent < JsbBridge.sentToScript.size()) {
                String[] message = JsbBridge.sentToScript.get(sent++);
                System.out.println("to script: " + message[0] + " " + message[1]);
                any = true;
            }
            if (toasts != ShadowToast.shownToastCount()) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                any = true;
            }
            for (Iterator<Activity> it = opened.iterator(); it.hasNext(); ) {
                Activity activity = it.next();
                if (activity.isFinishing()) {
                    System.out.println("closed: " + activity.getClass().getName());
                    it.remove();
                    // Off the screen, as the system takes it, and its result to the screen that
                    // started it for one.
                    activity.getWindowManager().removeViewImmediate(
                            activity.getWindow().getDecorView());
                    if (callers.containsKey(activity)) {
                        ShadowActivity closed = shadowOf(activity);
                        shadowOf(callers.remove(activity)).receiveResult(activity.getIntent(),
                                closed.getResultCode(), closed.getResultIntent());
                    }
                    any = true;
                }
            }
            if (dialog != ShadowDialog.getLatestDialog()) {
                dialog = ShadowDialog.getLatestDialog();
                System.out.println("dialog: " + dialog.getClass().getName());
                any = true;
            }
            return any;
        }
    }
}
