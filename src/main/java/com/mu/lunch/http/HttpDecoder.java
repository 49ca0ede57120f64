/*
 * Every public method goes through request. request opens an HttpURLConnection, applies the shared
 * headers and timeouts, writes an optional body and returns the response text. decode then turns
 * that text into the target class with one shared ObjectMapper. GET params become a URL-encoded
 * query string, form POSTs send the same encoding as the body, and multipart POSTs build the whole
 * body in memory before sending. Each failure turns into null, so callers cannot tell a network
 * error from a bad status or a parse error.
 */
package com.mu.lunch.http;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 发送 HTTP 请求并把返回的 JSON 解析成对象。GET 的参数放在查询串里，POST 以表单发送，带文件时以
 * multipart 发送（每个文件一个 "file[]" 段）。每个请求都带 HeaderParams 的请求头。
 * 连接失败、非 2xx 状态或无法解析时返回 null，BaseHttpAsyncTask 据此调用 onConnectFailed。
 */
public class HttpDecoder {
    private static final String CHARSET = "UTF-8";
    private static final String FILE_PART = "file[]";

    private static ObjectMapper sObjectMapper;

    /**
     * Lazily builds one mapper shared by every call; synchronized so concurrent first calls do not
     * create two.
     */
    public static synchronized ObjectMapper getObjectMapper() {
        if (sObjectMapper == null) {
            sObjectMapper = new ObjectMapper();
            // 服务器多给的字段忽略
            sObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return sObjectMapper;
    }

    public static <T> T getForObject(String url, Class<T> cls, List<NameValuePair> params) {
        String query = encode(params);
        // With an empty list the query is empty and the url is used as is. For example, name a
        // with value "b c" gives url?a=b+c.
        return decode(getForString(query.isEmpty() ? url : url + "?" + query), cls);
    }

    public static <T> T postForObject(String url, Class<T> cls, List<NameValuePair> params) {
        return decode(postForString(url, params), cls);
    }

    public static <T> T postForObject(String url, Class<T> cls, List<NameValuePair> params, List<File> files) {
        // The boundary must not occur inside the body; the current time makes a new one per call.
        String boundary = "----LunchBoundary" + System.currentTimeMillis();
        try {
            // The whole body, files included, is held in memory, because fixed-length streaming in
            // request needs its size up front.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (NameValuePair pair : params) {
                writePartHeader(body, boundary, "form-data; name=\"" + pair.getName() + "\"", null);
                // Form values go in raw, not URL-encoded, as multipart expects, followed by the
                // CRLF that ends the part.
                body.write(pair.getValue().getBytes(CHARSET));
                body.write("\r\n".getBytes(CHARSET));
            }
            // Each file becomes its own part, and all of them share the name file[].
            for (File file : files) {
                // Guesses the MIME type from the file name's extension; an unknown type falls back
                // to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                writePartHeader(body, boundary, "form-data; name=\"" + FILE_PART + "\"; filename=\""
                        + file.getName() + "\"", type == null ? "application/octet-stream" : type);
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, body);
                } finally {
                    in.close();
                }
                body.write("\r\n".getBytes(CHARSET));
            }
            // The boundary followed by two dashes marks the end of the multipart body.
            body.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
            return decode(request("POST", url, "multipart/form-data; boundary=" + boundary, body.toByteArray()), cls);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getForString(String url) {
        // Sends no body, so any query must already be in the url.
        return request("GET", url, null, null);
    }

    public static String postForString(String url, List<NameValuePair> params) {
        try {
            // Uses the same name=value&... encoding as a query string, declared as a UTF-8 form.
            return request("POST", url, "application/x-www-form-urlencoded; charset=" + CHARSET,
                    encode(params).getBytes(CHARSET));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 返回响应正文；连接失败或状态不是 2xx 时返回 null
     */
    private static String request(String method, String url, String contentType, byte[] body) {
        HttpURLConnection conn = null;
        try {
            // Headers from HeaderParams are set before any body is written, because request
            // properties cannot change once the output stream is open.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            // The same HttpRequestUtil timeout bounds both connecting and each read.
            conn.setConnectTimeout(HttpRequestUtil.CONNECTION_TIME_OUT);
            conn.setReadTimeout(HttpRequestUtil.CONNECTION_TIME_OUT);
            for (NameValuePair header : HeaderParams.getHeaders()) {
                conn.setRequestProperty(header.getName(), header.getValue());
            }
            // Only POST calls pass a body; a GET sends no body and no Content-Type.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                // Fixed-length mode sends Content-Length from the array instead of buffering the
                // body again, so the body must be complete before this call.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            // Sends the request if it has not gone yet, and waits for the status line.
            int status = conn.getResponseCode();
            // Any status outside 200 to 299, such as 304, 404 or 500, becomes null, and the error
            // body is never read.
            if (status < 200 || status >= 300) {
                return null;
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            try {
                copy(in, result);
            } finally {
                in.close();
            }
            // The body is read as UTF-8 whatever charset the server declares.
            return result.toString(CHARSET);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static <T> T decode(String json, Class<T> cls) {
        // A null from request passes straight through without touching the mapper.
        if (json == null) {
            return null;
        }
        try {
            // Unknown fields are ignored by the mapper setup, but malformed JSON or a type
            // mismatch goes to the catch and returns null.
            return getObjectMapper().readValue(json, cls);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String encode(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                // The & goes only between pairs, so an empty list gives an empty string.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), CHARSET)).append('=')
                        .append(URLEncoder.encode(pair.getValue(), CHARSET));
            }
        } catch (IOException e) {
            // UTF-8 is available on every Java platform, so this is not expected to run; it is
            // wrapped unchecked so callers need not handle IOException.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static void writePartHeader(OutputStream out, String boundary, String disposition, String type)
            throws IOException {
        StringBuilder sb = new StringBuilder();
        // Each part opens with two dashes and the boundary, then its headers, then a blank line
        // before the content.
        sb.append("--").append(boundary).append("\r\n");
        sb.append("Content-Disposition: ").append(disposition).append("\r\n");
        if (type != null) {
            sb.append("Content-Type: ").append(type).append("\r\n");
        }
        sb.append("\r\n");
        out.write(sb.toString().getBytes(CHARSET));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at end of stream; a partial read writes only its n bytes.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
