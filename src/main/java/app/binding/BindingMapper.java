/*
 * Answers data binding lookups from fixed tables and gives the framework three more mappers to
 * consult. The layout table and the tag-required table hold no entries, so getLayoutId returns 0
 * for any tag and both getDataBinder overloads return null. Only the variable-name table has
 * contents.
 */
package app.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindingMapper extends DataBinderMapper {
  /**
   * Empty and never filled, so get(layoutId) returns the default 0 and neither tag check fires.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0]: a null or empty array returns null before any element is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LookupKeys.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Names exist for ids 0 to 5; SparseArray.get returns null for any other id, e.g. 6.
    return IdNames.names.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, so a caller can change it without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.selection.binding.SelectionBinderMapper());
    result.add(new app.databinding.AppDataBinderMapper());
    return result;
  }

  private static class LookupKeys {
    static final HashMap<String, Integer> keys = new HashMap<>(0);
  }

  // Binding variable ids to their names.
  private static class IdNames {
    /**
     * Capacity 7 is only an initial size; six entries are stored.
     */
    static final SparseArray<String> names = new SparseArray<>(7);

    static {
      names.put(0, "_all");
      names.put(1, "draggable");
      names.put(2, "selectable");
      names.put(3, "deletable");
      names.put(4, "selected");
      names.put(5, "visible");
    }
  }
}
