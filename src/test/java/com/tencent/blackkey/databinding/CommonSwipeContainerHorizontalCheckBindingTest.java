package com.tencent.blackkey.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.BR;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.cell.common.CommonLoadingCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A list cell's check box binding, set up as a list adapter sets up its cells (inflate the cell
 * layout, set the item variable, bind): the box follows the item view model's observable
 * selection, and a tap on the box writes the selection back.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonSwipeContainerHorizontalCheckBindingTest {

    @Test
    public void checkBoxFollowsTheItemsSelection() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ViewDataBinding inflated =
                DataBindingUtil.inflate(inflater, R.layout.common_swipe_container_horizontal_check, null, false);
        CommonSwipeContainerHorizontalCheckBinding binding = (CommonSwipeContainerHorizontalCheckBinding) inflated;
        CommonLoadingCell cell = new CommonLoadingCell(1L, "songs");

        assertTrue(binding.setVariable(BR.item, cell));
        binding.executePendingBindings();
        assertFalse(binding.checkBox.isChecked());

        // The item's selected property changes: the binding hears it and rebinds on the main looper.
        cell.setSelected(true);
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.checkBox.isChecked());

        // A tap on the box goes back to the item.
        binding.checkBox.performClick();
        assertFalse(cell.getSelected());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.checkBox.isChecked());
    }
}
