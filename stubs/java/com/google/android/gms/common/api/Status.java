package com.google.android.gms.common.api;

/** Stand-in for the GMS Status: a status code, where zero and below mean success. */
public final class Status {

    public static final Status RESULT_SUCCESS = new Status(0);

    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
