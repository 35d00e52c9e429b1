package com.torvavel.browser.dialog;

import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.mark.ConfirmDownloadListener;
import com.torvavel.browser.click.ClickListener;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.databinding.DownloadDialogBinding;
import com.torvavel.browser.utils.AndroidUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks before downloading. show first requests the URL so that the real file name and size can
 * appear in the prompt.
 */
final public class DownloadDialog
  extends BaseDialog<DownloadDialogBinding>
{

  public DialogInterface.OnClickListener listener;
  public Download download;
  public String fileName;

  /**
   * confirmListener is called when the download is confirmed.
   */
  public DownloadDialog(@NonNull FragmentActivity context,Download download, ConfirmDownloadListener confirmListener) {
    super(context);
    this.listener = confirmListener;
    this.download = download;
  }

  @Override
  public void setupWindow() {

  }

  @Override
  public DownloadDialogBinding createBinding() {
    return DownloadDialogBinding.inflate(LayoutInflater.from(getContext()));
  }

  /**
   * Returns the second ';'-separated part of Content-Disposition with "filename=", quotes and
   * surrounding spaces removed. For example, attachment; filename="a.pdf" gives "a.pdf". It
   * returns "" when the header is absent or has no ';'.
   */
  public static String parseFileName(DownloadDialog dialog, Response response) {
    String contentDisposition = response.header("Content-Disposition");

    String fileName = "";

    if(!TextUtils.isEmpty(contentDisposition)) {
      contentDisposition = contentDisposition.replace("attachment;filename=", "attachment; filename=");
      // An RFC 5987 name (filename*=UTF-8''a.pdf) is read like a plain one.
      contentDisposition = contentDisposition.replaceAll("(?i)filename\\*=utf-8''", "filename=");
      String[] contentDispositionStrings = contentDisposition.split(";");
      if (contentDispositionStrings.length > 1) {
        fileName = contentDispositionStrings[1].replace("filename=", "");
        fileName = fileName.replace("\"", "").trim();
      }
    }
    return fileName;
  }

  @Override
  public void onWindowAttached() {
    String name;
    if(!TextUtils.isEmpty(fileName)) {
      name = fileName;
    }
    else {
      name = download.getDisplayName();
    }

    // Names over 20 characters keep their first 10 and last 10 around "...". For example, 26
    // characters become 23.
    if(name.length() > 20) {
      int length = name.length();
      name = name.substring(0, 10) + "..." + name.substring(length - 10, length);
    }

    String content = "Do you want to download" + " " + name + " " + "(" + download.fileSize() + ")" + "?";
    // The name is matched literally, so dots or brackets in it highlight only the name itself.
    binding.tvContent.setText(highlightKeywords(content, ContextCompat.getColor(getContext(), R.color.color_key_word), new String[]{name}));

    binding.cardAction.setOnClickListener(new ClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Called with which 0. Dismissing is left to the listener.
        listener.onClick(DownloadDialog.this, 0);
      }
    });

    binding.tvCancel.setOnClickListener(new ClickListener() {
      @Override
      public void onSingleClick(View v) {
        dismiss();
      }
    });
  }

  /**
   * Colors every case-insensitive literal match of each keyword. If a keyword throws, all spans
   * added so far are dropped and the next keyword starts on a fresh copy.
   */
  public static SpannableString highlightKeywords(String text, int color, String[] keywords) {
    SpannableString spannableString = new SpannableString(text);
    for (String keyword : keywords) {
      try {
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
          int start = matcher.start();
          int end = matcher.end();
          ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
          spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
      catch (Exception e) {
        spannableString = new SpannableString(text);
      }
    }
    return spannableString;
  }

  // Requests the file first to learn its name and size; the callback then shows the dialog.
  @Override
  public void show() {
    HttpUrl url = HttpUrl.parse(download.getDownloadUrl());
    // An unparseable URL only shows a toast, and the dialog never appears.
    if(url == null) {
      AndroidUtils.showToast("invalid image");
    }
    else {
      HttpUrl.Builder builder = url.newBuilder();
      Request request = new Request.Builder()
        .url(builder.build())
        .build();
      // The request runs off the main thread. DownloadDialogCallback posts the actual show back to
      // the main looper.
      BrowserApp.getHttpClient()
        .newCall(request)
        .enqueue(new DownloadDialogCallback(this));
    }
  }

  /**
   * Calls Dialog.show directly, skipping the request that this class's show makes.
   */
  public void showDirect() {
    super.show();
  }

  public void showFallback() {
    super.show();
  }

  @Override
  public void adjustLayout() {

  }

  @Override
  public int getThemeRes() {
    return R.style.Dialog_Alpha_Bottom_Anim;
  }
}
