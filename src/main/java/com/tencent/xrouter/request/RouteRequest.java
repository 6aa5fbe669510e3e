/*
 * Request object whose URL is the group name it was created with; XRouter.filterStart reads it.
 */
package com.tencent.xrouter.request;

import android.content.Context;

public final class RouteRequest {
  public RouteRequest(Context context, String group, String page, Class<?> page_class) {
    url = group;
  }

  private String url = "";

  public final String getUrl() {
    return url;
  }
}
