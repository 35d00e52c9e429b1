/*
 * Room entity, also Serializable, that describes one download: its source URL, MIME type, byte
 * length, user agent, content disposition, cover, timestamp, saved path, state and progress. The
 * display helpers work from these fields. fileSize() scales the byte count into a unit.
 * getDisplayName() prefers the saved file's name and otherwise builds a name from the URL.
 * getMimeType() probes the saved file when no type was stored. getType() and getMimeIcon() sort
 * the stored MIME prefix into video, image or other.
 */
package com.torvavel.browser.data;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.torvavel.browser.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

@Entity
public class Download implements Serializable {
    /**
     * Day-level pattern of eight digits (year, month, day) that the full constructor uses for
     * dateStr, so downloads from the same local day share one string.
     */
    public static final String DATE_FORMAT = "yyyyMMdd";

    /**
     * Room assigns this on insert. It stays 0 on an object that has not been stored yet.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    private String path;
    private String downloadUrl;
    private String mimeType;
    private long   contentLength;
    private String contentDisposition;
    private String userAgent;
    private int    state;
    private float  progress;
    private long   date;
    /**
     * Derived copy of date, filled only by the full constructor. setDate does not refresh it, so a
     * caller that changes date must also call setDateStr.
     */
    private String dateStr;
    private String cover;

    /**
     * Not stored by Room, so it resets to false whenever the entity is loaded.
     */
    @Ignore
    public boolean showTitle;


    public static final int STATE_FAIL     = -1;
    public static final int STATE_SUCCESS  = 1;
    public static final int STATE_PROGRESS = 2;

    /**
     * getType() returns only IMAGE, VIDEO or OTHER. ALL is never among its results.
     */
    public static final int TYPE_ALL   = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * Picks the largest binary unit whose threshold the length reaches, so the quotient is at
     * least 1 and always shows an integer part. For example, 500 gives "500.00B" and 1536 gives
     * 1536/1024 = "1.50KB".
     */
    public String fileSize() {

        // The pattern always prints two decimals and does not force a leading digit, which the
        // unit thresholds make unnecessary.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String        fileSize      = "";
        if (contentLength == 0) {
            return "0B";
        } else if (contentLength < 1024) {
            fileSize = decimalFormat.format((double) contentLength) + "B";
        } else if (contentLength < 1048576) {
            fileSize = decimalFormat.format((double) contentLength / 1024) + "KB";
        } else if (contentLength < 1073741824) {
            fileSize = decimalFormat.format((double) contentLength / 1048576) + "MB";
        } else {
            fileSize = decimalFormat.format((double) contentLength / 1073741824) + "GB";
        }

        return fileSize;
    }

    @Ignore
    public Download(String downloadUrl, String mimeType, long contentLength, String userAgent,
                    String contentDisposition, String cover, long date) {
        this.downloadUrl = downloadUrl;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.cover = cover;
        this.date = date;
        // DateFormat.format(Object) accepts the long as epoch milliseconds and formats it in the
        // default time zone.
        dateStr = new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    public Download() {
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getCover() {
        return cover;
    }

    public long getDate() {
        return date;
    }

    public String getDateStr() {
        return dateStr;
    }

    /**
     * A saved file that still exists wins. Otherwise the name comes from the URL, which must then
     * be non-null.
     */
    public String getDisplayName() {

        if(!TextUtils.isEmpty(path)){

            File file = new File(path);
            if(file.exists()){
                return file.getName();
            }
        }

        // The query string is dropped: end stops at the first '?' or at the string's end.
        int questionMark = downloadUrl.indexOf("?");
        int end = questionMark < 0 ? downloadUrl.length() : questionMark;
        // lastIndexOf searches backward from end. When there is no '/', it yields -1, and -1 + 1 =
        // 0 keeps the whole prefix.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/", end) + 1, end);
        // The one-argument decode uses the platform default charset and turns "%20" and "+" into
        // spaces. For example, a URL ending in "/b%20c?q=1" gives "b c".
        fileName = URLDecoder.decode(fileName);
        // An empty result means the URL has no usable extension, so the stored MIME type supplies
        // one instead. With "image/png", "b c" becomes "b c.png".
        String suffix = MimeTypeMap.getFileExtensionFromUrl(downloadUrl);
        if (TextUtils.isEmpty(suffix)) {
            suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
        // Skips appending when the name already ends with the extension, so "photo.png" does not
        // become "photo.png.png".
        if (!TextUtils.isEmpty(suffix) && !fileName.endsWith(suffix)) {
            fileName = fileName.concat(".").concat(suffix);
        }

        return fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Reads the raw field rather than getMimeType(), so a type found by probing the file never
     * changes the icon.
     */
    public int getMimeIcon() {
        if (TextUtils.isEmpty(mimeType)) {
            return R.drawable.ic_check_white;
        } else {
            if (mimeType.startsWith("video")) {
                return R.drawable.ic_file_video;
            } else {
                if (mimeType.startsWith("image")) {
                    return R.drawable.ic_file_pic;
                } else {
                    return R.drawable.ic_file_other;
                }
            }
        }

    }

    /**
     * Has three outcomes: a stored non-empty type, a type probed from the file at path, or the
     * stored value as is (null or empty) when there is no path.
     */
    public String getMimeType() {
        if (!TextUtils.isEmpty(mimeType)) {
            return mimeType;
        }
        if(!TextUtils.isEmpty(path)){
            String filePath = path;
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            if (filePath != null) {
                try (FileInputStream input = new FileInputStream(new File(filePath).getAbsolutePath())) {
                    // Reads from an open file descriptor, which is closed by try-with-resources
                    // after the retriever has used it.
                    retr.setDataSource(input.getFD());
                    // The extracted value can be null when the file's metadata has no MIME type.
                    // The finally block still runs before this value is returned.
                    return retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                } catch (RuntimeException e) {
                    // not a media file the retriever can read
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Runs on both the success and failure paths so the native retriever is
                        // always freed.
                        retr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Any failure to open or parse the file falls back here. Nothing is cached, so each
            // call reopens and re-probes the file.
            return "text/plain";
        }
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public float getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    /**
     * Uses the same prefix test as getMimeIcon(), so an empty type maps to TYPE_OTHER here and to
     * the check icon there.
     */
    public int getType() {
        if (TextUtils.isEmpty(mimeType)) {
            return TYPE_OTHER;
        } else {
            if (mimeType.startsWith("video")) {
                return TYPE_VIDEO;
            } else {
                if (mimeType.startsWith("image")) {
                    return TYPE_IMAGE;
                } else {
                    return TYPE_OTHER;
                }
            }
        }
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Setting this directly is the only way to keep dateStr matching a date changed through
     * setDate.
     */
    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
