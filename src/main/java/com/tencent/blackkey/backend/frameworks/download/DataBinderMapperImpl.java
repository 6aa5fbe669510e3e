/*
 * Data binding mapper for the download package, which has no layouts. Its layout tables are empty,
 * so both getDataBinder overloads return null and getLayoutId returns 0. Its remaining work is to
 * turn binding resource ids into property names and to list the base adapters mapper as a
 * dependency.
 */
package com.tencent.blackkey.backend.frameworks.download;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Left empty, so get returns the default 0 for every layout id.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;
        static {
            sKeys = new SparseArray<String>(9);
            // Index 0 is the catch-all id and indexes 1 to 7 name the observable download
            // properties, so ids must stay in step with the generated BR constants.
            sKeys.put(0, "_all");
            sKeys.put(1, "downloadWhenReady");
            sKeys.put(2, "downloadError");
            sKeys.put(3, "state");
            sKeys.put(4, "totalLength");
            sKeys.put(5, "downloadedLength");
            sKeys.put(6, "executing");
            sKeys.put(7, "speed");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;
        static {
            sKeys = new HashMap<String, Integer>(0);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // With an empty lookup this is always 0, so the tag check is never reached and null is
        // returned.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns early, before views[0] is read, when there is no view to inspect.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both map to 0, meaning no layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0 to 7 return null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name is needed because that class shares this class's simple name.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
