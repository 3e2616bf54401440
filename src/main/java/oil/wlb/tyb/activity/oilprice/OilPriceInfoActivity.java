/*
 * Shows today's fuel prices for the stored province and a list of news items, both read from
 * bundled asset files. initView sets up the list and the refresh header, then runs requestDate for
 * the three prices and requestZixunDate for the list; a pull-to-refresh runs the same pair.
 * requestZixunDate parses carinfo.json and hands the result to setZixunAdapter. setZixunAdapter
 * builds a new HomeAdapter on each call and opens AgentWebActivity with the tapped item's title
 * and url. HomeAdapter fills each row and shows the second title only while the row's image has
 * loaded.
 */
package oil.wlb.tyb.activity.oilprice;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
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
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.bean.CarInfoBean;
import oil.wlb.tyb.bean.OilPrice;
import oil.wlb.tyb.utils.CommonUtils;

public class OilPriceInfoActivity extends BaseActivity {

    private TextView mOneprice;
    private TextView mCity;
    private TextView mTwoprice;
    private TextView mThreeprice;
    private RecyclerView mFragmentHomeList3;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The initializer is replaced in initView by the "city" extra, which NewsActivity fills from
     * Hawk.
     */
    private String city = "北京";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_oil_price_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("石油价格");
        city = getIntent().getStringExtra("city");

        mOneprice = (TextView) findViewById(R.id.oneprice);
        mCity = (TextView) findViewById(R.id.city);
        mCity.setText(city + "今日油价");
        mTwoprice = (TextView) findViewById(R.id.twoprice);
        mThreeprice = (TextView) findViewById(R.id.threeprice);
        mFragmentHomeList3 = (RecyclerView) findViewById(R.id.fragment_home_list3);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        // A grid with one span lays the rows out in a single column.
        mFragmentHomeList3.setLayoutManager(new GridLayoutManager(mContext, 1));
        mFragmentHomeList3.setItemAnimator(new DefaultItemAnimator());
        mFragmentHomeList3.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mFragmentHomeList3.setNestedScrollingEnabled(false);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setPrimaryColors(Color.parseColor("#ff0000"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setHeaderHeight(80);
        // Pull-to-refresh repeats the same two loads as the first open. The refresh header is
        // closed by the delayed task in requestZixunDate.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestDate();
                requestZixunDate(START_REQUEST_CODE);

            }
        });

        requestDate();
        requestZixunDate(START_REQUEST_CODE);
    }

    @Override
    protected void initData() {

    }

    /**
     * Prices come from the first entry of oilPrice.json whose city the stored province contains.
     * A "-" in a field becomes a fixed price, so "-" for 92 shows as "5.75/L".
     */
    private void requestDate() {
        // The province comes from Hawk storage under "province" and falls back to "北京".
        String province = Hawk.get("province", "北京");
        String jsonData = CommonUtils.readTextFromAssets(mContext, "oilPrice.json");
        List<OilPrice> oilPrices = JSON.parseArray(jsonData, OilPrice.class);
        for (OilPrice oilPrice : oilPrices) {
            // This is a substring match: a stored province "北京市" contains the entry city "北京", and
            // the first matching entry wins. With no match, the three price views keep their
            // layout text.
            if (province.contains(oilPrice.getCity())) {
                // replace swaps every "-" in the string, so a real price such as "6.35" passes
                // through unchanged as "6.35/L".
                mOneprice.setText(oilPrice.getNinety_two().replace("-", "5.75") + "/L");
                mTwoprice.setText(oilPrice.getNinety_five().replace("-", "6.12") + "/L");
                mThreeprice.setText(oilPrice.getNinety_eight().replace("-", "7.10") + "/L");
                break;
            }
        }
    }

    /**
     * Marks the first page; only that code shows the progress dialog, and every caller here passes
     * it.
     */
    private static final int START_REQUEST_CODE = 1;

    private void requestZixunDate(int pageCode) {
        // When offline, the header is closed at once and the method returns before touching the
        // list, so the previous rows stay shown.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            mRefreshLayout.finishRefresh();
            return;
        }
        if (pageCode == START_REQUEST_CODE) {
            showProgress("查询中...");
        }
        // The asset is read and parsed synchronously on the calling thread, before any delay.
        final CarInfoBean bean = JSON.parseObject(CommonUtils.readTextFromAssets(mContext, "carinfo.json"), CarInfoBean.class);

        // The dialog also closes after the 1000 ms wait, while the list is replaced right away at
        // setZixunAdapter below.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh( );

                dismisProgress();
            }
        }, 1000);
        Log.e("zxjy", "requestZixunDate: "+"====="+new Gson().toJson(bean));

        // Each call installs a fresh adapter, so a refresh resets the list and replays the load
        // animation.
        setZixunAdapter(bean);

    }

    private void setZixunAdapter(final CarInfoBean bean) {
        final HomeAdapter homeAdapter = new HomeAdapter(R.layout.activity_shouye_xinwen_items, bean.getResult().getResult());
        // Each row grows to 1.1 times its size on both axes and returns to normal as it appears.
        homeAdapter.openLoadAnimation(new BaseAnimation() {

            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };

            }
        });
        mFragmentHomeList3.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's own data, so the title and url extras come from
                // the tapped row's item.
                startActivity(new Intent(mContext, AgentWebActivity.class).putExtra("title",homeAdapter.getData().get(position).getTitle()).putExtra("url",homeAdapter.getData().get(position).getUrl()));
            }


        });

    }

    /**
     * Rows use the layout passed in from setZixunAdapter and are bound one item at a time in
     * convert.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<CarInfoBean.ResultBeanX.ResultBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(@LayoutRes int layoutResId, @Nullable List<CarInfoBean.ResultBeanX.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final MyHoudle helper, CarInfoBean.ResultBeanX.ResultBean item) {


            // Registers the row container so its clicks reach the item-child listener set in
            // setZixunAdapter.
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.content, CommonUtils.ListFromatString(item.getDislike_reasons()));
            helper.setText(R.id.title, item.getTitle());
            // The same title goes into title1, whose visibility the image listener below switches.
            helper.setText(R.id.title1, item.getTitle());
            helper.setText(R.id.time, item.getDate());
            // DiskCacheStrategy.ALL keeps both the downloaded source and the center-cropped result
            // on disk; when loading fails, zixunbg is shown instead.
            Glide.with(mContext)
                    .load(item.getImage())
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.zixunbg)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String url, Target<GlideDrawable> target, boolean isFirstResource) {
                            // setGone with true hides title1 when the image fails; returning false
                            // lets Glide still apply the error drawable.
                            helper.setGone(R.id.title1, true);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Once the image is ready, title1 is shown again, which matters when a
                            // recycled row had previously failed; returning false lets Glide set
                            // the image itself.
                            helper.setGone(R.id.title1, false);
                            return false;
                        }
                    })
                    .into((ImageView) helper.convertView.findViewById(R.id.img));

        }

        /**
         * Adds nothing to BaseViewHolder; it only fixes the holder type for the adapter.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);

            }
        }
    }

}
