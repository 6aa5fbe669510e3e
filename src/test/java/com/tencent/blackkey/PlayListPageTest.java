package com.tencent.blackkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.databinding.NewJukeboxPlayListFragmentBinding;
import com.tencent.blackkey.databinding.NewJukeboxPlayListHeaderBinding;
import com.tencent.blackkey.databinding.PlaylistControlCellBinding;
import com.tencent.blackkey.databinding.PlaylistEditCellBinding;
import com.tencent.blackkey.databinding.PlaylistOperationCellBinding;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.view.NewJukeboxPlayListFragment;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.SongId;
import com.tencent.component.song.definition.SongSource;
import com.tencent.portal.Portal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The now-playing page's play list: opened over the now-playing page for a song, it shows that song at
 * its head and the queue's row (its play mode); the row's edit button turns it into the edit bar.
 */
@RunWith(RobolectricTestRunner.class)
// The program starts once a sandbox: instrumenting the page's package gives this test a sandbox of its own.
@Config(application = MOOApplication.class, instrumentedPackages = "com.tencent.blackkey.frontend.usecases.media.newjukebox.view")
public class PlayListPageTest {

    @Test
    public void thePlayListShowsItsSongAndTheQueueRow() throws Exception {
        System.setProperty("start.agree", "true");
        Activity shown;
        try {
            shown = ProgramStart.start();
        } finally {
            System.clearProperty("start.agree");
        }
        SongHandle song = new SongHandle(7L, SongSource.LOCAL);
        song.getSong().setName("Ocean Eyes");

        Portal.from(shown).url("portal://blackkey/jukeboxnew").go();
        idle();
        Portal.from(shown).url("portal://blackkey/playlist")
                .param(NewJukeboxPlayListFragment.ARG_SONG_ID, (Parcelable) new SongId(song))
                .go();
        idle();

        NewJukeboxPlayListFragment page = find(((FragmentActivity) shown).getSupportFragmentManager());
        assertNotNull("the play list did not open", page);
        NewJukeboxPlayListFragmentBinding binding = DataBindingUtil.getBinding(page.requireView());
        RecyclerView list = binding.recyclerView;

        // the head row is bound to the song that the page was opened for, as the song repository holds it
        NewJukeboxPlayListHeaderBinding header = row(list, NewJukeboxPlayListHeaderBinding.class);
        assertTrue(header.firstTextView.getText().toString(), header.firstTextView.getText().toString().startsWith("Ocean Eyes"));

        PlaylistOperationCellBinding operations = row(list, PlaylistOperationCellBinding.class);
        PlaylistControlCellBinding control = DataBindingUtil.getBinding(((ViewGroup) operations.getRoot()).getChildAt(0));
        PlaylistEditCellBinding edit = DataBindingUtil.getBinding(((ViewGroup) operations.getRoot()).getChildAt(1));
        // the queue plays its list in order: the mode button shows so
        assertEquals(R.drawable.ic_play_mode_loop_black_24dp, shadowOf(control.modeButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, edit.getRoot().getVisibility());

        // the edit button turns the queue's row into the edit bar; its "done" turns it back
        control.skipButton.performClick();
        idle();
        row(list, PlaylistOperationCellBinding.class);
        assertEquals(View.GONE, control.getRoot().getVisibility());
        assertEquals(View.VISIBLE, edit.getRoot().getVisibility());
        edit.secondButton.performClick();
        idle();
        row(list, PlaylistOperationCellBinding.class);
        assertEquals(View.VISIBLE, control.getRoot().getVisibility());
    }

    /**
     * The list's row of [type]. The sheet that holds the page takes no room in this host, so the
     * list is laid out at a phone's size first.
     */
    private static <T extends ViewDataBinding> T row(RecyclerView list, Class<T> type) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding binding = DataBindingUtil.getBinding(list.getChildAt(i));
            if (type.isInstance(binding)) return type.cast(binding);
        }
        throw new AssertionError("no row " + type.getSimpleName());
    }

    private static NewJukeboxPlayListFragment find(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof NewJukeboxPlayListFragment) return (NewJukeboxPlayListFragment) f;
            NewJukeboxPlayListFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
