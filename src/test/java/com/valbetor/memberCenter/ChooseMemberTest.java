/*
 * Opens ChooseMemberActivity through the route /member/chooseMember, for a result with request
 * code 200, and checks the member it hands back. By phone, typing 0987 must leave only the
 * matching row, and tapping it finishes the chooser with result 210 and a MemberInfo under
 * KEY_CHOOSE_MEMBER. By code, the scan screen is built from the intent the chooser started. An
 * unknown code keeps the scan screen open with the server's message; a known one finishes it, and
 * its result is handed back to the chooser, which then finishes with MB1.
 */
package com.valbetor.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.baselibrary.data.protocol.MemberInfo;
import com.valbetor.memberCenter.ui.activity.ScanMemberActivity;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Picking a member for an order through the route /member/chooseMember: by phone or by code. */
@RunWith(RobolectricTestRunner.class)
public class ChooseMemberTest {

    /**
     * The chooser opened before each test by openChooser.
     */
    private Activity choose;

    @Before
    public void openChooser() throws Exception {
        Activity menu = AppHarness.logInToMenu();
        // Request code 200 starts the chooser for a result from the menu screen.
        ARouter.getInstance().build("/member/chooseMember").navigation(menu, 200);
        choose = AppHarness.next(5000);
        assertEquals("ChooseMemberActivity", choose.getClass().getSimpleName());
    }

    @Test
    public void picksAMemberByPhone() {
        ((EditText) choose.findViewById(R.id.etSearch)).setText("0987");
        RecyclerView rows = choose.findViewById(R.id.rvMemberList);
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(rows, "0987654321"), 10000));
        // 0912345678 being absent shows that the search filtered the list rather than only adding
        // a match.
        assertFalse(AppHarness.shows(rows, "0912345678"));
        AppHarness.clickRow(rows, "0987654321");
        // The chooser finishes at once on the row click, with no wait.
        assertTrue(choose.isFinishing());
        assertEquals(210, shadowOf(choose).getResultCode());
        MemberInfo chosen = (MemberInfo) shadowOf(choose).getResultIntent().getSerializableExtra("KEY_CHOOSE_MEMBER");
        assertEquals("MB2", chosen.getMemberId());
        assertEquals("金卡會員", chosen.getMemberGrade().getGradeName());
    }

    @Test
    public void picksAMemberByScannedCodeAndAnUnknownCodeShowsTheServersMessage() {
        choose.findViewById(R.id.mRightIv).performClick();
        // mRightIv starts the scan screen; its intent is kept so the result can be returned under
        // it later.
        Intent scanIntent = AppHarness.nextIntent(5000);
        // The scan screen is built by hand from that intent, since Robolectric only recorded the
        // start.
        Activity scan = Robolectric.buildActivity(ScanMemberActivity.class, scanIntent).setup().get();

        ((EditText) scan.findViewById(R.id.etBarCode)).setText("880000000099");
        scan.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHarness.waitFor(() -> "會員不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(scan.isFinishing());

        ((EditText) scan.findViewById(R.id.etBarCode)).setText("880000000001");
        scan.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHarness.waitFor(scan::isFinishing, 10000));
        // The scan screen's result code and intent are handed back to the chooser under the
        // original intent; the chooser must then finish with that member.
        shadowOf(choose).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertTrue(choose.isFinishing());
        MemberInfo chosen = (MemberInfo) shadowOf(choose).getResultIntent().getSerializableExtra("KEY_CHOOSE_MEMBER");
        assertEquals("MB1", chosen.getMemberId());
    }
}
