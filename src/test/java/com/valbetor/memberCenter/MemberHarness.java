package com.valbetor.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;
import com.valbetor.umepos.ui.activity.LeftMenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import rx.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;

import standin.MemberState;
import standin.StandInServer;

/** Logs the seeded admin in and opens screens of the function menu, as a user reaches them. */
public final class MemberHarness {

    private MemberHarness() {
    }

    /** Starts the app, logs in as demo/0001/1001 and opens the function menu. */
    public static Activity logInToMenu() throws Exception {
        AppHarness.startServer();
        // PreferenceUtils keeps the first test's preferences in the shared sandbox: log out first.
        PreferenceUtils.INSTANCE.putString("SP_TOKEN", "");
        PreferenceUtils.INSTANCE.putString("SP_CURRENT_MENU", "");
        // ARouter and RxAndroid keep the first test's application and main looper in the shared
        // sandbox: point them at this test's.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new Handler(Looper.getMainLooper()));
        AndroidSchedulers.reset();
        AppHarness.launch();
        Activity login = AppHarness.next(30000);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        ((EditText) login.findViewById(R.id.etAccount)).setText("demo");
        ((EditText) login.findViewById(R.id.etAccountNo)).setText("0001");
        ((EditText) login.findViewById(R.id.etOperator)).setText("1001");
        ((EditText) login.findViewById(R.id.etOperatorPsw)).setText("123456");
        login.findViewById(R.id.btLogin).performClick();
        assertNotNull("login opened no main screen", AppHarness.nextIntent(30000));
        return Robolectric.buildActivity(LeftMenuActivity.class).setup().get();
    }

    /** Taps the function menu's entry titled by the string resource and brings up what it opens. */
    public static Activity open(Activity menu, int title) throws Exception {
        RecyclerView rv = menu.findViewById(R.id.rvMenu);
        String text = menu.getString(title);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            AppHarness.waitFor(() -> true, 50);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                // The menu's saved recent entries cannot be read back here (fastjson needs
                // kotlin-reflect for LeftMenuBean; see the report): start each tap without them.
                PreferenceUtils.INSTANCE.putString("SP_CURRENT_MENU", "");
                holder.itemView.performClick();
                return AppHarness.next(5000);
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /** Whether a visible text under the view contains the text. */
    public static boolean shows(View view, String text) {
        return texts(view).stream().anyMatch(t -> t.contains(text));
    }

    /** The visible texts under a view, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Clicks the list row that shows the text. */
    public static void clickRow(RecyclerView list, String text) {
        AppHarness.waitFor(() -> true, 100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                AppHarness.waitFor(() -> true, 100);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Picks a date in the open date picker and submits it. */
    public static void pickDate(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no picker open", dialog);
        View root = dialog.getWindow().getDecorView();
        DatePicker picker = find(root, DatePicker.class).get(0);
        picker.updateDate(year, month - 1, day);
        List<Button> buttons = find(root, Button.class);
        buttons.get(1).performClick();
        AppHarness.waitFor(() -> !dialog.isShowing(), 1000);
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

    /** The members' module state of the stand-in server. */
    public static MemberState server() {
        return StandInServer.state().module("member", MemberState.class);
    }

    public static boolean requested(String method, String pathEnd) {
        return StandInServer.requests().stream().anyMatch(r -> r.method.equals(method) && r.path.endsWith(pathEnd));
    }
}
