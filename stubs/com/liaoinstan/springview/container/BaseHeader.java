/*
 * Stand-in for com.liaoinstan.springview.container.BaseHeader (SpringView), which no registry
 * serves: the header that a SpringView shows above its content.
 */
package com.liaoinstan.springview.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseHeader {

    public abstract View getView(LayoutInflater inflater, ViewGroup viewGroup);

    public void onPreDrag(View rootView) {
    }

    public void onDropAnim(View rootView, int dy) {
    }

    public void onLimitDes(View rootView, boolean upORdown) {
    }

    public void onStartAnim() {
    }

    public void onFinishAnim() {
    }
}
