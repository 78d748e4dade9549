/*
 * Exposes the app Context and the ZhihuiOAApi, built from AppModule and ZhihuiOAApiModule, so that
 * dependent components such as AddressBookComponent can use them.
 */
package com.galbeza.zhihuioa.component;

import android.content.Context;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.module.AppModule;
import com.galbeza.zhihuioa.module.ZhihuiOAApiModule;

import dagger.Component;

@Component(modules = {AppModule.class, ZhihuiOAApiModule.class})
public interface AppComponent {
    Context getContext();//提供APP的context

    ZhihuiOAApi getZhihuiOAApi();//提供ZhihuiOA的接口
}
