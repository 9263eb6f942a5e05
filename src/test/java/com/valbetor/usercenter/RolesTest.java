/*
 * Logs in, opens staff management and from it the role list, then creates a role named 店員 with one
 * permission picked on a separate screen. Each picker is built from the intent the app started,
 * and the test passes its result back to the caller. The server must store the role with
 * permission id "1". The test then opens 收銀員, picks the new role, and checks the server now gives
 * that staff member the role's id.
 */
package com.valbetor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.State;
import standin.StandInServer;

/** Roles from the staff screen: add a role with a permission, then give it to a staff member. */
@RunWith(RobolectricTestRunner.class)
public class RolesTest {

    @Test
    public void addRoleWithPermissionAndGiveItToStaff() throws Exception {
        UserCentreFlow.logIn("1001", "123456");
        Activity staffList = UserCentreFlow.openMenu(R.string.menuStaffManage);
        // Two staff rows must load before the title bar's right-side text is used to reach role
        // management.
        assertTrue(AppHarness.waitFor(() -> ManageStaffTest.rows(staffList, R.id.rvStaff) == 2, 10000));
        staffList.findViewById(R.id.mRightTv).performClick();
        Activity roles = AppHarness.next(5000);
        assertEquals("ManageRoleActivity", roles.getClass().getSimpleName());
        assertTrue(AppHarness.waitFor(() -> ManageStaffTest.rows(roles, R.id.rvRole) == 2, 10000));

        roles.findViewById(R.id.btAddRole).performClick();
        Activity add = AppHarness.next(5000);
        assertEquals("ModifyRoleActivity", add.getClass().getSimpleName());
        ((CommonMsgView) add.findViewById(R.id.cmvName)).setRightEtValue("店員");
        add.findViewById(R.id.mmvPermission).performClick();
        Intent pick = AppHarness.nextIntent(5000);
        // The class to build is read from the started intent, so the test never names the
        // permission screen's class.
        Activity permissions = Robolectric.buildActivity(Class.forName(pick.getComponent().getClassName()).asSubclass(Activity.class), pick).setup().get();
        assertTrue(AppHarness.waitFor(() -> ManageStaffTest.rows(permissions, R.id.rvPermissions) >= 1, 10000));
        ManageStaffTest.clickRow(permissions, R.id.rvPermissions, "會員管理");
        permissions.findViewById(R.id.btConfirm).performClick();
        // The permission screen finishes with code 229; the test forwards that code and data to
        // the role form, because the two screens were built separately.
        assertEquals(229, shadowOf(permissions).getResultCode());
        shadowOf(add).receiveResult(pick, 229, shadowOf(permissions).getResultIntent());
        add.findViewById(R.id.btSave).performClick();
        // Saving calls the server and then finishes the form, so finishing is awaited before the
        // server's roles are read.
        assertTrue(AppHarness.waitFor(add::isFinishing, 10000));
        State.Role role = role("店員");
        assertNotNull(role);
        // Choosing 會員管理 is stored as the single permission id "1".
        assertEquals(List.of("1"), role.permissionIds);

        Activity edit = openStaff(staffList, "收銀員");
        edit.findViewById(R.id.mmvGrade).performClick();
        Intent choose = AppHarness.nextIntent(5000);
        Activity chooser = Robolectric.buildActivity(Class.forName(choose.getComponent().getClassName()).asSubclass(Activity.class), choose).setup().get();
        // Three roles are expected now: the two listed before plus the new one.
        assertTrue(AppHarness.waitFor(() -> ManageStaffTest.rows(chooser, R.id.rvRole) == 3, 10000));
        ManageStaffTest.clickRow(chooser, R.id.rvRole, "店員");
        // The chooser's result intent is forwarded with code 227, and its data carries the chosen
        // role.
        shadowOf(edit).receiveResult(choose, 227, shadowOf(chooser).getResultIntent());
        edit.findViewById(R.id.btSave).performClick();
        assertTrue(AppHarness.waitFor(edit::isFinishing, 10000));
        // The staff member 收銀員, U1002 on the server, must now hold the id of the role created
        // above.
        assertEquals(role.roleId, StandInServer.state().staffById("U1002").roleId);
    }

    /**
     * Clicks the staff row with that name and returns the next activity that opens, the staff edit
     * screen.
     */
    private static Activity openStaff(Activity list, String name) throws Exception {
        ManageStaffTest.clickRow(list, R.id.rvStaff, name);
        return AppHarness.next(5000);
    }

    /**
     * Scans the server's roles under its lock and returns the first with exactly that name, or
     * null.
     */
    private static State.Role role(String name) {
        synchronized (StandInServer.lock()) {
            for (State.Role r : StandInServer.state().roles) if (r.roleName.equals(name)) return r;
        }
        return null;
    }
}
