/*
 * OkHttp interceptor that writes a text trace of each call through a pluggable Logger. intercept
 * reads the level once, logs the request side, times chain.proceed, then logs the response. Bodies
 * appear only at BODY, and only when they are not content-encoded and look like text. The response
 * body is buffered through its source rather than consumed, so the caller can still read it.
 */
package com.galbeza.zhihuioa.api.support;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络日志拦截器
 * 按 Level 记录请求与响应：NONE 不记录，BASIC 只记请求行和响应行，
 * HEADERS 加上请求头，BODY 再加上文本请求体和响应体。
 */
public final class LoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /** 不记录 */
        NONE,
        /** 请求行与响应行 */
        BASIC,
        /** 请求行、响应行及各自的头 */
        HEADERS,
        /** 请求行、响应行、头和正文 */
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    /**
     * volatile so a setLevel from another thread is seen by calls on network threads; intercept
     * copies it once, so one call is logged at a single level.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public LoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        Connection connection = chain.connection();
        // The protocol is appended only when a connection exists, which is null for application
        // interceptors.
        String requestStartMessage = "--> " + request.method() + ' ' + request.url()
                + (connection != null ? " " + connection.protocol() : "");
        // At BASIC the body size goes on the request line instead; an unknown length prints as -1.
        if (!logHeaders && requestBody != null) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestStartMessage);

        if (logHeaders) {
            if (requestBody != null) {
                if (requestBody.contentType() != null) {
                    logger.log("Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    logger.log("Content-Length: " + requestBody.contentLength());
                }
            }
            logHeaders(request.headers());

            if (!logBody || requestBody == null) {
                logger.log("--> END " + request.method());
            } else if (bodyEncoded(request.headers())) {
                logger.log("--> END " + request.method() + " (encoded body omitted)");
            } else {
                Buffer buffer = new Buffer();
                // Copies the body into a separate buffer for logging, leaving the request object
                // as it was.
                requestBody.writeTo(buffer);
                Charset charset = charsetOf(requestBody.contentType());
                if (isPlaintext(buffer)) {
                    logger.log("");
                    logger.log(buffer.readString(charset));
                    logger.log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
                } else {
                    logger.log("--> END " + request.method() + " (binary " + requestBody.contentLength()
                            + "-byte body omitted)");
                }
            }
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            // A failure is logged and rethrown unchanged, so callers still see the exception.
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // -1 when there is no body or the length is unknown, printed as unknown-length.
        long contentLength = responseBody != null ? responseBody.contentLength() : -1;
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        // Example at BASIC: "<-- 200 OK <url> (35ms, 120-byte body)"; at HEADERS and BODY the size
        // part is left off.
        logger.log("<-- " + response.code()
                + (response.message().isEmpty() ? "" : " " + response.message())
                + ' ' + response.request().url() + " (" + tookMs + "ms"
                + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

        if (logHeaders) {
            if (response.header("Content-Type") != null) {
                logger.log("Content-Type: " + response.header("Content-Type"));
            }
            if (response.header("Content-Length") != null) {
                logger.log("Content-Length: " + response.header("Content-Length"));
            }
            logHeaders(response.headers());

            // hasBody rules out HEAD responses and status codes that carry no body.
            if (!logBody || responseBody == null || !hasBody(response)) {
                logger.log("<-- END HTTP");
            } else if (bodyEncoded(response.headers())) {
                logger.log("<-- END HTTP (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // 读入整个响应体，不影响后续读取
                // getBuffer gives access to the bytes already read into the source without
                // consuming them.
                Buffer buffer = source.getBuffer();
                Charset charset = charsetOf(responseBody.contentType());
                if (!isPlaintext(buffer)) {
                    logger.log("");
                    logger.log("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                    // A binary body returns early after logging only its size.
                    return response;
                }
                // A known-empty body skips the text line; clone reads a copy so the buffered bytes
                // stay for the caller.
                if (contentLength != 0) {
                    logger.log("");
                    logger.log(buffer.clone().readString(charset));
                }
                logger.log("<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            // 正文的类型和长度已在上面单独记录
            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                logger.log(name + ": " + headers.value(i));
            }
        }
    }

    /**
     * Falls back to UTF-8 when there is no content type or it names no charset.
     */
    private static Charset charsetOf(MediaType contentType) {
        Charset charset = contentType != null ? contentType.charset(UTF8) : null;
        return charset != null ? charset : UTF8;
    }

    private static boolean hasBody(Response response) {
        if (response.request().method().equals("HEAD")) {
            return false;
        }
        int code = response.code();
        // Any status outside 1xx, other than 204 and 304, has a body (e.g. 200 or 404); for the
        // rest a body is assumed only when Content-Length is present and not -1, or the transfer
        // is chunked.
        if ((code < 100 || code >= 200) && code != 204 && code != 304) {
            return true;
        }
        String length = response.header("Content-Length");
        return (length != null && !"-1".equals(length))
                || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
    }

    /**
     * 看前 64 字节里的前 16 个码点，没有控制字符即视为可读文本。
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied; a 10-byte buffer copies all 10.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return pass as whitespace; other control codes such as
                // NUL mark the data as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    private static boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // "identity" means no encoding; any other value, such as gzip, hides the body.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
