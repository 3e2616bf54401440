package oil.wlb.tyb;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import oil.wlb.tyb.activity.home.PinpaiListActivity;
import oil.wlb.tyb.activity.home.info.PinpaiInfoActivity;
import oil.wlb.tyb.activity.home.info.ZhanhuiInfoActivity;
import oil.wlb.tyb.activity.rili.HuizhanListActivity;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.bean.PinpaiList;
import oil.wlb.tyb.bean.ZhanhuiList;

import static oil.wlb.tyb.NearbyListsTest.faxianPage;
import static oil.wlb.tyb.NearbyListsTest.open;
import static oil.wlb.tyb.NearbyListsTest.row;
import static oil.wlb.tyb.NearbyListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExhibitionsBrandsTest extends AppTest {

    /** Confirms the call dialog and returns the number dialled. */
    static String call(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        return dial.getDataString();
    }

    @Test
    public void exhibitionsFromTheDatabaseWithDetailAndCall() {
        HuizhanListActivity list = open(faxianPage().findViewById(R.id.seeMore), HuizhanListActivity.class);
        assertEquals("石油会展", list.getTitle().toString());
        RecyclerView rows = list.findViewById(R.id.list);
        assertNull(rows.getAdapter());
        idleFor(1000);
        assertEquals(10, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        String title = text(first, R.id.title), time = text(first, R.id.time);

        first.findViewById(R.id.items_layout).performClick();
        Intent intent = nextStarted();
        ZhanhuiList bean = (ZhanhuiList) intent.getSerializableExtra("bean");
        ZhanhuiInfoActivity info = start(intent, ZhanhuiInfoActivity.class);
        View page = info.findViewById(android.R.id.content);
        assertEquals("展会详情", info.getTitle().toString());
        assertEquals(title, text(page, R.id.title));
        assertEquals(time, text(page, R.id.time));
        assertEquals(bean.getTitle(), title);
        assertEquals(bean.getCity(), text(page, R.id.city));
        assertEquals(bean.getAddress(), text(page, R.id.address));
        assertEquals(bean.getName(), text(page, R.id.name));
        assertEquals(bean.getSponsor(), text(page, R.id.sponsor));
        assertEquals(bean.getDesc(), text(page, R.id.des));
        assertTrue(bean.getAddress().contains(bean.getCity()));
        assertTrue(bean.getPhone().matches("\\d{3,4}-\\d{4}-\\d{4}"));
        info.findViewById(R.id.submit).performClick();
        assertEquals("tel:" + bean.getPhone(), call("是否拨打电话" + bean.getPhone() + "?"));
    }

    @Test
    public void brandsFromTheDatabaseWithDetailCallAndWebsite() {
        PinpaiListActivity list = open(faxianPage().findViewById(R.id.tuijianMore), PinpaiListActivity.class);
        assertEquals("大众品牌", list.getTitle().toString());
        RecyclerView rows = list.findViewById(R.id.fragment_home_list3);
        idleFor(0);
        assertEquals(8, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        String name = text(first, R.id.name);

        first.findViewById(R.id.layout).performClick();
        Intent intent = nextStarted();
        PinpaiList bean = (PinpaiList) intent.getSerializableExtra("bean");
        PinpaiInfoActivity info = start(intent, PinpaiInfoActivity.class);
        View page = info.findViewById(android.R.id.content);
        assertEquals("品牌详情", info.getTitle().toString());
        assertEquals(name, text(page, R.id.title));
        String phone = text(page, R.id.phone), url = text(page, R.id.url);
        assertTrue(phone.matches("400-\\d{3}-\\d{4}"));
        assertTrue(url.startsWith("https://"));
        assertEquals(bean.getTel(), phone);
        assertEquals(bean.getUrl(), url);
        assertEquals(bean.getCompany(), text(page, R.id.company));
        assertEquals(bean.getAddress(), text(page, R.id.address));
        assertEquals(bean.getDesc(), text(page, R.id.des));
        page.findViewById(R.id.phone).performClick();
        assertEquals("tel:" + phone, call("是否拨打电话" + phone + "?"));

        AgentWebActivity site = open(page.findViewById(R.id.url), AgentWebActivity.class);
        assertEquals(name + "官网", site.getTitle().toString());
        assertEquals(url, shadowOf((android.webkit.WebView) site.findViewById(R.id.agent_web)).getLastLoadedUrl());
    }
}
