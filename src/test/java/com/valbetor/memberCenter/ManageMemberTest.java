/*
 * Walks one member through the list screen: the count of 2, search by phone, detail, recharge and
 * order history, a grade and remark edit, then a delete. The edit screen is built from the intent
 * the detail screen starts, which is kept in editIntent. returnTo hands the edit screen's result
 * back under that same intent, so each edit call must be followed by its own returnTo before the
 * next edit. The server's member list is checked after each save and after the delete.
 */
package com.valbetor.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.memberCenter.ui.activity.ModifyMemberActivity;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.MemberState;

/** The member list from the function menu: find by phone, detail and records, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class ManageMemberTest {

    @Test
    public void findsAMemberSeesRecordsEditsGradeAndRemarkThenDeletes() throws Exception {
        Activity list = AppHarness.openMenu(AppHarness.logInToMenu(), R.string.menuMemberList);
        RecyclerView rows = list.findViewById(R.id.rvMember);
        assertTrue(AppHarness.waitFor(() -> AppHarness.shows(rows, "0987654321"), 10000));
        // The count text is the member_count label followed by 2.
        assertEquals(list.getString(R.string.member_count) + 2, ((TextView) list.findViewById(R.id.tvMemberCount)).getText().toString());

        ((EditText) list.findViewById(R.id.etSearch)).setText("0912");
        assertTrue(AppHarness.waitFor(() -> !AppHarness.shows(rows, "0987654321"), 10000));
        AppHarness.clickRow(rows, "0912345678");
        Activity detail = AppHarness.next(5000);
        TextView grade = detail.findViewById(R.id.tvMemberGrade);
        // The grade text is checked only once the detail has loaded it from the server.
        assertTrue(AppHarness.waitFor(() -> "普通會員".equals(grade.getText().toString()), 10000));
        assertEquals("王小明", ((TextView) detail.findViewById(R.id.tvMemberName)).getText().toString());

        detail.findViewById(R.id.mmvTotalRechargeAmount).performClick();
        Activity recharges = AppHarness.next(5000);
        // Waits until tvHistoryTime reads 1 before looking for the recharge row.
        assertTrue(AppHarness.waitFor(() -> "1".equals(text(recharges, R.id.tvHistoryTime)), 10000));
        // The row text is the time_str label followed directly by the time.
        assertRow(recharges, R.id.rvRecode, recharges.getString(R.string.time_str) + "2024-01-10 09:00:00");

        detail.findViewById(R.id.mmvOrderConsumeRecode).performClick();
        Activity orders = AppHarness.next(5000);
        assertTrue(AppHarness.waitFor(() -> "2".equals(text(orders, R.id.tvHistoryTime)), 10000));
        // The order row text is the order_no_t label, a colon, then the order number.
        assertRow(orders, R.id.rvOrderConsumeRecord, orders.getString(R.string.order_no_t) + ":O20240301001");

        Activity edit = edit(detail);
        CommonMsgView level = edit.findViewById(R.id.cmvLevel);
        assertEquals("普通會員", level.getRightTextValue());
        level.performClick();
        // The grade dialog must be showing before a row is picked from it.
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        AppHarness.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvMemberLevel), "金卡會員");
        ((CommonMsgView) edit.findViewById(R.id.cmvRemark)).setRightEtValue("常客");
        edit.findViewById(R.id.btSave).performClick();
        assertTrue(AppHarness.waitFor(edit::isFinishing, 10000));
        MemberState.Member m = member("MB1");
        assertEquals("G2", m.memberGradeId);
        assertEquals("常客", m.remark);
        // After the edit result comes back, the detail must show 金卡會員.
        returnTo(detail, edit);
        assertTrue(AppHarness.waitFor(() -> "金卡會員".equals(grade.getText().toString()), 10000));

        // A second edit replaces editIntent, so the returnTo below hands back under this newer
        // intent.
        edit = edit(detail);
        edit.findViewById(R.id.mRightTv).performClick();
        // The delete asks for confirmation through a dialog's btConfirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHarness.waitFor(edit::isFinishing, 10000));
        assertEquals(edit.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(MemberHarness.server().members.stream().noneMatch(x -> x.memberId.equals("MB1")));
        returnTo(detail, edit);
        // Once it receives the delete result, the detail screen must finish too.
        assertTrue(detail.isFinishing());
    }

    /**
     * Intent of the last edit screen started, written by edit and read by returnTo.
     */
    private Intent editIntent;

    private Activity edit(Activity detail) {
        AppHarness.tap(detail.findViewById(R.id.mRightIv));
        editIntent = AppHarness.nextIntent(5000);
        return Robolectric.buildActivity(ModifyMemberActivity.class, editIntent).setup().get();
    }

    /** Hands the finished edit screen's result back to the detail screen that opened it. */
    private void returnTo(Activity detail, Activity edit) {
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static MemberState.Member member(String id) {
        // orElseThrow throws NoSuchElementException when no member has this id.
        return MemberHarness.server().members.stream().filter(x -> x.memberId.equals(id)).findFirst().orElseThrow();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertRow(Activity a, int listId, String text) {
        // A condition that never holds makes waitFor simply pause for 200 before the rows are
        // read; its result is ignored.
        AppHarness.waitFor(() -> false, 200);
        List<String> texts = AppHarness.texts(a.findViewById(listId));
        // The failure message lists every row text found.
        assertTrue(texts.toString(), texts.contains(text));
    }
}
