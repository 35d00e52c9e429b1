/*
 * Receives messaging-token updates and incoming push messages. A new token is saved to the private
 * preferences and sent to the registration endpoint by registerToken, which also keeps it in
 * FlowLinear.fcmToken for request signing. Incoming messages are routed by their "Type" data
 * field. Types 0 and 1 show the notification payload at once through NotificationHelper. Type 2
 * builds the notification from data fields and shows it after a delay. Any other type is dropped.
 */
package com.torvavel.linearflow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torvavel.linearflow.fcm.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class FlowFirebaseService extends FirebaseMessagingService {
    public FlowFirebaseService() {
        
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // The token is saved before registration, so it is kept even if the network call fails.
        getSharedPreferences("flow_configs",Context.MODE_PRIVATE).edit().putString("flow_fcm_token",token).apply();
        registerToken(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage msg) {
        super.onMessageReceived(msg);
        Map<String, String> data = msg.getData();
        
        RemoteMessage.Notification notification = msg.getNotification();
        if (data.containsKey("AdLoad")) {
            Boolean.parseBoolean(data.get("AdLoad"));
        }
        // A message without "Type" is handled as type "0".
        String type = data.containsKey("Type") ? data.get("Type") : "0";
        
        String clickAction = data.get("ClickAction");
        String pushClickAction = data.get("push_click_action");
        String extra = data.get("Extra");
        switch (type) {
            case "0":
            case "1":
                // Only shown when the message carries a notification payload. The final argument
                // is true for type "0" and false for type "1".
                if (notification != null) NotificationHelper.showNotification(this, data, notification.getTitle(), notification.getBody(), notification.getClickAction(), pushClickAction, extra, type.equals("0"));
                break;
            case "2": // 数据消息
                String title = data.get("Title");
                String body = data.get("Body");
                String localTitle = data.get("LTitle");
                String localBody = data.get("Lbody");
                String style = data.get("Style");
                // The "LTitle" and "Lbody" values replace the plain "Title" and "Body" whenever
                // they are non-empty.
                title = TextUtils.isEmpty(localTitle) ? title : localTitle;
                body = TextUtils.isEmpty(localBody) ? body : localBody;
                String finalTitle = title;
                String finalBody = body;
                // Posted to the main looper and run 10000 ms (10 seconds) later. Since type is "2"
                // here, the final argument is always false.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NotificationHelper.showNotification(FlowFirebaseService.this ,data, finalTitle, finalBody, clickAction, pushClickAction, extra, type.equals("0"));
                    }
                }, 10000);
                 
                break;
            default:
                break;
        }
    }
    
    public static final int DEFAULT_TYPE = 0;

    /**
     * Static so that both this service and FcmTokenCompleteListener can call it. It sends the
     * token as a "token" query parameter in an asynchronous GET.
     */
    public static void registerToken(String token) {
        FlowLinear.fcmToken = token;
        HttpUrl.Builder urlBuilder = HttpUrl.parse("https://api.service.example/reg").newBuilder();
        urlBuilder.addQueryParameter("token", token);

        Request request = new Request.Builder().get().url(urlBuilder.build()).build();

        // enqueue returns immediately, and the callbacks run on an OkHttp worker thread. A failure
        // is silently dropped.
        FlowLinear.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // 失败时不处理
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Reading the body with string() consumes and closes it. The failure branch closes
                // the response explicitly.
                if (response.isSuccessful()) {
                    String string = response.body().string();
                } else {
                    response.close();
                }
            }
        });
    }
     
}
