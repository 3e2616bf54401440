/*
 * Drives the home screen: it locates the device once, shows fuel prices for the stored province
 * from a bundled JSON asset, lists nearby fuel stations from a place search around stored
 * coordinates, and lists recommended products from a remote search, with a gallery pager and
 * shortcut buttons above them. initView wires every view and starts the location request and the
 * three loads, and pull-to-refresh repeats those loads. Hawk is the shared store: the location
 * listener writes city, province, lat and lng there, the loaders read them back, and the car keys
 * feed the header text. A station tap leads to a confirm dialog and then a bottom sheet of map
 * apps, and EventBus events refresh the car header.
 */
package oil.wlb.tyb.fragment;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.oil.library.base.BaseFragment;
import com.oil.library.manager.AppManager;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.storge.LattePreference;
import com.oil.library.tools.dialog.DialogUtils;
import com.oil.library.tools.refresh.CostomRefreshView;
import com.oil.library.tools.viewpage.MyGallyPageTransformer;
import com.oil.library.utils.BannerImageLoader;
import com.oil.library.utils.ConmonUtil;
import com.oil.library.utils.GlideRoundTransform;
import com.oil.library.utils.dialog.CommonDialog;
import com.orhanobut.hawk.Hawk;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.CitySelect.CityPickerActivity;
import oil.wlb.tyb.activity.chep.ProductInfoActivity;
import oil.wlb.tyb.activity.limit.LimitCarActivity;
import oil.wlb.tyb.activity.login.LoginActivity;
import oil.wlb.tyb.activity.mycar.MyCarActivity;
import oil.wlb.tyb.activity.news.NewsActivity;
import oil.wlb.tyb.activity.oilzhan.JrbxListActivity;
import oil.wlb.tyb.activity.oilzhan.OilZhanListActivity;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.activity.wzcx.WzcxInfoActivity;
import oil.wlb.tyb.bean.MessageEvent;
import oil.wlb.tyb.bean.OilPrice;
import oil.wlb.tyb.bean.OilZhanBean;
import oil.wlb.tyb.bean.TuijianBean;
import oil.wlb.tyb.utils.CommonUtils;
import oil.wlb.tyb.utils.MapUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the one click listener for the city label, sign-in icon, car panels, shortcut buttons
 * and the see-more link; onClick tells them apart by view id.
 */
public class FragmentHome extends BaseFragment implements View.OnClickListener {
    private TextView mShouye; //首页
    private ImageView mQiandao; //签到
    private TextView mOne;
    private TextView mSeeMore; //查看更多加油站信息
    private TextView mTwo; //车险办理
    private TextView mThree;
    private TextView mFour; //违章查询
    private TextView mFive;
    private TextView mOneprice; //汽油
    private TextView mTwoprice;
    private TextView mThreeprice;
    private TextView mMyCarInfo; //我的车辆
    private TextView mPaizhao; //车牌信息
    private LinearLayout mMyCar; //我的车辆
    private LinearLayout mLimitCar; //限行
    private TwinklingRefreshLayout mRefreshLayout; //刷新
    private RecyclerView mFragmentHomeList1; //附近加油站列表
    private RecyclerView mFragmentHomeList2; //推荐列表
    /**
     * Re-read from the "already_login" Hawk key at the start of every onClick; an empty value
     * counts as logged out.
     */
    private String mLoginStatus;
    ///设置图片资源数组
    private int[] mStars = new int[]{
            R.drawable.star1,
            R.drawable.star2,
            R.drawable.star3,
            R.drawable.star4,
            R.drawable.star5,
            R.drawable.star6,
            R.drawable.star7,
            R.drawable.star8,
            R.drawable.star9,
            R.drawable.star10,
            R.drawable.star10,
    };

    public static FragmentHome newInstance(String flag) {
        Bundle bundle = new Bundle();
        FragmentHome fragment = new FragmentHome();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hands the inflated root to initView, where every view lookup and the first loads take place.
     */
    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        initView(view);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Gallery pager set up in initViewPager; images holds the drawable ids it cycles through and
     * is filled there with three banners.
     */
    private ViewPager vp;
    private List<Integer> images = new ArrayList<>();

    /**
     * getLocation runs before the price views are bound, which works because the listener only
     * writes to mShouye. The three loaders run last, after both RecyclerViews have layout
     * managers. They read whatever province and coordinates Hawk holds at that moment, so a fix
     * from this start's location request shows only after a refresh unless it arrives first.
     */
    private void initView(View view) {
        super.initWidget(view);
        mShouye = view.findViewById(R.id.shouye);
        mMyCarInfo = view.findViewById(R.id.mycarinfo);
        mPaizhao = view.findViewById(R.id.paizhao);
        // Shows the car brand from Hawk, or a prompt when none is stored; onMessageEvent repeats
        // this block when the car data changes.
        mMyCarInfo.setText(Hawk.get("carPP", "请填写~"));
        // The plate prompt appears only when both the city and plate keys are empty; when just one
        // is set, that one is shown beside the dot.
        if (TextUtils.isEmpty(Hawk.get("carCity", "")) && TextUtils.isEmpty(Hawk.get("carPZ", ""))) {
            mPaizhao.setText("请完善车辆信息");
        } else {
            // A missing key gives the empty default, so one key alone shows without a "null".
            mPaizhao.setText(Hawk.get("carCity", "") + "·" + Hawk.get("carPZ", ""));
        }
        mShouye.setOnClickListener(this);
        getLocation();
        mOneprice = view.findViewById(R.id.oneprice);
        mTwoprice = view.findViewById(R.id.twoprice);
        mThreeprice = view.findViewById(R.id.threeprice);
        mQiandao = view.findViewById(R.id.qiandao);
        mQiandao.setOnClickListener(this);
        mMyCar = view.findViewById(R.id.mycar);
        mMyCar.setOnClickListener(this);
        mLimitCar = view.findViewById(R.id.limitcar);
        mLimitCar.setOnClickListener(this);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        CostomRefreshView pcRefreshView = new CostomRefreshView(mContext);
        pcRefreshView.setArrowResource(R.drawable.gif_header_car);
        mRefreshLayout.setHeaderView(pcRefreshView);
        mRefreshLayout.setHeaderHeight(100);
        // Load-more is off; only pull-down refresh is used, and it ends through the
        // finishRefreshing calls in the loaders' callbacks.
        mRefreshLayout.setEnableLoadmore(false);
        // A pull reruns the same three loads as initView, and requestCarDate(1) also shows the
        // progress dialog.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                requestDate();
                requestOilDate();
                requestCarDate(1);
            }
        });
        initViewPager(view);
        // Slides a view down from one of its own heights above its place to its place over 300 ms;
        // the five shortcut buttons below share this one animation object.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(300);
        TranslateAnimation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        anim2.setDuration(300);
        mSeeMore = view.findViewById(R.id.seeMore);   //查看更多加油站
        mSeeMore.setOnClickListener(this);
        mOne = view.findViewById(R.id.one);
        mOne.setOnClickListener(this);
        mThree = view.findViewById(R.id.three);
        mThree.setOnClickListener(this);
        mTwo = view.findViewById(R.id.two);
        mTwo.setOnClickListener(this);
        mFour = view.findViewById(R.id.four);
        mFour.setOnClickListener(this);
        mFive = view.findViewById(R.id.five);
        mFive.setOnClickListener(this);
        mOne.startAnimation(anim);
        mTwo.startAnimation(anim);
        mThree.startAnimation(anim);
        mFour.startAnimation(anim);
        mFive.startAnimation(anim);

        //设置list
        mFragmentHomeList1 = view.findViewById(R.id.fragment_home_list1);
        // Nearby stations scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFragmentHomeList1.setLayoutManager(linearLayoutManager);
        mFragmentHomeList1.setItemAnimator(new DefaultItemAnimator());
        mFragmentHomeList1.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mFragmentHomeList2 = view.findViewById(R.id.fragment_home_list2);
        // Recommended products go in two staggered vertical columns; nested scrolling is turned
        // off below, so the grid moves with the outer scroll container.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mFragmentHomeList2.setLayoutManager(staggeredGridLayoutManager);
        mFragmentHomeList2.setItemAnimator(new DefaultItemAnimator());
        mFragmentHomeList2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置recyclerView  禁止滚动
        mFragmentHomeList2.setNestedScrollingEnabled(false);

        // The privacy dialog shows on every start until its agree button stores a value under
        // "ShowPolicy"; any non-empty value suppresses it.
        if (TextUtils.isEmpty(LattePreference.getCustomAppProfile("ShowPolicy"))) {
            showPrivacyDailog();
        }
        requestDate();
        requestOilDate();
        requestCarDate(1);
    }

    /**
     * Created in getLocation and released in onDestroy; the listener also calls stopLocation on it
     * after a usable fix.
     */
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Handles the one-shot fix. With error code 0 and a non-empty city, it shows the city without
     * 市 and stores the city, province and both coordinates. With an empty city or a non-zero error
     * code, it stores the fixed 北京 fallback city, province and coordinates instead. A null
     * location is ignored.
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    if (aMapLocation.getCity() != null && !aMapLocation.getCity().equals("")) {
                        Log.e("zjy", "onLocationChanged: ====" + new Gson().toJson(aMapLocation));
                        Log.e("zjy", "onLocationChanged: ====" + aMapLocation);
                        Log.e("zjy", "onLocationChanged: ====" + aMapLocation.getLatitude());

                        // Example: 深圳市 is shown and stored as 深圳. replace removes every 市 in the
                        // name, not only a trailing one.
                        String city = aMapLocation.getCity().replace("市", "");
                        mShouye.setText(city);
                        Hawk.put("city", aMapLocation.getCity().replace("市", ""));
                        Hawk.put("province", aMapLocation.getProvince());
                        // Coordinates are stored as strings because requestOilDate reads them back
                        // with string defaults and joins them into the query.
                        Hawk.put("lat", "" + aMapLocation.getLatitude());
                        Hawk.put("lng", "" + aMapLocation.getLongitude());
                    } else {
                        mShouye.setText("北京");
                        Hawk.put("city", "北京");
                        Hawk.put("province", "北京");
                        Hawk.put("lat", "39.993015");
                        Hawk.put("lng", "116.473168");
                    }
                    mLocationClient.stopLocation();
                } else {
                    mShouye.setText("北京");
                    Hawk.put("city", "北京");
                    Hawk.put("province", "北京");
                    Hawk.put("lat", "39.993015");
                    Hawk.put("lng", "116.473168");
                    Log.e("高德地图", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }

        }
    };

    /**
     * Searches for stations around the stored point within radius 10000, sorted by distance, and
     * falls back to the fixed coordinates when none are stored. On success a non-null POI list
     * replaces the station adapter.
     */
    private void requestOilDate() {
        final String lat = Hawk.get("lat", "39.993015");
        String lng = Hawk.get("lng", "116.473168");
        // The service takes longitude first; with the defaults the location parameter is
        // "116.473168,39.993015".
        String latlng = lng + "," + lat;
        OkHttpUtils.get().url("https://restapi.amap.com/v3/place/around?key=YOUR_AMAP_KEY&location=" + latlng + "&radius=10000&types=010100&sortrule=distance")
                .build().execute(new GenericsCallback<OilZhanBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: ====" + e);
                // In both outcomes finishRefreshing is posted two seconds later on the main
                // looper, so the refresh header stays at least that long after this reply;
                // requestCarDate ends it without delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onResponse(OilZhanBean oilZhanBean, int id) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.finishRefreshing();
                    }
                }, 2000);
                // A null POI list leaves the previous adapter and its rows unchanged.
                if (oilZhanBean.getPois() != null) {
                    setJiayouAdapter(oilZhanBean.getPois());
                    Log.e("zjy", "onResponse: =====" + new Gson().toJson(oilZhanBean));
                }
            }
        });
    }

    /**
     * Each response builds a new adapter and sets it, rather than updating the old one's data.
     */
    private void setJiayouAdapter(final List<OilZhanBean.PoisBean> pois) {
        final JiayouAdapter homeAdapter = new JiayouAdapter(R.layout.activity_oil_zhan_items, pois);
        homeAdapter.openLoadAnimation();
        mFragmentHomeList1.setAdapter(homeAdapter);
        // Long presses on child views are not consumed, since the listener returns false.
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(final BaseQuickAdapter adapter, final View view, final int position) {
                return false;
            }
        });

        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Child clicks come only from the two ids registered in convert. The navigation
                // button opens the confirm dialog. Every other id, which here is the whole-row
                // layout, opens the station's detail page in the in-app web view with its POI id
                // and name.
                switch (view.getId()) {
                    case R.id.dh:
                        // The location string is "lng,lat", the longitude-first order the request
                        // itself uses, split at its first comma. A value without a comma makes
                        // substring throw.
                        String latlng = homeAdapter.getData().get(position).getLocation();
                        String lng = latlng.substring(0, latlng.indexOf(","));
                        String lat = latlng.substring(latlng.indexOf(",") + 1, latlng.length());
                        // The arguments go latitude first, the reverse of the stored string, so
                        // "116.47,39.99" becomes lat "39.99" and lng "116.47".
                        showDialog(lat, lng, homeAdapter.getData().get(position).getName());
                        break;
                    default:
                        startActivity(new Intent(mContext, AgentWebActivity.class)
                                .putExtra("url", "https://uri.amap.com/poidetail?poiid=" + homeAdapter.getData().get(position).getId() + "&src=mypage&callnative=1")
                                .putExtra("title", homeAdapter.getData().get(position).getName()));

                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation before offering map apps. Only the positive button continues, and it
     * parses both strings there, so a non-numeric part throws NumberFormatException at that point.
     */
    private void showDialog(final String lat, final String lng, final String name) {
        new CommonDialog.Builder(getActivity()).setTitle("提示")
                .setMessage("是否从当前位置导航到此加油站？")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogBottomShowMap(Double.parseDouble(lat), Double.parseDouble(lng), name);
                    }
                }).setNegativeButton("取消", null).show(true);
    }

    /**
     * Uses no network: it parses the bundled oilPrice.json asset and fills the three price labels
     * from the first entry whose city text is contained in the stored province, which defaults to
     * 北京.
     */
    private void requestDate() {
        String province = Hawk.get("province", "北京");
        // The asset is read and parsed again on every call, including each pull-to-refresh.
        String jsonData = CommonUtils.readTextFromAssets(mContext, "oilPrice.json");
        List<OilPrice> oilPrices = JSON.parseArray(jsonData, OilPrice.class);
        for (int i = 0; i < oilPrices.size(); i++) {
            // Matching is by substring, so a province 广东省 matches an entry whose city is 广东.
            // Entries are tried in file order and the first match wins; with no match, the labels
            // keep their previous text.
            if (province.contains(oilPrices.get(i).getCity())) {
                Log.e("zjy", "requestDate: ====" + oilPrices.get(i));
                // A "-" in a price becomes a fixed figure for each grade: "-" shows as "5.75/L",
                // while "6.89" shows as "6.89/L". replace swaps every hyphen in the string.
                mOneprice.setText(oilPrices.get(i).getNinety_two().replace("-", "5.75") + "/L");
                mTwoprice.setText(oilPrices.get(i).getNinety_five().replace("-", "6.12") + "/L");
                mThreeprice.setText(oilPrices.get(i).getNinety_eight().replace("-", "7.10") + "/L");
                break;
            }
        }
    }


    /**
     * Fetches one page of 20 items sorted newest first and hands the content list to
     * setJingpinAdapter. type 1 brackets the request with the progress dialog, and every call in
     * this class passes 1. Without a connection it shows a toast and sends nothing.
     */
    private void requestCarDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.get().url("https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page=1&page_size=20&sort=new&q=汽车用品")
                .build().execute(new GenericsCallback<TuijianBean>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Both outcomes end pull-to-refresh at once, unlike requestOilDate, which waits
                // two seconds.
                showToastC("暂无数据，请稍后重试");
                if (type == 1) {
                    dismisProgress();
                }
                mRefreshLayout.finishRefreshing();
                Log.e("zju", "onError: ====" + e);
            }

            @Override
            public void onResponse(TuijianBean tuijianBean, int id) {
                if (type == 1) {
                    dismisProgress();
                }
                mRefreshLayout.finishRefreshing();
                List<TuijianBean.ContentBean> rxjinglist = tuijianBean.getContent();
                setJingpinAdapter(rxjinglist);
            }

        });
    }


    /**
     * 精品adapter
     */
    private void setJingpinAdapter(final List<TuijianBean.ContentBean> rxjinglist) {
        // Replaces the grid adapter on each response. A child click on a product row opens
        // ProductInfoActivity with that item's tao_id and an empty type extra.
        final HomeAdapter homeAdapter = new HomeAdapter(R.layout.fragment_home_remen_items, rxjinglist);
        homeAdapter.openLoadAnimation();
        mFragmentHomeList2.setAdapter(homeAdapter);

        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(mContext, ProductInfoActivity.class)
                        .putExtra("tao_id", homeAdapter.getData().get(position).getTao_id())
                        .putExtra("type", ""));

            }
        });
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager(View view) {

        // Shows the three banner drawables as a gallery. The pager is narrowed to four fifths of
        // the screen width (864 px on a 1080 px screen), its pages are separated by the horizontal
        // margin and drawn through MyGallyPageTransformer.
        vp = view.findViewById(R.id.vp);
        images.add(R.drawable.banner3);
        images.add(R.drawable.banner2);
        images.add(R.drawable.banner1);
        //设置ViewPager预加载page的数量
        vp.setOffscreenPageLimit(3);
        int w = getResources().getDisplayMetrics().widthPixels;
        //设置每个page的宽度
        int pageWidth = (int) (w * 4.0f / 5);
        //设置viewpager的宽度
        ViewGroup.LayoutParams params = vp.getLayoutParams();
        // A pager without layout params gets new ones at the narrowed width and full height;
        // otherwise only the width changes and the height from the layout is kept.
        if (null == params) {
            params = new ViewGroup.LayoutParams(pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = pageWidth;
        }
        //重新设置viewpager的宽度
        vp.setLayoutParams(params);
        //设置两个page之间的间距
        int margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        vp.setPageMargin(margin);
        vp.setPageTransformer(true, new MyGallyPageTransformer());

        // The adapter holds the same list object as the images field.
        MyViewpagerAdapter adapter = new MyViewpagerAdapter(images);
        vp.setAdapter(adapter);
        // Starting at item 2 shows images.get(2 % 3), the third banner. The count is effectively
        // unbounded, so the pager can be swiped forward without end, but item 2 leaves only two
        // pages to its left.
        vp.setCurrentItem(2);

    }

    /**
     * Presents the short image list as an endless sequence. getCount returns Integer.MAX_VALUE and
     * every position is folded onto the list with position % size, so position 7 of three images
     * shows images.get(1). An empty list would divide by zero in that modulo.
     */
    class MyViewpagerAdapter extends PagerAdapter {
        private List<Integer> images;

        public MyViewpagerAdapter(List<Integer> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView view = new ImageView(getActivity());
            // The bitmap is decoded again for each page instance. The plain resource set on the
            // next line is replaced by this rounded drawable, whose corner radius of 30 is set
            // before it is shown.
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getResources(), images.get(position % images.size())));
            view.setImageResource(images.get(position % images.size()));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            drawable.setCornerRadius(30);
            view.setImageDrawable(drawable);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are routed by the folded index: 0 and 1 open fixed articles in the
                    // in-app web view.
                    if (position % images.size() == 0) {
                        startActivity(new Intent(mContext, AgentWebActivity.class)
                                .putExtra("url", "https://auto.china.com/qx/5222.html")
                                .putExtra("title", "95号汽油和92号汽油有什么区别？"));

                    } else if (position % images.size() == 1) {
                        startActivity(new Intent(mContext, AgentWebActivity.class)
                                .putExtra("url", "https://xw.qq.com/cmsid/20201019A0H70D00?f=newdc")
                                .putExtra("title", "加油站地下到底什么样？"));

                    } else {
                        int index = position % images.size();

                    }
                }
            });

            // The page must be added to the container here; destroyItem removes the same object
            // when the pager drops it.
            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }


    /**
     * Most targets are gated on login: with an empty login flag they show a toast and open
     * LoginActivity with a scene transition instead. The city label and the see-more link are not
     * gated. The car-dependent targets also need a stored car city or plate, and otherwise send
     * the user to MyCarActivity.
     */
    @Override
    public void onClick(View v) {
        mLoginStatus = Hawk.get("already_login", "");
        switch (v.getId()) {
            case R.id.shouye:
                startActivity(new Intent(mContext, CityPickerActivity.class));
                break;
            case R.id.mycar:
                if (TextUtils.isEmpty(mLoginStatus)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, LoginActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                } else {
                    startActivity(new Intent(mContext, MyCarActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                }
                break;
            // limitcar and one behave the same way: a login check, then a car check, then
            // LimitCarActivity.
            case R.id.limitcar:
                if (TextUtils.isEmpty(mLoginStatus)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, LoginActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                } else {
                    if (TextUtils.isEmpty(Hawk.get("carCity", "")) && TextUtils.isEmpty(Hawk.get("carPZ", ""))) {
                        showToastC("请完善车辆信息");
                        startActivity(new Intent(mContext, MyCarActivity.class));
                    } else {
                        startActivity(new Intent(mContext, LimitCarActivity.class));

                    }
                }
                break;
            case R.id.one:
                if (TextUtils.isEmpty(mLoginStatus)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, LoginActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                } else {
                    if (TextUtils.isEmpty(Hawk.get("carCity", "")) && TextUtils.isEmpty(Hawk.get("carPZ", ""))) {
                        showToastC("请完善车辆信息");
                        startActivity(new Intent(mContext, MyCarActivity.class));
                    } else {
                        startActivity(new Intent(mContext, LimitCarActivity.class));
                    }
                }
                break;
            case R.id.two:
                if (TextUtils.isEmpty(mLoginStatus)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, LoginActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                } else {
                    startActivity(new Intent(mContext, AgentWebActivity.class)
                            .putExtra("title", "车险计算器")
                            .putExtra("url", " https://chexian.xuenb.com/"));
                }
                break;
            // When logged in, this opens the same city picker as the city label.
            case R.id.three:
                if (TextUtils.isEmpty(mLoginStatus)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, LoginActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                } else {
                    startActivity(new Intent(mContext, CityPickerActivity.class));
                }
                break;
            case R.id.four:
                if (TextUtils.isEmpty(mLoginStatus)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, LoginActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                } else {
                    startActivity(new Intent(mContext, WzcxInfoActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                }
                break;
            case R.id.five:
                if (TextUtils.isEmpty(mLoginStatus)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, LoginActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                } else {
                    startActivity(new Intent(mContext, JrbxListActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                }
                break;
            case R.id.seeMore:
                startActivity(new Intent(mContext, OilZhanListActivity.class));
                break;
            case R.id.qiandao:
                if (TextUtils.isEmpty(mLoginStatus)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, LoginActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                } else {
                    startActivity(new Intent(mContext, NewsActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                }
                break;
        }
    }

    /**
     * Shows a dialog that an outside touch can't close, at 90% of the screen width (972 px of
     * 1080). Its text is built from five spans, two of them links to bundled agreement pages.
     * Agreeing stores "1" under ShowPolicy, so initView skips the dialog afterwards. Declining
     * dismisses it and calls AppManager's finishAllActivity.
     */
    private void showPrivacyDailog() {
        final Dialog dialog = new Dialog(getActivity(), DialogUtils.getStyle());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.privacy_show, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        //获取对话框当前的参数值  根据实际需要，配置参数view的大小
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (screenWidth * 0.9);
        view.setLayoutParams(params);
        //获取窗体
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        TextView mDialogPositive = view.findViewById(R.id.dialog_positive);   //同意并继续
        TextView mDialogCancle = view.findViewById(R.id.dialog_cancle);   //暂不使用
        TextView mContent = view.findViewById(R.id.content);   //协议内容
        SpannableString span0 = new SpannableString("感谢您选择油途通APP! 我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读");
        SpannableString span1 = new SpannableString("《用户协议》");
        SpannableString span2 = new SpannableString("和");
        SpannableString span3 = new SpannableString("《隐私政策》");
        SpannableString span4 = new SpannableString("内的所有条款,尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过人工客服或发邮件至service@mail.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击”同意并继续”，开始使用我们的产品和服务!");
        // Each clickable span paints its text red on white and opens its asset page in the in-app
        // web view.
        span1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(mContext, AgentWebActivity.class)
                                .putExtra("url", "file:///android_asset/agreement.html")
                                .putExtra("title", "用户协议"),
                        ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff0000"));
                ds.bgColor = Color.parseColor("#ffffff");


            }

        }, 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(mContext, AgentWebActivity.class)
                                .putExtra("url", "file:///android_asset/privacy.html")
                                .putExtra("title", "隐私协议"),
                        ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff0000"));
                ds.bgColor = Color.parseColor("#ffffff");
            }

        }, 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mContent.append(span0);
        mContent.append(span1);
        mContent.append(span2);
        mContent.append(span3);
        mContent.append(span4);
        // Without LinkMovementMethod the ClickableSpan onClick handlers would never receive taps.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mDialogPositive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any non-empty value here suppresses the dialog on later starts.
                LattePreference.addCustomAppProfile("ShowPolicy", "1");
                dialog.dismiss();
            }
        });
        mDialogCancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                AppManager.getInstance().finishAllActivity();
            }
        });
        dialog.show();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_home_new;
    }

    /**
     * The two privacy calls come first because the AMap SDK checks these flags before a client
     * works. A one-shot option is set, and the fix arrives later through mAMapLocationListener.
     */
    private void getLocation() {
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        try {
            mLocationClient = new AMapLocationClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Releases the location client and unregisters from EventBus; the isRegistered check keeps
     * unregister from failing when onStart never registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 加油站列表
     */
    private class JiayouAdapter extends BaseItemDraggableAdapter<OilZhanBean.PoisBean, JiayouAdapter.MyHoudle> {

        /**
         * Binds station POIs to rows whose holder, MyHoudle, caches the banner and star views so
         * convert can reach them as fields.
         */
        public JiayouAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle houdle, final OilZhanBean.PoisBean item) {
            // Registering both ids is what lets the fragment's OnItemChildClickListener receive
            // taps on the row and on the navigation button.
            houdle.addOnClickListener(R.id.items_layout);
            houdle.addOnClickListener(R.id.dh);
            houdle.setText(R.id.fg_home_items_name, item.getName());
            // The distance string is divided by 1000: "2500" shows as "≥2.5km" and "800" as
            // "≥0.8km". A non-numeric distance throws NumberFormatException during binding.
            houdle.setText(R.id.fg_home_items_dis, "≥" + Double.parseDouble(item.getDistance()) / 1000 + "km");
            // The four name parts are joined with no separator between them.
            houdle.setText(R.id.fg_home_items_addr, item.getPname() + item.getCityname() + item.getAdname() + item.getAddress());
            List<String> list_path = new ArrayList<>();
            // The banner always gets exactly one URL: the first photo when any exist, otherwise a
            // fixed placeholder image.
            if (item.getPhotos().size() > 0) {
                list_path.add(item.getPhotos().get(0).getUrl());
            } else {
                list_path.add("https://cdn.example/wtp.png");
            }
            // The star index is twice the integer part of CommonUtils.random(), so only even
            // positions of mStars can be picked. The value is drawn again on every bind, so a
            // row's stars can change when it is rebound.
            int x = (int) CommonUtils.random();
            int m = x * 2;
            houdle.mStart.setImageResource(mStars[m]);
            houdle.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);   //设置圆形指示器
            houdle.banner.setImageLoader(new BannerImageLoader());  //设置加载图片的Loader
            houdle.banner.setImages(list_path);   //设置图片的地址
            houdle.banner.setDelayTime(2000);//设置轮播时间
            //banner设置方法全部调用完毕时最后调用
            houdle.banner.start();
        }

        /**
         * Looked up once per row view, so convert avoids repeated findViewById calls.
         */
        class MyHoudle extends BaseViewHolder {
            Banner banner;
            ImageView mStart;

            public MyHoudle(View view) {
                super(view);
                banner = view.findViewById(R.id.fg_home_items_img);
                mStart = view.findViewById(R.id.start);
            }
        }
    }

    /**
     * 聚品adapter
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<TuijianBean.ContentBean, HomeAdapter.MyHoudle> {
        /**
         * Product rows for the two-column grid; each shows a title, a coupon price, a
         * struck-through original-price label and a rounded image loaded by Glide.
         */
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle houdle, final TuijianBean.ContentBean item) {
            houdle.addOnClickListener(R.id.items_layout);
            houdle.setText(R.id.fg_home_items_name, item.getTitle());
            houdle.setText(R.id.fg_home_items_price, "¥ " + item.getQuanhou_jiage());
            // setFlags replaces the whole flag set, leaving only strike-through and anti-aliasing
            // on this label.
            houdle.yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            houdle.yuanjia.setText("原价：" + item.getSize());
            // The image is center-cropped, rounded with radius 5 by GlideRoundTransform and cached
            // on disk in all forms; cpic shows while loading and on failure.
            Glide.with(mContext)
                    .load(item.getPict_url())//获取图片地址
                    .skipMemoryCache(false)   //设置是否缓存图片
                    .centerCrop()    //设置缩放样式
                    .dontAnimate()  //设置不使用动画效果
                    .diskCacheStrategy(DiskCacheStrategy.ALL)  //设置缓存策略
                    .priority(Priority.HIGH)   //设置优先级
                    .transform(new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.cpic)  //默认显示图片
                    .error(R.drawable.cpic)  //加载错误时显示的图片
                    .into((ImageView) houdle.convertView.findViewById(R.id.fg_home_items_img));  //图片最终加载到哪里去
        }

        /**
         * Holds the original-price label so convert can set its paint flags.
         */
        class MyHoudle extends BaseViewHolder {
            TextView yuanjia;

            public MyHoudle(View view) {
                super(view);
                yuanjia = view.findViewById(R.id.fg_home_items_yuanjia);
            }
        }
    }


    /*-------------判断是否安装主流地图----------start*/

    /**
     * 底部地图选择对话框
     */
    private void DialogBottomShowMap(final double lat, final double lng, final String mAddress) {
        // Full-width bottom sheet offering two map apps, closed by an outside tap. Each button
        // dismisses the sheet first, then starts navigation to the given point through MapUtils,
        // or shows a toast when that app is not installed.
        Dialog bottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.ai_map_choose, null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        final Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //获取视图控件
        TextView gaodeButton = contentView.findViewById(R.id.gaodei_map);
        TextView baiduButton = contentView.findViewById(R.id.baidu_map);

        gaodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                if (MapUtils.isGdMapInstalled()) {
                    MapUtils.openGaoDeNavi(getActivity(), 0, 0, "", lat, lng, mAddress);
                } else {
                    showToastC("检测到当前手机未安装高德地图客户端，请前往应用商店下载最新版");
                }
            }
        });
        baiduButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                if (MapUtils.isBaiduMapInstalled()) {
                    MapUtils.openBaiDuNavi(getActivity(), 0, 0, "", lat, lng, mAddress);
                } else {
                    showToastC("检测到当前手机未安装百度地图客户端，请前往应用商店下载最新版");
                }
            }
        });
        bottomDialog.show();
    }

    /*-------------判断是否安装主流地图----------end*/
    @Override
    public void onStart() {
        // Registers each time the fragment starts; the guard avoids EventBus's exception on double
        // registration when onStart runs again after a stop.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread, so it can write the header views directly. Only events whose
     * fragment flag equals the value checked here reload the car brand and plate from Hawk, by the
     * same rules as initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (123456 == event.getFragmentFlag()) {
            mMyCarInfo.setText(Hawk.get("carPP", "请填写~"));
            if (TextUtils.isEmpty(Hawk.get("carCity", "")) && TextUtils.isEmpty(Hawk.get("carPZ", ""))) {
                mPaizhao.setText("请完善车辆信息");
            } else {
                mPaizhao.setText(Hawk.get("carCity", "") + "·" + Hawk.get("carPZ", ""));
            }
        }
    }
}
