/*
 * Stand-in for Firebase Cloud Messaging's client, which needs Google Play services on the device
 * and Google's servers. Like the client on a device without Google Play services, getToken gives a
 * task that has failed with MISSING_INSTANCEID_SERVICE; its listeners get that on the main thread.
 */
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        IOException error = new IOException("MISSING_INSTANCEID_SERVICE");
        return new Task<String>() {
            @Override public Task<String> addOnFailureListener(OnFailureListener listener) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(error));
                return this;
            }
        };
    }
}
