/*
 * Dagger module that returns the Context passed to its constructor for every Context injection.
 */
package com.galbeza.zhihuioa.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return context;
    }
}
