/*
 * Shows a pull-to-refresh list of items read from the bundled asset carinfo.json. Each row shows
 * titles, a date, some text and an image, and tapping a row opens AgentWebActivity with that row's
 * title and url. initView wires the RecyclerView and SmartRefreshLayout, then calls
 * requestZixunDate, and the pull listener calls it again on every pull. requestZixunDate parses
 * the asset, passes the bean to setZixunAdapter, which builds a new HomeAdapter, and schedules the
 * spinner and progress dialog to close one second later. HomeAdapter binds each row and shows or
 * hides a second title depending on whether the image loads.
 */
package oil.wlb.tyb.activity.zixun;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.google.gson.Gson;
import com.oil.library.base.BaseActivity;
import com.oil.library.utils.ConmonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.bean.CarInfoBean;
import oil.wlb.tyb.utils.CommonUtils;

public class ZixunListActivity extends BaseActivity {

    /**
     * Set in initView; setZixunAdapter gives it a new adapter on every load.
     */
    private RecyclerView mList3;
    /**
     * Must be assigned before requestZixunDate first runs, because both its offline branch and its
     * delayed task call finishRefresh on it.
     */
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zixun_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("市场资讯");

        mList3 = findViewById(R.id.fragment_home_list3);
        // A grid with a single column lays rows out like a plain vertical list.
        mList3.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList3.setItemAnimator(new DefaultItemAnimator());
        mList3.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setPrimaryColors(Color.parseColor("#ff0000"));//设置主题颜色
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        mRefreshLayout.setRefreshHeader(classicsHeader);
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                requestZixunDate(1);
            }
        });
        // The first load runs only after both views are found; the listener above repeats the same
        // page-1 load on each pull.
        requestZixunDate(1);
    }

    /**
     * p only decides whether the progress dialog appears, and both callers pass 1. The data comes
     * from assets, yet the connectivity check still gates it: when offline, the refresh ends and
     * the list keeps whatever adapter it already had.
     */
    private void requestZixunDate(int p) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            mRefreshLayout.finishRefresh();
            return;
        }
        if (p == 1) {
            showProgress("查询中...");
        }

        // Parsing runs synchronously on the calling thread, so the adapter below is in place
        // before the delayed task fires.
        final CarInfoBean bean = JSON.parseObject(CommonUtils.readTextFromAssets(mContext, "carinfo.json"), CarInfoBean.class);

        // Closes the spinner and dialog after a fixed 1000 ms rather than when loading ends, so
        // they stay visible for at least one second.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh();
                dismisProgress();

            }
        }, 1000);
        Log.e("zxjy", "requestZixunDate: =====" + new Gson().toJson(bean));
        setZixunAdapter(bean);

    }

    /**
     * Builds a fresh adapter on every call, so a refresh replaces the whole list instead of
     * appending to it. bean and bean.getResult() must be non-null, or the first line throws a
     * NullPointerException.
     */
    private void setZixunAdapter(CarInfoBean bean) {
        final HomeAdapter homeAdapter = new HomeAdapter(R.layout.activity_shouye_xinwen_items, bean.getResult().getResult());
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                // Each row pops in by scaling both axes from 1 up to 1.1 and back to 1.
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mList3.setAdapter(homeAdapter);


        // Fires only for child views registered with addOnClickListener in convert, here
        // items_layout; position indexes the adapter's current data list.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(mContext, AgentWebActivity.class)
                        .putExtra("title", homeAdapter.getData().get(position).getTitle())
                        .putExtra("url", homeAdapter.getData().get(position).getUrl()));


            }
        });


    }

    private class HomeAdapter extends BaseItemDraggableAdapter<CarInfoBean.ResultBeanX.ResultBean, HomeAdapter.MyHoudle> {


        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final MyHoudle helper, final CarInfoBean.ResultBeanX.ResultBean item) {
            // Registering the child view here is what lets the item-child listener set in
            // setZixunAdapter receive taps on it.
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.content, CommonUtils.ListFromatString(item.getDislike_reasons()));
            helper.setText(R.id.title, item.getTitle());
            // title1 repeats the title, and the image listener below decides whether it is
            // visible.
            helper.setText(R.id.title1, item.getTitle());
            helper.setText(R.id.time, item.getDate());
            Glide.with(mContext)
                    .load(item.getImage())
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.zixunbg)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // setGone(id, true) makes title1 visible, so the text shows over the
                        // zixunbg placeholder when loading fails; returning false lets Glide still
                        // apply that error drawable.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            helper.setGone(R.id.title1, true);
                            return false;
                        }

                        // Hides title1 once an image arrives. Both callbacks set its visibility so
                        // that a recycled row never keeps the previous item's state.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            helper.setGone(R.id.title1, false);
                            return false;
                        }
                    })
                    .into((ImageView) helper.convertView.findViewById(R.id.img));
        }

        /**
         * An empty holder subclass that serves as the adapter's second type argument.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }


    }
}
