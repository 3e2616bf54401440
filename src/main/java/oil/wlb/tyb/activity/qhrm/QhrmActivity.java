/*
 * Shows a fixed list of thirteen futures-basics topics in a one-column list and renders the text
 * of the selected topic in a WebView. initView finds both views, builds the topic list through
 * requstType and setAdapter, then loads topic "1" so the text matches the entry marked as checked.
 * Tapping a topic moves the checked flag to it and redraws the list so the highlight follows. It
 * then calls requstData with the topic's typeId, which reads a bundled JSON asset, wraps its
 * content field in an HTML page and loads it into the WebView. The checked flags on the TypeBean
 * entries are the only selection state.
 */
package oil.wlb.tyb.activity.qhrm;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.oil.library.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.TypeBean;
import oil.wlb.tyb.bean.TypeInfo;
import oil.wlb.tyb.utils.CommonUtils;

/**
 * 期货入门
 */
public class QhrmActivity extends BaseActivity {
    /**
     * One-column topic list; it must be assigned before requstType runs, because setAdapter
     * attaches the adapter to it.
     */
    private RecyclerView mList1;
    /**
     * Topic entries handed to the adapter; requstType replaces this with a fresh list each time it
     * runs.
     */
    private List<TypeBean> typeBeanList = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private WebView mWebview;

    @Override
    protected void initView() {
        super.initView();
        setTitle("期货入门");
        mList1 = (RecyclerView) findViewById(R.id.list1);
        mList1.setLayoutManager(new GridLayoutManager(mContext, 1));
        mList1.setItemAnimator(new DefaultItemAnimator());
        mList1.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Must be found before requstData("1") below, which loads the first topic into it.
        mWebview = (WebView) findViewById(R.id.webview);
        requstType();
        // Loads topic "1" because that is the only entry requstType marks as checked, so the
        // highlighted row and the shown text agree on first display.
        requstData("1");


    }

    /**
     * Each typeId from "1" to "13" also serves as the file name read by requstData, so any new
     * entry needs a matching baseinfo/<id>.json asset. Only the first entry starts checked.
     */
    private void requstType() {
        typeBeanList = new ArrayList<>();
        TypeBean typeBean = new TypeBean();
        typeBean.setTypeId("1");
        typeBean.setType("开户");
        typeBean.setCheck(true);
        typeBeanList.add(typeBean);
        TypeBean typeBean1 = new TypeBean();
        typeBean1.setTypeId("2");
        typeBean1.setType("种类");
        typeBean1.setCheck(false);
        typeBeanList.add(typeBean1);
        TypeBean typeBean2 = new TypeBean();
        typeBean2.setTypeId("3");
        typeBean2.setType("功能");
        typeBean2.setCheck(false);
        typeBeanList.add(typeBean2);
        TypeBean typeBean3 = new TypeBean();
        typeBean3.setTypeId("4");
        typeBean3.setType("结构");
        typeBean3.setCheck(false);
        typeBeanList.add(typeBean3);
        TypeBean typeBean4 = new TypeBean();
        typeBean4.setTypeId("5");
        typeBean4.setType("期货合约");
        typeBean4.setCheck(false);
        typeBeanList.add(typeBean4);
        TypeBean typeBean5 = new TypeBean();
        typeBean5.setTypeId("6");
        typeBean5.setType("产生");
        typeBean5.setCheck(false);
        typeBeanList.add(typeBean5);
        TypeBean typeBean6 = new TypeBean();
        typeBean6.setTypeId("7");
        typeBean6.setType("定义");
        typeBean6.setCheck(false);
        typeBeanList.add(typeBean6);
        TypeBean typeBean7 = new TypeBean();
        typeBean7.setTypeId("8");
        typeBean7.setType("期货套利");
        typeBean7.setCheck(false);
        typeBeanList.add(typeBean7);
        TypeBean typeBean8 = new TypeBean();
        typeBean8.setTypeId("9");
        typeBean8.setType("套期保值");
        typeBean8.setCheck(false);
        typeBeanList.add(typeBean8);
        TypeBean typeBean9 = new TypeBean();
        typeBean9.setTypeId("10");
        typeBean9.setType("下单");
        typeBean9.setCheck(false);
        typeBeanList.add(typeBean9);
        TypeBean typeBean10 = new TypeBean();
        typeBean10.setTypeId("11");
        typeBean10.setType("期货投机");
        typeBean10.setCheck(false);
        typeBeanList.add(typeBean10);
        TypeBean typeBean11 = new TypeBean();
        typeBean11.setTypeId("12");
        typeBean11.setType("结算");
        typeBean11.setCheck(false);
        typeBeanList.add(typeBean11);
        TypeBean typeBean12 = new TypeBean();
        typeBean12.setTypeId("13");
        typeBean12.setType("交割");
        typeBean12.setCheck(false);
        typeBeanList.add(typeBean12);
        setAdapter(typeBeanList);
    }

    private void setAdapter(List<TypeBean> datalist) {
        homeAdapter = new HomeAdapter(R.layout.type_items, datalist);
        // Each row pops when it first appears: scaleX and scaleY run 1 → 1.1 → 1 together.
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f),
                        ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)};
            }
        });
        mList1.setAdapter(homeAdapter);
        // Fires for clicks on the child view R.id.layout, which convert registers on every row.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Clears every flag before setting one, so at most one row stays highlighted. For
                // example, tapping position 2 leaves only the "功能" entry (typeId "3") checked and
                // loads baseinfo/3.json.
                for (int i = 0; i < typeBeanList.size(); i++) {
                    typeBeanList.get(i).setCheck(false);
                }
                homeAdapter.getData().get(position).setCheck(true);
                // A full rebind lets convert repaint both the previously highlighted row and the
                // newly chosen one.
                homeAdapter.notifyDataSetChanged();
                requstData(homeAdapter.getData().get(position).getTypeId());
            }
        });
    }

    private void requstData(String typeId) {
        // typeId selects the asset; for example "12" reads baseinfo/12.json. The JSON must carry
        // the content field that TypeInfo maps.
        String json = CommonUtils.readTextFromAssets(mContext, "baseinfo/" + typeId + ".json");
        TypeInfo info = JSON.parseObject(json, TypeInfo.class);
        String content = info.getContent();
        // The content is wrapped in one paragraph and then in a full page by getHtmlData, and is
        // loaded as UTF-8 HTML.
        mWebview.loadDataWithBaseURL(null, getHtmlData("<p>" + content + "</p>"), "text/html", "utf-8", null);


    }

    /**
     * The viewport meta fits the page to the device width and turns off zoom. The img rule caps
     * images at the screen width while keeping their aspect ratio.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_qhrm;
    }

    @Override
    protected void initData() {
    }


    /**
     * Binds each TypeBean to type_items, showing the topic label on a background that marks the
     * checked entry.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<TypeBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, TypeBean item) {
            // Registers R.id.layout so its clicks reach the OnItemChildClickListener set in
            // setAdapter.
            helper.addOnClickListener(R.id.layout);
            helper.setText(R.id.type, item.getType());
            // The checked topic gets a white background and the others light grey (#F1F1F1).
            if (item.isCheck()) {
                helper.setBackgroundColor(R.id.type, Color.parseColor("#ffffff"));
            } else {
                helper.setBackgroundColor(R.id.type, Color.parseColor("#F1F1F1"));
            }
        }


        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);
            }
        }
    }

}
