/*
 * Checks that createDialog runs a DialogWrapper's show listener when the dialog appears, and runs
 * its dismiss action only once the returned DialogHost is dismissed.
 */
package com.tencent.tme.platform.ui_delegation.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.tencent.tme.platform.ui_delegation.contracts.DialogHost;
import com.tencent.tme.platform.ui_delegation.contracts.DialogParams;
import com.tencent.tme.platform.ui_delegation.contracts.DialogWrapper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A dialog's dismiss action (the account deletion confirm's "declined" answer) runs when the dialog
 * closes, not when it shows; a show listener (the push prompt's exposure) still runs when it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UiDelegateImplTest {

    @Test
    public void theDismissActionRunsWhenTheDialogClosesAndTheShowListenerWhenItShows() {
        // setup() drives the activity through its lifecycle so it can host a dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> seen = new ArrayList<>();
        DialogParams params = new DialogParams();
        // The wrapper is built from the same params later given to createDialog; the test relies
        // on that link to reach the actions set on it.
        DialogWrapper dialog = new DialogWrapper(params);
        dialog.setDismissAction(host -> {
            seen.add("dismissed");
            return Unit.INSTANCE;
        });
        dialog.setOnShowListener(() -> {
            seen.add("shown");
            return Unit.INSTANCE;
        });

        DialogHost host = new UiDelegateImpl().createDialog(params, activity);
        // Idling runs anything posted to the main looper, so callbacks queued there have fired
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // After showing, only "shown" is recorded: the dismiss action must not have run yet.
        assertEquals(Collections.singletonList("shown"), seen);

        host.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("shown", "dismissed"), seen);
    }
}
