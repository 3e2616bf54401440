/*
 * Lists live sessions in a single-column RecyclerView with pull-to-refresh. initView sets up the
 * list and the SmartRefreshLayout, then calls requestDate; each refresh calls it again. If the
 * device reports a connection, requestDate parses the bundled "zhibo.json" asset into ZhiboBean
 * items and installs a fresh ZhiboAdapter. Tapping a row's items_layout opens ZhiboInfoActivity
 * with that item's id and cover URL.
 */
package oil.wlb.tyb.activity.zhibo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.oil.library.base.BaseActivity;
import com.oil.library.utils.ConmonUtil;
import com.oil.library.utils.GlideRoundTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.ZhiboBean;
import oil.wlb.tyb.utils.CommonUtils;

public class ZhiboListActivity extends BaseActivity {
    private RecyclerView mList;

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zhibo_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("专家直播");
        mList = (RecyclerView) findViewById(R.id.list);
        // A span count of 1 makes the grid behave as a vertical list.
        mList.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList.setItemAnimator(new DefaultItemAnimator());
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 刷新
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setPrimaryColors(Color.parseColor("#ff0000"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        requestDate(1);
                    }
                });

        requestDate(1);
    }

    private SmartRefreshLayout mRefreshLayout;

    /**
     * Both the offline path and the success path call finishRefresh, so the pull header stops
     * spinning either way.
     */
    private void requestDate(int page) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            mRefreshLayout.finishRefresh();
            return;
        }
        String json = CommonUtils.readTextFromAssets(mContext, "zhibo.json");
        // The whole list always comes from the local asset, so every load shows the same full set
        // of items.
        List<ZhiboBean> beans = JSON.parseArray(json, ZhiboBean.class);
        setZhiboAdapter(beans);
        mRefreshLayout.finishRefresh();
    }

    /**
     * Each call builds a new adapter that replaces the previous one, so a refresh shows the full
     * list again rather than appending to it.
     */
    private void setZhiboAdapter(List<ZhiboBean> beans) {
        final ZhiboAdapter homeAdapter = new ZhiboAdapter(R.layout.activity_zhibo_items, beans);
        // Each row pulses from scale 1 to 1.1 and back on both axes when its load animation runs.
        homeAdapter.openLoadAnimation(
                new BaseAnimation() {
                    @Override
                    public Animator[] getAnimators(View view) {
                        return new Animator[]{
                                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f),
                                ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)};
                    }
                });
        mList.setAdapter(homeAdapter);
        // Child clicks fire only for views registered with addOnClickListener in convert, which
        // here is items_layout.
        homeAdapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        startActivity(
                                new Intent(mContext, ZhiboInfoActivity.class)
                                        .putExtra("pid", "" + homeAdapter.getData().get(position).getId())
                                        .putExtra("imgUrl", homeAdapter.getData().get(position).getCoverImage()));
                    }
                });
    }

    /**
     * The generic arguments tie ZhiboBean rows to the MyHoudle holder type that convert receives.
     */
    private class ZhiboAdapter extends BaseItemDraggableAdapter<ZhiboBean, ZhiboAdapter.MyHoudle> {
        public ZhiboAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, ZhiboBean item) {
            // Registering items_layout here is what routes a row tap to onItemChildClick.
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.time, item.getSubtitle());
            // Uses the same rounded-corner, disk-cached image request with the cpic placeholder as
            // the detail screen, so the cover image matches there.
            Glide.with(mContext)
                    .load(item.getCoverImage())
                    .skipMemoryCache(false)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.cpic).error(R.drawable.cpic)
                    .into((ImageView) helper.convertView.findViewById(R.id.img));
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
