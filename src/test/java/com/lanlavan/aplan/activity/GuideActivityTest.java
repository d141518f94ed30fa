/*
 * Builds GuideActivity under Robolectric and checks that it has four pages and four dots. It then
 * checks that the focused dot moves from 0 to 3 when the pager jumps to the last page.
 */
package com.lanlavan.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlavan.aplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void guidePagesThroughFourPhotosAndTheFocusedDotFollows() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.viewGroup);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertFocusedDot(guide, dots, 0);

        // setCurrentItem notifies the activity as page-change listener, so the dot row is checked
        // right after without idling the looper.
        pages.setCurrentItem(3);
        assertEquals(3, pages.getCurrentItem());
        assertFocusedDot(guide, dots, 3);
    }

    private static void assertFocusedDot(GuideActivity guide, ViewGroup dots, int focused) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            int expected = i == focused ? R.drawable.page_indicator_focused : R.drawable.page_indicator;
            // Drawables are compared by ConstantState, because getDrawable gives a new Drawable
            // each call, while images loaded from the same resource share their constant state.
            assertSame("dot " + i, guide.getResources().getDrawable(expected).getConstantState(),
                    ((ImageView) dots.getChildAt(i)).getDrawable().getConstantState());
        }
    }
}
