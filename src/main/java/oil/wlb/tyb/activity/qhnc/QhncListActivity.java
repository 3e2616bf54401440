/*
 * Shows a news list fetched with one fixed GET request and lets the user open any item in
 * InfoActivity. initView sets up pull-to-refresh and calls loadDate, which turns a successful
 * response into a new adapter through setAdapter. Each row shows the title, time, source and a
 * rounded thumbnail. A tap on a row passes that item's id as a string extra named "id", which is
 * the key and type InfoActivity reads.
 */
package oil.wlb.tyb.activity.qhnc;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.oil.library.base.BaseActivity;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.utils.ConmonUtil;
import com.oil.library.utils.GlideRoundTransform;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.QhncList;

import okhttp3.Call;

public class QhncListActivity extends BaseActivity {

    private RecyclerView mTestRecyclerview;
    private RefreshLayout refreshLayout;
    /**
     * Kept as a field so the click listener reads the adapter that is currently installed; each
     * load replaces it.
     */
    private HomeAdapter homeAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_qhnc_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("期货内参");
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setHeaderHeight(80);
        // No load-more listener is registered in this file, so only pull-to-refresh triggers a
        // request.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setPrimaryColors(Color.parseColor("#ff0000"));
        mTestRecyclerview = (RecyclerView) findViewById(R.id.fragment_home_list1);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(layoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDate(1);
            }
        });
        loadDate(1);
    }

    /**
     * The only calls in this file pass type 1, so every load, refresh included, shows and then
     * dismisses the progress dialog.
     */
    private void loadDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            // Ends the refresh header even though no request is sent, so it does not keep
            // spinning.
            refreshLayout.finishRefresh();
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }
        // The query string is fixed, so every refresh repeats the same request and reloads the
        // same items rather than moving to another page.
        OkHttpUtils.get()
                .url("https://wapi.hexun.com/Column/futurenews.cc?timestamp=0&appId=6&id=9&pagesize=30&flushtype=0")
                .build()
                .execute(new GenericsCallback<QhncList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // On error the previous list stays and only the log records the failure;
                        // the user sees no toast.
                        refreshLayout.finishRefresh();
                        Log.e("zju", "onError: ====" + e);
                    }

                    @Override
                    public void onResponse(QhncList response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        refreshLayout.finishRefresh();
                        setAdapter(response);
                    }
                });
    }

    private void setAdapter(QhncList response) {
        // The news list from the response goes straight to the adapter, so a missing datas object
        // throws here.
        homeAdapter = new HomeAdapter(R.layout.activity_qhnc_items, response.getDatas().getNews());
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mTestRecyclerview.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is turned into a String with "" + because InfoActivity reads it with
                // getStringExtra. An int extra would come back null there.
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("id", "" + homeAdapter.getData().get(position).getId()));
            }
        });
    }

    @Override
    protected void initData() {

    }

    private class HomeAdapter extends BaseItemDraggableAdapter<QhncList.DatasBean.NewsBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle houdle, QhncList.DatasBean.NewsBean item) {
            // Only items_layout is registered, so a tap elsewhere in the row does not open the
            // article.
            houdle.addOnClickListener(R.id.items_layout);
            houdle.setText(R.id.title, item.getTitle());
            houdle.setText(R.id.time, item.getTime());
            houdle.setText(R.id.source, item.getMedia());

            // The thumbnail is center-cropped, given corners of radius 5 by GlideRoundTransform
            // and shown without a fade. The cpic drawable is shown while loading and also on
            // failure. Glide cancels any earlier request on the same ImageView, so a recycled row
            // does not show an old image.
            Glide.with(mContext)
                    .load(item.getImg())
                    .skipMemoryCache(false)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.cpic)
                    .error(R.drawable.cpic)
                    .into((ImageView) houdle.convertView.findViewById(R.id.img));
        }

        /**
         * Adds no fields; convert finds the image view through convertView on each bind.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }

}
