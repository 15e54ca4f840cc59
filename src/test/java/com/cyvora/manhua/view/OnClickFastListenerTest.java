/*
 * Robolectric test of OnClickFastListener. One listener is shared by two views, and only the first
 * of three clicks about 100 ms apart reaches onFastClick, even though the third click is on the
 * other view. So the ignore window is shared across views. After a further 1000 ms pause, a click
 * goes through again.
 */
package com.cyvora.manhua.view;

import android.view.View;

import com.cyvora.manhua.Launcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnClickFastListenerTest {
    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    /**
     * Counted only by the anonymous listener's onFastClick, and read by the assertions.
     */
    private int clicks;

    @Test
    public void secondTapWithinTheWindowIsIgnoredOnAnyView() throws InterruptedException {
        OnClickFastListener listener = new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                clicks++;
            }
        };
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        a.setOnClickListener(listener);
        b.setOnClickListener(listener);
        a.performClick();
        Thread.sleep(100);
        // The clicks land at about 0, 100 and 200 ms of real wall-clock time, so the window must
        // last longer than 200 ms for the count to stay at 1.
        a.performClick();
        Thread.sleep(100);
        b.performClick();
        assertEquals(1, clicks);
        // A 1000 ms pause after the last ignored click is enough to reopen the window for view b.
        Thread.sleep(1000);
        b.performClick();
        assertEquals(2, clicks);
    }
}
