// Stands in for the AndroidX data-binding runtime: the app's root mapper, which the data-binding compiler
// writes for an app. It asks the app's own mapper (com.tencent.blackkey.DataBinderMapperImpl) first, then
// finds the binding class of any other layout of the app the way the compiler names it: the root tag
// "layout/<name>_0" serves com.tencent.blackkey.databinding.<Name>BindingImpl.
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String APP = "com.tencent.blackkey";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP + ".DataBinderMapperImpl").newInstance());
        } catch (ReflectiveOperationException | LinkageError e) {
            // the app's mapper is not in this build
        }
        addMapper(new LayoutNameMapper());
    }

    private static final class LayoutNameMapper extends DataBinderMapper {
        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
            Object tag = view.getTag();
            if (!(tag instanceof String)) {
                // only a layout that has a binding class must carry its tag; others (a ViewStub's plain layout) bind to null
                if (!hasBinding(view, layoutId)) {
                    return null;
                }
                throw new RuntimeException("view must have a tag");
            }
            String name = layoutName((String) tag);
            if (name == null || getLayoutId((String) tag) != layoutId) {
                return null;
            }
            String dir = ((String) tag).substring(0, ((String) tag).indexOf('/'));
            String qualifier = dir.startsWith("layout-") ? camel(dir.substring("layout-".length())) : "";
            try {
                Class<?> cls = Class.forName(APP + ".databinding." + camel(name) + "Binding" + qualifier + "Impl");
                Constructor<?> constructor = cls.getConstructor(DataBindingComponent.class, View.class);
                return (ViewDataBinding) constructor.newInstance(bindingComponent, view);
            } catch (ClassNotFoundException e) {
                return null;
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            }
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            String name = layoutName(tag);
            if (name == null) {
                return 0;
            }
            try {
                return Class.forName(APP + ".R$layout").getField(name).getInt(null);
            } catch (ReflectiveOperationException e) {
                return 0;
            }
        }

        @Override
        public String convertBrIdToString(int id) {
            return null;
        }

        private static boolean hasBinding(View view, int layoutId) {
            try {
                Class.forName(APP + ".databinding." + camel(view.getResources().getResourceEntryName(layoutId)) + "BindingImpl");
                return true;
            } catch (ClassNotFoundException | RuntimeException e) {
                return false;
            }
        }

        /** "layout/about_fragment_0" gives "about_fragment"; other tags give null. */
        private static String layoutName(String tag) {
            if (tag == null || !tag.startsWith("layout") || !tag.endsWith("_0") || tag.indexOf('/') < 0) {
                return null;
            }
            return tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
        }

        private static String camel(String name) {
            StringBuilder sb = new StringBuilder();
            for (String part : name.split("[_-]")) {
                if (!part.isEmpty()) {
                    sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
            }
            return sb.toString();
        }
    }
}
