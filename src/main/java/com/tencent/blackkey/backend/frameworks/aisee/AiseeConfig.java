/*
 * Defines a config contract that turns a Feedback into string key-value parameters, naming
 * DefaultAiseeConfig as its default implementation.
 */
package com.tencent.blackkey.backend.frameworks.aisee;

import com.tencent.blackkey.common.frameworks.moduler.IConfig;
import com.tencent.blackkey.common.frameworks.moduler.Import;

import java.util.Map;

@Import(defaultImpl = DefaultAiseeConfig.class)
public interface AiseeConfig extends IConfig {
    Map<String, String> getParams(Feedback feedback);
}
