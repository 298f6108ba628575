// Stand-in for an Android device, which can't be had here: it starts the portal stand-in, launches
// the app from its manifest's launcher activity under Robolectric (the app's own Application, native
// graphics), and lets a person drive it from a terminal, one command per line on standard input.
// Like a device it launches this app's activities, keeps the back stack, starts the app's services,
// delivers broadcasts, draws a frame of the screen after each step (so that animations such as the
// drawer's move on), runs the app's scheduled jobs when told they fall due and shows what the screen
// shows; intents for other apps are printed, not run.
// It calls the app only as Android would. Run it with: bash stubs/device/run
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import portal.Portal;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = UpNavigationShadow.class)
public class Device {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private int toastsSeen;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Device.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Portal portal = Portal.start(new File("."));
        app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        print("Device ready. Commands: screen, tap KEY, type KEY|dialog TEXT, item KEY N, page KEY N, dialog N|positive|negative|neutral|value N,"
                + " back, home, wait MS, shot FILE.png, push key=value..., notification [tap], job TAG, file NAME TEXT, network off|on, start, quit."
                + " KEY: an id, text or hint; KEY#N the Nth shown");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) continue;
            try {
                command(line.trim());
            } catch (Exception e) {
                print("error: " + e);
            }
            settle();
            if (!line.startsWith("screen")) screen();
        }
        portal.stop();
    }

    private void command(String line) throws Exception {
        String[] words = line.split(" ", 3);
        String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (words[0]) {
            case "screen": screen(); break;
            case "tap": find(arg).performClick(); break;
            case "type": type(arg); break;
            case "item": {
                AdapterView<?> list = (AdapterView<?>) find(words[1]);
                int n = Integer.parseInt(words[2]);
                // The clicked row is a fresh view built by the adapter, not the row on screen, so
                // a click listener that changes the row view it is handed changes a copy; a tap on
                // a device passes the view the list shows.
                list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
                break;
            }
            case "page": ((ViewPager) find(words[1])).setCurrentItem(Integer.parseInt(words[2])); break;
            case "dialog": dialog(arg); break;
            case "back": {
                Dialog dialog = dialog();
                // Back calls onBackPressed directly, while on a device the key first goes through
                // dispatchKeyEvent, so the app's onKeyDown, onKeyUp and key listeners never see it
                // here.
                if (dialog != null) dialog.onBackPressed(); else top().onBackPressed();
                break;
            }
            case "home": navigationButton(top().getWindow().getDecorView()).performClick(); break;
            // Only the main looper's clock is moved on and what falls due in it is run; nothing
            // sleeps, so work on other threads gets no extra time.
            case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg))); break;
            case "shot": shot(arg); break;
            case "push": push(arg); break;
            case "notification": notification(arg.equals("tap")); break;
            case "job": job(arg); break;
            case "file": {
                File file = new File(Environment.getExternalStorageDirectory(), words[1]);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), (words.length > 2 ? words[2] : "").getBytes(StandardCharsets.UTF_8));
                break;
            }
            case "network": network(arg.equals("on")); break;
            // A second launcher activity is pushed on top of the stack, whereas Android, finding
            // the app's task open, brings that task to the front without a new activity.
            case "start": launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())); break;
            default: print("unknown command: " + words[0]);
        }
    }

    // ---- the device's part: launching, back stack, services, the looper ----

    private void launch(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            print("intent for another app: " + intent + (intent.getExtras() != null ? " extras " + intent.getExtras() : ""));
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                print("  shares: " + shared + " text: " + shared.getStringExtra(Intent.EXTRA_TEXT));
            }
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Of the intent's flags only FLAG_ACTIVITY_CLEAR_TASK is honoured; CLEAR_TOP,
            // SINGLE_TOP and manifest launch modes are ignored, so every other start pushes a new
            // instance where Android would reuse or clear back to an existing one.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
            } else if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            print("no such activity: " + intent.getComponent());
        }
    }

    /** Runs the main looper until the app's requests have come back, a few seconds at most. */
    private void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000, quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 700) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= follow();
            if (!stack.isEmpty()) draw(top().getWindow().getDecorView());
            if (busy) quietSince = System.currentTimeMillis();
            Thread.sleep(50);
        }
    }

    /** Starts what the app asked for: activities, services; pops finished activities. */
    private boolean follow() {
        boolean changed = false;
        for (Intent intent; (intent = nextStarted()) != null; changed = true) launch(intent);
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; changed = true) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // A new service instance is built and created for every start, and none is ever
                // stopped or destroyed, whereas Android reuses a running service and only calls
                // onStartCommand again.
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (Exception e) {
                print("service failed: " + e);
            }
        }
        if (UpNavigationShadow.lastUp != null) {
            String parent = UpNavigationShadow.lastUp.getComponent().getClassName();
            // The up intent is dropped here. The parent is only restarted and resumed as it stood,
            // while Android either recreates it or passes it the intent through onNewIntent.
            UpNavigationShadow.lastUp = null;
            int keep = 0;
            for (int i = 0; i < stack.size(); i++) if (stack.get(i).get().getClass().getName().equals(parent)) keep = i;
            for (int i = keep + 1; i < stack.size(); i++) stack.get(i).get().finish();
        }
        boolean topFinished = !stack.isEmpty() && stack.get(stack.size() - 1).get().isFinishing();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).pause().stop().destroy();
                changed = true;
            }
        }
        if (topFinished && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
        return changed;
    }

    private Intent nextStarted() {
        for (ActivityController<? extends Activity> controller : stack) {
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            if (intent != null) return intent;
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private Activity top() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity is shown");
        return stack.get(stack.size() - 1).get();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    // ---- reading the screen ----

    private void screen() {
        if (stack.isEmpty()) {
            print("(no activity: the app has closed)");
        } else {
            print("== " + top().getClass().getSimpleName());
            describe(top().getWindow().getDecorView(), "  ");
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            print("== dialog " + dialog.getClass().getSimpleName());
            describe(dialog.getWindow().getDecorView(), "  ");
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            print("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
    }

    private void describe(View view, String indent) {
        if (!view.isShown()) return;
        String line = name(view) + " " + view.getClass().getSimpleName();
        if (view instanceof EditText) {
            line += " hint \"" + ((EditText) view).getHint() + "\" text \"" + ((EditText) view).getText() + "\"";
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof CompoundButton) line += ((CompoundButton) view).isChecked() ? " [x]" : " [ ]";
        if (view.getContentDescription() != null && !(view instanceof TextView)) line += " (" + view.getContentDescription() + ")";
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            print(indent + line + ", " + count + " items");
            for (int i = 0; i < count; i++) print(indent + "  [" + i + "] " + texts(adapter.getView(i, null, (ViewGroup) view)));
            return;
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            print(indent + line + ", " + count + " pages, showing " + pager.getCurrentItem());
            for (int i = 0; i < pager.getChildCount(); i++) {
                print(indent + "  page " + position(pager.getChildAt(i)) + ": " + texts(pager.getChildAt(i)));
            }
            return;
        }
        boolean plainGroup = view instanceof ViewGroup && name(view).isEmpty();
        if (!plainGroup) print(indent + line.trim());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), plainGroup ? indent : indent + "  ");
        }
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('"').append(((TextView) view).getText()).append("\" ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) return "";
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }

    /** The shown dialog's view, else the top activity's, by id name, else by its text, else by its hint; KEY#N is the Nth shown. */
    private View find(String key) {
        View found = lookup(key, View.class);
        if (found == null) throw new IllegalArgumentException("nothing shown is named, reads or hints \"" + key + "\"");
        return found;
    }

    private View lookup(String key, Class<? extends View> type) {
        int n = 1;
        if (key.matches(".+#[1-9][0-9]*")) {
            n = Integer.parseInt(key.substring(key.lastIndexOf('#') + 1));
            key = key.substring(0, key.lastIndexOf('#'));
        }
        List<View> roots = new ArrayList<>();
        if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            for (int way = 0; way < 3; way++) {
                List<View> found = new ArrayList<>();
                search(root, key, way, type, found);
                if (!found.isEmpty()) return found.size() >= n ? found.get(n - 1) : null;
            }
        }
        return null;
    }

    /** Adds the shown views of that type whose id name (way 0), text (1) or hint (2) is the key; a pager's hidden pages are not shown. */
    private static void search(View view, String key, int way, Class<? extends View> type, List<View> found) {
        if (!view.isShown()) return;
        CharSequence text = way == 0 ? name(view) : !(view instanceof TextView) ? null
                : way == 1 ? ((TextView) view).getText() : ((TextView) view).getHint();
        if (text != null && key.contentEquals(text) && type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (view instanceof ViewPager && !((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
                        && position(child) != ((ViewPager) view).getCurrentItem()) continue;
                search(child, key, way, type, found);
            }
        }
    }

    /** The adapter position of a pager's page, which ViewPager keeps in its layout params. */
    private static int position(View page) {
        return ReflectionHelpers.getField(page.getLayoutParams(), "position");
    }

    /** Types into the field that the first words name (its id, text or hint), or the shown dialog's field; the rest is the text. */
    private void type(String arg) {
        String[] words = arg.split(" ");
        for (int i = 1; i <= words.length; i++) {
            String key = String.join(" ", Arrays.copyOfRange(words, 0, i));
            View field = key.equals("dialog") && dialog() != null ? findType(dialog().getWindow().getDecorView(), EditText.class)
                    : lookup(key, EditText.class);
            if (field != null) {
                ((EditText) field).setText(arg.substring(Math.min(arg.length(), key.length() + 1)));
                return;
            }
        }
        throw new IllegalArgumentException("no field shown is named, reads or hints \"" + words[0] + "\"");
    }

    private static View navigationButton(View view) {
        if (view instanceof Toolbar) {
            for (int i = 0; i < ((Toolbar) view).getChildCount(); i++) {
                if (((Toolbar) view).getChildAt(i) instanceof ImageButton) return ((Toolbar) view).getChildAt(i);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = navigationButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- dialogs, screenshots, push, network ----

    private void dialog(String arg) {
        Dialog dialog = dialog();
        if (dialog == null) throw new IllegalStateException("no dialog is shown");
        if (arg.startsWith("value ")) {
            ((NumberPicker) findType(dialog.getWindow().getDecorView(), NumberPicker.class)).setValue(Integer.parseInt(arg.substring(6)));
        } else if (arg.matches("positive|negative|neutral")) {
            int which = arg.equals("positive") ? DialogInterface.BUTTON_POSITIVE : arg.equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
            View button = dialog instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
                    : ((android.app.AlertDialog) dialog).getButton(which);
            button.performClick();
        } else {
            ListView list = (ListView) findType(dialog.getWindow().getDecorView(), ListView.class);
            int n = Integer.parseInt(arg);
            list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
        }
    }

    private static View findType(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Draws a frame of the window, as a device does: scrolling views (the drawer, a pager) move on as they are drawn. */
    private static Bitmap draw(View root) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void shot(String file) throws Exception {
        Bitmap bitmap = draw(dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print("wrote " + new File(file).getAbsolutePath());
    }

    private void push(String pairs) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.setPackage(app.getPackageName());
        for (String pair : pairs.split(" (?=[^ =]+=)")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        app.sendOrderedBroadcast(intent, null);
    }

    private void notification(boolean tap) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        if (all.isEmpty()) {
            print("no notification");
            return;
        }
        Notification latest = all.get(all.size() - 1);
        print("notification: \"" + latest.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                + latest.extras.getCharSequence(Notification.EXTRA_TEXT) + "\" icon "
                + app.getResources().getResourceEntryName(latest.getSmallIcon().getResId()));
        if (tap) {
            // The saved intent is always started as an activity. Tapping cancels every
            // notification of the app, whereas Android, with FLAG_AUTO_CANCEL, cancels only the
            // one tapped.
            launch(shadowOf(latest.contentIntent).getSavedIntent());
            if (latest.flags != 0 && (latest.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancelAll();
        }
    }

    /** Runs the app's scheduled job with that tag as the system's job scheduler does when the job falls due. */
    private void job(String tag) throws Exception {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only the first pending request for the tag runs. It runs at once, with no check of
        // constraints such as network or charging, while the system scheduler runs each request
        // when its conditions are met.
        for (JobRequest request : JobManager.instance().getAllJobRequestsForTag(tag)) {
            JobInfo info = scheduler.getPendingJob(request.getJobId());
            if (info == null) continue;
            JobService service = (JobService) Robolectric.buildService(Class.forName(info.getService().getClassName()).asSubclass(Service.class)).create().get();
            JobParameters parameters = new JobParameters(null, null, info.getId(), info.getExtras(), null, null, 0, false, false, false, null, null, null);
            boolean running = service.onStartJob(parameters);
            for (long end = System.currentTimeMillis() + 5000; running && !shadowOf(service).getIsJobFinished() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            print("job " + tag + " ran" + (running && !shadowOf(service).getIsJobFinished() ? " and has not finished" : ""));
            return;
        }
        print("no job " + tag + " is scheduled");
    }

    private void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a Wi-Fi connection or none can be set, and the broadcast carries just
        // EXTRA_NO_CONNECTIVITY, without the network info extras a device adds.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on);
        app.sendBroadcast(intent);
    }

    private static void print(String text) {
        System.out.println(text);
        System.out.flush();
    }
}
