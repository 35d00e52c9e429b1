package com.torvavel.browser.testsupport;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the backend stand-in (stubs/backend/Backend.java) as its own process for the tests, reached
 * through the code's own host names (surefire's argLine points them at this machine and trusts its
 * certificate). start() is idempotent; a stand-in already running (another test JVM's) is reused. The
 * stand-in exits by itself once every JVM that started or leased it has ended.
 */
public final class Backend {

    private static boolean started;

    private Backend() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        File dir = new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile();
        File log = new File(dir, "server.log");
        String pid = String.valueOf(ProcessHandle.current().pid());
        long deadline = System.currentTimeMillis() + 120_000;
        Process process = null;
        while (true) {
            try {
                get("/_lease?pid=" + pid);
                started = true;
                return;
            } catch (IOException notYet) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("backend stand-in did not answer; see " + log, notYet);
                }
            }
            try {
                if (process == null || !process.isAlive()) {
                    String java = System.getProperty("java.home") + "/bin/java";
                    process = new ProcessBuilder(java, "stubs/backend/Backend.java", "--exit-with", pid,
                            new File(dir, "key.p12").getPath(), "stubs/backend")
                            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
                }
                Thread.sleep(250);
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** What the stand-in recorded so far: kind "visits" (/browser/visit urls) or "tokens" (/reg tokens). */
    public static List<String> recorded(String kind) {
        List<String> values = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(get("/_recorded")).getAsJsonObject().getAsJsonArray(kind)) {
                values.add(e.isJsonNull() ? null : e.getAsString());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Waits up to 20 s for value to appear among recorded(kind). */
    public static boolean awaitRecorded(String kind, String value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!recorded(kind).contains(value)) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.sleep(100);
        }
        return true;
    }

    private static String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://res.chatapi.example" + path).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
