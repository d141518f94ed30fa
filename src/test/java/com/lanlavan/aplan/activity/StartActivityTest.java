/*
 * Launches whatever activity the manifest marks as launcher and checks that it is StartActivity
 * showing the loading view. It then advances the main looper's clock to show that it starts
 * GuideActivity and finishes at the 2000 ms mark, not at 1900 ms.
 */
package com.lanlavan.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanlavan.aplan.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from the manifest's launcher activity into the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void splashShowsLoadingThenStartsTheGuideAfterTwoSeconds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER entry from the manifest, so the test fails if StartActivity
        // stops being the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof StartActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.loading).getVisibility());

        // Idling 1900 then 100 ms brackets the delay: the splash must still be open after 1900 ms
        // and must have started the guide by 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds the guide from the captured intent to check it starts from exactly what the
        // splash sent.
        Robolectric.buildActivity(GuideActivity.class, next).setup();
    }
}
