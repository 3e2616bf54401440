/*
 * Tests the messages hub and the screens its eight cards open: news lists, the futures news list
 * and detail, the thirteen-topic futures primer, the currency converter and the provincial
 * oil-price page. Several tests check a list's rows, open a row's web page or detail, and end with
 * an offline pull on the screen's refresh layout. Values the screens read, such as city and
 * province, are put into Hawk storage before the screen opens.
 */
package oil.wlb.tyb;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import oil.wlb.tyb.activity.feilv.FeilvInfoActivity;
import oil.wlb.tyb.activity.news.NewsActivity;
import oil.wlb.tyb.activity.oilprice.OilPriceInfoActivity;
import oil.wlb.tyb.activity.qhnc.InfoActivity;
import oil.wlb.tyb.activity.qhnc.QhncListActivity;
import oil.wlb.tyb.activity.qhrm.QhrmActivity;
import oil.wlb.tyb.activity.reping.RepingListActivity;
import oil.wlb.tyb.activity.shequ.ShequListActivity;
import oil.wlb.tyb.activity.zhibo.ZhiboListActivity;
import oil.wlb.tyb.activity.zixun.ZixunListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessagesHubTest extends AppTest {

    @Test
    public void cardsOpenTheirScreens() {
        NewsActivity hub = hub();
        Hawk.put("city", "杭州");
        assertEquals("消息", hub.getTitle().toString());
        // Cards and screens are paired by index, so the two arrays must keep the same length and
        // order.
        int[] cards = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight};
        Class<?>[] screens = {ZhiboListActivity.class, ShequListActivity.class, QhncListActivity.class,
                ZixunListActivity.class, QhrmActivity.class, RepingListActivity.class, FeilvInfoActivity.class,
                OilPriceInfoActivity.class};
        Intent last = null;
        for (int i = 0; i < cards.length; i++) {
            last = tap(hub.findViewById(cards[i]));
            assertStarted(screens[i], last);
        }
        // Only the last card, the oil-price page, is checked for the stored city passed as an
        // extra.
        assertEquals("杭州", last.getStringExtra("city"));
    }

    @Test
    public void marketNewsFromAssetsOpenTheirPages() {
        ZixunListActivity news = open(hub().findViewById(R.id.four), ZixunListActivity.class);
        assertEquals("市场资讯", news.getTitle().toString());
        RecyclerView list = loaded(news, R.id.fragment_home_list3);
        assertEquals(8, rows(list));
        View first = row(list, 0);
        assertEquals("成品油价格迎来年内第五次下调，加满一箱约省6元", text(first, R.id.title));
        assertEquals("2025-06-12 10:20", text(first, R.id.time));
        assertEquals("来源：车主资讯 · 油价 · 调价窗口", text(first, R.id.content));
        opensWebPage(first.findViewById(R.id.items_layout), "成品油价格迎来年内第五次下调，加满一箱约省6元",
                "https://news.example/article/1001.html");
    }

    @Test
    public void futuresNewsListAndDetail() {
        QhncListActivity news = open(hub().findViewById(R.id.three), QhncListActivity.class);
        assertEquals("期货内参", news.getTitle().toString());
        RecyclerView list = loaded(news, R.id.fragment_home_list1);
        assertEquals(12, rows(list));
        View first = row(list, 0);
        assertEquals("原油期货夜盘收涨，市场关注OPEC+减产执行情况", text(first, R.id.title));
        assertEquals("期货日报", text(first, R.id.source));

        InfoActivity info = open(first.findViewById(R.id.items_layout), InfoActivity.class);
        // The detail fills in its title after loading, so the wait must come before the text
        // checks.
        waitUntil(() -> text(info, R.id.title).length() > 0);
        assertEquals("原油期货夜盘收涨，市场关注OPEC+减产执行情况", text(info, R.id.title));
        // The time must be shown as year-month-day, then hours and minutes, for example 2020-10-28
        // 15:30.
        assertTrue(text(info, R.id.time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(html(info, R.id.content).contains("<p>原油主力合约夜盘收涨1.2%"));
        pullOffline(news.findViewById(R.id.refreshLayout));
    }

    @Test
    public void futuresPrimerShowsEachOfThirteenTopics() {
        QhrmActivity primer = open(hub().findViewById(R.id.five), QhrmActivity.class);
        assertEquals("期货入门", primer.getTitle().toString());
        RecyclerView topics = primer.findViewById(R.id.list1);
        assertEquals(13, rows(topics));
        assertEquals("开户", text(row(topics, 0), R.id.type));
        assertEquals("交割", text(row(topics, 12), R.id.type));
        // The first topic is shown on open, before any row is tapped.
        showsTopic(primer, topics, 0);
        // Clicking from the last topic down to the first changes the selection every time, so a
        // highlight left on the previous row would fail the colour check.
        for (int i = 12; i >= 0; i--) {
            row(topics, i, R.id.layout).performClick();
            showsTopic(primer, topics, i);
        }
    }

    private static void showsTopic(QhrmActivity primer, RecyclerView topics, int i) {
        // Topic files are numbered from 1, so row i reads baseinfo/(i+1).json and row 0 reads
        // 1.json.
        String content = JSON.parseObject(asset("baseinfo/" + (i + 1) + ".json")).getString("content");
        assertTrue(html(primer, R.id.webview).contains("<p>" + content + "</p>"));
        for (int j = 0; j < 13; j++) {
            int color = ((ColorDrawable) row(topics, j, R.id.type).getBackground()).getColor();
            // Only the selected row's label is white; the other twelve keep the grey background.
            assertEquals(j == i ? 0xffffffff : 0xfff1f1f1, color);
        }
    }

    @Test
    public void currencyConverterUsesThePickedRate() {
        FeilvInfoActivity rates = open(hub().findViewById(R.id.seven), FeilvInfoActivity.class);
        assertEquals("汇率换算", rates.getTitle().toString());
        EditText amount = rates.findViewById(R.id.input1), result = rates.findViewById(R.id.input2);
        amount.setText("200");
        // An amount of 200 gives 28.28 with the rate shown when the screen opens.
        assertEquals("28.28", result.getText().toString());
        // An empty amount clears the result instead of showing zero.
        amount.setText("");
        assertEquals("", result.getText().toString());
        amount.setText("1.5");
        result.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.four).performClick();
        // Picking another rate recomputes at once and closes the picker: 1.5 × 14.731 = 22.0965,
        // shown with two decimals as 22.10, and 1000 gives 14731.00.
        assertEquals("22.10", result.getText().toString());
        assertFalse(picker.isShowing());
        amount.setText("1000");
        assertEquals("14731.00", result.getText().toString());
        amount.setText("");
        result.performClick();
        picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.two).performClick();
        // With no amount, choosing a rate still closes the picker and leaves the result empty.
        assertEquals("", result.getText().toString());
        assertFalse(picker.isShowing());
        pullOffline(rates.findViewById(R.id.refreshLayout));
    }

    @Test
    public void oilPricePageForTheStoredProvinceWithNews() {
        NewsActivity hub = hub();
        // City and province are stored before the page opens, and the page header is built from
        // the city.
        Hawk.put("city", "海口");
        Hawk.put("province", "海南省");
        OilPriceInfoActivity prices = open(hub.findViewById(R.id.eight), OilPriceInfoActivity.class);
        assertEquals("石油价格", prices.getTitle().toString());
        assertEquals("海口今日油价", text(prices, R.id.city));
        assertPrices(prices, "8.85/L", "9.39/L", "7.10/L");
        RecyclerView list = loaded(prices, R.id.fragment_home_list3);
        assertEquals(8, rows(list));
        opensWebPage(row(list, 1, R.id.items_layout), text(row(list, 1), R.id.title),
                JSON.parseObject(asset("carinfo.json")).getJSONObject("result").getJSONArray("result").getJSONObject(1).getString("url"));
        pullOffline(prices.findViewById(R.id.refreshLayout));
    }
}
