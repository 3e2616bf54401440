/*
 * Builds the whole screen in initView. The asset JSON is parsed into LimitCity objects with
 * fastjson and shown in a four-column grid, and a tap is handled by a child-click listener on the
 * adapter. initData stays empty.
 */
package oil.wlb.tyb.activity.CitySelect;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oil.library.base.BaseActivity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.LimitCity;
import oil.wlb.tyb.utils.CommonUtils;

/**
 * City picker over the asset limitCity.json. A pick stores the city's name as "city" and its
 * province as "province" and closes; callers start it without awaiting a result.
 */
public class CityPickerActivity extends BaseActivity {

    private RecyclerView mList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_city_picker;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择城市");
        mList = (RecyclerView) findViewById(R.id.city_picker_list);
        mList.setLayoutManager(new GridLayoutManager(mContext, 4));
        mList.setItemAnimator(new DefaultItemAnimator());
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The file is read and parsed on the main thread as the screen opens, and the parsed list
        // goes straight to the adapter.
        List<LimitCity> cities = JSON.parseArray(CommonUtils.readTextFromAssets(mContext, "limitCity.json"), LimitCity.class);
        final CityAdapter adapter = new CityAdapter(R.layout.activity_city_items, cities);
        mList.setAdapter(adapter);
        // Only child views registered in convert fire this listener, so a tap counts only on
        // items_layout.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // The city is taken from the adapter's current data at the clicked position.
                LimitCity city = adapter.getData().get(position);
                Hawk.put("city", city.getCityname());
                Hawk.put("province", city.getProvince());
                // No result is set; other screens read the choice from Hawk.
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private class CityAdapter extends BaseItemDraggableAdapter<LimitCity, CityAdapter.MyHoudle> {

        public CityAdapter(int layoutResId, @Nullable List<LimitCity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, LimitCity item) {
            // Registers items_layout for the child-click listener and shows only the city name;
            // the province is used only once a city is picked.
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.name, item.getCityname());
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View itemView) {
                super(itemView);
            }
        }
    }
}
