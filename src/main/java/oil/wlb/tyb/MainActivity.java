/*
 * Bottom-tab host. Checking a RadioButton in R.id.tabs sets the title to that button's text and
 * shows the tab's fragment in R.id.container. newTab creates each fragment on its first visit;
 * after that fragments are only hidden and shown, never removed, so each keeps its state while
 * another tab is up.
 */
package oil.wlb.tyb;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.oil.library.base.BaseActivity;

import oil.wlb.tyb.activity.shop.ShopFragment;
import oil.wlb.tyb.fragment.FragmentCar;
import oil.wlb.tyb.fragment.FragmentDiscover;
import oil.wlb.tyb.fragment.FragmentHome;
import oil.wlb.tyb.fragment.FragmentMe;
import oil.wlb.tyb.fragment.OilMapFragment;

/**
 * The launcher: six tabs at the bottom, each showing its fragment.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Order matters: a tab's index here picks its fragment in newTab, and the same index stores it
     * in mFragments.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_map, R.id.tab_car, R.id.tab_shop, R.id.tab_discover, R.id.tab_me};
    private final Fragment[] mFragments = new Fragment[TABS.length];
    private Fragment mCurrent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        RadioGroup tabs = findViewById(R.id.tabs);
        tabs.setOnCheckedChangeListener(this);
        // Checking home here fires onCheckedChanged, which shows the first fragment.
        tabs.check(R.id.tab_home);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked button's index; for example, tab_car gives 2.
        int i = 0;
        while (TABS[i] != checkedId) i++;
        setTitle(((RadioButton) findViewById(checkedId)).getText().toString());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) ft.hide(mCurrent);
        if (mFragments[i] == null) {
            mFragments[i] = newTab(i);
            ft.add(R.id.container, mFragments[i]);
        } else {
            ft.show(mFragments[i]);
        }
        mCurrent = mFragments[i];
        ft.commit();
    }

    private Fragment newTab(int i) {
        switch (i) {
            case 0: return FragmentHome.newInstance("");
            case 1: return OilMapFragment.newInstance("");
            case 2: return FragmentCar.newInstance("");
            case 3: return ShopFragment.newInstance("");
            case 4: return FragmentDiscover.newInstance("");
            // Index 5 (tab_me) and anything past it get FragmentMe.
            default: return FragmentMe.newInstance("");
        }
    }
}
