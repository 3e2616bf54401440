/*
 * Shows one community post, chosen by the "id" intent extra, together with up to three randomly
 * picked posts from the whole feed, and lets the user post a comment on it. initView reads the id
 * into Pid, binds the views and then starts two independent requests. requstData loads the post's
 * detail into the header views, and requestShequDate loads the feed, shuffles it and hands the
 * first three to HomeAdapter. Tapping a recommended item opens a new instance of this same
 * activity for that item. Sending a comment posts it under the same Pid and, on success, clears
 * the input and reloads the detail.
 */
package oil.wlb.tyb.activity.shequ;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.oil.library.base.BaseActivity;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.utils.ConmonUtil;
import com.oil.library.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.ShequBean;
import oil.wlb.tyb.bean.ShequInfo;

import okhttp3.Call;

public class ShequInfoActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mList1;
    private TextView mTitle;
    private TextView mSeenum;
    private TextView mTime;
    private TextView mContent;
    private ImageView mNodata;
    private EditText mPinglunEdt;
    private Button mFabu;
    private RelativeLayout mBottom;
    private RelativeLayout mLayout;
    /**
     * Id of the displayed post, sent as m_id by both the detail request and the comment request;
     * it must be set in initView before either request is built.
     */
    private String Pid = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shequ_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("社区详情");

        // If the extra is missing, getStringExtra returns null, so Pid holds null instead of the
        // empty default.
        Pid = getIntent().getStringExtra("id");

        mTitle = (TextView) findViewById(R.id.title);
        mTime = (TextView) findViewById(R.id.time);
        mSeenum = (TextView) findViewById(R.id.seenum);
        mContent = (TextView) findViewById(R.id.content);


        mList1 = (RecyclerView) findViewById(R.id.list1);
        mList1.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList1.setItemAnimator(new DefaultItemAnimator());
        mList1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With nested scrolling off, the short list does not consume scroll gestures itself and
        // moves with its scrolling parent instead.
        mList1.setNestedScrollingEnabled(false);
        mNodata = (ImageView) findViewById(R.id.nodata);

        mPinglunEdt = (EditText) findViewById(R.id.pinglunEdt);
        mFabu = (Button) findViewById(R.id.fabu);
        mFabu.setOnClickListener(this);
        mBottom = (RelativeLayout) findViewById(R.id.bottom);
        mLayout = (RelativeLayout) findViewById(R.id.layout);

        // Both requests run at once and their callbacks may arrive in either order, because
        // neither uses the other's result.
        requstData(1);
        requestShequDate(1);


    }

    /**
     * type 1 shows and later dismisses a progress dialog; any other value loads silently. When
     * offline it only shows a toast and sends no request.
     */
    private void requestShequDate(int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }
        String url = "https://app.backend.example/api2/live_index_all.php?act=msg_all3";
        OkHttpUtils.get().url(url)
                .build().execute(new GenericsCallback<ShequBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the list is never given an adapter, so no recommendations appear.
                if (type == 1) {
                    dismisProgress();
                }


            }

            @Override
            public void onResponse(ShequBean shequInfo, int id) {
                if (type == 1) {
                    dismisProgress();
                }

                // Examples: a feed of 10 entries yields 3, a feed of 2 yields both, and an empty
                // feed yields an empty list.
                List<ShequBean.DataListBean> list3 = new ArrayList<>();
                // Shuffling first makes the first three entries (or fewer, as many as there are) a
                // random pick from the feed.
                Collections.shuffle(shequInfo.getData_list());
                if (shequInfo.getData_list().size() > 0) {
                    for (int k = 0; k < Math.min(3, shequInfo.getData_list().size()); k++) {
                        list3.add(shequInfo.getData_list().get(k));
                    }
                }
                setShequAdapter(list3);

            }
        });
    }

    /**
     * Each call builds a new adapter and replaces whatever the list showed before.
     */
    private void setShequAdapter(List<ShequBean.DataListBean> list2) {
        final HomeAdapter homeAdapter = new HomeAdapter(R.layout.activity_shouye_shequ_items, list2);

        // Each item pulses once as it loads, scaling from 1 to 1.1 and back to 1 on both axes.
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)};
            }
        });

        mList1.setAdapter(homeAdapter);


        //set Item单击事件监听
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(mContext, ShequInfoActivity.class).putExtra("id", homeAdapter.getData().get(position).getMsg().getId() + ""));
            }
        });
    }


    /**
     * Posts act=msg_detail with m_id=Pid. The type flag controls the progress dialog the same way
     * as in requestShequDate.
     */
    private void requstData(int type) {
        //网络请求
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }
        String url = "https://app.backend.example/api2/live_msg.php";
        OkHttpUtils.post().url(url)
                .addParams("act", "msg_detail")
                .addParams("m_id", Pid)
                .build().execute(new GenericsCallback<ShequInfo>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (type == 1) {
                    dismisProgress();
                }
                showToastC("暂无数据，请稍后重试");
            }

            @Override
            public void onResponse(ShequInfo shequInfo, int id) {
                if (type == 1) {
                    dismisProgress();
                }
                // The layout is made visible only after a successful response, so on error it
                // keeps the visibility the layout file gives it.
                mLayout.setVisibility(View.VISIBLE);
                mTitle.setText(shequInfo.getLive_msg().getContent());
                mContent.setText(shequInfo.getLive_msg().getContent());
                mTime.setText(shequInfo.getLive_msg().getRec_time_desc());
                mSeenum.setText(shequInfo.getLive_msg().getView_num());

            }
        });
    }

    /**
     * Only the fabu button is handled here. The comment text is checked for emptiness before
     * anything is sent.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fabu) {
            // Trimming first means that input made only of spaces counts as empty and is rejected
            // with a toast.
            String content = mPinglunEdt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToastC("请输入评论内容");
                return;
            }
            OkHttpUtils.post().url("https://app.backend.example/api2/live_msg.php")
                    .addParams("act", "msg_comment")
                    .addParams("m_id", Pid)
                    .addParams("content", content)
                    .build().execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToastC("评论失败，请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    // On success the input is cleared and the detail is fetched again with a
                    // progress dialog, so the header shows the refreshed values.
                    mPinglunEdt.setText("");
                    requstData(1);
                }
            });
        }
    }


    /**
     * Binds feed entries to rows: live title, message text, time, and the view, comment and
     * support counts. It also shows up to two tag labels and loads a cover image.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<ShequBean.DataListBean, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId, List<ShequBean.DataListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, ShequBean.DataListBean item) {
            //点击事件添加

            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.name, item.getLive().getTitle());
            helper.setText(R.id.title, item.getMsg().getContent());
            helper.setText(R.id.time, item.getMsg().getRec_time_desc());
            helper.setText(R.id.guankan, item.getMsg().getView_num() + "");
            helper.setText(R.id.pinglun, item.getMsg().getComment_num() + "");
            helper.setText(R.id.like, item.getMsg().getSupport_num() + "");

            // setGone(id, true) makes a view visible and false hides it. With 3 tags only the
            // first two are shown, with 1 tag the second label is hidden, and with none both
            // labels are hidden.
            if (item.getLive().getTag_list().size() > 1) {
                helper.setGone(R.id.lable1, true);
                helper.setGone(R.id.lable2, true);
                helper.setText(R.id.lable1, item.getLive().getTag_list().get(0).getLabel());
                helper.setText(R.id.lable2, item.getLive().getTag_list().get(1).getLabel());

            } else if (item.getLive().getTag_list().size() == 1) {
                helper.setGone(R.id.lable1, true);
                helper.setGone(R.id.lable2, false);
                helper.setText(R.id.lable1, item.getLive().getTag_list().get(0).getLabel());

            } else {
                helper.setGone(R.id.lable2, false);
                helper.setGone(R.id.lable1, false);
            }

            // Loads the live image center-cropped with GlideRoundTransform(radius argument 5).
            // cpic is shown while it loads and if it fails, and every cache is kept.
            Glide.with(mContext).load(item.getLive().getImage())
                    .skipMemoryCache(false).centerCrop().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(mContext, 5)).placeholder(R.drawable.cpic).error(R.drawable.cpic)
                    .into((ImageView) helper.convertView.findViewById(R.id.headimg));


        }


        /**
         * Holder type named in the adapter's generics; it adds nothing beyond BaseViewHolder.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }

    }
}
