// Stand-in for Play services' Task: the result of an asynchronous call, settled once with a value or an exception.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();
}
