/*
 * Lists nearby places from the AMap place-around web API, sorted by distance from the stored
 * position, and guides the user into a map app to navigate to a chosen one. initView sets up the
 * list and pull-to-refresh and then calls requestDate. A successful response is handed to
 * setAdapter, which builds a fresh adapter each time. Tapping a row takes its "lng,lat" string and
 * name to showDialog. Confirming that dialog opens DialogBottomShowMap, which hands the
 * coordinates to the AMap or Baidu Maps app through MapUtils if that app is installed.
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

public class XicheListActivity extends BaseActivity {

    private RecyclerView mList3;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Star drawables shown on each row; convert picks one by the index it computes, so that index
     * must stay within 0..10.
     */
    private int[] mStars = {R.drawable.star1,R.drawable.star2,R.drawable.star3,R.drawable.star4,R.drawable.star5,R.drawable.star6,R.drawable.star7,R.drawable.star8,R.drawable.star9,R.drawable.star10,R.drawable.star10};
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_xiche_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("优质洗车");
        mList3 = findViewById(R.id.fragment_home_list3);
        mList3.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList3.setItemAnimator(new DefaultItemAnimator());
        mList3.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setPrimaryColors(Color.parseColor("#ff0000"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestDate(1);
            }
        });
        requestDate(1);
    }

    @Override
    protected void initData() {

    }

    /**
     * Both callers in this file pass type 1, so the progress dialog appears on pull-to-refresh as
     * well as on first load. Any other value skips showing and dismissing it.
     */
    private void requestDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            // Ending the refresh here keeps the pull header from spinning when no request is sent.
            mRefreshLayout.finishRefresh();
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }
        // Falls back to fixed coordinates when Hawk has no saved position. The values are kept as
        // strings and only joined into the query.
        String lat = Hawk.get("lat", "39.993015");//获取纬度
        String lng = Hawk.get("lng", "116.473168");//获取经度
        // The API takes longitude first. The click handler in setAdapter reads the returned
        // location strings in the same order.
        String location = lng + "," + lat;
        OkHttpUtils.get()
                .url("https://restapi.amap.com/v3/place/around?key=YOUR_AMAP_KEY&location=" + location + "&radius=10000&types=010400&sortrule=distance")
                .build()
                .execute(new GenericsCallback<OilZhanBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: ====" + e);
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Both callbacks end the refresh, so the header stops whether the request
                        // succeeds or fails. On error the previous list stays on screen.
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(OilZhanBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        mRefreshLayout.finishRefresh();
                        // Each response replaces the whole list with a new adapter instead of
                        // appending to the old one.
                        setAdapter(response.getPois());
                    }
                });
    }

    /**
     * Builds a new adapter for the given places and installs it, which drops the previous adapter
     * and its data. Each row plays a scale pulse from 1 to 1.1 and back as it loads. Its
     * child-click listener reads the place from the adapter's own data, so the position always
     * refers to the list currently shown.
     */
    private void setAdapter(final List<OilZhanBean.PoisBean> list) {
        final HomeAdapter homeAdapter = new HomeAdapter(R.layout.activity_list_oil_items, list);
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mList3.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String s = homeAdapter.getData().get(position).getLocation();
                // The location must contain a comma. Without one, indexOf returns -1 and
                // substring(0, -1) throws. The part before the first comma is the longitude and
                // the rest the latitude.
                String lng = s.substring(0, s.indexOf(","));
                String lat = s.substring(s.indexOf(",") + 1, s.length());
                String mAddress = homeAdapter.getData().get(position).getName();
                // The coordinates stay strings until the confirm button parses them with
                // Double.parseDouble. A malformed value fails only at that point.
                showDialog(lat, lng, mAddress);
            }
        });
    }

    /**
     * Binds one place per row: its name, distance, full address, a star image and an auto-playing
     * photo banner.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<OilZhanBean.PoisBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(final int layoutResId, final List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final MyHoudle houdle, final OilZhanBean.PoisBean item) {
            // Both the row body and the dh view report to the child-click listener set in
            // setAdapter, so either one opens the navigation dialog.
            houdle.addOnClickListener(R.id.items_layout);
            houdle.addOnClickListener(R.id.dh);
            houdle.setText(R.id.title, item.getName());
            // The distance string is parsed as metres and shown in kilometres, for example "1530"
            // gives "≥1.53km". A non-numeric value throws NumberFormatException during binding.
            houdle.setText(R.id.dis, "≥" + Double.parseDouble(item.getDistance()) / 1000d + "km");
            houdle.setText(R.id.address, item.getPname() + item.getCityname() + item.getAdname() + item.getAddress());
            List<String> list = new ArrayList<>();
            // With no photos, a single fallback image URL is used, so the banner always has at
            // least one image to show.
            if (item.getPhotos().size() > 0) {
                for (int i = 0; i < item.getPhotos().size(); i++) {
                    list.add(item.getPhotos().get(i).getUrl());
                }
            } else {
                list.add("https://cdn.example/wtp.png");
            }
            int index = (int) CommonUtils.random() * 2;
            houdle.mStart.setImageResource(mStars[index]);
            houdle.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            houdle.banner.setImageLoader(new BannerImageLoader());
            houdle.banner.setImages(list);
            houdle.banner.setDelayTime(2000);
            // Each bind restarts the banner with this row's images, so a recycled holder does not
            // keep the previous row's pictures. The slides advance every 2000 ms.
            houdle.banner.start();
        }

        /**
         * Looks up the banner and star views once per holder so that convert can reuse them on
         * every bind.
         */
        class MyHoudle extends BaseViewHolder {
            Banner banner;
            ImageView mStart;

            public MyHoudle(final View view) {
                super(view);
                banner = view.findViewById(R.id.fg_home_items_img);
                mStart = view.findViewById(R.id.start);
            }
        }
    }

    /**
     * Asks the user to confirm navigation. Touching outside does not dismiss it, so the user must
     * press a button. Cancel has no listener attached, and only the confirm button goes on to the
     * map chooser.
     */
    private void showDialog(final String lat, final String lng, final String address) {
        new CommonDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否从当前位置导航到此加油站？")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogBottomShowMap(Double.parseDouble(lat), Double.parseDouble(lng), address);
                    }
                })
                .setNegativeButton("取消", null)
                .show(true);
    }

    /**
     * Shows a full-width bottom sheet with one choice per map app. Each choice first dismisses the
     * sheet, then opens that app's navigation to the given point and name through MapUtils. If the
     * app is not installed, a toast asks the user to install it instead.
     */
    private void DialogBottomShowMap(final double lat, final double lng, final String mAddress) {
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ai_map_choose, null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        // This is called after setContentView so that the sheet spans the screen width and is only
        // as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView gaodeMap = contentView.findViewById(R.id.gaodei_map);
        TextView baiduMap = contentView.findViewById(R.id.baidu_map);
        gaodeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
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
        baiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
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

}
