/*
 * Fetches one page of hourly hot news flashes with a GET request and shows them in a one-column
 * list. initWidget sets up the list and sends the request once. JsonGenericsSerializator parses
 * the reply into DaysBean. A good reply becomes a new adapter, and a failure shows a notice. Each
 * row shows the time, the read count and expandable text. Tapping a row's layout view opens
 * AgentWebActivity with the item's url, using its content as the title.
 */
package oil.wlb.tyb.activity.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.lcodecore.extextview.ExpandTextView;
import com.oil.library.base.BaseFragment;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.utils.ConmonUtil;

import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.bean.DaysBean;

import okhttp3.Call;

/**
 * 快讯
 */
public class YaowenFragment extends BaseFragment {
    /**
     * One-column list of news flashes. It has no adapter until a reply arrives.
     */
    private RecyclerView mList3;

    /**
     * fragment生成方式
     */
    public static YaowenFragment newInstance(String xiangcekey) {
        YaowenFragment fragment = new YaowenFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        /** 请求结果列表*/
        mList3 = (RecyclerView) view.findViewById(R.id.fragment_home_list3);
        // A grid with one span acts as a plain vertical list.
        mList3.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList3.setItemAnimator(new DefaultItemAnimator());
        mList3.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Loads once when the view is built. No progress dialog and no refresh control are used
        // here.
        requestYaowenDate(1);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_yaowen;
    }

    /**
     * 请求快讯列表
     */
    private void requestYaowenDate(int type) {
        // When offline, this shows a notice and sends no request, so the list stays as it is.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // The query string fixes the request to the hourly hot list, first page only. No later
        // pages are fetched.
        OkHttpUtils.get()
                .url("https://apis.5aiqihuo.com/express/express_hot_list?genre=hour&page=1")
                .build().execute(new GenericsCallback<DaysBean>
                (new JsonGenericsSerializator()) {
            // Failures leave the list as it was, or empty on the first load, and say so.
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastC("暂无数据，请稍后重试");
            }

            @Override
            public void onResponse(final DaysBean bean, int i) {
                // Each reply replaces the list with a new adapter built from bean.getData().
                setYaowenAdapter(bean);
            }
        });
    }

    /**
     * 快讯列表Adapter
     */
    private void setYaowenAdapter(DaysBean bean) {
        // The adapter is backed directly by the reply's list.
        final ListHomeAdapter mAdapter = new ListHomeAdapter(R.layout.shouye_newkx_new_items, bean.getData());
        /** 显示动画*/
        mAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                // Rows pulse to 110% on both axes and back as they first appear.
                return new Animator[]{ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f, 1.0f), ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.0f)};
            }
        });

        /** 设置适配器*/
        mList3.setAdapter(mAdapter);
        // Reads both the url and the title from the tapped row's item. A row's content text
        // becomes the web page title.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> startActivity(new Intent(mContext, AgentWebActivity.class)
                .putExtra("url", mAdapter.getData().get(position).getUrl())
                .putExtra("title", mAdapter.getData().get(position).getContent())));
    }


    /**
     * 快讯列表条目
     */
    private class ListHomeAdapter extends BaseQuickAdapter<DaysBean.DataBean, ListHomeAdapter.MyHoudle> {

        public ListHomeAdapter(int layoutResId, List<DaysBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override

        protected void convert(MyHoudle helper, DaysBean.DataBean item) {
            // Registers the row's layout view, so taps reach the listener set in setYaowenAdapter.
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.time,item.getRec_time_desc());
            // The read count is joined with its suffix, so a view count of 120 shows as "120次阅读".
            helper.setText(R.id.seenum,item.getView_num()+"次阅读");
            // Uses the ExpandTextView the holder cached, instead of going through setText by id.
            helper.textView.setText(item.getContent());
        }

        class MyHoudle extends BaseViewHolder {
            /**
             * Found once in the constructor and reused on every bind, so convert avoids a lookup
             * per row.
             */
            ExpandTextView textView;
            public MyHoudle(View view) {
                super(view);
                textView=(ExpandTextView)view.findViewById(R.id.title);
            }
        }
    }

}
