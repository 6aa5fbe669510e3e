package com.tencent.blackkey.backend.frameworks.initiating;

import com.tencent.blackkey.bootstrap.Step;
import com.tencent.blackkey.common.frameworks.runtime.BkContext;

import org.jetbrains.annotations.NotNull;

public interface IInitChain {
  /**
   * Must never return null. Both methods take a non-null context.
   */
  @NotNull
  Step createStep(@NotNull BkContext bkContext);

  boolean matchPhase(@NotNull BkContext bkContext, @NotNull InitPhase phase);
}
