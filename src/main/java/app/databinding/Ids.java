/*
 * Holds named int constants for view ids; each value is distinct, and the fields are listed in
 * ascending numeric order. Most fields are compile-time constants, while four are blank finals
 * filled in by the static block, which changes how other classes pick up their values.
 */
package app.databinding;

/**
 * View id values.
 */
public final class Ids {
    /**
     * This field is initialized with a constant expression, so javac copies its value into every
     * class that reads it. Changing it means recompiling those classes, and it may be used as a
     * switch case label.
     */
    public static final int action0 = 2131230762;
    public static final int action_container = 2131230772;
    public static final int action_divider = 2131230774;
    public static final int action_image = 2131230775;
    public static final int action_text = 2131230781;
    public static final int actions = 2131230782;
    public static final int async = 2131230792;
    public static final int blocking = 2131230796;
    public static final int bottom = 2131230797;
    /**
     * This is a blank final with no initializer here, and it gets its value in the static block.
     * So it is not a compile-time constant: other classes read it from this class at run time, and
     * it cannot be a switch case label.
     */
    public static final int boundList;
    public static final int cancel_action = 2131230825;
    public static final int childrenSelectionListener;
    public static final int chronometer = 2131230835;
    public static final int dataBinding = 2131230848;
    public static final int end = 2131230861;
    public static final int end_padder = 2131230862;
    public static final int exposure_item = 2131230874;
    public static final int forever = 2131230878;
    public static final int icon = 2131230892;
    public static final int icon_group = 2131230893;
    public static final int info = 2131230905;
    public static final int italic = 2131230910;
    public static final int item_touch_helper_previous_elevation = 2131230911;
    public static final int left = 2131230919;
    public static final int line1 = 2131230920;
    public static final int line3 = 2131230921;
    public static final int listViewModelListener;
    public static final int media_actions = 2131230955;
    public static final int noOperation;
    public static final int none = 2131230980;
    public static final int normal = 2131230981;
    public static final int notification_background = 2131230983;
    public static final int notification_main_column = 2131230984;
    public static final int notification_main_column_container = 2131230985;
    public static final int onAttachStateChangeListener = 2131230991;
    public static final int onDateChanged = 2131230992;
    public static final int right = 2131231007;
    public static final int right_icon = 2131231008;
    public static final int right_side = 2131231009;
    public static final int start = 2131231049;
    public static final int status_bar_latest_event_content = 2131231053;
    public static final int tag_transition_group = 2131231063;
    public static final int tag_unhandled_key_event_manager = 2131231064;
    public static final int tag_unhandled_key_listeners = 2131231065;
    public static final int text = 2131231066;
    public static final int text2 = 2131231067;
    public static final int textWatcher = 2131231072;
    public static final int time = 2131231086;
    public static final int title = 2131231087;
    public static final int top = 2131231092;
    public static final int viewState = 2131231125;

    static {
        // Each blank final above must be assigned exactly once in this block, or compilation
        // fails; the values are set when the class is initialized.
        boundList = 2131230798;
        childrenSelectionListener = 2131230834;
        listViewModelListener = 2131230923;
        noOperation = 2131230979;
    }
}
