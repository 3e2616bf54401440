/*
 * Shows a paged list of hot items fetched over HTTP and parsed into DaysBean, and opens a tapped
 * item's url and content in AgentWebActivity. initWidget wires a pull-to-refresh layout: refresh
 * calls requestDate, and load-more calls loadDate. requestDate always fetches page 1 and rebuilds
 * the adapter through setAdapter, while loadDate fetches the next page and appends it to the
 * existing adapter. The two share the page field, and loadDate relies on requestDate having built
 * listHomeAdapter first.
 */
package oil.wlb.tyb.activity.reping.fragment;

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
import com.oil.library.base.BaseFragment;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.utils.ConmonUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.bean.DaysBean;

import okhttp3.Call;

public class SevenFragment extends BaseFragment {

    private RefreshLayout refreshLayout;

    private ListHomeAdapter listHomeAdapter;

    private RecyclerView mDateRecyclerview;
    /**
     * Number of the last page shown in the list: 1 after each refresh, 3 after two successful
     * load-mores, and unchanged after a failed load-more.
     */
    private int page = 1;

    /**
     * The titles argument is not stored; the Bundle passed to setArguments stays empty.
     */
    public static SevenFragment newInstance(String titles) {
        SevenFragment sevenFragment = new SevenFragment();
        Bundle bundle = new Bundle();
        sevenFragment.setArguments(bundle);
        return sevenFragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_hour;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setHeaderHeight(80);
        // Lets the layout fire onLoadMore on its own when the list is scrolled to its end, so
        // loadDate runs without a pull-up gesture.
        refreshLayout.setEnableAutoLoadMore(true);
        mDateRecyclerview = root.findViewById(R.id.include_recyclerview);
        // Loads the first page as soon as the views are found, with the progress dialog because
        // type is 1.
        requestDate(1);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestDate(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
              // Passes type 1, so each load-more also shows the progress dialog.
              loadDate(1);
            }
        });
    }

    /**
     * Only type 1 shows and dismisses the progress dialog; other values load silently. Each path
     * calls finishRefresh so the header stops: offline returns early, an error shows a toast and
     * keeps the old list, and a success replaces the whole list.
     */
    private void requestDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            refreshLayout.finishRefresh();
            return;
        }

        if (type == 1) {
            showProgress("查询中...");
        }
        // Reset before the request, so a later loadDate asks for page 2 even if this request then
        // fails.
        page = 1;
        // 不是参数，是写死的数据
        String url = "https://apis.5aiqihuo.com/express/express_hot_list?genre=week&page=1";
        OkHttpUtils.get().url(url).build().execute(new GenericsCallback<DaysBean>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (type == 1) {
                    dismisProgress();
                }
                refreshLayout.finishRefresh();
                showToastC("暂无数据，请稍后重试");
            }

            @Override
            public void onResponse(DaysBean daysBean, int id) {
                if (type == 1) {
                    dismisProgress();
                }
                refreshLayout.finishRefresh();
                // Builds a new adapter, so a refresh discards any pages that loadDate appended.
                setAdapter(daysBean);
            }
        });
    }

    /**
     * Each path calls finishLoadMore so the footer stops loading; type has the same meaning as in
     * requestDate.
     */
    private void loadDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            refreshLayout.finishLoadMore();
            return;
        }
        if (listHomeAdapter == null) {
            // No first page has arrived yet (its request failed), so fetch that one instead.
            refreshLayout.finishLoadMore();
            requestDate(type);
            return;
        }

        if (type == 1) {
            showProgress("查询中...");
        }
        // Advanced before the request, from 1 to 2 on the first load-more; onError steps it back
        // so the same page is requested again next time.
        page = page + 1;
        String url = "https://apis.5aiqihuo.com/express/express_hot_list?genre=week&page=" + page;
        OkHttpUtils.get().url(url).build().execute(new GenericsCallback<DaysBean>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e,int id) {
                if (type == 1) {
                    dismisProgress();
                }
                refreshLayout.finishLoadMore();
                page = page - 1;
            }

            @Override
            public void onResponse(DaysBean daysBean, int id) {
                if (type == 1) {
                    dismisProgress();
                }
                refreshLayout.finishLoadMore();
                // Appends after the rows already shown, so earlier positions used by the click
                // listener stay the same.
                listHomeAdapter.addData(daysBean.getData());
            }
        });
    }

    /**
     * Replaces the adapter and layout manager on every call; a one-column GridLayoutManager lays
     * the rows out as a vertical list.
     */
    private void setAdapter(DaysBean daysBean) {
        listHomeAdapter = new ListHomeAdapter(R.layout.newkx_items, daysBean.getData());
        // Each row pulses when it first appears, scaling both axes from 1 up to 1.1 and back to 1.
        listHomeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)
                };
            }
        });
        mDateRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 1));
        mDateRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mDateRecyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mDateRecyclerview.setAdapter(listHomeAdapter);
        // Clicks arrive only from the view registered in convert with addOnClickListener; position
        // indexes the adapter's current data, which includes any pages added by loadDate.
        listHomeAdapter.setOnItemChildClickListener((adapter, view, position) -> startActivity(new Intent(mContext, AgentWebActivity.class)
                .putExtra("url", listHomeAdapter.getData().get(position).getUrl())
                .putExtra("title", listHomeAdapter.getData().get(position).getContent())));

    }

    /**
     * Binds each DataBean row: its time description, its view count followed by a read-count
     * suffix, and its content as the title.
     */
    private class ListHomeAdapter extends BaseQuickAdapter<DaysBean.DataBean, ListHomeAdapter.MyHoudle> {

        public ListHomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, DaysBean.DataBean item) {
            // Registers the row's layout view as the child whose clicks reach
            // setOnItemChildClickListener; without this, tapping a row opens nothing.
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.time, item.getRec_time_desc());
            helper.setText(R.id.seenum, item.getView_num() + "次阅读");
            helper.setText(R.id.title, item.getContent());


        }

        /**
         * Gives the adapter a concrete view-holder type and adds no behaviour of its own.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
