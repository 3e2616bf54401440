/*
 * Eight cards act as a menu: initView makes this activity the click listener of each card, and
 * onClick picks the target screen by view id and starts it. Card eight also passes the stored
 * city, which the price screen uses in its header.
 */
package oil.wlb.tyb.activity.news;

import android.content.Intent;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.oil.library.base.BaseActivity;

import com.orhanobut.hawk.Hawk;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.feilv.FeilvInfoActivity;
import oil.wlb.tyb.activity.oilprice.OilPriceInfoActivity;
import oil.wlb.tyb.activity.qhnc.QhncListActivity;
import oil.wlb.tyb.activity.qhrm.QhrmActivity;
import oil.wlb.tyb.activity.reping.RepingListActivity;
import oil.wlb.tyb.activity.shequ.ShequListActivity;
import oil.wlb.tyb.activity.zhibo.ZhiboListActivity;
import oil.wlb.tyb.activity.zixun.ZixunListActivity;

public class NewsActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Only card four is kept as a field; the other cards are looked up by id just to attach the
   * listener.
   */
  private CardView mFour;

  @Override protected int getContentLayoutId() {
    return R.layout.activity_news;
  }

  @Override protected void initView() {
    // Each card opens its screen; four opens ZixunListActivity.
    super.initView();
    setTitle("消息");
    mFour = (CardView) findViewById(R.id.four);
    mFour.setOnClickListener(this);
    // Together with card four above, this covers all eight ids handled in onClick, so every card
    // shares this activity as its listener.
    for (int id : new int[]{R.id.one, R.id.two, R.id.three, R.id.five, R.id.six, R.id.seven, R.id.eight}) {
      findViewById(id).setOnClickListener(this);
    }
  }

  @Override protected void initData() {

  }

  @Override public void onClick(View view) {
    // A view id not listed here matches no case and does nothing.
    switch (view.getId()) {
      case R.id.one:
        startActivity(new Intent(mContext, ZhiboListActivity.class));
        break;
      case R.id.two:
        startActivity(new Intent(mContext, ShequListActivity.class));
        break;
      case R.id.three:
        startActivity(new Intent(mContext, QhncListActivity.class));
        break;
      case R.id.four:
        startActivity(new Intent(mContext, ZixunListActivity.class));
        break;
      case R.id.five:
        startActivity(new Intent(mContext, QhrmActivity.class));
        break;
      case R.id.six:
        startActivity(new Intent(mContext, RepingListActivity.class));
        break;
      case R.id.seven:
        startActivity(new Intent(mContext, FeilvInfoActivity.class));
        break;
      case R.id.eight:
        // Hawk returns the stored "city" value, or "北京" when none is stored; OilPriceInfoActivity
        // reads this extra in its initView.
        startActivity(new Intent(mContext, OilPriceInfoActivity.class).putExtra("city", Hawk.get("city", "北京")));
        break;
    }
  }
}
