/*
 * Declares one accessor that gives consumers of this provider a non-null AwardInfo.
 */
package com.tencent.blackkey.frontend.usecases.detail.event.cell;

import com.tencent.blackkey.frontend.usecases.detail.event.model.AwardInfo;

import org.jetbrains.annotations.NotNull;

public interface IAwardInfoProvider {
    @NotNull
    AwardInfo getAward();
}
