/*
 * Resolves data binding layouts and binding-variable ids for this module, and names two more
 * mappers to consult. Its tables register no layouts, so each binder request yields null and each
 * tag resolves to 0. Both getDataBinder overloads check layoutIds, getLayoutId reads IdLookup, and
 * convertBrIdToString reads ConstantNames. All three tables are static and filled once at class
 * load.
 */
package app.databinding;

public class AppDataBinderMapper extends androidx.databinding.DataBinderMapper {
  private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(0);
  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // layoutIds has no entries, so get returns its default 0 for any id, the tag check is skipped,
    // and null is returned.
    if (layoutIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // Returning early keeps views[0] from being read from a null or empty array.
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = IdLookup.lookup.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no name, e.g. 6 here, since only 0 to 5 are put.
    return ConstantNames.names.get(localId);
  }
  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.selection.binding.SelectionBinderMapper());
    return result;
  }
  private static class IdLookup {
    static final java.util.HashMap<String, Integer> lookup = new java.util.HashMap<String, Integer>(0);
  }
  private static class ConstantNames {
    static final android.util.SparseArray<String> names = new android.util.SparseArray<String>(7);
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
