/*
 * Empty class that exists only to carry the @BindingBuildInfo annotation.
 */
package com.tencent.blackkey;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
