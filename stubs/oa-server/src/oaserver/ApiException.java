// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

/**
 * Thrown by a handler to answer with the app's envelope {code, msg} instead of data.
 * code 403 is what every presenter turns into tokenExceed() (re-login); 400 is a refused request,
 * whose msg the presenters show as a toast.
 */
public class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public static ApiException badRequest(String msg) {
        return new ApiException(400, msg);
    }

    public static ApiException tokenExpired() {
        return new ApiException(403, "登录已失效，请重新登录");
    }
}
