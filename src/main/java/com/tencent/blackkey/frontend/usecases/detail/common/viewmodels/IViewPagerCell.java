/*
 * Declares one accessor that returns the non-null FragmentPagerAdapter an implementer uses to back
 * a pager.
 */
package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels;

import androidx.fragment.app.FragmentPagerAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * 提供一个 ViewPager 的适配器
 */
public interface IViewPagerCell {
    @NotNull FragmentPagerAdapter getAdapter();
}
