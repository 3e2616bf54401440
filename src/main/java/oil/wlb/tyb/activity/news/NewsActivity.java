package oil.wlb.tyb.activity.news;

import android.content.Intent;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.oil.library.base.BaseActivity;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.zixun.ZixunListActivity;

public class NewsActivity extends BaseActivity implements View.OnClickListener {
  private CardView mFour;

  @Override protected int getContentLayoutId() {
    return R.layout.activity_news;
  }

  @Override protected void initView() {
    // Only the card with id four is registered, and a click on it opens ZixunListActivity; other
    // ids fall through with no action.
    super.initView();
    setTitle("消息");
    mFour = (CardView) findViewById(R.id.four);
    mFour.setOnClickListener(this);
  }

  @Override protected void initData() {

  }

  @Override public void onClick(View view) {
    if (view.getId() == R.id.four) {
      startActivity(new Intent(mContext, ZixunListActivity.class));
    }
  }
}
