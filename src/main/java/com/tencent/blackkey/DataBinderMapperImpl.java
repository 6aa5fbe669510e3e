/*
 * Maps this module's data-binding layouts to their binding classes. A static table turns each
 * resource layout id into a small local constant, and getDataBinder switches on that constant,
 * checks the view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding; layout ids outside the table give null. getLayoutId runs the reverse path from tag
 * string to resource id, and convertBrIdToString names bindable property ids. collectDependencies
 * returns six further mappers from other packages. Every table is filled once in a static
 * initializer and only read afterwards.
 */
package com.tencent.blackkey;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.databinding.ActivityDebugBindingImpl;
import com.tencent.blackkey.databinding.ActivitySplashBindingImpl;
import com.tencent.blackkey.databinding.ActivityWebviewBindingImpl;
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
 * Adding a layout here takes four matching edits: a constant, an INTERNAL_LAYOUT_ID_LOOKUP entry,
 * a switch case and an InnerLayoutIdLookup key, or getDataBinder and getLayoutId will disagree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
     * is kept to mean the layout id is not in this table.
     */
    private static final int LAYOUT_ACTIVITYDEBUG = 1;

    private static final int LAYOUT_ACTIVITYSPLASH = 2;

    private static final int LAYOUT_ACTIVITYWEBVIEW = 3;

    private static final int LAYOUT_DIALOGMODAL = 4;

    private static final int LAYOUT_LOADSTATEDEFAULTLOADING = 5;

    private static final int LAYOUT_MOOCOVERCONTENTDETAILFRAGMENT = 6;

    private static final int LAYOUT_MOOCOVERCONTENTLISTACTIVITY = 7;

    private static final int LAYOUT_MOOCOVERCOVERITEMCELL = 8;

    private static final int LAYOUT_SETTINGLABELCELL = 9;

    private static final int LAYOUT_SETTINGSWITCHCELL = 10;

    private static final int LAYOUT_SETTINGTEXTCELL = 11;

    /**
     * Keys are generated R.layout ids and values are the constants above; the capacity of 11
     * matches the eleven entries put in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.blackkey.R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.blackkey.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.blackkey.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.blackkey.R.layout.dialog_modal, LAYOUT_DIALOGMODAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.blackkey.R.layout.load_state_default_loading, LAYOUT_LOADSTATEDEFAULTLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.blackkey.R.layout.moo_cover_content_detail_fragment, LAYOUT_MOOCOVERCONTENTDETAILFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.blackkey.R.layout.moo_cover_content_list_activity, LAYOUT_MOOCOVERCONTENTLISTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.blackkey.R.layout.moo_cover_cover_item_cell, LAYOUT_MOOCOVERCOVERITEMCELL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.blackkey.R.layout.setting_label_cell, LAYOUT_SETTINGLABELCELL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.blackkey.R.layout.setting_switch_cell, LAYOUT_SETTINGSWITCHCELL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.tencent.blackkey.R.layout.setting_text_cell, LAYOUT_SETTINGTEXTCELL);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id yields 0 here, skips the whole branch and reaches the final null
        // return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag identifies which layout was inflated, so a view with no tag on a known
            // layout throws rather than returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYDEBUG: {
                    // Each case accepts only the exact "_0" tag string for its layout; any other
                    // tag on a known layout throws IllegalArgumentException naming the received
                    // tag. For example, a view from activity_debug tagged
                    // "layout/activity_debug_0" gets an ActivityDebugBindingImpl.
                    if("layout/activity_debug_0".equals(tag)) {
                        return new ActivityDebugBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYWEBVIEW: {
                    if("layout/activity_webview_0".equals(tag)) {
                        return new ActivityWebviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGMODAL: {
                    if("layout/dialog_modal_0".equals(tag)) {
                        return new DialogModalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_modal is invalid. Received: " + tag);
                }
                case  LAYOUT_LOADSTATEDEFAULTLOADING: {
                    if("layout/load_state_default_loading_0".equals(tag)) {
                        return new LoadStateDefaultLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for load_state_default_loading is invalid. Received: " + tag);
                }
                case  LAYOUT_MOOCOVERCONTENTDETAILFRAGMENT: {
                    if("layout/moo_cover_content_detail_fragment_0".equals(tag)) {
                        return new MooCoverContentDetailFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for moo_cover_content_detail_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_MOOCOVERCONTENTLISTACTIVITY: {
                    if("layout/moo_cover_content_list_activity_0".equals(tag)) {
                        return new MooCoverContentListActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for moo_cover_content_list_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_MOOCOVERCOVERITEMCELL: {
                    if("layout/moo_cover_cover_item_cell_0".equals(tag)) {
                        return new MooCoverCoverItemCellBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for moo_cover_cover_item_cell is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGLABELCELL: {
                    if("layout/setting_label_cell_0".equals(tag)) {
                        return new SettingLabelCellBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_label_cell is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSWITCHCELL: {
                    if("layout/setting_switch_cell_0".equals(tag)) {
                        return new SettingSwitchCellBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_switch_cell is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGTEXTCELL: {
                    if("layout/setting_text_cell_0".equals(tag)) {
                        return new SettingTextCellBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_text_cell is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from the table, since every table value is a case
        // from 1 to 11 and each case either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; a tagless first view on a known layout throws.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No case is listed, so a known layout id with a tagged first view still ends at the
            // null return.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // HashMap.get gives null for a tag it does not hold, which the next line turns into 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0 to 14 return null because SparseArray.get is called without a default.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 6 matches the six mappers added below; every call builds new instances,
        // and the caller receives them in this order.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.tencent.blackkey.backend.frameworks.download.DataBinderMapperImpl());
        result.add(new com.tencent.tme.platform.cell.DataBinderMapperImpl());
        result.add(new com.tencent.tme.platform.listviewmodel.DataBinderMapperImpl());
        result.add(new com.tencent.tme.platform.permission.PermissionDataBinderMapper());
        result.add(new com.tencent.tme.platform.tools_databinding.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder classes are initialized by the JVM on first access of sKeys, so each table is
     * built only when first needed.
     */
    private static class InnerBrLookup {
        /**
         * Holds 15 entries, ids 0 to 14, under a capacity of 16.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(16);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "draggable");
            sKeys.put(2, "selectable");
            sKeys.put(3, "deletable");
            sKeys.put(4, "selected");
            sKeys.put(5, "downloadWhenReady");
            sKeys.put(6, "downloadError");
            sKeys.put(7, "state");
            sKeys.put(8, "totalLength");
            sKeys.put(9, "downloadedLength");
            sKeys.put(10, "executing");
            sKeys.put(11, "speed");
            sKeys.put(12, "visible");
            sKeys.put(13, "item");
            sKeys.put(14, "vm");
        }
    }

    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings getDataBinder checks:
     * "layout/activity_debug_0" maps back to R.layout.activity_debug.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

        static {
            sKeys.put("layout/activity_debug_0", com.tencent.blackkey.R.layout.activity_debug);
            sKeys.put("layout/activity_splash_0", com.tencent.blackkey.R.layout.activity_splash);
            sKeys.put("layout/activity_webview_0", com.tencent.blackkey.R.layout.activity_webview);
            sKeys.put("layout/dialog_modal_0", com.tencent.blackkey.R.layout.dialog_modal);
            sKeys.put("layout/load_state_default_loading_0", com.tencent.blackkey.R.layout.load_state_default_loading);
            sKeys.put("layout/moo_cover_content_detail_fragment_0", com.tencent.blackkey.R.layout.moo_cover_content_detail_fragment);
            sKeys.put("layout/moo_cover_content_list_activity_0", com.tencent.blackkey.R.layout.moo_cover_content_list_activity);
            sKeys.put("layout/moo_cover_cover_item_cell_0", com.tencent.blackkey.R.layout.moo_cover_cover_item_cell);
            sKeys.put("layout/setting_label_cell_0", com.tencent.blackkey.R.layout.setting_label_cell);
            sKeys.put("layout/setting_switch_cell_0", com.tencent.blackkey.R.layout.setting_switch_cell);
            sKeys.put("layout/setting_text_cell_0", com.tencent.blackkey.R.layout.setting_text_cell);
        }
    }
}
