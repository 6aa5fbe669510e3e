package com.tencent.blackkey.frontend.frameworks.baseactivity;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The host activity's calls that {@link BaseFragment} hands on: its action bar, its fragment
 * manager and closing it.
 */
final class FragmentHost {

    private FragmentHost() {
    }

    static void setSupportActionBar(Fragment fragment, @Nullable Toolbar toolbar) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        }
    }

    @Nullable
    static ActionBar getSupportActionBar(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    static FragmentManager getSupportFragmentManager(Fragment fragment) {
        return fragment.requireActivity().getSupportFragmentManager();
    }

    static void setTitle(Fragment fragment, @Nullable CharSequence title) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    static void finish(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
