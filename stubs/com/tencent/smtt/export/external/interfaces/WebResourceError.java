// Stand-in for the X5 web view's WebResourceError (the maker's web view SDK): an error loading a resource.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
