/*
 * Loads a page of news items over the network and shows them in a one-column list. initWidget sets
 * up the list and starts one request. The request is a POST with parameter p set to 1, and
 * JsonGenericsSerializator parses the reply into XinwenBean. On success the callback builds a new
 * adapter from the bean's data. On failure it shows a notice and logs the error. Tapping an item's
 * items_layout view opens NewsInfoActivity with that item's id as a string, using a scene
 * transition.
 */
package oil.wlb.tyb.activity.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.oil.library.base.BaseFragment;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.utils.ConmonUtil;
import com.oil.library.utils.GlideRoundTransform;

import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.home.info.NewsInfoActivity;
import oil.wlb.tyb.bean.XinwenBean;

import okhttp3.Call;

/**
 * 时事资讯
 */
public class ShishiZixunFragment extends BaseFragment {
    /**
     * One-column news list. It has no adapter until the first request succeeds.
     */
    private RecyclerView mList1;

    /**
     * fragment生成方式
     */
    public static ShishiZixunFragment newInstance(String xiangcekey) {
        ShishiZixunFragment fragment = new ShishiZixunFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getContentLayoutId() {
        // The fragment's own layout must contain fragment_home_list1, or the cast and the setup
        // below fail.
        return R.layout.fragment_shishizixun;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        /** 时事资讯*/
        mList1 = (RecyclerView) view.findViewById(R.id.fragment_home_list1);
        // A grid with one span acts as a plain vertical list.
        mList1.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList1.setItemAnimator(new DefaultItemAnimator());
        mList1.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // The list loads only once, when the view is built. No pull-to-refresh is wired here.
        requestZixunDate(1);
    }

    /**
     * 请求资讯列表
     */
    private void requestZixunDate(int type) {
        // When offline, this returns before any dialog is shown, so there is nothing to dismiss.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // The only call passes 1, so the progress dialog is shown. Both callbacks close it under
        // the same check.
        if (type == 1) {
            showProgress("查询中...");
        }
        // 实现网络请求并解析
        OkHttpUtils.post()
                .url("https://api.oilnews.example/Index/NnewsListA")
                .addParams("p", "1")
                .build().execute(new GenericsCallback<XinwenBean>
                (new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Uses the same type check as when the dialog was opened, so it is only dismissed
                // if it was shown.
                if (type == 1) {
                    dismisProgress();
                }
                // Failures are logged and told; the list keeps its previous adapter, or stays empty
                // on the first load.
                showToastC("暂无数据，请稍后重试");
                // Sends the exception text to logcat under the tag "zju".
                Log.e("zju", "onError: ====" + e );
            }

            @Override
            public void onResponse(final XinwenBean bean, int i) {
                if (type == 1) {
                    dismisProgress();
                }
                // Builds the list from the parsed bean. Each response replaces any earlier
                // adapter.
                setZixunAdapter(bean);

            }
        });

    }

    /**
     * 资讯列表Adapter
     */
    private void setZixunAdapter(XinwenBean bean) {
        // The adapter is backed directly by the list from bean.getData().
        final HomeAdapter homeAdapter = new HomeAdapter(R.layout.activity_shouye_xinwen_items, bean.getData());
        /** 显示动画*/
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                // Each item pulses to 110% on both axes and back as it first appears.
                return new Animator[]{ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f, 1.0f), ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.0f)};
            }
        });
        /** 设置适配器*/
        mList1.setAdapter(homeAdapter);
        /** 条目点击事件*/
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // The id is made a string by concatenation, so a tid of 42 is sent as "42". The
                // scene-transition bundle is built from the host activity.
                startActivity(new Intent(mContext, NewsInfoActivity.class).putExtra("id",""+homeAdapter.getData().get(position).getTid()), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());

            }
        });
    }

    /**
     * 资讯列表条目
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<XinwenBean.DataBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List<XinwenBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, XinwenBean.DataBean item) {
            // Registers items_layout, so taps on it reach the item-child listener in
            // setZixunAdapter.
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.content, item.getDesc());
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.time, item.getPost_date());
            // skipMemoryCache(false) keeps the memory cache on, and DiskCacheStrategy.ALL caches
            // on disk as well. GlideRoundTransform rounds the corners with a value of 5. cpic is
            // shown while the image loads and again if it fails.
            Glide.with(mContext).load(item.getThumb())
                    .skipMemoryCache(false)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.cpic)
                    .error(R.drawable.cpic).into((ImageView) helper.convertView.findViewById(R.id.img));

        }

        /**
         * Adds nothing to BaseViewHolder. It exists so the adapter's generic type can name it.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
