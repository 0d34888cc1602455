// Stand-in for Play services' OnCompleteListener: called with a Task once it has settled.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
