/*
 * Builds the picker grid from the host's ActionListener, which must be set before onCreateView.
 * isChooseVideo decides at view creation whether the grid uses a VideosAdapter with the bottom bar
 * hidden, or an ImagesAdapter given the host's SelectionInfo. Clicks and button presses go back to
 * the listener. The host calls update to push new items, and update also refreshes the bar's
 * buttons and count.
 */
package com.tencent.picker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.picker.ActionListener;
import com.tencent.picker.R;
import com.tencent.picker.adapter.BaseAdapter;
import com.tencent.picker.adapter.ImagesAdapter;
import com.tencent.picker.adapter.VideosAdapter;
import com.tencent.picker.bean.Image;
import com.tencent.picker.bean.SelectionInfo;
import com.tencent.picker.bean.Video;

/**
 * The picker's first screen: a three-column grid of the loaded pictures (or videos), with the
 * folder's name as title (a click on it lists the folders). A picture's dot picks it and a click
 * on it previews; with one picture to pick and no preview wanted, the click picks it and
 * finishes. The bar below previews the picked pictures or finishes; a video's click plays it.
 */
public final class ImagesFragment extends Fragment {

    /**
     * Set by the host before the view is created; every handler here calls it without a null
     * check.
     */
    public ActionListener listener;
    public TextView titleView;

    private View bottomBar;
    private TextView previewBtn;
    private TextView finishBtn;
    /**
     * Either a VideosAdapter or an ImagesAdapter, chosen in onCreateView; it is null before that,
     * so update returns early.
     */
    private BaseAdapter adapter;

    public static ImagesFragment newInstance() {
        return new ImagesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_images, container, false);
        titleView = rootView.findViewById(R.id.title_tv);
        bottomBar = rootView.findViewById(R.id.bottom_view);
        previewBtn = rootView.findViewById(R.id.preview_btn);
        finishBtn = rootView.findViewById(R.id.finish_btn);
        rootView.findViewById(R.id.cancel_btn).setOnClickListener(v -> listener.onCancel());
        titleView.setOnClickListener(v -> listener.onShowFolders());
        previewBtn.setOnClickListener(v -> {
            // The selection is checked again here, on top of the disabled state that
            // updateBottomBar sets.
            if (!listener.getSelection().isEmpty()) {
                listener.onPreviewSelected();
            }
        });
        finishBtn.setOnClickListener(v -> {
            if (!listener.getSelection().isEmpty()) {
                listener.onFinish();
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter kind is fixed here, while update asks isChooseVideo on each call; the two
        // answers must agree, or a list of the wrong kind reaches the adapter.
        if (listener.isChooseVideo()) {
            adapter = new VideosAdapter(getActivity());
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<Video>() {
                @Override
                public void onClick(Video video, int position) {
                    listener.onPreviewVideo(video);
                }

                // Left empty because the bottom bar is hidden for videos, so there is nothing to
                // refresh.
                @Override
                public void onSelectedStateChanged(int selectedCount) {
                }
            });
            bottomBar.setVisibility(View.GONE);
        } else {
            // The adapter gets the host's current SelectionInfo, so its dots work on the selection
            // the buttons and finish read.
            adapter = new ImagesAdapter(getActivity(), listener.getSelection());
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<Image>() {
                @Override
                public void onClick(Image image, int position) {
                    SelectionInfo selection = listener.getSelection();
                    // Quick pick happens only when preview is turned off and at most one picture
                    // may be picked. For example, with maxCount 1 and a path not yet chosen, the
                    // path is added and onFinish runs at once. A path already chosen is not added
                    // twice. Any other case opens the preview at the clicked position.
                    if (listener.noPreviewWhileSelectOnePic() && selection.maxCount == 1) {
                        if (selection.indexOfPath(image.path) < 0) {
                            selection.addPath(image.path);
                        }
                        listener.onFinish();
                    } else {
                        listener.onPreviewAll(position);
                    }
                }

                @Override
                public void onSelectedStateChanged(int selectedCount) {
                    // Keeps the buttons and the count in step as dots are toggled.
                    updateBottomBar();
                }
            });
        }
        recyclerView.setAdapter(adapter);
        update();
        return rootView;
    }

    /**
     * Shows the host's current list and selection.
     */
    public void update() {
        if (adapter == null) {
            return;
        }
        // Replaces the whole list with the host's current one on each call.
        adapter.setItems(listener.isChooseVideo() ? listener.getVideos() : listener.getImages());
        updateBottomBar();
    }

    private void updateBottomBar() {
        SelectionInfo selection = listener.getSelection();
        // With no selection yet, the buttons keep their current state.
        if (selection == null) {
            return;
        }
        boolean any = !selection.isEmpty();
        previewBtn.setEnabled(any);
        finishBtn.setEnabled(any);
        // For example, 2 picked with maxCount 9 reads 完成(2/9), and an empty selection reads 完成
        // alone.
        finishBtn.setText(any ? "完成(" + selection.size() + "/" + selection.maxCount + ")" : "完成");
    }
}
