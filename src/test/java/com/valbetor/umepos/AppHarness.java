package com.valbetor.umepos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.baselibrary.room.RoomDbManager;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.umepos.ui.activity.LeftMenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;
import standin.StandInServer;

/**
 * Runs the app as a user starts it: the stand-in server, then the launcher activity from the
 * manifest, following each screen the app opens.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /** Starts the stand-in server with its seed data. */
    public static void startServer() {
        StandInServer.start();
        StandInServer.reset();
    }

    /**
     * Starts the stand-in server and the app logged out: the preferences, Room's invoice tables and
     * RxAndroid's main-thread scheduler outlive a test in the sandbox, so the session, the recent
     * menu entries and the e-invoice account start over.
     */
    public static void startLoggedOut() throws Exception {
        startServer();
        PreferenceUtils.INSTANCE.putString("SP_TOKEN", "");
        PreferenceUtils.INSTANCE.putString("SP_CURRENT_MENU", "");
        PreferenceUtils.INSTANCE.putString("SP_INVOICE_TOKEN", "");
        RoomDbManager.Companion.getINSTANCE().clearInvoiceDBData();
        AndroidSchedulers.reset();
    }

    /** As startLoggedOut, with every preference gone, as after a fresh install. */
    public static void startFresh() throws Exception {
        startLoggedOut();
        Field prefs = PreferenceUtils.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.get(PreferenceUtils.INSTANCE)).edit().clear().commit();
    }

    /** From a fresh start, logs in as demo/0001/userNo on the login screen; the main screen's intent. */
    public static Intent logIn(String userNo, String password) throws Exception {
        startLoggedOut();
        launch();
        Activity login = next(30000);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        typeLogin(login, userNo, password);
        Intent main = nextIntent(30000);
        assertNotNull("login opened nothing", main);
        return main;
    }

    public static void typeLogin(Activity login, String userNo, String password) {
        type(login.findViewById(R.id.etAccount), "demo");
        type(login.findViewById(R.id.etAccountNo), "0001");
        type(login.findViewById(R.id.etOperator), userNo);
        type(login.findViewById(R.id.etOperatorPsw), password);
        tap(login.findViewById(R.id.btLogin));
    }

    /** Logs the seeded admin in and opens the function menu, as the main screen does. */
    public static Activity logInToMenu() throws Exception {
        logIn("1001", "123456");
        return Robolectric.buildActivity(LeftMenuActivity.class).setup().get();
    }

    /** Taps the function menu's entry titled by the string resource and brings up what it opens. */
    public static Activity openMenu(Activity menu, int title) throws Exception {
        RecyclerView rv = menu.findViewById(R.id.rvMenu);
        String text = menu.getString(title);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            waitFor(() -> true, 50);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                tap(holder.itemView);
                Activity screen = next(5000);
                assertNotNull("menu entry " + text + " opened nothing", screen);
                return screen;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /**
     * Types into a field as a user does: an EditText, or the edit field of a row (CommonMsgView,
     * MineMsgView). The field has to be shown, it and every parent visible.
     */
    public static void type(View field, String text) {
        EditText edit = field instanceof EditText ? (EditText) field : find(field, EditText.class).get(0);
        assertShown(edit, field);
        edit.setText(text);
    }

    /** Taps a view as a user does: it has to be shown, it and every parent visible. */
    public static void tap(View view) {
        assertShown(view, view);
        view.performClick();
    }

    private static void assertShown(View view, View named) {
        String name = named.getId() == View.NO_ID ? named.getClass().getSimpleName() : named.getResources().getResourceEntryName(named.getId());
        assertTrue("a user can't see " + name, view.isShown());
    }

    /** Whether a visible text under the view contains the text. */
    public static boolean shows(View view, String text) {
        return texts(view).stream().anyMatch(t -> t.contains(text));
    }

    /** The visible texts under a view, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, false);
        return out;
    }

    /** Clicks the list row that shows the text. */
    public static void clickRow(RecyclerView list, String text) {
        AppHarness.waitFor(() -> true, 100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                tap(list.getChildAt(i));
                AppHarness.waitFor(() -> true, 100);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) out.add((T) view);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(find(g.getChildAt(i), type));
        }
        return out;
    }

    /** Runs the main thread, in steps of real time, until the condition holds or time runs out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Launches the manifest's launcher activity; the storage permission it asks for is granted. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        pointRouterAt(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Waits for the next screen the app opens and brings it up. */
    public static Activity next(long millis) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
        return started[0] == null ? null : start(started[0]);
    }

    /** The next intent the app started, if any, without bringing it up. */
    public static Intent nextIntent(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
        return started[0];
    }

    /**
     * A device starts a new process for each launch; in one JVM, ARouter keeps the Application of
     * the first test that initialised it, so it is initialised again for this one.
     */
    public static void pointRouterAt(Application app) {
        try {
            for (String type : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(type).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(app);
    }

    /** The live screen of each activity the manifest gives launch mode singleTask. */
    private static final Map<String, ActivityController<? extends Activity>> SINGLE_TASK = new HashMap<>();

    /**
     * Brings up the screen an intent names; as on a device, a singleTask screen that is still open
     * gets the intent through onNewIntent instead of a second instance.
     */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info;
        try {
            info = app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) return Robolectric.buildActivity(type, intent).setup().get();
        ActivityController<? extends Activity> live = SINGLE_TASK.get(type.getName());
        if (live != null && live.get().getApplication() == app && !live.get().isFinishing() && !live.get().isDestroyed()) {
            return live.newIntent(intent).get();
        }
        live = Robolectric.buildActivity(type, intent).setup();
        SINGLE_TASK.put(type.getName(), live);
        return live.get();
    }

    /** The screen's class and the texts it shows, in view order. */
    public static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, true);
        return activity.getClass().getSimpleName() + " " + texts;
    }

    private static void collect(View view, List<String> texts, boolean hints) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 || !hints ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts, hints);
        }
    }
}
