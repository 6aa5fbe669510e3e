/*
 * Holds integer view identifiers as public static final int constants. They are listed in
 * case-sensitive text order of their names, with values that rise strictly from 0x7f080008 to
 * 0x7f08019b, so no two names share a value. Because each one is a compile-time constant, Java
 * copies the number into any class that reads it. Changing a value here therefore has no effect on
 * already compiled callers until they are rebuilt. The class has no methods and no mutable state.
 */
package com.tencent.tme.platform.permission;

public final class ViewIds {
  /**
   * accessibility_action_clickable_span takes 0x7f080008, the lowest value in the class; the
   * accessibility_custom_action_ run follows it without gaps through 0x7f080028.
   */
  public static final int accessibility_action_clickable_span = 0x7f080008;

  public static final int accessibility_custom_action_0 = 0x7f080009;

  public static final int accessibility_custom_action_1 = 0x7f08000a;

  /**
   * Names sort as text, not as numbers: _10 (0x7f08000b) comes right after _1 (0x7f08000a), while
   * _2 only appears later, at 0x7f080015.
   */
  public static final int accessibility_custom_action_10 = 0x7f08000b;

  public static final int accessibility_custom_action_11 = 0x7f08000c;

  public static final int accessibility_custom_action_12 = 0x7f08000d;

  public static final int accessibility_custom_action_13 = 0x7f08000e;

  public static final int accessibility_custom_action_14 = 0x7f08000f;

  public static final int accessibility_custom_action_15 = 0x7f080010;

  public static final int accessibility_custom_action_16 = 0x7f080011;

  public static final int accessibility_custom_action_17 = 0x7f080012;

  public static final int accessibility_custom_action_18 = 0x7f080013;

  public static final int accessibility_custom_action_19 = 0x7f080014;

  /**
   * _2 sits between _19 and _20 for the same reason, so a name's place in the list follows its
   * text order, not its numeric suffix.
   */
  public static final int accessibility_custom_action_2 = 0x7f080015;

  public static final int accessibility_custom_action_20 = 0x7f080016;

  public static final int accessibility_custom_action_21 = 0x7f080017;

  public static final int accessibility_custom_action_22 = 0x7f080018;

  public static final int accessibility_custom_action_23 = 0x7f080019;

  public static final int accessibility_custom_action_24 = 0x7f08001a;

  public static final int accessibility_custom_action_25 = 0x7f08001b;

  public static final int accessibility_custom_action_26 = 0x7f08001c;

  public static final int accessibility_custom_action_27 = 0x7f08001d;

  public static final int accessibility_custom_action_28 = 0x7f08001e;

  public static final int accessibility_custom_action_29 = 0x7f08001f;

  /**
   * _3 (0x7f080020) follows _29 and precedes _30; the run ends with _9 at 0x7f080028.
   */
  public static final int accessibility_custom_action_3 = 0x7f080020;

  public static final int accessibility_custom_action_30 = 0x7f080021;

  public static final int accessibility_custom_action_31 = 0x7f080022;

  public static final int accessibility_custom_action_4 = 0x7f080023;

  public static final int accessibility_custom_action_5 = 0x7f080024;

  public static final int accessibility_custom_action_6 = 0x7f080025;

  public static final int accessibility_custom_action_7 = 0x7f080026;

  public static final int accessibility_custom_action_8 = 0x7f080027;

  public static final int accessibility_custom_action_9 = 0x7f080028;

  /**
   * Values jump from 0x7f080028 to 0x7f08002d here, so 0x7f080029 through 0x7f08002c are not
   * assigned to any name in this class.
   */
  public static final int action_bar = 0x7f08002d;

  public static final int action_bar_activity_content = 0x7f08002e;

  public static final int action_bar_container = 0x7f08002f;

  public static final int action_bar_root = 0x7f080030;

  public static final int action_bar_spinner = 0x7f080031;

  public static final int action_bar_subtitle = 0x7f080032;

  public static final int action_bar_title = 0x7f080033;

  public static final int action_container = 0x7f080034;

  public static final int action_context_bar = 0x7f080035;

  public static final int action_divider = 0x7f080036;

  public static final int action_image = 0x7f080037;

  public static final int action_menu_divider = 0x7f080038;

  public static final int action_menu_presenter = 0x7f080039;

  public static final int action_mode_bar = 0x7f08003a;

  public static final int action_mode_bar_stub = 0x7f08003b;

  public static final int action_mode_close_button = 0x7f08003c;

  public static final int action_text = 0x7f08003d;

  /**
   * actions (0x7f08003e) comes after every action_ name because the underscore orders before the
   * letter s.
   */
  public static final int actions = 0x7f08003e;

  public static final int activity_chooser_view_content = 0x7f08003f;

  public static final int add = 0x7f080040;

  public static final int alertTitle = 0x7f080041;

  /**
   * Gaps continue through the file, for example 0x7f080041 to 0x7f080048 before async, so a value
   * cannot be inferred from its neighbours.
   */
  public static final int async = 0x7f080048;

  public static final int blocking = 0x7f08004c;

  public static final int bottom = 0x7f08004d;

  public static final int button = 0x7f080051;

  public static final int buttonPanel = 0x7f080052;

  /**
   * checkbox at 0x7f080070 follows buttonPanel at 0x7f080052, which is the widest gap anywhere in
   * the class.
   */
  public static final int checkbox = 0x7f080070;

  public static final int checked = 0x7f080071;

  public static final int chronometer = 0x7f080073;

  public static final int container = 0x7f080077;

  public static final int content = 0x7f080078;

  public static final int contentPanel = 0x7f080079;

  public static final int custom = 0x7f08007e;

  public static final int customPanel = 0x7f08007f;

  /**
   * dataBinding (0x7f080080) lies inside the unbroken run from custom at 0x7f08007e to
   * dialog_button at 0x7f080083.
   */
  public static final int dataBinding = 0x7f080080;

  public static final int decor_content_parent = 0x7f080081;

  public static final int default_activity_button = 0x7f080082;

  public static final int dialog_button = 0x7f080083;

  public static final int edit_query = 0x7f08008a;

  public static final int end = 0x7f08008d;

  public static final int expand_activities_button = 0x7f080098;

  public static final int expanded_menu = 0x7f080099;

  public static final int forever = 0x7f08009e;

  public static final int gone = 0x7f0800a4;

  public static final int group_divider = 0x7f0800a5;

  public static final int home = 0x7f0800aa;

  public static final int icon = 0x7f0800ac;

  public static final int icon_group = 0x7f0800ad;

  public static final int image = 0x7f0800af;

  /**
   * imageView13 takes 0x7f0800b0, directly after image at 0x7f0800af, because a shorter prefix
   * sorts first.
   */
  public static final int imageView13 = 0x7f0800b0;

  public static final int info = 0x7f0800b9;

  public static final int invisible = 0x7f0800bc;

  public static final int italic = 0x7f0800be;

  public static final int item_touch_helper_previous_elevation = 0x7f0800bf;

  public static final int left = 0x7f0800c7;

  public static final int line1 = 0x7f0800c8;

  public static final int line3 = 0x7f0800c9;

  /**
   * listMode precedes list_item because capital letters order before the underscore.
   */
  public static final int listMode = 0x7f0800ca;

  public static final int list_item = 0x7f0800cc;

  public static final int literal = 0x7f0800cd;

  public static final int loading_animation = 0x7f0800d4;

  public static final int loading_message = 0x7f0800d5;

  /**
   * The md_ names form one unbroken block from 0x7f0800db through 0x7f0800ea, sixteen values for
   * sixteen names.
   */
  public static final int md_button_layout = 0x7f0800db;

  public static final int md_button_negative = 0x7f0800dc;

  public static final int md_button_neutral = 0x7f0800dd;

  public static final int md_button_positive = 0x7f0800de;

  public static final int md_checkbox_prompt = 0x7f0800df;

  public static final int md_content_layout = 0x7f0800e0;

  public static final int md_control = 0x7f0800e1;

  public static final int md_icon_title = 0x7f0800e2;

  public static final int md_recyclerview_content = 0x7f0800e3;

  public static final int md_root = 0x7f0800e4;

  public static final int md_scrollview_content = 0x7f0800e5;

  public static final int md_scrollview_frame_content = 0x7f0800e6;

  public static final int md_text_message = 0x7f0800e7;

  public static final int md_text_title = 0x7f0800e8;

  public static final int md_title = 0x7f0800e9;

  public static final int md_title_layout = 0x7f0800ea;

  /**
   * message at 0x7f0800ee is followed by multiply at 0x7f0800fe, leaving fifteen values between
   * them unassigned.
   */
  public static final int message = 0x7f0800ee;

  public static final int multiply = 0x7f0800fe;

  public static final int none = 0x7f080104;

  public static final int normal = 0x7f080105;

  public static final int notification_background = 0x7f080107;

  public static final int notification_main_column = 0x7f080108;

  public static final int notification_main_column_container = 0x7f080109;

  public static final int off = 0x7f08010c;

  public static final int on = 0x7f08010e;

  /**
   * onAttachStateChangeListener and onDateChanged take the consecutive values 0x7f08010f and
   * 0x7f080110, right after on at 0x7f08010e.
   */
  public static final int onAttachStateChangeListener = 0x7f08010f;

  public static final int onDateChanged = 0x7f080110;

  public static final int packed = 0x7f080112;

  public static final int parent = 0x7f080113;

  public static final int parentPanel = 0x7f080114;

  public static final int percent = 0x7f080116;

  public static final int progress_circular = 0x7f080117;

  public static final int progress_horizontal = 0x7f080118;

  public static final int radio = 0x7f08011a;

  public static final int right = 0x7f08011f;

  public static final int right_icon = 0x7f080120;

  public static final int right_side = 0x7f080121;

  public static final int rl_content = 0x7f080122;

  /**
   * screen through scrollView fill 0x7f08012a to 0x7f08012d; 0x7f08012e is skipped before
   * search_badge.
   */
  public static final int screen = 0x7f08012a;

  public static final int scrollIndicatorDown = 0x7f08012b;

  public static final int scrollIndicatorUp = 0x7f08012c;

  public static final int scrollView = 0x7f08012d;

  /**
   * The ten search_ names fill 0x7f08012f through 0x7f080138 without gaps.
   */
  public static final int search_badge = 0x7f08012f;

  public static final int search_bar = 0x7f080130;

  public static final int search_button = 0x7f080131;

  public static final int search_close_btn = 0x7f080132;

  public static final int search_edit_frame = 0x7f080133;

  public static final int search_go_btn = 0x7f080134;

  public static final int search_mag_icon = 0x7f080135;

  public static final int search_plate = 0x7f080136;

  public static final int search_src_text = 0x7f080137;

  public static final int search_voice_btn = 0x7f080138;

  public static final int select_dialog_listview = 0x7f080139;

  public static final int shortcut = 0x7f08013a;

  public static final int spacer = 0x7f080140;

  public static final int split_action_bar = 0x7f080142;

  public static final int spread = 0x7f080143;

  public static final int spread_inside = 0x7f080144;

  public static final int src_atop = 0x7f080145;

  public static final int src_in = 0x7f080146;

  public static final int src_over = 0x7f080147;

  public static final int start = 0x7f080149;

  public static final int submenuarrow = 0x7f08014e;

  public static final int submit_area = 0x7f08014f;

  public static final int switch1 = 0x7f080150;

  public static final int tabMode = 0x7f080151;

  /**
   * The eight tag_ names occupy 0x7f080152 through 0x7f080159, directly after tabMode at
   * 0x7f080151.
   */
  public static final int tag_accessibility_actions = 0x7f080152;

  public static final int tag_accessibility_clickable_spans = 0x7f080153;

  public static final int tag_accessibility_heading = 0x7f080154;

  public static final int tag_accessibility_pane_title = 0x7f080155;

  public static final int tag_screen_reader_focusable = 0x7f080156;

  public static final int tag_transition_group = 0x7f080157;

  public static final int tag_unhandled_key_event_manager = 0x7f080158;

  public static final int tag_unhandled_key_listeners = 0x7f080159;

  /**
   * text at 0x7f08015a starts a run that continues unbroken to textWatcher at 0x7f080160;
   * textView14 precedes textView5 because '1' orders before '5'.
   */
  public static final int text = 0x7f08015a;

  public static final int text2 = 0x7f08015b;

  public static final int textSpacerNoButtons = 0x7f08015c;

  public static final int textSpacerNoTitle = 0x7f08015d;

  public static final int textView14 = 0x7f08015e;

  public static final int textView5 = 0x7f08015f;

  public static final int textWatcher = 0x7f080160;

  /**
   * time at 0x7f08016e starts a new run after a gap of thirteen unassigned values.
   */
  public static final int time = 0x7f08016e;

  public static final int title = 0x7f08016f;

  /**
   * titleDividerNoCustom precedes title_template because a capital D orders before the underscore.
   */
  public static final int titleDividerNoCustom = 0x7f080170;

  public static final int title_template = 0x7f080171;

  public static final int top = 0x7f080174;

  public static final int topPanel = 0x7f080175;

  /**
   * unchecked at 0x7f080189 follows topPanel at 0x7f080175, leaving 0x7f080176 through 0x7f080188
   * unassigned.
   */
  public static final int unchecked = 0x7f080189;

  public static final int uniform = 0x7f08018a;

  public static final int up = 0x7f080190;

  public static final int upper = 0x7f080191;

  public static final int wrap = 0x7f08019a;

  /**
   * wrap_content, at 0x7f08019b, is the highest value in the class; it is one above wrap, whose
   * name is its prefix and so sorts first.
   */
  public static final int wrap_content = 0x7f08019b;
}
