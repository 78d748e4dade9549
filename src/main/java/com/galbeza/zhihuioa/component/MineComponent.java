/*
 * Declares the component that injects six screens, each with one presenter built on the API that
 * AppComponent provides; DaggerMineComponent implements it and wires each chain.
 */
package com.galbeza.zhihuioa.component;

import com.galbeza.zhihuioa.ui.activity.my.AboutUsActivity;
import com.galbeza.zhihuioa.ui.activity.my.ChangePasswordActivity;
import com.galbeza.zhihuioa.ui.activity.my.DocumentFileActivity;
import com.galbeza.zhihuioa.ui.activity.my.PersonPageActivity;
import com.galbeza.zhihuioa.ui.activity.my.PersonQRActivity;
import com.galbeza.zhihuioa.ui.activity.my.SettingActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MineComponent {

    /**
     * Each method returns the same activity it receives, once its injected fields are set.
     */
    SettingActivity inject(SettingActivity settingActivity);

    PersonPageActivity inject(PersonPageActivity personPageActivity);

    DocumentFileActivity inject(DocumentFileActivity documentFileActivity);

    PersonQRActivity inject(PersonQRActivity personQRActivity);

    ChangePasswordActivity inject(ChangePasswordActivity changePasswordActivity);

    AboutUsActivity inject(AboutUsActivity aboutUsActivity);
}
