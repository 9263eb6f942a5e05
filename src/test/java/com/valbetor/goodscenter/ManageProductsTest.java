/*
 * Drives the store product screens under Robolectric: the list, the add and edit form, the
 * category, brand and unit pickers and the gallery hand-off, checking the goods module of
 * StandInServer's state after each save. Robolectric does not start the activities the app asks
 * for, so started takes the next intent AppHarness recorded and builds that activity itself, and
 * pick and pickPhoto deliver results back to the form with receiveResult. back resumes the list by
 * hand, which is when the test expects it to reload. The single test runs in order: refuse editing
 * a multi-spec product, add, search, refuse a duplicate barcode, edit the price, delete.
 */
package com.valbetor.goodscenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.baselibrary.widgets.CommonMsgView;
import com.valbetor.goodscenter.ui.activity.StoreProductActivity;
import com.valbetor.memberCenter.MemberHarness;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.GoodsState;
import standin.StandInServer;

/** Manage store products (function menu → shop goods): add with category, brand, unit, barcode and a photo; search; edit; delete. */
@RunWith(RobolectricTestRunner.class)
public class ManageProductsTest {

    private static GoodsState goods() {
        return StandInServer.state().module("goods", GoodsState.class);
    }

    /**
     * Counts the adapter's data list, not the views on screen.
     */
    private static int size(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View row(RecyclerView list, int position) {
        // The list is laid out 1600 pixels tall so more rows get bound view holders; a row outside
        // the laid-out area has no holder and itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private static Activity started() throws Exception {
        // Fails when no activity was started within 5 s; the class named in the intent is built
        // with setup and given that intent.
        Intent intent = AppHarness.nextIntent(5000);
        assertNotNull("nothing opened", intent);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks row `position` of the picker the form's row opens and hands its answer back to the form. */
    private static void pick(Activity form, int rowId, int listId, int position, boolean confirmInHeader) throws Exception {
        AppHarness.tap(form.findViewById(rowId));
        Activity picker = started();
        RecyclerView list = picker.findViewById(listId);
        // Waits until the picker's list has more than position items, so row(list, position) has
        // data to bind.
        assertTrue(AppHarness.waitFor(() -> list.getAdapter() != null && size(list) > position, 15000));
        AppHarness.tap(row(list, position));
        // The category picker needs a confirm tap in its header; the wait on a condition that
        // never holds is a plain 300 ms pause before that tap.
        if (confirmInHeader) {
            AppHarness.waitFor(() -> false, 300);
            AppHarness.tap(picker.findViewById(R.id.mRightTv));
        }
        // The picker must have finished itself; its recorded result code and intent are then
        // handed to the form as the answer to the picker's own intent.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void type(Activity a, int id, String text) {
        AppHarness.type(a.findViewById(id), text);
    }

    /** The list comes back to the front when the form closes. */
    private static void back(Activity list) {
        // Instrumentation calls onResume directly, standing in for the list returning to the
        // front.
        new Instrumentation().callActivityOnResume(list);
    }

    /**
     * Depth-first search for a Button whose text equals text; null when none matches.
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

    /** Taps the form's photo, chooses the gallery and hands back an image file, as the gallery (a host) would. */
    private static void pickPhoto(Activity form) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        AppHarness.tap(form.findViewById(R.id.ivAddGoodImg));
        // The photo tap opens a chooser dialog, recognised as a dialog newer than the one shown
        // before.
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != before, 5000));
        AppHarness.tap(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.from_photo)));
        Intent gallery = AppHarness.nextIntent(5000);
        // The gallery choice must ask for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A real 8x8 PNG is written to the form's cache directory so the form gets a file it can
        // decode and upload.
        File photo = new File(form.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The answer is RESULT_OK with the file's Uri as data, in the form a gallery returns.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static GoodsState.Product named(String name) {
        // First product with that exact name, or null when the server has none.
        return goods().products.stream().filter(p -> p.productName.equals(name)).findFirst().orElse(null);
    }

    @Test
    public void addEditAndDeleteAProduct() throws Exception {
        Activity list = AppHarness.openMenu(AppHarness.logInToMenu(), R.string.menuGoodsList);
        assertEquals(StoreProductActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.rvGoodList);
        // Nine products are seeded for this store.
        assertTrue(AppHarness.waitFor(() -> rows.getAdapter() != null && size(rows) == 9, 15000));

        // A product with specs (SKUs) is not edited here: the row says so and opens nothing.
        for (int i = 0; i < size(rows); i++) {
            // Clicking the 咖啡 row must only toast; the check below confirms no request for product
            // P4 was made.
            if ("咖啡".equals(((TextView) row(rows, i).findViewById(R.id.tvGoodName)).getText().toString())) row(rows, i).performClick();
        }
        assertEquals(list.getString(R.string.mult_spec_cant_edit), ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().stream().noneMatch(r -> r.path.endsWith("/store/goods/P4")));

        list.findViewById(R.id.btAddNewGoods).performClick();
        Activity form = started();
        // Category row 1 with header confirm, then brand row 1 and unit row 1; these give category
        // 2, BR2 and U2 as asserted below.
        pick(form, R.id.cmvCategory, R.id.rvCategoryOne, 1, true);
        pick(form, R.id.cmvBrand, R.id.rvInfoList, 1, false);
        pick(form, R.id.cmvUnit, R.id.rvInfoList, 1, false);
        pickPhoto(form);
        // The form keeps the logo once the upload's answer is in (its toast), not when the file is.
        assertTrue(AppHarness.waitFor(() -> goods().files.size() == 1
                && form.getString(R.string.upload_success).equals(ShadowToast.getTextOfLatestToast()), 15000));
        type(form, R.id.cmvGoodName, "海苔");
        type(form, R.id.cmvGoodCode, "4710002000041");
        type(form, R.id.cmvCostPrice, "20");
        type(form, R.id.cmvStorePrice, "40");
        type(form, R.id.cmvStockNum, "12");
        type(form, R.id.cmvSpec, "80g");
        form.findViewById(R.id.btSaveProduct).performClick();
        // A successful save both stores the product and finishes the form.
        assertTrue(AppHarness.waitFor(() -> named("海苔") != null && form.isFinishing(), 15000));
        GoodsState.Product added = named("海苔");
        assertEquals(2, added.categoryId);
        assertEquals("BR2", added.brandId);
        assertEquals("U2", added.unitId);
        assertEquals("4710002000041", added.productCode);
        assertEquals(12, added.stockNum);
        assertEquals("80g", added.specDesc);
        // The stored logo is the server's URL for the one uploaded file, so the form sent the
        // upload's answer rather than the local path.
        assertEquals("https://api.shop.example/files/" + goods().files.get(0), added.goodsLogo);
        // The store list reloads and shows it.
        back(list);
        // After the resume the list reloads with nine plus the new product.
        assertTrue(AppHarness.waitFor(() -> size(rows) == 10, 15000));

        // Search by name, then clear the search.
        ((EditText) list.findViewById(R.id.etSearch)).setText("海苔");
        // Typing in etSearch filters to the one matching row without a button tap.
        assertTrue(AppHarness.waitFor(() -> size(rows) == 1
                && "海苔".equals(((TextView) row(rows, 0).findViewById(R.id.tvGoodName)).getText().toString()), 15000));
        ((EditText) list.findViewById(R.id.etSearch)).setText("");
        assertTrue(AppHarness.waitFor(() -> size(rows) == 10, 15000));

        // A second product with the same barcode is refused with the server's message.
        list.findViewById(R.id.btAddNewGoods).performClick();
        Activity again = started();
        // Saving without a category is refused on the form.
        again.findViewById(R.id.btSaveProduct).performClick();
        // Saving with no category chosen is stopped with the choose_category toast.
        assertEquals(again.getString(R.string.choose_category), ShadowToast.getTextOfLatestToast());
        pick(again, R.id.cmvCategory, R.id.rvCategoryOne, 1, true);
        type(again, R.id.cmvGoodName, "海苔禮盒");
        type(again, R.id.cmvGoodCode, "4710002000041");
        type(again, R.id.cmvCostPrice, "50");
        type(again, R.id.cmvStorePrice, "99");
        type(again, R.id.cmvStockNum, "1");
        again.findViewById(R.id.btSaveProduct).performClick();
        // The barcode equals that of 海苔, so the server refuses it and no 海苔禮盒 is stored.
        assertTrue(AppHarness.waitFor(() -> "商品條碼已存在".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertNull(named("海苔禮盒"));

        // Edit: open it from the list, change the price only.
        int at = -1;
        for (int i = 0; i < size(rows); i++) {
            // Takes the last row named 海苔; at stays -1 if none, which the assert below catches.
            if ("海苔".equals(((TextView) row(rows, i).findViewById(R.id.tvGoodName)).getText().toString())) at = i;
        }
        assertTrue(at >= 0);
        row(rows, at).performClick();
        Activity edit = started();
        // The edit form opens filled in with the product's data.
        assertEquals("海苔", ((CommonMsgView) edit.findViewById(R.id.cmvGoodName)).getRightEdTextValue());
        // The form shows the product's photo, fetched from the file the server keeps.
        ImageView photo = edit.findViewById(R.id.ivAddGoodImg);
        String file = "/files/" + goods().files.get(0);
        // The photo counts as loaded once the server saw a request for the file path and the
        // ImageView holds a bitmap not made from the placeholder members_mo.
        assertTrue("the photo did not load", AppHarness.waitFor(() -> StandInServer.requests().stream().anyMatch(r -> r.path.equals(file))
                && photo.getDrawable() instanceof BitmapDrawable && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.mipmap.members_mo, 15000));
        type(edit, R.id.cmvStorePrice, "45");
        edit.findViewById(R.id.btSaveProduct).performClick();
        // Only the store price is changed, 40 to 45, compared exactly as a double.
        assertTrue(AppHarness.waitFor(() -> named("海苔").storePrice == 45.0 && edit.isFinishing(), 15000));
        // The photo is kept: the form sends the product's own logo back.
        assertEquals("https://api.shop.example/files/" + goods().files.get(0), named("海苔").goodsLogo);

        // Delete it from the edit screen's header.
        back(list);
        // The result is not asserted; the wait only lets the list reload before at, found earlier,
        // is used again.
        AppHarness.waitFor(() -> size(rows) == 10, 5000);
        row(rows, at).performClick();
        Activity del = started();
        Dialog before = ShadowDialog.getLatestDialog();
        // The edit screen's header right text opens a delete confirmation dialog.
        del.findViewById(R.id.mRightTv).performClick();
        assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != before, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHarness.waitFor(() -> named("海苔") == null && del.isFinishing(), 15000));
        back(list);
        // After the delete the list is back to the nine seeded products.
        assertTrue(AppHarness.waitFor(() -> size(rows) == 9, 15000));
    }
}
