// Stand-in for the Facebook Android SDK: the outcome of a Facebook request.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
