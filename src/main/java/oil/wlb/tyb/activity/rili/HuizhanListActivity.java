/*
 * Lists exhibitions read directly from the exhibition table of the database opened by
 * SQLdm.openDatabase, in a random order, and opens ZhanhuiInfoActivity for a tapped row. initView
 * sets the title, the list and pull-to-refresh, then calls requestDate, which the refresh listener
 * also calls. requestDate maps each row to a ZhanhuiList on the calling thread and shuffles the
 * result. It then posts a one-second delayed task to the main looper that dismisses the progress
 * dialog, stops the refresh and hands the list to setAdapter.
 */
package oil.wlb.tyb.activity.rili;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oil.library.base.BaseActivity;
import com.oil.library.utils.ConmonUtil;
import com.oil.library.utils.GlideRoundTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.home.info.ZhanhuiInfoActivity;
import oil.wlb.tyb.bean.ZhanhuiList;
import oil.wlb.tyb.utils.CommonUtils;
import oil.wlb.tyb.utils.SQLdm;

public class HuizhanListActivity extends BaseActivity {

    private RecyclerView mList;
    private HomeAdapter homeAdapter;
    private SmartRefreshLayout mRefreshLayout;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_huizhan_list;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("石油会展");
        CommonUtils.handleSSLHandshake();
        mList = findViewById(R.id.list);
        // The layout manager is set once here; each refresh only swaps the adapter.
        mList.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList.setItemAnimator(new DefaultItemAnimator());
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Tints the refresh header red.
        mRefreshLayout.setPrimaryColors(Color.parseColor("#ff0000"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setHeaderHeight(80);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestDate(1);
            }
        });
        requestDate(1);
    }

    @Override
    protected void initData() {

    }

    private void requestDate(final int type) {
        // When offline, no query runs and the current list stays as it is.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            mRefreshLayout.finishRefresh();
            return;
        }

        // The dialog is shown only for type 1, but the delayed task below dismisses it for any
        // type.
        if (type == 1) {
            showProgress("查询中...");
        }

        List<ZhanhuiList> list = new ArrayList<>();

        SQLiteDatabase database = new SQLdm().openDatabase(getApplicationContext());
        // Takes every row and column of the table; no ordering is requested because the list is
        // shuffled afterwards.
        Cursor cursor = database.rawQuery("select * from exhibition ", null);
        while (cursor.moveToNext()) {
            ZhanhuiList zhanhuiList = new ZhanhuiList();
            // getColumnIndex returns -1 for a missing column, so each name read here must exist in
            // the exhibition table.
            zhanhuiList.setId(cursor.getInt(cursor.getColumnIndex("id")));
            zhanhuiList.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            zhanhuiList.setTime(cursor.getString(cursor.getColumnIndex("time")));
            zhanhuiList.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            zhanhuiList.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            zhanhuiList.setCover(cursor.getString(cursor.getColumnIndex("cover")));
            zhanhuiList.setCity(cursor.getString(cursor.getColumnIndex("city")));
            zhanhuiList.setName(cursor.getString(cursor.getColumnIndex("name")));
            zhanhuiList.setSponsor(cursor.getString(cursor.getColumnIndex("sponsor")));
            zhanhuiList.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            list.add(zhanhuiList);
        }

        // Closed once all rows have been copied into ZhanhuiList objects, which no longer depend
        // on the cursor.
        cursor.close();
        // Each refresh reshuffles, for example rows read as A, B, C may be shown as B, C, A.
        Collections.shuffle(list);

        // The list only appears after the fixed one-second delay, so the progress dialog and
        // refresh header stay visible at least that long; the Runnable captures list, which is
        // never reassigned.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismisProgress();
                mRefreshLayout.finishRefresh();
                setAdapter(list);
            }
        }, 1000);
    }


    /**
     * Every call installs a new adapter, so a refresh replaces the previous rows instead of adding
     * to them.
     */
    private void setAdapter(List<ZhanhuiList> list) {
        homeAdapter = new HomeAdapter(R.layout.activity_huizhan_items, list);
        homeAdapter.openLoadAnimation();
        mList.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the shuffled list held by the adapter, so the bean passed on
                // matches the tapped row; putExtra accepts it only if ZhanhuiList is Serializable
                // or Parcelable.
                startActivity(new Intent(mContext, ZhanhuiInfoActivity.class).putExtra("bean", homeAdapter.getData().get(position)));
            }
        });
    }

    /**
     * Binds each exhibition's title, time and cover image into the activity_huizhan_items row
     * layout.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<ZhanhuiList, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, ZhanhuiList item) {
            // Makes items_layout the clickable child that triggers onItemChildClick in setAdapter;
            // without it, tapping a row opens nothing.
            helper.addOnClickListener(R.id.items_layout);

            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.time, item.getTime());
            // Loads the cover into the row's img view with center-crop, no fade-in, memory and
            // disk caching, and GlideRoundTransform; the cpic drawable shows while loading and
            // when loading fails.
            Glide.with(mContext)
                    .load(item.getCover())
                    .skipMemoryCache(false)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.cpic)
                    .error(R.drawable.cpic)
                    .into((ImageView) helper.convertView.findViewById(R.id.img));


        }

        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);
            }
        }

    }
}
