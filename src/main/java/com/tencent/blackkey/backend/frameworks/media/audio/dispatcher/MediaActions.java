/*
 * Holds one action string, built once in the static block by passing a fixed name to LogTag's
 * withPrefix. The getter returns it.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.dispatcher;

import com.tencent.blackkey.tagging.LogTag;

public final class MediaActions {

    private static final String addToFavAction;

    private MediaActions() {

    }

    public static final String getAddToFavAction() {
        return addToFavAction;
    }

    static {
        new MediaActions();
        addToFavAction = LogTag.INSTANCE.withPrefix("ACTION_MEDIA_ADD_TO_FAV");
    }

}
