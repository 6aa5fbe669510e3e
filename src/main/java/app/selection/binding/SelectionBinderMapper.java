/*
 * Serves the same mapper role for the selection module: no layouts are registered, so binder
 * requests return null and tags resolve to 0, while ConstantNames names binding ids 0 to 4.
 * AppDataBinderMapper lists this mapper among its dependencies, and this one depends only on the
 * base adapters mapper.
 */
package app.selection.binding;

public class SelectionBinderMapper extends androidx.databinding.DataBinderMapper {
  private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(0);
  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // layoutIds is empty, so get yields 0 for any id, and null is returned without the tag check.
    if (layoutIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    if(views == null || views.length == 0) { return null; }
    if(layoutIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the lookup; a hit is unboxed, and a miss gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = IdLookup.lookup.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public String convertBrIdToString(int localId) {
    return ConstantNames.names.get(localId);
  }
  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // A fresh list is built on each call; capacity 1 matches its single entry.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  private static class IdLookup {
    static final java.util.HashMap<String, Integer> lookup = new java.util.HashMap<String, Integer>(0);
  }
  private static class ConstantNames {
    static final android.util.SparseArray<String> names = new android.util.SparseArray<String>(6);
    static {
      names.put(0, "_all");
      names.put(1, "draggable");
      names.put(2, "selectable");
      names.put(3, "deletable");
      names.put(4, "selected");
    }
  }
}
