/*
 * Supplies the destinations registered by default: one entry that sends the url pick-image to the
 * get-content intent action through the action launcher.
 */
package com.tencent.portal;

import android.content.Intent;

import java.util.Arrays;
import java.util.List;

final class BuiltInDestinations {

    List<Destination> get() {
        return Arrays.asList(
                Destination.create()
                        .launcher(Launcher.action)
                        .realPath(Intent.ACTION_GET_CONTENT)
                        .url("pick-image")
                        .build()
        );
    }

}
