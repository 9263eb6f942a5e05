package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.State;
import standin.StandInServer;

/** Staff management from the function menu: add (confirm password checked), edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class ManageStaffTest {

    private Activity staffList;

    @Before
    public void openStaffList() throws Exception {
        UserCentreFlow.logIn("1001", "123456");
        staffList = UserCentreFlow.openMenu(R.string.menuStaffManage);
        assertEquals("ManageStaffActivity", staffList.getClass().getSimpleName());
        // The seeded server has two staff members.
        assertTrue(AppHarness.waitFor(() -> rows(staffList, R.id.rvStaff) == 2, 10000));
    }

    @Test
    public void addEditAndDeleteStaff() throws Exception {
        staffList.findViewById(R.id.btAddStaff).performClick();
        Activity add = AppHarness.next(5000);
        assertEquals("ModifyStaffActivity", add.getClass().getSimpleName());
        cmv(add, R.id.cmvName, "小明");
        cmv(add, R.id.cmvPsw, "abc123");
        cmv(add, R.id.cmvPsw2, "abc124");
        ((EditText) add.findViewById(R.id.etTel)).setText("0911222333");
        chooseRole(add, "收銀員");

        add.findViewById(R.id.btSave).performClick();
        // The mismatch is caught before saving: a toast appears, and the screen stays open.
        assertEquals(add.getString(R.string.two_psw_not_same), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        cmv(add, R.id.cmvPsw2, "abc123");
        add.findViewById(R.id.btSave).performClick();
        assertTrue(AppHarness.waitFor(add::isFinishing, 10000));
        assertEquals(add.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        State.Staff added = staff("小明");
        assertNotNull(added);
        // The server must have numbered the new member 1003, stored the expected password value,
        // and given the chosen role id 2.
        assertEquals("1003", added.userNo);
        assertEquals("e99a18c428cb38d5f260853678922e03", added.userPwd);
        assertEquals("2", added.roleId);

        // The list reloads on return; tapping the new row opens it for editing.
        new android.app.Instrumentation().callActivityOnResume(staffList);
        assertTrue(AppHarness.waitFor(() -> rows(staffList, R.id.rvStaff) == 3, 10000));
        Activity edit = openRow(staffList, "小明");
        cmv(edit, R.id.cmvName, "小華");
        edit.findViewById(R.id.btSave).performClick();
        assertTrue(AppHarness.waitFor(edit::isFinishing, 10000));
        assertEquals("小華", StandInServer.state().staffById(added.userId).userName);
        // Editing only the name must leave the stored password unchanged.
        assertEquals("e99a18c428cb38d5f260853678922e03", StandInServer.state().staffById(added.userId).userPwd);

        new android.app.Instrumentation().callActivityOnResume(staffList);
        assertTrue(AppHarness.waitFor(() -> rowTexts(staffList).contains("小華"), 10000));
        Activity delete = openRow(staffList, "小華");
        delete.findViewById(R.id.mRightTv).performClick();
        UserCentreFlow.confirmDialog();
        assertTrue(AppHarness.waitFor(delete::isFinishing, 10000));
        assertEquals(delete.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertNull(StandInServer.state().staffById(added.userId));
    }

    @Test
    public void theFirstStaffMemberCannotBeDeleted() throws Exception {
        Activity edit = openRow(staffList, "店長");
        edit.findViewById(R.id.mRightTv).performClick();
        assertEquals(edit.getString(R.string.cant_delete_first), ShadowToast.getTextOfLatestToast());
        // Refused in the app itself: the request log holds no DELETE, and the member is still
        // stored.
        assertTrue(StandInServer.requests().stream().noneMatch(r -> r.method.equals("DELETE")));
        assertNotNull(staff("店長"));
    }

    private static State.Staff staff(String name) {
        // Scans the server's staff under its lock and returns the first member with that name, or
        // null.
        synchronized (StandInServer.lock()) {
            for (State.Staff s : StandInServer.state().staff) if (name.equals(s.userName)) return s;
        }
        return null;
    }

    private static void cmv(Activity a, int id, String text) {
        AppHarness.type(a.findViewById(id), text);
    }

    /** Picks a role on the role list the grade row opens, and hands its answer back. */
    private static void chooseRole(Activity modify, String roleName) throws Exception {
        AppHarness.tap(modify.findViewById(R.id.mmvGrade));
        Intent pick = AppHarness.nextIntent(5000);
        // Builds the role list by hand from the intent the grade row started, since nextIntent
        // only yields the intent; setup takes it through create, start and resume.
        Activity roles = Robolectric.buildActivity(Class.forName(pick.getComponent().getClassName()).asSubclass(Activity.class), pick).setup().get();
        assertTrue(AppHarness.waitFor(() -> rows(roles, R.id.rvRole) >= 2, 10000));
        clickRow(roles, R.id.rvRole, roleName);
        // 227 is the result code the role list must set. The same code and its result intent are
        // then delivered to the modify screen, as if the role list had returned.
        assertEquals(227, shadowOf(roles).getResultCode());
        shadowOf(modify).receiveResult(pick, 227, shadowOf(roles).getResultIntent());
    }

    private static Activity openRow(Activity list, String text) throws Exception {
        clickRow(list, R.id.rvStaff, text);
        Activity screen = AppHarness.next(5000);
        assertEquals("ModifyStaffActivity", screen.getClass().getSimpleName());
        return screen;
    }

    /** The rows of data a list shows (a load-more footer is not one). */
    static int rows(Activity a, int rv) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(rv)).getAdapter();
        if (adapter instanceof BaseQuickAdapter) return ((BaseQuickAdapter<?, ?>) adapter).getData().size();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String rowTexts(Activity a) {
        // Whole-screen text from the harness, searched for a row's name.
        return AppHarness.describe(a);
    }

    static void clickRow(Activity a, int rvId, String text) {
        clickRow(a.getWindow().getDecorView(), rvId, text);
    }

    static void clickRow(android.view.View root, int rvId, String text) {
        RecyclerView rv = root.findViewById(rvId);
        // A fixed 480 by 4000 layout makes the list create views for its rows; only rows laid out
        // as children can be found and tapped.
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // Taps the first child row whose text contains the given text.
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View row = rv.getChildAt(i);
            if (UserCentreTexts.of(row).contains(text)) {
                AppHarness.tap(row);
                return;
            }
        }
        // Fails with the list's whole text, so a missing or renamed row shows in the message.
        throw new AssertionError("no row with " + text + " in " + UserCentreTexts.of(rv));
    }
}
