/*
 * Tests the traffic-restriction query screen for a logged-in user whose province and plate are
 * preset in Hawk storage. query picks a city and a day from the date dialog, then submits. day
 * finds the first weekday or weekend day counted from today, and that count is also the dialog
 * index it clicks. One test checks a restricted weekday's plate tails, fine and places; the other
 * checks the missing-city prompt, a free weekend day and a city with no data.
 */
package oil.wlb.tyb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

import oil.wlb.tyb.activity.limit.LimitCarActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LimitCarTest extends AppTest {
    private LimitCarActivity screen;

    private void open() {
        login();
        Hawk.put("carCity", "京");
        Hawk.put("carPZ", "N8B123");
        // The preset plate and province must be in storage before the screen opens, because the
        // screen shows them at start.
        screen = open(meTab().findViewById(R.id.limitcar), LimitCarActivity.class);
    }

    /** Index (0 = today) of the first day in the spinner that is (or is not) a weekday. */
    private static int day(boolean weekday) {
        // Weekday values run from 1 (Monday) to 7 (Sunday). If today is Saturday, i=0 gives 6, i=1
        // gives 7 and i=2 gives Monday's 1, so day(true) returns 2. Both kinds of day occur within
        // any seven days, so the loop always ends.
        for (int i = 0; ; i++) if (LocalDate.now().plusDays(i).getDayOfWeek().getValue() <= 5 == weekday) return i;
    }

    private void query(String city, int day) {
        screen.findViewById(R.id.choose_city).performClick();
        pick(city);
        screen.findViewById(R.id.limit_time).performClick();
        // The dialog's item index equals the day's offset from today.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(day);
        screen.findViewById(R.id.submit).performClick();
    }

    @Test
    public void limitedDayShowsTailsFineAndPlaces() {
        open();
        assertEquals("N8B123", text(screen, R.id.chepai));
        assertEquals("京", text(screen, R.id.city));
        // The city field holds the plate's province, which uses a different picker from the query
        // city.
        screen.findViewById(R.id.city).performClick();
        pick("沪");
        assertEquals("沪", text(screen, R.id.city));

        int day = day(true);
        LocalDate date = LocalDate.now().plusDays(day);
        int w = date.getDayOfWeek().getValue();
        query("北京", day);
        assertEquals("北京", text(screen, R.id.choose_city));
        waitUntil(() -> screen.findViewById(R.id.limit_layout).getVisibility() == View.VISIBLE);
        assertTrue(text(screen, R.id.time).startsWith(date + "  星期"));
        // The expected tails are the weekday and the weekday plus 5, mod 10: Monday (1) gives
        // "[1,6]" and Friday (5) gives "[5,0]".
        assertEquals("[" + w + "," + (w + 5) % 10 + "]", text(screen, R.id.number));
        assertEquals("罚款100元，不扣分", text(screen, R.id.fine));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.xxlayout).getVisibility());
        RecyclerView places = screen.findViewById(R.id.list);
        // Lets the places list lay out its rows before the first child is read.
        idleFor(0);
        View row = places.getChildAt(0);
        assertEquals("07:00-20:00", text(row, R.id.time));
        assertEquals("五环路以内道路（不含五环路）", text(row, R.id.place));
    }

    @Test
    public void noCityThenFreeDayThenNoData() {
        open();
        submitShows(screen.findViewById(R.id.submit), "请选择查询城市");

        query("北京", day(true));
        waitUntil(() -> screen.findViewById(R.id.xxlayout).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.limit_layout).getVisibility() == View.VISIBLE);
        // The free date is worked out before the query, so the wait can match the date shown.
        String free = LocalDate.now().plusDays(day(false)).toString();
        query("北京", day(false));
        waitUntil(() -> text(screen, R.id.time).startsWith(free));
        assertEquals("今日不限号", text(screen, R.id.number));
        assertEquals(View.GONE, screen.findViewById(R.id.xxlayout).getVisibility());

        query("武汉", 0);
        // A city without data shows this text in place of the date, and the places block stays
        // hidden.
        waitUntil(() -> text(screen, R.id.time).equals("暂无限号"));
        assertEquals("今日不限号", text(screen, R.id.number));
        assertEquals(View.GONE, screen.findViewById(R.id.xxlayout).getVisibility());
    }
}
