/*
 * Inflates store_migrate_activity and records every property id the binding reports through its
 * change callback. It sets variable 66 twice, idling the main looper after each set so the
 * scheduled rebind runs. The progress is read from the first ProgressBar among the root's direct
 * children.
 */
package com.tencent.blackkey.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.tencent.blackkey.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store-migration screen inflates through data binding and shows the progress that is bound to it. */
@RunWith(RobolectricTestRunner.class)
public class StoreMigrateActivityBindingTest {

    @Test
    public void progressFollowsTheBoundValue() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        StoreMigrateActivityBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.store_migrate_activity, null, false);
        // The generated Impl class shows that data binding found and bound this layout, not a
        // plain inflation.
        assertTrue(binding instanceof StoreMigrateActivityBindingImpl);
        assertNotNull(binding.authorName);
        List<Integer> changed = new ArrayList<>();
        binding.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changed.add(propertyId);
            }
        });

        // 66 is the progress variable of this layout; the rebind runs on the main looper.
        assertTrue(binding.setVariable(66, 40));
        // setVariable only schedules the rebind; without this idle the bar would still hold its
        // old progress.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressBar bar = findProgressBar(binding);
        assertEquals(40, bar.getProgress());

        // A second set after views are already bound is again pending until the looper runs.
        binding.setVariable(66, 75);
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(75, bar.getProgress());
        // Each setVariable fires the callback once with id 66, so two sets give [66, 66]; the
        // rebinds add no entries of their own.
        assertEquals(Arrays.asList(66, 66), changed);
    }

    /**
     * Looks only at the root's direct children; a ProgressBar nested deeper is not found and ends
     * the test with an AssertionError.
     */
    private static ProgressBar findProgressBar(StoreMigrateActivityBinding binding) {
        android.view.ViewGroup root = (android.view.ViewGroup) binding.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ProgressBar) {
                return (ProgressBar) root.getChildAt(i);
            }
        }
        throw new AssertionError("no progress bar in the layout");
    }
}
