/*
 * Registers a single route, picture-selector under the blackkey host, as an activity-typed
 * destination with no interceptor. Each create() call returns a new RealMapping holding just that
 * one entry.
 */
package com.tencent.portal.mapping.auto.generated;

import com.tencent.portal.Destination;
import com.tencent.portal.Mapping;
import com.tencent.portal.RealMapping;
import com.tencent.portal.annotations.NotProguard;

@NotProguard
public class PortalMappingGroup_picture_selector implements Mapping.Factory {
  @Override
  public Mapping create() {
    Mapping m = new RealMapping();

    Destination.Builder h0 = Destination.builder().url("portal://blackkey/picture-selector");
    h0.type = "activity";
    h0.className = "com.tencent.picker.activity.PictureSelectorActivity";
    m.registerDestination(h0.build());
    return m;
  }
}
