/*
 * Test harness shared by the test classes. It keeps one BackendServer per JVM, opens screens
 * through Robolectric with that server running, and pumps the main looper until answers from
 * background threads arrive. After each test it tears down the static state that outlives a test.
 * The usual order is launch or open, then waitFor or settle, then reset from @After. OkGo's
 * private RUNNING list, the calls' canceled and rawCall fields, several singleton fields and
 * OnClickFastListener.lastClickTime are all reached by reflection, so those names must match the
 * app and library code. texts and screenshot read back what the window shows.
 */
package com.cyvora.manhua;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.bumptech.glide.Glide;
import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.reader.SettingsManager;
import com.cyvora.manhua.view.OnClickFastListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on loopback, points the app at it (the manhua.server setting), and launches the app
 * as Android would: MainActivity from the launcher intent, its permission dialog answered as a user would, its
 * splash or ad, to the home tab. Used by the start test and by the README's run command (RunApp).
 */
public class Launcher {
    /**
     * Null until backend() first runs and again after stopBackend. It is reused in between, so
     * repeated backend() calls in one test never bind the port twice.
     */
    private static BackendServer server;

    /** Starts the stand-in on the port of the manhua.server setting (the pom sets it for tests and runs). */
    public static BackendServer backend() throws IOException {
        if (server == null) {
            server = new BackendServer();
            // Only the port of the manhua.server URL is used, so that property must be set and
            // name a port; Android's Uri.getPort gives -1 when none is given.
            server.start(Uri.parse(System.getProperty("manhua.server")).getPort());
        }
        return server;
    }

    /**
     * Signs in as the stand-in's account (phone 13800138000), as the SMS login does: asks for a code, reads it from
     * the stand-in (its SMS gateway), logs in with it and hands the token to the app.
     */
    public static void signIn() throws IOException {
        String phone = "13800138000";
        OkHttpClient client = new OkHttpClient();
        String base = backend().getBaseUrl();
        // The response to the code request is closed unread. What matters is that the server
        // records a code for the phone, which lastSmsCode reads on the next call.
        client.newCall(new Request.Builder().url(base + "/v2/user/mobile_msg_code")
                .post(new FormBody.Builder().add("tel_phone", phone).build()).build()).execute().close();
        // server was set by the backend() call above, so it is non-null here and holds the code
        // just issued.
        okhttp3.Response response = client.newCall(new Request.Builder().url(base + "/v2/user/mobile_login")
                .post(new FormBody.Builder().add("tel_phone", phone).add("msg_code", server.lastSmsCode(phone)).build())
                .build()).execute();
        // Expects a JSON body with a data object holding a string token; any other shape throws
        // here instead of signing in.
        JsonObject data = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        // setToken feeds the app's request headers (see CoreRulesTest), so every later request
        // from a screen carries the token.
        App.getApp().setToken(data.get("token").getAsString());
    }

    /** Starts the stand-in, then builds the screen from the intent and takes it through its start. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws IOException {
        backend();
        // setClass replaces any component in the intent, so callers only supply extras. setup()
        // takes the screen through create, start, resume and visible.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    public static void stopBackend() {
        if (server != null) server.stop();
        // Clearing the field lets the next backend() call start a fresh server.
        server = null;
    }

    /**
     * Call from @After. The tests share one JVM: this ends the screens left open and the stand-in, and drops what
     * would outlive the test's application: answers still on their way (they would reach the next test's looper),
     * the database, reader settings, event bus, local broadcast and Glide singletons, and the double-tap guard's
     * last click (a click within 900 ms of it, in real time, is dropped).
     */
    public static void reset() throws Exception {
        // the screens the test left open end as Android ends them: their listeners, timers and requests stop
        ActivityLifecycleMonitor screens = ActivityLifecycleMonitorRegistry.getInstance();
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        // Three passes in Android's own order: pause the resumed screens, stop the started or
        // paused ones, then destroy the created or stopped ones. Stages are read again for each
        // pass, so a screen paused in the first pass is found again by the later ones.
        for (Activity a : screens.getActivitiesInStage(Stage.RESUMED)) android.callActivityOnPause(a);
        for (Stage stage : new Stage[]{Stage.STARTED, Stage.PAUSED})
            for (Activity a : screens.getActivitiesInStage(stage)) android.callActivityOnStop(a);
        for (Stage stage : new Stage[]{Stage.CREATED, Stage.STOPPED})
            for (Activity a : screens.getActivitiesInStage(stage)) android.callActivityOnDestroy(a);
        List<?> running = running();
        // Walked under the list's own lock, the same lock settle takes, so code that locks it
        // cannot change it mid-loop.
        synchronized (running) {
            for (Object call : running) {
                // The OkGo call is flagged canceled first. Its OkHttp call is cancelled only when
                // rawCall is set; a call that has not built one is only flagged.
                field(Call.class, "canceled").set(call, true);
                okhttp3.Call raw = (okhttp3.Call) field(Call.class, "rawCall").get(call);
                if (raw != null) raw.cancel();
            }
        }
        stopBackend();
        // Drops the pooled keep-alive sockets to the server just stopped, so the next test's
        // server on the same port gets new connections.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        // Each field is nulled so that the next getInstance builds a new object bound to the next
        // test's application. Glide is torn down through its own API instead.
        field(DBManager.class, "mInstance").set(null, null);
        field(SettingsManager.class, "manager").set(null, null);
        field(EventBus.class, "defaultInstance").set(null, null);
        field(LocalBroadcastManager.class, "mInstance").set(null, null);
        Glide.tearDown();
        // Zeroing the shared click time lets the next test's first click pass the guard.
        field(OnClickFastListener.class, "lastClickTime").set(null, 0L);
    }

    /** Runs the main looper until no request of the app is on its way (an answer may ask for more). */
    public static void settle() throws Exception {
        List<?> running = running();
        // The looper is pumped before each check, because an answer handled on the main thread may
        // start further requests. The wait ends only when a pass leaves the list empty, and fails
        // after 20 s of real time.
        waitFor(() -> {
            idle();
            synchronized (running) {
                return running.isEmpty();
            }
        }, 20000);
    }

    private static List<?> running() throws Exception {
        // A static field, so it is read with a null receiver.
        return (List<?>) field(Call.class, "RUNNING").get(null);
    }

    /** A tap later than the app's double-tap guard allows (OnClickFastListener, shared by all views, 900 ms). */
    public static void tap(View view) throws Exception {
        // Resetting the time just before the click makes the click count even if another tap came
        // less than 900 ms earlier.
        field(OnClickFastListener.class, "lastClickTime").set(null, 0L);
        view.performClick();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones.
        // setAccessible lets private fields be read and set.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public static MainActivity launch() throws Exception {
        backend();
        // The intent matches the one the home launcher sends, so MainActivity takes its normal
        // cold-start path.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // the app's own permission tip, then Android's prompt: the user allows both
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Grants on the shadow application first, so later permission checks agree with the result
        // delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        // One GRANTED entry per requested permission, so the array length matches
        // requestedPermissions.
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // the splash (3 s) or the ad (its show_time), then the home tab
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each pass moves the looper clock one second, so the splash or ad timer runs out
                // without real waiting. isShown also catches splash_content hidden through an
                // ancestor.
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                return activity.findViewById(R.id.splash_content).getVisibility() != View.VISIBLE
                        || !activity.findViewById(R.id.splash_content).isShown();
            }
        }, 20000);
        return activity;
    }

    /** Runs the main looper until the condition holds (answers from the stand-in arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        // The timeout counts wall-clock time, not looper time. The 50 ms sleep gives server
        // threads time to post answers between passes.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            Thread.sleep(50);
        }
        // A last idle runs whatever the final condition check posted.
        idle();
    }

    public static void idle() {
        // Runs the tasks due at the looper's current time without moving its clock; delayed tasks
        // wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown is false for a view that is hidden, has a hidden ancestor or is detached, so
        // whole hidden subtrees are skipped. Empty texts are left out of the list too.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Lays the window out at a phone's size and writes it as a PNG. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 1080 by 1920 sizes the window to the bitmap whatever
        // display size is emulated.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
        // constructor throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
