/*
 * Drives the brand and unit management screens under Robolectric, checking both the list on screen
 * and the goods module of StandInServer's state after each add, rename, delete and drag. The
 * helpers chain into one flow: dialogAfter runs a click and waits for a newer dialog, rowAction
 * uses it twice to open a row's action sheet and then the dialog of the chosen action, button
 * finds that action by its label, and confirm types into the dialog and taps its confirm button.
 * rows reads the adapter's data, so it counts loaded items rather than views on screen. Each test
 * starts from AppHarness.logInToMenu with two seeded brands or units.
 */
package com.valbetor.goodscenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.goodscenter.data.protocol.BrandInfo;
import com.valbetor.goodscenter.data.protocol.UnitInfo;
import com.valbetor.goodscenter.ui.activity.ManageBrandActivity;
import com.valbetor.goodscenter.ui.activity.ManageUnitActivity;
import com.valbetor.memberCenter.MemberHarness;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import standin.GoodsState;
import standin.StandInServer;

/** Manage brands and units (function menu → brand / unit): add, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class ManageBrandsAndUnitsTest {

    /**
     * The tests read the server's goods module directly to check what the screens actually sent.
     */
    private static GoodsState goods() {
        return StandInServer.state().module("goods", GoodsState.class);
    }

    /**
     * Counts the adapter's data list, so rows that are not laid out still count.
     */
    private static int rows(Activity a) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rvInfoList)).getAdapter()).getData().size();
    }

    /**
     * The dialog shown before the click is kept and compared by identity, so a dialog that was
     * already open is never taken as the new one; the wait is up to 15 s.
     */
    private static Dialog dialogAfter(Runnable click) {
        Dialog before = ShadowDialog.getLatestDialog();
        click.run();
        assertTrue("no dialog", AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != before, 15000));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals text; returns the first
     * match in child order, or null when there is none.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Taps the row's edit icon and picks an action of the sheet. */
    private static Dialog rowAction(Activity a, int row, String action) {
        RecyclerView list = a.findViewById(R.id.rvInfoList);
        // The list is measured and laid out at a fixed 480x800 so it binds view holders; without a
        // layout findViewHolderForAdapterPosition returns null and itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View edit = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivEdit);
        Dialog sheet = dialogAfter(() -> AppHarness.tap(edit));
        // The sheet's buttons are found by label, so action must match the string resource's text
        // exactly, or button returns null.
        return dialogAfter(() -> AppHarness.tap(button(sheet.getWindow().getDecorView(), action)));
    }

    private static void confirm(Dialog d, int input, String text) {
        // A null text skips typing, as for the delete dialogs, which only need the confirm tap.
        if (text != null) AppHarness.type(d.findViewById(input), text);
        AppHarness.tap(d.findViewById(R.id.btConfirm));
    }

    private static boolean waitFor(Supplier<Boolean> c) {
        return AppHarness.waitFor(c::get, 15000);
    }

    @Test
    public void addRenameAndDeleteBrands() throws Exception {
        Activity screen = AppHarness.openMenu(AppHarness.logInToMenu(), R.string.menuGoodsBrand);
        assertEquals(ManageBrandActivity.class, screen.getClass());
        // The screen loads asynchronously; two rows are the seeded brands.
        assertTrue(waitFor(() -> rows(screen) == 2));

        // The add dialog's name field is etBrand; the brand must show up both as a third row and
        // in the server's list.
        confirm(dialogAfter(screen.findViewById(R.id.btAddInfo)::performClick), R.id.etBrand, "光泉");
        assertTrue(waitFor(() -> rows(screen) == 3));
        assertTrue(goods().brands.stream().anyMatch(b -> b.brandName.equals("光泉")));

        // A name the store already has is refused with the server's message.
        confirm(dialogAfter(screen.findViewById(R.id.btAddInfo)::performClick), R.id.etBrand, "義美");
        // The toast shows the server's refusal message as given, since 義美 is already stored.
        assertTrue(waitFor(() -> "品牌名稱已存在".equals(ShadowToast.getTextOfLatestToast())));

        // Row 0 is BR1, which is what the server check below reads.
        confirm(rowAction(screen, 0, screen.getString(R.string.rename)), R.id.etInput, "統一企業");
        assertTrue(waitFor(() -> "統一企業".equals(goods().brand("BR1").brandName)));
        // Checks the adapter too: still three rows, and row 0's text shows the new name.
        assertTrue(waitFor(() -> rows(screen) == 3 && "統一企業".equals(((TextView) ((RecyclerView) screen.findViewById(R.id.rvInfoList))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvInfo)).getText().toString())));

        // The delete dialog has no input; deleting row 1 removes BR2 on the server and drops the
        // count to two.
        confirm(rowAction(screen, 1, screen.getString(R.string.delete_brand)), R.id.etInput, null);
        assertTrue(waitFor(() -> rows(screen) == 2));
        assertEquals(null, goods().brand("BR2"));

        // 光泉 is dragged above 統一企業 and dropped (as the list's drag helper reports the drop):
        // it takes the first place, and the brand below it moves down one.
        RecyclerView list = screen.findViewById(R.id.rvInfoList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // ItemTouchHelper keeps its callback in the private field mCallback; reflection reaches it
        // so a drop can be replayed without touch events.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback drag = null;
        // The helper is attached to the list as an item decoration, so decorations are scanned for
        // it; drag stays null if none is attached.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) drag = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
        }
        RecyclerView.ViewHolder moved = list.findViewHolderForAdapterPosition(1);
        // onMove while dragging and clearView on release are the calls the helper makes for a
        // drop; after the delete, row 0 is BR1 and row 1 is 光泉.
        drag.onMove(list, moved, list.findViewHolderForAdapterPosition(0));
        drag.clearView(list, moved);
        GoodsState.Brand added = goods().brands.stream().filter(b -> b.brandName.equals("光泉")).findFirst().get();
        // Moving row 1 onto row 0 gives 光泉 sortNum 1 and pushes BR1 to 2 on the server.
        assertTrue(waitFor(() -> added.sortNum == 1 && goods().brand("BR1").sortNum == 2));
        assertTrue(waitFor(() -> "光泉".equals(((BrandInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getBrandName())));
    }

    @Test
    public void longPressPicksUpTheBrandRow() throws Exception {
        Activity screen = AppHarness.openMenu(AppHarness.logInToMenu(), R.string.menuGoodsBrand);
        // The same layout as in rowAction gives row 1 a view holder to long-press.
        assertTrue(waitFor(() -> rows(screen) == 2));
        RecyclerView list = screen.findViewById(R.id.rvInfoList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ItemTouchHelper helper = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            // This time the helper itself is kept, because its private mSelected field holds the
            // view holder being dragged.
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) list.getItemDecorationAt(i);
        }
        RecyclerView.ViewHolder pressed = list.findViewHolderForAdapterPosition(1);
        pressed.itemView.performLongClick();
        // The drag starts on the pressed row of the list itself.
        Field selected = ItemTouchHelper.class.getDeclaredField("mSelected");
        selected.setAccessible(true);
        // mSelected equal to the pressed holder shows the long press started a drag of that row
        // through this list's helper.
        assertEquals(pressed, selected.get(helper));
    }

    @Test
    public void addRenameAndDeleteUnits() throws Exception {
        Activity screen = AppHarness.openMenu(AppHarness.logInToMenu(), R.string.menuGoodsUnit);
        assertEquals(ManageUnitActivity.class, screen.getClass());
        assertTrue(waitFor(() -> rows(screen) == 2));

        // The unit add dialog reuses the etBrand field id for the unit's name.
        confirm(dialogAfter(screen.findViewById(R.id.btAddInfo)::performClick), R.id.etBrand, "盒");
        assertTrue(waitFor(() -> rows(screen) == 3));
        assertTrue(goods().units.stream().anyMatch(u -> u.unitName.equals("盒")));

        // Row 1 is U2; the rename must reach the server and the adapter's second item.
        confirm(rowAction(screen, 1, screen.getString(R.string.rename)), R.id.etInput, "袋");
        assertTrue(waitFor(() -> "袋".equals(goods().unit("U2").unitName)));
        assertTrue(waitFor(() -> "袋".equals(((UnitInfo) ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rvInfoList))
                .getAdapter()).getData().get(1)).getUnitName())));

        // Deleting row 0 removes U1 and must leave U2 in place.
        confirm(rowAction(screen, 0, screen.getString(R.string.delete_unit)), R.id.etInput, null);
        assertTrue(waitFor(() -> rows(screen) == 2));
        assertNotNull(goods().unit("U2"));
        assertEquals(null, goods().unit("U1"));
    }
}
