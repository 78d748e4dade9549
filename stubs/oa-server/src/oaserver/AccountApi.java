// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonObject;

/**
 * Sign-in and the account: login, logout, user/getUser, updatePassword, version/getNewVersion
 * (api/ZhihuiOAApiService: login, exitLogin, getUser, changePassword, updateVersion).
 */
public final class AccountApi {
    private AccountApi() {
    }

    public static void register(Routes routes) {
        routes.open("login", AccountApi::login);
        routes.add("logout", AccountApi::logout);
        routes.add("user/getUser", AccountApi::getUser);
        routes.add("updatePassword", AccountApi::updatePassword);
        routes.add("version/getNewVersion", AccountApi::newVersion);
    }

    /**
     * POST login (userName, password, devicetoken). Answers bean.Login: data holds loginToken,
     * users and user (the same person), department, company, isCompanyAdmin, isAttendanceUser and
     * authorityCodes: what the login screen keeps in prefs (loginToken, id, realName,
     * headImageUrl, departmentId, departmentName, companyName, authorityCodes...).
     */
    static Object login(Call call) {
        Store store = call.store();
        String account = call.param("userName");
        String password = call.param("password");
        if (account == null || account.trim().isEmpty()) {
            throw ApiException.badRequest("请输入账号");
        }
        if (password == null || password.isEmpty()) {
            throw ApiException.badRequest("请输入密码");
        }
        Store.User u = store.userByAccount(account);
        if (u == null || u.isDelete || !password.equals(u.password)) {
            throw ApiException.badRequest("账号或密码错误");
        }
        if (u.isForbidden) {
            throw ApiException.badRequest("账号已被禁用，请联系管理员");
        }
        String deviceToken = call.param("devicetoken");
        if (deviceToken != null && !deviceToken.isEmpty()) {
            store.setDeviceToken(u, deviceToken);
        }
        String token = store.issueToken(u);

        JsonObject data = new JsonObject();
        data.addProperty("loginToken", token);
        data.add("users", Views.user(store, u));
        data.add("user", Views.user(store, u));
        Store.Department d = store.department(u.departmentId);
        if (d != null) {
            data.add("department", Views.department(store, d));
        }
        data.add("company", Views.company(store.company()));
        data.addProperty("isCompanyAdmin", u.isCompanyAdmin);
        data.addProperty("isAttendanceUser", u.isAttendanceUser);
        data.add("authorityCodes", Views.strings(u.authorityCodes));
        JsonObject reply = Json.ok(data);
        reply.addProperty("msg", "登录成功");
        return reply;
    }

    /** POST logout: the token used for the call stops working. */
    static Object logout(Call call) {
        call.store().revokeToken(call.token());
        return Json.ok();
    }

    /** POST user/getUser (id): bean.Login with data.user (isFriend: the caller's friend); id 0 or absent means the caller. */
    static Object getUser(Call call) {
        int id = call.intParam("id", 0);
        Store.User u = id == 0 ? call.user() : call.store().user(id);
        if (u == null || u.isDelete) {
            throw ApiException.badRequest("用户不存在");
        }
        JsonObject data = new JsonObject();
        JsonObject user = Views.user(call.store(), u);
        user.addProperty("isFriend", ContactStore.of(call.store()).areFriends(call.user().id, u.id));
        data.add("user", user);
        return Json.ok(data);
    }

    /** POST updatePassword (oldPassword, newPassword): bean.Base. */
    static Object updatePassword(Call call) {
        Store.User u = call.user();
        String oldPassword = call.param("oldPassword");
        String newPassword = call.param("newPassword");
        if (oldPassword == null || !oldPassword.equals(u.password)) {
            throw ApiException.badRequest("原密码错误");
        }
        if (newPassword == null || newPassword.trim().isEmpty()) {
            throw ApiException.badRequest("新密码不能为空");
        }
        if (newPassword.length() < 6) {
            throw ApiException.badRequest("新密码不能少于6位");
        }
        call.store().setPassword(u, newPassword);
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "密码修改成功");
        return reply;
    }

    /**
     * GET version/getNewVersion: bean.UpdateVersion, the newest published version of the app.
     * appSize is the size of the APK under resource/appPath when the store holds it.
     */
    static Object newVersion(Call call) {
        Store.AppVersion v = call.store().version();
        if (v == null) {
            throw ApiException.badRequest("暂无版本信息");
        }
        JsonObject data = Json.GSON.toJsonTree(v).getAsJsonObject();
        Store.StoredFile apk = v.appPath == null ? null : call.store().file(v.appPath);
        if (apk != null) {
            data.addProperty("appSize", (long) apk.data.length);
        }
        return Json.ok(data);
    }
}
