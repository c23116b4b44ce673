// Stand-in for Google Play services tasks: the outcome of an operation (can't be had here: needs the Play services app and Google's servers).
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
