/*
 * Tests LoginPresenter against the test server using the real API object from the application's
 * component. Each test calls login and then polls the Recorder, which stores whatever the
 * presenter sends to the view, until a callback arrives. A correct password must yield the seeded
 * user's real name and a non-empty token. A wrong password must pass the server's own message to
 * showError.
 */
package com.galbeza.zhihuioa.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galbeza.zhihuioa.TestServer;
import com.galbeza.zhihuioa.api.ZhihuiOAApi;
import com.galbeza.zhihuioa.base.ZhihuiOAApplication;
import com.galbeza.zhihuioa.bean.Login;
import com.galbeza.zhihuioa.ui.contract.LoginContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LoginPresenter against the stand-in server, through the API the application's component gives. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    private final Recorder view = new Recorder();
    private LoginPresenter presenter;

    @Before
    public void setUp() {
        // Called only for its effect, before the API is taken from the application's component;
        // the returned value is discarded.
        TestServer.get();
        ZhihuiOAApi api = ZhihuiOAApplication.getOaInstance().getAppComponent().getZhihuiOAApi();
        presenter = new LoginPresenter(api);
        presenter.attachView(view);
    }

    @Test
    public void seededUserGetsHisAccount() {
        presenter.login("lina", "lina123", "");
        // The login answer arrives asynchronously, and login stays null until loginSuccess runs.
        TestServer.waitFor(() -> view.login != null);
        assertEquals("李娜", view.login.data.users.realName);
        assertTrue(view.login.data.loginToken.length() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        presenter.login("lina", "wrong", "");
        TestServer.waitFor(() -> view.error != null);
        assertEquals("账号或密码错误", view.error);
    }

    /**
     * Each callback overwrites one field. Because showError() with no message stores "", error
     * becomes non-null either way, so a wait on error also ends on a message-less error.
     */
    static class Recorder implements LoginContract.View {
        Login login;
        String error;
        boolean expired;

        @Override
        public void loginSuccess(Login login) {
            this.login = login;
        }

        @Override
        public void showError() {
            error = "";
        }

        @Override
        public void showError(String msg) {
            error = msg;
        }

        @Override
        public void complete() {
        }

        @Override
        public void tokenExceed() {
            expired = true;
        }
    }
}
