/*
 * Shows the detail page of one news item fetched from a server by id. initView reads the "id"
 * extra, binds the title, time and WebView, then calls requestDate(1). That posts the id as "tid"
 * and parses the reply into XinwenInfo on a GenericsCallback. onResponse fills the title and date
 * and loads the HTML body into the WebView after getHtmlData wraps it in a page shell. The views
 * must be bound before the request starts, because the callback writes straight into them.
 */
package oil.wlb.tyb.activity.home.info;

import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.oil.library.base.BaseActivity;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.utils.ConmonUtil;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.XinwenInfo;

import okhttp3.Call;

public class NewsInfoActivity extends BaseActivity {

    private TextView mTitle;
    private TextView mTime;
    private WebView mContent;
    /**
     * Overwritten in initView by the "id" extra, which Android returns as null when the intent
     * lacks it.
     */
    private String Pid = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_news_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("详情");
        Pid = getIntent().getStringExtra("id");
        mTitle = (TextView) findViewById(R.id.title);
        mTime = (TextView) findViewById(R.id.time);
        mContent = (WebView) findViewById(R.id.content);

        // Must run after the findViewById calls, since onResponse uses mTitle, mTime and mContent.
        requestDate(1);
    }

    /**
     * type 1 shows a progress dialog and hides it in both callbacks. Any other value requests
     * silently. Only 1 is passed here.
     */
    private void requestDate(final int type) {
        // When offline, a toast is shown and no request is made, so the views keep their layout
        // defaults.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        if (type == 1) showProgress("查询中...");
        OkHttpUtils.post()
                .url("https://api.news.example/Index/NewsDetailListA")
                .addParams("tid", Pid)
                .build()
                .execute(new GenericsCallback<XinwenInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (type == 1) dismisProgress();
                        Log.e("zju", "onError: ====" + e);
                    }

                    @Override
                    public void onResponse(XinwenInfo response, int id) {
                        if (type == 1) dismisProgress();
                        mTitle.setText(response.getData().getTitle());
                        mTime.setText(response.getData().getPost_date());
                        // A null base URL with the wrapped body lets the WebView render the
                        // fragment as a full UTF-8 page.
                        mContent.loadDataWithBaseURL(null, getHtmlData(response.getData().getContent()), "text/html", "utf-8", null);
                    }
                });

    }

    /**
     * Adds a viewport meta and an img rule capping width at 100% so images shrink to the WebView
     * width. For example "<p>a</p>" becomes head + "<p>a</p>" + "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    @Override
    protected void initData() {

    }


}
