/*
 * Stand-in for Google Play services' listener that a failed Task calls.
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
