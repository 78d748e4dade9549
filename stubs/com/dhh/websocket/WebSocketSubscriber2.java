/*
 * Stand-in for the RxJava WebSocket wrapper's typed subscriber (com.dhh.websocket), which no registry
 * serves. Written from the project's call: an anonymous WebSocketSubscriber2<MessageItem> overriding
 * onMessage(MessageItem). Each text message from the socket is read as JSON into the subscriber's
 * type argument (with Gson; a String type gets the text as it is) and handed to onMessage.
 */
package com.dhh.websocket;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Subscriber;

public abstract class WebSocketSubscriber2<T> extends Subscriber<WebSocketInfo> {

    private static final Gson GSON = new Gson();
    private final Type type;

    protected WebSocketSubscriber2() {
        Type superType = getClass().getGenericSuperclass();
        type = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : String.class;
    }

    /** One message from the socket, decoded into T. */
    protected abstract void onMessage(T message);

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(WebSocketInfo info) {
        if (info.stringMsg == null) {
            return;
        }
        if (type == String.class) {
            onMessage((T) info.stringMsg);
            return;
        }
        T message;
        try {
            message = GSON.fromJson(info.stringMsg, type);
        } catch (JsonParseException e) {
            Log.w("RxWebSocket", "message is not a " + type + ": " + info.stringMsg, e);
            return;
        }
        onMessage(message);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxWebSocket", "socket stream failed", e);
    }
}
