/*
 * Checks PermissionsChecker against SplashActivity.PERMISSIONS: the list counts as lacking while
 * any single permission in it is denied, and stops lacking only once every one has been granted.
 */
package com.cyvora.manhua.activity;

import android.Manifest;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Launcher;
import com.cyvora.manhua.util.PermissionsChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash asks for its permissions while any one of them is missing. */
@RunWith(RobolectricTestRunner.class)
public class SplashPermissionsTest {
    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    @Test
    public void permissionsAreLackingUntilAllAreGranted() {
        PermissionsChecker checker = new PermissionsChecker(App.getApp());
        // Grants READ_PHONE_STATE alone, so any other entry of PERMISSIONS is still denied.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Still lacking, which shows that one granted permission is not enough.
        assertTrue(checker.lacksPermissions(SplashActivity.PERMISSIONS));
        shadowOf(App.getApp()).grantPermissions(SplashActivity.PERMISSIONS);
        // Granting the whole array at once clears the lack.
        assertFalse(checker.lacksPermissions(SplashActivity.PERMISSIONS));
    }
}
