/*
 * Checks that a signed-in user tapping R.id.two on the main screen opens the web screen with the
 * expected title and URL, and that JavaScript is enabled.
 */
package oil.wlb.tyb;

import android.webkit.WebView;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class AgentWebTest extends AppTest {

    @Test
    public void showsTheGivenPageUnderItsTitle() {
        login();
        WebView page = opensWebPage(startMain().findViewById(R.id.two), "车险计算器", "https://chexian.xuenb.com/")
                .findViewById(R.id.agent_web);
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }
}
