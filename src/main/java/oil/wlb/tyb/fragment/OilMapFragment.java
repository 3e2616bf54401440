/*
 * Finds nearby points of interest with an asynchronous AMap POI search and shows them both as map
 * markers and as swipeable cards, keeping the two in step. onCreateView sizes the ViewPager,
 * configures the map and its location layer, and starts a search around the coordinate stored in
 * Hawk. onPoiSearched then fills the pager and adds a marker for each POI that has a coordinate,
 * storing the POI's list index in the marker's period. That shared index links both directions:
 * selecting a page spins the matching marker and moves the camera, while tapping a marker opens
 * the navigation prompt and selects its page. showDialog and DialogBottomShowMap form a
 * confirm-then-choose flow that passes the coordinate to an external map app, and the lifecycle
 * overrides forward each call to the MapView, which needs them.
 */
package oil.wlb.tyb.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.maning.mndialoglibrary.MToast;
import com.moxun.tagcloudlib.view.TagsAdapter;
import com.oil.library.tools.viewpage.MyGallyPageTransformer;
import com.oil.library.utils.BannerImageLoader;
import com.oil.library.utils.dialog.CommonDialog;
import com.orhanobut.hawk.Hawk;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.utils.CommonUtils;
import oil.wlb.tyb.utils.MapUtils;

/**
 * 地图：展示附近加油站
 */
public class OilMapFragment extends Fragment implements PoiSearch.OnPoiSearchListener {
    /**
     * Set from getActivity() in onCreateView; the adapters, dialogs and toasts all read it, so
     * they rely on onCreateView having run first.
     */
    private Context mContext;
    private MapView mMapView;
    /**
     * Obtained once from mMapView; the null check in onCreateView keeps an instance that already
     * exists.
     */
    private AMap aMap;
    private LinearLayout mMainActionBarBack;
    private TextView mMainActionBarTitle;
    private ViewPager vp;
    private MyViewpagerAdapter adapter;
    private MyLocationStyle myLocationStyle;

    //当前位置附近加油站POI搜索条件
    private PoiSearch.Query query;

    /**
     * Replaced wholesale by the list from a successful search rather than appended to.
     */
    private List<PoiItem> mLists = new ArrayList<PoiItem>();
    /**
     * ARGB colours for the accuracy circle: the border has alpha 180, while the fill has alpha 10
     * and is nearly transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Star drawables that instantiateItem indexes by rand; the array has 11 entries, so valid
     * indexes run from 0 to 10.
     */
    private int[] mStars = new int[]{
            R.drawable.star1, R.drawable.star2, R.drawable.star3,
            R.drawable.star4, R.drawable.star5, R.drawable.star6,
            R.drawable.star7, R.drawable.star8, R.drawable.star9,
            R.drawable.star10, R.drawable.star10};

    /**
     * Attaches an empty argument Bundle, so getArguments() later returns a non-null but empty
     * Bundle.
     */
    public static OilMapFragment newInstance(String param1) {
        OilMapFragment fragment = new OilMapFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor because the framework uses it to recreate
     * them.
     */
    public OilMapFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        mContext = getActivity();
        vp = view.findViewById(R.id.vp);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int deviceWidth = dm.widthPixels;
        // The pager is four fifths of the screen width; on a 1080 px wide screen that is
        // (int)(1080 * 4 / 5) = 864 px.
        int width = (int) (deviceWidth * 4.0f / 5.0f);
        ViewGroup.LayoutParams params = vp.getLayoutParams();
        // If the layout supplied no params, new ones are made with MATCH_PARENT height; otherwise
        // only the width changes and the layout's height is kept.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = width;
        }
        //设置布局
        vp.setLayoutParams(params);
        vp.setPageMargin(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));//页面间距
        vp.setPageTransformer(true, new MyGallyPageTransformer());
        //获取地图控件引用
        mMapView = view.findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // The null check keeps an existing AMap, so a second pass through onCreateView does not
        // swap it out.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        myLocationStyle = new MyLocationStyle();
        // The interval is in milliseconds, so the location dot refreshes every 2 seconds.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(1);
        myLocationStyle.showMyLocation(true);   //自定义的定位小蓝点的Bitmap
        BitmapDescriptor marker = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dw_));
        myLocationStyle.myLocationIcon(marker);
        // An anchor of (0, 1) pins the icon's bottom-left corner to the location point instead of
        // its centre.
        myLocationStyle.anchor(0.0f, 1.0f);
        myLocationStyle.strokeColor(STROKE_COLOR);//设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(FILL_COLOR);//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        //定位图层显示设置
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        //定位Marker
        CameraUpdate cu1 = CameraUpdateFactory.zoomTo(13);//缩放级别
        // The camera starts at zoom level 13, the same level that the later camera moves to
        // stations use.
        aMap.moveCamera(cu1);
        //构造 PoiSearch 对象，并设置监听。
        query = new PoiSearch.Query("", "010100", "");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(20);
        // With a page size of 20 and only one search issued, at most 20 POIs reach onPoiSearched.
        // The search circle has a radius of 10000 m around the Hawk "lat" and "lng" strings, and
        // the built-in strings are used when none are stored. Double.parseDouble throws if a
        // stored value is not numeric.
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        //设置搜索边界为圆形
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.parseDouble(Hawk.get("lat", "39.993015")), Double.parseDouble(Hawk.get("lng", "116.473168"))), 10000));
        poiSearch.setOnPoiSearchListener(this);
        // The search runs asynchronously and its result arrives later in onPoiSearched, through
        // the listener registered just before.
        poiSearch.searchPOIAsyn();

        return view;
    }

    @Override
    public void onDestroy() {
        // The MapView is destroyed together with the fragment. Calling it in onDestroy rather than
        // onDestroyView means the map lives as long as the fragment instance.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * Receives the area search result and wires up the pager, the markers and the click handling
     * in one pass, but only when the status is a success and at least one POI came back.
     */
    @Override
    public void onPoiSearched(PoiResult result, int i) {
        // 1000 is the SDK's success code; a failed search brings no result to read.
        if (i != 1000) {
            return;
        }
        //解析result获取POI信息
        vp.setOffscreenPageLimit(result.getPois().size());
        // The offscreen limit set just above equals the POI count, so the pager keeps every card
        // alive instead of rebuilding them while swiping. The POI list is also logged as JSON.
        Log.e("TAG", "onPoiSearched: ====="+new Gson().toJson(result.getPois()) );
        // On an empty result nothing else happens: there is no adapter, no markers and no
        // listeners.
        if (result.getPois().size()>0) {
            adapter = new MyViewpagerAdapter(result.getPois(),mContext);
            vp.setAdapter(adapter);
            vp.setCurrentItem(0);
            mLists = result.getPois();

            // The page listener is registered inside this callback, so each successful search adds
            // another listener to the same pager.
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Page i turns the screen marker whose period holds POI index i (set below);
                    // a station without a coordinate has no marker and nowhere to move to.
                    if (result.getPois().get(i).getLatLonPoint() == null) {
                        return;
                    }
                    // Only markers in AMap's current on-screen list are checked, so a marker
                    // outside the view does not spin, although the camera still moves to its POI.
                    for (Marker marker : aMap.getMapScreenMarkers()) {
                        if (marker.getPeriod() != i) {
                            continue;
                        }
                        // The rotation runs from the current angle to that angle plus 360 over
                        // 1000 ms at a constant rate, which makes one full turn and ends where it
                        // began.
                        Animation anim = new RotateAnimation(marker.getRotateAngle(), marker.getRotateAngle() + 360, 0, 0, 0);
                        long duration = 1000L;
                        anim.setDuration(duration);
                        anim.setInterpolator(new LinearInterpolator());
                        marker.setAnimation(anim);
                        marker.startAnimation();
                    }
                    // The camera centres on page i's POI at zoom 13. The null check above
                    // guarantees that this POI has a coordinate.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(result.getPois().get(i).getLatLonPoint().getLatitude(), result.getPois().get(i).getLatLonPoint().getLongitude()), 13));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Markers are added only for POIs with a coordinate, but each marker keeps its list
            // index, so the indexes still line up with the pages when some POIs are skipped.
            for (int index = 0; index < result.getPois().size(); index++) {
                if (result.getPois().get(index).getLatLonPoint() != null) {
                    LatLng latLng = new LatLng(result.getPois().get(index).getLatLonPoint().getLatitude(), result.getPois().get(index).getLatLonPoint().getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions();
                    // The icon comes from the first title substring that matches, checked in this
                    // order, with the generic icon as the fallback. A title containing both the
                    // first and second substrings gets the first icon.
                    if (result.getPois().get(index).getTitle().contains("中国石化")){
                        markerOptions.icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zsh)));
                    }else if (result.getPois().get(index).getTitle().contains("中国石油")){
                        markerOptions.icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.zsy)));
                    }else if (result.getPois().get(index).getTitle().contains("壳牌")){
                        markerOptions.icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.qiaopai)));
                    }else {
                        markerOptions.icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.jyz)));
                    }
                    markerOptions.position(latLng);
                    // The snippet carries the POI title, and the marker click handler reuses it as
                    // the station name in the navigation prompt.
                    markerOptions.snippet(result.getPois().get(index).getTitle());
                    // The period holds the POI's index, which onPageSelected and the marker click
                    // handler use to map between markers and pages.
                    markerOptions.period(index);
                    aMap.addMarker(markerOptions).setClickable(true);

                }
            }

            // A tap spins the marker, centres the camera on it, opens the navigation prompt and
            // selects its card. Returning true marks the click as handled by this listener.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    Animation anim = new RotateAnimation(marker.getRotateAngle(), marker.getRotateAngle() + 360, 0, 0, 0);
                    long duration = 1000L;
                    anim.setDuration(duration);
                    anim.setInterpolator(new LinearInterpolator());
                    marker.setAnimation(anim);
                    marker.startAnimation();
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), 13));
                    // The coordinate is turned into strings here, and showDialog parses them back
                    // into doubles when the user confirms.
                    showDialog(marker.getPosition().latitude + "", marker.getPosition().longitude + "", marker.getSnippet());
                    // Moving to a different page also fires onPageSelected, which moves the camera
                    // to the same POI again.
                    vp.setCurrentItem(marker.getPeriod());
                    return true;
                }
            });
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Builds one card view per POI in instantiateItem. The card view itself is the page key, which
     * is why isViewFromObject compares by identity and destroyItem removes that view.
     */
    class MyViewpagerAdapter extends PagerAdapter {
        private List<PoiItem> pois;
        private Context context;
        public MyViewpagerAdapter(List<PoiItem> list, Context mContext) {
            pois = list;
            context = mContext;
        }

        @Override
        public int getCount() {
            return pois.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Keeps the default result, so existing pages are not rebuilt when the adapter reports a
         * change.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // getLayoutInflater().from(context) resolves to the static LayoutInflater.from, so the
            // card is inflated with the adapter's context.
            View view = getLayoutInflater().from(context).inflate(R.layout.activity_oil_map_items, container, false);
            TextView title = view.findViewById(R.id.title);
            TextView dis = view.findViewById(R.id.dis);
            TextView address = view.findViewById(R.id.address);
            ImageView start = view.findViewById(R.id.start);
            Banner banner = view.findViewById(R.id.fg_home_items_img); //轮播图

            // Both tap handlers capture the page's position, so each card acts on its own POI.
            address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is captured per page, so the tap opens navigation for this page's
                    // station, when it has a coordinate.
                    if (pois.get(position).getLatLonPoint() == null) {
                        return;
                    }
                    showDialog(pois.get(position).getLatLonPoint().getLatitude() + "", pois.get(position).getLatLonPoint().getLongitude() + "", pois.get(position).getTitle());
                }
            });

            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the banner opens AgentWebActivity with a detail URL built from this
                    // POI's id, plus the title as an extra.
                    startActivity(new Intent(mContext, AgentWebActivity.class).putExtra("url", "https://uri.amap.com/poidetail?poiid=" + pois.get(position).getPoiId() + "&src=mypage&callnative=1").putExtra("title", pois.get(position).getTitle()));
                }
            });

            title.setText(pois.get(position).getTitle());
            // getDistance is in metres and is divided by 1000 as a double, so 2350 is shown as
            // "≥2.35km".
            dis.setText("≥" + Double.parseDouble("" + pois.get(position).getDistance()) / 1000 + "km");
            // The province, city, district and snippet are joined with no separators.
            address.setText(pois.get(position).getProvinceName() + pois.get(position).getCityName() + pois.get(position).getAdName() + pois.get(position).getSnippet());
            List<String> imgs = new ArrayList<>();
            // Only the first photo is used; without any photo a fixed fallback image is added, so
            // the banner always has exactly one image.
            if (pois.get(position).getPhotos().size()>0){
                imgs.add(pois.get(position).getPhotos().get(0).getUrl());
            }else {
                imgs.add("https://images.example/wtp.png");
            }

            int rand = (int) CommonUtils.random() * 2;
            start.setImageResource(mStars[rand]);

            // The banner gets a circle indicator and a 2000 ms slide delay, and start() is called
            // only after all the other setters.
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(imgs);
            banner.setDelayTime(2000);
            //banner设置方法全部调用完毕时最后调用
            banner.start();

            // The view is added to the container and returned as the page key, which matches the
            // identity test in isViewFromObject.
            container.addView(view);
            return view;
        }
    }



    /**
     * 显示导航确认对话框
     */
    private void showDialog(String lat, String lng, String name) {
        // This is the first step of navigation. A touch outside the dialog does not close it, "取消"
        // simply closes it, and "确定" parses the coordinate strings and opens the map chooser.
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
        builder.setTitle("提示")
                .setMessage("是否从当前位置导航到此加油站？")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogBottomShowMap(Double.parseDouble(lat), Double.parseDouble(lng), name);
                    }
                })
                .setNegativeButton("取消", null)
                .show(true);
    }

    /**
     * Shows a bottom sheet with two map app choices. It is full width, wraps its content height,
     * and closes on an outside touch.
     */
    private void DialogBottomShowMap(final double lat, final double lng, final String mAddress) {
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ai_map_choose, null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView gaodeMap = contentView.findViewById(R.id.gaodei_map);
        TextView baiduMap = contentView.findViewById(R.id.baidu_map);
        gaodeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the check, so it closes whether the app launches
                // or the toast appears.
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                // When the first map app is installed, it receives the destination latitude,
                // longitude and name; otherwise a long toast asks the user to install it.
                if (MapUtils.isGdMapInstalled()) {
                    MapUtils.openGaoDeNavi(mContext, 0, 0, "", lat, lng, mAddress);
                } else {
                    showToastC("检测到当前手机未安装高德地图客户端，请前往应用商店下载最新版");
                }
            }
        });
        baiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                // The Baidu option follows the same pattern as the Gaode one: it launches
                // navigation when installed and shows a toast otherwise.
                if (MapUtils.isBaiduMapInstalled()) {
                    MapUtils.openBaiDuNavi(mContext, 0, 0, "", lat, lng, mAddress);
                } else {
                    showToastC("检测到当前手机未安装百度地图客户端，请前往应用商店下载最新版");
                }
            }
        });
        bottomDialog.show();
    }

    /**
     * Shows a long-duration MToast using the fragment's context.
     */
    public void showToastC(String str){
        MToast.makeTextLong(mContext,str);
    }


    /**
     * A tag-cloud adapter with one tag per POI, showing an image, the title and the distance.
     * Every item gets the same popularity.
     */
    class TagCloudViewAdapter extends TagsAdapter {

        private LayoutInflater inflater;
        private Context mContext;
        private List<PoiItem> mList;

        public TagCloudViewAdapter(Context mContext, List<PoiItem> mList) {
            this.mContext = mContext;
            this.mList = mList;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        class ViewHolder {
            private ImageView iv_star_icon;
            private TextView tv_star_name;
            private TextView tv_star_dis;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public View getView(Context context, final int position, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            // Each call inflates a fresh view with no parent, so the ViewHolder stored as the tag
            // is never read back for reuse.
            final View convertView = inflater.inflate(R.layout.layout_3d_item, null);
            viewHolder.iv_star_icon = (ImageView) convertView.findViewById(R.id.heading);
            viewHolder.tv_star_name = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tv_star_dis = (TextView) convertView.findViewById(R.id.dis);
            convertView.setTag(viewHolder);
            // A POI with a photo loads its first photo URL, falling back to the default avatar on
            // error, and a POI without one loads the avatar directly. Both listener methods return
            // false, so Glide still applies the image or the error drawable itself.
            if (mList.get(position).getPhotos().size()>0){
                Glide.with(mContext)
                        .load(mList.get(position).getPhotos().get(0).getUrl())
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).
                        priority(Priority.HIGH)
                        .error(R.drawable.ic_avatar_default)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                return false;
                            }
                        })
                        .into(viewHolder.iv_star_icon);
            }else {
                Glide.with(mContext)
                        .load(R.drawable.ic_avatar_default)
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).
                        priority(Priority.HIGH)
                        .error(R.drawable.ic_avatar_default)
                        .into(viewHolder.iv_star_icon);
            }
            viewHolder.tv_star_name.setText(mList.get(position).getTitle());
            // The distance is formatted the same way as on the pager cards: metres divided by
            // 1000, so 800 shows as "≥0.8km".
            viewHolder.tv_star_dis.setText("≥"+ Double.parseDouble(""+mList.get(position).getDistance())/1000+"km");
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getPopularity(int position) {
            // Every tag returns the constant 7, so no POI is weighted above another.
            return 7;
        }

        /**
         * Theme colour changes are ignored, so the tag views keep their inflated styling.
         */
        @Override
        public void onThemeColorChanged(View view, int themeColor) {

        }
    }
}
