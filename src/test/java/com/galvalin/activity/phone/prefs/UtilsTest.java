/*
 * Checks Utils.isTablet on Robolectric's default screen and on a 600dp smallest-width
 * configuration.
 */
package com.galvalin.activity.phone.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs under the plain framework Application, so the app's own application class is not started
 * for these checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilsTest {

    @Test
    public void phoneByDefault() {
        assertFalse(Utils.isTablet(RuntimeEnvironment.getApplication()));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletOnLargeScreens() {
        assertTrue(Utils.isTablet(RuntimeEnvironment.getApplication()));
    }
}
