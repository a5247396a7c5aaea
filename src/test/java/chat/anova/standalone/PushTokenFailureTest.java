/*
 * Pins down how PushTokenFailure.from sorts a throwable's cause chain: which markers and exception
 * types win when several appear, how deep it looks, that markers match in any case, and which
 * categories retry or warn about configuration.
 */
package chat.anova.standalone;

import static chat.anova.standalone.PushTokenFailure.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.EnumSet;
import java.util.concurrent.TimeoutException;
import org.junit.Test;

public class PushTokenFailureTest {
    /** Links the levels into a cause chain, the first one outermost. */
    private static Throwable chain(Throwable... levels) {
        // initCause may be set only once, so every level must be built without a cause; a single
        // level comes back untouched and an empty array fails at levels[0].
        for (int i = 0; i + 1 < levels.length; i++) levels[i].initCause(levels[i + 1]);
        return levels[0];
    }

    @Test public void nullOrNoMarkerGivesUnknown() {
        assertEquals(UNKNOWN, from(null));
        assertEquals(UNKNOWN, from(chain(new RuntimeException(), new IOException("broken"))));
    }

    @Test public void configurationOrPlayMarkerWinsOverEarlierNetworkSign() {
        // Each chain puts a network sign outermost, yet the deeper configuration or Play marker
        // decides the category.
        assertEquals(FIREBASE_RESTRICTION, from(chain(new UnknownHostException(), new IOException("API_KEY_INVALID"))));
        assertEquals(PLAY_MISSING, from(chain(new UnknownHostException(), new IOException("MISSING_INSTANCEID_SERVICE"))));
        assertEquals(FIREBASE_ASSOCIATION, from(chain(new UnknownHostException(), new IOException("INVALID_SENDER"))));
    }

    @Test public void networkBeatsTimeoutAndTemporary() {
        assertEquals(NETWORK, from(chain(new TimeoutException(), new UnknownHostException(), new IOException("SERVICE_NOT_AVAILABLE"))));
        // SocketTimeoutException counts as a network sign here, so it beats the earlier
        // TOO_MANY_REQUESTS message.
        assertEquals(NETWORK, from(chain(new IOException("TOO_MANY_REQUESTS"), new SocketTimeoutException())));
    }

    @Test public void firstOfTimeoutAndTemporaryStays() {
        assertEquals(TIMEOUT, from(chain(new TimeoutException(), new IOException("SERVICE_NOT_AVAILABLE"))));
        // Neither level is a network sign, so the outer SERVICE_NOT_AVAILABLE decides and the
        // inner TIMEOUT is ignored.
        assertEquals(TEMPORARY, from(chain(new IOException("SERVICE_NOT_AVAILABLE"), new IOException("TIMEOUT"))));
    }

    @Test public void onlySixLevelsAreInspected() {
        // With level 6 the marker is the sixth throwable counted from the outermost, and one more
        // wrapper hides it.
        assertEquals(PLAY_MISSING, from(markerAtLevel(6)));
        assertEquals(UNKNOWN, from(markerAtLevel(7)));
    }

    private static Throwable markerAtLevel(int level) {
        Throwable error = new IOException("MISSING_INSTANCEID_SERVICE");
        // No wrapper message carries a marker, so only depth differs between the two cases; level
        // 1 returns the bare marker.
        for (int i = 1; i < level; i++) error = new IOException("level " + i, error);
        return error;
    }

    @Test public void markersMatchWhateverTheirCase() {
        assertEquals(PLAY_MISSING, from(new IOException("Missing_InstanceId_Service")));
    }

    @Test public void categoriesNameRetryAndConfiguration() {
        for (PushTokenFailure failure : values()) {
            assertEquals(EnumSet.of(NETWORK, TEMPORARY).contains(failure), failure.retry());
            assertEquals(EnumSet.of(LOCAL_CONFIG, FIREBASE_RESTRICTION, FIREBASE_ASSOCIATION).contains(failure), failure.warnConfiguration());
            assertTrue(failure.message.endsWith(" (" + failure.code + ")"));
        }
    }
}
