/*
 * Hosts three hot-comment list pages (48 hours, 7 days, 30 days) in a ViewPager, with a
 * SlidingTabLayout whose tab labels come from mTitles. initView drops any fragments the support
 * FragmentManager already holds, builds fresh page fragments, and then binds the pager and the
 * tabs.
 */
package oil.wlb.tyb.activity.reping;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.oil.library.base.BaseActivity;
import com.oil.library.utils.FragmentUtils;

import java.util.ArrayList;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.reping.fragment.DaysFragment;
import oil.wlb.tyb.activity.reping.fragment.HourFragment;
import oil.wlb.tyb.activity.reping.fragment.SevenFragment;

/**
 * 热评列表
 */
public class RepingListActivity extends BaseActivity {
    private SlidingTabLayout tabLayout_9;
    private ViewPager vp;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Indexed by position alongside mFragments, so both must keep the same order and length:
     * position 0 is HourFragment, 1 is SevenFragment and 2 is DaysFragment.
     */
    private final String[] mTitles = {
            "48小时热评", "7天热评", "30天热评"
    };
    private MyPagerAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        setTitle("7X24要闻");
        tabLayout_9 = (SlidingTabLayout) findViewById(R.id.table_tl_9);
        vp = (ViewPager) findViewById(R.id.table_vp);
        if (mFragments != null) {
            // Drops any fragments the manager already holds before fresh instances are added
            // below.
            FragmentUtils.removeAll(getSupportFragmentManager());
        }
        mFragments.clear();
        mFragments.add(HourFragment.newInstance(""));
        mFragments.add(SevenFragment.newInstance(""));
        mFragments.add(DaysFragment.newInstance(""));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        // The tabs take their labels from the adapter's getPageTitle, so the pager adapter must be
        // set first.
        tabLayout_9.setViewPager(vp);
        vp.setCurrentItem(0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_reping_list;
    }

    @Override
    protected void initData() {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * Does not call super, so pages leaving the offscreen range are not detached and keep
         * their views and loaded lists.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
