package com.valbetor.ordercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.baselibrary.data.protocol.ProductInfo;
import com.valbetor.baselibrary.utils.PreferenceUtils;
import com.valbetor.goodscenter.ui.activity.ScanCodeActivity;
import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.simonlee.xcodescanner.core.ZBarDecoder;
import standin.GoodsState;
import standin.OrderState;
import standin.StandInServer;

/** Test steps shared by the order-centre tests: log in through the login screen, open screens, find rows. */
public final class OrderScreens {

    private OrderScreens() {
    }

    /** The order module's state on the stand-in server. */
    static OrderState orders() {
        synchronized (StandInServer.lock()) {
            return StandInServer.state().module("order", OrderState.class);
        }
    }

    /** The goods module's products and stock on the stand-in server. */
    static GoodsState goods() {
        synchronized (StandInServer.lock()) {
            return StandInServer.state().module("goods", GoodsState.class);
        }
    }

    /** A cart line as the selling screens build it: a seeded product (no specs), chosen count times. */
    public static ProductInfo cartLine(String productId, int count) {
        GoodsState.Product p = goods().product(productId);
        ProductInfo line = new ProductInfo();
        line.setProductId(p.productId);
        line.setProductType(p.productType);
        line.setProductName(p.productName);
        line.setStorePrice(p.storePrice);
        line.setRateType(p.rateType);
        line.setProductRate(p.productRate);
        line.setSelectNum(count);
        return line;
    }

    /** Opens the confirm screen the way the selling screens do (ARouter, cart as KEY_CART_LIST). */
    static Activity confirm(ProductInfo... lines) throws Exception {
        List<ProductInfo> cart = new ArrayList<>(List.of(lines));
        ARouter.getInstance().build("/orderCenter/confirmOrder").withObject("KEY_CART_LIST", cart).navigation();
        return nextScreen("ConfirmOrderActivity");
    }

    /** Brings up the next screen the app starts and checks which it is. */
    static Activity nextScreen(String name) throws Exception {
        Activity next = AppHarness.next(15000);
        assertNotNull("no screen opened, expected " + name, next);
        assertEquals(name, next.getClass().getSimpleName());
        return next;
    }

    /** Starts a screen by the intent the app's menu uses. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static boolean shows(Activity a, String text) {
        return AppHarness.describe(a).contains(text);
    }

    static void waitShows(Activity a, String text) {
        assertTrue("expected \"" + text + "\" in " + AppHarness.describe(a), AppHarness.waitFor(() -> shows(a, text), 15000));
    }

    /** The visible view showing exactly this text, or null. */
    static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = viewWithText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible text view whose text contains the part, or null. */
    static View viewContaining(View root, String part) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = viewContaining(g.getChildAt(i), part);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the list row (a RecyclerView's direct child) whose text contains the part. */
    static void clickRow(Activity a, String part) {
        View[] found = new View[1];
        assertTrue("no row showing " + part + " in " + AppHarness.describe(a),
                AppHarness.waitFor(() -> (found[0] = viewContaining(a.getWindow().getDecorView(), part)) != null, 15000));
        View v = found[0];
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        AppHarness.tap(v);
    }

    /**
     * The scanner the caller opened sees the code: the scan screen comes up with the camera
     * allowed, the code is held before the camera until the screen takes it (several like frames),
     * and the screen's answer goes back to the caller.
     */
    static void scanWithCamera(Activity caller, Intent scanner, String code) {
        assertEquals(ScanCodeActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanCodeActivity scan = start(ScanCodeActivity.class, scanner);
        ((TextureView.SurfaceTextureListener) scan).onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        assertTrue("the scan screen took no code", AppHarness.waitFor(() -> {
            ZBarDecoder.deliver(code);
            return scan.isFinishing();
        }, 5000));
        shadowOf(caller).receiveResult(scanner, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        AppHarness.tap(v);
    }
}
