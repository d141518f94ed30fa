/*
 * Checks that Robolectric creates CommonApplication from the manifest and that its startup leaves
 * the ImageLoader singleton initialised.
 */
package com.lanlavan.aplan.common;

import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonApplicationTest {

    @Test
    public void appStartInitialisesTheImageLoader() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CommonApplication);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
