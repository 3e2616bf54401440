// The start command (README): the API server stand-in on a free port, the launcher activity under
// Robolectric with the API host setting pointed at it, then what the first screen shows.
package apistub;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import oil.wlb.tyb.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("oil.api.host", server.origin());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        List<String> last = new ArrayList<>();
        long stable = System.currentTimeMillis();
        // waits until what shows has not changed for two seconds (at most 20 s)
        for (long end = stable + 20000; System.currentTimeMillis() < end && System.currentTimeMillis() - stable < 2000; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            List<String> now = new ArrayList<>();
            texts(root, now);
            if (!now.equals(last)) {
                last = now;
                stable = System.currentTimeMillis();
            }
        }
        System.out.println("== " + activity.getTitle());
        for (String t : last) System.out.println(t);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            List<String> d = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), d);
            System.out.println("== dialog");
            for (String t : d) System.out.println(t);
        }
        server.stop();
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
