/*
 * Shows a text box whose send button posts the trimmed text as a msg_add request, and the reply
 * callback runs after the click handler has returned. Empty input is refused with a toast before
 * any request goes out. A reply with code 1 confirms, announces the post and dismisses the dialog.
 * Any other code shows the server's msg, and a network error shows a fixed failure text; both
 * leave the dialog open so the text can be sent again.
 */
package oil.wlb.tyb.activity.shequ;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oil.library.net.JsonGenericsSerializator;
import com.oil.library.net.OkHttpUtils;
import com.oil.library.net.callback.GenericsCallback;

import org.greenrobot.eventbus.EventBus;

import oil.wlb.tyb.R;
import oil.wlb.tyb.bean.MessageEvent;

import okhttp3.Call;

/**
 * New community post: a text field and a send button. A sent post is announced by event 0, on
 * which ShequListActivity reloads its feed.
 */
public class FliterFragmentSingleDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Bound in onCreateView, so onClick relies on the view having been created first.
     */
    private EditText mContent;

    /**
     * Takes no arguments; the only state the dialog keeps is its text field.
     */
    public static FliterFragmentSingleDialog newInstance() {
        return new FliterFragmentSingleDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fabu, container, false);
        mContent = (EditText) root.findViewById(R.id.fabu_content);
        root.findViewById(R.id.fabu_send).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        String content = mContent.getText().toString().trim();
        // The application context outlives the dialog, so the reply can still be shown.
        final Context ctx = v.getContext().getApplicationContext();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(ctx, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpUtils.post().url("https://app.backend.example/api2/live_msg.php")
                .addParams("act", "msg_add")
                .addParams("content", content)
                .build().execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ctx, "发布失败,请稍后在试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json = JSON.parseObject(response);
                // An empty body gives null from parseObject and is reported as a failure, and a
                // missing "code" reads as 0, so only an explicit 1 counts as success.
                if (json == null || json.getIntValue("code") != 1) {
                    Toast.makeText(ctx, json == null ? "发布失败" : json.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ctx, "发布成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new MessageEvent(0, 0));
                // The reply can arrive after the dialog was closed, and isAdded keeps a detached
                // fragment from being dismissed. The state-loss variant lets dismissal run even
                // after the host has saved its state.
                if (isAdded()) dismissAllowingStateLoss();
            }
        });
    }
}
