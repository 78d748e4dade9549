/*
 * OkHttp interceptor plus a static helper that share one host override read from a system
 * property. intercept rebuilds each request's URL with that host through HttpUrl and adds the
 * saved token header. rewrite applies the same host to plain URL strings with a regex, so
 * addresses not sent through OkHttp requests can be changed the same way.
 */
package com.galbeza.zhihuioa.api.support;

import android.text.TextUtils;

import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截器
 * 给每个接口请求加上登录后保存的 loginToken 请求头（服务器据此识别用户），
 * 并承担项目唯一的服务器设置：系统属性 zhihuioa.host 有值时，把请求地址的主机名换成该值，
 * 协议、端口、路径和参数保持不变；未设置时使用代码里原有的地址。
 */
public final class HeaderInterceptor implements Interceptor {

    /**
     * 指定服务器主机名的系统属性，例如 -Dzhihuioa.host=127.0.0.1
     */
    public static final String HOST_PROPERTY = "zhihuioa.host";

    /**
     * 登录令牌的请求头名称，与 Constant.LOGIN_TOKEN 保存的偏好设置键同名
     */
    public static final String HEADER_LOGIN_TOKEN = "loginToken";

    // scheme://[userinfo@]host[:port][rest]
    private static final Pattern URL_PATTERN = Pattern.compile(
            "^([a-zA-Z][a-zA-Z0-9+.\\-]*://)([^/?#@]*@)?(\\[[^\\]]*\\]|[^:/?#]*)(:\\d*)?(.*)$",
            Pattern.DOTALL);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();

        String host = overrideHost();
        if (host != null) {
            // HttpUrl.Builder.host takes the bare name, which is why overrideHost strips brackets;
            // scheme, port, path and query stay as they were.
            HttpUrl url = original.url().newBuilder().host(host).build();
            builder.url(url);
        }

        String token = loginToken();
        // A token already on the request is kept; an empty or missing saved token adds nothing.
        if (!TextUtils.isEmpty(token) && original.header(HEADER_LOGIN_TOKEN) == null) {
            builder.header(HEADER_LOGIN_TOKEN, token);
        }
        return chain.proceed(builder.build());
    }

    /**
     * 按系统属性 zhihuioa.host 改写地址中的主机名，协议、端口、路径、参数和片段不变。
     * 属性未设置（或为空）、地址为空或不是 "协议://主机..." 形式时原样返回。
     * 适用于 http(s) 与 ws(s) 地址，例如 ws://192.168.1.198:8080/service/chat?loginToken=x
     * 在 zhihuioa.host=127.0.0.1 时变为 ws://127.0.0.1:8080/service/chat?loginToken=x。
     */
    public static String rewrite(String url) {
        String host = overrideHost();
        if (host == null || url == null) {
            return url;
        }
        Matcher m = URL_PATTERN.matcher(url);
        if (!m.matches() || TextUtils.isEmpty(m.group(3))) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url.length() + host.length());
        // Rebuilt in order: scheme, optional user info, new host, the original port if any, then
        // the rest verbatim.
        sb.append(m.group(1));
        if (m.group(2) != null) {
            sb.append(m.group(2));
        }
        // IPv6 字面量在 URL 里要加方括号
        if (host.indexOf(':') >= 0 && !host.startsWith("[")) {
            sb.append('[').append(host).append(']');
        } else {
            sb.append(host);
        }
        if (m.group(4) != null) {
            sb.append(m.group(4));
        }
        sb.append(m.group(5));
        return sb.toString();
    }

    /**
     * 系统属性里的主机名；未设置时为 null。HttpUrl.Builder.host 不要方括号，这里去掉。
     */
    private static String overrideHost() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null) {
            return null;
        }
        host = host.trim();
        // Example: " [::1] " trims to "[::1]" and becomes "::1"; rewrite puts the brackets back.
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        // A value that is only whitespace counts as unset.
        return host.isEmpty() ? null : host;
    }

    /**
     * 偏好设置尚未初始化（例如应用启动前）时没有令牌。
     */
    private static String loginToken() {
        try {
            // If getInstance throws IllegalStateException, the request goes out without the
            // header.
            return SharedPreferencesUtil.getInstance().getString(HEADER_LOGIN_TOKEN);
        } catch (IllegalStateException e) {
            return null;
        }
    }
}
