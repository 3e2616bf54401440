package oil.wlb.tyb.activity.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oil.library.base.BaseActivity;

import oil.wlb.tyb.R;

/**
 * Shows the "url" extra (a web page or a file:///android_asset/ page) under the "title" extra.
 */
public class AgentWebActivity extends BaseActivity {

    private WebView mWeb;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_agent_web;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        mWeb = (WebView) findViewById(R.id.agent_web);
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setDomStorageEnabled(true);
        // Links open here rather than in a browser app.
        mWeb.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // One caller passes its URL with a leading space.
        mWeb.loadUrl(url == null ? "" : url.trim());
    }

    @Override
    protected void initData() {

    }
}
