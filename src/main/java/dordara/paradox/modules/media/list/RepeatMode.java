package dordara.paradox.modules.media.list;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How a play session repeats: 1 the current media, 2 the list, 3 (a new session's) plays the list
 * through; 0 keeps the mode a session has.
 */
@IntDef({0, 1, 2, 3})
@Retention(RetentionPolicy.SOURCE)
public @interface RepeatMode {
}
