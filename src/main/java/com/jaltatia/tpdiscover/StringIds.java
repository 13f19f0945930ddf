package com.jaltatia.tpdiscover;

/**
 * Resource ids for strings; each value must match the id the resource compiler gave the string, so
 * they are never edited by hand.
 */
public final class StringIds {
  public static final int abc_action_bar_home_description = 2131820571;

  public static final int abc_action_bar_up_description = 2131820572;

  public static final int abc_action_menu_overflow_description = 2131820573;

  public static final int abc_action_mode_done = 2131820574;

  public static final int abc_activity_chooser_view_see_all = 2131820575;

  public static final int abc_activitychooserview_choose_application = 2131820576;

  public static final int abc_capital_off = 2131820577;

  public static final int abc_capital_on = 2131820578;

  public static final int abc_menu_alt_shortcut_label = 2131820579;

  public static final int abc_menu_ctrl_shortcut_label = 2131820580;

  public static final int abc_menu_delete_shortcut_label = 2131820581;

  public static final int abc_menu_enter_shortcut_label = 2131820582;

  public static final int abc_menu_function_shortcut_label = 2131820583;

  public static final int abc_menu_meta_shortcut_label = 2131820584;

  public static final int abc_menu_shift_shortcut_label = 2131820585;

  public static final int abc_menu_space_shortcut_label = 2131820586;

  public static final int abc_menu_sym_shortcut_label = 2131820587;

  public static final int abc_prepend_shortcut_label = 2131820588;

  public static final int abc_search_hint = 2131820589;

  public static final int abc_searchview_description_clear = 2131820590;

  public static final int abc_searchview_description_query = 2131820591;

  public static final int abc_searchview_description_search = 2131820592;

  public static final int abc_searchview_description_submit = 2131820593;

  public static final int abc_searchview_description_voice = 2131820594;

  public static final int abc_shareactionprovider_share_with = 2131820595;

  public static final int abc_shareactionprovider_share_with_application = 2131820596;

  public static final int abc_toolbar_collapse_description = 2131820597;

  public static final int app_name = 2131820790;

  public static final int appbar_scrolling_view_behavior = 2131820791;

  public static final int bottom_sheet_behavior = 2131820806;

  public static final int brvah_load_complete = 2131820810;

  public static final int brvah_load_end = 2131820811;

  public static final int brvah_load_failed = 2131820812;

  public static final int brvah_loading = 2131820813;

  public static final int case_search_hint = 2131820908;

  public static final int character_counter_content_description = 2131820909;

  public static final int character_counter_pattern = 2131820911;

  public static final int common_cancel = 2131821120;

  public static final int common_confirm = 2131821124;

  public static final int common_network_error = 2131821155;

  public static final int common_reset = 2131821176;

  public static final int fab_transformation_scrim_behavior = 2131821982;

  public static final int fab_transformation_sheet_behavior = 2131821983;

  /**
   * Declared blank and set in the static block; Java requires exactly one assignment there before
   * the class finishes initializing.
   */
  public static final int favorite_checked;

  public static final int favorite_unchecked;

  public static final int filter_case_need = 2131822085;

  public static final int filter_case_scene = 2131822086;

  public static final int filter_case_type_title = 2131822087;

  public static final int filter_output_none = 2131822088;

  public static final int filter_product_type_title = 2131822089;

  public static final int filter_undo = 2131822090;

  public static final int fragment_case_all_item = 2131822107;

  public static final int fragment_case_all_items = 2131822108;

  public static final int fragment_case_detail_last_item = 2131822109;

  public static final int fragment_case_detail_next_item = 2131822110;

  public static final int fragment_case_news_item = 2131822111;

  public static final int fragment_case_recent_browse_item = 2131822112;

  public static final int fragment_case_well_selected_item = 2131822113;

  public static final int fragment_recommend_great_case_title = 2131822114;

  public static final int fragment_recommend_new_product_title = 2131822115;

  public static final int hide_bottom_view_on_scroll_behavior = 2131822140;

  public static final int home_search_history_tags = 2131822171;

  public static final int home_tool_used_count_head = 2131822172;

  public static final int home_tool_used_count_tail = 2131822173;

  public static final int mtrl_chip_close_icon_content_description = 2131822503;

  public static final int nav_app_bar_navigate_up_description = 2131822537;

  public static final int nav_app_bar_open_drawer_description = 2131822538;

  public static final int no_result = 2131822541;

  public static final int password_toggle_content_description = 2131822893;

  public static final int path_password_eye = 2131822894;

  public static final int path_password_eye_mask_strike_through = 2131822895;

  public static final int path_password_eye_mask_visible = 2131822896;

  public static final int path_password_strike_through = 2131822897;

  public static final int product_all_tag = 2131823070;

  public static final int product_no_item = 2131823071;

  public static final int product_search_hint = 2131823072;

  public static final int search_menu_title = 2131823202;

  public static final int srl_component_falsify = 2131824112;

  public static final int srl_content_empty = 2131824113;

  public static final int status_bar_notification_info_overflow = 2131824114;

  /**
   * Also assigned in the static block, so this field is not a compile-time constant and its value
   * is read at run time, not inlined at use sites.
   */
  public static final int title_products;

  public static final int title_recommend;

  public static final int title_solutions;

  static {
    // These five assignments must stay in the static block; removing one leaves a blank final
    // field, which does not compile.
    favorite_checked = 2131822062;
    favorite_unchecked = 2131822069;
    title_products = 2131824130;
    title_recommend = 2131824131;
    title_solutions = 2131824132;
  }
}
