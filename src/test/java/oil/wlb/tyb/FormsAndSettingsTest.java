/*
 * Covers four form and settings flows: the fuel card request form, feedback with its character
 * counter, editing the name in personal info, and the settings and about screens that link local
 * agreement and privacy pages. submitShows is given a button and the prompt text expected in the
 * current state. Each field is filled only after its missing-field prompt has been seen. The card
 * and feedback flows use exact idle times to pin down when a delayed result fires.
 */
package oil.wlb.tyb;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import oil.wlb.tyb.activity.dingzhi.DingzhiCardActivity;
import oil.wlb.tyb.activity.me.AboutUsActivity;
import oil.wlb.tyb.activity.me.FeedBackActivity;
import oil.wlb.tyb.activity.oilcard.OilCardActivity;
import oil.wlb.tyb.activity.setting.SettingActivity;
import oil.wlb.tyb.activity.setting.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FormsAndSettingsTest extends AppTest {

    @Test
    public void fuelCardFormChecksEachFieldInOrder() {
        DingzhiCardActivity card = open(faxianPage().findViewById(R.id.dingzhi), DingzhiCardActivity.class);
        assertEquals("卡片定制", card.getTitle().toString());
        OilCardActivity form = open(card.findViewById(R.id.lingqu), OilCardActivity.class);
        assertEquals("油卡领取", form.getTitle().toString());
        View submit = form.findViewById(R.id.submit);
        // Empty fields are reported in the order name, phone, address, card type. Filling one
        // moves the prompt on to the next.
        submitShows(submit, "请填写姓名");
        type(form, R.id.name, "张三");
        submitShows(submit, "请填写收货手机号码");
        type(form, R.id.phone, "13912345678");
        submitShows(submit, "请填写收货地址");
        type(form, R.id.address, "北京市朝阳区望京街1号");
        submitShows(submit, "请选择卡片类型");
        form.findViewById(R.id.zsh).performClick();
        // Resetting the toasts means the null check below can only see a toast raised by this
        // submit.
        ShadowToast.reset();
        submit.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // At 1499 ms there is still no toast. One more millisecond closes the progress dialog and
        // shows the success toast, so the delay is exactly 1500 ms.
        idleFor(1499);
        assertNull(ShadowToast.getTextOfLatestToast());
        idleFor(1);
        assertFalse(progress.isShowing());
        assertEquals("领取成功，我们会尽快为您发货~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackCountsCharactersAndNeedsText() {
        login();
        FeedBackActivity feedback = open(meTab().findViewById(R.id.feekback), FeedBackActivity.class);
        assertEquals("意见反馈", feedback.getTitle().toString());
        EditText edit = feedback.findViewById(R.id.activity_feedback_edit);
        View submit = feedback.findViewById(R.id.activity_feedback_sumbit);
        submitShows(submit, "请输入您的意见或者建议！");
        edit.setText("加油站列表希望能按价格排序");
        // The counter shows the current length out of 100. The sample text has 13 characters.
        assertEquals("13/100", text(feedback, R.id.activity_feedback_number));
        ShadowToast.reset();
        // 120 copies of one character are set, but the counter reads 100/100 and the limit toast
        // appears.
        edit.setText(new String(new char[120]).replace('\0', '油'));
        assertEquals("100/100", text(feedback, R.id.activity_feedback_number));
        assertEquals("已达到最大输入字符！", ShadowToast.getTextOfLatestToast());
        submit.performClick();
        // The activity is still open at 1999 ms and finishes at 2000 ms, together with the success
        // toast.
        idleFor(1999);
        assertFalse(feedback.isFinishing());
        idleFor(1);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void personalInfoSavesTheNameAndMeFollows() {
        login();
        Hawk.put("mjb_name", "老王");
        View me = meTab();
        SettingActivity info = open(me.findViewById(R.id.gereninfo), SettingActivity.class);
        assertEquals("个人信息", info.getTitle().toString());
        assertEquals("13800000000", text(info, R.id.setting_account));
        EditText name = info.findViewById(R.id.setting_name);
        assertEquals("老王", name.getText().toString());
        // A name of only spaces is rejected, and the stored mjb_name stays 老王.
        name.setText("  ");
        submitShows(info.findViewById(R.id.setting_save), "请输入昵称");
        assertEquals("老王", Hawk.get("mjb_name"));
        name.setText("小李");
        submitShows(info.findViewById(R.id.setting_save), "保存成功");
        // Idling lets the save complete. The me tab then shows the new name.
        idleFor(0);
        assertTrue(info.isFinishing());
        assertEquals("小李", Hawk.get("mjb_name"));
        assertEquals("小李", text(me, R.id.activity_me_name));
    }

    @Test
    public void settingsAndAboutOpenAgreementAndPrivacy() {
        SettingsActivity settings = open(meTab().findViewById(R.id.home_setting), SettingsActivity.class);
        assertEquals("设置", settings.getTitle().toString());
        // Both settings links open bundled asset pages. The about screen reuses the same files,
        // with the second link titled 隐私协议 instead of 隐私政策.
        opensWebPage(settings.findViewById(R.id.settings_agreement), "用户协议", "file:///android_asset/agreement.html");
        opensWebPage(settings.findViewById(R.id.settings_privacy), "隐私政策", "file:///android_asset/privacy.html");
        AboutUsActivity about = open(settings.findViewById(R.id.settings_about), AboutUsActivity.class);
        assertEquals("关于我们", about.getTitle().toString());
        assertEquals("版本号：V 1.0", text(about, R.id.activity_merchant_with_version));
        opensWebPage(about.findViewById(R.id.merchant_with_R1), "用户协议", "file:///android_asset/agreement.html");
        opensWebPage(about.findViewById(R.id.merchant_with_R2), "隐私协议", "file:///android_asset/privacy.html");
        // The asset files are read directly to check their html titles.
        assertTrue(asset("agreement.html").contains("<title>用户协议</title>"));
        assertTrue(asset("privacy.html").contains("<title>隐私政策</title>"));
    }
}
