/*
 * Handles the reply to the request started by FlowAppLayout.loadData. OkHttp calls it on a
 * background thread. A successful body is stored through FlowPrefs under flow_list and parsed,
 * then handed to the main thread, where the layout's listener and adapter are updated.
 */
package com.torvavel.linearflow.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.torvavel.linearflow.FlowPrefs;
import com.torvavel.linearflow.data.FlowData;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FlowListCallback implements Callback {

    public final FlowAppLayout flowAppLayout;

    public FlowListCallback(FlowAppLayout flowAppLayout) {
        this.flowAppLayout = flowAppLayout;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.getMessage();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body and closes it, so it can be called only once.
                String body = response.body().string();
                FlowPrefs.putPref("flow_list", body);
                ArrayList<FlowData> items = FlowAppLayout.parseFlowList(body);
                // This runs before the lifecycle check, so the stored copy and the flag are
                // updated even if the screen is already gone.
                flowAppLayout.dataLoaded = true;
                Lifecycle lifecycle = flowAppLayout.lifecycle;
                if (lifecycle == null || !lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    return;
                }
                // Posted to the main looper because submitList and the listener change views. The
                // items list is not changed after it is built here.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        FlowAppLayout.ClickListener clickListener = flowAppLayout.clickListener;
                        if (clickListener != null) {
                            clickListener.onVisible(items.size() > 0);
                        }
                        flowAppLayout.adapter.submitList(items);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            response.toString();
            response.close();
        }

    }
}
