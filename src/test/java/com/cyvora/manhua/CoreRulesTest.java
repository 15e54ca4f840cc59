/*
 * Checks two app-wide rules in one Robolectric JVM. A login token set on App reaches both OkGo's
 * common headers and App.headerMap, and is blanked on logout. CheckableFrameLayout calls its
 * listener only when the checked state really changes.
 */
package com.cyvora.manhua;

import com.cyvora.manhua.view.CheckableFrameLayout;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    @After
    public void tearDown() throws Exception {
        // Clears static singletons and cancels OkGo calls still running, which the next test in
        // the same JVM would otherwise inherit.
        Launcher.reset();
    }

    @Test
    public void tokenGoesWithEveryRequestAndWebPageUntilLogout() {
        App app = App.getApp();
        assertFalse(app.hasToken());
        app.setToken("t-1");
        // Adds a uuid header so the test can check that both header maps hold the same value.
        app.addUUID();
        assertTrue(app.hasToken());
        assertEquals("t-1", OkGo.getInstance().getCommonHeaders().headersMap.get("token"));
        assertEquals("t-1", App.headerMap.get("token"));
        assertEquals(App.headerMap.get("uuid"), OkGo.getInstance().getCommonHeaders().headersMap.get("uuid"));
        app.setToken(null);
        assertFalse(app.hasToken());
        // After setToken(null) the OkGo token header holds an empty string rather than
        // disappearing.
        assertEquals("", OkGo.getInstance().getCommonHeaders().headersMap.get("token"));
    }

    @Test
    public void checkableItemReportsOnlyRealChanges() {
        final int[] changes = {0};
        CheckableFrameLayout item = new CheckableFrameLayout(RuntimeEnvironment.getApplication());
        item.setOnCheckedChangeListener(new CheckableFrameLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckableFrameLayout view, boolean isChecked) {
                changes[0]++;
            }
        });
        // Trace: the first setChecked(true) moves false to true, which is change 1. The second
        // finds it already true and reports nothing. The toggle moves back to false, which is
        // change 2.
        item.setChecked(true);
        item.setChecked(true);
        item.toggle();
        assertFalse(item.isChecked());
        assertEquals(2, changes[0]);
    }
}
