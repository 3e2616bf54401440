/*
 * Shows a shop screen with a pull-to-refresh header, an image carousel, four category buttons and
 * a two-column product grid. initView binds the layout and fetches one page of products, and each
 * pull on the header runs the same requestDate path again. On a reply the product list is shuffled
 * in place. Its first five items fill three parallel lists that feed the carousel, and the whole
 * list becomes a fresh grid adapter. Carousel and grid taps open ProductInfoActivity with the
 * item's tao_id, while the category buttons open BaoyangListActivity with a title extra.
 */
package oil.wlb.tyb.activity.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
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
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.oil.library.base.BaseActivity;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.tools.refresh.CostomRefreshView;
import com.oil.library.utils.BannerImageLoader;
import com.oil.library.utils.ConmonUtil;
import com.oil.library.utils.GlideRoundTransform;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.baoyang.BaoyangListActivity;
import oil.wlb.tyb.activity.chep.ProductInfoActivity;
import oil.wlb.tyb.bean.TuijianBean;

import okhttp3.Call;

/**
 * The activity is its own click listener, so the four category buttons all reach onClick and are
 * told apart there by view id.
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set up in initView. requestDate closes it on every branch: at once when offline, otherwise
     * 2000 ms after the reply or error.
     */
    private TwinklingRefreshLayout mRefreshLayout;
    /**
     * Rebuilt from mImageAddress and mTitle on every successful reply and restarted each time.
     */
    private Banner mBanner;
    /**
     * Image URLs for the carousel, kept index-aligned with mTitle and mPid, so slide i shows
     * mImageAddress[i] with caption mTitle[i] and opens mPid[i]. All three lists are cleared and
     * refilled together on each reply.
     */
    private List<String> mImageAddress = new ArrayList<>();
    /**
     * 商品标题
     */
    private List<String> mTitle = new ArrayList<>();
    /**
     * 商品PID
     */
    private List<String> mPid = new ArrayList<>();

    /**
     * Two-column product grid whose adapter is replaced on each successful reply rather than
     * updated.
     */
    private RecyclerView mFragmentHomeList1;
    private EditText mInput;
    /**
     * The four category buttons; each slides in when the screen is built and is routed through
     * onClick.
     */
    private TextView mOne;
    private TextView mThree;
    private TextView mTwo;
    private TextView mFour;

    @Override
    protected int getContentLayoutId() {
        // The layout has to contain every id looked up in initView, because those views are used
        // straight away without null checks.
        return R.layout.activity_shop;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("特惠商城");
        // A custom header with the car drawable replaces the default one, and its height is set to
        // 100.
        mRefreshLayout = findViewById(R.id.refreshLayout);
        final CostomRefreshView refreshView = new CostomRefreshView(mContext);
        refreshView.setArrowResource(R.drawable.gif_header_car);
        mRefreshLayout.setHeaderView(refreshView);
        mRefreshLayout.setHeaderHeight(100);
        // Load-more is switched off, so only the pull-down gesture starts a fetch; there is no
        // paging and each fetch repeats the same request.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull reloads with type 1, so the progress dialog also appears on top of the
                // refresh header.
                requestDate(1);
            }
        });
        mBanner = findViewById(R.id.banner);
        mInput = findViewById(R.id.input);
        //入场动画,来自上方
        TranslateAnimation animLeftIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animLeftIn.setDuration(300);
        //出场动画，去上方
        TranslateAnimation animRightOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        animRightOut.setDuration(300);
        mOne = findViewById(R.id.one);
        mOne.setOnClickListener(this);
        mThree = findViewById(R.id.three);
        mThree.setOnClickListener(this);
        mTwo = findViewById(R.id.two);
        mTwo.setOnClickListener(this);
        mFour = findViewById(R.id.four);
        mFour.setOnClickListener(this);
        // The same animLeftIn instance runs on all four buttons, so they slide down together over
        // 300 ms from one own height above their place.
        mOne.startAnimation(animLeftIn);
        mTwo.startAnimation(animLeftIn);
        mThree.startAnimation(animLeftIn);
        mFour.startAnimation(animLeftIn);
        mFragmentHomeList1 = findViewById(R.id.fragment_home_list1);
        //设置不可滑动
        mFragmentHomeList1.setNestedScrollingEnabled(false);

        /**
         * 请求数据
         */
        requestDate(1);
    }

    /**
     * Left empty: all setup and the first fetch happen in initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * 请求数据
     */
    private void requestDate(final int type) {
        // Only type 1 is ever passed. It shows a progress dialog before the request and dismisses
        // it in both callbacks. When offline, a toast is shown, the header closes and no request
        // goes out.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            // Closes the header at once, because no request is sent and so no callback will close
            // it.
            mRefreshLayout.finishRefreshing();
        } else {
            if (type == 1)
                showProgress("查询中...");
            // A GET whose JSON reply JsonGenericsSerializator parses into TuijianBean. The
            // callback keeps type so it dismisses the dialog only when type 1 opened it.
            OkHttpUtils.get().url("https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page=1&page_size=20&sort=new&q=汽车用品")
                    .build().execute(new GenericsCallback<TuijianBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (type == 1)
                        dismisProgress();
                    // Posted through a Handler on the main looper, so finishRefreshing runs on the
                    // UI thread 2000 ms later; the progress dialog is already gone by then.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishRefreshing();
                        }
                    }, 2000);
                    // A failed request leaves the carousel and grid as they were, and this log
                    // line is its only trace.
                    Log.e("zju", "onError: ====" + e);
                }

                @Override
                public void onResponse(TuijianBean response, int id) {
                    if (type == 1)
                        dismisProgress();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishRefreshing();
                        }
                    }, 2000);
                    //开始设置混播
                    if (response.getContent() != null)
                        Collections.shuffle(response.getContent());
                    // Clearing first makes a second reply replace the previous slides instead of
                    // appending to them.
                    mImageAddress.clear();
                    mTitle.clear();
                    mPid.clear();
                    // The banner is filled only with five or more items; with 0 to 4 the lists stay
                    // empty. With a full page of 20, it takes shuffled indices 0 to 4.
                    if (response.getContent() != null && response.getContent().size() > 0 && response.getContent().size() >= 5) {
                        for (int i = 0; i < 5; i++) {
                            mImageAddress.add(response.getContent().get(i).getPict_url());
                            mTitle.add(response.getContent().get(i).getTitle());
                            mPid.add(response.getContent().get(i).getTao_id());
                        }
                    }
                    //设置banner样式 简单
                    mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    //设置图片加载器
                    mBanner.setImageLoader(new BannerImageLoader());
                    //设置图片集合
                    mBanner.setImages(mImageAddress);
                    //设置banner样式特效加文字
                    mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
                    //设置标题集合
                    mBanner.setBannerTitles(mTitle);
                    //设置轮播间隔时间
                    mBanner.setDelayTime(3000);
                    //添加item点击监听
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // position indexes mPid, which follows the slide order built above.
                            // For example, tapping the third slide passes mPid.get(2), the tao_id
                            // of the third shuffled item. type is sent as an empty string.
                            startActivity(new Intent(mContext, ProductInfoActivity.class).putExtra("tao_id", mPid.get(position)).putExtra("type", ""));
                        }
                    });
                    // start() applies the settings above. The later style, CIRCLE_INDICATOR_TITLE_INSIDE,
                    // is the one in force, showing mTitle captions, paging every 3000 ms.
                    mBanner.start();

                    // The whole shuffled list goes to the grid, not just five items. Because
                    // shuffle reordered that same list, the first five grid cells are the carousel
                    // items, and 20 items fill 10 rows.
                    setJingpinAdapter(response.getContent());
                }
            });
        }
    }

    /**
     * 设置精品适配器
     *
     * @param response
     */
    private void setJingpinAdapter(final List<TuijianBean.ContentBean> response) {
        // A new adapter and layout manager are made on every successful reply and replace the
        // previous ones.
        final HomeAdapter homeAdapter = new HomeAdapter(R.layout.fragment_home_remen_items, response);
        // Plays the adapter's default animation as items first appear.
        homeAdapter.openLoadAnimation();
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mFragmentHomeList1.setLayoutManager(manager);
        mFragmentHomeList1.setItemAnimator(new DefaultItemAnimator());
        mFragmentHomeList1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mFragmentHomeList1.setAdapter(homeAdapter);
        // Returning false leaves child long-clicks unconsumed.
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        // Fires only for child views registered in convert, here items_layout. position is looked
        // up in the adapter's own data, so it follows the shuffled order.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转到商品详情
                startActivity(new Intent(mContext, ProductInfoActivity.class).putExtra("tao_id", homeAdapter.getData().get(position).getTao_id()).putExtra("type", ""));
            }
        });
    }

    /**
     * Binds TuijianBean.ContentBean items to fragment_home_remen_items cells. It uses MyHoudle so
     * the crossed-out price view is found once per holder and not on every bind.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<TuijianBean.ContentBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, TuijianBean.ContentBean item) {
            // Registers items_layout as a clickable child so taps reach onItemChildClick in
            // setJingpinAdapter.
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.fg_home_items_name, item.getTitle());
            // The coupon price gets a yen sign and a space, so 19.9 becomes "¥ 19.9".
            helper.setText(R.id.fg_home_items_price, "¥ " + item.getQuanhou_jiage());
            //设置Tv中划线
            helper.yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // setFlags replaces all paint flags with strike-through plus anti-alias, so this text
            // is crossed out. Its value comes from getSize, prefixed "原价：".
            helper.yuanjia.setText("原价：" + item.getSize());
            // Caches every version on disk at high priority, center-crops, and rounds the image
            // through GlideRoundTransform with argument 5. cpic shows while loading and on
            // failure, and dontAnimate drops the fade-in.
            Glide.with(mContext)
                    .load(item.getPict_url())
                    .skipMemoryCache(false)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)/**缓存全尺寸*/
                    .transform(new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.cpic)
                    .error(R.drawable.cpic)
                    .into((ImageView) helper.convertView.findViewById(R.id.fg_home_items_img));
        }

        /**
         * Finds fg_home_items_yuanjia once when the holder is created, so convert can reach its
         * Paint directly.
         */
        class MyHoudle extends BaseViewHolder {
            TextView yuanjia;

            public MyHoudle(View view) {
                super(view);
                yuanjia = (TextView) view.findViewById(R.id.fg_home_items_yuanjia);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every case opens the same list screen and only the title extra differs. An id with no
        // case does nothing.
        switch (v.getId()) {
            case R.id.one:
                //汽车美容
                startActivity(new Intent(mContext, BaoyangListActivity.class).putExtra("title", "汽车美容"));//汽车美容
                break;
            case R.id.four:
                //汽车用品
                startActivity(new Intent(mContext, BaoyangListActivity.class).putExtra("title", "汽车用品"));
                break;
            case R.id.three:
                //汽车保养
                startActivity(new Intent(mContext, BaoyangListActivity.class).putExtra("title", "汽车保养"));
                break;
            case R.id.two:
                //车内装饰
                startActivity(new Intent(mContext, BaoyangListActivity.class).putExtra("title", "车内装饰"));
                break;
        }
    }
}
