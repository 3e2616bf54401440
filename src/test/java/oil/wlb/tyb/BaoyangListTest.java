package oil.wlb.tyb;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import oil.wlb.tyb.activity.baoyang.BaoyangListActivity;
import oil.wlb.tyb.activity.chep.ProductInfoActivity;

import static org.junit.Assert.assertEquals;

public class BaoyangListTest extends AppTest {

    /** The 汽车保养 list, opened from the shop tab, once its products have arrived. */
    static ViewGroup careList() {
        MeTest.tab(R.id.tab_shop).findViewById(R.id.three).performClick();
        BaoyangListActivity screen = start(nextStarted(), BaoyangListActivity.class);
        assertEquals("汽车保养", screen.getTitle().toString());
        ViewGroup list = screen.findViewById(R.id.baoyang_list);
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** The product page of the list's first product (空调滤芯), opened by tapping it, once loaded. */
    static ProductInfoActivity product() {
        careList().getChildAt(0).performClick();
        ProductInfoActivity page = start(nextStarted(), ProductInfoActivity.class);
        waitUntil(() -> page.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void categoryListsItsProductsNewestFirst() {
        ViewGroup list = careList();
        assertEquals(6, ((RecyclerView) list).getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("空调滤芯 活性炭 PM2.5过滤", MeTest.text(first, R.id.fg_home_items_name));
        assertEquals("¥ 45.00", MeTest.text(first, R.id.fg_home_items_price));
        assertEquals("原价：79.00", MeTest.text(first, R.id.fg_home_items_yuanjia));
        assertEquals("刹车油 DOT4 1L", MeTest.text(list.getChildAt(1), R.id.fg_home_items_name));
        first.performClick();
        Intent page = nextStarted();
        assertEquals(ProductInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("620000000114", page.getStringExtra("tao_id"));
        assertEquals("", page.getStringExtra("type"));
    }
}
