/*
 * Checks that StartupView redraws its arc only while it is attached and animators run, and that
 * release stops it.
 */
package chat.anova.standalone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StartupView view = new StartupView(activity, false, 0xFFF7F4FC);

    /**
     * Clears the invalidated flag, advances the main looper's clock by the given time and reports
     * whether the view was invalidated meanwhile.
     */
    private boolean redrawsWithin(long millis) {
        shadowOf(view).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(view).wasInvalidated();
    }

    @Test public void arcSpinsWhileAttachedAndStopsOnRelease() {
        activity.setContentView(view);
        assertTrue(redrawsWithin(100));
        view.release();
        assertFalse(redrawsWithin(100));
        // A second release must neither throw nor restart the arc.
        view.release();
        assertFalse(redrawsWithin(100));
    }

    @Test public void arcStopsOnDetach() {
        activity.setContentView(view);
        // Replacing the content detaches the view without any call to release.
        activity.setContentView(new android.view.View(activity));
        assertFalse(redrawsWithin(100));
    }

    @Test public void arcStaysStillWhereAnimatorsAreDisabled() {
        // With the animator duration scale at zero, the view is expected not to redraw at all.
        ValueAnimator.setDurationScale(0f);
        activity.setContentView(view);
        assertFalse(redrawsWithin(100));
    }
}
