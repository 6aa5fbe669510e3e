/*
 * Init-chain contract: for a context it builds a bootstrap Step, and it reports whether it applies
 * to a given InitPhase. All parameters are non-null.
 */
package com.tencent.blackkey.backend.frameworks.initiating;

import com.tencent.blackkey.bootstrap.Step;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;

import org.jetbrains.annotations.NotNull;

public interface IInitChain {
  @NotNull
  Step createStep(@NotNull BaseContext bkContext);

  boolean matchPhase(@NotNull BaseContext bkContext, @NotNull InitPhase phase);
}
