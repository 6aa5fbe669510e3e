/*
 * Check run per group; an error result stops the remaining filters.
 */
package com.tencent.xrouter.filter;

import com.tencent.xrouter.XRouterError;

public interface RouteFilter {
  XRouterError filter(String url);
}
