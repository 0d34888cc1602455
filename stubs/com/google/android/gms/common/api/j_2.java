// Stand-in for Play services' API exception: a failed call with its status code.
package com.google.android.gms.common.api;

public class j_2 extends Exception {
    private final int statusCode;

    public j_2(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
