/*
 * Shows the 48-hour hot list (genre=hour) as a paged list with pull-to-refresh and load-more,
 * reusing the DaysBean model. requestDate loads page 1 and, on success, setAdapter builds a new
 * adapter from it. loadDate raises page, fetches that page and appends the result to the adapter
 * already shown. page and listHomeAdapter are shared by both paths, and every path closes the
 * refreshLayout header or footer, so initWidget must find that view before any request. Tapping a
 * row opens AgentWebActivity with that row's url and content.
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

/**
 * 48小时热评
 */
public class HourFragment extends BaseFragment {
    private RecyclerView mDateRecyclerview;
    private ListHomeAdapter listHomeAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Number of the last page asked for by load-more; requestDate puts it back to 1 and a failed
     * load-more undoes its increment.
     */
    private int page = 1;

    /**
     * paramString is ignored; the fragment gets an empty arguments bundle.
     */
    public static HourFragment newInstance(String paramString) {
        HourFragment fragment = new HourFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        refreshLayout = (RefreshLayout) parentView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));//设置 Header 为经典样式
        refreshLayout.setHeaderHeight(80);
        refreshLayout.setEnableAutoLoadMore(true);
        mDateRecyclerview = (RecyclerView) parentView.findViewById(R.id.include_recyclerview);
        // The first fetch starts before the listeners below are attached. Mode 1 shows the
        // progress dialog, and every caller in this class passes 1.
        requestDate(1);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestDate(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more always goes through loadDate, which turns into a first-page request
                // while no adapter exists.
                loadDate(1);
            }
        });
    }

    private void requestDate(int mode) {
        // When offline, ends the refresh animation and returns without touching page or the rows
        // on screen.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            refreshLayout.finishRefresh();
            return;
        }
        if (mode == 1) {
            showProgress("查询中...");
        }
        // 刷新时从第一页重新分页
        page = 1;
        // The request always asks for page 1, independent of the page field.
        OkHttpUtils
                .get()
                .url("https://apis.hotlist.example/express/express_hot_list?genre=hour&page=1")
                .build()
                .execute(new GenericsCallback<DaysBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The captured mode decides whether this request opened the dialog it now
                        // has to dismiss.
                        if (mode == 1) {
                            dismisProgress();
                        }
                        refreshLayout.finishRefresh();
                        // On failure any adapter from an earlier success stays on screen.
                        showToastC("暂无数据，请稍后重试");
                    }

                    @Override
                    public void onResponse(DaysBean response, int id) {
                        if (mode == 1) {
                            dismisProgress();
                        }
                        refreshLayout.finishRefresh();
                        // Each successful refresh swaps in a new adapter, so the list restarts
                        // from page 1 instead of growing.
                        setAdapter(response);
                    }
                });
    }

    /**
     * Runs after every successful requestDate and rebuilds the adapter and list settings each
     * time.
     */
    private void setAdapter(DaysBean daysBean) {
        listHomeAdapter = new ListHomeAdapter(R.layout.newkx_items, daysBean.getData());
        listHomeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)};
            }
        });
        // A one-column grid behaves as a plain vertical list.
        mDateRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 1));
        mDateRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mDateRecyclerview.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mDateRecyclerview.setAdapter(listHomeAdapter);
        // listHomeAdapter is read at click time, so the position indexes the adapter currently
        // shown; the item's url and content are passed to AgentWebActivity as the page address and
        // title.
        listHomeAdapter.setOnItemChildClickListener((adapter, view, position) -> startActivity(new Intent(mContext, AgentWebActivity.class)
                .putExtra("url", listHomeAdapter.getData().get(position).getUrl())
                .putExtra("title", listHomeAdapter.getData().get(position).getContent())));
    }

    /**
     * Fetches the next page and appends it to the current adapter; until a successful requestDate
     * has created one, it runs requestDate instead. page rises before the request, so after a
     * refresh the first load-more asks for page 2.
     */
    private void loadDate(int mode) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            // When offline, closes the footer with page unchanged, so the same next page is
            // requested later.
            refreshLayout.finishLoadMore();
            return;
        }
        if (listHomeAdapter == null) {
            // No first page has arrived yet (its request failed), so fetch that one instead.
            refreshLayout.finishLoadMore();
            requestDate(mode);
            return;
        }
        if (mode == 1) {
            showProgress("查询中...");
        }
        page++;
        OkHttpUtils
                .get()
                .url("https://apis.hotlist.example/express/express_hot_list?genre=hour&page=" + page)
                .build()
                .execute(new GenericsCallback<DaysBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mode == 1) {
                            dismisProgress();
                        }
                        // Closes the load-more footer on error as well as on success; the failed
                        // page is asked for again next time.
                        refreshLayout.finishLoadMore();
                        page--;
                    }

                    @Override
                    public void onResponse(DaysBean response, int id) {
                        if (mode == 1) {
                            dismisProgress();
                        }
                        refreshLayout.finishLoadMore();
                        // Appended rows follow the ones already shown, so earlier rows keep their
                        // positions.
                        listHomeAdapter.addData(response.getData());
                    }
                });
    }

    @Override
    protected int getContentLayoutId() {
        // Same layout as DaysFragment; it must provide refreshLayout and include_recyclerview.
        return R.layout.fragment_hour;
    }

    /**
     * Binds each DaysBean.DataBean to a newkx_items row.
     */
    private class ListHomeAdapter extends BaseQuickAdapter<DaysBean.DataBean, ListHomeAdapter.MyHoudle> {

        public ListHomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, DaysBean.DataBean item) {
            // Registers R.id.layout so its clicks reach the child-click listener set in
            // setAdapter.
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.time, item.getRec_time_desc());
            // The read count is shown with the suffix "次阅读"; for example, 35 becomes "35次阅读".
            helper.setText(R.id.seenum, item.getView_num() + "次阅读");
            helper.setText(R.id.title, item.getContent());
        }


        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
