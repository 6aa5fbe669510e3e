/*
 * Turns Observable notifications carrying an Android Message into typed callbacks, picking the
 * callback by message.what and reading arguments from arg1, arg2 and the Bundle keys "event.extra"
 * and "event.extra2". Subclasses implement every abstract callback; onErrorText is optional.
 * Notifications whose object is null or not a Message are dropped without any callback. Codes with
 * no case of their own go to onMessage.
 */
package com.tencent.wns.client;

import android.os.Message;

import com.tencent.wns.data.ClientEvents;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class MessageObserver implements ClientEvents, Observer {
    public abstract void onClear();

    public abstract void onCode(int code);

    public abstract void onDataMap(Map<String, byte[]> data);

    public abstract void onHeaders(Map<String, String> headers);

    public abstract void onIntLong(int code, long value);

    public abstract void onIntPair(int first, int second);

    public abstract void onIntText(int code, String text);

    public abstract void onIntTexts(int code, String text, String extra);

    public abstract void onLong(long value);

    public abstract void onLongCode(long value, int code);

    public abstract void onLongCodeText(long value, int code, String text);

    public abstract void onMessage(Message message);

    public abstract void onTextCode(String text, int code);

    /**
     * Left empty so subclasses only override it when they need code 16.
     */
    public void onErrorText(int code, String text) {
    }

    @Override
    public void update(Observable observable, Object obj) {
        // Shared by case 1; case 15 declares its own holder.
        Serializable serializable;
        if (obj != null && (obj instanceof Message)) {
            Message message = (Message) obj;
            if (message.peekData() != null) {
                // Gives the Bundle this class's loader before any read, so serialized values such
                // as the HashMaps in cases 1 and 15 are rebuilt with classes this loader can find.
                message.peekData().setClassLoader(getClass().getClassLoader());
            }
            switch (message.what) {
                case 1:
                    // Stays null when there is no Bundle or no "event.extra" entry, so onDataMap
                    // must accept null.
                    HashMap hashMap = null;
                    if (message.peekData() != null) {
                        serializable = (Serializable) message.peekData().getSerializable("event.extra");
                    } else {
                        serializable = null;
                    }
                    if (serializable != null) {
                        hashMap = (HashMap) serializable;
                    }
                    onDataMap(hashMap);
                    return;
                case 4:
                    onCode(message.arg1);
                    return;
                case 5:
                    onTextCode(message.peekData() != null ? message.peekData().getString("event.extra") : null, message.arg1);
                    return;
                case 6:
                    onIntPair(message.arg1, message.arg2);
                    return;
                case 7:
                    // With no Bundle the long falls back to 0 and the text to "" rather than null,
                    // unlike the other text callbacks here.
                    onLongCodeText(message.peekData() != null ? message.peekData().getLong("event.extra") : 0, message.arg1, message.peekData() == null ? "" : message.peekData().getString("event.extra2"));
                    return;
                case 8:
                    onIntLong(message.arg1, message.peekData() != null ? message.peekData().getLong("event.extra") : 0);
                    return;
                case 9:
                    onIntText(message.arg1, message.peekData() != null ? message.peekData().getString("event.extra") : null);
                    return;
                case 10:
                    onLong(message.peekData() != null ? message.peekData().getLong("event.extra") : 0);
                    return;
                case 11:
                    // Both strings fall back to null when the Bundle is missing.
                    onIntTexts(message.arg1, message.peekData() == null ? null : message.peekData().getString("event.extra"), message.peekData() != null ? message.peekData().getString("event.extra2") : null);
                    return;
                case 13:
                    onLongCode(message.peekData() != null ? message.peekData().getLong("event.extra") : 0, message.arg1);
                    return;
                case 14:
                    onClear();
                    return;
                case 15:
                    Map<String, String> map = null;
                    Serializable serializable2 = message.peekData() != null ? (Serializable) message.peekData().getSerializable("event.extra") : null;
                    if (serializable2 != null) {
                        // Cast to HashMap, so a value of any other Serializable type fails with
                        // ClassCastException.
                        map = (HashMap) serializable2;
                    }
                    onHeaders(map);
                    return;
                case 16:
                    onErrorText(message.arg1, message.peekData() != null ? message.peekData().getString("event.extra") : null);
                    return;
                // Covers 2, 3, 12 and any code not listed above, passing the raw Message on.
                default:
                    onMessage(message);
                    return;
            }
        }
    }
}
