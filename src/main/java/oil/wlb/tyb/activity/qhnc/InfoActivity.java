/*
 * Shows one news article. It reads the article id from the "id" extra and sends it in a POST to a
 * news-detail endpoint, both in the query string and as the tid parameter. It then fills the title
 * and date views and renders the body HTML in a WebView inside a fixed page shell. No retry is
 * offered.
 */
package oil.wlb.tyb.activity.qhnc;

import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.oil.library.base.BaseActivity;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;
import com.oil.library.utils.ConmonUtil;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.QhncInfo;

import okhttp3.Call;

public class InfoActivity extends BaseActivity {

    private TextView mTitle, mTime;
    private WebView mContent;
    /**
     * Replaced in initView by the "id" extra. If the extra is missing, getStringExtra returns null
     * and the URL gets the text "null".
     */
    private String Pid = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("详情");
        Pid = getIntent().getStringExtra("id");
        mTitle = findViewById(R.id.title);
        mTime = findViewById(R.id.time);
        mContent = findViewById(R.id.content);
        requestDate(1);
    }

    @Override
    protected void initData() {

    }

    private void requestDate(final int type) {
        // This screen has no refresh layout, so going offline only shows a toast and leaves the
        // views empty.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        if (type == 1) {
            showProgress("查询中...");
        }

        OkHttpUtils.post()
                .url("https://wapi.hexun.com/AppV5_commonNewsDetail.cc?appId=6&softid=1052&pid=101032758&mos=Android&newsId=" + Pid + "&channel=&flag=v7")
                .addParams("tid", Pid)
                .build()
                .execute(new GenericsCallback<QhncInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error, the title, time and content stay empty, the user is told, and
                        // there is no retry.
                        if (type == 1) {
                            dismisProgress();
                        }
                        showToastC("暂无数据，请稍后重试");
                        Log.e("zju", "onError: ====" + e);
                    }

                    @Override
                    public void onResponse(QhncInfo response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // This assumes the response holds datas and news objects; a missing one
                        // throws inside the callback.
                        mTitle.setText(response.getDatas().getNews().getTitle());
                        mTime.setText(response.getDatas().getNews().getDate());
                        mContent.loadDataWithBaseURL(null, getHtmlData(response.getDatas().getNews().getContent()), "text/html", "utf-8", null);
                    }
                });
    }

    /**
     * Wraps an HTML fragment in a full page. The viewport meta fits the page to the device width
     * and turns off zoom. The img rule scales wide images down to the screen width while keeping
     * their aspect ratio, so a 1200px-wide image on a 360px-wide screen shows 360px wide.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}" +
                "</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

}
