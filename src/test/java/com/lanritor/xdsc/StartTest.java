/*
 * Signs in before starting MainActivity and waits for the home tab's car message and news ticker
 * to be filled. It then checks the four tab labels in the whole window's text and the exact home
 * texts.
 */
package com.lanritor.xdsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanritor.xdsc.ui.activity.MainActivity;

import org.junit.Test;

/** Job: the app starts on the main screen, whose home tab shows the server's status and news. */
public class StartTest extends AppTest {

    @Test
    public void mainScreenShowsTabsAndHomeFromServer() throws Exception {
        signIn();
        final MainActivity main = start(MainActivity.class);
        final TextView carMessage = main.findViewById(R.id.text_car_message);
        final TextView ticker = (TextView) ((android.widget.TextSwitcher) main.findViewById(R.id.switcher)).getCurrentView();
        // Both texts arrive asynchronously after start, so they are awaited before any assertion.
        // The ticker's current view may hold either news item, hence the alternation in the last
        // check.
        waitUntil(() -> carMessage.getText().length() > 0 && ticker.getText().length() > 0);

        String shown = texts(main.getWindow().getDecorView());
        for (String tab : new String[]{"首页", "分类", "购物车", "我的"}) assertTrue(shown, shown.contains(tab));
        assertEquals("您的洗车卡可以使用", carMessage.getText().toString());
        assertEquals("当前排队0辆，点击预约洗车", ((TextView) main.findViewById(R.id.text_message)).getText().toString());
        assertTrue(ticker.getText().toString().matches("新店开业，洗车八折|周末排队较多，请提前预约"));
    }
}
