/*
 * The start (the host's part of a run, not the app's): runs the app under Robolectric from its
 * launcher with the stand-in servers up, opens each activity the app starts, then hands the game
 * script's events (one per line: the event name, a space, its JSON) to JsbBridge as the engine
 * would. It prints each screen and dialog that opens, each screen that closes, each toast, and
 * each message sent back to script. Lines "type <view id name> <text>" and "press <view id name>"
 * are the user's input on the top screen. Arguments: an events file (standard input if none) and settings as key=value:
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
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import java.util.Iterator;
import java.util.List;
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
                    String manifest = Files.readString(Paths.get(properties.getProperty("android_merged_manifest")));
                    String meta = "<meta-data android:name=\"CHANEL_NAME\" android:value=\"" + chanelName + "\" />";
                    manifest = manifest.matches("(?s).*android:name=\"CHANEL_NAME\".*")
                            ? manifest.replaceAll("<meta-data\\s+android:name=\"CHANEL_NAME\"\\s+android:value=\"[^\"]*\"\\s*/>", meta)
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
            try (Reader reader = events == null ? new InputStreamReader(System.in, StandardCharsets.UTF_8) : new FileReader(events, StandardCharsets.UTF_8);
                 BufferedReader in = new BufferedReader(reader)) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    int space = line.indexOf(' ');
                    String name = space < 0 ? line : line.substring(0, space);
                    String json = space < 0 ? "{}" : line.substring(space + 1).trim();
                    if (name.equals("type") || name.equals("press")) {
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
         * Gives back the package file it replaces.
         */
        public static String putChannel(Application app, String channel) throws Exception {
            Properties properties = new Properties();
            properties.load(app.getAssets().open("dalritor_dlapp.properties"));
            properties.setProperty("channel", channel);
            Path apk = Paths.get("target/start/app.apk").toAbsolutePath();
            Files.createDirectories(apk.getParent());
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk.toFile()))) {
                zip.putNextEntry(new ZipEntry("META-INF/dalritor_dlapp.properties"));
                properties.store(zip, null);
            }
            ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
            String packageFile = info.sourceDir;
            info.sourceDir = apk.toString();
            return packageFile;
        }
    }

    private static final List<Activity> opened = new ArrayList<>();

    /** Opens an activity the app started, as the system would. */
    public static Activity open(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("screen (outside the app): " + intent);
            return null;
        }
        System.out.println("screen: " + intent.getComponent().getClassName());
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            opened.add(activity);
            return activity;
        } catch (Exception | LinkageError e) {
            e.printStackTrace(System.out);
            return null;
        }
    }

    /** The user at the touch screen: "type <view id name> <text>" or "press <view id name>" on the top screen. */
    private static void input(String action, String args) {
        System.out.println("input: " + action + " " + args);
        Activity top = opened.get(opened.size() - 1);
        String[] parts = args.split(" ", 2);
        View view = top.findViewById(top.getResources().getIdentifier(parts[0], "id", top.getPackageName()));
        if (view == null) {
            System.out.println("no view " + parts[0] + " on " + top.getClass().getName());
        } else if (action.equals("type")) {
            ((TextView) view).setText(parts.length > 1 ? parts[1] : "");
        } else {
            view.performClick();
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
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(started);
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
