/*
 * Loads one page of search results for the category when the screen opens. initView reads the
 * extra, sets up the two-column grid and calls requestDate, which checks the network, shows the
 * progress dialog and sends a GET through OkHttpUtils. HomeAdapter binds the TuijianBean reply,
 * and each cell shows a title, a price, a struck-through line and a rounded image.
 */
package oil.wlb.tyb.activity.baoyang;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.utils.ConmonUtil;
import com.oil.library.utils.GlideRoundTransform;

import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.chep.ProductInfoActivity;
import oil.wlb.tyb.bean.TuijianBean;

import okhttp3.Call;

/**
 * Product grid for one shop category: the "title" extra is both the screen title and the search
 * word. A tap opens the product page as the shop does.
 */
public class BaoyangListActivity extends BaseActivity {

    private RecyclerView mList;
    private String mCategory;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_baoyang_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mCategory = getIntent().getStringExtra("title");
        // Without the extra, both the title and the search word fall back to a fixed category.
        if (mCategory == null) mCategory = "汽车用品";
        setTitle(mCategory);
        mList = (RecyclerView) findViewById(R.id.baoyang_list);
        mList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mList.setItemAnimator(new DefaultItemAnimator());
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        requestDate();
    }

    @Override
    protected void initData() {

    }

    private void requestDate() {
        // When offline, only a toast is shown and no request is sent, so the grid stays empty.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        showProgress("查询中...");
        // Asks for page 1 with 20 items, sorted newest first. The category is appended to q as it
        // stands, and OkHttp's URL parsing percent-encodes it.
        OkHttpUtils.get().url("https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page=1&page_size=20&sort=new&q=" + mCategory)
                .build().execute(new GenericsCallback<TuijianBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismisProgress();
                showToastC("暂无数据，请稍后重试");
            }

            @Override
            public void onResponse(TuijianBean response, int id) {
                dismisProgress();
                // Each reply builds a new adapter and listener instead of updating the old ones.
                final HomeAdapter adapter = new HomeAdapter(R.layout.fragment_home_remen_items, response.getContent());
                adapter.openLoadAnimation();
                mList.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                        // Opens the product by the tapped item's tao_id, with an empty type.
                        startActivity(new Intent(mContext, ProductInfoActivity.class).putExtra("tao_id", adapter.getData().get(position).getTao_id()).putExtra("type", ""));
                    }
                });
            }
        });
    }

    private class HomeAdapter extends BaseItemDraggableAdapter<TuijianBean.ContentBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List<TuijianBean.ContentBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, TuijianBean.ContentBean item) {
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.fg_home_items_name, item.getTitle());
            helper.setText(R.id.fg_home_items_price, "¥ " + item.getQuanhou_jiage());
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so this
            // line is drawn struck out.
            helper.yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The struck line is labelled as the original price and shows getSize.
            helper.yuanjia.setText("原价：" + item.getSize());
            // The image gets 5 dp rounded corners and is cached on disk in all forms, with the
            // same drawable used as placeholder and error image.
            Glide.with(mContext)
                    .load(item.getPict_url())
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.cpic)
                    .error(R.drawable.cpic)
                    .into((ImageView) helper.convertView.findViewById(R.id.fg_home_items_img));
        }

        class MyHoudle extends BaseViewHolder {
            TextView yuanjia;

            public MyHoudle(View view) {
                super(view);
                yuanjia = (TextView) view.findViewById(R.id.fg_home_items_yuanjia);
            }
        }
    }
}
