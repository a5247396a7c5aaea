/*
 * The launcher activity: shows the launch screen on the launch background, dark under night mode,
 * and asks for the push token. A failure is sorted by PushTokenFailure, shown to the user, logged
 * when it points at the configuration and asked again after a minute when it is retryable.
 */
package chat.anova.standalone;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MainActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int night = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean dark = night == Configuration.UI_MODE_NIGHT_YES;
        setContentView(new StartupView(this, dark, getColor(R.color.anova_launch_background)));
        requestToken();
    }

    private void requestToken() {
        FirebaseMessaging.getInstance().getToken().addOnFailureListener(error -> {
            if (isDestroyed()) return;
            PushTokenFailure failure = PushTokenFailure.from(error);
            Toast.makeText(this, failure.message, Toast.LENGTH_LONG).show();
            if (failure.warnConfiguration()) Log.w("Anova", "Push token failure " + failure.code, error);
            if (failure.retry()) handler.postDelayed(this::requestToken, 60_000);
        });
    }

    @Override protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
