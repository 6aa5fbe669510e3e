package com.tencent.blackkey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import java.util.List;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Android's delivery of the app's own broadcasts from the main process to the player process (another
 * sandbox, whose classes are its own, so an intent travels as a parcel's bytes): a broadcast that the
 * main process sends to the app's package and that no receiver of the manifest takes (those run in the
 * main process) reaches the receivers that the player process registered, as UserManager's that hears
 * of a sign-in.
 */
final class ProcessBroadcasts {
    private ProcessBroadcasts() {
    }

    /** In the main process: the bytes of the next broadcast that it sends from now on; null for none yet. */
    static Supplier<byte[]> sentBy(Application main) {
        int[] next = {shadowOf(main).getBroadcastIntents().size()};
        return () -> {
            List<Intent> sent = shadowOf(main).getBroadcastIntents();
            if (next[0] >= sent.size()) {
                return null;
            }
            Parcel parcel = Parcel.obtain();
            try {
                sent.get(next[0]++).writeToParcel(parcel, 0);
                return parcel.marshall();
            } finally {
                parcel.recycle();
            }
        };
    }

    /** In the player process: sends on the main process's broadcasts that it has not had yet. */
    static void deliver(Supplier<byte[]> sent) {
        Application app = RuntimeEnvironment.getApplication();
        for (byte[] bytes; (bytes = sent.get()) != null; ) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Intent intent = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            if (app.getPackageName().equals(intent.getPackage())
                    && app.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
                app.sendBroadcast(intent);
            }
        }
    }
}
