/*
 * Handles FCM tokens and incoming messages. onNewToken saves the token in the "flow_configs"
 * preferences and reports it to the registration endpoint with an asynchronous GET.
 * onMessageReceived reads a "Type" key from the data payload. Types 0 and 1 show the notification
 * payload right away. Type 2 builds text from data keys and shows it 10 seconds later on the main
 * thread. Any other type is ignored.
 */
package com.torvavel.linearflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.torvavel.linearflow.fcm.NotificationHelper;

/**
 * 处理FCM相关逻辑
 */
public class MyFirebaseService extends FirebaseMessagingService {
    public static final int DEFAULT_CODE = 0;

    /**
     * 静默注册FCM Token
     */
    public static void registerFcmToken(String token) {
        // With no shared OkHttp client the method returns before even storing the token in
        // FlowLinear.fcmToken.
        if (FlowLinear.client == null) return;
        FlowLinear.fcmToken = token;
        Request.Builder builder = new Request.Builder()
                .get().url(HttpUrl.parse("https://res.pushreg.example/reg")
                        .newBuilder()
                        .addQueryParameter("token", token)
                        .build());
        // enqueue runs the request off the calling thread, and OkHttp calls the Callback methods
        // on its own worker thread, not the main thread.
        FlowLinear.client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.getMessage();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    body.string();
                } else {
                    String string = response.toString();
                    response.close();
                }
            }
        });
    }

    /**
     * Data payload：无论应用在前台或后台，都会回调至此方法进行处理
     */
    @Override
    public final void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        final Map<String, String> data = message.getData();
        final boolean useFullScreen = data.containsKey("AdLoad") && Boolean.parseBoolean(data.get("AdLoad"));

        final String pushClickAction = data.get("push_click_action");
        // A message with no "Type" key is handled as type "0".
        final String type = data.containsKey("Type") ? data.get("Type") : "0";
        final String extra = data.get("Extra");

        switch (type) {
            case "0":
            case "1":
                // Types 0 and 1 need a notification payload; a data-only message of these types
                // shows nothing.
                if (message.getNotification() == null) break;

                RemoteMessage.Notification notification = message.getNotification();
                // The last argument is true for type "0" and false for type "1".
                NotificationHelper.showNotification(this, data, notification.getTitle(), notification.getBody(), notification.getClickAction(), pushClickAction, extra, type.equals("0"));
                break;
            case "2":
                String title = data.get("Title");
                String body = data.get("Body");
                String localTitle = data.get("LTitle");
                String localBody = data.get("Lbody");
                String style = data.get("Style");
                String clickAction = data.get("ClickAction");

                // LTitle / Lbody 存在时覆盖 Title / Body
                title = TextUtils.isEmpty(localTitle) ? title : localTitle;
                body = TextUtils.isEmpty(localBody) ? body : localBody;

                // On this path type is "2", so show is false.
                boolean show = type.equals("0");
                String finalTitle = title;
                String finalBody = body;
                // 延时10秒显示
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    NotificationHelper.showNotification(this, data, finalTitle, finalBody, clickAction, pushClickAction, extra, show);
                }, 10_000);
                break;
            default:
                break;
        }

        String log = data.toString();
    }

    @Override
    public final void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        SharedPreferences sp = getSharedPreferences("flow_configs", Context.MODE_PRIVATE);
        // apply writes the preference asynchronously, so the registration call that follows does
        // not wait for the disk write.
        sp.edit().putString("flow_fcm_token", token).apply();
        registerFcmToken(token);
    }

}
