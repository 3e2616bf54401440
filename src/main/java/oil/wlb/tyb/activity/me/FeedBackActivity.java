/*
 * Collects free-text feedback, with a live character counter beside the box; on submit it rejects
 * empty input, calls showProgress, and two seconds later reports success and closes the screen.
 * The text watcher and the submit handler both read the same EditText, and the activity holds no
 * other state.
 */
package oil.wlb.tyb.activity.me;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oil.library.base.BaseActivity;

import oil.wlb.tyb.R;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {


    private EditText mActivityFeedbackEdit;
    private TextView mActivityFeedbackNumber;
    private LinearLayout mActivityFeedbackNumberLayout;
    private Button mActivityFeedbackSumbit;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("意见反馈");
        mActivityFeedbackEdit = (EditText) findViewById(R.id.activity_feedback_edit);
        mActivityFeedbackNumber = (TextView) findViewById(R.id.activity_feedback_number);
        mActivityFeedbackNumberLayout = (LinearLayout) findViewById(R.id.activity_feedback_number_layout);
        mActivityFeedbackSumbit = (Button) findViewById(R.id.activity_feedback_sumbit);
        mActivityFeedbackSumbit.setOnClickListener(this);
        mActivityFeedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, deletions included, so the counter always shows the
                // current length; typing 37 characters shows "37/100".
                mActivityFeedbackNumber.setText(editable.length()+"/100");
                // The toast fires at 100 or more characters but does not trim the text, so each
                // further edit past that length shows it again.
                if(editable.length()>=100){
                    showToastC("已达到最大输入字符！");
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_feedback_sumbit:
                // Only an empty string is rejected; a box holding just spaces passes this check.
                if (TextUtils.isEmpty(mActivityFeedbackEdit.getText().toString())) {
                    showToastC("请输入您的意见或者建议！");
                    return;
                }
                showProgress("提交中...");
                // The runnable is posted to the main looper, so dismisProgress, the toast and
                // finish all run on the UI thread 2000 ms after the tap.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        showToastC("反馈成功！");
                        finish();
                    }
                },2000);
                break;

        }
    }
}
