/*
 * Posts JSON to the upload server with OkHttp. Each post calls its callback exactly once, on
 * OkHttp's own thread: onSuccess with the body of a 2xx reply, onFailure with a message otherwise.
 * A post that gets no reply (the server cannot be reached or resolved, the connection drops or
 * times out) gives a message containing "failed to connect", which uploadData takes as "keep the
 * row unsent".
 */
package com.example.n270x;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyOkHttpUtils {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();

    public void postUsingOkHttp(String url, String json, ApiResponseCallback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure("failed to connect: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure("HTTP " + response.code() + ": " + body);
                }
            }
        });
    }
}
