/*
 * Builds a lyric view in the app theme, gives a mediator a lyric map, a Succeed state and a play
 * position, and calls bindLyric, then idles the main looper so each line gets its cell. The cells
 * are read back through data binding: a line with a translation text gets a two-text cell, a line
 * without one gets a single-text cell. The highlight is checked by comparing text colours read
 * from the cells, not fixed values, so the tests hold for whatever colours the theme gives.
 */
package com.tencent.blackkey.frontend.usecases.media.jukebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricType;
import com.tencent.blackkey.databinding.JukeboxLyricDoubleLineSentenceBinding;
import com.tencent.blackkey.databinding.JukeboxLyricSingleLineSentenceBinding;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.LyricMediator;
import com.tencent.blackkey.frontend.usecases.media.jukebox.view.MultiLyricView;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import lyric.core.model.Lyric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The full-screen lyric as the page's lyric state feeds it (bindLyric): one cell a line, with the
 * translation under the lines that have one, and the line sung at the play position highlighted.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricLineCellsTest {

    @Test
    public void eachLineIsACellAndTheSungOneIsHighlighted() {
        // The theme wrapper gives the view the app style, which the compared colours come from.
        MultiLyricView view = new MultiLyricView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        Map<LyricType, Lyric> lyrics = new EnumMap<>(LyricType.class);
        lyrics.put(LyricType.normal, new Lyric(Arrays.asList(
                new Lyric.Line("First line", 0L, 1000L, Collections.emptyList()),
                new Lyric.Line("Second line", 1000L, 1000L, Collections.emptyList()))));
        // Translation lines carry a leading //. The first has nothing after it and its line gets a
        // single-line cell; the second shows only the text after the //.
        lyrics.put(LyricType.translation, new Lyric(Arrays.asList(
                new Lyric.Line("//", 0L, 1000L, Collections.emptyList()),
                new Lyric.Line("//Zweite Zeile", 1000L, 1000L, Collections.emptyList()))));
        LyricMediator mediator = new LyricMediator();
        mediator.getLyric().setValue(lyrics);
        // Lyric, state and seek progress are all set before bindLyric reads them.
        mediator.getState().setValue(LyricMediator.State.Succeed);
        // 1500 ms falls inside the second line, which runs from 1000 to 2000 ms, so the second
        // line is the sung one.
        mediator.getSeekProgress().setValue(1500);
        JukeboxBindingAdapters.bindLyric(view, mediator);
        // Idled so that work bindLyric posts to the main thread runs before the cells are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The view's first child holds the cells, one per line in lyric order.
        LinearLayout lines = (LinearLayout) view.getChildAt(0);
        JukeboxLyricSingleLineSentenceBinding first = DataBindingUtil.getBinding(lines.getChildAt(0));
        JukeboxLyricDoubleLineSentenceBinding second = DataBindingUtil.getBinding(lines.getChildAt(1));
        assertEquals("First line", first.lyricTextView.getText().toString());
        assertEquals("Second line", second.firstLineText.getText().toString());
        assertEquals("Zweite Zeile", second.secondLineText.getText().toString());
        // Colours are read rather than fixed, so the test only needs the sung colour to differ
        // from the other.
        int sung = second.firstLineText.getCurrentTextColor();
        int other = first.lyricTextView.getCurrentTextColor();
        assertNotEquals(sung, other);

        // the play position goes back into the first line
        mediator.getSeekProgress().setValue(500);
        // Bound again with 500 ms, which lies in the first line (0 to 1000 ms). The same bindings
        // are checked, so the existing cells are recoloured.
        JukeboxBindingAdapters.bindLyric(view, mediator);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sung, first.lyricTextView.getCurrentTextColor());
        assertEquals(other, second.firstLineText.getCurrentTextColor());
    }

    @Test
    public void aLineIsSungFromItsVeryStart() {
        MultiLyricView view = new MultiLyricView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        Map<LyricType, Lyric> lyrics = new EnumMap<>(LyricType.class);
        lyrics.put(LyricType.normal, new Lyric(Arrays.asList(
                new Lyric.Line("First line", 0L, 1000L, Collections.emptyList()),
                new Lyric.Line("Second line", 1000L, 1000L, Collections.emptyList()))));
        LyricMediator mediator = new LyricMediator();
        mediator.getLyric().setValue(lyrics);
        mediator.getState().setValue(LyricMediator.State.Succeed);
        // 500 ms puts the highlight on the first line, and its colour is taken as the sung colour.
        mediator.getSeekProgress().setValue(500);
        JukeboxBindingAdapters.bindLyric(view, mediator);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout lines = (LinearLayout) view.getChildAt(0);
        JukeboxLyricSingleLineSentenceBinding first = DataBindingUtil.getBinding(lines.getChildAt(0));
        // No translation is given, so both lines use the single-line cell.
        JukeboxLyricSingleLineSentenceBinding second = DataBindingUtil.getBinding(lines.getChildAt(1));
        int sung = first.lyricTextView.getCurrentTextColor();

        // the play position lands on the second line's start time
        mediator.getSeekProgress().setValue(1000);
        // At exactly 1000 ms the first line's end (0 + 1000) and the second line's start coincide.
        // The second line must be the sung one, so a line's start time belongs to that line.
        JukeboxBindingAdapters.bindLyric(view, mediator);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sung, second.lyricTextView.getCurrentTextColor());
        assertNotEquals(sung, first.lyricTextView.getCurrentTextColor());
    }
}
