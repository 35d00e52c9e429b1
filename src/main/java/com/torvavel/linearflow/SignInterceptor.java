/*
 * OkHttp interceptor that signs each outgoing request. Parameters from the query string, from a
 * plain-text body and from every "oii-" header are collected into one map sorted by name. Each
 * pair is joined as "|key:value" after the URL path, and the MD5 of that text is sent in a "sign"
 * header alongside the added "oii-" headers. The receiver must rebuild the same string to check
 * the signature.
 */
package com.torvavel.linearflow;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public final class SignInterceptor implements Interceptor {
    /**
     * Used to decode the body when its content type names no charset.
     */
    public static final Charset charsetUtf8 = StandardCharsets.UTF_8;

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Every request passing through this interceptor is replaced by its signed copy before
        // continuing down the chain.
        Request request = chain.request();
        Request newRequest = signRequest(request);
        return chain.proceed(newRequest);
    }

    public static Request signRequest(Request request) {
        RequestBody body = request.body();
        boolean hasBody = body != null;

        // HttpUrl.query() gives decoded text, so values are re-encoded below before signing.
        String query = request.url().query();
        URL url = request.url().url();
        String scheme = request.url().scheme();
        String host = url.getHost();
        String path = url.getPath();
        path = url.getPath();
        // 按参数名排序，忽略大小写，相同时再区分大小写
        TreeMap<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int i = o1.compareToIgnoreCase(o2);
                return i == 0 ? o1.compareTo(o2) : i;
            }
        });
        if (!TextUtils.isEmpty(query)) {
            String[] splits = query.split("&");
            for (String split : splits) {
                // The limit of 2 keeps later '=' signs in the value: "x=a=b" gives key "x" and
                // value "a=b", encoded as "a%3Db".
                String[] kv = split.split("=", 2);
                if (kv.length >= 2) {
                    String value = null;
                    try {
                        value = URLEncoder.encode(kv[1], "UTF-8");
                        // Turns URLEncoder's form encoding into percent encoding: "a b*" becomes
                        // "a+b*", then "a%20b%2A".
                        value = value.replaceAll("\\+", "%20");
                        value = value.replaceAll("\\*", "%2A");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // A repeated key keeps only its last value.
                    map.put(kv[0], value);
                } else if (kv.length == 1) {
                    // A bare name such as "flag" is signed with an empty value.
                    map.put(kv[0], "");
                }
            }
        }

        // The body is signed only when its type is known and it is neither a JSON subtype nor
        // multipart.
        if (hasBody) {
            try { 
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    boolean isJson = "json".equals(contentType.subtype());
                    boolean isFormData = "multipart".equals(contentType.type());
                    String subtype = contentType.type();
                    if (!isFormData && !isJson) {
                        Buffer buffer = new Buffer();
                        // writeTo copies the body into a separate buffer, which is what gets read
                        // for signing.
                        body.writeTo(buffer);

                        Charset charset = contentType.charset(charsetUtf8);
                        boolean isPlaintext = true;
                        try {

                            Buffer prefix = new Buffer();
                            // Up to the first 64 bytes are inspected, decoding at most 16 code
                            // points. A control character that is not whitespace marks the body as
                            // binary.
                            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
                            buffer.copyTo(prefix, 0L, byteCount);

                            for (int i = 0; i < 16; ++i) {
                                if (prefix.exhausted()) {
                                    break;
                                }

                                int codePoint = prefix.readUtf8CodePoint();
                                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                                    isPlaintext = false;
                                    break;
                                }
                            }
                        } catch (EOFException e) {
                            // A UTF-8 sequence cut short by the prefix limit raises EOFException,
                            // which also counts as non-text.
                            isPlaintext = false;
                        }

                        if (isPlaintext) {
                            String bodyText = buffer.readString(charset);
                            appendParams(bodyText, map);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 添加自定义签名头 oii-
        Date date = new Date();
        // Date.toString() gives local-time text with the zone name.
        String ts = date.toString();

        Headers.Builder builder = request.headers().newBuilder();
        // The authorization header is added only when a login token is non-empty.
        if (!TextUtils.isEmpty(FlowLinear.loginToken)) {
            builder.add("oii-authorization", FlowLinear.loginToken);
        }
        builder.add("oii-appid", FlowLinear.appId)
                .add("oii-v", String.valueOf(FlowLinear.versionCode))
                .add("oii-ft", HashUtils.md5(FlowLinear.fcmToken))
                .add("oii-ts", ts)
                .add("oii-code", FlowLinear.countryCode)
                .add("oii-platform", "android")
                .add("oii-phone", Build.MODEL)
                .add("oii-uuid", FlowLinear.uuid);
        Headers headers = builder.build();
        // Every "oii-" header enters the signature, including any already on the incoming request.
        // headers.get returns the last value of a repeated name.
        if (headers.size() != 0) {
            for (String name : headers.names()) {
                if (name.startsWith("oii-")) {
                    String value = headers.get(name);
                    // Encoded like the query values so both sides build the same text. Example:
                    // "Pixel 7" becomes "Pixel%207".
                    value = URLEncoder.encode(value);
                    value = value.replaceAll("\\+", "%20");
                    value = value.replaceAll("\\*", "%2A");
                    map.put(name, value);
                }
            }
        }

        // Example: path "/reg" with map {a:1, oii-v:3} gives "/reg|a:1|oii-v:3". An empty map
        // leaves only the path.
        StringBuilder sb = new StringBuilder();
        if (!map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sb.append("|").append(entry.getKey()).append(":").append(entry.getValue());
            }
        }
        String value = path + sb.toString();
        
        String normalSign = HashUtils.md5(value);

        // Replaces the headers with the built set, which includes the "oii-" additions, then
        // appends "sign".
        return request.newBuilder()
                .headers(headers)
                .addHeader("sign", normalSign)
                .build();
    }

    /**
     * Splits form-style text on '&' and '=' and adds the pairs to map. Values are not URL-encoded
     * again; only '+' and '*' are rewritten, so "q=a+b" stores "a%20b".
     */
    public static void appendParams(String bodyText, TreeMap<String, String> map) {
        if (TextUtils.isEmpty(bodyText)) {
            return;
        }
        String[] splits = bodyText.split("&");
        for (String split : splits) {
            String[] kv = split.split("=");
            // A field with more than one '=', such as "a=b=c", splits into three parts and is
            // skipped.
            if (kv.length == 2) {
                kv[1] = kv[1].replaceAll("\\+", "%20").replaceAll("\\*", "%2A");
                map.put(kv[0], kv[1]);
            } else if (kv.length == 1) {
                map.put(kv[0], "");
            }
        }
    }
}
