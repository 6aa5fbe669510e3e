/*
 * Each constant copies one generated R id, so the picker's code reads these names and a renamed
 * resource is rewired here alone. The holders group ids by kind, and a name here need not match
 * its R entry: in Anim, enter_from_left points at slide_in_left.
 */
package com.tencent.picker;

/**
 * The picker's resources under the names its screens use: the slide animations, layouts, view ids
 * and drawables.
 */
public final class PickerResources {
    /**
     * Private and empty, so the class cannot be instantiated from outside; it only holds
     * constants.
     */
    private PickerResources() {
    }

    /**
     * Each name pairs a direction of travel with the slide_in or slide_out animation of the
     * matching side.
     */
    public static final class Anim {
        public static final int enter_from_left = R.anim.slide_in_left;
        public static final int exit_to_left = R.anim.slide_out_left;
        public static final int enter_from_right = R.anim.slide_in_right;
        public static final int exit_to_right = R.anim.slide_out_right;
    }

    /**
     * Layout ids under the same names as their R entries.
     */
    public static final class LayoutIds {
        public static final int fragment_player = R.layout.fragment_player;
        public static final int item_folder = R.layout.item_folder;
        public static final int item_image = R.layout.item_image;
        public static final int view_selection = R.layout.view_selection;
    }

    /**
     * These names match R's, so a view id renamed in XML has to be renamed here too, or this class
     * no longer compiles.
     */
    public static final class ViewIds {
        public static final int back_btn = R.id.back_btn;
        public static final int confirm_tv = R.id.confirm_tv;
        public static final int count = R.id.count;
        public static final int delete_btn = R.id.delete_btn;
        public static final int duration = R.id.duration;
        public static final int image = R.id.image;
        public static final int index_tv = R.id.index_tv;
        public static final int mask = R.id.mask;
        public static final int name = R.id.name;
        public static final int play_btn = R.id.play_btn;
        public static final int preview_cover = R.id.preview_cover;
        public static final int root = R.id.root;
        public static final int selection_touch_view = R.id.selection_touch_view;
        public static final int selection_view = R.id.selection_view;
        public static final int video_root = R.id.video_root;
        public static final int video_shadow = R.id.video_shadow;
        public static final int video_view = R.id.video_view;
    }

    public static final class DrawableIds {
        public static final int picker_selection_selected_circle = R.drawable.picker_selection_selected_circle;
        public static final int picker_selection_unselect_circle_white = R.drawable.picker_selection_unselect_circle_white;
    }

    /**
     * Lower-case holder, unlike its siblings, for the single drawable behind the video cover
     * slider.
     */
    public static final class drawable {
        public static final int video_cover_slider_bg = R.drawable.video_cover_slider_bg;
    }
}
