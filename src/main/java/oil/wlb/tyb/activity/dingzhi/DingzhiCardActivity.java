/*
 * Shows the card-customization screen from activity_dingzhi_card, and a tap on the lingqu image
 * opens OilCardActivity; initData does nothing.
 */
package oil.wlb.tyb.activity.dingzhi;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.oil.library.base.BaseActivity;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.oilcard.OilCardActivity;

/**
 * 卡片定制
 */
public class DingzhiCardActivity extends BaseActivity {

    private ImageView mLingqu;

    @Override
    protected void initView() {
        super.initView();
        setTitle("卡片定制");

        mLingqu = (ImageView) findViewById(R.id.lingqu);
        // This is the only interaction on the screen, and each tap starts a new OilCardActivity
        // while this one stays open.
        mLingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, OilCardActivity.class));
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_dingzhi_card;
    }

    @Override
    protected void initData() {

    }

}
