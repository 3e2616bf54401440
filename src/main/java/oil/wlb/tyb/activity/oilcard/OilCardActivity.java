/*
 * Collects a name, phone, address and card type for a fuel card request. initView binds the fields
 * and records the chosen radio button in cardType. onClick checks the form and, when it passes,
 * shows a progress dialog; a main-thread task hides it 1500 ms later and then shows a success
 * toast.
 */
package oil.wlb.tyb.activity.oilcard;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.oil.library.base.BaseActivity;

import oil.wlb.tyb.R;

public class OilCardActivity extends BaseActivity implements View.OnClickListener {
  private EditText mName;
  private EditText mPhone;
  private EditText mAddress;
  private RadioButton mZsy;
  private RadioButton mZsh;
  private RadioGroup mCheckgroup;
  private Button mSubmit;
  /**
   * Stays empty until a radio button is checked; empty means no type has been chosen and blocks
   * submission.
   */
  private String cardType="";

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_oil_card;
  }

  @Override
  protected void initView() {
    super.initView();
    setTitle("油卡领取");
    mName = (EditText) findViewById(R.id.name);
    mPhone = (EditText) findViewById(R.id.phone);
    mAddress = (EditText) findViewById(R.id.address);

    mZsy = (RadioButton) findViewById(R.id.zsy);
    mZsh = (RadioButton) findViewById(R.id.zsh);
    mCheckgroup = (RadioGroup) findViewById(R.id.checkgroup);
    mSubmit = (Button) findViewById(R.id.submit);

    mSubmit.setOnClickListener(this);

    // Maps the checked id to its card type label; any other id leaves cardType unchanged.
    mCheckgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.zsh) {
          cardType="中石化";
        }else if (checkedId == R.id.zsy){
          cardType="中石油";
        }
      }
    });
  }



  @Override
  protected void initData() {

  }

  @Override
  public void onClick(View v) {
    // Checks run in the order name, phone, address, type, and the first empty one shows its toast
    // and stops; isEmpty only tests length, so a field of spaces passes.
    if (v.getId()==R.id.submit){
      if (TextUtils.isEmpty(mName.getText().toString())){
        showToastC("请填写姓名");
        return;
      }
      if (TextUtils.isEmpty(mPhone.getText().toString())){
        showToastC("请填写收货手机号码");
        return;
      }
      if (TextUtils.isEmpty(mAddress.getText().toString())){
        showToastC("请填写收货地址");
        return;
      }
      if (TextUtils.isEmpty(cardType)){
        showToastC("请选择卡片类型");
        return;
      }
      showProgress("提交中....");
      // Posting to the main looper runs the task on the UI thread, where dismissing the dialog and
      // showing a toast are allowed.
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          dismisProgress();
          showToastC("领取成功，我们会尽快为您发货~");
        }
      },1500);
    }
  }
}
