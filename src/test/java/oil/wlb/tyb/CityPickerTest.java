/*
 * Opens the city picker from the main screen, picks the third entry, and checks that the city and
 * its province are stored in Hawk and the picker finishes.
 */
package oil.wlb.tyb;

import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import oil.wlb.tyb.activity.CitySelect.CityPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CityPickerTest extends AppTest {

    @Test
    public void pickStoresTheCityAndCloses() {
        CityPickerActivity picker = open(startMain().findViewById(R.id.shouye), CityPickerActivity.class);
        // One idle pass lets the list lay out before its eight rows are counted.
        idleFor(0);
        ViewGroup list = picker.findViewById(R.id.city_picker_list);
        assertEquals(8, list.getChildCount());
        View chengdu = list.getChildAt(2);
        assertEquals("成都", text(chengdu, R.id.name));
        chengdu.performClick();
        assertEquals("成都", Hawk.get("city"));
        assertEquals("四川", Hawk.get("province"));
        assertTrue(picker.isFinishing());
    }
}
