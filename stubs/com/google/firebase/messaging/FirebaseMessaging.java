// Stand-in for Firebase Messaging's FirebaseMessaging (the push servers are out of reach here): the registration token is made locally once and kept on the device (in the app's "com.google.android.gms.appid" preferences, as FCM keeps it).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /** A token in FCM's shape: an instance id, a colon, and a random registration part. */
    @NonNull
    public synchronized Task<String> getToken() {
        SharedPreferences prefs = application().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        String token = prefs.getString("|T|token", null);
        if (token == null) {
            SecureRandom random = new SecureRandom();
            token = randomPart(random, 8) + ":APA91b" + randomPart(random, 100);
            prefs.edit().putString("|T|token", token).apply();
        }
        return Tasks.forResult(token);
    }

    /** FCM reaches the app through FirebaseApp; here the process's Application stands in for it. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomPart(SecureRandom random, int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
