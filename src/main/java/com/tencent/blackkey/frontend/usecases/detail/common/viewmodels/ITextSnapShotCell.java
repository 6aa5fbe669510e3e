/*
 * Declares a single accessor that supplies a non-null text snapshot.
 */
package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels;

import org.jetbrains.annotations.NotNull;

/**
 * 提供文字的快照
 */
public interface ITextSnapShotCell {
    @NotNull
    String getTextSnapShot();
}
