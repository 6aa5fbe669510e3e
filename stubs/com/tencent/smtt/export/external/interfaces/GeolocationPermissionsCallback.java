// Stand-in for the X5 web view's GeolocationPermissionsCallback (the maker's web view SDK): the answer to a page's request for the location.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
