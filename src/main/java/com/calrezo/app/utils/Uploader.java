package com.calrezo.app.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to UpYun through its form API: a multipart POST of the file with the policy
 * and signature to URLRoot + bucket. Runs on the caller's thread.
 */
public class Uploader {

    public static String URLRoot = "https://v0.api.upyun.com/";

    /**
     * Returns the path the file was stored under (the "url" of the answer, e.g.
     * "/android/1546666666666138.jpg"); throws when the request fails or the answer is not
     * code 200.
     */
    public static String upload(String policy, String signature, String bucket, String filePath) throws UpYunException {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("policy", policy)
                .addFormDataPart("signature", signature)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(URLRoot + bucket).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject result = new JSONObject(response.body().string());
            if (!response.isSuccessful() || result.optInt("code") != 200) {
                throw new UpYunException(result.optString("message"));
            }
            return result.getString("url");
        } catch (IOException | JSONException e) {
            throw new UpYunException(e.getMessage());
        }
    }
}
