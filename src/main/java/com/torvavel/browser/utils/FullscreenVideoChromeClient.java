/*
 * WebChromeClient that shows a page's fullscreen custom view over the activity. onShowCustomView
 * wraps the view in a container on the decor view and turns on fullscreen, keep-screen-on and
 * landscape; onHideCustomView undoes each of these and tells WebView the view is gone. The fields
 * hold that session between the two calls and are cleared on hide. When the shown view's focused
 * child is a VideoView, the end of playback also triggers the hide.
 */
package com.torvavel.browser.utils;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

public class FullscreenVideoChromeClient extends WebChromeClient {
    public FragmentActivity activity;
    public FrameLayout customViewContainer;
    public View customView;
    public CustomViewCallback customViewCallback;
    public VideoView videoView;
    /**
     * The requested orientation from before fullscreen; onHideCustomView puts it back.
     */
    public int savedOrientation;

    public FullscreenVideoChromeClient(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
    }

    /**
     * Attached to the VideoView found in onShowCustomView. Returning false from onError leaves the
     * error unhandled here, so VideoView's own error handling runs.
     */
    public final class VideoStateListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        @Override // android.media.MediaPlayer.OnCompletionListener
        public final void onCompletion(MediaPlayer mediaPlayer) {
            onHideCustomView();
        }

        @Override // android.media.MediaPlayer.OnErrorListener
        public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            return false;
        }
    }


    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        // There is nothing to undo when no show happened or the view is already hidden; the super
        // call above still runs.
        if (this.customView == null || this.customViewCallback == null) {
            return;
        }
        // Casts the decor view to FrameLayout, as onShowCustomView does when adding the container.
        ViewGroup viewGroup = (FrameLayout) activity.getWindow().getDecorView();
        if (viewGroup != null) {
            viewGroup.removeView(this.customViewContainer);
        }
        this.customView.setKeepScreenOn(false);
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Tells WebView the view is gone before the references are dropped.
        this.customViewCallback.onCustomViewHidden();
        this.customViewContainer = null;
        this.customView = null;
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.setOnErrorListener(null);
            this.videoView.setOnCompletionListener(null);
            this.videoView = null;
        }
        // Restores the orientation saved before onShowCustomView forced it to landscape.
        this.activity.setRequestedOrientation(this.savedOrientation);
    }

    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        this.customView = view;
        this.customViewContainer = new FrameLayout(this.activity);
        this.customViewContainer.addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Saved before landscape is requested below. A second show without a hide would save
        // that forced value instead.
        this.savedOrientation = this.activity.getRequestedOrientation();
        ((FrameLayout) this.activity.getWindow().getDecorView()).addView(this.customViewContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.customView.setKeepScreenOn(true);
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view2 = this.customView;
        // Listeners are added only when the custom view is a FrameLayout whose focused child is a
        // VideoView; any other view is hidden only when WebView asks.
        if ((view2 instanceof FrameLayout) && (((FrameLayout) view2).getFocusedChild() instanceof VideoView)) {
            VideoView videoView = (VideoView) ((FrameLayout) this.customView).getFocusedChild();
            this.videoView = videoView;
            videoView.setOnErrorListener(new VideoStateListener());
            this.videoView.setOnCompletionListener(new VideoStateListener());
        }
        // Stored after setup; onHideCustomView returns early while this is null.
        this.customViewCallback = customViewCallback;
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
