package com.calrezo.app.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the policy and signature of an UpYun form upload.
 */
public class UpYunUtils {

    /**
     * The policy: Base64 of {"bucket":..., "save-key":..., "expiration":...}, where saveKey is the
     * path the file is stored under (e.g. "/android/1546666666666138.jpg") and expiration is in
     * epoch seconds.
     */
    public static String makePolicy(String saveKey, long expiration, String bucket) throws UpYunException {
        try {
            JSONObject policyJson = new JSONObject();
            policyJson.put("bucket", bucket);
            policyJson.put("save-key", saveKey);
            policyJson.put("expiration", expiration);
            return Base64.encodeToString(policyJson.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            throw new UpYunException(e.getMessage());
        }
    }

    /**
     * The lower-case MD5 hex of source; callers pass policy + "&" + the form API secret.
     */
    public static String signature(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
