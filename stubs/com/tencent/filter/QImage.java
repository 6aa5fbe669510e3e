// Stand-in for the maker's native image filter library: the image handle that GLSLRender's native
// methods take and return. No native library is loaded, so no handle is ever made.
package com.tencent.filter;

public class QImage {
}
