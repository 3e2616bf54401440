package oil.wlb.tyb;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oil.library.storge.LattePreference;

import oil.wlb.tyb.fragment.FragmentDiscover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Helpers of the tab tests: the launcher, its tabs, taps on rows and the pull to refresh. */
abstract class TabsBase extends AppTest {
    protected MainActivity main;
    private FragmentDiscover discover;

    protected MainActivity startMain() {
        LattePreference.addCustomAppProfile("ShowPolicy", "1");
        return main = start(MainActivity.class);
    }

    /** Taps the tab's RadioButton and returns the fragment it shows. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T tab(int id, Class<T> type) {
        main.findViewById(id).performClick();
        idleFor(0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Opens the Discover tab (once) and the page with this title in its menu; returns the page's view. */
    protected View discoverPage(String title, Class<? extends Fragment> type) {
        if (discover == null) discover = tab(R.id.tab_discover, FragmentDiscover.class);
        withText(discover.requireView(), title).performClick();
        idleFor(0);
        for (Fragment f : discover.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) return f.getView();
        }
        throw new AssertionError("no page " + title);
    }

    protected static <V extends View> V view(Fragment f, int id) {
        V v = f.requireView().findViewById(id);
        assertNotNull(v);
        return v;
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The shown TextView under root with exactly this text. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(text(root))) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view of the row at position, or its child with the given id. */
    protected static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idleFor(50);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView.getId() == id ? h.itemView : h.itemView.findViewById(id);
    }

    /** Taps the view and returns the activity it started. */
    protected static Intent tap(View v) {
        v.performClick();
        idleFor(0);
        Intent i = nextStarted();
        assertNotNull("nothing started", i);
        return i;
    }

    protected static void assertStarted(Class<?> type, Intent i) {
        assertEquals(type.getName(), i.getComponent().getClassName());
    }

    /** A finger pulling the refresh layout down well past its header, then letting go. */
    protected static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = 5;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], x, y + Math.min(i, 2) * 400, 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
