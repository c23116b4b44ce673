// Stand-in for Google Play services tasks: told when a task completes (can't be had here: needs the Play services app and Google's servers).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
