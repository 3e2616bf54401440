/*
 * Robolectric tests of the product detail screen. They check the fields it fills for one product,
 * and the buy button's order of gates: first login, then a consent dialog whose answer is kept in
 * the preference "isShowP", then opening the item. The item opens in the Taobao app when the
 * package com.taobao.taobao is installed, and in AgentWebActivity otherwise. The steps of the buy
 * test depend on each other, because the preference and the installed package carry over from one
 * click to the next. A last test walks the contact button through denying and then granting the
 * phone permission.
 */
package oil.wlb.tyb;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.oil.library.storge.LattePreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import oil.wlb.tyb.activity.chep.ProductInfoActivity;
import oil.wlb.tyb.activity.login.LoginActivity;
import oil.wlb.tyb.activity.web.AgentWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductInfoTest extends AppTest {
    /**
     * The item link both routes must carry: as intent data for the app, and as the "url" extra for
     * the web page screen.
     */
    private static final String ITEM = "https://item.example/item.htm?id=620000000114";

    @Test
    public void showsTheProductDetail() {
        ProductInfoActivity page = product();
        assertEquals("空调滤芯 活性炭 PM2.5过滤", text(page, R.id.name));
        assertEquals("活性炭过滤，去除异味", text(page, R.id.intro));
        assertEquals("天猫价 79.00", text(page, R.id.yuanjia));
        assertEquals("券后45.00", text(page, R.id.xianjia));
        assertEquals("已售:14230", text(page, R.id.number));
        assertEquals("滤安汽配旗舰店", text(page, R.id.mer_name));
        assertEquals("河北 廊坊", text(page, R.id.address));
        assertEquals(View.GONE, page.findViewById(R.id.time_layout).getVisibility());
        // The description's HTML is only searched for the image tag, so other markup around it
        // does not affect the test.
        String desc = html(page, R.id.web);
        assertTrue(desc, desc.contains("<img src=\"https://img.example/desc/620000000114_1.jpg\" />"));
    }

    @Test
    public void buyNeedsLoginAndConsentThenOpensTaobaoOrTheWebPage() {
        ProductInfoActivity page = product();
        View buy = page.findViewById(R.id.ljgm);
        // Before login a tap only shows the prompt and starts nothing at once; the login screen
        // starts only after 500 ms of idle time, so the redirect is delayed.
        submitShows(buy, "请先登录~");
        assertNull(nextStarted());
        idleFor(500);
        assertStarted(LoginActivity.class, nextStarted());

        login();
        buy.performClick();
        // Cancelling consent shows the refusal message, leaves "isShowP" empty and starts nothing,
        // so the next tap asks again.
        submitShows(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle), "您取消了授权，暂不能提供淘宝购买服务！");
        assertEquals("", LattePreference.getCustomAppProfile("isShowP"));
        assertNull(nextStarted());

        // Agreeing stores "1" and opens the item; with no Taobao package installed, that is the
        // web page route.
        buy.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals("1", LattePreference.getCustomAppProfile("isShowP"));
        assertOpensItem(false);
        // With "isShowP" already "1" the tap opens the item directly; no dialog button is clicked
        // here, so a new dialog would leave nothing started and fail.
        buy.performClick();
        assertOpensItem(false);

        // Once the package is installed, the same tap targets the app's detail activity instead of
        // the web page.
        install("com.taobao.taobao");
        buy.performClick();
        assertOpensItem(true);
        // Clearing the preference brings the consent dialog back even when the app is installed.
        LattePreference.addCustomAppProfile("isShowP", "");
        buy.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertOpensItem(true);
    }

    /** The product's page opened in the Taobao app, or else in the web page screen. */
    private static void assertOpensItem(boolean inApp) {
        Intent item = nextStarted();
        if (inApp) {
            assertEquals("com.taobao.taobao", item.getComponent().getPackageName());
            assertEquals("com.taobao.tao.detail.activity.DetailActivity", item.getComponent().getClassName());
            assertEquals(ITEM, item.getDataString());
        } else {
            assertStarted(AgentWebActivity.class, item);
            assertEquals(ITEM, item.getStringExtra("url"));
            assertEquals("空调滤芯 活性炭 PM2.5过滤", item.getStringExtra("title"));
        }
        // Each tap must start exactly one screen.
        assertNull(nextStarted());
    }

    @Test
    public void contactAsksForThePhonePermission() {
        ProductInfoActivity page = product();
        // With CALL_PHONE denied, the tap requests the permission instead of dialling.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        page.findViewById(R.id.lxkf).performClick();
        idleFor(0);
        ShadowActivity.PermissionsRequest ask = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, ask.requestedPermissions[0]);
        // Feeds a refusal back the way the system reports it after the user declines.
        page.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idleFor(0);
        // A refusal leads to an alert whose positive button opens this package's app details
        // settings.
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("缺少电话权限，请前往设置－>权限管理，打开权限。", shadowOf(denied).getMessage().toString());
        denied.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:oil.wlb.tyb", settings.getDataString());

        // Once the permission is granted, the tap goes to the confirm prompt that carries the
        // number, and the call ends on a tel: URI for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.findViewById(R.id.lxkf).performClick();
        assertEquals("tel:400-000-0000", call("是否拨打电话400-000-0000?"));
    }
}
