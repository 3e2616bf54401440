/*
 * Runs one shared set of shop checks on two hosts: the shop tab of the main screen and
 * ShopActivity opened from the discover page. assertShop takes only a root view, so both hosts are
 * checked the same way.
 */
package oil.wlb.tyb;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import org.junit.Test;

import oil.wlb.tyb.activity.baoyang.BaoyangListActivity;
import oil.wlb.tyb.activity.chep.ProductInfoActivity;
import oil.wlb.tyb.activity.shop.ShopActivity;
import oil.wlb.tyb.activity.shop.ShopFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ShopTabTest extends AppTest {

    /** The banner shows the grid's first products; banner and rows open the product page; categories open their lists. */
    private static void assertShop(View root) {
        RecyclerView grid = root.findViewById(R.id.fragment_home_list1);
        // The grid is read only once its first 20 rows have arrived.
        waitUntil(() -> rows(grid) == 20);
        String first = text(row(grid, 0, R.id.fg_home_items_name));
        Banner banner = root.findViewById(R.id.banner);
        // The banner shows the grid's first product, and tapping it must carry the same tao_id as
        // tapping the first row.
        assertNotNull(withText(banner, first));
        String taoId = tap(banner).getStringExtra("tao_id");
        Intent product = tap(row(grid, 0, R.id.items_layout));
        assertEquals(taoId, product.getStringExtra("tao_id"));
        // Starting the product page from the row's intent must load the product with that name.
        ProductInfoActivity page = start(product, ProductInfoActivity.class);
        waitUntil(() -> first.equals(text(page, R.id.name)));

        // The four category entries, by position, must each open BaoyangListActivity with the
        // matching title.
        int[] ids = {R.id.one, R.id.two, R.id.three, R.id.four};
        String[] titles = {"汽车美容", "车内装饰", "汽车保养", "汽车用品"};
        for (int i = 0; i < ids.length; i++) {
            Intent list = tap(root.findViewById(ids[i]));
            assertStarted(BaoyangListActivity.class, list);
            assertEquals(titles[i], list.getStringExtra("title"));
        }
        pullOffline(root.findViewById(R.id.refreshLayout));
    }

    @Test
    public void shopTab() {
        startMain();
        assertShop(tab(R.id.tab_shop, ShopFragment.class).requireView());
    }

    @Test
    public void shopScreenFromDiscover() {
        ShopActivity shop = open(faxianPage().findViewById(R.id.shop), ShopActivity.class);
        assertEquals("特惠商城", shop.getTitle());
        assertShop(shop.getWindow().getDecorView());
    }
}
