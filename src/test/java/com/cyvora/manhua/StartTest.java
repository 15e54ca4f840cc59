/*
 * Launches the app as from the home screen and waits, up to 20 s, until the home tab shows the
 * given section title. It then expects the banner to hold exactly three items built from the
 * server's answer.
 */
package com.cyvora.manhua;

import com.cyvora.manhua.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    @Test
    public void launcherReachesTheHomeTabFilledFromTheStandIn() throws Exception {
        final MainActivity activity = Launcher.launch();
        Launcher.waitFor(() -> Launcher.texts(activity.getWindow().getDecorView()).contains("人气推荐"), 20000);
        // The banner is read only after the title appears, by which time the home data has been
        // handled on the main looper.
        BGABanner banner = activity.findViewById(R.id.banner_main);
        assertEquals(3, banner.getItemCount());
    }
}
