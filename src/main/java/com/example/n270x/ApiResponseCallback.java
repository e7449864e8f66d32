/*
 * Receives the outcome of one HTTP post made by MyOkHttpUtils.
 */
package com.example.n270x;

public interface ApiResponseCallback {
    void onSuccess(String response);

    void onFailure(String error);
}
