/*
 * Compile-time constants naming string resources. javac copies each value into the classes that
 * read it, so a changed id takes effect only after those classes are recompiled.
 */
package app.res;

/*
 * String resource ids.
 */
public final class StringIds {
    /**
     * The ids rise in the order the names sort, each one higher than the entry before it.
     */
    public static final int abc_action_bar_home_description = 2131755008;
    public static final int abc_action_bar_up_description = 2131755009;
    public static final int abc_action_menu_overflow_description = 2131755010;
    public static final int abc_action_mode_done = 2131755011;
    public static final int abc_activity_chooser_view_see_all = 2131755012;
    public static final int abc_activitychooserview_choose_application = 2131755013;
    public static final int abc_capital_off = 2131755014;
    public static final int abc_capital_on = 2131755015;
    /**
     * Values jump from 2131755015 to 2131755026 here, so neighbouring names are not always one
     * apart.
     */
    public static final int abc_search_hint = 2131755026;
    public static final int abc_searchview_description_clear = 2131755027;
    public static final int abc_searchview_description_query = 2131755028;
    public static final int abc_searchview_description_search = 2131755029;
    public static final int abc_searchview_description_submit = 2131755030;
    public static final int abc_searchview_description_voice = 2131755031;
    public static final int abc_shareactionprovider_share_with = 2131755032;
    public static final int abc_shareactionprovider_share_with_application = 2131755033;
    public static final int abc_toolbar_collapse_description = 2131755034;
    /**
     * app_name sits alone between larger gaps, with 2131755034 before it and 2131755160 after.
     */
    public static final int app_name = 2131755066;
    /**
     * man sorts before search_menu_title, so its id, 2131755160, falls between app_name and that
     * entry.
     */
    public static final int man = 2131755160;
    public static final int search_menu_title = 2131755188;
    public static final int status_bar_notification_info_overflow = 2131755191;
    /**
     * The error-code ids follow the text order of their names, not numeric order: _0, _1, _10
     * through _19, then _2.
     */
    public static final int wns_error_code_0 = 2131755230;
    public static final int wns_error_code_1 = 2131755231;
    /**
     * Here _10 is 2131755232, two above _0, so adding an error number to wns_error_code_0 does not
     * reach its id: 2131755230 plus 2 gives _10, not _2.
     */
    public static final int wns_error_code_10 = 2131755232;
    public static final int wns_error_code_11 = 2131755233;
    public static final int wns_error_code_12 = 2131755234;
    public static final int wns_error_code_13 = 2131755235;
    public static final int wns_error_code_14 = 2131755236;
    public static final int wns_error_code_15 = 2131755237;
    public static final int wns_error_code_16 = 2131755238;
    public static final int wns_error_code_17 = 2131755239;
    public static final int wns_error_code_18 = 2131755240;
    public static final int wns_error_code_19 = 2131755241;
    /**
     * wns_error_code_2 is 2131755242, right after _19 at 2131755241.
     */
    public static final int wns_error_code_2 = 2131755242;
    public static final int wns_error_code_20 = 2131755243;
    public static final int wns_error_code_21 = 2131755244;
    public static final int wns_error_code_22 = 2131755245;
    public static final int wns_error_code_23 = 2131755246;
    public static final int wns_error_code_24 = 2131755247;
    public static final int wns_error_code_25 = 2131755248;
    public static final int wns_error_code_26 = 2131755249;
    public static final int wns_error_code_27 = 2131755250;
    public static final int wns_error_code_28 = 2131755251;
    public static final int wns_error_code_29 = 2131755252;
    /**
     * _3 follows _29 and _4 follows _39 the same way. From _5 to _9 the digits run on in a row,
     * since no _50 or higher exists.
     */
    public static final int wns_error_code_3 = 2131755253;
    public static final int wns_error_code_30 = 2131755254;
    public static final int wns_error_code_31 = 2131755255;
    public static final int wns_error_code_32 = 2131755256;
    public static final int wns_error_code_33 = 2131755257;
    public static final int wns_error_code_34 = 2131755258;
    public static final int wns_error_code_35 = 2131755259;
    public static final int wns_error_code_36 = 2131755260;
    public static final int wns_error_code_37 = 2131755261;
    public static final int wns_error_code_38 = 2131755262;
    public static final int wns_error_code_39 = 2131755263;
    public static final int wns_error_code_4 = 2131755264;
    public static final int wns_error_code_40 = 2131755265;
    public static final int wns_error_code_41 = 2131755266;
    public static final int wns_error_code_42 = 2131755267;
    public static final int wns_error_code_43 = 2131755268;
    public static final int wns_error_code_44 = 2131755269;
    public static final int wns_error_code_45 = 2131755270;
    public static final int wns_error_code_46 = 2131755271;
    public static final int wns_error_code_47 = 2131755272;
    public static final int wns_error_code_5 = 2131755273;
    public static final int wns_error_code_6 = 2131755274;
    public static final int wns_error_code_7 = 2131755275;
    public static final int wns_error_code_8 = 2131755276;
    public static final int wns_error_code_9 = 2131755277;
    /**
     * The other wns entries come after the last error id, _9 at 2131755277, so the error block
     * spans 48 consecutive values.
     */
    public static final int wns_expire_time_msg_default = 2131755278;
    public static final int wns_log = 2131755279;
    public static final int wns_login_person_profile_error = 2131755280;
    public static final int wns_network_unavailable = 2131755281;
    public static final int wns_relogin_msg_default = 2131755282;
    /**
     * woman ends the list at 2131755283, just after the wns entries.
     */
    public static final int woman = 2131755283;
}
