/*
 * Multiplies the amount typed into input1 by a rate and shows the result, rounded to two decimals,
 * in input2. The rate is kept as a string in flv and starts as "0.1414". It changes only when the
 * user taps input2 and picks one of eight rows in the gold_show dialog; that copies the row's hint
 * into flv, swaps the currency icon and recomputes at once. The text watcher on input1 and the
 * dialog rows share flv, so each conversion uses the latest pick. Pull-to-refresh checks
 * connectivity, then after one second updates the time label and ends the refresh, leaving flv
 * untouched.
 */
package oil.wlb.tyb.activity.feilv;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oil.library.base.BaseActivity;
import com.oil.library.tools.dialog.DialogUtils;
import com.oil.library.utils.ConmonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import oil.wlb.tyb.R;

/**
 * 汇率换算
 */
public class FeilvInfoActivity extends BaseActivity {

    /**
     * Holds the amount the user enters; every edit recomputes mInput2 from it and the current flv.
     */
    private EditText mInput1;
    /**
     * Holds the result. It is made non-focusable below, so a tap opens the rate picker instead of
     * the keyboard.
     */
    private EditText mInput2;
    /**
     * Icon next to the result, replaced with the chosen row's currency drawable.
     */
    private ImageView mImg2;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Formats both the time set at start and the time set after each refresh; both uses run on the
     * main thread.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
    private TextView mTime;
    /**
     * The current rate as text. It is parsed on every conversion, so a value that is not a number
     * makes each conversion clear input2. It is overwritten with the hint of whichever dialog row
     * is picked.
     */
    private String flv = "0.1414";

    @Override
    protected void initView() {
        super.initView();
        setTitle("汇率换算");

        mTime = (TextView) findViewById(R.id.time);
        // Shows when the screen opened until the first refresh replaces it.
        mTime.setText(df.format(new Date()));

        mInput1 = (EditText) findViewById(R.id.input1);
        mImg2 = (ImageView) findViewById(R.id.img2);
        mInput2 = (EditText) findViewById(R.id.input2);
        // With focus off, input2 cannot take keyboard input, so its click listener is the way to
        // choose a rate.
        mInput2.setFocusable(false);

        mInput2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeilv();
            }
        });

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setPrimaryColors(Color.parseColor("#ff0000"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//刷新数据
                // Passing 1 makes requestDate show the progress dialog as well as the pull header.
                requestDate(1);
            }
        });


        mInput1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Worked example: input "10" with the default flv "0.1414" gives 1.414, which
                // #0.00 formats as "1.41".
                double result = 0;
                try {
                    // Either parse can throw: an emptied field, a lone "." or "-", or a
                    // non-numeric flv all end in the catch below.
                    result = Double.parseDouble(editable.toString()) * Double.parseDouble(flv);
                } catch (NumberFormatException e) {
                    // 输入为空或不是数字时清空结果
                    mInput2.setText("");
                    return;
                }

                // #0.00 always prints at least one integer digit and exactly two decimals, so 0.5
                // becomes "0.50".
                DecimalFormat df2 = new DecimalFormat("#0.00");
                mInput2.setText(df2.format(result));
            }
        });

    }

    /**
     * The network check comes first. Offline, the method shows a toast, closes the pull header
     * and returns.
     */
    private void requestDate(int i) {
        //无网络时，出现提示
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            mRefreshLayout.finishRefresh();
            return;
        }
        // Only i == 1 shows the progress dialog; the refresh listener is the only caller shown and
        // always passes 1.
        if (i == 1) {
            showProgress("查询中...");
        }


        // Posting to the main looper lets the delayed block touch views. After 1000 ms it hides
        // the progress dialog, writes the current time and closes the pull header.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismisProgress();
                mTime.setText(df.format(new Date()));
                mRefreshLayout.finishRefresh();

            }
        }, 1000);

    }

    /**
     * 显示汇率
     */
    private void showFeilv() {
        // A new dialog is built on every tap of input2. Rows keep no selection state, so the
        // chosen rate survives only in flv.
        final Dialog dialog = new Dialog(mContext, DialogUtils.getStyle());
        View view = LayoutInflater.from(mContext).inflate(R.layout.gold_show, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Dialog width is 80% of the screen width, truncated to an int; a 1080-pixel-wide screen
        // gives 864.
        layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        view.setLayoutParams(layoutParams);
        // Keeps the dialog centred on screen rather than at the window's default position.
        dialog.getWindow().setGravity(Gravity.CENTER);


        // Rows and text views are paired by name: row one through eight map to currencyicon2
        // through currencyicon9 in the handlers below.
        LinearLayout one = (LinearLayout) view.findViewById(R.id.one);
        LinearLayout two = (LinearLayout) view.findViewById(R.id.two);
        LinearLayout three = (LinearLayout) view.findViewById(R.id.three);
        LinearLayout four = (LinearLayout) view.findViewById(R.id.four);
        LinearLayout five = (LinearLayout) view.findViewById(R.id.five);
        LinearLayout six = (LinearLayout) view.findViewById(R.id.six);
        LinearLayout seven = (LinearLayout) view.findViewById(R.id.seven);
        LinearLayout eight = (LinearLayout) view.findViewById(R.id.eight);

        // Each rate is read from the text view's hint, not its text, so every hint in gold_show
        // must hold a parseable number or the conversion clears input2.
        TextView mOneText = (TextView) view.findViewById(R.id.oneText);
        TextView mTwoText = (TextView) view.findViewById(R.id.twoText);
        TextView mThreeText = (TextView) view.findViewById(R.id.threeText);
        TextView mFourText = (TextView) view.findViewById(R.id.fourText);
        TextView mFiveText = (TextView) view.findViewById(R.id.fiveText);
        TextView mSixText = (TextView) view.findViewById(R.id.sixText);
        TextView mSevenText = (TextView) view.findViewById(R.id.sevenText);
        TextView mEightText = (TextView) view.findViewById(R.id.eightText);

        // Every row handler runs the same steps: store the hint as flv, set the icon, recompute
        // from the current input1 text and close the dialog. The new rate is kept even when the
        // recomputation fails.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting flv first means later edits in input1 also convert with this rate.
                flv = mOneText.getHint().toString();
                mImg2.setImageResource(R.drawable.currencyicon2);
                double result = 0;
                try {
                    // Example: input "100" with a hint of "2" yields 200.0, shown as "200.00".
                    result = Double.parseDouble(mInput1.getText().toString()) * Double.parseDouble(flv);
                } catch (NumberFormatException e) {
                    // 输入为空或不是数字时清空结果，汇率照样选中
                    mInput2.setText("");
                    // Dismissing here as well keeps the dialog from staying open when input1 is
                    // empty.
                    dialog.dismiss();
                    return;
                }

                DecimalFormat df2 = new DecimalFormat("#0.00");
                mInput2.setText(df2.format(result));

                dialog.dismiss();
            }
        });
        // Same steps as row one, but with currencyicon3; rows three to eight follow the pattern,
        // each with the next icon.
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flv = mTwoText.getHint().toString();
                mImg2.setImageResource(R.drawable.currencyicon3);
                double result = 0;
                try {
                    result = Double.parseDouble(mInput1.getText().toString()) * Double.parseDouble(flv);
                } catch (NumberFormatException e) {
                    mInput2.setText("");
                    dialog.dismiss();
                    return;
                }

                DecimalFormat df2 = new DecimalFormat("#0.00");
                mInput2.setText(df2.format(result));
                dialog.dismiss();
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flv = mThreeText.getHint().toString();
                mImg2.setImageResource(R.drawable.currencyicon4);
                double result = 0;
                try {
                    result = Double.parseDouble(mInput1.getText().toString()) * Double.parseDouble(flv);
                } catch (NumberFormatException e) {
                    mInput2.setText("");
                    dialog.dismiss();
                    return;
                }

                DecimalFormat df2 = new DecimalFormat("#0.00");
                mInput2.setText(df2.format(result));
                dialog.dismiss();
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flv = mFourText.getHint().toString();
                mImg2.setImageResource(R.drawable.currencyicon5);
                double result = 0;
                try {
                    result = Double.parseDouble(mInput1.getText().toString()) * Double.parseDouble(flv);
                } catch (NumberFormatException e) {
                    mInput2.setText("");
                    dialog.dismiss();
                    return;
                }

                DecimalFormat df2 = new DecimalFormat("#0.00");
                mInput2.setText(df2.format(result));
                dialog.dismiss();
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flv = mFiveText.getHint().toString();
                mImg2.setImageResource(R.drawable.currencyicon6);
                double result = 0;
                try {
                    result = Double.parseDouble(mInput1.getText().toString()) * Double.parseDouble(flv);
                } catch (NumberFormatException e) {
                    mInput2.setText("");
                    dialog.dismiss();
                    return;
                }

                DecimalFormat df2 = new DecimalFormat("#0.00");
                mInput2.setText(df2.format(result));
                dialog.dismiss();
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flv = mSixText.getHint().toString();
                mImg2.setImageResource(R.drawable.currencyicon7);
                double result = 0;
                try {
                    result = Double.parseDouble(mInput1.getText().toString()) * Double.parseDouble(flv);
                } catch (NumberFormatException e) {
                    mInput2.setText("");
                    dialog.dismiss();
                    return;
                }

                DecimalFormat df2 = new DecimalFormat("#0.00");
                mInput2.setText(df2.format(result));
                dialog.dismiss();
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flv = mSevenText.getHint().toString();
                mImg2.setImageResource(R.drawable.currencyicon8);
                double result = 0;
                try {
                    result = Double.parseDouble(mInput1.getText().toString()) * Double.parseDouble(flv);
                } catch (NumberFormatException e) {
                    mInput2.setText("");
                    dialog.dismiss();
                    return;
                }

                DecimalFormat df2 = new DecimalFormat("#0.00");
                mInput2.setText(df2.format(result));
                dialog.dismiss();
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flv = mEightText.getHint().toString();
                mImg2.setImageResource(R.drawable.currencyicon9);
                double result = 0;
                try {
                    result = Double.parseDouble(mInput1.getText().toString()) * Double.parseDouble(flv);
                } catch (NumberFormatException e) {
                    mInput2.setText("");
                    dialog.dismiss();
                    return;
                }

                DecimalFormat df2 = new DecimalFormat("#0.00");
                mInput2.setText(df2.format(result));
                dialog.dismiss();
            }
        });

        // The dialog is shown only after all eight listeners are attached. A tap outside closes it
        // without changing flv.
        dialog.show();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_feilv_info;
    }

    /**
     * Nothing is loaded here, because the rate starts from flv's default and the time label is set
     * in initView.
     */
    @Override
    protected void initData() {

    }

}
