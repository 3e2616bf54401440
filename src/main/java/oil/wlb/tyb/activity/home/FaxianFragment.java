/*
 * Builds the discovery tab. Seven tappable views lead to other screens or a toast, and a
 * one-column list shows exhibitions read from the local database through SQLdm. initWidget binds
 * the views and loads the list once, and each pull-to-refresh reloads it, replacing the adapter
 * and then closing the header. Tapping a row's items_layout sends that row's ZhanhuiList object to
 * ZhanhuiInfoActivity under the extra "bean".
 */
package oil.wlb.tyb.activity.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.oil.library.base.BaseFragment;
import com.oil.library.utils.GlideRoundTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.dingzhi.DingzhiCardActivity;
import oil.wlb.tyb.activity.home.info.ZhanhuiInfoActivity;
import oil.wlb.tyb.activity.oilzhan.JrbxListActivity;
import oil.wlb.tyb.activity.oilzhan.XicheListActivity;
import oil.wlb.tyb.activity.rili.HuizhanListActivity;
import oil.wlb.tyb.activity.shop.ShopActivity;
import oil.wlb.tyb.bean.ZhanhuiList;
import oil.wlb.tyb.utils.SQLdm;

/**
 * 发现
 */
public class FaxianFragment extends BaseFragment implements View.OnClickListener {

    private TextView mSeeMore;
    private ImageView mXiche;
    private ImageView mNianjian;
    private ImageView mDingzhi;
    private ImageView mShop;
    private ImageView mHuodong;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mList1;   //展会

    /**
     * Attaches an empty arguments Bundle before returning the fragment.
     */
    public static FaxianFragment newInstance(String param1) {
        FaxianFragment fragment = new FaxianFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mSeeMore = (TextView) root.findViewById(R.id.seeMore);
        mSeeMore.setOnClickListener(this);
        mXiche = (ImageView) root.findViewById(R.id.xiche);
        mXiche.setOnClickListener(this);
        mNianjian = (ImageView) root.findViewById(R.id.nianjian);
        mNianjian.setOnClickListener(this);
        mList1 = (RecyclerView) root.findViewById(R.id.fragment_home_list1);
        // A GridLayoutManager with one span lays the rows out as a single vertical column.
        mList1.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList1.setItemAnimator(new DefaultItemAnimator());
        mList1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Turning nested scrolling off stops the list from sending nested-scroll events to its
        // parents.
        mList1.setNestedScrollingEnabled(false);
        mDingzhi = (ImageView) root.findViewById(R.id.dingzhi);
        mDingzhi.setOnClickListener(this);
        mShop = (ImageView) root.findViewById(R.id.shop);
        mShop.setOnClickListener(this);
        mHuodong = (ImageView) root.findViewById(R.id.huodong);
        mHuodong.setOnClickListener(this);
        // Bound without a field, because it is only identified by its id in onClick.
        root.findViewById(R.id.tuijianMore).setOnClickListener(this);
        mRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.refreshLayout);
        mRefreshLayout.setPrimaryColors(Color.parseColor("#ff0000"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//刷新数据
                requestZhanhuiDate();
            }
        });
        // The first load happens here, after mRefreshLayout is assigned, because
        // requestZhanhuiDate calls finishRefresh on it.
        requestZhanhuiDate();
    }

    private void requestZhanhuiDate() {

        // The list comes back from the call directly and is handed to the adapter without
        // filtering or copying here.
        List<ZhanhuiList> zhanhuiList = new SQLdm().exhibitions(mContext);
        setZhanhuiAdapter(zhanhuiList);
        // Runs after the first load too, when no refresh is in progress.
        mRefreshLayout.finishRefresh();

    }

    private void setZhanhuiAdapter(List<ZhanhuiList> zhanhuiList) {
        // A new adapter is built on every load, so the animation and the click listener are set up
        // again each time.
        HomeAdapter zhanhuiAdapter = new HomeAdapter(R.layout.activity_huizhan_items, zhanhuiList);

        // 设置加载动画
        zhanhuiAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                // Each row pulses to 110% and back along both axes as it animates in.
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mList1.setAdapter(zhanhuiAdapter);

        // Fires for child views registered with addOnClickListener in convert, which here is only
        // items_layout.
        zhanhuiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which is the list passed in when this
                // adapter was built.
                startActivity(new Intent(mContext, ZhanhuiInfoActivity.class).putExtra("bean", zhanhuiAdapter.getData().get(position)));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view that registered this fragment as its listener in initWidget;
        // ids without a case do nothing.
        switch (v.getId()){
            case R.id.tuijianMore://推荐品牌 更多

                startActivity(new Intent(mContext, PinpaiListActivity.class));
                break;
            case R.id.dingzhi://卡片定制
                startActivity(new Intent(mContext, DingzhiCardActivity.class));
                break;
            case R.id.shop:
                startActivity(new Intent(mContext, ShopActivity.class));
                break;
            case R.id.huodong://优惠活动
                // No screen opens for this entry; the tap only shows a toast.
                showToastC("一大波优惠活动即将来袭，敬请等待~");
                break;
            case R.id.seeMore://展会 更多
                startActivity(new Intent(mContext, HuizhanListActivity.class));
                break;
            case R.id.xiche:
                startActivity(new Intent(mContext, XicheListActivity.class));
                break;
            case R.id.nianjian:
                startActivity(new Intent(mContext, JrbxListActivity.class));
                break;

        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_jiaoliu;
    }

    /**
     * Binds each ZhanhuiList to a row built from activity_huizhan_items.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<ZhanhuiList, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle houdle, ZhanhuiList item) {
            // Registering items_layout here is what makes the fragment's item-child listener fire
            // on row taps.
            houdle.addOnClickListener(R.id.items_layout);

            houdle.setText(R.id.title,item.getTitle());
            houdle.setText(R.id.time,item.getTime());
            // Cover images are cached on disk in every form Glide keeps and rounded with radius 5.
            // cpic shows while an image loads and when loading fails.
            Glide.with(mContext)
                    .load(item.getCover())
                    .skipMemoryCache(false)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(mContext,5))
                    .placeholder(R.drawable.cpic)
                    .error(R.drawable.cpic)
                    .into((ImageView) houdle.convertView.findViewById(R.id.img));

        }

        /**
         * Holder type given as the adapter's second type argument; it adds nothing to
         * BaseViewHolder.
         */
        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);
            }
        }
    }

}
