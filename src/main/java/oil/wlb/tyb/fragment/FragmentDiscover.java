/*
 * Fills the CoolMenu layout with five titles and five child fragments. Each title is paired with
 * its page only by list position, so the two lists must stay in the same order and have the same
 * length.
 */
package oil.wlb.tyb.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dxtt.coolmenu.CoolMenuFrameLayout;
import com.oil.library.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.home.FaxianFragment;
import oil.wlb.tyb.activity.home.PinpaiFragment;
import oil.wlb.tyb.activity.home.ShishiZixunFragment;
import oil.wlb.tyb.activity.home.YaowenFragment;
import oil.wlb.tyb.activity.rili.HuizhanFragment;

/**
 * Discover tab. It hosts five pages inside the CoolMenu layout and pairs them with titles by
 * index.
 */
public class FragmentDiscover extends BaseFragment {
    CoolMenuFrameLayout coolMenuFrameLayout;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until initWidget fills it, so it is usable only after the view is built.
     */
    List<String> titleList = null;

    /**
     * The arguments bundle attached to the fragment is empty.
     */
    public static FragmentDiscover newInstance(String param) {
        Bundle args = new Bundle();
        FragmentDiscover fragment = new FragmentDiscover();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_discover;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        coolMenuFrameLayout = root.findViewById(R.id.rl_main);
        // Index order must match the fragments added below, so title 0 belongs to PinpaiFragment
        // and title 4 to YaowenFragment.
        titleList = Arrays.asList("大众品牌", "原油会展", "发现", "时事资讯", "快讯");
        coolMenuFrameLayout.setTitles(titleList);
        fragments.add(new PinpaiFragment());
        fragments.add(new HuizhanFragment());
        fragments.add(new FaxianFragment());
        fragments.add(new ShishiZixunFragment());
        fragments.add(new YaowenFragment());
        // Uses the child fragment manager because the pages live inside this fragment. getItem
        // returns the stored instances by position, and getCount follows the list size.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }


            @Override
            public int getCount() {
                return fragments.size();
            }

        };

        coolMenuFrameLayout.setAdapter(fragmentPagerAdapter);
    }
}
