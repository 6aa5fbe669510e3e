/*
 * Maps each of 416 names to a distinct int value, every one a public static final field with no
 * behaviour attached. The values share the upper half 0x7f08 and count up by one from 0x7f080000
 * to 0x7f08019f. They follow the field names sorted by character code, so a field's value is its
 * position in that sorted list plus 0x7f080000. Ten fields are left blank at their declaration and
 * get their values in the static initializer at the end; all the others are compile-time
 * constants. Nothing reads or writes state after class initialization, so no call order applies.
 */
package com.tencent.blackkey;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries no state because every member is static.
 */
public final class ViewIds {
    /**
     * Upper-case names come first because upper-case letters have lower character codes than
     * lower-case ones. So ALT takes offset 0 and SYM offset 7, just before the first lower-case
     * name at offset 8. Every value is positive, since the top byte 0x7f leaves the int sign bit
     * clear.
     */
    public static final int ALT = 0x7f080000;
    public static final int CTRL = 0x7f080001;
    public static final int FUNCTION = 0x7f080002;
    public static final int LONG = 0x7f080003;
    public static final int META = 0x7f080004;
    public static final int SHIFT = 0x7f080005;
    public static final int SHORT = 0x7f080006;
    public static final int SYM = 0x7f080007;
    /**
     * accessibility_action_clickable_span precedes the accessibility_custom_action names because
     * 'a' sorts before 'c' at the first differing character, which gives it offset 8.
     */
    public static final int accessibility_action_clickable_span = 0x7f080008;
    public static final int accessibility_custom_action_0 = 0x7f080009;
    public static final int accessibility_custom_action_1 = 0x7f08000a;
    /**
     * Suffixes sort as text, not as numbers. After _1 (0x7f08000a) come _10 to _19 (0x7f08000b to
     * 0x7f080014), and only then _2.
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
     * Worked example: _2 is 0x7f080015, not 0x7f080009 plus 2 = 0x7f08000b. So the value for
     * custom action n cannot be derived from _0 by adding n; it has to be read from its own field.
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
    public static final int accessibility_custom_action_3 = 0x7f080020;
    public static final int accessibility_custom_action_30 = 0x7f080021;
    public static final int accessibility_custom_action_31 = 0x7f080022;
    public static final int accessibility_custom_action_4 = 0x7f080023;
    public static final int accessibility_custom_action_5 = 0x7f080024;
    public static final int accessibility_custom_action_6 = 0x7f080025;
    public static final int accessibility_custom_action_7 = 0x7f080026;
    public static final int accessibility_custom_action_8 = 0x7f080027;
    public static final int accessibility_custom_action_9 = 0x7f080028;
    public static final int action = 0x7f080029;
    /**
     * action0 sits between action and action_1_image because '0' (0x30) sorts before '_' (0x5f),
     * which places it at 0x7f08002a.
     */
    public static final int action0 = 0x7f08002a;
    public static final int action_1_image = 0x7f08002b;
    public static final int action_1_text = 0x7f08002c;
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
     * actions follows every action_ name, at 0x7f08003e, because 's' sorts after '_'. A new name
     * starting with action_ belongs above this line, and keeping the one-step pattern then means
     * raising actions and every later value by one.
     */
    public static final int actions = 0x7f08003e;
    public static final int activity_chooser_view_content = 0x7f08003f;
    public static final int add = 0x7f080040;
    public static final int alertTitle = 0x7f080041;
    public static final int all = 0x7f080042;
    public static final int allsize_textview = 0x7f080043;
    public static final int always = 0x7f080044;
    public static final int appName = 0x7f080045;
    public static final int appsize_textview = 0x7f080046;
    public static final int arrow_more = 0x7f080047;
    public static final int async = 0x7f080048;
    public static final int back_button = 0x7f080049;
    public static final int barrier = 0x7f08004a;
    public static final int beginning = 0x7f08004b;
    public static final int blocking = 0x7f08004c;
    public static final int bottom = 0x7f08004d;
    public static final int boundList = 0x7f08004e;
    /**
     * btn_clear and btn_confirm come before button because "btn" and "but" first differ at 'n'
     * versus 'u', and 'n' sorts first.
     */
    public static final int btn_clear = 0x7f08004f;
    public static final int btn_confirm = 0x7f080050;
    public static final int button = 0x7f080051;
    public static final int buttonPanel = 0x7f080052;
    public static final int button_configuraton_clear_cache = 0x7f080053;
    public static final int button_fix_manually = 0x7f080054;
    public static final int button_layout_0 = 0x7f080055;
    /**
     * A name that is a prefix of another sorts first. So button_layout_0 (0x7f080055) precedes
     * button_layout_0_1, _0_2 and _0_3, and only then does button_layout_1 appear at 0x7f080059.
     */
    public static final int button_layout_0_1 = 0x7f080056;
    public static final int button_layout_0_2 = 0x7f080057;
    public static final int button_layout_0_3 = 0x7f080058;
    public static final int button_layout_1 = 0x7f080059;
    public static final int button_layout_2 = 0x7f08005a;
    public static final int button_layout_3 = 0x7f08005b;
    public static final int button_load_patch = 0x7f08005c;
    public static final int button_retry = 0x7f08005d;
    public static final int button_text_0_1 = 0x7f08005e;
    public static final int button_text_0_2 = 0x7f08005f;
    public static final int button_text_0_3 = 0x7f080060;
    public static final int button_text_1 = 0x7f080061;
    public static final int button_text_2 = 0x7f080062;
    public static final int button_text_3 = 0x7f080063;
    public static final int camera_scan_bottom_mask = 0x7f080064;
    /**
     * Declared without an initializer, so this is a blank final rather than a compile-time
     * constant. It gets 0x7f080065 in the static initializer, the one value between
     * camera_scan_bottom_mask (0x7f080064) and camera_scan_box_layout (0x7f080066). As it is not a
     * constant expression, other classes read it at run time, which triggers initialization of
     * this class, instead of having the number copied in at compile time. It also cannot serve as
     * a switch case label or an annotation element value.
     */
    public static final int camera_scan_box_anim;
    public static final int camera_scan_box_layout = 0x7f080066;
    public static final int camera_scan_mask_title = 0x7f080067;
    public static final int camera_scan_top_mask = 0x7f080068;
    public static final int cancel_action = 0x7f080069;
    public static final int cancel_bg = 0x7f08006a;
    public static final int cancel_imageview = 0x7f08006b;
    public static final int center = 0x7f08006c;
    public static final int center_horizontal = 0x7f08006d;
    public static final int center_vertical = 0x7f08006e;
    public static final int chains = 0x7f08006f;
    public static final int checkbox = 0x7f080070;
    public static final int checked = 0x7f080071;
    public static final int childrenSelectionListener = 0x7f080072;
    public static final int chronometer = 0x7f080073;
    public static final int clip_horizontal = 0x7f080074;
    public static final int clip_vertical = 0x7f080075;
    public static final int collapseActionView = 0x7f080076;
    public static final int container = 0x7f080077;
    public static final int content = 0x7f080078;
    public static final int contentPanel = 0x7f080079;
    public static final int content_layout = 0x7f08007a;
    public static final int content_textview = 0x7f08007b;
    public static final int controls_shadow = 0x7f08007c;
    public static final int controls_wrapper = 0x7f08007d;
    public static final int custom = 0x7f08007e;
    public static final int customPanel = 0x7f08007f;
    public static final int dataBinding = 0x7f080080;
    public static final int decor_content_parent = 0x7f080081;
    public static final int default_activity_button = 0x7f080082;
    public static final int dialog_button = 0x7f080083;
    public static final int dimensions = 0x7f080084;
    public static final int direct = 0x7f080085;
    public static final int disableHome = 0x7f080086;
    public static final int divider = 0x7f080087;
    public static final int download_info_progress = 0x7f080088;
    /**
     * Another blank final, set to 0x7f080089 in the static initializer to fill the slot between
     * download_info_progress (0x7f080088) and edit_query (0x7f08008a). It has the same limits on
     * case labels and annotation values as camera_scan_box_anim.
     */
    public static final int dragCDView;
    public static final int edit_query = 0x7f08008a;
    public static final int empty_content = 0x7f08008b;
    public static final int enable_service_text = 0x7f08008c;
    public static final int end = 0x7f08008d;
    public static final int end_padder = 0x7f08008e;
    public static final int error_code = 0x7f08008f;
    public static final int error_info = 0x7f080090;
    public static final int error_text = 0x7f080091;
    public static final int error_title = 0x7f080092;
    public static final int error_view = 0x7f080093;
    public static final int et_env_name = 0x7f080094;
    public static final int et_filter = 0x7f080095;
    public static final int et_ip = 0x7f080096;
    public static final int et_key = 0x7f080097;
    public static final int expand_activities_button = 0x7f080098;
    public static final int expanded_menu = 0x7f080099;
    public static final int exposure_item = 0x7f08009a;
    public static final int fill = 0x7f08009b;
    public static final int fill_horizontal = 0x7f08009c;
    public static final int fill_vertical = 0x7f08009d;
    public static final int forever = 0x7f08009e;
    public static final int fragment_container_view = 0x7f08009f;
    public static final int fragment_container_view_tag = 0x7f0800a0;
    public static final int ghost_view = 0x7f0800a1;
    public static final int ghost_view_holder = 0x7f0800a2;
    public static final int glide_custom_view_target_tag = 0x7f0800a3;
    public static final int gone = 0x7f0800a4;
    public static final int group_divider = 0x7f0800a5;
    public static final int groups = 0x7f0800a6;
    public static final int hms_message_text = 0x7f0800a7;
    public static final int hms_progress_bar = 0x7f0800a8;
    public static final int hms_progress_text = 0x7f0800a9;
    public static final int home = 0x7f0800aa;
    public static final int homeAsUp = 0x7f0800ab;
    public static final int icon = 0x7f0800ac;
    public static final int icon_group = 0x7f0800ad;
    public static final int ifRoom = 0x7f0800ae;
    public static final int image = 0x7f0800af;
    /**
     * imageView13 lands between image and image_view_crop because 'V' (0x56) sorts before '_'
     * (0x5f), giving it 0x7f0800b0.
     */
    public static final int imageView13 = 0x7f0800b0;
    public static final int image_view_crop = 0x7f0800b1;
    public static final int image_view_logo = 0x7f0800b2;
    public static final int image_view_state_aspect_ratio = 0x7f0800b3;
    public static final int image_view_state_rotate = 0x7f0800b4;
    public static final int image_view_state_scale = 0x7f0800b5;
    public static final int immersion_fits_layout_overlap = 0x7f0800b6;
    public static final int immersion_navigation_bar_view = 0x7f0800b7;
    public static final int immersion_status_bar_view = 0x7f0800b8;
    public static final int info = 0x7f0800b9;
    public static final int inner_lyric_view = 0x7f0800ba;
    public static final int inner_scan_box = 0x7f0800bb;
    public static final int invisible = 0x7f0800bc;
    public static final int isAdText = 0x7f0800bd;
    public static final int italic = 0x7f0800be;
    public static final int item_touch_helper_previous_elevation = 0x7f0800bf;
    public static final int items = 0x7f0800c0;
    public static final int iv_back = 0x7f0800c1;
    public static final int iv_oh_moo = 0x7f0800c2;
    public static final int iv_select = 0x7f0800c3;
    public static final int layout_aspect_ratio = 0x7f0800c4;
    public static final int layout_rotate_wheel = 0x7f0800c5;
    public static final int layout_scale_wheel = 0x7f0800c6;
    public static final int left = 0x7f0800c7;
    public static final int line1 = 0x7f0800c8;
    public static final int line3 = 0x7f0800c9;
    public static final int listMode = 0x7f0800ca;
    public static final int listViewModelListener = 0x7f0800cb;
    public static final int list_item = 0x7f0800cc;
    public static final int literal = 0x7f0800cd;
    public static final int ll_configuration_fix = 0x7f0800ce;
    public static final int ll_load_patch = 0x7f0800cf;
    public static final int ll_network_retry = 0x7f0800d0;
    public static final int ll_no_more_remind = 0x7f0800d1;
    public static final int ll_safe_mode_clear_cache = 0x7f0800d2;
    public static final int loading = 0x7f0800d3;
    public static final int loading_animation = 0x7f0800d4;
    public static final int loading_message = 0x7f0800d5;
    public static final int lottie_layer_name = 0x7f0800d6;
    public static final int lyric_selector_end_bar = 0x7f0800d7;
    public static final int lyric_selector_lyric = 0x7f0800d8;
    public static final int lyric_selector_start_bar = 0x7f0800d9;
    public static final int mainEntranceContainer = 0x7f0800da;
    public static final int md_button_layout = 0x7f0800db;
    public static final int md_button_negative = 0x7f0800dc;
    /**
     * md_button_neutral falls between negative and positive because "ne" and "neu" order as 'g'
     * before 'u', and 'n' before 'p'.
     */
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
    public static final int media_actions = 0x7f0800eb;
    public static final int menu_crop = 0x7f0800ec;
    public static final int menu_loader = 0x7f0800ed;
    public static final int message = 0x7f0800ee;
    public static final int midas_header_back = 0x7f0800ef;
    public static final int midas_header_close = 0x7f0800f0;
    public static final int midas_header_layout = 0x7f0800f1;
    public static final int midas_header_refresh = 0x7f0800f2;
    public static final int midas_header_title = 0x7f0800f3;
    public static final int middle = 0x7f0800f4;
    /**
     * This and the five miniBar fields below are blank finals. Their values, assigned in the
     * static initializer, run from 0x7f0800f5 through 0x7f0800fa in declaration order, exactly
     * filling the gap between middle (0x7f0800f4) and moo_cover_date (0x7f0800fb).
     */
    public static final int miniBarBackgroundView;
    public static final int miniBarCanNotClickView;
    public static final int miniBarDisplayView;
    public static final int miniBarList;
    public static final int miniBarPlay;
    public static final int miniBarView;
    public static final int moo_cover_date = 0x7f0800fb;
    public static final int moo_cover_image = 0x7f0800fc;
    public static final int moo_detail_image = 0x7f0800fd;
    public static final int multiply = 0x7f0800fe;
    public static final int name_layout = 0x7f0800ff;
    public static final int name_textview = 0x7f080100;
    public static final int never = 0x7f080101;
    /**
     * Blank final set later to 0x7f080102. never (0x7f080101) sorts just before it because 'v'
     * precedes 'x', and noOperation (0x7f080103) just after it because 'e' precedes 'o'.
     */
    public static final int nextSongText;
    public static final int noOperation = 0x7f080103;
    public static final int none = 0x7f080104;
    public static final int normal = 0x7f080105;
    /**
     * notificationId precedes notification_background because 'I' (0x49) sorts before '_' (0x5f).
     */
    public static final int notificationId = 0x7f080106;
    public static final int notification_background = 0x7f080107;
    public static final int notification_main_column = 0x7f080108;
    public static final int notification_main_column_container = 0x7f080109;
    public static final int notification_media_play = 0x7f08010a;
    public static final int notification_update = 0x7f08010b;
    public static final int off = 0x7f08010c;
    public static final int oh_moo = 0x7f08010d;
    public static final int on = 0x7f08010e;
    public static final int onAttachStateChangeListener = 0x7f08010f;
    public static final int onDateChanged = 0x7f080110;
    public static final int onGesture = 0x7f080111;
    public static final int packed = 0x7f080112;
    public static final int parent = 0x7f080113;
    public static final int parentPanel = 0x7f080114;
    public static final int parent_matrix = 0x7f080115;
    public static final int percent = 0x7f080116;
    public static final int progress_circular = 0x7f080117;
    public static final int progress_horizontal = 0x7f080118;
    public static final int protagonist = 0x7f080119;
    public static final int radio = 0x7f08011a;
    public static final int recycler_view = 0x7f08011b;
    public static final int restart = 0x7f08011c;
    public static final int reverse = 0x7f08011d;
    public static final int reverse_count = 0x7f08011e;
    public static final int right = 0x7f08011f;
    public static final int right_icon = 0x7f080120;
    public static final int right_side = 0x7f080121;
    public static final int rl_content = 0x7f080122;
    /**
     * Blank final set later to 0x7f080123. It sits between rl_content (0x7f080122) and
     * rotate_scroll_wheel (0x7f080124) because "roo" sorts before "rot".
     */
    public static final int rootView;
    public static final int rotate_scroll_wheel = 0x7f080124;
    public static final int safe_mode_clear_cache = 0x7f080125;
    public static final int save_non_transition_alpha = 0x7f080126;
    public static final int save_overlay_view = 0x7f080127;
    public static final int scale_scroll_wheel = 0x7f080128;
    public static final int scan_view = 0x7f080129;
    public static final int screen = 0x7f08012a;
    public static final int scrollIndicatorDown = 0x7f08012b;
    public static final int scrollIndicatorUp = 0x7f08012c;
    public static final int scrollView = 0x7f08012d;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView all precede scroll_layout because
     * upper-case letters sort before '_'.
     */
    public static final int scroll_layout = 0x7f08012e;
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
    public static final int showCustom = 0x7f08013b;
    public static final int showHome = 0x7f08013c;
    public static final int showTitle = 0x7f08013d;
    public static final int size_layout = 0x7f08013e;
    public static final int skipBtn = 0x7f08013f;
    public static final int spacer = 0x7f080140;
    public static final int splash_img = 0x7f080141;
    public static final int split_action_bar = 0x7f080142;
    public static final int spread = 0x7f080143;
    public static final int spread_inside = 0x7f080144;
    public static final int src_atop = 0x7f080145;
    public static final int src_in = 0x7f080146;
    public static final int src_over = 0x7f080147;
    public static final int standard = 0x7f080148;
    public static final int start = 0x7f080149;
    public static final int state_aspect_ratio = 0x7f08014a;
    public static final int state_rotate = 0x7f08014b;
    public static final int state_scale = 0x7f08014c;
    public static final int status_bar_latest_event_content = 0x7f08014d;
    public static final int submenuarrow = 0x7f08014e;
    public static final int submit_area = 0x7f08014f;
    public static final int switch1 = 0x7f080150;
    public static final int tabMode = 0x7f080151;
    public static final int tag_accessibility_actions = 0x7f080152;
    public static final int tag_accessibility_clickable_spans = 0x7f080153;
    public static final int tag_accessibility_heading = 0x7f080154;
    public static final int tag_accessibility_pane_title = 0x7f080155;
    public static final int tag_screen_reader_focusable = 0x7f080156;
    public static final int tag_transition_group = 0x7f080157;
    public static final int tag_unhandled_key_event_manager = 0x7f080158;
    public static final int tag_unhandled_key_listeners = 0x7f080159;
    public static final int text = 0x7f08015a;
    public static final int text2 = 0x7f08015b;
    public static final int textSpacerNoButtons = 0x7f08015c;
    public static final int textSpacerNoTitle = 0x7f08015d;
    /**
     * textView14 precedes textView5 because '1' sorts before '5'; the digits are compared as
     * characters, not as the numbers 14 and 5.
     */
    public static final int textView14 = 0x7f08015e;
    public static final int textView5 = 0x7f08015f;
    public static final int textWatcher = 0x7f080160;
    public static final int text_auto_fix = 0x7f080161;
    public static final int text_configuration = 0x7f080162;
    public static final int text_load_patch = 0x7f080163;
    public static final int text_network = 0x7f080164;
    public static final int text_sm_enter = 0x7f080165;
    public static final int text_update = 0x7f080166;
    public static final int text_view_crop = 0x7f080167;
    public static final int text_view_rotate = 0x7f080168;
    public static final int text_view_scale = 0x7f080169;
    /**
     * textview, all lower case, comes after every text_ name because 'v' sorts after '_'.
     * textView14, textView5 and textWatcher come before those names because upper-case letters
     * sort before '_'.
     */
    public static final int textview = 0x7f08016a;
    public static final int third_app_dl_progress_text = 0x7f08016b;
    /**
     * third_app_dl_progress_text (0x7f08016b) precedes third_app_dl_progressbar (0x7f08016c)
     * because '_' (0x5f) sorts before 'b' (0x62).
     */
    public static final int third_app_dl_progressbar = 0x7f08016c;
    public static final int third_app_warn_text = 0x7f08016d;
    public static final int time = 0x7f08016e;
    public static final int title = 0x7f08016f;
    public static final int titleDividerNoCustom = 0x7f080170;
    public static final int title_template = 0x7f080171;
    public static final int toolbar = 0x7f080172;
    public static final int toolbar_title = 0x7f080173;
    public static final int top = 0x7f080174;
    public static final int topPanel = 0x7f080175;
    public static final int topViewsContainer = 0x7f080176;
    public static final int top_bar = 0x7f080177;
    public static final int top_container = 0x7f080178;
    public static final int transition_current_scene = 0x7f080179;
    public static final int transition_layout_save = 0x7f08017a;
    public static final int transition_position = 0x7f08017b;
    public static final int transition_scene_layoutid_cache = 0x7f08017c;
    public static final int transition_transform = 0x7f08017d;
    public static final int tv_close = 0x7f08017e;
    public static final int tv_loading_text = 0x7f08017f;
    public static final int tv_sub_title = 0x7f080180;
    /**
     * tv_sub_title precedes tv_subtitle because the names first differ at '_' versus 't', and '_'
     * sorts first.
     */
    public static final int tv_subtitle = 0x7f080181;
    public static final int tv_title = 0x7f080182;
    public static final int tv_update = 0x7f080183;
    public static final int tv_update_content = 0x7f080184;
    public static final int tv_update_title = 0x7f080185;
    public static final int ucrop = 0x7f080186;
    public static final int ucrop_frame = 0x7f080187;
    public static final int ucrop_photobox = 0x7f080188;
    public static final int unchecked = 0x7f080189;
    public static final int uniform = 0x7f08018a;
    public static final int unipay_id_LoadingTxt = 0x7f08018b;
    public static final int unipay_id_ProgressDialog = 0x7f08018c;
    public static final int unipay_id_WebView = 0x7f08018d;
    /**
     * unipay_id_webview_layout follows unipay_id_WebView because upper-case 'W' sorts before
     * lower-case 'w' at the first position where they differ.
     */
    public static final int unipay_id_webview_layout = 0x7f08018e;
    public static final int unipay_progress = 0x7f08018f;
    public static final int up = 0x7f080190;
    public static final int upper = 0x7f080191;
    public static final int useLogo = 0x7f080192;
    public static final int version_layout = 0x7f080193;
    public static final int version_textview = 0x7f080194;
    public static final int viewState = 0x7f080195;
    public static final int view_overlay = 0x7f080196;
    public static final int visible_removing_fragment_view_tag = 0x7f080197;
    public static final int vs_tips = 0x7f080198;
    public static final int withText = 0x7f080199;
    public static final int wrap = 0x7f08019a;
    public static final int wrap_content = 0x7f08019b;
    public static final int wrapper_controls = 0x7f08019c;
    public static final int wrapper_reset_rotate = 0x7f08019d;
    public static final int wrapper_rotate_by_angle = 0x7f08019e;
    /**
     * Last field: 0x7f08019f is offset 415, so the 416 fields cover offsets 0 through 415 with
     * each used exactly once. To keep the sorted, one-step pattern, adding or removing a name
     * anywhere above means moving every later value by one.
     */
    public static final int wrapper_states = 0x7f08019f;

    static {
        // Runs once, when the class is initialized. Java's definite-assignment rules require each
        // of the ten blank finals to be assigned exactly once here, so dropping or duplicating one
        // of these lines is a compile error. The assignments follow the same order as the
        // declarations.
        camera_scan_box_anim = 0x7f080065;
        dragCDView = 0x7f080089;
        // Each of these six lines has to keep its own value. Swapping two would silently exchange
        // the numbers behind the two names with no compile error, because every value is a plain
        // int.
        miniBarBackgroundView = 0x7f0800f5;
        miniBarCanNotClickView = 0x7f0800f6;
        miniBarDisplayView = 0x7f0800f7;
        miniBarList = 0x7f0800f8;
        miniBarPlay = 0x7f0800f9;
        miniBarView = 0x7f0800fa;
        nextSongText = 0x7f080102;
        rootView = 0x7f080123;
    }
}
