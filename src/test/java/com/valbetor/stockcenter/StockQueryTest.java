/*
 * Robolectric test of stock query from the function menu. It logs in, adds 25 products T1 to T25
 * named 樣品n with 2 in stock each to branch B001, and builds `StockQueryActivity` with a plain
 * intent through `open`. It then checks the kind and stock totals, loads a second page, and opens
 * a product's stock detail. `rows` counts the items loaded into the list's `BaseQuickAdapter`, not
 * the rows laid out on screen.
 */
package com.valbetor.stockcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.umepos.AppHarness;
import com.valbetor.umepos.R;
import com.valbetor.stockcenter.ui.activity.StockDetailActivity;
import com.valbetor.stockcenter.ui.activity.StockQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GoodsState;
import standin.StandInServer;

/** Query stock (function menu → stock query): search by keyword, page through, open a product's stock. */
@RunWith(RobolectricTestRunner.class)
public class StockQueryTest {

    public static <T extends Activity> T open(Class<T> screen) {
        // The function menu starts the screen with a plain intent.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static int rows(Activity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.rvGoods)).getAdapter();
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    @Test
    public void searchPageThroughAndOpenAProduct() throws Exception {
        AppHarness.logIn("1001", "123456");
        GoodsState goods = StandInServer.state().module("goods", GoodsState.class);
        for (int i = 1; i <= 25; i++) {
            GoodsState.Product p = new GoodsState.Product();
            p.productId = "T" + i;
            p.braId = "B001";
            p.productName = "樣品" + i;
            p.categoryId = 1;
            p.stockNum = 2;
            goods.products.add(p);
        }
        Activity screen = open(StockQueryActivity.class);
        TextView kinds = screen.findViewById(R.id.tvProductTypeCount);
        // With no keyword, the kind count covers every product on the server, while the first page
        // holds 20 rows.
        assertTrue(AppHarness.waitFor(() -> "34".equals(kinds.getText().toString()), 15000));
        assertEquals(20, rows(screen));

        ((EditText) screen.findViewById(R.id.etSearch)).setText("樣品");
        // "樣品" matches only the 25 added products, so the total stock is 25 × 2 = 50. The first
        // page still shows 20 of them.
        assertTrue(AppHarness.waitFor(() -> "25".equals(kinds.getText().toString()), 15000));
        assertEquals("50", ((TextView) screen.findViewById(R.id.tvStockTotalCount)).getText().toString());
        assertEquals(20, rows(screen));
        RecyclerView list = screen.findViewById(R.id.rvGoods);
        // Showing the end of the list binds its load-more row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        assertTrue("no second page", AppHarness.waitFor(() -> rows(screen) == 25, 15000));
        // The second page must come from an `/app/stock` request carrying `pageNo=2`.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.path.endsWith("/app/stock") && r.query.contains("pageNo=2")));

        ((EditText) screen.findViewById(R.id.etSearch)).setText("咖啡");
        // "咖啡" matches a single product. The list is laid out again at 800 px so that position 0
        // has a view holder to click.
        assertTrue(AppHarness.waitFor(() -> rows(screen) == 1, 15000));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppHarness.next(15000);
        assertEquals(StockDetailActivity.class, detail.getClass());
        assertEquals("咖啡", ((TextView) detail.findViewById(R.id.tvGoodName)).getText().toString());
        // Only the start of the total-stock text is checked, so any text after the 50 does not
        // matter.
        assertTrue(((TextView) detail.findViewById(R.id.tvTotalStock)).getText().toString().startsWith("50"));
    }
}
