package oil.wlb.tyb;

import android.webkit.WebView;

import org.junit.Test;

import oil.wlb.tyb.activity.web.AgentWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgentWebTest extends AppTest {

    @Test
    public void showsTheGivenPageUnderItsTitle() {
        login();
        WzcxTest.home().findViewById(R.id.two).performClick();
        AgentWebActivity web = start(nextStarted(), AgentWebActivity.class);
        assertEquals("车险计算器", web.getTitle().toString());
        WebView page = web.findViewById(R.id.agent_web);
        assertEquals("https://chexian.xuenb.com/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }
}
