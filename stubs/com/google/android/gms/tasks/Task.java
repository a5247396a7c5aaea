/*
 * Stand-in for Google Play services' Task, the result of an asynchronous call: only the member
 * that MainActivity calls.
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
