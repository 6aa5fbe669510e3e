/*
 * Holds int identifiers as public static final fields, one per name, so other code can reference
 * them instead of literal numbers. Names run in ASCII order, and values rise strictly with them
 * from 2131230728 to 2131231131, with gaps where no name is declared. Every constant in CommonIds
 * has a same-named field here with the same value, while names such as action0, boundList and
 * viewState exist only here. All fields but viewState are compile-time constants; viewState is set
 * in the static block.
 */
package app.binding;

public final class ResourceIds {
  /**
   * Lowest value in the class; each later field is larger, so declaration order and numeric order
   * agree.
   */
  public static final int accessibility_action_clickable_span = 2131230728;

  /**
   * The 32 accessibility_custom_action constants, suffixes 0 to 31, take the consecutive values
   * 2131230729 to 2131230760 in name order, not suffix order.
   */
  public static final int accessibility_custom_action_0 = 2131230729;

  public static final int accessibility_custom_action_1 = 2131230730;

  /**
   * Suffix 10 sorts right after suffix 1, so accessibility_custom_action_10 is 2131230731 and
   * suffix 2 lands at 2131230741, after all of 10 through 19.
   */
  public static final int accessibility_custom_action_10 = 2131230731;

  public static final int accessibility_custom_action_11 = 2131230732;

  public static final int accessibility_custom_action_12 = 2131230733;

  public static final int accessibility_custom_action_13 = 2131230734;

  public static final int accessibility_custom_action_14 = 2131230735;

  public static final int accessibility_custom_action_15 = 2131230736;

  public static final int accessibility_custom_action_16 = 2131230737;

  public static final int accessibility_custom_action_17 = 2131230738;

  public static final int accessibility_custom_action_18 = 2131230739;

  public static final int accessibility_custom_action_19 = 2131230740;

  public static final int accessibility_custom_action_2 = 2131230741;

  public static final int accessibility_custom_action_20 = 2131230742;

  public static final int accessibility_custom_action_21 = 2131230743;

  public static final int accessibility_custom_action_22 = 2131230744;

  public static final int accessibility_custom_action_23 = 2131230745;

  public static final int accessibility_custom_action_24 = 2131230746;

  public static final int accessibility_custom_action_25 = 2131230747;

  public static final int accessibility_custom_action_26 = 2131230748;

  public static final int accessibility_custom_action_27 = 2131230749;

  public static final int accessibility_custom_action_28 = 2131230750;

  public static final int accessibility_custom_action_29 = 2131230751;

  public static final int accessibility_custom_action_3 = 2131230752;

  public static final int accessibility_custom_action_30 = 2131230753;

  public static final int accessibility_custom_action_31 = 2131230754;

  public static final int accessibility_custom_action_4 = 2131230755;

  public static final int accessibility_custom_action_5 = 2131230756;

  public static final int accessibility_custom_action_6 = 2131230757;

  public static final int accessibility_custom_action_7 = 2131230758;

  public static final int accessibility_custom_action_8 = 2131230759;

  /**
   * The next value after this one is action0 at 2131230762; 2131230761 has no name here, so code
   * can't step from one id to the next by adding one.
   */
  public static final int accessibility_custom_action_9 = 2131230760;

  /**
   * action0 precedes action_bar because the character 0 sorts before the underscore.
   */
  public static final int action0 = 2131230762;

  /**
   * action_bar through action_text are consecutive, 2131230765 to 2131230781, and CommonIds
   * repeats each of them with the same value.
   */
  public static final int action_bar = 2131230765;

  public static final int action_bar_activity_content = 2131230766;

  public static final int action_bar_container = 2131230767;

  public static final int action_bar_root = 2131230768;

  public static final int action_bar_spinner = 2131230769;

  public static final int action_bar_subtitle = 2131230770;

  public static final int action_bar_title = 2131230771;

  public static final int action_container = 2131230772;

  public static final int action_context_bar = 2131230773;

  public static final int action_divider = 2131230774;

  public static final int action_image = 2131230775;

  public static final int action_menu_divider = 2131230776;

  public static final int action_menu_presenter = 2131230777;

  public static final int action_mode_bar = 2131230778;

  public static final int action_mode_bar_stub = 2131230779;

  public static final int action_mode_close_button = 2131230780;

  public static final int action_text = 2131230781;

  public static final int actions = 2131230782;

  public static final int activity_chooser_view_content = 2131230783;

  public static final int add = 2131230784;

  public static final int alertTitle = 2131230785;

  /**
   * async at 2131230792 follows alertTitle at 2131230785, leaving six unnamed values between them.
   */
  public static final int async = 2131230792;

  public static final int blocking = 2131230796;

  public static final int bottom = 2131230797;

  /**
   * boundList, like checked, childrenSelectionListener and dataBinding, has no counterpart in
   * CommonIds, so only this class exposes it.
   */
  public static final int boundList = 2131230798;

  public static final int buttonPanel = 2131230802;

  public static final int cancel_action = 2131230825;

  public static final int checkbox = 2131230832;

  public static final int checked = 2131230833;

  public static final int childrenSelectionListener = 2131230834;

  public static final int chronometer = 2131230835;

  public static final int content = 2131230840;

  public static final int contentPanel = 2131230841;

  public static final int custom = 2131230846;

  public static final int customPanel = 2131230847;

  public static final int dataBinding = 2131230848;

  public static final int decor_content_parent = 2131230849;

  public static final int default_activity_button = 2131230850;

  public static final int dialog_button = 2131230851;

  public static final int edit_query = 2131230858;

  public static final int empty_content = 2131230859;

  public static final int end = 2131230861;

  public static final int end_padder = 2131230862;

  /**
   * error_code and error_text skip 2131230864, another value with no field.
   */
  public static final int error_code = 2131230863;

  public static final int error_text = 2131230865;

  public static final int error_title = 2131230866;

  public static final int expand_activities_button = 2131230872;

  public static final int expanded_menu = 2131230873;

  public static final int exposure_item = 2131230874;

  public static final int forever = 2131230878;

  public static final int ghost_view = 2131230881;

  public static final int ghost_view_holder = 2131230882;

  public static final int glide_custom_view_target_tag = 2131230883;

  public static final int group_divider = 2131230885;

  public static final int home = 2131230890;

  public static final int icon = 2131230892;

  public static final int icon_group = 2131230893;

  public static final int image = 2131230895;

  public static final int info = 2131230905;

  public static final int italic = 2131230910;

  public static final int item_touch_helper_previous_elevation = 2131230911;

  public static final int left = 2131230919;

  public static final int line1 = 2131230920;

  public static final int line3 = 2131230921;

  /**
   * listMode, listViewModelListener and list_item sort this way because uppercase letters precede
   * the underscore; their values 2131230922 to 2131230924 follow the same order.
   */
  public static final int listMode = 2131230922;

  public static final int listViewModelListener = 2131230923;

  public static final int list_item = 2131230924;

  public static final int literal = 2131230925;

  public static final int loading_animation = 2131230932;

  public static final int loading_message = 2131230933;

  /**
   * The 16 md_ constants run without a gap from 2131230939 to 2131230954 and match CommonIds value
   * for value.
   */
  public static final int md_button_layout = 2131230939;

  public static final int md_button_negative = 2131230940;

  public static final int md_button_neutral = 2131230941;

  public static final int md_button_positive = 2131230942;

  public static final int md_checkbox_prompt = 2131230943;

  public static final int md_content_layout = 2131230944;

  public static final int md_control = 2131230945;

  public static final int md_icon_title = 2131230946;

  public static final int md_recyclerview_content = 2131230947;

  public static final int md_root = 2131230948;

  public static final int md_scrollview_content = 2131230949;

  public static final int md_scrollview_frame_content = 2131230950;

  public static final int md_text_message = 2131230951;

  public static final int md_text_title = 2131230952;

  public static final int md_title = 2131230953;

  public static final int md_title_layout = 2131230954;

  public static final int media_actions = 2131230955;

  public static final int message = 2131230958;

  /**
   * multiply at 2131230974 follows message at 2131230958, leaving fifteen values unnamed between
   * them.
   */
  public static final int multiply = 2131230974;

  public static final int noOperation = 2131230979;

  public static final int none = 2131230980;

  public static final int normal = 2131230981;

  public static final int notification_background = 2131230983;

  public static final int notification_main_column = 2131230984;

  public static final int notification_main_column_container = 2131230985;

  /**
   * off, on and the three on-prefixed names after them exist only here; CommonIds jumps from
   * notification_main_column_container straight to parentPanel.
   */
  public static final int off = 2131230988;

  public static final int on = 2131230990;

  public static final int onAttachStateChangeListener = 2131230991;

  public static final int onDateChanged = 2131230992;

  public static final int onGesture = 2131230993;

  public static final int parentPanel = 2131230996;

  public static final int parent_matrix = 2131230997;

  public static final int progress_circular = 2131230999;

  public static final int progress_horizontal = 2131231000;

  public static final int radio = 2131231002;

  /**
   * right, right_icon, right_side and rl_content are consecutive, 2131231007 to 2131231010, and
   * match CommonIds.
   */
  public static final int right = 2131231007;

  public static final int right_icon = 2131231008;

  public static final int right_side = 2131231009;

  public static final int rl_content = 2131231010;

  public static final int save_non_transition_alpha = 2131231014;

  public static final int save_overlay_view = 2131231015;

  public static final int screen = 2131231018;

  public static final int scrollIndicatorDown = 2131231019;

  public static final int scrollIndicatorUp = 2131231020;

  public static final int scrollView = 2131231021;

  public static final int search_badge = 2131231023;

  public static final int search_bar = 2131231024;

  public static final int search_button = 2131231025;

  public static final int search_close_btn = 2131231026;

  public static final int search_edit_frame = 2131231027;

  public static final int search_go_btn = 2131231028;

  public static final int search_mag_icon = 2131231029;

  public static final int search_plate = 2131231030;

  public static final int search_src_text = 2131231031;

  public static final int search_voice_btn = 2131231032;

  public static final int select_dialog_listview = 2131231033;

  public static final int shortcut = 2131231034;

  public static final int spacer = 2131231040;

  public static final int split_action_bar = 2131231042;

  public static final int src_atop = 2131231045;

  public static final int src_in = 2131231046;

  public static final int src_over = 2131231047;

  public static final int start = 2131231049;

  public static final int status_bar_latest_event_content = 2131231053;

  public static final int submenuarrow = 2131231054;

  public static final int submit_area = 2131231055;

  public static final int tabMode = 2131231057;

  /**
   * The eight tag_ constants are consecutive, 2131231058 to 2131231065; CommonIds carries only the
   * last three, from tag_transition_group onward.
   */
  public static final int tag_accessibility_actions = 2131231058;

  public static final int tag_accessibility_clickable_spans = 2131231059;

  public static final int tag_accessibility_heading = 2131231060;

  public static final int tag_accessibility_pane_title = 2131231061;

  public static final int tag_screen_reader_focusable = 2131231062;

  public static final int tag_transition_group = 2131231063;

  public static final int tag_unhandled_key_event_manager = 2131231064;

  public static final int tag_unhandled_key_listeners = 2131231065;

  /**
   * text2 sits between text and textSpacerNoButtons because the digit 2 sorts before uppercase S,
   * and the values 2131231066 to 2131231068 keep that order.
   */
  public static final int text = 2131231066;

  public static final int text2 = 2131231067;

  public static final int textSpacerNoButtons = 2131231068;

  public static final int textSpacerNoTitle = 2131231069;

  public static final int textWatcher = 2131231072;

  public static final int time = 2131231086;

  public static final int title = 2131231087;

  public static final int titleDividerNoCustom = 2131231088;

  public static final int title_template = 2131231089;

  public static final int top = 2131231092;

  public static final int topPanel = 2131231093;

  /**
   * The five transition_ constants take 2131231097 to 2131231101 and appear only in this class.
   */
  public static final int transition_current_scene = 2131231097;

  public static final int transition_layout_save = 2131231098;

  public static final int transition_position = 2131231099;

  public static final int transition_scene_layoutid_cache = 2131231100;

  public static final int transition_transform = 2131231101;

  /**
   * unchecked, 2131231113, has no CommonIds counterpart, while uniform right after it, 2131231114,
   * does.
   */
  public static final int unchecked = 2131231113;

  public static final int uniform = 2131231114;

  public static final int up = 2131231120;

  public static final int upper = 2131231121;

  /**
   * Declared blank and assigned in the static block, so it is not a constant expression. It can't
   * be a switch case label, and reading it triggers initialization of ResourceIds. Its value
   * 2131231125 still falls between upper and wrap_content.
   */
  public static final int viewState;

  /**
   * Highest value in the class, 2131231131; no field here takes a value between viewState at
   * 2131231125 and this one.
   */
  public static final int wrap_content = 2131231131;

  static {
    // The only assignment of viewState, run once when ResourceIds is initialized; a blank final
    // needs exactly one assignment, so dropping this line stops the class from compiling.
    viewState = 2131231125;
  }
}
