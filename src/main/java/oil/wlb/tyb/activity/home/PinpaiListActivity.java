/*
 * Shows the shuffled brand list as a standalone screen titled with the brand heading. It follows
 * the same steps as the brand fragment. initView sets up a two-column grid and a pull-to-refresh
 * header, and then loads once. Every pull runs the same loader, which reads all brands from SQLdm,
 * shuffles them and sets a fresh adapter. Delayed tasks then close the refresh animation and the
 * progress dialog. Tapping a cell's layout view opens PinpaiInfoActivity with that brand object as
 * the "bean" extra.
 */
package oil.wlb.tyb.activity.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.oil.library.base.BaseActivity;
import com.oil.library.utils.ConmonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.home.info.PinpaiInfoActivity;
import oil.wlb.tyb.bean.PinpaiList;
import oil.wlb.tyb.utils.SQLdm;

/**
 * 品牌
 */
public class PinpaiListActivity extends BaseActivity {
    /**
     * Grid of brand cells. Each load gives it a new adapter.
     */
    private RecyclerView mList3;
    /**
     * Pull-to-refresh container. It is read by the offline branch and by the delayed tasks, so it
     * must be set before the first load.
     */
    private SmartRefreshLayout mRefreshLayout;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pinpai_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Sets the screen title through BaseActivity.
        setTitle("大众品牌");
        /** 请求结果列表*/
        mList3 = (RecyclerView) findViewById(R.id.fragment_home_list3);
        // Two columns, so brands are shown in pairs.
        mList3.setLayoutManager(new GridLayoutManager(mContext, 2));
        mList3.setItemAnimator(new DefaultItemAnimator());
        mList3.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        /**SmartRefreshLayout下拉刷新控件交互处理*/
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setPrimaryColors(Color.parseColor("#ff0000"));
        // The header is built with mContext rather than an activity lookup, since this class is
        // itself the activity.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                /** 刷新品牌列表*/
                requestPinpaiDate(1);
            }
        });

        /** 首次加载品牌列表*/
        requestPinpaiDate(1);
    }

    /**
     * Empty, because all setup and the first load happen in initView.
     */
    @Override
    protected void initData() {
    }

    /**
     * 加载品牌列表
     */
    private void requestPinpaiDate(int type) {
        // When offline, this shows a notice and ends any active pull at once. The grid keeps its
        // current adapter.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            mRefreshLayout.finishRefresh();
            return;
        }
        // Every caller here passes 1, so the progress dialog appears on each load.
        if (type == 1) {
            showProgress("查询中...");
        }

        // Shuffling changes the returned list in place, so each refresh shows a new random order.
        List<PinpaiList> pinpaiLists = new SQLdm().brands(mContext);
        Collections.shuffle(pinpaiLists);
        // Posted before the adapter is set. After one second it hides the dialog and ends the
        // refresh.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override

            public void run() {
                dismisProgress();
                /** 刷新完成*/
                mRefreshLayout.finishRefresh();
            }
        }, 1000);

        setPinpaiAdapter(pinpaiLists);
        // A second task with the same two steps, posted after the adapter is set. Both tasks fire
        // about one second after the load.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override

            public void run() {
                /** 刷新完成*/
                mRefreshLayout.finishRefresh();
                dismisProgress();

            }
        }, 1000);
    }

    /**
     * 品牌列表Adapter
     */
    private void setPinpaiAdapter(List<PinpaiList> pinpaiLists) {

        // Each load builds a new adapter over the shuffled list, so the cells are rebuilt from
        // scratch.
        final ListHomeAdapter listHomeAdapter = new ListHomeAdapter(R.layout.fragment_pinpai_items, pinpaiLists);

        /** 显示动画*/
        listHomeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                // Cells pulse to 110% on both axes and back as they first appear.
                return new Animator[]{ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f, 1.0f), ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.0f)};
            }
        });
        /** 设置适配器*/
        mList3.setAdapter(listHomeAdapter);
        /** 条目点击事件*/
        listHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes getData() directly, which holds only while the adapter has
                // no header views.
                startActivity(new Intent(mContext, PinpaiInfoActivity.class).putExtra("bean", listHomeAdapter.getData().get(position)));
            }
        });
    }

    /**
     * 品牌列表条目
     */
    private class ListHomeAdapter extends BaseQuickAdapter<PinpaiList, ListHomeAdapter.MyHoudle> {

        public ListHomeAdapter(int layoutResId, List<PinpaiList> data) {
            super(layoutResId, data);
        }

        @Override

        protected void convert(MyHoudle helper, PinpaiList item) {
            // Makes the cell's layout view clickable through the item-child listener. Without it,
            // taps do nothing.
            helper.addOnClickListener(R.id.layout);

            // Glide loads the cover into the img view without blocking the bind.
            Glide.with(mContext).load(item.getCover()).into((ImageView) helper.convertView.findViewById(R.id.img));
            helper.setText(R.id.name, item.getTitle());
        }

        /**
         * Adds nothing to BaseViewHolder. It exists so the adapter's generic type can name it.
         */
        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
