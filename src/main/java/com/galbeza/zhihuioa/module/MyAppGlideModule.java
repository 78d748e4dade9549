/*
 * Replaces Glide's stock loader for GlideUrl-to-InputStream so every image URL first passes
 * through HeaderInterceptor.rewrite, the same host rewrite the API requests get. The standard HTTP
 * loader then fetches the rewritten URL. The factory builds a new HostLoader each time Glide asks
 * for one, and each HostLoader wraps its own HttpGlideUrlLoader.
 */
package com.galbeza.zhihuioa.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.AppGlideModule;
import com.galbeza.zhihuioa.api.support.HeaderInterceptor;

import java.io.InputStream;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    /**
     * 图片地址和接口一样按 zhihuioa.host 改写主机名（HeaderInterceptor.rewrite）
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace, rather than append, drops the default loaders for this model and data pair, so
        // the rewriting loader is the only one Glide consults for GlideUrl.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                return new HostLoader();
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static class HostLoader implements ModelLoader<GlideUrl, InputStream> {
        private final HttpGlideUrlLoader http = new HttpGlideUrlLoader();

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
            // Only the URL string goes into the new GlideUrl. Its headers are the single-argument
            // constructor's defaults, not those of the incoming url.
            return http.buildLoadData(new GlideUrl(HeaderInterceptor.rewrite(url.toStringUrl())), width, height, options);
        }

        @Override
        public boolean handles(@NonNull GlideUrl url) {
            // Accepts every GlideUrl, so no other loader is tried for this type.
            return true;
        }
    }
}
