/*
 * Goes from the faxian page into the full exhibition and brand lists. It opens each first row's
 * detail screen from the intent its tap produced, and checks the shown fields against the bean
 * carried in that intent. Each detail screen also has a call action. Its confirmation dialog is
 * answered through call, which returns the dialled uri. The brand detail also opens its website.
 */
package oil.wlb.tyb;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import oil.wlb.tyb.activity.home.PinpaiListActivity;
import oil.wlb.tyb.activity.home.info.PinpaiInfoActivity;
import oil.wlb.tyb.activity.home.info.ZhanhuiInfoActivity;
import oil.wlb.tyb.activity.rili.HuizhanListActivity;
import oil.wlb.tyb.bean.PinpaiList;
import oil.wlb.tyb.bean.ZhanhuiList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ExhibitionsBrandsTest extends AppTest {

    @Test
    public void exhibitionsFromTheDatabaseWithDetailAndCall() {
        HuizhanListActivity list = open(faxianPage().findViewById(R.id.seeMore), HuizhanListActivity.class);
        assertEquals("石油会展", list.getTitle().toString());
        RecyclerView rows = list.findViewById(R.id.list);
        // The adapter is still null right after opening. Rows exist only after 1000 ms of idle
        // time, so the list fills in later.
        assertNull(rows.getAdapter());
        idleFor(1000);
        assertEquals(10, rows(rows));
        View first = row(rows, 0);
        String title = text(first, R.id.title), time = text(first, R.id.time);

        Intent intent = tap(first.findViewById(R.id.items_layout));
        ZhanhuiList bean = (ZhanhuiList) intent.getSerializableExtra("bean");
        ZhanhuiInfoActivity info = start(intent, ZhanhuiInfoActivity.class);
        assertEquals("展会详情", info.getTitle().toString());
        assertEquals(title, text(info, R.id.title));
        assertEquals(time, text(info, R.id.time));
        // Comparing the bean with the screen ties each view to one field of the passed bean.
        assertEquals(bean.getTitle(), title);
        assertEquals(bean.getCity(), text(info, R.id.city));
        assertEquals(bean.getAddress(), text(info, R.id.address));
        assertEquals(bean.getName(), text(info, R.id.name));
        assertEquals(bean.getSponsor(), text(info, R.id.sponsor));
        assertEquals(bean.getDesc(), text(info, R.id.des));
        // The data must be consistent: the address contains the city, and the phone has three or
        // four digits, then four, then four, separated by dashes.
        assertTrue(bean.getAddress().contains(bean.getCity()));
        assertTrue(bean.getPhone().matches("\\d{3,4}-\\d{4}-\\d{4}"));
        info.findViewById(R.id.submit).performClick();
        // call is given the expected dialog text. Its result must be a tel uri built from the same
        // number.
        assertEquals("tel:" + bean.getPhone(), call("是否拨打电话" + bean.getPhone() + "?"));
        pullOffline(list.findViewById(R.id.refreshLayout));
    }

    @Test
    public void brandsFromTheDatabaseWithDetailCallAndWebsite() {
        PinpaiListActivity list = open(faxianPage().findViewById(R.id.tuijianMore), PinpaiListActivity.class);
        assertEquals("大众品牌", list.getTitle().toString());
        RecyclerView rows = list.findViewById(R.id.fragment_home_list3);
        // One idle pass is enough for the eight brand rows to appear.
        idleFor(0);
        assertEquals(8, rows(rows));
        View first = row(rows, 0);
        String name = text(first, R.id.name);

        Intent intent = tap(first.findViewById(R.id.layout));
        PinpaiList bean = (PinpaiList) intent.getSerializableExtra("bean");
        PinpaiInfoActivity info = start(intent, PinpaiInfoActivity.class);
        assertEquals("品牌详情", info.getTitle().toString());
        assertEquals(name, text(info, R.id.title));
        String phone = text(info, R.id.phone), url = text(info, R.id.url);
        // A brand phone has the form 400-xxx-xxxx, and its url uses https. Both must equal the
        // bean's values.
        assertTrue(phone.matches("400-\\d{3}-\\d{4}"));
        assertTrue(url.startsWith("https://"));
        assertEquals(bean.getTel(), phone);
        assertEquals(bean.getUrl(), url);
        assertEquals(bean.getCompany(), text(info, R.id.company));
        assertEquals(bean.getAddress(), text(info, R.id.address));
        assertEquals(bean.getDesc(), text(info, R.id.des));
        info.findViewById(R.id.phone).performClick();
        assertEquals("tel:" + phone, call("是否拨打电话" + phone + "?"));

        // The website view opens a web page titled with the brand name plus 官网, at the shown url.
        opensWebPage(info.findViewById(R.id.url), name + "官网", url);
        pullOffline(list.findViewById(R.id.refreshLayout));
    }
}
