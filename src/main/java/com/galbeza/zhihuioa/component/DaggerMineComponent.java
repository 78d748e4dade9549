/*
 * Wires the MineComponent object graph by hand. The Builder takes an AppComponent, initialize
 * builds one provider chain per screen, and each inject method pushes that chain's result into the
 * activity it is given. Every chain starts from a single provider that asks the AppComponent for
 * ZhihuiOAApi, passes it to a presenter factory, and hands the presenter provider to that
 * activity's members injector. build refuses to run without an AppComponent, and the private
 * constructor runs initialize before any inject call can happen.
 */
package com.galbeza.zhihuioa.component;

import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.ui.activity.my.AboutUsActivity;
import com.galbeza.zhihuioa.ui.activity.my.AboutUsActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.my.ChangePasswordActivity;
import com.galbeza.zhihuioa.ui.activity.my.ChangePasswordActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.my.DocumentFileActivity;
import com.galbeza.zhihuioa.ui.activity.my.DocumentFileActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.my.PersonPageActivity;
import com.galbeza.zhihuioa.ui.activity.my.PersonPageActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.my.PersonQRActivity;
import com.galbeza.zhihuioa.ui.activity.my.PersonQRActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.activity.my.SettingActivity;
import com.galbeza.zhihuioa.ui.activity.my.SettingActivity_MembersInjector;
import com.galbeza.zhihuioa.ui.presenter.ChangePasswordPresenter;
import com.galbeza.zhihuioa.ui.presenter.ChangePasswordPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.ExitLoginPresenter;
import com.galbeza.zhihuioa.ui.presenter.ExitLoginPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.PersonPagePresenter;
import com.galbeza.zhihuioa.ui.presenter.PersonPagePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.PersonQRDownloadPresenter;
import com.galbeza.zhihuioa.ui.presenter.PersonQRDownloadPresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.StandardFilePresenter;
import com.galbeza.zhihuioa.ui.presenter.StandardFilePresenter_Factory;
import com.galbeza.zhihuioa.ui.presenter.UpdateVersionPresenter;
import com.galbeza.zhihuioa.ui.presenter.UpdateVersionPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Applies to the whole class, silencing unchecked warnings from the generic factory and injector
 * calls in initialize.
 */
@SuppressWarnings("unchecked")
public final class DaggerMineComponent implements MineComponent {
    /**
     * Root of all six chains; it captures the AppComponent during initialize and calls
     * getZhihuiOAApi again on every get, since nothing in this class caches the result.
     */
    private Provider<ZhihuiOAApi> getZhihuiOAApiProvider;
    /**
     * Provider and injector fields come in pairs, one pair per inject method; an injector holds
     * only its provider, so a presenter is created when injectMembers runs rather than during
     * initialize.
     */
    private Provider<ExitLoginPresenter> exitLoginPresenterProvider;
    private MembersInjector<SettingActivity> settingActivityMembersInjector;
    private Provider<PersonPagePresenter> personPagePresenterProvider;
    private MembersInjector<PersonPageActivity> personPageActivityMembersInjector;
    private Provider<StandardFilePresenter> standardFilePresenterProvider;
    private MembersInjector<DocumentFileActivity> documentFileActivityMembersInjector;
    private Provider<PersonQRDownloadPresenter> personQRDownloadPresenterProvider;
    private MembersInjector<PersonQRActivity> personQRActivityMembersInjector;
    private Provider<ChangePasswordPresenter> changePasswordPresenterProvider;
    private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;
    private Provider<UpdateVersionPresenter> updateVersionPresenterProvider;
    private MembersInjector<AboutUsActivity> aboutUsActivityMembersInjector;

    /**
     * Private so that only Builder.build, after its null check, can create a component.
     */
    private DaggerMineComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each create call receives a field's current value, so getZhihuiOAApiProvider
     * must be assigned first and each presenter provider before the injector that uses it; moving
     * a line above its dependency would pass null into a factory.
     */
    private void initialize(final Builder builder) {
        this.getZhihuiOAApiProvider =
                new Factory<ZhihuiOAApi>() {
                    // Read once, when initialize runs; changing the Builder afterwards does not
                    // affect this component.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ZhihuiOAApi get() {
                        // If AppComponent returns null, the NullPointerException with this message
                        // is thrown here, during an inject call, not when build runs.
                        return Preconditions.checkNotNull(
                                appComponent.getZhihuiOAApi(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Each presenter factory gets a no-op members injector, so nothing is set on the presenter
        // beyond its constructor, and it gets the shared API provider as its one dependency.
        this.exitLoginPresenterProvider =
                ExitLoginPresenter_Factory.create(MembersInjectors.<ExitLoginPresenter>noOp(), getZhihuiOAApiProvider);
        // Trace for inject(SettingActivity): this injector asks exitLoginPresenterProvider for an
        // ExitLoginPresenter, whose factory calls getZhihuiOAApiProvider.get, which in turn calls
        // appComponent.getZhihuiOAApi.
        this.settingActivityMembersInjector = SettingActivity_MembersInjector.create(exitLoginPresenterProvider);
        // No DoubleCheck or other scoping wraps these providers, so two PersonPageActivity
        // instances injected by one component each get their own PersonPagePresenter.
        this.personPagePresenterProvider =
                PersonPagePresenter_Factory.create(MembersInjectors.<PersonPagePresenter>noOp(), getZhihuiOAApiProvider);
        this.personPageActivityMembersInjector = PersonPageActivity_MembersInjector.create(personPagePresenterProvider);
        this.standardFilePresenterProvider =
                StandardFilePresenter_Factory.create(MembersInjectors.<StandardFilePresenter>noOp(), getZhihuiOAApiProvider);
        this.documentFileActivityMembersInjector =
                DocumentFileActivity_MembersInjector.create(standardFilePresenterProvider);
        this.personQRDownloadPresenterProvider =
                PersonQRDownloadPresenter_Factory.create(
                        MembersInjectors.<PersonQRDownloadPresenter>noOp(), getZhihuiOAApiProvider);
        this.personQRActivityMembersInjector =
                PersonQRActivity_MembersInjector.create(personQRDownloadPresenterProvider);
        this.changePasswordPresenterProvider =
                ChangePasswordPresenter_Factory.create(
                        MembersInjectors.<ChangePasswordPresenter>noOp(), getZhihuiOAApiProvider);
        this.changePasswordActivityMembersInjector =
                ChangePasswordActivity_MembersInjector.create(changePasswordPresenterProvider);
        this.updateVersionPresenterProvider =
                UpdateVersionPresenter_Factory.create(
                        MembersInjectors.<UpdateVersionPresenter>noOp(), getZhihuiOAApiProvider);
        this.aboutUsActivityMembersInjector =
                AboutUsActivity_MembersInjector.create(updateVersionPresenterProvider);
    }

    /**
     * Each inject method fills the activity's injected fields through its paired injector and
     * returns the same object it was given.
     */
    @Override
    public SettingActivity inject(SettingActivity settingActivity) {
        settingActivityMembersInjector.injectMembers(settingActivity);
        return settingActivity;
    }

    @Override
    public PersonPageActivity inject(PersonPageActivity personPageActivity) {
        personPageActivityMembersInjector.injectMembers(personPageActivity);
        return personPageActivity;
    }

    @Override
    public DocumentFileActivity inject(DocumentFileActivity documentFileActivity) {
        documentFileActivityMembersInjector.injectMembers(documentFileActivity);
        return documentFileActivity;
    }

    @Override
    public PersonQRActivity inject(PersonQRActivity personQRActivity) {
        personQRActivityMembersInjector.injectMembers(personQRActivity);
        return personQRActivity;
    }

    @Override
    public ChangePasswordActivity inject(ChangePasswordActivity changePasswordActivity) {
        changePasswordActivityMembersInjector.injectMembers(changePasswordActivity);
        return changePasswordActivity;
    }

    @Override
    public AboutUsActivity inject(AboutUsActivity aboutUsActivity) {
        aboutUsActivityMembersInjector.injectMembers(aboutUsActivity);
        return aboutUsActivity;
    }

    /**
     * Holds the one dependency the component needs; one Builder can build several components, all
     * sharing the same AppComponent instance.
     */
    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public MineComponent build() {
            // Checked here rather than in the setter, so forgetting to call appComponent fails at
            // build with an IllegalStateException naming the missing type.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMineComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null argument fails at once with a NullPointerException; calling this again
            // replaces the earlier value, and build uses the last one.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
