package com.jaltatia.ipc;

// View identifier constants.
public final class ViewIds {
    /**
     * Each constant copies the int of the R.id field with the same name, so it can be passed to
     * findViewById or compared with View.getId() in place of that field. Java gives declaration
     * order no meaning here, so the order of the entries affects no value.
     */
    public static final int fragment_share_setting_permission_recyclerview   = R.id.fragment_share_setting_permission_recyclerview;


    /**
     * Entries run in alphabetical order by name. Keep new entries in that order so a duplicate
     * name shows up next to its twin. A repeated field name in one class does not compile.
     */
    public static final int generalToolContainer = R.id.generalToolContainer;
    public static final int generalToolTitleBar;
    public static final int general_setting_title_tv = R.id.general_setting_title_tv;
    public static final int get_verify_code_tv = R.id.get_verify_code_tv;
    public static final int ghost_view = R.id.ghost_view;
    public static final int ghost_view_holder = R.id.ghost_view_holder;
    /**
     * gone, invisible and similar short names are view ids taken from R.id. They are not the
     * View.GONE or View.INVISIBLE visibility flags, so passing one to setVisibility would not hide
     * anything in the intended way.
     */
    public static final int gone = R.id.gone;
    public static final int group_device_select_vp = R.id.group_device_select_vp;
    public static final int group_divider = R.id.group_divider;
    public static final int group_more_edit_iv = R.id.group_more_edit_iv;
    public static final int group_more_empty_view = R.id.group_more_empty_view;
    public static final int group_more_group_device = R.id.group_more_group_device;
    public static final int group_more_group_name = R.id.group_more_group_name;
    public static final int group_more_move_iv = R.id.group_more_move_iv;
    public static final int group_more_popup_window_add_group_tv = R.id.group_more_popup_window_add_group_tv;
    public static final int group_more_popup_window_setting_list = R.id.group_more_popup_window_setting_list;
    public static final int group_more_popup_window_valid_view = R.id.group_more_popup_window_valid_view;
    /**
     * groups is a resource id like every other entry here. Its value has nothing to do with the
     * number of groups shown.
     */
    public static final int groups = R.id.groups;
    public static final int guide_content_tv = R.id.guide_content_tv;
    public static final int guide_finish = R.id.guide_finish;
    public static final int guide_gif = R.id.guide_gif;
    public static final int guide_layout = R.id.guide_layout;
    public static final int guide_line = R.id.guide_line;
    public static final int guide_text = R.id.guide_text;
    public static final int guide_title_tv = R.id.guide_title_tv;
    public static final int guideline = R.id.guideline;
    public static final int hard_disk_condition_progress_bar = R.id.hard_disk_condition_progress_bar;
    public static final int hard_disk_description_tv = R.id.hard_disk_description_tv;
    public static final int hard_disk_info_show_linearLayout = R.id.hard_disk_info_show_linearLayout;
    public static final int hard_disk_list_item_relativeLayout = R.id.hard_disk_list_item_relativeLayout;
    public static final int hard_disk_list_next_iv = R.id.hard_disk_list_next_iv;
    public static final int hard_disk_list_recyclerView = R.id.hard_disk_list_recyclerView;
    public static final int hard_disk_loop_record_mode_bg_iv = R.id.hard_disk_loop_record_mode_bg_iv;
    public static final int hard_disk_status_tv = R.id.hard_disk_status_tv;
    public static final int hard_disk_used_size_divide_total_size_tv = R.id.hard_disk_used_size_divide_total_size_tv;
    public static final int hideable = R.id.hideable;
    public static final int hint_tip_line = R.id.hint_tip_line;
    public static final int history_face_rv = R.id.history_face_rv;
    public static final int history_list_load_more_btn = R.id.history_list_load_more_btn;
    public static final int hms_message_text = R.id.hms_message_text;
    public static final int hms_progress_bar = R.id.hms_progress_bar;
    public static final int hms_progress_text = R.id.hms_progress_text;
    /**
     * home and homeAsUp are ids from the resource table. They are not android.R.id.home, the id
     * that an options-menu callback reports for the up button. Comparing a menu item against this
     * constant only matches an item declared with this app-side id.
     */
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    /**
     * horizontal is an id like the rest. It holds no orientation value, so it should not be passed
     * where LinearLayout.HORIZONTAL is expected.
     */
    public static final int horizontal = R.id.horizontal;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int idle_time_select_iv = R.id.idle_time_select_iv;
    /**
     * ifRoom is a view id here. It is not a show-as-action flag for menu items.
     */
    public static final int ifRoom = R.id.ifRoom;
    public static final int image = R.id.image;
    public static final int imageView6 = R.id.imageView6;
    public static final int image_clip_btn_cancel = R.id.image_clip_btn_cancel;
    public static final int image_clip_btn_confirm = R.id.image_clip_btn_confirm;
    public static final int image_clip_layout = R.id.image_clip_layout;
    public static final int inactive_cover_layer = R.id.inactive_cover_layer;
    public static final int index_bar_indicator_tv = R.id.index_bar_indicator_tv;
    public static final int info = R.id.info;
    public static final int initiate_btn = R.id.initiate_btn;
    public static final int intelligent_tools_linearLayout = R.id.intelligent_tools_linearLayout;
    public static final int interval_set_layout = R.id.interval_set_layout;
    public static final int interval_set_tv = R.id.interval_set_tv;
    public static final int interval_tv = R.id.interval_tv;
    /**
     * The introduce_ ids are sorted as text, not as numbers, which is why introduce_10 through
     * introduce_15 come before introduce_2. Code that walks them in numeric order has to list them
     * itself. The int values carry no sequence.
     */
    public static final int introduce_1 = R.id.introduce_1;
    public static final int introduce_10 = R.id.introduce_10;
    public static final int introduce_11 = R.id.introduce_11;
    public static final int introduce_12 = R.id.introduce_12;
    public static final int introduce_13 = R.id.introduce_13;
    public static final int introduce_14 = R.id.introduce_14;
    public static final int introduce_15 = R.id.introduce_15;
    public static final int introduce_2 = R.id.introduce_2;
    public static final int introduce_3 = R.id.introduce_3;
    public static final int introduce_4 = R.id.introduce_4;
    public static final int introduce_5 = R.id.introduce_5;
    public static final int introduce_6 = R.id.introduce_6;
    public static final int introduce_7 = R.id.introduce_7;
    public static final int introduce_8 = R.id.introduce_8;
    public static final int introduce_9 = R.id.introduce_9;
    /**
     * invisible is a resource id. It is not the View.INVISIBLE flag, so the warning given for gone
     * applies here too.
     */
    public static final int invisible = R.id.invisible;
    public static final int ip = R.id.ip;
    public static final int ip_RelativeLayout = R.id.ip_RelativeLayout;
    public static final int ip_tv = R.id.ip_tv;
    public static final int ipc_alarm_switch_item = R.id.ipc_alarm_switch_item;
    public static final int ipcsetting_detect_disable_view = R.id.ipcsetting_detect_disable_view;
    public static final int ipcsetting_detect_iv = R.id.ipcsetting_detect_iv;
    public static final int ipcsetting_detect_tv = R.id.ipcsetting_detect_tv;
    /**
     * italic is a view id. It is not a Typeface style constant.
     */
    public static final int italic = R.id.italic;
    public static final int itemView_relativeLayout = R.id.itemView_relativeLayout;
    public static final int item_channel_name_tv = R.id.item_channel_name_tv;
    public static final int item_check_iv = R.id.item_check_iv;
    public static final int item_cloud_voice_custom_type = R.id.item_cloud_voice_custom_type;
    public static final int item_cloud_voice_data_tv = R.id.item_cloud_voice_data_tv;
    public static final int item_cloud_voice_selected_iv = R.id.item_cloud_voice_selected_iv;
    public static final int item_content = R.id.item_content;
    public static final int item_custom_audio_selected_iv = R.id.item_custom_audio_selected_iv;
    public static final int item_custom_edit_audio_name_tv = R.id.item_custom_edit_audio_name_tv;
    public static final int item_custom_edit_iv = R.id.item_custom_edit_iv;
    public static final int item_display_data_tv = R.id.item_display_data_tv;
    public static final int item_divider_view = R.id.item_divider_view;
    public static final int item_err_reason_tv = R.id.item_err_reason_tv;
    public static final int item_left_bottom_tv = R.id.item_left_bottom_tv;
    public static final int item_left_iv = R.id.item_left_iv;
    public static final int item_left_iv_container_layout = R.id.item_left_iv_container_layout;
    public static final int item_left_top_tv = R.id.item_left_top_tv;
    public static final int item_left_views_container = R.id.item_left_views_container;
    public static final int item_right_dynamic_iv = R.id.item_right_dynamic_iv;
    public static final int item_right_next_iv = R.id.item_right_next_iv;
    public static final int item_right_switch = R.id.item_right_switch;
    public static final int item_right_tv = R.id.item_right_tv;
    public static final int item_right_views_container = R.id.item_right_views_container;
    public static final int item_selected_iv = R.id.item_selected_iv;
    public static final int item_setting_layout = R.id.item_setting_layout;
    public static final int item_smart_detection_alarm_mode_tv = R.id.item_smart_detection_alarm_mode_tv;
    public static final int item_smart_detection_next_iv = R.id.item_smart_detection_next_iv;
    public static final int item_smart_detection_type_iv = R.id.item_smart_detection_type_iv;
    public static final int item_smart_detection_type_tv = R.id.item_smart_detection_type_tv;
    public static final int item_time_period_tv = R.id.item_time_period_tv;
    /**
     * This id keeps the name of a RecyclerView helper tag. Code that reads or writes a view tag
     * under this key has to use the same int the helper uses, so the id must stay equal to the
     * R.id field it copies.
     */
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int item_tv = R.id.item_tv;
    public static final int item_type_tv = R.id.item_type_tv;
    public static final int iv_message_service_item_type = R.id.iv_message_service_item_type;
    public static final int iv_message_service_item_unread_dot = R.id.iv_message_service_item_unread_dot;
    public static final int iv_tab_icon = R.id.iv_tab_icon;
    public static final int joystick_down_press = R.id.joystick_down_press;
    public static final int joystick_left_press = R.id.joystick_left_press;
    public static final int joystick_pad = R.id.joystick_pad;
    public static final int joystick_right_press = R.id.joystick_right_press;
    public static final int joystick_up_press = R.id.joystick_up_press;
    public static final int labeled = R.id.labeled;
    public static final int lan_video_recyclerView = R.id.lan_video_recyclerView;
    public static final int landscape_linearLayout = R.id.landscape_linearLayout;
    /**
     * largeLabel is a plain view id. Any text size or style belongs to the layout that declares
     * it, not to this constant.
     */
    public static final int largeLabel = R.id.largeLabel;
    /**
     * left, like middle further down, is an id and not a gravity constant. Passing it to
     * setGravity would give an arbitrary layout result.
     */
    public static final int left = R.id.left;
    public static final int left_circle_view = R.id.left_circle_view;
    public static final int left_iv = R.id.left_iv;
    public static final int left_loading_layout = R.id.left_loading_layout;
    public static final int left_loading_progress_bar = R.id.left_loading_progress_bar;
    public static final int left_loading_tv = R.id.left_loading_tv;
    public static final int left_tv = R.id.left_tv;
    public static final int len_mask_item = R.id.len_mask_item;
    public static final int len_mask_iv = R.id.len_mask_iv;
    public static final int limitationSizeTv = R.id.limitationSizeTv;
    /**
     * line1 and line3 have no line2 between them. Only ids that the resource table defines appear
     * here, so a gap in a numbered series does not mean an entry was dropped.
     */
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int line_marker_view_left_time_tv;
    public static final int line_marker_view_left_value_tv;
    public static final int line_marker_view_right_time_tv;
    public static final int line_marker_view_right_value_tv;
    public static final int line_view = R.id.line_view;
    public static final int linearLayout = R.id.linearLayout;
    public static final int linearLayout_upgrade_immediately = R.id.linearLayout_upgrade_immediately;
    /**
     * listMode is a view id. It does not stand for a navigation-mode constant.
     */
    public static final int listMode = R.id.listMode;
    public static final int list_fragment_container = R.id.list_fragment_container;
    public static final int list_item = R.id.list_item;
    public static final int list_item_contact_add_button = R.id.list_item_contact_add_button;
    public static final int list_item_contact_add_status = R.id.list_item_contact_add_status;
    public static final int list_item_contact_name = R.id.list_item_contact_name;
    public static final int list_item_contact_number = R.id.list_item_contact_number;
    public static final int listitem_bottom_divider = R.id.listitem_bottom_divider;
    public static final int listitem_chart_choose_month_ticker_iv = R.id.listitem_chart_choose_month_ticker_iv;
    public static final int listitem_chart_choose_month_tv = R.id.listitem_chart_choose_month_tv;
    public static final int listitem_footer_load_more = R.id.listitem_footer_load_more;
    public static final int listitem_loading_progress_bar = R.id.listitem_loading_progress_bar;
    public static final int listitem_login_log_location_tv = R.id.listitem_login_log_location_tv;
    public static final int listitem_login_log_loginAt_tv = R.id.listitem_login_log_loginAt_tv;
    public static final int listitem_login_log_loginIP_tv = R.id.listitem_login_log_loginIP_tv;
    public static final int listitem_login_log_model_tv = R.id.listitem_login_log_model_tv;
    public static final int listitem_share_detail_info_tv = R.id.listitem_share_detail_info_tv;
    public static final int ll_tap = R.id.ll_tap;
    public static final int load_fail_layout = R.id.load_fail_layout;
    public static final int load_fail_pb = R.id.load_fail_pb;
    public static final int load_fail_tv = R.id.load_fail_tv;
    public static final int load_layout = R.id.load_layout;
    /**
     * The four load_more_ ids name separate views for the loading, complete, end and fail states.
     * Code that switches between those states needs all four to stay distinct, which holds as long
     * as each one copies a different R.id field.
     */
    public static final int load_more_load_complete_view = R.id.load_more_load_complete_view;
    public static final int load_more_load_end_view = R.id.load_more_load_end_view;
    public static final int load_more_load_fail_view = R.id.load_more_load_fail_view;
    public static final int load_more_loading_view = R.id.load_more_loading_view;
    public static final int load_success_layout = R.id.load_success_layout;
    public static final int loading_layout = R.id.loading_layout;
    public static final int loading_progress = R.id.loading_progress;
    public static final int loading_progress_bar = R.id.loading_progress_bar;
    public static final int loading_round_progress = R.id.loading_round_progress;
    public static final int loading_text = R.id.loading_text;
    public static final int loading_tv = R.id.loading_tv;
    public static final int loading_view = R.id.loading_view;
    public static final int loading_view_container = R.id.loading_view_container;
    public static final int local_device_cover_view = R.id.local_device_cover_view;
    public static final int local_device_item_click_guide = R.id.local_device_item_click_guide;
    public static final int local_device_list_item_bind_iv = R.id.local_device_list_item_bind_iv;
    public static final int local_device_list_item_fold_iv = R.id.local_device_list_item_fold_iv;
    public static final int local_device_list_item_icons_layout = R.id.local_device_list_item_icons_layout;
    public static final int local_device_list_item_more_iv = R.id.local_device_list_item_more_iv;
    public static final int local_device_list_item_name_tv = R.id.local_device_list_item_name_tv;
    public static final int local_device_list_item_reonboarding_iv = R.id.local_device_list_item_reonboarding_iv;
    public static final int local_device_list_item_sync_preview_iv = R.id.local_device_list_item_sync_preview_iv;
    public static final int local_device_list_nvr_logo_iv = R.id.local_device_list_nvr_logo_iv;
    public static final int local_device_list_sub_item_cover = R.id.local_device_list_sub_item_cover;
    public static final int local_device_list_sub_item_ip_tv = R.id.local_device_list_sub_item_ip_tv;
    public static final int local_device_list_sub_item_name_tv = R.id.local_device_list_sub_item_name_tv;
    public static final int local_device_sdcard_iv = R.id.local_device_sdcard_iv;
    public static final int local_tip_content_3 = R.id.local_tip_content_3;
    public static final int local_tip_layout_3 = R.id.local_tip_layout_3;
    public static final int long_press_guide_iv = R.id.long_press_guide_iv;
    public static final int loop_record_linearLayout = R.id.loop_record_linearLayout;
    public static final int loop_record_mode_bg_iv = R.id.loop_record_mode_bg_iv;
    public static final int loop_record_relativeLayout = R.id.loop_record_relativeLayout;
    /**
     * The main activity tab ids come in threes: a layout, an icon (_iv) and a label (_tv) for each
     * tab. Adding a tab means adding all three names, so any code that toggles a tab's icon and
     * label together finds a matching pair.
     */
    public static final int main_activity_fragment_container = R.id.main_activity_fragment_container;
    public static final int main_activity_tab_device_list_iv = R.id.main_activity_tab_device_list_iv;
    public static final int main_activity_tab_device_list_layout = R.id.main_activity_tab_device_list_layout;
    public static final int main_activity_tab_device_list_tv = R.id.main_activity_tab_device_list_tv;
    public static final int main_activity_tab_discover_iv = R.id.main_activity_tab_discover_iv;
    public static final int main_activity_tab_discover_layout = R.id.main_activity_tab_discover_layout;
    public static final int main_activity_tab_discover_tv = R.id.main_activity_tab_discover_tv;
    public static final int main_activity_tab_home_iv = R.id.main_activity_tab_home_iv;
    public static final int main_activity_tab_home_layout = R.id.main_activity_tab_home_layout;
    public static final int main_activity_tab_home_tv = R.id.main_activity_tab_home_tv;
    public static final int main_activity_tab_link_iv = R.id.main_activity_tab_link_iv;
    public static final int main_activity_tab_link_layout = R.id.main_activity_tab_link_layout;
    public static final int main_activity_tab_link_tv = R.id.main_activity_tab_link_tv;
    public static final int main_activity_tab_message_iv = R.id.main_activity_tab_message_iv;
    public static final int main_activity_tab_message_layout = R.id.main_activity_tab_message_layout;
    public static final int main_activity_tab_message_tv = R.id.main_activity_tab_message_tv;
    public static final int main_activity_tab_mine_iv = R.id.main_activity_tab_mine_iv;
    public static final int main_activity_tab_mine_layout = R.id.main_activity_tab_mine_layout;
    public static final int main_activity_tab_mine_tv = R.id.main_activity_tab_mine_tv;
    public static final int manager_name_tv = R.id.manager_name_tv;
    public static final int manual_adjust_selected_iv = R.id.manual_adjust_selected_iv;
    public static final int mask_iv = R.id.mask_iv;
    public static final int mask_view = R.id.mask_view;
    /**
     * masked is an id. It is not a flag for whether anything is masked.
     */
    public static final int masked = R.id.masked;
    /**
     * The mdtp_ prefix is kept exactly as the resource table spells it. A constant whose name
     * differs from its R.id field would not compile against that field.
     */
    public static final int mdtp_animator = R.id.mdtp_animator;
    public static final int meal_cover_iv = R.id.meal_cover_iv;
    public static final int meal_detail_layout = R.id.meal_detail_layout;
    public static final int meal_in_using_tv = R.id.meal_in_using_tv;
    public static final int meal_list_cover_iv = R.id.meal_list_cover_iv;
    public static final int meal_list_name_tv = R.id.meal_list_name_tv;
    public static final int meal_list_pre_func_tv = R.id.meal_list_pre_func_tv;
    public static final int meal_list_recyclerview = R.id.meal_list_recyclerview;
    public static final int meal_list_swiperefreshLayout = R.id.meal_list_swiperefreshLayout;
    public static final int meal_list_time_tv = R.id.meal_list_time_tv;
    public static final int meal_list_transfer_entrance_tv = R.id.meal_list_transfer_entrance_tv;
    public static final int meal_name_tv = R.id.meal_name_tv;
    public static final int meal_select_titbar = R.id.meal_select_titbar;
    public static final int meal_select_webview = R.id.meal_select_webview;
    public static final int meal_time_out_tv = R.id.meal_time_out_tv;
    public static final int meal_to_effect_tip_layout = R.id.meal_to_effect_tip_layout;
    public static final int media_actions = R.id.media_actions;
    public static final int media_cover_alarm_iv = R.id.media_cover_alarm_iv;
    public static final int media_cover_cloud_iv = R.id.media_cover_cloud_iv;
    public static final int media_cover_exception_layout = R.id.media_cover_exception_layout;
    public static final int media_cover_exception_tv = R.id.media_cover_exception_tv;
    public static final int media_cover_grid_layout = R.id.media_cover_grid_layout;
    public static final int media_cover_help_tv = R.id.media_cover_help_tv;
    public static final int media_cover_iv = R.id.media_cover_iv;
    public static final int media_cover_offline_time_tv = R.id.media_cover_offline_time_tv;
    public static final int media_cover_play_iv = R.id.media_cover_play_iv;
    public static final int media_cover_share_iv = R.id.media_cover_share_iv;
    public static final int media_cover_wifi_iv = R.id.media_cover_wifi_iv;
    /**
     * message is the bare id. The many message_ ids below are separate resources with their own
     * values, not offsets from this one.
     */
    public static final int message = R.id.message;
    public static final int message_date_picker_gridview = R.id.message_date_picker_gridview;
    public static final int message_detail_back_iv = R.id.message_detail_back_iv;
    public static final int message_detail_container_layout = R.id.message_detail_container_layout;
    public static final int message_detail_delete_iv = R.id.message_detail_delete_iv;
    public static final int message_detail_device_name_tv = R.id.message_detail_device_name_tv;
    public static final int message_detail_disk_status_tv = R.id.message_detail_disk_status_tv;
    public static final int message_detail_error_state_open_tv = R.id.message_detail_error_state_open_tv;
    public static final int message_detail_goto_playback = R.id.message_detail_goto_playback;
    public static final int message_detail_goto_playback_preview_layout = R.id.message_detail_goto_playback_preview_layout;
    public static final int message_detail_goto_playback_tv = R.id.message_detail_goto_playback_tv;
    public static final int message_detail_goto_preview = R.id.message_detail_goto_preview;
    public static final int message_detail_input_password_tv = R.id.message_detail_input_password_tv;
    public static final int message_detail_item_device_message_content_tv = R.id.message_detail_item_device_message_content_tv;
    public static final int message_detail_item_error_cover_iv = R.id.message_detail_item_error_cover_iv;
    public static final int message_detail_item_iv = R.id.message_detail_item_iv;
    public static final int message_detail_item_media_container = R.id.message_detail_item_media_container;
    public static final int message_detail_item_progress_iv = R.id.message_detail_item_progress_iv;
    public static final int message_detail_msg_date_tv = R.id.message_detail_msg_date_tv;
    public static final int message_detail_msg_goto_setting_iv = R.id.message_detail_msg_goto_setting_iv;
    public static final int message_detail_msg_sub_title_tv = R.id.message_detail_msg_sub_title_tv;
    public static final int message_detail_msg_text_layout = R.id.message_detail_msg_text_layout;
    public static final int message_detail_msg_type_iv = R.id.message_detail_msg_type_iv;
    public static final int message_detail_msg_type_layout = R.id.message_detail_msg_type_layout;
    public static final int message_detail_msg_type_tv = R.id.message_detail_msg_type_tv;
    public static final int message_detail_operation_bar = R.id.message_detail_operation_bar;
    public static final int message_detail_parent_container = R.id.message_detail_parent_container;
    public static final int message_detail_save_iv = R.id.message_detail_save_iv;
    public static final int message_detail_title = R.id.message_detail_title;
    public static final int message_detail_title_tv = R.id.message_detail_title_tv;
    public static final int message_detail_video_bottom_bar = R.id.message_detail_video_bottom_bar;
    public static final int message_detail_video_end_time_tv = R.id.message_detail_video_end_time_tv;
    public static final int message_detail_video_flow_layout = R.id.message_detail_video_flow_layout;
    public static final int message_detail_video_flow_size_tv = R.id.message_detail_video_flow_size_tv;
    public static final int message_detail_video_orientation_iv = R.id.message_detail_video_orientation_iv;
    public static final int message_detail_video_play_iv = R.id.message_detail_video_play_iv;
    public static final int message_detail_video_seek_bar = R.id.message_detail_video_seek_bar;
    public static final int message_detail_video_start_time_tv = R.id.message_detail_video_start_time_tv;
    public static final int message_detail_video_view_container = R.id.message_detail_video_view_container;
    /**
     * The message_device_ ids are grouped by name prefix only. The prefix says nothing about which
     * layout file declares the view, so an id can be looked up only inside a view tree that
     * actually contains it.
     */
    public static final int message_device_alarm_header_layout = R.id.message_device_alarm_header_layout;
    public static final int message_device_bottom_delete_tv = R.id.message_device_bottom_delete_tv;
    public static final int message_device_bottom_ll = R.id.message_device_bottom_ll;
    public static final int message_device_bottom_mark_tv = R.id.message_device_bottom_mark_tv;
    public static final int message_device_cancel_filter_bt = R.id.message_device_cancel_filter_bt;
    public static final int message_device_date_filter_container = R.id.message_device_date_filter_container;
    public static final int message_device_date_filter_space = R.id.message_device_date_filter_space;
    public static final int message_device_filter_date_iv = R.id.message_device_filter_date_iv;
    public static final int message_device_header_alarm_content_tv = R.id.message_device_header_alarm_content_tv;
    public static final int message_device_header_alarm_src_iv = R.id.message_device_header_alarm_src_iv;
    public static final int message_device_header_title_name_tv = R.id.message_device_header_title_name_tv;
    public static final int message_device_item_abstime_tv = R.id.message_device_item_abstime_tv;
    /**
     * diotline is spelled as it stands in the resource name. The constant has to match the R.id
     * field letter for letter.
     */
    public static final int message_device_item_bottom_diotline_iv = R.id.message_device_item_bottom_diotline_iv;
    public static final int message_device_item_cover_iv = R.id.message_device_item_cover_iv;
    public static final int message_device_item_date_layout = R.id.message_device_item_date_layout;
    public static final int message_device_item_day_tv = R.id.message_device_item_day_tv;
    public static final int message_device_item_img_err_iv = R.id.message_device_item_img_err_iv;
    public static final int message_device_item_img_layout = R.id.message_device_item_img_layout;
    public static final int message_device_item_month_tv = R.id.message_device_item_month_tv;
    public static final int message_device_item_nomsg_content_tv = R.id.message_device_item_nomsg_content_tv;
    public static final int message_device_item_nomsg_layout = R.id.message_device_item_nomsg_layout;
    public static final int message_device_item_nomsg_title_tv = R.id.message_device_item_nomsg_title_tv;
    public static final int message_device_item_select = R.id.message_device_item_select;
    public static final int message_device_item_top_diotline_iv = R.id.message_device_item_top_diotline_iv;
    public static final int message_device_item_type_iv = R.id.message_device_item_type_iv;
    public static final int message_device_item_type_layout = R.id.message_device_item_type_layout;
    public static final int message_device_item_type_tv = R.id.message_device_item_type_tv;
    public static final int message_device_item_unread_dot_iv = R.id.message_device_item_unread_dot_iv;
    public static final int message_device_list_title = R.id.message_device_list_title;
    public static final int message_device_list_title_tv = R.id.message_device_list_title_tv;
    public static final int message_device_lv = R.id.message_device_lv;
    public static final int message_device_message_lv = R.id.message_device_message_lv;
    public static final int message_device_no_msg_layout = R.id.message_device_no_msg_layout;
    public static final int message_device_no_msg_tv = R.id.message_device_no_msg_tv;
    public static final int message_device_sticky_day_tv = R.id.message_device_sticky_day_tv;
    public static final int message_device_sticky_layout = R.id.message_device_sticky_layout;
    public static final int message_device_sticky_month_tv = R.id.message_device_sticky_month_tv;
    public static final int message_device_tips_cloud_ai_iv = R.id.message_device_tips_cloud_ai_iv;
    public static final int message_device_tips_cloud_ai_layout = R.id.message_device_tips_cloud_ai_layout;
    public static final int message_device_tips_cloud_ai_learn_more_tv = R.id.message_device_tips_cloud_ai_learn_more_tv;
    public static final int message_device_tips_cloud_ai_next_iv = R.id.message_device_tips_cloud_ai_next_iv;
    public static final int message_device_tips_cloud_ai_status_tv = R.id.message_device_tips_cloud_ai_status_tv;
    public static final int message_device_tips_cloud_ai_title = R.id.message_device_tips_cloud_ai_title;
    public static final int message_device_tips_iv = R.id.message_device_tips_iv;
    public static final int message_device_tips_layout = R.id.message_device_tips_layout;
    public static final int message_device_tips_next_iv = R.id.message_device_tips_next_iv;
    public static final int message_device_tips_tv = R.id.message_device_tips_tv;
    public static final int message_device_title_name_tv = R.id.message_device_title_name_tv;
    public static final int message_device_titlebar = R.id.message_device_titlebar;
    public static final int message_device_top_layout = R.id.message_device_top_layout;
    public static final int message_device_tv = R.id.message_device_tv;
    public static final int message_device_type_filter_iv = R.id.message_device_type_filter_iv;
    public static final int message_devicelist_item_networkwarning_layout = R.id.message_devicelist_item_networkwarning_layout;
    public static final int message_dialog_delete_item = R.id.message_dialog_delete_item;
    public static final int message_dialog_mark_item = R.id.message_dialog_mark_item;
    public static final int message_filter_confirm = R.id.message_filter_confirm;
    public static final int message_filter_reset = R.id.message_filter_reset;
    public static final int message_filter_type_list = R.id.message_filter_type_list;
    public static final int message_filter_type_status_bar = R.id.message_filter_type_status_bar;
    public static final int message_item_badge_view = R.id.message_item_badge_view;
    public static final int message_item_last_event_time_tv = R.id.message_item_last_event_time_tv;
    public static final int message_item_last_event_type_tv = R.id.message_item_last_event_type_tv;
    public static final int message_item_name_tv = R.id.message_item_name_tv;
    public static final int message_item_service_hint_tv = R.id.message_item_service_hint_tv;
    public static final int message_item_service_iv = R.id.message_item_service_iv;
    public static final int message_item_service_next_iv = R.id.message_item_service_next_iv;
    public static final int message_item_service_title = R.id.message_item_service_title;
    public static final int message_item_service_unreaded_iv = R.id.message_item_service_unreaded_iv;
    public static final int message_item_type_bg_layout = R.id.message_item_type_bg_layout;
    public static final int message_item_type_iv = R.id.message_item_type_iv;
    public static final int message_listitem_device_view = R.id.message_listitem_device_view;
    public static final int message_listitem_service_view = R.id.message_listitem_service_view;
    public static final int message_listitem_view = R.id.message_listitem_view;
    public static final int message_no_msg_layout = R.id.message_no_msg_layout;
    public static final int message_no_msg_layout_iv = R.id.message_no_msg_layout_iv;
    public static final int message_no_msg_layout_tv = R.id.message_no_msg_layout_tv;
    public static final int message_nologin_content_layout_tv = R.id.message_nologin_content_layout_tv;
    public static final int message_nologin_details_layout_tv = R.id.message_nologin_details_layout_tv;
    public static final int message_nologin_layout = R.id.message_nologin_layout;
    public static final int message_service_recycler_view = R.id.message_service_recycler_view;
    public static final int message_title_progress_bar = R.id.message_title_progress_bar;
    public static final int message_type_item_divider_view = R.id.message_type_item_divider_view;
    public static final int message_type_picker_item_check_iv = R.id.message_type_picker_item_check_iv;
    public static final int message_type_picker_item_child_tv = R.id.message_type_picker_item_child_tv;
    public static final int message_type_picker_item_group_tv = R.id.message_type_picker_item_group_tv;
    public static final int message_type_picker_item_unread_iv = R.id.message_type_picker_item_unread_iv;
    /**
     * middle is a view id. It is not a gravity or alignment constant.
     */
    public static final int middle = R.id.middle;
    public static final int mine_account_safety_toolbar = R.id.mine_account_safety_toolbar;
    public static final int mine_fingerprint_login_layout = R.id.mine_fingerprint_login_layout;
    public static final int mine_fingerprint_login_switch = R.id.mine_fingerprint_login_switch;
    public static final int mine_fragment_scroll_view = R.id.mine_fragment_scroll_view;
    public static final int mine_local_device_bar = R.id.mine_local_device_bar;
    public static final int mine_local_device_center_loading = R.id.mine_local_device_center_loading;
    public static final int mine_local_device_recent_view = R.id.mine_local_device_recent_view;
    /**
     * recyclerview and recycleview are both used in this group. Each name must match its own R.id
     * field exactly, so neither spelling may be changed on its own.
     */
    public static final int mine_local_device_recyclerview_stick_header = R.id.mine_local_device_recyclerview_stick_header;
    public static final int mine_local_device_recycleview = R.id.mine_local_device_recycleview;
    public static final int mine_local_device_refresh_layout = R.id.mine_local_device_refresh_layout;
    /**
     * The mine_menu_ ids come in pairs: a _layout for each entry and often a _space view for the
     * gap beside it. Hiding an entry usually means hiding its space view as well, or the gap stays
     * behind.
     */
    public static final int mine_menu_about_layout = R.id.mine_menu_about_layout;
    public static final int mine_menu_about_space = R.id.mine_menu_about_space;
    public static final int mine_menu_account_safety_layout = R.id.mine_menu_account_safety_layout;
    public static final int mine_menu_account_safety_space = R.id.mine_menu_account_safety_space;
    public static final int mine_menu_album_layout = R.id.mine_menu_album_layout;
    public static final int mine_menu_album_space = R.id.mine_menu_album_space;
    public static final int mine_menu_favorite_layout = R.id.mine_menu_favorite_layout;
    public static final int mine_menu_favorite_space = R.id.mine_menu_favorite_space;
    public static final int mine_menu_feedback_layout = R.id.mine_menu_feedback_layout;
    public static final int mine_menu_lan_layout = R.id.mine_menu_lan_layout;
    public static final int mine_menu_login_next_iv = R.id.mine_menu_login_next_iv;
    public static final int mine_menu_login_tv = R.id.mine_menu_login_tv;
    public static final int mine_menu_me_layout = R.id.mine_menu_me_layout;
    public static final int mine_menu_not_login_layout = R.id.mine_menu_not_login_layout;
    public static final int mine_menu_router = R.id.mine_menu_router;
    public static final int mine_menu_router_bottom_divider = R.id.mine_menu_router_bottom_divider;
    public static final int mine_menu_router_top_divider = R.id.mine_menu_router_top_divider;
    public static final int mine_menu_share_layout = R.id.mine_menu_share_layout;
    public static final int mine_menu_share_space = R.id.mine_menu_share_space;
    public static final int mine_menu_tool_layout = R.id.mine_menu_tool_layout;
    public static final int mine_menu_tool_space = R.id.mine_menu_tool_space;

    /**
     * The last entries keep the same alphabetical order. mine_menu_username_tv sorts after
     * mine_menu_tool_space, and mine_menu_wifi_space sorts before mine_menu_wifidirect_layout.
     */
    public static final int mine_menu_username_tv = R.id.mine_menu_username_tv;
    public static final int mine_menu_wifi_space = R.id.mine_menu_wifi_space;
    public static final int mine_menu_wifidirect_layout = R.id.mine_menu_wifidirect_layout;
}
