/*
 * Tests of the violation query screen, which is opened from the home screen's R.id.four entry. The
 * car to query is saved in Hawk under carCity, carPZ, carFD and carCJ before each open. The checks
 * cover a saved car whose records are listed, and the state messages for a wrong engine number, an
 * unknown plate, a car with no records and a car with missing details.
 */
package oil.wlb.tyb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import oil.wlb.tyb.activity.wzcx.WzcxInfoActivity;

import static org.junit.Assert.assertEquals;

public class WzcxTest extends AppTest {

    /**
     * Saves the car (the frame number is always LSV0001) and then opens a new query screen that
     * reads it.
     */
    private static WzcxInfoActivity query(MainActivity home, String city, String plate, String engine) {
        Hawk.put("carCity", city);
        Hawk.put("carPZ", plate);
        Hawk.put("carFD", engine);
        Hawk.put("carCJ", "LSV0001");
        return open(home.findViewById(R.id.four), WzcxInfoActivity.class);
    }

    private static String stateAfterReply(WzcxInfoActivity screen) {
        TextView state = screen.findViewById(R.id.wzcx_state);
        // The state text stays empty until the reply arrives, so the wait marks the end of the
        // query.
        waitUntil(() -> state.length() > 0);
        return text(state);
    }

    @Test
    public void savedCarListsItsViolations() {
        login();
        WzcxInfoActivity screen = query(startMain(), "鲁", "A12345", "123456");
        assertEquals("鲁A12345", text(screen, R.id.wzcx_plate));
        assertEquals("发动机号：123456", text(screen, R.id.wzcx_engine));
        assertEquals("车架号：LSV0001", text(screen, R.id.wzcx_frame));
        assertEquals("共3条违章记录", stateAfterReply(screen));
        // One more idle pass lets the list rows be built before the first row is read.
        idleFor(0);
        View row = ((ViewGroup) screen.findViewById(R.id.wzcx_list)).getChildAt(0);
        assertEquals("2024-03-02 08:15:00", text(row, R.id.wzcx_date));
        assertEquals("济南市历下区经十路与历山路路口", text(row, R.id.wzcx_area));
        assertEquals("机动车违反禁止标线指示的", text(row, R.id.wzcx_act));
        assertEquals("扣分：3", text(row, R.id.wzcx_fen));
        assertEquals("罚款：200元", text(row, R.id.wzcx_money));
    }

    @Test
    public void refusedEmptyAndMissingQueries() {
        login();
        MainActivity home = startMain();
        assertEquals("发动机号不正确", stateAfterReply(query(home, "鲁", "A12345", "999999")));
        assertEquals("未查询到该车辆信息", stateAfterReply(query(home, "鲁", "Z00000", "123456")));
        assertEquals("暂无违章记录", stateAfterReply(query(home, "京", "N8B123", "654321")));
        // An empty plate and engine number give the prompt to complete the car details.
        assertEquals("请完善车辆信息", stateAfterReply(query(home, "京", "", "")));
    }
}
