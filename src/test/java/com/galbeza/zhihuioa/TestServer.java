package com.galbeza.zhihuioa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galbeza.zhihuioa.base.Constant;
import com.galbeza.zhihuioa.ui.activity.LoginActivity;
import com.galbeza.zhihuioa.utils.SharedPreferencesUtil;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import oaserver.OaServer;

import org.robolectric.Robolectric;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.Subscriptions;

/**
 * The stand-in OA server for the tests: started once, at the code's ports on this machine, with
 * the app's host setting pointing every address at it (127.0.0.1 unless -Dzhihuioa.host names
 * another loopback address).
 */
public final class TestServer {

    private static OaServer server;

    private TestServer() {
    }

    /**
     * The server, started on first use. Each call also clears the static state that the app's
     * libraries keep across tests in one run (ButterKnife's click debounce, FileProvider's roots,
     * which point at the previous test's files).
     */
    public static synchronized OaServer get() {
        allowClicks();
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            if (System.getProperty("zhihuioa.host") == null) {
                System.setProperty("zhihuioa.host", "127.0.0.1");
            }
            try {
                server = new OaServer().start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Logs in through the login screen, as a user does; the preferences then hold the session. */
    public static void logIn(String user, String password) {
        get();
        // a session already in the preferences would skip the form, as on a second start
        SharedPreferencesUtil.getInstance().putBoolean(Constant.IS_LOGIN, false);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * ButterKnife drops a click while its static debounce flag waits for a main-looper post; a test
     * that ended before that post ran leaves the flag down for the next test.
     */
    public static void allowClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds and the app's io work (its requests, run on
     * RxJava's io scheduler) has all come back, so a screen is read after the answers it asked for.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (IO_PENDING.get() == 0 && done.getAsBoolean()) {
                break;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Counts the actions scheduled on RxJava's io scheduler that have not finished yet. */
    private static final AtomicInteger IO_PENDING = new AtomicInteger();

    static {
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                Set<Counted> queued = ConcurrentHashMap.newKeySet();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        Counted counted = new Counted(action, queued);
                        return counted.cancelledBy(worker.schedule(counted));
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        Counted counted = new Counted(action, queued);
                        return counted.cancelledBy(worker.schedule(counted, delay, unit));
                    }

                    @Override
                    public void unsubscribe() {
                        worker.unsubscribe();
                        for (Counted c : queued) {
                            c.release();
                        }
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }
                };
            }
        });
    }

    /** An io action counted from scheduling until it has run or was cancelled. */
    private static final class Counted implements Action0 {
        private final Action0 action;
        private final Set<Counted> queued;
        private final AtomicBoolean done = new AtomicBoolean();

        Counted(Action0 action, Set<Counted> queued) {
            this.action = action;
            this.queued = queued;
            IO_PENDING.incrementAndGet();
            queued.add(this);
        }

        @Override
        public void call() {
            try {
                action.call();
            } finally {
                release();
            }
        }

        Subscription cancelledBy(Subscription scheduled) {
            return Subscriptions.create(() -> {
                scheduled.unsubscribe();
                release();
            });
        }

        void release() {
            if (done.compareAndSet(false, true)) {
                queued.remove(this);
                IO_PENDING.decrementAndGet();
            }
        }
    }
}
