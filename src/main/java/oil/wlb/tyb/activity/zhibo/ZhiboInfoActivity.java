/*
 * Shows one live session's detail page, picked by the "pid" and "imgUrl" extras. initView parses
 * the bundled "<pid>.json" asset into a ZhiboInfo and fills the title, start time, rounded cover
 * image and an HTML intro in a WebView. A Hawk flag stored under "yuyue" plus pid marks the
 * session as reserved. onClick sets that flag after a one-second progress dialog, or sends users
 * with no stored login to LoginActivity. startCountdown works out the seconds left until a fixed
 * deadline, and the shared handler and runnable tick that count down once per second until it
 * reaches zero or onDestroy removes the pending tick.
 */
package oil.wlb.tyb.activity.zhibo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oil.library.base.BaseActivity;
import com.oil.library.utils.GlideRoundTransform;
import com.orhanobut.hawk.Hawk;

import java.util.Calendar;
import java.util.Date;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.login.LoginActivity;
import oil.wlb.tyb.bean.ZhiboInfo;
import oil.wlb.tyb.utils.CommonUtils;

public class ZhiboInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImg;
    private TextView mTime;
    private TextView mTitle;
    private TextView mStartTime;
    private Button mSubmit;
    private String Pid;
    private String imgUrl;
    /**
     * Starts non-null so the field has a value before initView replaces it with the parsed asset.
     */
    private ZhiboInfo bean = new ZhiboInfo();
    private RelativeLayout mLayout;
    private RelativeLayout mTimeLayout;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_zhibo_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("直播详情");
        showProgress("查询中");

        // The pid picks the asset file, the Hawk reservation key and the countdown deadline, and
        // startCountdown calls Pid.equals, so this extra must be present.
        Pid = getIntent().getStringExtra("pid");
        imgUrl = getIntent().getStringExtra("imgUrl");

        mImg = (ImageView) findViewById(R.id.img);
        mTime = (TextView) findViewById(R.id.time);
        mTitle = (TextView) findViewById(R.id.title);
        mStartTime = (TextView) findViewById(R.id.startTime);
        mIntro = (WebView) findViewById(R.id.intro);
        mSubmit = (Button) findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        mLayout = (RelativeLayout) findViewById(R.id.layout);
        mTimeLayout = (RelativeLayout) findViewById(R.id.timeLayout);

        // ZhiboListActivity passes the item id as text, so an id of 12 reads the asset "12.json".
        String json = CommonUtils.readTextFromAssets(mContext, Pid + ".json");
        bean = JSON.parseObject(json, ZhiboInfo.class);

        Glide.with(mContext)
                .load(imgUrl)
                .skipMemoryCache(false)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transform(new GlideRoundTransform(mContext, 5))
                .placeholder(R.drawable.cpic).error(R.drawable.cpic)
                .into(mImg);

        mStartTime.setText(bean.getStart_time());
        mTitle.setText(bean.getSubject());
        // The fragment is wrapped by getHtmlData first, so pictures in the intro shrink to the
        // screen width.
        mIntro.loadDataWithBaseURL(null, getHtmlData(bean.getIntroduction()), "text/html", "utf-8",
                null);

        // Any non-empty stored value counts as reserved, and onClick writes "1".
        String yuyue = Hawk.get("yuyue" + Pid, "");
        if (!TextUtils.isEmpty(yuyue)) {
            mSubmit.setBackgroundColor(Color.parseColor("#f1f1f1"));
            mSubmit.setTextColor(Color.parseColor("#333333"));
            mSubmit.setText("已预约");
            mSubmit.setEnabled(false);
        }

        // The content layout only becomes visible here, one second after the progress dialog
        // appears.
        new Handler(Looper.getMainLooper())
                .postDelayed(
                        new Runnable() {
                            public void run() {
                                dismisProgress();
                                mLayout.setVisibility(View.VISIBLE);
                            }
                        },
                        1000);

        startCountdown();
    }

    /**
     * Wraps the HTML fragment in a page whose viewport matches the device width and whose img rule
     * caps images at 100% width, so wide pictures don't force sideways scrolling.
     */
    private String getHtmlData(String htmls) {
        String head =
                "<html><head>"
                        + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                        + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                        + "</head><body>";
        String end = "</body></html>";
        return head + htmls + end;
    }

    public Calendar c;
    public long endTime;
    public Date date;
    public long startTime;
    public long midTime;

    /**
     * The deadline is chosen by pid: "one" gets one day and every other pid gets the next day,
     * both at 15:30:00 local time.
     */
    private void startCountdown() {
        // 设置截至时间
        c = Calendar.getInstance();
        if (Pid.equals("one")) {
            c.set(2020, 9, 28, 15, 30, 0);
        } else {
            c.set(2020, 9, 29, 15, 30, 0);
        }

        endTime = c.getTimeInMillis(); // 把时间点转化为毫秒

        date = new Date(); // 创建当前时间
        startTime = date.getTime(); // 把当前时间转化为毫秒
        // Integer division drops the leftover milliseconds, and if the deadline has already passed
        // the value is negative, so the first tick ends the countdown.
        midTime = (endTime - startTime) / 1000; // 截至时间 - 当前时间，单位秒
        // Only the first tick is posted here, and the runnable reposts itself while time remains.
        handler.postDelayed(runnable, 1000); // 每1000毫秒刷新一次
    }

    public int time = 216000;
    /**
     * The handler is created when the activity is built on the main thread, so ticks run where
     * views may be changed.
     */
    Handler handler = new Handler();

    Runnable runnable =
            new Runnable() {
                @Override
                public void run() {
                    // The count is decremented before it is shown, so the first display reads one
                    // second less than the computed value.
                    midTime = midTime - 1;

                    // When the count reaches zero or below, the timer rows are hidden and the
                    // button is disabled as ended, replacing any "reserved" label. No further tick
                    // is posted, which stops the loop.
                    if (midTime <= 0) {
                        mTime.setText("");
                        mTime.setVisibility(View.GONE);
                        mTimeLayout.setVisibility(View.GONE);
                        mSubmit.setBackgroundColor(Color.parseColor("#f1f1f1"));
                        mSubmit.setTextColor(Color.parseColor("#333333"));
                        mSubmit.setText("已结束");
                        mSubmit.setEnabled(false);
                    } else {
                        // For example, 3725 seconds gives 3725/60/60 = 1 hour, 3725/60%60 = 62%60
                        // = 2 minutes and 3725%60 = 5 seconds.
                        long hour = midTime / 60 / 60;
                        long minute = midTime / 60 % 60;
                        long second = midTime % 60;
                        mTime.setText(hour + "时" + minute + "分" + second + "秒");
                        handler.postDelayed(this, 1000);
                    }
                }
            };

    private WebView mIntro;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Login is judged only by a non-empty "already_login" value in Hawk.
                String uid = Hawk.get("already_login", "");
                if (TextUtils.isEmpty(uid)) {
                    showToastC("请先登录~");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    showProgress("操作中...");
                    // No request is sent. After one second, success is shown and the flag is
                    // saved, so initView disables the button on later visits.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            dismisProgress();
                                            showToastC("预约成功，届时会推送提醒您");
                                            mSubmit.setBackgroundColor(Color.parseColor("#f1f1f1"));
                                            mSubmit.setTextColor(Color.parseColor("#333333"));
                                            mSubmit.setText("已预约");
                                            mSubmit.setEnabled(false);
                                            Hawk.put("yuyue" + Pid, "1");
                                        }
                                    },
                                    1000);
                }
                break;
        }
    }
}
