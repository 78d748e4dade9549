/*
 * Stand-in for the RxJava WebSocket wrapper's settings (com.dhh.websocket.Config), which no registry
 * serves. Written from the project's call:
 * new Config.Builder().setShowLog(true, tag).setReconnectInterval(2, TimeUnit.SECONDS).build().
 */
package com.dhh.websocket;

import java.util.concurrent.TimeUnit;

public class Config {

    final boolean showLog;
    final String logTag;
    final long reconnectInterval;
    final TimeUnit reconnectUnit;

    private Config(Builder b) {
        this.showLog = b.showLog;
        this.logTag = b.logTag;
        this.reconnectInterval = b.reconnectInterval;
        this.reconnectUnit = b.reconnectUnit;
    }

    public static class Builder {
        private boolean showLog;
        private String logTag = "RxWebSocket";
        private long reconnectInterval = 1;
        private TimeUnit reconnectUnit = TimeUnit.SECONDS;

        /** Logs each socket event under {@code tag} when {@code showLog} is true. */
        public Builder setShowLog(boolean showLog, String tag) {
            this.showLog = showLog;
            if (tag != null) {
                this.logTag = tag;
            }
            return this;
        }

        /** Wait between a dropped or failed connection and the next attempt. */
        public Builder setReconnectInterval(long interval, TimeUnit unit) {
            this.reconnectInterval = interval;
            this.reconnectUnit = unit;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
