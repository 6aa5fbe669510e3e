/*
 * Contract for crash reporting settings: tag, on/off switch, reported version, reporting strategy,
 * log directory and extra info, most of them read from a ModularContext. The Import annotation
 * names DefaultCrashConfig as defaultImpl.
 */
package com.tencent.blackkey.common.frameworks.crash;

import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.feedback.eup.CrashStrategyBean;

import java.io.File;

@Import(defaultImpl = DefaultCrashConfig.class)
public interface CrashConfigProvider {

    String getCrashTag(ModularContext context);

    boolean isEnabled();

    String getAppVersion(ModularContext context);

    CrashStrategyBean getCrashStrategy(ModularContext context);

    File getCrashLogDir(ModularContext context);

    String getExtraInfo(ModularContext context);

}
