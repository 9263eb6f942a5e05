/*
 * Drives the main selling screens under Robolectric after logging in through AppHarness, and
 * checks totals, toasts and the intents the screens fire. Views are reached through the main
 * activity's fragment tabs, looked up by class name. Lists are forced through measure and layout
 * so their rows exist before they are clicked. Screens the app starts are not run for the test: it
 * takes the recorded intent from AppHarness.nextIntent and builds the activity itself, and for the
 * cart screen it hands the result back to the main activity by hand. The field main must be set by
 * mainScreen, or replaced after a restart, before tab or catalogue is called.
 */
package com.valbetor.goodscenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Selling from the main screen: keypad amount, catalogue, scanning, held carts, the cart screen. */
@RunWith(RobolectricTestRunner.class)
public class SellingScreensTest {

    /**
     * The main activity that every tab lookup searches; set by mainScreen and replaced in the
     * restart test.
     */
    private Activity main;

    /**
     * Logs in with a fixed account and starts the main activity; each test calls this first
     * because tab() dereferences main.
     */
    private Activity mainScreen() throws Exception {
        main = AppHarness.start(AppHarness.logIn("1001", "123456"));
        return main;
    }

    /** The view of the main screen's tab holding the given fragment. */
    private View tab(String fragment) {
        // Matches fragments by simple class name and skips any whose view is not created yet, so a
        // fragment the manager keeps without a view never matches.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment) && f.getView() != null) return f.getView();
        }
        // Failing here instead of returning null puts the missing tab's name in the test report.
        throw new AssertionError("no tab " + fragment);
    }

    private View catalogue() {
        return tab("ProductsListFragment");
    }

    private String amount(View tab) {
        // Reads the total label; the same id is read from the keypad tab, the catalogue tab and
        // the cart screen's decor view.
        return ((TextView) tab.findViewById(R.id.tvOrderAmount)).getText().toString();
    }

    private void click(int id) {
        View keypad = tab("QuickCashFragment");
        // Ids are looked up in the keypad tab first and in the catalogue tab otherwise;
        // findViewById runs twice on the keypad, once for the check and once for the result.
        AppHarness.tap((keypad.findViewById(id) != null ? keypad.findViewById(id) : catalogue().findViewById(id)));
    }

    /**
     * Depth-first search over the view tree that returns the first TextView whose whole text
     * equals text, or null when none does; a partial match does not count.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static Dialog dialogAfter(Runnable click) {
        // The dialog showing before the click is kept so the wait below only succeeds on a new
        // dialog, not on one left open by an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        click.run();
        // Polls for up to 15 s, and the new dialog must also be showing, not just created.
        assertTrue("no dialog", AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 15000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void keypadAmountWithCustomNameGoesToOrderConfirmation() throws Exception {
        mainScreen();
        // The custom-name dialog comes first so the keypad entries that follow carry that name.
        Dialog define = dialogAfter(() -> click(R.id.tvDefineGood));
        ((EditText) define.findViewById(R.id.etName)).setText("手工餅乾");
        define.findViewById(R.id.btConfirm).performClick();
        // Enters 120, then the add key starts a second entry of 30: 120 + 30 = 150 is the total
        // checked below, and both amounts must appear in the cart extra.
        click(R.id.btKey1);
        click(R.id.btKey2);
        click(R.id.btKey0);
        click(R.id.btKeyAdd);
        click(R.id.btKey3);
        click(R.id.btKey0);
        click(R.id.btCashPay);
        assertEquals("NT$150", amount(tab("QuickCashFragment")));
        Intent confirm = AppHarness.nextIntent(5000);
        assertNotNull("order confirmation not opened", confirm);
        assertEquals("com.valbetor.ordercenter.ui.activity.ConfirmOrderActivity", confirm.getComponent().getClassName());
        // The cart extra is compared in its string form, so the check only proves that the name
        // and both amounts occur in it, not how they are laid out.
        String cart = String.valueOf(confirm.getExtras().get("KEY_CART_LIST"));
        assertTrue(cart, cart.contains("手工餅乾") && cart.contains("120") && cart.contains("30"));
    }

    @Test
    public void keypadEntryRubbedOutLeavesNothingToPay() throws Exception {
        mainScreen();
        click(R.id.btKey5);
        assertEquals("NT$5", amount(tab("QuickCashFragment")));
        click(R.id.btKeyDel);
        // The only entry is gone: the total is back to 0 and there is nothing to check out.
        assertEquals("NT$0", amount(tab("QuickCashFragment")));
        // With an empty cart the pay key shows the carts_is_null toast instead of firing an
        // intent.
        click(R.id.btCashPay);
        assertEquals(main.getString(R.string.carts_is_null), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static int size(RecyclerView list) {
        // Counts the adapter's data, not laid-out rows, so it is correct before the list has been
        // measured; the adapter must be a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric does not lay out views by itself, so the list is measured and laid out at
        // 480 x 1600 to create view holders; a position that does not fit in that height has no
        // holder, and the line below then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void catalogueAddsProductsAndASpecToTheCart() throws Exception {
        mainScreen();
        RecyclerView categories = catalogue().findViewById(R.id.rvCategory);
        RecyclerView goods = catalogue().findViewById(R.id.rvGoods);
        // Waits for the catalogue's data: 3 categories and the first category's 4 goods.
        assertTrue(AppHarness.waitFor(() -> categories.getAdapter() != null && size(categories) == 3 && size(goods) == 4, 15000));

        // 飲料: the multi-spec 咖啡, large cup, 2 of them.
        Dialog spec = dialogAfter(() -> row(goods, 3).findViewById(R.id.btChooseSpec).performClick());
        // Picks the large cup by its label; withText returns null if the label is missing, and the
        // click then throws.
        withText(spec.getWindow().getDecorView(), "大杯").performClick();
        // Once the spec is chosen, the price label must change to the large cup's NT$60.
        assertTrue(AppHarness.waitFor(() -> "NT$60".equals(((TextView) spec.findViewById(R.id.tvGoodPrice)).getText().toString()), 15000));
        ViewGroup specCount = spec.findViewById(R.id.btNumControl);
        // Child 2 of the quantity control is used as the plus button here and below; with two
        // large cups the cart holds 2 x 60 = 120.
        specCount.getChildAt(2).performClick();
        spec.findViewById(R.id.btConfirm).performClick();

        // 零食: one 洋芋片 (35).
        row(categories, 1).performClick();
        // Picking another category reloads the goods, so the wait needs 3 goods and 洋芋片 in the
        // first row before its plus is tapped.
        assertTrue(AppHarness.waitFor(() -> size(goods) == 3 && "洋芋片".equals(((TextView) row(goods, 0).findViewById(R.id.tvGoodName)).getText().toString()), 15000));
        ((ViewGroup) row(goods, 0).findViewById(R.id.btNumControl)).getChildAt(2).performClick();

        // 120 for the two coffees plus 35 for one 洋芋片 gives NT$155.
        assertEquals("NT$155", amount(catalogue()));
        catalogue().findViewById(R.id.btCheckOut).performClick();
        Intent confirm = AppHarness.nextIntent(5000);
        assertNotNull(confirm);
        String cart = String.valueOf(confirm.getExtras().get("KEY_CART_LIST"));
        // Checked as text: the cart extra must contain S42 alongside 洋芋片.
        assertTrue(cart, cart.contains("S42") && cart.contains("洋芋片"));
    }

    /**
     * Fills the cart from the second category with two of its first product and one of its second,
     * leaving NT$100 for later steps to compare against.
     */
    private void addTwoChipsOneCookie(RecyclerView categories, RecyclerView goods) {
        // The first category's goods have come before another category is picked.
        assertTrue(AppHarness.waitFor(() -> categories.getAdapter() != null && size(categories) == 3 && size(goods) == 4, 15000));
        AppHarness.tap(row(categories, 1));
        assertTrue(AppHarness.waitFor(() -> size(goods) == 3 && "洋芋片".equals(((TextView) row(goods, 0).findViewById(R.id.tvGoodName)).getText().toString()), 15000));
        // The same plus view is tapped twice, so the first product's count reaches 2.
        View chips = ((ViewGroup) row(goods, 0).findViewById(R.id.btNumControl)).getChildAt(2);
        AppHarness.tap(chips);
        AppHarness.tap(chips);
        AppHarness.tap(((ViewGroup) row(goods, 1).findViewById(R.id.btNumControl)).getChildAt(2));
        // Two 洋芋片 at 35 make 70, so the second product accounts for the remaining 30 of NT$100.
        assertEquals("NT$100", amount(catalogue()));
    }

    /**
     * The camera sees the code: one frame, after the scanner has had a second to open the camera
     * or to resume (it pauses while a code is looked up and resumes 700 ms after the answer).
     */
    private static void scan(String code) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Each call first advances the main looper by one second, so scans made one after another
        // are spaced apart by that much virtual time.
        cn.simonlee.xcodescanner.core.ZBarDecoder.deliver(code);
    }

    @Test
    public void scannedBarcodeAddsItsProductAndAnUnknownOneIsRefused() throws Exception {
        mainScreen();
        RecyclerView categories = catalogue().findViewById(R.id.rvCategory);
        assertTrue(AppHarness.waitFor(() -> categories.getAdapter() != null && size(categories) == 3, 15000));
        // The scan icon only records an intent; the test builds the scanning activity from it
        // below.
        catalogue().findViewById(R.id.ivScan).performClick();
        Intent scanIntent = AppHarness.nextIntent(5000);
        assertNotNull(scanIntent);
        // Camera permission is granted before the scan screen is set up, so the permission is
        // already present when the screen starts.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(scanIntent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; the screen must implement
        // TextureView.SurfaceTextureListener for the cast on the next line to work.
        Activity scan = org.robolectric.Robolectric.buildActivity(type, scanIntent).setup().get();
        ((android.view.TextureView.SurfaceTextureListener) scan).onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 480, 640);
        // The scan screen has its own total label, which is read after each scan below.
        TextView amount = scan.findViewById(R.id.tvOrderAmount);

        // The first scan brings NT$35; the second adds 60, the SKU's price, giving NT$95.
        scan("4710002000010");
        assertTrue(AppHarness.waitFor(() -> "NT$35".equals(amount.getText().toString()), 15000));
        // A SKU's barcode brings the product at the SKU's price.
        scan("4710001000059");
        assertTrue(AppHarness.waitFor(() -> "NT$95".equals(amount.getText().toString()), 15000));

        // An unknown code must leave the total at NT$95 and show search_fail, and the server must
        // still have been asked for it on its barcode path.
        scan("9999999999999");
        assertTrue(AppHarness.waitFor(() -> scan.getString(R.string.search_fail).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("NT$95", amount.getText().toString());
        assertTrue(standin.StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("/store/goods/barcode/9999999999999")));
    }

    @Test
    public void heldCartSurvivesARestartAndIsTakenBackFromTheHeldList() throws Exception {
        mainScreen();
        RecyclerView categories = catalogue().findViewById(R.id.rvCategory);
        RecyclerView goods = catalogue().findViewById(R.id.rvGoods);
        addTwoChipsOneCookie(categories, goods);
        // Holding the cart asks for confirmation first.
        Dialog sure = dialogAfter(() -> catalogue().findViewById(R.id.btHungOrder).performClick());
        sure.findViewById(R.id.btConfirm).performClick();
        // An emptied cart shows only the currency unit.
        assertTrue(AppHarness.waitFor(() -> main.getString(R.string.money_unit1).equals(amount(catalogue())), 5000));

        // The app starts again (still logged in): the held cart comes from the Room table.
        main.finish();
        AppHarness.launch();
        // main is replaced with the newly started activity, so tab() searches the new fragments;
        // the old activity was finished just before.
        main = AppHarness.next(15000);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.vpMain)).setCurrentItem(2);
        // This wait's result is not checked; tab() below fails if the list is still absent.
        AppHarness.waitFor(() -> main.findViewById(R.id.rvHungList) != null, 3000);
        RecyclerView held = tab("HungListFragment").findViewById(R.id.rvHungList);
        assertTrue(AppHarness.waitFor(() -> held.getAdapter() != null && size(held) == 1, 15000));
        // Taking the cart back empties the held list and restores the NT$100 cart in the
        // catalogue.
        row(held, 0).findViewById(R.id.btGetOrder).performClick();
        assertTrue(AppHarness.waitFor(() -> size(held) == 0, 5000));
        assertTrue(AppHarness.waitFor(() -> "NT$100".equals(amount(catalogue())), 5000));
    }

    @SuppressWarnings("unchecked")
    private Activity openCart() throws Exception {
        AppHarness.tap(catalogue().findViewById(R.id.ivCart));
        // Only the intent is recorded, so the cart screen is built from it with setup() to make
        // its list and total live.
        Intent intent = AppHarness.nextIntent(5000);
        assertNotNull(intent);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    private void backFrom(Activity cart) {
        // Back is pressed only if the cart has not already finished itself, as it does after
        // clearing.
        if (!cart.isFinishing()) cart.onBackPressed();
        // Hands the cart's result code and intent to the main activity, which does not happen by
        // itself here; the catalogue total reflects cart edits only after this.
        org.robolectric.Shadows.shadowOf(main).receiveResult(cart.getIntent(),
                org.robolectric.Shadows.shadowOf(cart).getResultCode(), org.robolectric.Shadows.shadowOf(cart).getResultIntent());
    }

    @Test
    public void cartChangesAQuantityDeletesALineAndClears() throws Exception {
        mainScreen();
        RecyclerView categories = catalogue().findViewById(R.id.rvCategory);
        RecyclerView goods = catalogue().findViewById(R.id.rvGoods);
        addTwoChipsOneCookie(categories, goods);

        Activity cart = openCart();
        RecyclerView lines = cart.findViewById(R.id.rvCart);
        // The two lines added by addTwoChipsOneCookie.
        assertEquals(2, size(lines));
        ((ViewGroup) row(lines, 0).findViewById(R.id.btNumControl)).getChildAt(2).performClick();
        assertEquals("NT$135", amount(cart.getWindow().getDecorView()));
        // Deleting row 1, priced 30, leaves 135 - 30 = 105.
        row(lines, 1).findViewById(R.id.ivDelete).performClick();
        assertEquals(1, size(lines));
        assertEquals("NT$105", amount(cart.getWindow().getDecorView()));
        backFrom(cart);
        assertEquals("NT$105", amount(catalogue()));

        Activity again = openCart();
        // The right title button clears the cart after a confirmation dialog, and the cart screen
        // then finishes itself.
        Dialog sure = dialogAfter(() -> again.findViewById(R.id.mRightTv).performClick());
        sure.findViewById(R.id.btConfirm).performClick();
        assertTrue(again.isFinishing());
        backFrom(again);
        assertEquals("NT$0", amount(catalogue()));
    }
}
