package com.tencent.blackkey.frontend.usecase.moocover.list.viewmodel;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cover list's carousel, as the list adapter gets it from the root cell: the cover in the
 * middle is at full size with its date shown, its neighbour one page away is shrunk to 80% with the
 * date faded out, and scrolling half a page moves both half way.
 */
@RunWith(RobolectricTestRunner.class)
public class MooCoverListRootCellTest {

    @Test
    public void coversShrinkAndFadeAwayFromTheMiddle() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new MooCoverListRootCell().getAdapterExtension().create(list));
        list.setAdapter(new Covers());
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 100);

        View first = list.getLayoutManager().findViewByPosition(0);
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals(100, first.getLeft());
        assertEquals(1f, first.getScaleX(), 0.001f);
        assertEquals(1f, first.findViewById(R.id.moo_cover_date).getAlpha(), 0.001f);
        assertEquals(200, second.getLeft());
        assertEquals(0.8f, second.getScaleX(), 0.001f);
        assertEquals(0f, second.findViewById(R.id.moo_cover_date).getAlpha(), 0.001f);

        list.scrollBy(50, 0);
        assertEquals(0.9f, list.getLayoutManager().findViewByPosition(1).getScaleX(), 0.001f);
        assertEquals(0.5f, list.getLayoutManager().findViewByPosition(1).findViewById(R.id.moo_cover_date).getAlpha(), 0.001f);
    }

    /** Five covers of 100 x 100 px, each with its date view. */
    private static final class Covers extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout cover = new FrameLayout(parent.getContext());
            cover.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
            View date = new View(parent.getContext());
            date.setId(R.id.moo_cover_date);
            cover.addView(date);
            return new RecyclerView.ViewHolder(cover) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }
}
