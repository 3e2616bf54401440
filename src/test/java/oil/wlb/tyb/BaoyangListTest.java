/*
 * Checks that the care-product list from careList() shows six rows in a fixed order, and that
 * tapping a row opens the product page with that product's id.
 */
package oil.wlb.tyb;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import oil.wlb.tyb.activity.chep.ProductInfoActivity;

import static org.junit.Assert.assertEquals;

public class BaoyangListTest extends AppTest {

    @Test
    public void categoryListsItsProductsNewestFirst() {
        ViewGroup list = careList();
        assertEquals(6, rows((RecyclerView) list));
        View first = list.getChildAt(0);
        assertEquals("空调滤芯 活性炭 PM2.5过滤", text(first, R.id.fg_home_items_name));
        assertEquals("¥ 45.00", text(first, R.id.fg_home_items_price));
        assertEquals("原价：79.00", text(first, R.id.fg_home_items_yuanjia));
        assertEquals("刹车油 DOT4 1L", text(list.getChildAt(1), R.id.fg_home_items_name));
        // The tapped first row must pass its product id and an empty type extra. The second row's
        // name checks the order of the first two rows.
        Intent page = tap(first);
        assertStarted(ProductInfoActivity.class, page);
        assertEquals("620000000114", page.getStringExtra("tao_id"));
        assertEquals("", page.getStringExtra("type"));
    }
}
