/*
 * Shows the stored plate, engine and frame numbers, then runs one violation query built from the
 * same four Hawk values. The query is skipped when no plate is saved or there is no network. The
 * reply ends in an error reason, a no-record line, or a count plus one list row per record through
 * WzAdapter. Every one of these outcomes is written to mState, which makes it the single place a
 * result or failure is reported.
 */
package oil.wlb.tyb.activity.wzcx;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oil.library.base.BaseActivity;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.utils.ConmonUtil;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import oil.wlb.tyb.R;

import okhttp3.Call;

/**
 * Violation query for the car saved in MyCarActivity (Hawk carCity, carPZ, carFD, carCJ). The
 * records are listed; no record or a refused query shows a line saying so.
 */
public class WzcxInfoActivity extends BaseActivity {

    /**
     * Holds only the latest message, since each branch overwrites it.
     */
    private TextView mState;
    private RecyclerView mList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wzcx_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("违章查询");
        ((TextView) findViewById(R.id.wzcx_plate)).setText(Hawk.get("carCity", "") + Hawk.get("carPZ", ""));
        ((TextView) findViewById(R.id.wzcx_engine)).setText("发动机号：" + Hawk.get("carFD", ""));
        ((TextView) findViewById(R.id.wzcx_frame)).setText("车架号：" + Hawk.get("carCJ", ""));
        mState = (TextView) findViewById(R.id.wzcx_state);
        mList = (RecyclerView) findViewById(R.id.wzcx_list);
        // A grid of one column lays the rows out as a plain vertical list.
        mList.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList.setItemAnimator(new DefaultItemAnimator());
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Runs after mState and mList are bound, since search writes to both.
        search();
    }

    @Override
    protected void initData() {

    }

    private void search() {
        // Only a missing plate stops the query; the other three values are sent even when empty.
        if (TextUtils.isEmpty(Hawk.get("carPZ", ""))) {
            mState.setText("请完善车辆信息");
            return;
        }
        if (!ConmonUtil.isConnected(mContext)) {
            mState.setText("网络无链接,请稍后在试");
            return;
        }
        // Both reply paths below call dismisProgress first, so the dialog closes on error and on
        // response alike.
        showProgress("查询中...");
        // The four stored values go into the query as city, hphm, engineno and classno.
        OkHttpUtils.get()
                .url("http://v.juhe.cn/wz/query?" +
                        "key=YOUR_JUHE_API_KEY" +
                        "&city=" + Hawk.get("carCity", "") +
                        "&hphm=" + Hawk.get("carPZ", "") +
                        "&engineno=" + Hawk.get("carFD", "") +
                        "&classno=" + Hawk.get("carCJ", ""))
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismisProgress();
                        mState.setText("查询失败,请稍后在试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismisProgress();
                        JSONObject json = JSON.parseObject(response);
                        // error_code 0 is success; a missing error_code also reads as 0 with
                        // getIntValue, which is why result is checked for null below.
                        if (json == null || json.getIntValue("error_code") != 0) {
                            mState.setText(json == null ? "查询失败" : json.getString("reason"));
                            return;
                        }
                        JSONObject result = json.getJSONObject("result");
                        // A missing result or a missing lists is handled the same way as an empty
                        // list.
                        JSONArray lists = result == null ? null : result.getJSONArray("lists");
                        if (lists == null || lists.isEmpty()) {
                            mState.setText("暂无违章记录");
                            return;
                        }
                        mState.setText("共" + lists.size() + "条违章记录");
                        // Records become a list of JSONObject so each row can read its fields by
                        // name in convert.
                        mList.setAdapter(new WzAdapter(R.layout.activity_wzcx_info_items, lists.toJavaList(JSONObject.class)));
                    }
                });
    }

    /**
     * Each row takes one record object, and getString gives null for any field the record lacks.
     */
    private class WzAdapter extends BaseItemDraggableAdapter<JSONObject, WzAdapter.MyHoudle> {

        public WzAdapter(int layoutResId, @Nullable List<JSONObject> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, JSONObject item) {
            helper.setText(R.id.wzcx_date, item.getString("date"));
            helper.setText(R.id.wzcx_area, item.getString("area"));
            helper.setText(R.id.wzcx_act, item.getString("act"));
            // Only fen and money get a label and a unit added here; date, area and act are shown
            // as sent.
            helper.setText(R.id.wzcx_fen, "扣分：" + item.getString("fen"));
            helper.setText(R.id.wzcx_money, "罚款：" + item.getString("money") + "元");
        }

        /**
         * Holder type named as the adapter's second type argument; it adds nothing to
         * BaseViewHolder.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View itemView) {
                super(itemView);
            }
        }
    }
}
