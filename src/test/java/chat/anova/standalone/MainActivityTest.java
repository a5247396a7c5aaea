/*
 * Launches MainActivity under Robolectric and checks what onCreate sets up: the StartupView it
 * shows, that view's colours by day and under the night qualifier, and the toast for the
 * push-token failure.
 */
package chat.anova.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() carries the activity through create, start and resume, and the first child of
     * android.R.id.content is the view onCreate passed to setContentView.
     */
    private static StartupView start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof StartupView);
        return (StartupView) content;
    }

    /**
     * Reads the view's private ink field by reflection, so renaming or retyping that field breaks
     * these tests.
     */
    private static int ink(StartupView view) throws Exception {
        java.lang.reflect.Field ink = StartupView.class.getDeclaredField("ink");
        ink.setAccessible(true);
        return ink.getInt(view);
    }

    @Test public void startShowsLaunchScreenOnLaunchColour() throws Exception {
        StartupView view = start();
        assertEquals(0xFFF7F4FC, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(0xff252035, ink(view));
    }

    @Config(qualifiers = "night")
    @Test public void nightModeGivesDarkLaunchScreen() throws Exception {
        StartupView view = start();
        assertEquals(0xFF16121F, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(0xfff0edf5, ink(view));
    }

    @Test public void pushTokenFailureIsShownToUser() throws Exception {
        start();
        // getToken posts its failure to the main looper, so the toast appears only after idling;
        // MISSING_INSTANCEID_SERVICE must map to PLAY_MISSING.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PushTokenFailure.PLAY_MISSING.message, ShadowToast.getTextOfLatestToast());
    }
}
