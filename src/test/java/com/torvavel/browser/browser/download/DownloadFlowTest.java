/*
 * Robolectric tests of the download flow against a JDK HttpServer on loopback. The WebView
 * download listener and the image long-press menu raise a DownloadDialog prompt. Confirming it
 * starts a download through DownloadManager, which saves into MediaStore Downloads and updates
 * Download rows in the DAO. DownloadActivity's filter pages then list, open and delete those rows.
 * setUp starts the server with fixed answers per path, clears download rows and singletons, starts
 * the Backend and builds LaunchActivity. tearDown releases any held response and stops the server.
 * The tests treat row state 1 as done, 2 as downloading and -1 as failed.
 */
package com.torvavel.browser.browser.download;

import static com.torvavel.browser.testsupport.FeatureUi.holder;
import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;
import static com.torvavel.browser.testsupport.FeatureUi.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;
import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.mark.ConfirmDownloadListener;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.dao.DataDao;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.dialog.CommonDialog;
import com.torvavel.browser.dialog.DownloadDialog;
import com.torvavel.browser.utils.PrefsHelper;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.widget.CustomWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The prompt, saving through MediaStore, the downloads screen and the badge, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class DownloadFlowTest {
    /**
     * 1,536 bytes appear in prompts as 1.50KB (1536 / 1024), and 700 bytes as 700.00B.
     */
    private static final byte[] PDF = filled(1536, 'p');
    private static final byte[] PNG = filled(700, 'i');
    private final DataDao dao = AppDatabase.db.dataDao();
    /**
     * Requests per path. The handler runs on pool threads, hence the concurrent map. A missing key
     * proves that a URL was never fetched.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /**
     * Holds /slow.bin halfway until counted down. JUnit creates a new instance for each test, so
     * each test gets a fresh latch.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private LaunchActivity launch;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free loopback port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool keeps a held /slow.bin response from blocking other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            try (OutputStream out = exchange.getResponseBody()) {
                // The Content-Disposition header gives the prompt the file name "Quarterly
                // report.pdf"; the URL path alone has no extension.
                if (path.equals("/files/report")) {
                    exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"Quarterly report.pdf\"");
                    exchange.sendResponseHeaders(200, PDF.length);
                    out.write(PDF);
                } else if (path.equals("/img/photo.png")) {
                    exchange.sendResponseHeaders(200, PNG.length);
                    out.write(PNG);
                } else if (path.equals("/slow.bin")) {
                    // Announces 2,048 bytes but sends 1,024 and flushes before waiting up to 20 s.
                    // While it waits, progress reads 50.0%.
                    exchange.sendResponseHeaders(200, 2048);
                    out.write(filled(1024, 's'));
                    out.flush();
                    release.await(20, TimeUnit.SECONDS);
                    out.write(filled(1024, 's'));
                } else if (path.equals("/cut.bin")) {
                    // Announces 2,048 bytes, sends 1,024, then closes, so the client gets a short
                    // body.
                    exchange.sendResponseHeaders(200, 2048);
                    out.write(filled(1024, 'c'));
                } else {
                    // Any other path gets a 404 with a 9-byte body. That is why unknown files such
                    // as guide.pdf and missing.pdf are offered at 9.00B.
                    exchange.sendResponseHeaders(404, 9);
                    out.write("not found".getBytes());
                }
            } catch (InterruptedException | IOException e) {
                // the client went away
            }
        });
        server.start();
        // AppDatabase.db is shared across tests, so rows left by earlier tests are removed.
        for (Download download : dao.getAllDownloads()) {
            dao.deleteDownload(download);
        }
        PrefsHelper.instance = null;
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        // A null instance makes the next getInstance build a manager with an empty downloads list.
        DownloadManager.instance = null;
        // The main screen's start-up asks the backend for the default bot's options and shows a toast if it can't.
        Backend.start();
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Counting down first lets a handler held inside /slow.bin finish before the server stops.
        release.countDown();
        server.stop(0);
        DownloadManager.instance = null;
        PrefsHelper.instance = null;
    }

    @Test
    public void promptAsksTheServerForNameAndSizeFallsBackOnFailureAndRejectsABadUrl() throws Exception {
        CustomWebView web = openPage();
        DownloadListener fromWebView = shadowOf(web).getDownloadListener();
        // With a content length of 0, the prompt takes its name and size from the server: the
        // Content-Disposition name and 1,536 bytes.
        fromWebView.onDownloadStart(url("/files/report"), "TestAgent", "", "application/pdf", 0);
        assertEquals("Do you want to download Quarterly report.pdf (1.50KB)?", promptText(awaitPrompt(null)));

        // A long press on an image hit shows a menu whose first item saves the picture; that leads
        // to a prompt for photo.png at 700 bytes.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url("/img/photo.png")));
        Dialog before = latestDialog(DownloadDialog.class);
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save Picture", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        assertEquals("Do you want to download photo.png (700.00B)?", promptText(awaitPrompt(before)));

        // The server is bound and stopped at once, so nothing listens on its port. The prompt then
        // falls back to the name from the URL path and the 2,048 bytes passed by the listener,
        // shown as 2.00KB.
        HttpServer closed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String deadUrl = "http://localhost:" + closed.getAddress().getPort() + "/docs/manual.zip";
        closed.stop(0);
        before = latestDialog(DownloadDialog.class);
        fromWebView.onDownloadStart(deadUrl, "TestAgent", "", "application/zip", 2048);
        assertEquals("Do you want to download manual.zip (2.00KB)?", promptText(awaitPrompt(before)));

        before = latestDialog(DownloadDialog.class);
        // The query string contains a slash, but the name still comes from the path, so the file
        // is guide.pdf. The 404 body gives 9 bytes.
        fromWebView.onDownloadStart(url("/files/guide.pdf?from=/docs/start"), "TestAgent", "", "application/pdf", 0);
        assertEquals("Do you want to download guide.pdf (9.00B)?", promptText(awaitPrompt(before)));

        before = latestDialog(DownloadDialog.class);
        // A string that is not a URL gives only a toast. The latest prompt must still be the same
        // instance as before.
        fromWebView.onDownloadStart("not a url", "TestAgent", "", "application/zip", 0);
        ShadowLooper.idleMainLooper();
        assertEquals("invalid image", ShadowToast.getTextOfLatestToast());
        assertTrue(latestDialog(DownloadDialog.class) == before);
    }

    @Test
    public void twoFilesAreSavedWithTheServersBytesAndListedUnderTheirFilters() throws Exception {
        CustomWebView web = openPage();
        shadowOf(web).getDownloadListener().onDownloadStart(url("/files/report"), "TestAgent", "", "application/pdf", 0);
        // cardAction confirms the prompt. State 1 then means the file is complete, and the saved
        // bytes must equal what the server sent.
        awaitPrompt(null).binding.cardAction.performClick();
        Download report = awaitRow(url("/files/report"), 1);
        assertArrayEquals(PDF, savedBytes("Quarterly report.pdf"));
        assertTrue(DownloadManager.getInstance().downloads.stream().anyMatch(d -> d.id == report.id));
        assertEquals(0, DownloadManager.getInstance().getDownloadingCount());

        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url("/img/photo.png")));
        Dialog before = latestDialog(DownloadDialog.class);
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        awaitPrompt(before).binding.cardAction.performClick();
        Download photo = awaitRow(url("/img/photo.png"), 1);
        assertArrayEquals(PNG, savedBytes("photo.png"));
        placeAsTheDeviceDoes(report, PDF);
        placeAsTheDeviceDoes(photo, PNG);

        // llTab3 opens the settings tab; its tvDownload item starts DownloadActivity, which is
        // built from that started intent. Pages 0 to 3 are all, image, video and other, and "*"
        // marks a date header.
        launch.binding.llTab3.performClick();
        ShadowLooper.idleMainLooper();
        launch.getSupportFragmentManager().findFragmentByTag(LaunchActivity.TabPage.TAB_SETTING.getTag())
                .requireView().findViewById(R.id.tvDownload).performClick();
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class,
                shadowOf(launch).getNextStartedActivity()).setup().get();
        assertTitles("[*, photo.png, Quarterly report.pdf]", page(screen, 0));
        screen.binding.cardImage.performClick();
        assertTitles("[*, photo.png]", page(screen, 1));
        screen.binding.cardVideo.performClick();
        assertTitles("[]", page(screen, 2));
        screen.binding.cardOther.performClick();
        DownloadFragment other = page(screen, 3);
        assertTitles("[*, Quarterly report.pdf]", other);

        // Row 1 of the other page is the PDF. Opening it must start ACTION_VIEW on a content URI
        // with read permission granted.
        holder(other.binding.rvList, 1).itemView.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aNon2xxAnswerFailsAndTheScreenDeletesRecordOrFileWithHeadersPerFilter() throws Exception {
        // older is stored as today's finished image row. missing.pdf is then offered directly,
        // gets the 404, and must end in state -1 with a failure toast and no saved item.
        File older = stored(Download.class.getSimpleName() + "-old.png");
        Download imageToday = addRow("http://localhost/old.png", "image/png", System.currentTimeMillis(), older);
        Download missing = new Download(url("/missing.pdf"), "application/pdf", 0, "", "", "", System.currentTimeMillis());
        new DownloadDialog(launch, missing, new ConfirmDownloadListener(missing, 1)).show();
        assertEquals("Do you want to download missing.pdf (9.00B)?", promptText(awaitPrompt(null)));
        latestDialog(DownloadDialog.class).binding.cardAction.performClick();
        awaitRow(url("/missing.pdf"), -1);
        waitFor("failure toast", () -> "download failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("nothing saved", savedBytes("missing.pdf"));
        File newer = stored(Download.class.getSimpleName() + "-new.png");
        // A second image row dated 24 hours earlier, so the rows span two dates and the lists show
        // two "*" headers.
        Download imageYesterday = addRow("http://localhost/new.png", "image/png", System.currentTimeMillis() - 24 * 3600 * 1000L, newer);

        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        DownloadFragment all = page(screen, 0);
        assertTitles("[*, " + newer.getName() + ", *, missing.pdf, " + older.getName() + "]", all);
        assertEquals("Failed", ((DownloadFragment.Adapter.Holder) holder(all.binding.rvList, 3)).tvStatus.getText().toString());
        screen.binding.cardImage.performClick();
        DownloadFragment images = page(screen, 1);
        assertTitles("[*, " + newer.getName() + ", *, " + older.getName() + "]", images);

        // On the images page, row 1 is newer. tvAction1 deletes both the row and its file. The
        // list then holds one header and older, and tvAction removes only older's row and keeps
        // its file.
        deleteRow(images, 1, R.id.tvAction1);
        waitFor("row and file deleted", () -> images.adapter.list.size() == 2 && !newer.exists());
        deleteRow(images, 1, R.id.tvAction);
        waitFor("record deleted", () -> images.adapter.list.isEmpty());
        assertTrue("the file stays", older.exists());
        // tvCancel closes the dialog without deleting, so the failed row stays.
        deleteRow(all, 3, R.id.tvCancel);
        assertNotNull(dao.getDownloadByUrl(url("/missing.pdf")));
        assertNull(dao.getDownloadByUrl(imageToday.getDownloadUrl()));
        assertNull(dao.getDownloadByUrl(imageYesterday.getDownloadUrl()));
    }

    @Test
    public void aDownloadCutOffPartWayFailsAndLeavesNoPartialFile() throws Exception {
        Download cut = new Download(url("/cut.bin"), "application/octet-stream", 0, "", "", "", System.currentTimeMillis());
        new DownloadDialog(launch, cut, new ConfirmDownloadListener(cut, 1)).show();
        awaitPrompt(null).binding.cardAction.performClick();
        // The short body must leave the row failed and no item under the name cut.bin.
        awaitRow(url("/cut.bin"), -1);
        assertNull("no partial file", savedBytes("cut.bin"));
    }

    @Test
    public void probingTheTypeOfAFileLeavesItClosed() throws Exception {
        File file = stored("untyped.bin");
        // An empty mime type makes getMimeType look at the file itself. /proc/self/fd is Linux's
        // list of this process's open descriptors, and none may still point at the file.
        addRow(url("/untyped.bin"), "", System.currentTimeMillis(), file).getMimeType();
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse("still open", file.getCanonicalPath().equals(fd.getCanonicalPath()));
        }
    }

    @Test
    public void anEarlierDownloadOfTheUrlIsNotStartedAgain() throws Exception {
        String[] urls = {url("/files/report"), url("/img/photo.png"), url("/files/retry")};
        // Each URL gets an existing row in one of the three states before the same URL is
        // confirmed again.
        int[] states = {1, 2, -1};
        for (int i = 0; i < 3; i++) {
            Download earlier = addRow(urls[i], "application/pdf", System.currentTimeMillis(), stored("earlier" + i + ".pdf"));
            earlier.setState(states[i]);
            dao.updateDownload(earlier);
        }
        // Toasts from start-up are run and then cleared, so the counts below see only this test's
        // toasts.
        ShadowLooper.idleMainLooper();
        ShadowToast.reset();
        // A done row and a running row must only toast. A failed row must be requested again;
        // /files/retry reaches the server and gets its 404.
        String[] toasts = {"file is already downloaded", "file is downloading", null};
        for (int i = 0; i < 3; i++) {
            Download again = new Download(urls[i], "application/pdf", 0, "", "", "", System.currentTimeMillis());
            new ConfirmDownloadListener(again, 1).onClick(new Dialog(launch), 0);
            if (toasts[i] != null) {
                waitFor("toast", () -> ShadowToast.shownToastCount() > 0);
                assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
        }
        waitFor("a failed download is fetched again", () -> hits.containsKey("/files/retry"));
        assertNull(hits.get("/files/report"));
        assertNull(hits.get("/img/photo.png"));
    }

    @Test
    public void aRunningDownloadShowsLiveProgressAndTheSettingsBadge() throws Exception {
        // The settings tab must be shown before its badge view can be looked up.
        launch.binding.llTab3.performClick();
        ShadowLooper.idleMainLooper();
        TextView badge = launch.getSupportFragmentManager().findFragmentByTag(LaunchActivity.TabPage.TAB_SETTING.getTag())
                .requireView().findViewById(R.id.tvDownloadCount);
        Download slow = new Download(url("/slow.bin"), "application/octet-stream", 0, "", "", "", System.currentTimeMillis());
        new DownloadDialog(launch, slow, new ConfirmDownloadListener(slow, 1)).show();
        awaitPrompt(null).binding.cardAction.performClick();
        waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals(1, DownloadManager.getInstance().getDownloadingCount());

        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        DownloadFragment all = page(screen, 0);
        // Row 1 is the first row after the date header. 50.0% is 1,024 of 2,048 bytes while the
        // response is held. After release the status must go empty, the badge must disappear and
        // the row must reach state 1.
        waitFor("live progress", () -> "50.0%".equals(status(all, 1)));
        release.countDown();
        waitFor("finished", () -> "".equals(status(all, 1)));
        waitFor("badge gone", () -> badge.getVisibility() == View.GONE);
        assertEquals(1, awaitRow(url("/slow.bin"), 1).getState());
    }

    private String url(String path) {
        // localhost plus the port the system gave the server.
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    private CustomWebView openPage() throws InterruptedException {
        launch.addWebTab(false, url("/page.html"), "page");
        CustomWebView[] found = new CustomWebView[1];
        // The web tab is created asynchronously. The lambda stores what it found in the array so
        // the search runs once per poll.
        waitFor("web page", () -> (found[0] = find(launch.getWindow().getDecorView())) != null);
        return found[0];
    }

    /**
     * Depth-first search of the view tree; it returns the first CustomWebView it meets, or null.
     */
    private static CustomWebView find(View view) {
        if (view instanceof CustomWebView) {
            return (CustomWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CustomWebView web = find(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    /**
     * before is the latest prompt from before the action. A prompt counts as new only if it is a
     * different instance and is showing; null accepts the first one.
     */
    private static DownloadDialog awaitPrompt(Dialog before) throws InterruptedException {
        waitFor("download prompt", () -> latestDialog(DownloadDialog.class) != before
                && latestDialog(DownloadDialog.class).isShowing());
        return latestDialog(DownloadDialog.class);
    }

    private static String promptText(DownloadDialog prompt) {
        return prompt.binding.tvContent.getText().toString();
    }

    /**
     * Waits for the row to reach this state, then reads it again so the returned object has the
     * final values.
     */
    private Download awaitRow(String url, int state) throws InterruptedException {
        waitFor("download row in state " + state, () -> {
            Download row = dao.getDownloadByUrl(url);
            return row != null && row.getState() == state;
        });
        return dao.getDownloadByUrl(url);
    }

    /** The newest MediaStore Downloads item of that name, read back through the ContentResolver; null if none. */
    private static byte[] savedBytes(String name) throws IOException {
        Uri downloads = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = BrowserApp.instance.getContentResolver().query(downloads, new String[]{"_id"},
                "_display_name=?", new String[]{name}, "_id DESC")) {
            // An empty result gives null, which the failure tests assert.
            if (!cursor.moveToFirst()) {
                return null;
            }
            try (InputStream in = BrowserApp.instance.getContentResolver()
                    .openInputStream(Uri.withAppendedPath(downloads, String.valueOf(cursor.getLong(0))))) {
                return in.readAllBytes();
            }
        }
    }

    /** On a device the MediaStore item is the file at download.getPath(); Robolectric's MediaStore keeps it elsewhere. */
    private static void placeAsTheDeviceDoes(Download download, byte[] bytes) throws IOException {
        File file = new File(download.getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /**
     * Writes the PNG bytes into the app's external files directory, so the file really exists for
     * rows that point at it.
     */
    private static File stored(String name) throws IOException {
        File file = new File(BrowserApp.instance.getExternalFilesDir(null), name);
        Files.write(file.toPath(), PNG);
        return file;
    }

    /**
     * Rows made here are finished downloads of PNG.length bytes, with the id the DAO assigns.
     */
    private Download addRow(String url, String mime, long date, File file) {
        Download download = new Download(url, mime, PNG.length, "", "", "", date);
        download.setPath(file.getPath());
        download.setState(1);
        download.id = dao.insertDownload(download);
        return download;
    }

    /**
     * A page fragment can be present before its adapter is set, so both conditions are polled.
     */
    private static DownloadFragment page(FragmentActivity screen, int type) throws InterruptedException {
        DownloadFragment[] found = new DownloadFragment[1];
        waitFor("page " + type, () -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DownloadFragment && ((DownloadFragment) fragment).type == type
                        && ((DownloadFragment) fragment).adapter != null) {
                    found[0] = (DownloadFragment) fragment;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the page to show these row titles, "*" standing for a date header. */
    private static void assertTitles(String expected, DownloadFragment page) throws InterruptedException {
        // Up to 500 rounds of 10 ms looper time plus 10 ms of sleep, about 5 s of real time. The
        // final assertEquals then reports the titles actually shown.
        for (int i = 0; i < 500 && !expected.equals(titles(page)); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(expected, titles(page));
    }

    /**
     * A row with showTitle set is a date header and is written as "*"; any other row shows its
     * display name.
     */
    private static String titles(DownloadFragment page) {
        String[] titles = new String[page.adapter.list.size()];
        for (int i = 0; i < titles.length; i++) {
            Download row = page.adapter.list.get(i);
            titles[i] = row.showTitle ? "*" : row.getDisplayName();
        }
        return Arrays.toString(titles);
    }

    /**
     * Gives null while the list is too short, so waitFor keeps polling instead of failing on a
     * missing holder.
     */
    private static String status(DownloadFragment page, int position) {
        return page.adapter.list.size() <= position ? null
                : ((DownloadFragment.Adapter.Holder) holder(page.binding.rvList, position)).tvStatus.getText().toString();
    }

    /**
     * ivClose opens the CommonDialog titled "Delete Confirm". The chosen action id is clicked, and
     * the dialog must then be closed.
     */
    private static void deleteRow(DownloadFragment page, int position, int choice) {
        ((DownloadFragment.Adapter.Holder) holder(page.binding.rvList, position)).ivClose.performClick();
        ShadowLooper.idleMainLooper();
        CommonDialog dialog = latestDialog(CommonDialog.class);
        assertEquals("Delete Confirm", dialog.title);
        dialog.binding.getRoot().findViewById(choice).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /**
     * Bodies of one repeated character; only their length and identity matter to the tests.
     */
    private static byte[] filled(int size, char c) {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) c);
        return bytes;
    }
}
