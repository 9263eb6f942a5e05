/*
 * Drives the member-grade screens from the logged-in menu: the grade list opens an edit screen,
 * whose benefits field starts a chooser that the test builds from the captured intent and whose
 * result it hands back by hand. The first test saves a new name, points and benefits, then checks
 * the server's grade and the reloaded list. The second checks that a discount over 100 and an
 * over-long name are refused with a toast and send no update. The helpers must run in order, since
 * chooseBenefits stores the intent that returnBenefits needs.
 */
package com.valbetor.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.memberCenter.ui.activity.ChooseBenefitActivity;
import com.valbetor.memberCenter.ui.activity.ManageMemberGradeActivity;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.MemberState;

/** Member grades from the function menu: edit a grade's name, points and benefits. */
@RunWith(RobolectricTestRunner.class)
public class MemberGradeTest {

    /**
     * Menu screen reached in logIn before each test; openGrade navigates from it.
     */
    private Activity menu;

    @Before
    public void logIn() throws Exception {
        menu = AppHarness.logInToMenu();
    }

    @Test
    public void editsAGradeWithItsBenefits() throws Exception {
        Activity edit = openGrade("金卡會員");
        ((CommonMsgView) edit.findViewById(R.id.cmvName)).setRightEtValue("白金會員");
        ((EditText) edit.findViewById(R.id.etIntegralValue)).setText("2000");
        // The chooser is built from the intent the edit screen started, as the test runner does
        // not start launched screens on its own.
        Activity benefits = chooseBenefits(edit);
        // The opened grade already holds the consume discount, so that box starts checked and the
        // free-shop benefit is added beside it.
        assertTrue(((CheckBox) benefits.findViewById(R.id.rbConsumeDiscount)).isChecked());
        ((CheckBox) benefits.findViewById(R.id.rbFreeShop)).setChecked(true);
        ((EditText) benefits.findViewById(R.id.etDiscountValue)).setText("85");
        benefits.findViewById(R.id.btSave).performClick();
        // Saving must have finished the chooser before its result is handed to the edit screen.
        returnBenefits(edit, benefits);

        edit.findViewById(R.id.btSave).performClick();
        assertTrue(AppHarness.waitFor(edit::isFinishing, 10000));
        assertEquals(edit.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // The server's grade at index 1 is the one the test opened and edited; the second test
        // checks its PUT path ending in G2.
        MemberState.Grade g = MemberHarness.server().grades.get(1);
        assertEquals("白金會員", g.gradeName);
        assertEquals(2000, g.needIntegral);
        assertEquals(2, g.benefitList.size());
        assertEquals("freeShop", g.benefitList.get(0).benefitType);
        assertEquals(85, g.benefitList.get(1).benefitValue);

        // The list screen again, as the menu starts it (a second tap on the menu's saved recent
        // entries needs kotlin-reflect for fastjson; see the report).
        Activity list = Robolectric.buildActivity(ManageMemberGradeActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvManageGrade);
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(rows, "白金會員"), 10000));
    }

    @Test
    public void refusesANameOver16BytesAndADiscountOver100() throws Exception {
        Activity edit = openGrade("金卡會員");
        Activity benefits = chooseBenefits(edit);
        ((EditText) benefits.findViewById(R.id.etDiscountValue)).setText("120");
        benefits.findViewById(R.id.btSave).performClick();
        // 120 is over the 100 limit, so the chooser shows the describe9 toast and stays open.
        assertEquals(benefits.getString(R.string.describe9), ShadowToast.getTextOfLatestToast());
        assertFalse(benefits.isFinishing());

        ((CommonMsgView) edit.findViewById(R.id.cmvName)).setRightEtValue("九個字的會員等級名");
        edit.findViewById(R.id.btSave).performClick();
        assertEquals(edit.getString(R.string.grade_name_too_long), ShadowToast.getTextOfLatestToast());
        // A condition that never holds makes this a plain 300 ms wait, giving a late update
        // request time to be logged before the check below.
        AppHarness.waitFor(() -> false, 300);
        assertFalse(MemberHarness.requested("PUT", "/memberGrade/G2"));
        assertEquals("金卡會員", MemberHarness.server().grades.get(1).gradeName);
    }

    /**
     * Opens the grade list from the menu, waits up to 10 s for the named row, clicks it and
     * returns the next screen, checked by simple class name.
     */
    private Activity openGrade(String name) throws Exception {
        Activity list = AppHarness.openMenu(menu, R.string.menuMemberGrade);
        RecyclerView rows = list.findViewById(R.id.rvManageGrade);
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(rows, name), 10000));
        AppHarness.clickRow(rows, name);
        Activity edit = AppHarness.next(5000);
        assertEquals("ModifyMemberGradeActivity", edit.getClass().getSimpleName());
        return edit;
    }

    /**
     * Set by chooseBenefits and read by returnBenefits, which replays the chooser's result against
     * this same request intent.
     */
    private Intent benefitsIntent;

    private Activity chooseBenefits(Activity edit) {
        AppHarness.tap(edit.findViewById(R.id.cmvBenefit));
        benefitsIntent = AppHarness.nextIntent(5000);
        return Robolectric.buildActivity(ChooseBenefitActivity.class, benefitsIntent).setup().get();
    }

    private void returnBenefits(Activity edit, Activity benefits) {
        assertTrue(benefits.isFinishing());
        shadowOf(edit).receiveResult(benefitsIntent, shadowOf(benefits).getResultCode(), shadowOf(benefits).getResultIntent());
    }
}
