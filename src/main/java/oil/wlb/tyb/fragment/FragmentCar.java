/*
 * Builds a car-themed tab from local data: a flipper with three values for the stored province,
 * read from a bundled JSON asset, plus two grids, one of eight random exhibitions and one of six
 * random brands, both read from a local SQLite database opened through SQLdm. initWidget binds
 * every view first and then runs the three loaders once, and pull-to-refresh runs the same three
 * loaders in the same order. Each loader builds a fresh adapter, so a refresh reshuffles and
 * replaces both grids. Tapping an item opens a detail screen with that bean as an intent extra,
 * and four buttons open list screens.
 */
package oil.wlb.tyb.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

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
import com.oil.library.base.BaseFragment;
import com.oil.library.base.Latte;
import com.oil.library.utils.ConmonUtil;
import com.oil.library.utils.GlideRoundTransform;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.home.PinpaiListActivity;
import oil.wlb.tyb.activity.home.info.PinpaiInfoActivity;
import oil.wlb.tyb.activity.home.info.ZhanhuiInfoActivity;
import oil.wlb.tyb.activity.oilzhan.JrbxListActivity;
import oil.wlb.tyb.activity.oilzhan.XicheListActivity;
import oil.wlb.tyb.activity.rili.HuizhanListActivity;
import oil.wlb.tyb.bean.OilPrice;
import oil.wlb.tyb.bean.PinpaiList;
import oil.wlb.tyb.bean.ZhanhuiList;
import oil.wlb.tyb.utils.CommonUtils;
import oil.wlb.tyb.utils.SQLdm;

/**
 * Implements View.OnClickListener so that one onClick method serves all four navigation buttons
 * registered in initWidget.
 */
public class FragmentCar extends BaseFragment implements View.OnClickListener {
    private RecyclerView mList1, mList2;
    private TextView mCity;
    private ViewFlipper mVf;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mSeeMore;
    private TextView mMoreTuijian;
    private ImageView mXiche;
    private ImageView mNianjian;
    /**
     * Text views inside the three flipper pages that requestDate writes into, so they must be
     * bound before requestDate first runs.
     */
    private TextView mOneText;
    private TextView mTwoText;
    private TextView mThreeText;

    /**
     * The arguments bundle attached to the fragment is empty.
     */
    public static FragmentCar newInstance(String param) {
        FragmentCar fragment = new FragmentCar();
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
        mVf = root.findViewById(R.id.vf);
        mCity = root.findViewById(R.id.cityname);
        mSeeMore = root.findViewById(R.id.seeMore);
        mSeeMore.setOnClickListener(this);
        mXiche = root.findViewById(R.id.xiche);
        mXiche.setOnClickListener(this);
        mNianjian = root.findViewById(R.id.nianjian);
        mNianjian.setOnClickListener(this);
        mMoreTuijian = root.findViewById(R.id.tuijianMore);
        mMoreTuijian.setOnClickListener(this);
        // The city name comes from Hawk storage, and the cast is needed because Hawk.get returns a
        // generic value.
        mCity.setText((CharSequence) Hawk.get("city"));
        // Each page layout has its own view with id one, so each lookup runs on its own inflated
        // page rather than on root.
        View view1 = View.inflate(getActivity(), R.layout.items1, null);
        View view2 = View.inflate(getActivity(), R.layout.items2, null);
        View view3 = View.inflate(getActivity(), R.layout.items3, null);
        mOneText = view1.findViewById(R.id.one);
        mTwoText = view2.findViewById(R.id.one);
        mThreeText = view3.findViewById(R.id.one);
        mVf.addView(view1);
        mVf.addView(view2);
        mVf.addView(view3);
        // The exhibition grid has two columns and the brand grid below has three.
        mList1 = root.findViewById(R.id.fragment_home_list1);
        mList1.setLayoutManager(new GridLayoutManager(mContext, 2));
        mList1.setItemAnimator(new DefaultItemAnimator());
        mList1.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mList1.setNestedScrollingEnabled(false);
        mList2 = root.findViewById(R.id.fragment_home_list2);
        mList2.setLayoutManager(new GridLayoutManager(mContext, 3));
        mList2.setItemAnimator(new DefaultItemAnimator());
        mList2.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mList2.setNestedScrollingEnabled(false);
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mRefreshLayout.setPrimaryColors(Color.parseColor("#ff634d"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setHeaderHeight(80.0f);
        // The refresh indicator is closed only inside requestPinpaiDate, either on its offline
        // return or one second after its grid is set.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestDate();
                requestZhanhuiDate();
                requestPinpaiDate(1);
            }
        });
        // Initial load, run once the flipper texts and both grids are bound.
        requestDate();
        requestZhanhuiDate();
        requestPinpaiDate(1);
    }

    private void requestDate() {
        // Falls back to a fixed default province when none is stored.
        String province = Hawk.get("province", "北京");
        String jsonData = CommonUtils.readTextFromAssets(mContext, "oilPrice.json");
        List<OilPrice> list = JSON.parseArray(jsonData, OilPrice.class);
        // Matching uses contains, so a stored province that extends a list entry's city name still
        // matches. The first match wins because of the break, and if nothing matches the three
        // texts keep their layout text.
        for (int i = 0; i < list.size(); i++) {
            if (province.contains(list.get(i).getCity())) {
                Log.e("zjy", "requestDate: ====" + list.get(i));
                // Every dash in a value is replaced by a fixed literal and "/L" is appended. For
                // example "-" becomes the literal followed by "/L", while "7.50" becomes "7.50/L".
                mOneText.setText(list.get(i).getNinety_two().replace("-", "5.75") + "/L");
                mTwoText.setText(list.get(i).getNinety_five().replace("-", "6.12") + "/L");
                mThreeText.setText(list.get(i).getNinety_eight().replace("-", "7.10") + "/L");
                break;
            }
        }
    }

    private void requestZhanhuiDate() {

        List<ZhanhuiList> beans = new ArrayList<>();
        List<ZhanhuiList> beans2 = new ArrayList<>();
        // Every row of the exhibition table is read into beans, and the cursor is closed before
        // the list is used.
        SQLiteDatabase db = new SQLdm().openDatabase(Latte.getApplicationContext());//初始化数据库;
        Cursor query = db.rawQuery("select * from exhibition ", null);
        while (query.moveToNext()) {
            ZhanhuiList bean = new ZhanhuiList();
            bean.setId(query.getInt(query.getColumnIndex("id")));
            bean.setTitle(query.getString(query.getColumnIndex("title")));
            bean.setTime(query.getString(query.getColumnIndex("time")));
            bean.setDesc(query.getString(query.getColumnIndex("desc")));
            bean.setAddress(query.getString(query.getColumnIndex("address")));
            bean.setCover(query.getString(query.getColumnIndex("cover")));
            bean.setCity(query.getString(query.getColumnIndex("city")));
            bean.setName(query.getString(query.getColumnIndex("name")));
            bean.setSponsor(query.getString(query.getColumnIndex("sponsor")));
            bean.setPhone(query.getString(query.getColumnIndex("phone")));
            beans.add(bean);
        }
        query.close();
        // Shuffling and then taking the first eight gives a different random set of eight on each
        // call, and the loop expects the table to hold at least eight rows.
        Collections.shuffle(beans);
        for (int i = 0; i < 8; i++) {
            beans2.add(beans.get(i));
        }
        setZhanhuiAdapter(beans2);
    }

    //请求品牌列表
    private void requestPinpaiDate(int page) {
        // When offline this shows a toast, ends the refresh and returns before the brand grid is
        // rebuilt. The values and exhibitions from the same refresh have already been updated
        // because they run first.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            mRefreshLayout.finishRefresh();
            return;
        }
        // The progress dialog is shown only for page 1, and every caller passes 1.
        if (page == 1) {
            showProgress("查询中...");
        }
        List<PinpaiList> beans = new ArrayList<>();
        List<PinpaiList> beans2 = new ArrayList<>();
        SQLiteDatabase db = new SQLdm().openDatabase(Latte.getApplicationContext());//初始化数据库;
        Cursor query = db.rawQuery("select * from brand ", null);
        while (query.moveToNext()) {
            PinpaiList bean = new PinpaiList();
            bean.setId(query.getInt(query.getColumnIndex("id")));
            bean.setTitle(query.getString(query.getColumnIndex("title")));
            bean.setDesc(query.getString(query.getColumnIndex("desc")));
            bean.setAddress(query.getString(query.getColumnIndex("address")));
            bean.setCover(query.getString(query.getColumnIndex("cover")));
            bean.setUrl(query.getString(query.getColumnIndex("url")));
            bean.setTel(query.getString(query.getColumnIndex("tel")));
            bean.setCompany(query.getString(query.getColumnIndex("company")));
            beans.add(bean);
        }
        query.close();
        Collections.shuffle(beans);
        // Keeps six of the shuffled brands, so the table is expected to hold at least six rows.
        for (int i = 0; i < 6; i++) {
            beans2.add(beans.get(i));
        }
        setPinpaiAdapter(beans2);
        // Posted on the main looper, so one second after the grid is set the indicator and
        // progress dialog close on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh(); //结束刷新
                dismisProgress();
            }
        }, 1000);
    }

    /**
     * 设置展会的adapter
     */
    private void setZhanhuiAdapter(List<ZhanhuiList> list) {
        // Each item scales from 1 to 1.1 and back to 1 on both axes when it first appears.
        HomeAdapter homeAdapter = new HomeAdapter(R.layout.activity_zhibo_items, list);
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mList1.setAdapter(homeAdapter);
        // Child clicks come from items_layout, which convert registers. The position indexes this
        // adapter's data, and the tapped bean is passed under the "bean" extra.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(mContext, ZhanhuiInfoActivity.class).putExtra("bean", homeAdapter.getData().get(position)));
            }
        });
    }

    /**
     * Binds one exhibition per cell: title, time and a cover image, with items_layout as the
     * clickable child.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<ZhanhuiList, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, ZhanhuiList item) {
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.time, item.getTime());
            // Caches the cover on disk in all forms at high priority and rounds it with radius 5.
            // cpic shows while loading and on error.
            Glide.with(mContext).load(item.getCover()).skipMemoryCache(false)
                    .centerCrop().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.cpic).error(R.drawable.cpic).into((ImageView) helper.convertView.findViewById(R.id.img));
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }

    }

    /**
     * 设置推荐品牌的adapter
     */
    private void setPinpaiAdapter(List<PinpaiList> list) {
        // Uses the same scale load animation as the exhibition grid.
        PinpaiAdapter homeAdapter = new PinpaiAdapter(R.layout.activity_pinpai_items, list);
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mList2.setAdapter(homeAdapter);
        // The position indexes this adapter's current data, and the tapped brand is passed under
        // the "bean" extra.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(mContext, PinpaiInfoActivity.class).putExtra("bean", homeAdapter.getData().get(position)));

            }
        });
    }

    /**
     * Binds only the cover image of each brand with default Glide options, and registers
     * items_layout so the click listener above fires.
     */
    private class PinpaiAdapter extends BaseItemDraggableAdapter<PinpaiList, PinpaiAdapter.MyHoudle> {
        public PinpaiAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, PinpaiList item) {
            helper.addOnClickListener(R.id.items_layout);
            Glide.with(mContext).load(item.getCover()).into((ImageView) helper.convertView.findViewById(R.id.img));
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }

    /**
     * Maps the two "more" buttons and the two image buttons to their list screens, and ignores any
     * other id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seeMore:
                startActivity(new Intent(mContext, HuizhanListActivity.class));
                break;
            case R.id.tuijianMore:
                startActivity(new Intent(mContext, PinpaiListActivity.class));
                break;
            case R.id.xiche:
                startActivity(new Intent(mContext, XicheListActivity.class));
                break;
            case R.id.nianjian:
                startActivity(new Intent(mContext, JrbxListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_car;
    }
}
