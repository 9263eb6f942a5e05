/*
 * Adds members through the menu's add-member screens, against the member state that
 * MemberHarness.server() exposes. Before each test, openAddMember opens AddMemberFirstActivity,
 * where a phone number is typed and checked: a new number opens the ModifyMemberActivity form
 * through checkPhone, and a registered one stays put with a toast. The full add types the SMS code
 * the server recorded for the +886-prefixed number, fills birthday, area and grade, and checks the
 * stored member. The wrong-code case types a code that is sure to differ from the one sent and
 * checks that nothing was stored.
 */
package com.valbetor.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MemberState;

/** Adding a member from the function menu: phone check, SMS code, birthday, area, grade. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberTest {

    /**
     * The AddMemberFirstActivity set up again by openAddMember before each test.
     */
    private Activity first;

    @Before
    public void openAddMember() throws Exception {
        first = AppHarness.openMenu(AppHarness.logInToMenu(), R.string.menuAddMember);
        assertEquals("AddMemberFirstActivity", first.getClass().getSimpleName());
    }

    @Test
    public void addsAMemberWithCodeBirthdayAreaAndGrade() throws Exception {
        Activity form = checkPhone("0911222333");
        assertEquals("ModifyMemberActivity", form.getClass().getSimpleName());
        assertEquals("0911222333", ((EditText) form.findViewById(R.id.cmvPhone)).getText().toString());
        CommonMsgView level = form.findViewById(R.id.cmvLevel);
        // The grade row reads 普通會員 once the form has loaded grades; tapping it earlier could find
        // no choices.
        assertTrue(AppHarness.waitFor(() -> "普通會員".equals(level.getRightTextValue()), 10000));

        assertTrue(AppHarness.shows(form.findViewById(R.id.cmvName), form.getString(R.string.member_name)));
        AppHarness.type(form.findViewById(R.id.cmvName), "林大同");
        AppHarness.tap(form.findViewById(R.id.btGetCode));
        // Codes are stored under the number with +886 in front, so the key is +8860911222333.
        assertTrue(AppHarness.waitFor(() -> MemberHarness.server().smsCodes.containsKey("+8860911222333"), 10000));
        // The code typed is exactly the one the server recorded for this number.
        AppHarness.type(form.findViewById(R.id.etMsgCode), MemberHarness.server().smsCodes.get("+8860911222333"));

        AppHarness.tap(form.findViewById(R.id.cmvBirthday));
        // The date 1992, 7, 15 must be stored as 1992-07-15.
        MemberHarness.pickDate(1992, 7, 15);
        AppHarness.tap(form.findViewById(R.id.cmvAddress));
        Dialog areas = ShadowDialog.getLatestDialog();
        // The area dialog is confirmed as it opens; whatever area then shows is the one compared
        // with the stored cityName.
        AppHarness.tap(areas.findViewById(R.id.btConfirm));
        String area = ((CommonMsgView) form.findViewById(R.id.cmvAddress)).getRightTextValue();
        assertFalse(area.isEmpty());
        AppHarness.tap(level);
        // Choosing 金卡會員 must store grade id G2.
        AppHarness.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvMemberLevel), "金卡會員");
        assertEquals("金卡會員", level.getRightTextValue());

        AppHarness.tap(form.findViewById(R.id.btSave));
        // The form finishing marks the save, and only then are the toast and server list checked.
        assertTrue(AppHarness.waitFor(form::isFinishing, 10000));
        assertEquals(form.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        MemberState.Member m = MemberHarness.server().members.stream()
                .filter(x -> x.mobileNumber.equals("0911222333")).findFirst().orElse(null);
        assertNotNull(m);
        assertEquals("林大同", m.userName);
        assertEquals("1992-07-15", m.birthday);
        assertEquals(area, m.cityName);
        assertEquals("G2", m.memberGradeId);
        assertEquals("+886", m.phoneAreaCode);
    }

    @Test
    public void aRegisteredPhoneIsToldSo() throws Exception {
        // 0912345678 already belongs to a member, so the check must stop here.
        AppHarness.type(first.findViewById(R.id.cmvPhone), "0912345678");
        AppHarness.tap(first.findViewById(R.id.btSave));
        assertTrue(AppHarness.waitFor(() -> first.getString(R.string.this_phone_is_member).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // No screen is started within 300, and the first screen stays open.
        assertNull(AppHarness.nextIntent(300));
        assertFalse(first.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndAddsNothing() throws Exception {
        Activity form = checkPhone("0911222444");
        AppHarness.type(form.findViewById(R.id.cmvName), "林小華");
        AppHarness.tap(form.findViewById(R.id.btGetCode));
        assertTrue(AppHarness.waitFor(() -> MemberHarness.server().smsCodes.containsKey("+8860911222444"), 10000));
        String sent = MemberHarness.server().smsCodes.get("+8860911222444");
        // Types 111111 when the code sent was 000000 and 000000 otherwise, so the typed code never
        // matches.
        AppHarness.type(form.findViewById(R.id.etMsgCode), sent.equals("000000") ? "111111" : "000000");
        AppHarness.tap(form.findViewById(R.id.cmvBirthday));
        MemberHarness.pickDate(1995, 1, 2);
        AppHarness.tap(form.findViewById(R.id.btSave));
        // The toast shows the server's own message, 驗證碼錯誤, not an app string.
        assertTrue(AppHarness.waitFor(() -> "驗證碼錯誤".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(form.isFinishing());
        // No member with this phone must exist after the refused save.
        assertTrue(MemberHarness.server().members.stream().noneMatch(x -> x.mobileNumber.equals("0911222444")));
    }

    /**
     * Types the phone, saves, and takes the screen started within 10000; when none opens, the
     * failure message carries the latest toast.
     */
    private Activity checkPhone(String phone) throws Exception {
        AppHarness.type(first.findViewById(R.id.cmvPhone), phone);
        AppHarness.tap(first.findViewById(R.id.btSave));
        Activity form = AppHarness.next(10000);
        assertNotNull("the phone check opened nothing: " + ShadowToast.getTextOfLatestToast(), form);
        return form;
    }
}
