/*
 * Receives the result of the probe request made by DownloadDialog.show. It stores the file name
 * and length on the dialog, then shows the dialog on the main thread.
 */
package com.torvavel.browser.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadDialogCallback implements Callback {

  public final DownloadDialog dialog;
  public DownloadDialogCallback(DownloadDialog downloadDialog) {
    dialog = downloadDialog;
  }

  @Override
  public void onFailure(Call call, IOException e) {
    e.printStackTrace();
    // On network failure the dialog is still shown, without a parsed name or length.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        dialog.showFallback();
      }
    });
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {

    try {
      ResponseBody body = response.body();
      // OkHttp reports -1 when the length is unknown; that value is stored as is.
      long contentLength = body.contentLength();

      String fileName = DownloadDialog.parseFileName(dialog, response);
      // An empty or missing Content-Disposition name falls back to the download's display name.
      if (TextUtils.isEmpty(fileName)) {
        fileName = dialog.download.getDisplayName();
      }
      dialog.download.setContentLength(contentLength);
      dialog.fileName = fileName;
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          dialog.showDirect();
        }
      });
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      // Only the headers were needed; closing drops the body and frees the connection.
      response.close();
    }
  }
}
