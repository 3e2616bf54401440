/*
 * Shows a product detail screen for an item id passed in the launching intent. initView binds the
 * views, makes the banner square, starts a per-second countdown driven by a Handler and requests
 * the product JSON. The success callback stores the bean and fills the banner, text fields, shop
 * icon and a WebView of description images. The click handlers read the stored bean, so purchase
 * and its consent dialog rely on a response having arrived. Purchase requires a saved login and a
 * stored consent flag, then opens the item in an external app if it is installed, or in an in-app
 * web page otherwise.
 */
package oil.wlb.tyb.activity.chep;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oil.library.base.BaseActivity;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.storge.LattePreference;
import com.oil.library.tools.dialog.DialogUtils;
import com.oil.library.utils.BannerImageLoader;
import com.oil.library.utils.ConmonUtil;
import com.oil.library.utils.GlideRoundTransform;
import com.oil.library.utils.PhoneUtils;
import com.oil.library.utils.dialog.CommonDialog;
import com.orhanobut.hawk.Hawk;
import com.qw.soul.permission.SoulPermission;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.login.LoginActivity;
import oil.wlb.tyb.activity.web.AgentWebActivity;
import oil.wlb.tyb.bean.ProductInfoBean;

import okhttp3.Call;

public class ProductInfoActivity extends BaseActivity implements View.OnClickListener {

    private Banner mBanner;
    private LinearLayout mBannerLayout;
    private TextView mYuanjia;
    private TextView mXianjia;
    private TextView mNumber;
    private TextView mName;
    private TextView mIntro;
    private ImageView mMerIcon;
    private TextView mMerName;
    private TextView mAddress;
    private TextView mLxkf;
    private TextView mLjgm;
    private WebView mWeb;
    private TextView mTime;
    /**
     * Product id read from the tao_id extra and appended to the detail query in requstData.
     */
    private String Pid;
    /**
     * Banner image URLs: the main picture first, then the split small images. They are also reused
     * as description images when the PC description is empty.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Starts empty and is replaced by the response in onResponse; onClick and the consent dialog
     * read getContent().get(0) from it.
     */
    private ProductInfoBean bean = new ProductInfoBean();
    private TextView mMm;
    private TextView mSs;
    public Calendar c;
    public long endTime;
    public Date date1;
    public long startTime;
    /**
     * Seconds left until endTime, set by startCountdown and decremented by runnable.
     */
    public long midTime;
    public int time = 216000;
    /**
     * Created during field initialisation, which for an activity happens on the main thread, so
     * runnable updates the views on that thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread once per second. midTime counts down in seconds and is reset
            // only by startCountdown.
            midTime = midTime - 1;


            // Once the count reaches zero, or starts negative because endTime has already passed,
            // both countdown views are hidden and the runnable is not posted again, which ends the
            // loop.
            if (midTime <= 0) {


                mTime.setText("");
                mTime.setVisibility(View.GONE);

                // This hides the time layout even when initView made it visible for the youhui
                // type.
                mTimeLayout.setVisibility(View.GONE);


            } else {
                // Worked example: midTime 3725 gives hours 3725/3600 = 1, minute 62 % 60 = 2 and
                // second 5. The values are shown without zero padding.
                long hours = midTime / 60 / 60 % 60;
                long minute = midTime / 60 % 60;
                long second = midTime % 60;


                mTime.setText("" + hours);
                mMm.setText("" + minute);
                mSs.setText("" + second);


                // Reposting itself keeps the tick going; the chain stops only through the branch
                // above.
                handler.postDelayed(this, 1000);// 每秒刷新一次
            }
        }
    };
    private LinearLayout mTimeLayout;
    private int screenWidth;
    private RelativeLayout mLayout;
    /**
     * Type extra from the intent; only "youhui" makes the countdown layout visible.
     */
    private String mType;

    @Override
    protected void initView() {
        super.initView();
        setTitle("商品详情");
        Pid = getIntent().getStringExtra("tao_id");
        mType = getIntent().getStringExtra("type");

        mLayout = (RelativeLayout) findViewById(R.id.layout);
        mBannerLayout = (LinearLayout) findViewById(R.id.bannerLayout);
        // Reads the screen width in pixels and sets it as the banner container height, so the
        // banner is square; for example, 1080 px wide gives a 1080 px tall banner.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mBannerLayout.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = screenWidth;// 控件的高设成屏幕宽度
        mBannerLayout.setLayoutParams(linearParams);
        mBanner = (Banner) findViewById(R.id.banner);
        mYuanjia = (TextView) findViewById(R.id.yuanjia);
        mXianjia = (TextView) findViewById(R.id.xianjia);
        mNumber = (TextView) findViewById(R.id.number);
        mName = (TextView) findViewById(R.id.name);
        mIntro = (TextView) findViewById(R.id.intro);

        mMerIcon = (ImageView) findViewById(R.id.mer_icon);
        mMerName = (TextView) findViewById(R.id.mer_name);
        mAddress = (TextView) findViewById(R.id.address);
        mLxkf = (TextView) findViewById(R.id.lxkf);
        mLxkf.setOnClickListener(this);
        mLjgm = (TextView) findViewById(R.id.ljgm);
        mLjgm.setOnClickListener(this);
        mWeb = (WebView) findViewById(R.id.web);
        mTime = (TextView) findViewById(R.id.time);
        mMm = (TextView) findViewById(R.id.mm);
        mSs = (TextView) findViewById(R.id.ss);
        mTimeLayout = (LinearLayout) findViewById(R.id.time_layout);
        // The countdown starts for every type; the visibility set below only decides whether it is
        // seen.
        startCountdown();
        // Type 1 wraps the request in a progress dialog.
        requstData(1);
        if ("youhui".equals(mType)) {
            mTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mTimeLayout.setVisibility(View.GONE);
        }


    }

    private void startCountdown() {
        c = Calendar.getInstance();
        // Calendar months are zero-based. set with six arguments zeroes the seconds but leaves
        // milliseconds at the current value from getInstance.
        c.set(2020, 10, 30, 0, 0, 0);
        endTime = c.getTimeInMillis();


        date1 = new Date();
        startTime = date1.getTime();
        // Difference in whole seconds; integer division drops any leftover milliseconds.
        midTime = (endTime - startTime) / 1000;
        // The first tick runs one second later, so until then the views show their layout values.
        handler.postDelayed(runnable, 1000); // 打开定时器，1秒后执行
    }

    private void requstData(final int type) {
        // Without a connection it only shows a toast and returns, leaving the content layout
        // untouched and the bean empty.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // type selects whether a progress dialog is shown; the same check in both callbacks
        // dismisses it.
        if (type == 1) {
            showProgress("查询中...");
        }

        OkHttpUtils.get()
                .url(" https://api.zhetaoke.com:10002/api/api_detail.ashx?appkey=YOUR_APP_KEY&tao_id=" + Pid)
                .build()
                .execute(new GenericsCallback<ProductInfoBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        showToastC("暂无数据，请稍后重试");
                    }

                    @Override
                    public void onResponse(ProductInfoBean bean, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Stored in the field so the click handlers can read the item URL and
                        // title later.
                        ProductInfoActivity.this.bean = bean;
                        // Only the first content entry is used throughout the callback and the
                        // click handlers.
                        imgList.add(bean.getContent().get(0).getPict_url());
                        // Both | and , act as separators: "a|b,c" becomes "a,b,c" and splits into
                        // a, b and c, which are appended after the main picture.
                        List<String> strings = Arrays.asList(bean.getContent().get(0).getSmall_images().replaceAll("\\|", ",").split(","));
                        for (int i = 0; i < strings.size(); i++) {
                            imgList.add(strings.get(i));
                        }
                        // Sets indicator dots, the image loader and a 3000 ms interval, then start
                        // begins auto-play over imgList.
                        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                        mBanner.setImageLoader(new BannerImageLoader());
                        mBanner.setImages(imgList);
                        // 设置轮播时间
                        mBanner.setDelayTime(3000);
                        // 启动
                        mBanner.start();
                        mName.setText(bean.getContent().get(0).getTitle());
                        mIntro.setText(bean.getContent().get(0).getJianjie());
                        mYuanjia.setText("天猫价 " + bean.getContent().get(0).getSize());
                        mXianjia.setText("券后" + bean.getContent().get(0).getQuanhou_jiage());
                        mNumber.setText("已售:" + bean.getContent().get(0).getSellCount());
                        // Loads the shop icon with memory and full disk caching, rounds it with
                        // GlideRoundTransform at 5, and shows cpic while loading and on failure.
                        Glide.with(mContext)
                                .load(bean.getContent().get(0).getShopIcon())
                                .skipMemoryCache(false)
                                .centerCrop()
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH)
                                .transform(new GlideRoundTransform(mContext, 5))
                                .placeholder(R.drawable.cpic)
                                .error(R.drawable.cpic)
                                .into(mMerIcon);
                        mMerName.setText(bean.getContent().get(0).getShop_title());
                        mAddress.setText(bean.getContent().get(0).getProvcity());

                        String desc = "";
                        // With no PC description, the description WebView repeats the banner
                        // images as img tags.
                        if (TextUtils.isEmpty(bean.getContent().get(0).getPcDescContent())) {
                            for (int i = 0; i < imgList.size(); i++) {
                                //带图片的标签  
                                String IMAGE_NODE = "<img src=\"%s\" />";
                                desc += String.format(IMAGE_NODE, imgList.get(i));
                            }
                            mWeb.loadDataWithBaseURL(null, getHtmlData("<p>" + desc + "</p>"), "text/html", "utf-8", null);


                        } else {
                            List<String> strings1 = Arrays.asList(bean.getContent().get(0).getPcDescContent().replaceAll("\\|", ",").split(","));
                            for (int i = 0; i < strings1.size(); i++) {
                                String urlImg = "https:" + strings1.get(i);
                                //带图片的标签
                                String IMAGE_NODE = "<img src=\"%s\" />";
                                desc += String.format(IMAGE_NODE, urlImg);
                            }
                            // The base URL is null, so the page depends on the absolute image URLs
                            // built above.
                            mWeb.loadDataWithBaseURL(null, getHtmlData("<p>" + desc + "</p>"), "text/html", "utf-8", null);

                        }
                        // The content layout is revealed only after a successful response has
                        // filled the views.
                        mLayout.setVisibility(View.VISIBLE);


                    }
                });
    }

    /**
     * Wraps the body in a page whose viewport matches the device width and whose CSS caps image
     * width at 100%. Wide images therefore scale down to the WebView width instead of scrolling
     * sideways.
     */
    private String getHtmlData(String bodyHTML) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + bodyHTML + "</body></html>";

    }

    @Override
    public void onClick(View v) {
        // An empty default means no saved login; any non-empty value counts as logged in.
        final String login_state = Hawk.get("already_login", "");
        switch (v.getId()) {
            case R.id.ljgm:
                if (!TextUtils.isEmpty(login_state)) {
                    // The consent flag isShowP stays empty until the dialog's positive button
                    // stores "1", so the dialog appears on every purchase tap until it is
                    // accepted.
                    if (TextUtils.isEmpty(LattePreference.getCustomAppProfile("isShowP"))) {
                        showPrivacyDailog();
                    } else {
                        // When the external app is installed, the item URL is sent to its detail
                        // activity by explicit class name; otherwise AgentWebActivity opens the
                        // URL with the title.
                        if (checkPackage("com.taobao.taobao")) {
                            String item_url = bean.getContent().get(0).getItem_url();
                            Intent intent = new Intent();
                            intent.setAction("Android.intent.action.VIEW");
                            Uri content_url = Uri.parse(item_url);
                            intent.setData(content_url);
                            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");

                            startActivity(intent);
                        } else {
                            startActivity(new Intent(mContext, AgentWebActivity.class).putExtra("url", bean.getContent().get(0).getItem_url()).putExtra("title", bean.getContent().get(0).getTitle()));

                        }
                    }
                } else {

                    showToastC("请先登录~");
                    // The login screen opens after 500 ms on the main looper, which lets the toast
                    // appear first.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }, 500);
                }
                break;
            case R.id.lxkf:
                // The permission result arrives as a boolean. If granted, callPhone shows its
                // confirm dialog; if denied, a dialog offers a shortcut to the app's permission
                // settings.
                mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(b -> {
                    if (b) {
                        callPhone("400-000-0000");
                    } else {
                        new CommonDialog.Builder(mContext)
                                .setTitle("提示")
                                .setMessage("缺少电话权限，请前往设置－>权限管理，打开权限。")
                                .setCanceledOnTouchOutside(false)
                                .setPositiveButton("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SoulPermission.getInstance().goPermissionSettings();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show(false);
                    }
                });
                break;

        }
    }

    /**
     * Consent dialog shown before the first purchase. The positive button saves the flag and
     * performs the same launch as onClick; the negative button only dismisses the dialog and shows
     * a toast.
     */
    private void showPrivacyDailog() {

        final Dialog dialog = new Dialog(mContext, DialogUtils.getStyle());
        View view = LayoutInflater.from(mContext).inflate(R.layout.shouquan_show, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The dialog width is 90% of the screen; for example, 1080 px gives 972.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        view.setLayoutParams(layoutParams);
        //设置dialog在屏幕居中
        window.setGravity(Gravity.CENTER);
        TextView mInit = view.findViewById(R.id.dialog_positive);
        TextView mExit = view.findViewById(R.id.dialog_cancle);
        TextView mContent = (TextView) view.findViewById(R.id.content);
        SpannableString mSpecialString = new SpannableString("感谢您选择星辰商城APP! 为了更好的提供给您购买服务，我们决定采用淘宝购买服务，请您同意授权淘宝，以便我们准确跳转到您选择的商品详情页，当然，您有权拒绝或取消！");
        // append adds the text after whatever the content view already holds; LinkMovementMethod
        // makes any clickable spans respond to taps.
        mContent.append(mSpecialString);
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before launching, so later purchase taps in onClick go straight to the
                // launch.
                LattePreference.addCustomAppProfile("isShowP", "1");
                if (checkPackage("com.taobao.taobao")) {
                    String item_url = bean.getContent().get(0).getItem_url();
                    Intent intent = new Intent();
                    intent.setAction("Android.intent.action.VIEW");
                    Uri content_url = Uri.parse(item_url);
                    intent.setData(content_url);
                    intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");

                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, AgentWebActivity.class).putExtra("url", bean.getContent().get(0).getItem_url()).putExtra("title", bean.getContent().get(0).getTitle()));

                }
                dialog.dismiss();
            }
        });
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showToastC("您取消了授权，暂不能提供淘宝购买服务！");

            }
        });
        dialog.show();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_info;
    }

    /**
     * Asks for confirmation before PhoneUtils.call dials the given number.
     */
    private void callPhone(final String phone) {
        new CommonDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否拨打电话" + phone + "?")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.call(phone);
                    }
                })
                .setNegativeButton("取消", null)
                .show(true);
    }

    @Override
    protected void initData() {

    }

    /**
     * 校验是否安装过某APP
     *
     * @param packageName
     * @return
     */
    private boolean checkPackage(String packageName) {

        // 获取packagemanager
        final PackageManager packageManager = getPackageManager();
        boolean installed = true;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is the only path that returns false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
