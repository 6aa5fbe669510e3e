package com.tencent.blackkey.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.BR;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A detail page's play bar, set up as a list adapter sets up its cells (inflate the cell layout,
 * set the item variable, bind): the layout holds next (binding_1), the title, previous (binding_3)
 * and play (binding_4); a bar without a previous button hides previous and keeps next.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailContentListCellMusicControlBindingTest {

    @Test
    public void aBarWithoutPreviousHidesThePreviousButtonNotTheNext() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        DetailContentListCellMusicControlBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_music_control, null, false);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(0);

        assertTrue(binding.setVariable(BR.item, new MusicControlViewModel(1L)));
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, buttons.getChildAt(0).getVisibility());
        assertEquals(View.GONE, buttons.getChildAt(2).getVisibility());
    }
}
