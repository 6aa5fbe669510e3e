/*
 * Resolves data binding objects for this module's thirteen layouts and answers the runtime's
 * lookups between layout tags, layout resource ids and binding variable names. A layout resource
 * id is first turned into a small local index through layoutIds. That index selects a switch
 * branch, and the root view's tag is compared with the one expected tag string before the matching
 * BindingImpl is built. Tag strings map back to resource ids through LayoutIdLookup, and variable
 * ids map to names through VariableIdNames. All tables are static and filled at class
 * initialization, and collectDependencies hands the runtime the mappers of other modules so their
 * layouts can be resolved too.
 */
package com.tencent.blackkey;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.databinding.ActivityDebugBindingImpl;
import com.tencent.blackkey.databinding.ActivityDevopsBindingImpl;
import com.tencent.blackkey.databinding.ActivitySplashBindingImpl;
import com.tencent.blackkey.databinding.ActivityWebviewBindingImpl;
import com.tencent.blackkey.databinding.DevopsItemBindingImpl;
import com.tencent.blackkey.databinding.DialogModalBindingImpl;
import com.tencent.blackkey.databinding.LoadStateDefaultLoadingBindingImpl;
import com.tencent.blackkey.databinding.MooCoverContentDetailFragmentBindingImpl;
import com.tencent.blackkey.databinding.MooCoverContentListActivityBindingImpl;
import com.tencent.blackkey.databinding.MooCoverCoverItemCellBindingImpl;
import com.tencent.blackkey.databinding.SettingLabelCellBindingImpl;
import com.tencent.blackkey.databinding.SettingSwitchCellBindingImpl;
import com.tencent.blackkey.databinding.SettingTextCellBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their generated binding classes.
 */
public class AppDataBinderMapper extends DataBinderMapper {

    /**
     * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder reads 0 as a layout this module does not own. Each value must be unique and
     * match one case in the switch.
     */
    private static final int LAYOUT_ACTIVITYDEBUG = 1;
    private static final int LAYOUT_ACTIVITYDEVOPS = 2;
    private static final int LAYOUT_ACTIVITYSPLASH = 3;
    private static final int LAYOUT_ACTIVITYWEBVIEW = 4;
    private static final int LAYOUT_DEVOPSITEM = 5;
    private static final int LAYOUT_DIALOGMODAL = 6;
    private static final int LAYOUT_LOADSTATEDEFAULTLOADING = 7;
    private static final int LAYOUT_MOOCOVERCONTENTDETAILFRAGMENT = 8;
    private static final int LAYOUT_MOOCOVERCONTENTLISTACTIVITY = 9;
    private static final int LAYOUT_MOOCOVERCOVERITEMCELL = 10;
    private static final int LAYOUT_SETTINGLABELCELL = 11;
    private static final int LAYOUT_SETTINGSWITCHCELL = 12;
    private static final int LAYOUT_SETTINGTEXTCELL = 13;

    // Resource layout id -> local index used in the switch below
    private static final SparseIntArray layoutIds = new SparseIntArray(13);

    static {
        // Each resource id registered here also needs a tag in LayoutIdLookup and a case in the
        // switch. A layout added to only one of these tables resolves to null in getDataBinder.
        layoutIds.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
        layoutIds.put(R.layout.activity_devops, LAYOUT_ACTIVITYDEVOPS);
        layoutIds.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        layoutIds.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
        layoutIds.put(R.layout.devops_item, LAYOUT_DEVOPSITEM);
        layoutIds.put(R.layout.dialog_modal, LAYOUT_DIALOGMODAL);
        layoutIds.put(R.layout.load_state_default_loading, LAYOUT_LOADSTATEDEFAULTLOADING);
        layoutIds.put(R.layout.moo_cover_content_detail_fragment, LAYOUT_MOOCOVERCONTENTDETAILFRAGMENT);
        layoutIds.put(R.layout.moo_cover_content_list_activity, LAYOUT_MOOCOVERCONTENTLISTACTIVITY);
        layoutIds.put(R.layout.moo_cover_cover_item_cell, LAYOUT_MOOCOVERCOVERITEMCELL);
        layoutIds.put(R.layout.setting_label_cell, LAYOUT_SETTINGLABELCELL);
        layoutIds.put(R.layout.setting_switch_cell, LAYOUT_SETTINGSWITCHCELL);
        layoutIds.put(R.layout.setting_text_cell, LAYOUT_SETTINGTEXTCELL);
    }

    /**
     * Works as a two-step lookup: the resource id becomes a local index, then the view's tag must
     * equal the one string accepted for that layout. For example, R.layout.dialog_modal gives
     * index 6, so a view tagged layout/dialog_modal_0 yields a DialogModalBindingImpl, while a
     * view tagged layout/activity_debug_0 throws IllegalArgumentException naming dialog_modal.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Zero means the id is absent from layoutIds, and the view is not inspected in that case.
        // A null tag therefore only fails for known layouts.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view carries no tag is rejected with a RuntimeException
            // rather than returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_ACTIVITYDEBUG: {
                    // equals is called on the literal, so any tag type can be compared without a
                    // cast; a non-String tag never matches and falls through to the exception.
                    if ("layout/activity_debug_0".equals(tag)) {
                        return new ActivityDebugBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYDEVOPS: {
                    if ("layout/activity_devops_0".equals(tag)) {
                        return new ActivityDevopsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_devops is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYWEBVIEW: {
                    if ("layout/activity_webview_0".equals(tag)) {
                        return new ActivityWebviewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                }
                case LAYOUT_DEVOPSITEM: {
                    if ("layout/devops_item_0".equals(tag)) {
                        return new DevopsItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for devops_item is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGMODAL: {
                    if ("layout/dialog_modal_0".equals(tag)) {
                        return new DialogModalBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_modal is invalid. Received: " + tag);
                }
                case LAYOUT_LOADSTATEDEFAULTLOADING: {
                    if ("layout/load_state_default_loading_0".equals(tag)) {
                        return new LoadStateDefaultLoadingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for load_state_default_loading is invalid. Received: " + tag);
                }
                case LAYOUT_MOOCOVERCONTENTDETAILFRAGMENT: {
                    if ("layout/moo_cover_content_detail_fragment_0".equals(tag)) {
                        return new MooCoverContentDetailFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for moo_cover_content_detail_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_MOOCOVERCONTENTLISTACTIVITY: {
                    if ("layout/moo_cover_content_list_activity_0".equals(tag)) {
                        return new MooCoverContentListActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for moo_cover_content_list_activity is invalid. Received: " + tag);
                }
                case LAYOUT_MOOCOVERCOVERITEMCELL: {
                    if ("layout/moo_cover_cover_item_cell_0".equals(tag)) {
                        return new MooCoverCoverItemCellBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for moo_cover_cover_item_cell is invalid. Received: " + tag);
                }
                case LAYOUT_SETTINGLABELCELL: {
                    if ("layout/setting_label_cell_0".equals(tag)) {
                        return new SettingLabelCellBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_label_cell is invalid. Received: " + tag);
                }
                case LAYOUT_SETTINGSWITCHCELL: {
                    if ("layout/setting_switch_cell_0".equals(tag)) {
                        return new SettingSwitchCellBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_switch_cell is invalid. Received: " + tag);
                }
                case LAYOUT_SETTINGTEXTCELL: {
                    if ("layout/setting_text_cell_0".equals(tag)) {
                        return new SettingTextCellBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_text_cell is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from layoutIds, because every one of the thirteen cases
        // either returns or throws.
        return null;
    }

    /**
     * A null or empty array returns null before any lookup. For a known layout, the first view's
     * tag must be non-null or a RuntimeException is thrown.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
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
        // 0 stands for "no layout" here, for a null tag as well as for an unknown one.
        if (tag == null) {
            return 0;
        }
        // For example, layout/setting_text_cell_0 gives R.layout.setting_text_cell, which
        // layoutIds in turn maps to local index 13. The first access here runs LayoutIdLookup's
        // static initializer.
        Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
        // A missing key makes the map return null, which is turned into 0 here instead of being
        // unboxed into a NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id outside 0 through 14, since SparseArray.get without a default
        // yields null for a missing key.
        String tmpVal = VariableIdNames.variableNames.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A fresh list is built on each call, and its capacity of six matches the number of add
        // calls that follow.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tencent.blackkey.backend.frameworks.download.DownloadDataBinderMapper());
        result.add(new shared.feature.ui.binding.core.CoreDataBinderMapper());
        result.add(new shared.feature.ui.binding.common.CommonDataBinderMapper());
        result.add(new com.tencent.tme.platform.permission.PermissionDataBinderMapper());
        result.add(new shared.feature.ui.binding.widget.WidgetDataBinderMapper());
        return result;
    }

    // Binding variable id -> variable name
    private static class VariableIdNames {
        /**
         * The key equals the binding variable id: entry 0 is _all and 1 through 14 are the named
         * variables. Because the table sits in a nested class, it is filled only when
         * convertBrIdToString first touches it.
         */
        static final SparseArray<String> variableNames = new SparseArray<String>(16);
        static {
            variableNames.put(0, "_all");
            variableNames.put(1, "downloadWhenReady");
            variableNames.put(2, "downloadError");
            variableNames.put(3, "state");
            variableNames.put(4, "totalLength");
            variableNames.put(5, "downloadedLength");
            variableNames.put(6, "executing");
            variableNames.put(7, "speed");
            variableNames.put(8, "draggable");
            variableNames.put(9, "selectable");
            variableNames.put(10, "deletable");
            variableNames.put(11, "selected");
            variableNames.put(12, "visible");
            variableNames.put(13, "item");
            variableNames.put(14, "vm");
        }
    }

    // Layout tag -> resource layout id
    private static class LayoutIdLookup {
        /**
         * The keys are exactly the tag literals the switch in getDataBinder compares against, each
         * a layout name ending in _0. Keep both sets identical so that getLayoutId and
         * getDataBinder agree on which tags are valid.
         */
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(13);
        static {
            layoutIdsByTag.put("layout/activity_debug_0", R.layout.activity_debug);
            layoutIdsByTag.put("layout/activity_devops_0", R.layout.activity_devops);
            layoutIdsByTag.put("layout/activity_splash_0", R.layout.activity_splash);
            layoutIdsByTag.put("layout/activity_webview_0", R.layout.activity_webview);
            layoutIdsByTag.put("layout/devops_item_0", R.layout.devops_item);
            layoutIdsByTag.put("layout/dialog_modal_0", R.layout.dialog_modal);
            layoutIdsByTag.put("layout/load_state_default_loading_0", R.layout.load_state_default_loading);
            layoutIdsByTag.put("layout/moo_cover_content_detail_fragment_0", R.layout.moo_cover_content_detail_fragment);
            layoutIdsByTag.put("layout/moo_cover_content_list_activity_0", R.layout.moo_cover_content_list_activity);
            layoutIdsByTag.put("layout/moo_cover_cover_item_cell_0", R.layout.moo_cover_cover_item_cell);
            layoutIdsByTag.put("layout/setting_label_cell_0", R.layout.setting_label_cell);
            layoutIdsByTag.put("layout/setting_switch_cell_0", R.layout.setting_switch_cell);
            layoutIdsByTag.put("layout/setting_text_cell_0", R.layout.setting_text_cell);
        }
    }
}
