/*
 * Shows the whole community feed in a pull-to-refresh list and opens ShequInfoActivity for the
 * post whose row is tapped. requestDate fetches the feed on start, on pull-down and whenever a
 * MessageEvent with fragment flag 0 arrives over EventBus. Each successful fetch builds a fresh
 * HomeAdapter. The publish button checks a stored login marker and either sends the user to
 * LoginActivity or opens FliterFragmentSingleDialog. The activity registers with EventBus in
 * onStart and unregisters in onDestroy.
 */
package oil.wlb.tyb.activity.shequ;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.oil.library.base.BaseActivity;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.utils.ConmonUtil;
import com.oil.library.utils.GlideRoundTransform;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.activity.login.LoginActivity;
import oil.wlb.tyb.bean.MessageEvent;
import oil.wlb.tyb.bean.ShequBean;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShequListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mList;
    private  SmartRefreshLayout mRefreshLayout;
    private  ImageView mFabu;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shequ_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("社区中心");

        mList = (RecyclerView) findViewById(R.id.list);
        mList.setLayoutManager(new GridLayoutManager(mContext,1));
        mList.setItemAnimator(new DefaultItemAnimator());
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        mFabu = (ImageView) findViewById(R.id.fabu);

        mFabu.setOnClickListener(this);

        // Tints the refresh header with one color and uses ClassicsHeader at height 80.
        mRefreshLayout.setPrimaryColors(Color.parseColor("#ff0000"));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mRefreshLayout.setHeaderHeight(80);
        // Pulling down reruns the request with type 1, so a progress dialog also shows on top of
        // the refresh header.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestDate(1);
            }
        });
        requestDate(1);



    }
    /**
     * Every exit ends the refresh animation, whether offline, on error or on success. Without this
     * the pull-down header would keep spinning.
     */
    private void requestDate(int type) {
        if(!ConmonUtil.isConnected(mContext)){
            showToastC("网络无链接,请稍后在试");
            mRefreshLayout.finishRefresh();
            return;
        }
        if(type == 1) {
            showProgress("查询中...");
        }
        String url = "https://app.backend.example/api2/live_index_all.php?act=msg_all3";
        OkHttpUtils.get().url(url)
                .build().execute(new GenericsCallback<ShequBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e,  int id) {
                if(type == 1) {
                    dismisProgress();
                }

                // On failure the list keeps its previous adapter and data.
                mRefreshLayout.finishRefresh();
            }
            @Override
            public void onResponse(ShequBean shequInfo,int id) {
                if(type == 1) {
                    dismisProgress();
                }

                mRefreshLayout.finishRefresh();
                // Unlike the detail screen, the whole feed is shown in server order, neither
                // shuffled nor trimmed.
                setAdapter(shequInfo);
            }
        });
    }

    /**
     * Kept as a field because the click listener reads item data through it. Each setAdapter call
     * points it at the adapter just attached.
     */
    private HomeAdapter homeAdapter;
    private void setAdapter(ShequBean shequBean) {
        homeAdapter = new HomeAdapter(R.layout.activity_shequ_items,shequBean.getData_list());
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)};

            }
        });

        mList.setAdapter(homeAdapter);
        //set Item单击事件监听
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The message id is passed as a String extra, which ShequInfoActivity stores as
                // Pid.
                startActivity(new Intent(mContext,ShequInfoActivity.class).putExtra("id",homeAdapter.getData().get(position).getMsg().getId()+""));

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.fabu){
           // An absent or empty already_login value counts as not logged in, because Hawk returns
           // the "" default when the key is missing.
           if (TextUtils.isEmpty(Hawk.get("already_login", ""))) {
               showToastC("请先登录~");
               startActivity(new Intent(mContext,LoginActivity.class));

           }else {
                FliterFragmentSingleDialog.newInstance().show(getSupportFragmentManager(), "dialog");
            }
        }

    }
    /**
     * onStart runs every time the activity returns to the foreground. The isRegistered check stops
     * EventBus from rejecting a second registration.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering only here means events are still delivered while the activity is stopped in
     * the background.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so requestDate can show its dialog and touch views directly.
     * Events with any flag other than 0 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if(event.getFragmentFlag() == 0 ){
            requestDate(1);
        }
    }

    /**
     * Same row binding as the detail screen's adapter, without the tag labels.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<ShequBean.DataListBean, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId, List<ShequBean.DataListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, ShequBean.DataListBean item) {
            //点击事件添加

            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.name,item.getLive().getTitle());
            helper.setText(R.id.title,item.getMsg().getContent());
            helper.setText(R.id.time,item.getMsg().getRec_time_desc());
            helper.setText(R.id.guankan,item.getMsg().getView_num()+"");
            helper.setText(R.id.pinglun,item.getMsg().getComment_num()+"");
            helper.setText(R.id.like,item.getMsg().getSupport_num()+"");

            // Same image loading as the detail screen: center crop, GlideRoundTransform(radius
            // argument 5), and cpic as placeholder and error image.
            Glide.with(mContext).load(item.getLive().getImage())
                    .skipMemoryCache(false).centerCrop().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                    .transform(new GlideRoundTransform(mContext, 5)).placeholder(R.drawable.cpic).error(R.drawable.cpic)
                    .into((ImageView) helper.convertView.findViewById(R.id.headimg));


        }


        /**
         * Holder type required by the adapter's generics; it adds no behavior of its own.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }

    }
}
