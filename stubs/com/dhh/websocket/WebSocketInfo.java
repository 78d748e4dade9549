/*
 * Stand-in for the RxJava WebSocket wrapper's event (com.dhh.websocket), which no registry serves.
 * Written from the project's calls: RxWebSocket.get(url) emits these and WebSocketSubscriber2 reads
 * them. One event is an opened socket, a text message, or a reconnect attempt.
 */
package com.dhh.websocket;

import okhttp3.WebSocket;

public final class WebSocketInfo {

    final WebSocket webSocket;
    final String stringMsg;
    final boolean onOpen;
    final boolean onReconnect;

    private WebSocketInfo(WebSocket webSocket, String stringMsg, boolean onOpen, boolean onReconnect) {
        this.webSocket = webSocket;
        this.stringMsg = stringMsg;
        this.onOpen = onOpen;
        this.onReconnect = onReconnect;
    }

    static WebSocketInfo open(WebSocket webSocket) {
        return new WebSocketInfo(webSocket, null, true, false);
    }

    static WebSocketInfo message(WebSocket webSocket, String text) {
        return new WebSocketInfo(webSocket, text, false, false);
    }

    static WebSocketInfo reconnect() {
        return new WebSocketInfo(null, null, false, true);
    }
}
