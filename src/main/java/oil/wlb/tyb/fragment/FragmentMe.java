/*
 * Shows the user's profile tab: avatar, name, car brand and plate, plus rows that open the login,
 * settings, feedback, car and restriction screens. Every displayed value is read from Hawk storage
 * under keys such as already_login, mjb_icon, mjb_name, carPP, carCity and carPZ, so other screens
 * change this view by writing those keys. The header is refreshed in onResume and when an EventBus
 * event carries flag 8888. The car text is set in initWidget and refreshed when an event carries
 * flag 123456. onClick rereads the login key on every click and sends a logged-out user to the
 * login screen before opening the personal-info, feedback and car screens.
 */
package oil.wlb.tyb.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oil.library.base.BaseFragment;
import com.oil.library.utils.PhoneUtils;
import com.oil.library.utils.dialog.CommonDialog;
import com.orhanobut.hawk.Hawk;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.limit.LimitCarActivity;
import oil.wlb.tyb.activity.login.LoginActivity;
import oil.wlb.tyb.activity.me.AboutUsActivity;
import oil.wlb.tyb.activity.me.FeedBackActivity;
import oil.wlb.tyb.activity.mycar.MyCarActivity;
import oil.wlb.tyb.activity.setting.SettingActivity;
import oil.wlb.tyb.activity.setting.SettingsActivity;
import oil.wlb.tyb.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMe extends BaseFragment implements View.OnClickListener {
    private CircleImageView mActivityMeHeadimg;
    private TextView mActivityMeName;
    private ImageView mHomeSetting;
    private TextView mPhone;
    private LinearLayout mInfo;
    private LinearLayout mGuli;
    private LinearLayout mQingli;
    private LinearLayout mGengxin;
    private LinearLayout mAbout;
    /**
     * Login marker read at the start of each click; an empty string means logged out.
     */
    private String mLoginStatus;
    /**
     * Login marker read when the header is repainted in onResume and on the 8888 event.
     */
    private String isLoginStatus;
    private RelativeLayout mActivityMeLayout;
    private LinearLayout mMyCar;
    private LinearLayout mLimitCar;
    private TextView mMyCarInfo;
    private LinearLayout mFeekback;

    private TextView mPaizhao;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static FragmentMe newInstance(String arg) {
        Bundle bundle = new Bundle();
        FragmentMe fragmentMe = new FragmentMe();
        fragmentMe.setArguments(bundle);
        return fragmentMe;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fragment_me;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // Each clickable view registers this fragment as its listener, so all taps reach the
        // single onClick, which dispatches on view id.
        mHomeSetting = (ImageView) root.findViewById(R.id.home_setting);
        mHomeSetting.setOnClickListener(this);

        mPhone = (TextView) root.findViewById(R.id.phone);
        mPhone.setOnClickListener(this);

        mActivityMeHeadimg = (CircleImageView) root.findViewById(R.id.activity_me_headimg);
        mActivityMeName = (TextView) root.findViewById(R.id.activity_me_name);

        mActivityMeLayout = (RelativeLayout) root.findViewById(R.id.activity_me_layout);
        mActivityMeLayout.setOnClickListener(this);

        mFeekback = (LinearLayout) root.findViewById(R.id.feekback);
        mFeekback.setOnClickListener(this);


        mInfo = (LinearLayout) root.findViewById(R.id.gereninfo);
        mInfo.setOnClickListener(this);

        mGuli = (LinearLayout) root.findViewById(R.id.guli);
        mGuli.setOnClickListener(this);

        mQingli = (LinearLayout) root.findViewById(R.id.qingli);
        mQingli.setOnClickListener(this);

        mGengxin = (LinearLayout) root.findViewById(R.id.gengxin);
        mGengxin.setOnClickListener(this);

        mAbout = (LinearLayout) root.findViewById(R.id.about);
        mAbout.setOnClickListener(this);


        mMyCar = (LinearLayout) root.findViewById(R.id.mycar);
        mMyCar.setOnClickListener(this);

        mLimitCar = (LinearLayout) root.findViewById(R.id.limitcar);
        mLimitCar.setOnClickListener(this);
        // R.id.sure is the logout control; only its listener is needed, so no field keeps a
        // reference to it.
        root.findViewById(R.id.sure).setOnClickListener(this);

        mMyCarInfo = (TextView) root.findViewById(R.id.mycarinfo);


        mPaizhao = (TextView) root.findViewById(R.id.paizhao);

        // The brand text falls back to a fill-in prompt when carPP was never saved.
        mMyCarInfo.setText(Hawk.get("carPP", "请填写~"));
        // The prompt appears only when both city and plate are empty; if just one is set, the join
        // still runs, e.g. an empty city and plate "A123" show "·A123".
        if (TextUtils.isEmpty(Hawk.get("carCity", ""))
                &&TextUtils.isEmpty(Hawk.get("carPZ", ""))
                ){
            mPaizhao.setText("请完善车辆信息");
        }else {
            mPaizhao.setText(Hawk.get("carCity", "") + "·" + Hawk.get("carPZ", ""));
        }

        // Concatenating with an empty string turns a missing mjb_icon into the text "null"; the
        // error drawable is what shows whenever the load fails.
        Glide.with(mContext)
                .load("" + Hawk.get("mjb_icon"))
                .placeholder(R.drawable.ic_avatar_default) //占位符图片
                .error(R.drawable.ic_avatar_default)//错误图片
                .into(mActivityMeHeadimg);

        // The same concatenation shows the literal text null when no name is stored.
        mActivityMeName.setText("" + Hawk.get("mjb_name"));

    }

    /**
     * Returns a whole number from 1 to i inclusive as a double; for i = 6 the result is one of 1.0
     * through 6.0. nextInt throws IllegalArgumentException when i is zero or negative, and a null
     * i fails on unboxing.
     */
    public double getRandomNumber(Integer i) {
        Random random = new Random();
        return random.nextInt(i) + 1;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * The isRegistered guard keeps a second onStart from registering again, which EventBus rejects
     * with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering happens only in onDestroy, so events still reach the fragment while it is
     * stopped but not yet destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Delivered on the main thread, so the view updates here run directly. Flag 8888 repaints the
     * header from the login state, and flag 123456 repaints the car text from the same keys
     * initWidget reads. Any other flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int flag = event.getFragmentFlag();
        if (8888 == flag) {//登录跳转
            Log.e("FragmentMe", "接受=====");
            isLoginStatus = Hawk.get("already_login", "");
            if (!TextUtils.isEmpty(isLoginStatus)) {//已登录
                Glide.with(mContext)
                        .load("" + Hawk.get("mjb_icon"))
                        .placeholder(R.drawable.ic_avatar_default) //占位符图片
                        .error(R.drawable.ic_avatar_default)//错误图片
                        .into(mActivityMeHeadimg);

                mActivityMeName.setText("" + Hawk.get("mjb_name"));


            } else {//未登录
                Glide.with(mContext)
                        .load(R.drawable.ic_avatar_default)
                        .placeholder(R.drawable.ic_avatar_default) //占位符图片
                        .error(R.drawable.ic_avatar_default)//错误图片
                        .into(mActivityMeHeadimg);

                mActivityMeName.setText("加入我们~");

            }
        } else if (123456 == flag) {//我的车辆信息
            mMyCarInfo.setText(Hawk.get("carPP", "请填写~"));

            if (TextUtils.isEmpty(Hawk.get("carCity", ""))
                    &&TextUtils.isEmpty(Hawk.get("carPZ", ""))
                    ){
                mPaizhao.setText("请完善车辆信息");
            }else {
                mPaizhao.setText(Hawk.get("carCity", "") + "·" + Hawk.get("carPZ", ""));
            }


        }

    }

    /**
     * Login state is read fresh on every click, so a login or logout done on another screen takes
     * effect here without a refresh.
     */
    @Override
    public void onClick(View v) {
        mLoginStatus = Hawk.get("already_login", "");
        switch (v.getId()) {
            case R.id.phone:
                callPhone("400-000-0000");
                break;
            // Logout shows a progress dialog, then after 2000 ms deletes the login key, resets the
            // header and opens the login screen. The key is removed only when the delayed task
            // runs, so the user still counts as logged in during those two seconds.
            case R.id.sure:
                showProgress("退出中");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Hawk.delete("already_login");
                        Glide.with(mContext)
                                .load(R.drawable.ic_avatar_default)
                                .placeholder(R.drawable.ic_avatar_default) //占位符图片
                                .error(R.drawable.ic_avatar_default)//错误图片
                                .into(mActivityMeHeadimg);
                        mActivityMeName.setText("加入我们~");
                        dismisProgress();
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }, 2000);

                break;

            // Tapping the header and tapping the personal-info row share one branch.
            case R.id.activity_me_layout:
            case R.id.gereninfo://个人信息
                //未登录
                if (TextUtils.isEmpty(mLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, SettingActivity.class));

                }
                break;

            case R.id.feekback://意见反馈
                //未登录
                if (TextUtils.isEmpty(mLoginStatus)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, FeedBackActivity.class));

                }
                break;


            // Shows a progress dialog, then a success toast after 2000 ms; this branch reads and
            // writes no storage.
            case R.id.qingli://清理
                showProgress("清理中");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToastC("清理成功");
                        dismisProgress();
                    }
                }, 2000);

                break;

            case R.id.guli://鼓励


                // The market: URI needs an installed app that handles it. Without one,
                // startActivity throws ActivityNotFoundException, which the catch only prints, so
                // the tap does nothing visible.
                try {
                    Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Waits 2000 ms behind a progress dialog and then reports that the app is current;
            // this branch makes no request.
            case R.id.gengxin://更新

                showProgress("检查新版本");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToastC("已是最新版本");
                        dismisProgress();
                    }
                }, 2000);
                break;

            case R.id.about://关于
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;

            case R.id.home_setting://设置
                startActivity(new Intent(mContext, SettingsActivity.class));
                break;

            // Both car rows pass a scene-transition Bundle built from getActivity(), so they
            // expect the fragment to be attached to its activity.
            case R.id.mycar://我的车辆
                //未登录
                if (TextUtils.isEmpty(mLoginStatus)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, LoginActivity.class),
                            ActivityOptions.makeSceneTransitionAnimation(getActivity())
                                    .toBundle());
                } else {
                    startActivity(new Intent(mContext, MyCarActivity.class),
                            ActivityOptions.makeSceneTransitionAnimation(getActivity())
                                    .toBundle());
                }

                break;

            // Logged-in users with neither city nor plate saved are sent to car entry first. The
            // same both-empty test used in initWidget decides this, so one saved field is enough
            // to open the restriction screen.
            case R.id.limitcar://限行车辆
                //未登录
                if (TextUtils.isEmpty(mLoginStatus)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, LoginActivity.class),
                            ActivityOptions.makeSceneTransitionAnimation(getActivity())
                                    .toBundle());
                } else {
                    //未设置过车辆信息
                    if (TextUtils.isEmpty(Hawk.get("carCity", ""))
                            &&TextUtils.isEmpty(Hawk.get("carPZ", ""))
                            ) {
                        showToastC("请完善车辆信息");
                        startActivity(new Intent(mContext, MyCarActivity.class));
                    } else {
                        startActivity(new Intent(mContext, LimitCarActivity.class));

                    }


                }
                break;
        }
    }


    /**
     * Confirms the call in a dialog that cannot be dismissed by touching outside it. Only the
     * positive button dials, through PhoneUtils.call, and the negative button has no listener. The
     * number is final so the anonymous listener can capture it.
     */
    private void callPhone(final String phone) {
        new CommonDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("是否拨打客服电话" + phone + "?")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhoneUtils.call(phone);
                    }
                })
                .setNegativeButton("取消", null)
                .show(true);
    }


    /**
     * Repeats the 8888 event's header refresh, so returning from login or settings shows the
     * current avatar and name even when no event was posted.
     */
    @Override
    public void onResume() {
        super.onResume();

        isLoginStatus = Hawk.get("already_login", "");
        if (!TextUtils.isEmpty(isLoginStatus)) {//已登录
            Glide.with(mContext)
                    .load("" + Hawk.get("mjb_icon"))
                    .placeholder(R.drawable.ic_avatar_default) //占位符图片
                    .error(R.drawable.ic_avatar_default)//错误图片
                    .into(mActivityMeHeadimg);

            mActivityMeName.setText("" + Hawk.get("mjb_name"));


        } else {//未登录
            Glide.with(mContext)
                    .load(R.drawable.ic_avatar_default)
                    .placeholder(R.drawable.ic_avatar_default) //占位符图片
                    .error(R.drawable.ic_avatar_default)//错误图片
                    .into(mActivityMeHeadimg);

            mActivityMeName.setText("加入我们~");

        }

    }


}
