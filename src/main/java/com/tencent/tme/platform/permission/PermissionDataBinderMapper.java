/*
 * Maps two permission layouts to their data-binding classes by layout id and view tag. A layout id
 * is first translated through layoutIds into local code 1 or 2, which getDataBinder switches on.
 * Each case then checks the root view's tag against the exact string that LayoutTagLookup also
 * uses for getLayoutId. Layouts outside the table yield null, and every table is filled once in a
 * static initializer and only read afterwards.
 */
package com.tencent.tme.platform.permission;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.tme.platform.permission.databinding.PermissionGuideBindingImpl;
import com.tencent.tme.platform.permission.databinding.PermissionTextGuideBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionDataBinderMapper extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean unmapped.
   */
  private static final int LAYOUT_PERMISSIONGUIDE = 1;

  private static final int LAYOUT_PERMISSIONTEXTGUIDE = 2;

  /**
   * A capacity of 2 matches the two layouts put in below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(PermissionLayouts.permission_guide, LAYOUT_PERMISSIONGUIDE);
    layoutIds.put(PermissionLayouts.permission_text_guide, LAYOUT_PERMISSIONTEXTGUIDE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id that is not in the table gives 0, skips the switch, and the method
    // returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A mapped layout whose root view has no tag fails here, before the switch runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PERMISSIONGUIDE: {
          // A mapped layout with any other tag, for example "layout/permission_guide_1", throws
          // instead of returning null.
          if("layout/permission_guide_0".equals(tag)) {
            return new PermissionGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONTEXTGUIDE: {
          if("layout/permission_text_guide_0".equals(tag)) {
            return new PermissionTextGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_text_guide is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from layoutIds, because both cases either return or throw.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a mapped layout only the first view's tag is checked; every path through this method
      // returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // An unknown tag is not in the map, so tmpVal is null and the result is 0.
    Integer tmpVal = LayoutTagLookup.layoutTagToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    // Only id 0 is present, so any other id returns SparseArray's default of null.
    return BindingIdLookup.idToName.get(localizedLayoutId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new one-element list on each call.
    ArrayList<DataBinderMapper> results = new ArrayList<>(1);
    results.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return results;
  }

  /**
   * Held in a nested class, so the map is built the first time it is read rather than when the
   * mapper class loads.
   */
  private static class LayoutTagLookup {
    static final HashMap<String, Integer> layoutTagToId = new HashMap<>(2);

    static {
      // These tag strings must stay identical to the ones compared in getDataBinder, or
      // getLayoutId and binding will disagree.
      layoutTagToId.put("layout/permission_guide_0", PermissionLayouts.permission_guide);
      layoutTagToId.put("layout/permission_text_guide_0", PermissionLayouts.permission_text_guide);
    }
  }

  private static class BindingIdLookup {
    static final SparseArray<String> idToName = new SparseArray<>(2);
    static {
      // The only entry maps id 0 to "_all".
      idToName.put(0, "_all");
    }
  }
}
