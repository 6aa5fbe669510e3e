/*
 * Lists the host's folders in a vertical list and reports the choice through the ActionListener,
 * which the host must set before the view is created. onCreateView builds the list and calls
 * update, and the host may call update again later to refresh it. A click reports the folder and
 * then asks for the grid; the cancel button reports onCancel.
 */
package com.tencent.picker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.picker.ActionListener;
import com.tencent.picker.R;
import com.tencent.picker.adapter.FoldersAdapter;
import com.tencent.picker.bean.Folder;

/**
 * The list of folders that hold pictures (or videos); a click loads that folder and goes back to
 * the grid.
 */
public final class FoldersFragment extends Fragment {

    /**
     * Must be set before onCreateView, because the cancel button, item clicks and update all call
     * it without a null check.
     */
    public ActionListener listener;

    /**
     * Null until onCreateView runs, so an earlier update does nothing.
     */
    private FoldersAdapter adapter;

    public static FoldersFragment newInstance() {
        return new FoldersFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_folders, container, false);
        rootView.findViewById(R.id.cancel_btn).setOnClickListener(v -> listener.onCancel());
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FoldersAdapter(getActivity());
        adapter.setOnItemClickListener(new FoldersAdapter.OnItemClickListener() {
            @Override
            public void onClick(Folder folder, int position) {
                // The folder is reported before onShowImages, so the host already has the chosen
                // folder when it switches back to the grid.
                listener.onFolderClick(folder);
                listener.onShowImages();
            }
        });
        recyclerView.setAdapter(adapter);
        update();
        return rootView;
    }

    /**
     * Shows the host's current folder list.
     */
    public void update() {
        if (adapter != null) {
            adapter.setFolders(listener.getFolders());
        }
    }
}
