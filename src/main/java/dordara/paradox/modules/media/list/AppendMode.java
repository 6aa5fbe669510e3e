package dordara.paradox.modules.media.list;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where added media go in a play list: 1 after the current media, 2 at the end, 3 replacing the
 * list (which addMedia refuses).
 */
@IntDef({1, 2, 3})
@Retention(RetentionPolicy.SOURCE)
public @interface AppendMode {
}
