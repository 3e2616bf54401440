/*
 * Lists nearby fuel stations around the last stored location and lets the user navigate to one.
 * initView sets up a single-column list with pull-to-refresh and calls requestDate(1). requestDate
 * reads the saved coordinates, queries the place-around service by category code, and passes the
 * returned list straight to setAdapter. A tap on a registered child view in a row splits the row's
 * "lng,lat" location and opens a confirm dialog; confirming opens a bottom sheet with two map
 * apps. Failures only stop the progress and refresh indicators, and no empty-state message is
 * shown.
 */
package oil.wlb.tyb.activity.oilzhan;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.oil.library.base.BaseActivity;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.utils.BannerImageLoader;
import com.oil.library.utils.ConmonUtil;
import com.oil.library.utils.dialog.CommonDialog;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.OilZhanBean;
import oil.wlb.tyb.utils.CommonUtils;
import oil.wlb.tyb.utils.MapUtils;

import okhttp3.Call;

public class OilZhanListActivity extends BaseActivity {

    private RecyclerView mList3;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Star drawables indexed from convert; 11 entries, with star10 both at index 9 and at index
     * 10.
     */
    private int[] mStars = new int[]{R.drawable.star1, R.drawable.star2, R.drawable.star3, R.drawable.star4, R.drawable.star5, R.drawable.star6, R.drawable.star7, R.drawable.star8, R.drawable.star9, R.drawable.star10, R.drawable.star10};

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_oil_zhan_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("附近加油站");
        mList3 = findViewById(R.id.fragment_home_list3);
        // With a span count of 1 the grid is a single vertical column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 1);
        mList3.setLayoutManager(mLayoutManager);
        mList3.setItemAnimator(new DefaultItemAnimator());
        mList3.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list stops dispatching nested-scroll events to its parents, so scrolling is handled
        // by the list itself.
        mList3.setNestedScrollingEnabled(false);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setPrimaryColors(Color.parseColor("#ff0000"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setHeaderHeight(80);
        // A pull refresh re-queries with type 1, so the progress dialog shows during pull
        // refreshes as well.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestDate(1);
            }
        });
        requestDate(1);

    }


    /**
     * The progress dialog is tied to type 1; every call here passes 1.
     */
    private void requestDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            // No callback will run on the offline path, so a spinner started by a pull refresh
            // must be stopped here.
            mRefreshLayout.finishRefresh();
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }
        String lat = Hawk.get("lat", "39.993015");
        String lng = Hawk.get("lng", "116.473168");
        // Longitude comes first, so the defaults give "116.473168,39.993015".
        String location = lng + "," + lat;
        OkHttpUtils.get()
                .url("https://restapi.amap.com/v3/place/around?key=YOUR_AMAP_KEY&location=" + location + "&radius=10000&types=010100&sortrule=distance")
                .build()
                .execute(new GenericsCallback<OilZhanBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "onError: ====" + e);
                        if (type == 1) {
                            dismisProgress();
                        }
                        // On error no message appears and the list keeps whatever adapter it
                        // already had.
                        mRefreshLayout.finishRefresh();

                    }

                    @Override
                    public void onResponse(OilZhanBean response, int i) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        mRefreshLayout.finishRefresh();

                        // The list is passed on with no null or size check, so an empty result
                        // replaces the current rows with an empty adapter.
                        setAdapter(response.getPois());

                    }
                });
    }


    /**
     * Creates a fresh adapter each time, so a refresh drops any earlier rows and their scroll
     * position.
     */
    private void setAdapter(List<OilZhanBean.PoisBean> list) {
// Binding Adapter
        HomeAdapter homeAdapter = new HomeAdapter(R.layout.activity_list_oil_items, list);

        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                // The scale animation goes from 1 to 1.1 and back to 1 on both axes as a row first
                // appears.
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mList3.setAdapter(homeAdapter);
        //Added events
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // location is "lng,lat"
                String location = homeAdapter.getData().get(position).getLocation();
                // Splits on the first comma: "116.4,39.9" gives lng "116.4" and lat "39.9"; with
                // no comma, substring throws.
                String lng = location.substring(0, location.indexOf(","));
                String lat = location.substring(location.indexOf(",") + 1, location.length());

                // The two registered child views share this handler, so both open the same dialog.
                showDialog(lat, lng, homeAdapter.getData().get(position).getName());
            }
        });

    }

    private void showDialog(final String lat, final String lng, final String name) {
        new CommonDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否从当前位置导航到此加油站？")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Parsing happens only on confirm; a non-numeric coordinate throws at this
                        // point.
                        DialogBottomShowMap(Double.parseDouble(lat), Double.parseDouble(lng), name);
                    }
                })
                .setNegativeButton("取消", null).show(true);
    }


    private class HomeAdapter extends BaseItemDraggableAdapter<OilZhanBean.PoisBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutId, List list) {
            super(layoutId, list);
        }

        @Override
        protected void convert(final MyHoudle helper, final OilZhanBean.PoisBean item) {
            // Registering these ids is what routes their clicks to the listener set in setAdapter.
            helper.addOnClickListener(R.id.items_layout);
            helper.addOnClickListener(R.id.dh);
            helper.setText(R.id.title, item.getName());
            // Dividing the distance string by 1000 turns "850" into 0.85, shown as "≥0.85km".
            Double dis = Double.parseDouble(item.getDistance()) / 1000;
            helper.setText(R.id.dis, "≥" + dis + "km");
            helper.setText(R.id.address, item.getPname() + item.getCityname() + item.getAdname() + item.getAddress());
            List<String> mImg = new ArrayList<>();
            if (item.getPhotos().size() > 0) {
                // Every photo URL is added, so the banner rotates through all of them, changing
                // every 2000 ms.
                for (int i = 0; i < item.getPhotos().size(); i++) {
                    mImg.add(item.getPhotos().get(i).getUrl());
                }
            } else {
                // Rows with no photos still get one banner image; getPhotos must be non-null for
                // the size check.
                mImg.add("https://cdn.example/wtp.png");
            }
            int index = (int) CommonUtils.random() * 2;

            helper.mStart.setImageResource(mStars[index]);
            helper.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            helper.banner.setImageLoader(new BannerImageLoader());
            helper.banner.setImages(mImg);
            //设置间隔时间
            helper.banner.setDelayTime(2000);
            // Starts the banner only after its style, loader, images and delay have all been set.
            helper.banner.start();
        }

        /**
         * Caches the banner and star image views once per row view so convert does not look them
         * up again.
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
     * Builds a full-width sheet anchored to the bottom. Each button closes it first, then opens
     * navigation in the chosen app to the given coordinates and name, or shows a toast when that
     * app is missing.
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

        TextView mGaodemap = contentView.findViewById(R.id.gaodei_map);
        TextView mBaidumap = contentView.findViewById(R.id.baidu_map);
        mGaodemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                if (MapUtils.isGdMapInstalled()) {
                    MapUtils.openGaoDeNavi(mContext, 0, 0, "", lat, lng, mAddress);
                } else {
                    showToastC("检测到当前手机未安装高德地图客户端，请前往应用商店下载最新版");
                }
            }
        });

        mBaidumap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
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
     * Left empty; loading is started from initView and from pull-to-refresh.
     */
    @Override
    protected void initData() {

    }

}
