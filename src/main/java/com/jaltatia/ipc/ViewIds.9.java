package com.jaltatia.ipc;

/**
 * View resource ids.
 */
public final class ViewIds {
    /**
     * Each constant copies the id of the same name from R.id. The names must match the layout XML
     * ids exactly, so renaming one side without the other stops compiling. If R.id fields are
     * compile-time constants, these values are inlined into callers; if they are not, these fields
     * are not constant expressions and cannot be used as switch case labels.
     */
    public static final int share_add_friends_add_contacts_layout = R.id.share_add_friends_add_contacts_layout;
    public static final int share_add_friends_scan_layout = R.id.share_add_friends_scan_layout;
    public static final int share_for_qrcode_layout = R.id.share_for_qrcode_layout;
    /**
     * Each of these three names refers to its own R.id entry. This one ends in "linearlayout" and
     * the next ends in "ll", so they are not interchangeable.
     */
    public static final int share_for_ding_link_linearlayout = R.id.share_for_ding_link_linearlayout;
    public static final int share_for_ding_link_ll = R.id.share_for_ding_link_ll;
    public static final int share_for_social_link_ll = R.id.share_for_social_link_ll;
    public static final int share_for_social_qq_ll = R.id.share_for_social_qq_ll;
    public static final int share_for_social_wechat_ll = R.id.share_for_social_wechat_ll;
    public static final int share_for_social_weibo_ll = R.id.share_for_social_weibo_ll;
    public static final int share_friends_name_edit_text = R.id.share_friends_name_edit_text;
    public static final int share_device_list_layout = R.id.share_device_list_layout;
    public static final int share_detail_info_title = R.id.share_detail_info_title;
    public static final int share_detail_info_layout = R.id.share_detail_info_layout;
    public static final int share_detail_info_share_from = R.id.share_detail_info_share_from;
    public static final int share_detail_info_count_layout = R.id.share_detail_info_count_layout;
    public static final int share_detail_info_remain_nums_tv = R.id.share_detail_info_remain_nums_tv;
    public static final int share_detail_info_sharing_nums_tv = R.id.share_detail_info_sharing_nums_tv;
    public static final int share_detail_info_invalid_nums_tv = R.id.share_detail_info_invalid_nums_tv;
    public static final int share_detail_info_remain_progress = R.id.share_detail_info_remain_progress;
    public static final int share_detail_info_sharing_tv = R.id.share_detail_info_sharing_tv;
    public static final int share_detail_info_invalid_tv = R.id.share_detail_info_invalid_tv;
    public static final int share_detail_info_remain_tv = R.id.share_detail_info_remain_tv;
    public static final int share_detail_info_service_state_tv = R.id.share_detail_info_service_state_tv;
    public static final int share_detail_info_friend_id_tv = R.id.share_detail_info_friend_id_tv;
    public static final int share_detail_info_friend_name_tv = R.id.share_detail_info_friend_name_tv;
    public static final int share_detail_add_social_share_view = R.id.share_detail_add_social_share_view;
    public static final int share_detail_add_private_share_view = R.id.share_detail_add_private_share_view;
    public static final int share_detail_info_check_box = R.id.share_detail_info_check_box;
    public static final int share_detail_info_icon_iv = R.id.share_detail_info_icon_iv;
    public static final int share_detail_info_time_tv = R.id.share_detail_info_time_tv;
    public static final int share_detail_info_time_expand_tv = R.id.share_detail_info_time_expand_tv;
    public static final int share_detail_info_share_type_tv = R.id.share_detail_info_share_type_tv;
    public static final int share_detail_info_permission_tv = R.id.share_detail_info_permission_tv;
    public static final int share_detail_info_status_layout = R.id.share_detail_info_status_layout;
    public static final int share_detail_info_owner = R.id.share_detail_info_owner;
    public static final int share_detail_info_upgrade = R.id.share_detail_info_upgrade;
    public static final int share_detail_info_division_first = R.id.share_detail_info_division_first;
    public static final int share_detail_info_division_second = R.id.share_detail_info_division_second;
    public static final int share_detail_info_period_expandable_listview = R.id.share_detail_info_period_expandable_listview;
    public static final int share_detail_info_week_expandable_listview = R.id.share_detail_info_week_expandable_listview;
    public static final int share_friend_detail_device_list_view = R.id.share_friend_detail_device_list_view;
    public static final int share_detail_loading_layout = R.id.share_detail_loading_layout;
    public static final int share_detail_guide_line = R.id.share_detail_guide_line;
    public static final int share_device_checkbox_iv = R.id.share_device_checkbox_iv;
    public static final int share_device_cover_rl = R.id.share_device_cover_rl;
    /**
     * The ids here that differ only by suffix (rl, layout, iv), and the bare share_device_cover
     * below, are separate views. Pick the one that matches the view type being looked up.
     */
    public static final int share_device_cover_layout = R.id.share_device_cover_layout;
    public static final int share_device_cover_iv = R.id.share_device_cover_iv;
    public static final int share_device_current_device_tv = R.id.share_device_current_device_tv;
    public static final int share_device_share_status_tv = R.id.share_device_share_status_tv;
    public static final int share_device_cb = R.id.share_device_cb;
    /**
     * This name is close to share_detail_info_check_box and share_device_cb, but it is a separate
     * id.
     */
    public static final int share_device_detail_check_box = R.id.share_device_detail_check_box;
    public static final int share_device_name_tv = R.id.share_device_name_tv;
    public static final int share_device_mid_layout = R.id.share_device_mid_layout;
    public static final int share_device_right_layout = R.id.share_device_right_layout;
    public static final int share_device_divider = R.id.share_device_divider;
    public static final int share_channel_cover = R.id.share_channel_cover;
    public static final int share_device_cover = R.id.share_device_cover;
    public static final int share_device_detail_cover_iv = R.id.share_device_detail_cover_iv;
    public static final int share_device_detail_name_tv = R.id.share_device_detail_name_tv;
    public static final int share_device_detail_permission_tv = R.id.share_device_detail_permission_tv;
    public static final int share_device_detail_period_tv = R.id.share_device_detail_period_tv;
    public static final int share_device_detail_shared_icon_iv = R.id.share_device_detail_shared_icon_iv;
    public static final int share_friend_detail_patch_manage_iv = R.id.share_friend_detail_patch_manage_iv;
    public static final int share_device_detail_patch_manage = R.id.share_device_detail_patch_manage;
    public static final int share_device_detail_cancel_share = R.id.share_device_detail_cancel_share;
    public static final int share_friend_detail_title = R.id.share_friend_detail_title;
    public static final int share_friend_detail_sharing_device_num_tv = R.id.share_friend_detail_sharing_device_num_tv;
    public static final int share_friend_detail_add_device_tv = R.id.share_friend_detail_add_device_tv;
    public static final int share_friend_detail_status_layout = R.id.share_friend_detail_status_layout;
    public static final int share_device_select_layout = R.id.share_device_select_layout;
    public static final int share_device_select_title = R.id.share_device_select_title;
    public static final int share_detail_friend_list_view = R.id.share_detail_friend_list_view;
    public static final int share_device_select_recycler_view_stick_header = R.id.share_device_select_recycler_view_stick_header;
    public static final int share_device_select_list_recycler_view = R.id.share_device_select_list_recycler_view;
    public static final int share_device_select_listitem_time_layout = R.id.share_device_select_listitem_time_layout;
    public static final int share_device_select_listitem_permission_layout = R.id.share_device_select_listitem_permission_layout;
    public static final int share_device_select_listitem_time_tv = R.id.share_device_select_listitem_time_tv;
    public static final int share_device_select_listitem_permission_tv = R.id.share_device_select_listitem_permission_tv;
    public static final int share_edit_friend_title = R.id.share_edit_friend_title;
    public static final int share_edit_friend_name_tplinkid_tv = R.id.share_edit_friend_name_tplinkid_tv;
    public static final int share_edit_friend_name_title_tv = R.id.share_edit_friend_name_title_tv;
    public static final int share_add_qrcode_title_layout = R.id.share_add_qrcode_title_layout;
    public static final int share_add_qrcode_title_tv = R.id.share_add_qrcode_title_tv;
    public static final int share_add_scan_fail_mask_layout = R.id.share_add_scan_fail_mask_layout;
    public static final int share_add_flash_layout = R.id.share_add_flash_layout;
    public static final int share_add_from_qrcode_layout = R.id.share_add_from_qrcode_layout;
    public static final int share_add_contacts_fragment = R.id.share_add_contacts_fragment;
    /**
     * The spelling "premission" matches the R.id field. Correcting it here alone would break
     * compilation.
     */
    public static final int share_add_contacts_set_premission = R.id.share_add_contacts_set_premission;
    public static final int share_add_contact_title = R.id.share_add_contact_title;
    public static final int share_add_contact_recyclerview = R.id.share_add_contact_recyclerview;
    public static final int share_add_contact_sidebar = R.id.share_add_contact_sidebar;
    public static final int share_contact_dialog_letter_tv = R.id.share_contact_dialog_letter_tv;
    public static final int share_friend_check_box = R.id.share_friend_check_box;
    public static final int share_friend_name_tv = R.id.share_friend_name_tv;
    public static final int share_friend_name_sub_tv = R.id.share_friend_name_sub_tv;
    public static final int share_description_tv = R.id.share_description_tv;
    public static final int share_import_tplinkid_layout = R.id.share_import_tplinkid_layout;
    public static final int share_import_tplinkid_other_way_layout = R.id.share_import_tplinkid_other_way_layout;
    public static final int share_import_tplinkid_hint = R.id.share_import_tplinkid_hint;
    public static final int share_import_tplinkid_cancel_tv = R.id.share_import_tplinkid_cancel_tv;
    public static final int share_import_more_adding_way_hint = R.id.share_import_more_adding_way_hint;
    public static final int share_image_safe_text_view = R.id.share_image_safe_text_view;
    public static final int share_card1_iv = R.id.share_card1_iv;
    public static final int share_card2_iv = R.id.share_card2_iv;
    public static final int share_card_device_divider = R.id.share_card_device_divider;
    public static final int share_device_add_btn = R.id.share_device_add_btn;
    public static final int share_device_info_add_btn = R.id.share_device_info_add_btn;
    public static final int share_business_device_layout = R.id.share_business_device_layout;
    public static final int share_business_device_rv = R.id.share_business_device_rv;
    public static final int share_business_device_invalid_rv = R.id.share_business_device_invalid_rv;
    public static final int share_business_device_invalid_tv = R.id.share_business_device_invalid_tv;
    public static final int share_business_device_no_device_layout = R.id.share_business_device_no_device_layout;
    public static final int share_business_device_add_rv = R.id.share_business_device_add_rv;
    public static final int share_business_device_add_btn = R.id.share_business_device_add_btn;
    public static final int share_business_device_add_titlebar = R.id.share_business_device_add_titlebar;
    public static final int share_business_device_titlebar = R.id.share_business_device_titlebar;
    public static final int share_business_device_add_count_layout = R.id.share_business_device_add_count_layout;
    public static final int share_business_device_add_count_tv = R.id.share_business_device_add_count_tv;
    public static final int share_business_device_add_count_pre_tv = R.id.share_business_device_add_count_pre_tv;
    public static final int share_business_device_add_count_after_tv = R.id.share_business_device_add_count_after_tv;
    public static final int share_business_device_bottom_layout = R.id.share_business_device_bottom_layout;
    public static final int share_business_device_remove_btn = R.id.share_business_device_remove_btn;
    public static final int share_business_device_remove_layout = R.id.share_business_device_remove_layout;
    public static final int share_business_device_remove_count_tv = R.id.share_business_device_remove_count_tv;
    /**
     * The setting_ constants start here. They follow the same rule: one field per R.id entry, with
     * the same name.
     */
    public static final int setting_operate_family_face_list_title_tv = R.id.setting_operate_family_face_list_title_tv;
    public static final int setting_operate_family_face_list_rv = R.id.setting_operate_family_face_list_rv;
    public static final int setting_operate_strange_face_list_title_tv = R.id.setting_operate_strange_face_list_title_tv;
    public static final int setting_operate_strange_face_list_rv = R.id.setting_operate_strange_face_list_rv;
    public static final int setting_operate_face_title_bar = R.id.setting_operate_face_title_bar;
    public static final int setting_operation_selected_face_num_proportion_tv = R.id.setting_operation_selected_face_num_proportion_tv;
    public static final int setting_operation_action_btn = R.id.setting_operation_action_btn;
    public static final int setting_operation_face_bottom_operation_layout = R.id.setting_operation_face_bottom_operation_layout;
    public static final int setting_region_info_layout = R.id.setting_region_info_layout;
    public static final int setting_storage_condition_progress_bar = R.id.setting_storage_condition_progress_bar;
    public static final int setting_multi_sensor_interact_item_disable_layer_view = R.id.setting_multi_sensor_interact_item_disable_layer_view;
    /**
     * This is separate from setting_msg_notification_switch_layout and
     * setting_msg_notification_switch below. Each is its own R.id entry.
     */
    public static final int setting_message_notification_switch_item = R.id.setting_message_notification_switch_item;
    public static final int setting_message_notification_layout = R.id.setting_message_notification_layout;
    public static final int setting_video_msg_switch_layout = R.id.setting_video_msg_switch_layout;
    public static final int setting_video_msg_switch = R.id.setting_video_msg_switch;
    public static final int setting_video_msg_item = R.id.setting_video_msg_item;
    public static final int setting_sc_item_layout = R.id.setting_sc_item_layout;
    /**
     * These two- and three-letter item layouts each point at their own R.id entry. Their meaning
     * is defined only by the layouts that declare them.
     */
    public static final int setting_md_item_layout = R.id.setting_md_item_layout;
    public static final int setting_pd_item_layout = R.id.setting_pd_item_layout;
    public static final int setting_wd_item_layout = R.id.setting_wd_item_layout;
    public static final int setting_pg_item_layout = R.id.setting_pg_item_layout;
    public static final int setting_ppd_item_layout = R.id.setting_ppd_item_layout;
    public static final int setting_od_item_layout = R.id.setting_od_item_layout;
    public static final int setting_lr_item_layout = R.id.setting_lr_item_layout;
    public static final int setting_wfd_item_layout = R.id.setting_wfd_item_layout;
    public static final int setting_title_bar = R.id.setting_title_bar;
    public static final int setting_lcd_edit_title_tv = R.id.setting_lcd_edit_title_tv;
    public static final int setting_lcd_edit_hint_tv = R.id.setting_lcd_edit_hint_tv;
    public static final int setting_id_item_layout = R.id.setting_id_item_layout;
    public static final int setting_swipe_refresh_layout = R.id.setting_swipe_refresh_layout;
    public static final int setting_sd_card_item = R.id.setting_sd_card_item;
    public static final int setting_sd_card_record_item = R.id.setting_sd_card_record_item;
    public static final int setting_sd_card_record_switch_item = R.id.setting_sd_card_record_switch_item;
    public static final int setting_hard_disk_item = R.id.setting_hard_disk_item;
    public static final int setting_power_supply_time_item = R.id.setting_power_supply_time_item;
    public static final int setting_wtl_level_item = R.id.setting_wtl_level_item;
    public static final int setting_modify_title_bar = R.id.setting_modify_title_bar;
    public static final int setting_tt_item_layout = R.id.setting_tt_item_layout;
    public static final int setting_tlt_item_layout = R.id.setting_tlt_item_layout;
    public static final int setting_tl_item_layout = R.id.setting_tl_item_layout;
    public static final int setting_light_alarm_switch_item = R.id.setting_light_alarm_switch_item;
    public static final int setting_wifi_item = R.id.setting_wifi_item;
    public static final int setting_network_group = R.id.setting_network_group;
    public static final int setting_remote_play_item = R.id.setting_remote_play_item;
    public static final int setting_hide_channel_item = R.id.setting_hide_channel_item;
    public static final int setting_item_enter_iv = R.id.setting_item_enter_iv;
    /**
     * There are three password fields: one for a single entry and one each for the old and new
     * values. Each field needs its own id, so that both edit texts can exist in one layout and be
     * found separately.
     */
    public static final int setting_recorder_wifi_password_editText = R.id.setting_recorder_wifi_password_editText;
    public static final int setting_recorder_wifi_old_password_editText = R.id.setting_recorder_wifi_old_password_editText;
    public static final int setting_recorder_wifi_new_password_editText = R.id.setting_recorder_wifi_new_password_editText;
    public static final int setting_recorder_wifi_name_show = R.id.setting_recorder_wifi_name_show;
    public static final int setting_reset_item = R.id.setting_reset_item;
    public static final int setting_upgrade_complete = R.id.setting_upgrade_complete;
    public static final int setting_sdcard_loop_record_switch = R.id.setting_sdcard_loop_record_switch;
    public static final int setting_hd_loop_record_switch = R.id.setting_hd_loop_record_switch;
    public static final int setting_phone_number_et = R.id.setting_phone_number_et;
    public static final int setting_phone_number_item = R.id.setting_phone_number_item;
    public static final int setting_send_verify_code_btn = R.id.setting_send_verify_code_btn;
    public static final int setting_verify_code_et = R.id.setting_verify_code_et;
    public static final int setting_reboot_item = R.id.setting_reboot_item;
    public static final int setting_reboot_complete = R.id.setting_reboot_complete;
    public static final int setting_record_plan_move_iv = R.id.setting_record_plan_move_iv;
    public static final int setting_record_plan_timing_iv = R.id.setting_record_plan_timing_iv;
    public static final int setting_video_msg_title_tv = R.id.setting_video_msg_title_tv;
    public static final int setting_video_msg_gif_iv = R.id.setting_video_msg_gif_iv;
    public static final int setting_video_msg_description_tv = R.id.setting_video_msg_description_tv;
    public static final int setting_video_msg_attention_tv = R.id.setting_video_msg_attention_tv;
    public static final int setting_line_shortest_hint_tv = R.id.setting_line_shortest_hint_tv;
    public static final int setting_subscribe_way_1_tv = R.id.setting_subscribe_way_1_tv;
    public static final int setting_subscribe_guide_layout = R.id.setting_subscribe_guide_layout;
    public static final int setting_led_item = R.id.setting_led_item;
    public static final int setting_wide_dynamic_item = R.id.setting_wide_dynamic_item;
    public static final int setting_wide_dynamic_adjust_seekbar = R.id.setting_wide_dynamic_adjust_seekbar;
    public static final int setting_movement_detecting_sensibility_adjust_seekbar = R.id.setting_movement_detecting_sensibility_adjust_seekbar;
    public static final int setting_weather_content_layout = R.id.setting_weather_content_layout;
    public static final int setting_weather_description_tv = R.id.setting_weather_description_tv;
    public static final int setting_weather_open_btn = R.id.setting_weather_open_btn;
    public static final int setting_weather_tip_layout = R.id.setting_weather_tip_layout;
    public static final int setting_weather_tip_iv = R.id.setting_weather_tip_iv;
    public static final int setting_weather_tips_tv = R.id.setting_weather_tips_tv;
    public static final int setting_weather_item = R.id.setting_weather_item;
    public static final int setting_weather_city_item = R.id.setting_weather_city_item;
    public static final int setting_weather_switch_layout = R.id.setting_weather_switch_layout;
    public static final int setting_weather_switch = R.id.setting_weather_switch;
    public static final int setting_passenger_flow_belt_entrance_layout = R.id.setting_passenger_flow_belt_entrance_layout;
    public static final int setting_passenger_flow_statistics_switch = R.id.setting_passenger_flow_statistics_switch;
    public static final int setting_passenger_flow_belt = R.id.setting_passenger_flow_belt;
    public static final int setting_md_region_setting_entrance_layout = R.id.setting_md_region_setting_entrance_layout;
    public static final int setting_wechat_account_item = R.id.setting_wechat_account_item;
    public static final int setting_wechat_notification_switch_item = R.id.setting_wechat_notification_switch_item;
    public static final int setting_wechat_sculpture_iv = R.id.setting_wechat_sculpture_iv;
    public static final int setting_wechat_account_alias_name_iv = R.id.setting_wechat_account_alias_name_iv;
    public static final int setting_public_account_sculpture_iv = R.id.setting_public_account_sculpture_iv;
    public static final int setting_public_account_img_iv = R.id.setting_public_account_img_iv;
    public static final int setting_public_account_name_tv = R.id.setting_public_account_name_tv;
    public static final int setting_send_qrcode_to_wechat_tv = R.id.setting_send_qrcode_to_wechat_tv;
    public static final int setting_send_qrcode_to_wechat_iv = R.id.setting_send_qrcode_to_wechat_iv;
    public static final int setting_unbind_wechat_account_tv = R.id.setting_unbind_wechat_account_tv;
    public static final int setting_save_qrcode_to_album_tv = R.id.setting_save_qrcode_to_album_tv;
    public static final int setting_save_qrcode_to_album_iv = R.id.setting_save_qrcode_to_album_iv;
    public static final int setting_subscribe_title_tv = R.id.setting_subscribe_title_tv;
    public static final int setting_subscribe_hint_tv = R.id.setting_subscribe_hint_tv;
    public static final int setting_whole_list_mode_layout = R.id.setting_whole_list_mode_layout;
    public static final int setting_pick_item_title_tv = R.id.setting_pick_item_title_tv;
    public static final int setting_pick_item_check_iv = R.id.setting_pick_item_check_iv;
    public static final int setting_region_operation_layout = R.id.setting_region_operation_layout;
    public static final int setting_passenger_flow_item = R.id.setting_passenger_flow_item;
    public static final int setting_msg_notification_switch_layout = R.id.setting_msg_notification_switch_layout;
    public static final int setting_msg_notification_switch = R.id.setting_msg_notification_switch;
    public static final int setting_msg_push_notification_time_item = R.id.setting_msg_push_notification_time_item;
    public static final int setting_ipc_alarm_item = R.id.setting_ipc_alarm_item;
    public static final int setting_nvr_msg_push_item = R.id.setting_nvr_msg_push_item;
    public static final int setting_night_vision_mode_layout = R.id.setting_night_vision_mode_layout;
    public static final int setting_night_vision_mode_title = R.id.setting_night_vision_mode_title;
    public static final int setting_night_vision_mode_item = R.id.setting_night_vision_mode_item;
    public static final int setting_right_control_bar_screen_change_iv = R.id.setting_right_control_bar_screen_change_iv;
    public static final int setting_right_control_bar_add_iv = R.id.setting_right_control_bar_add_iv;
    public static final int setting_right_control_bar_clear_iv = R.id.setting_right_control_bar_clear_iv;
    public static final int setting_right_control_bar_switch_direction_iv = R.id.setting_right_control_bar_switch_direction_iv;
    public static final int setting_landscape_layout = R.id.setting_landscape_layout;
    public static final int setting_right_control_bar = R.id.setting_right_control_bar;
    public static final int setting_right_control_bar_cancel_tv = R.id.setting_right_control_bar_cancel_tv;
    public static final int setting_right_control_bar_confirm_tv = R.id.setting_right_control_bar_confirm_tv;
    public static final int setting_lcd_line_setting_next_iv = R.id.setting_lcd_line_setting_next_iv;
    public static final int setting_voice_call_mode_item = R.id.setting_voice_call_mode_item;
    public static final int setting_multi_sensor_interact_item = R.id.setting_multi_sensor_interact_item;
    public static final int setting_multi_sensor_interact_item_right_tv = R.id.setting_multi_sensor_interact_item_right_tv;
    public static final int setting_multi_sensor_interact_item_right_next_iv = R.id.setting_multi_sensor_interact_item_right_next_iv;
    public static final int setting_multi_sensor_interact_switch = R.id.setting_multi_sensor_interact_switch;
    public static final int setting_smart_detection_list_container = R.id.setting_smart_detection_list_container;
    public static final int setting_intelligent_detection_linearLayout = R.id.setting_intelligent_detection_linearLayout;
    public static final int setting_speaker_volume_seekbar = R.id.setting_speaker_volume_seekbar;
    /**
     * The min, max and percent ids come in sets for the speaker, the microphone and, further down,
     * the greeter. Each set is separate, so views with the same role in different rows do not
     * collide.
     */
    public static final int setting_speaker_volume_min = R.id.setting_speaker_volume_min;
    public static final int setting_speaker_volume_max = R.id.setting_speaker_volume_max;
    public static final int setting_speaker_volume_percent_tv = R.id.setting_speaker_volume_percent_tv;
    public static final int setting_speaker_volume_layout = R.id.setting_speaker_volume_layout;
    public static final int setting_microphone_volume_seekbar = R.id.setting_microphone_volume_seekbar;
    public static final int setting_microphone_volume_min = R.id.setting_microphone_volume_min;
    public static final int setting_microphone_volume_max = R.id.setting_microphone_volume_max;
    public static final int setting_microphone_volume_percent_tv = R.id.setting_microphone_volume_percent_tv;
    public static final int setting_microphone_volume_layout = R.id.setting_microphone_volume_layout;
    public static final int setting_illumination_intensity_seekbar = R.id.setting_illumination_intensity_seekbar;
    public static final int setting_illumination_intensity_hint_tv = R.id.setting_illumination_intensity_hint_tv;
    public static final int setting_multi_sensor_lcd_line_setting_entrance_layout = R.id.setting_multi_sensor_lcd_line_setting_entrance_layout;
    public static final int setting_multi_sensor_cover = R.id.setting_multi_sensor_cover;
    public static final int setting_range_belt_title_tv = R.id.setting_range_belt_title_tv;
    public static final int setting_range_belt_info_tv = R.id.setting_range_belt_info_tv;
    public static final int setting_range_belt_segment_container = R.id.setting_range_belt_segment_container;
    public static final int setting_switch_direction_tv = R.id.setting_switch_direction_tv;
    public static final int setting_switch_direction_iv = R.id.setting_switch_direction_iv;
    public static final int setting_vertical_divider = R.id.setting_vertical_divider;
    public static final int setting_smart_detection_list_layout = R.id.setting_smart_detection_list_layout;
    public static final int setting_smart_detection_rv = R.id.setting_smart_detection_rv;
    public static final int setting_passenger_flow_belt_next_iv = R.id.setting_passenger_flow_belt_next_iv;
    public static final int setting_md_region_setting_next_iv = R.id.setting_md_region_setting_next_iv;
    public static final int setting_greeter_item = R.id.setting_greeter_item;
    public static final int setting_greeter_switch = R.id.setting_greeter_switch;
    public static final int setting_greeter_device_name_tv = R.id.setting_greeter_device_name_tv;
    public static final int setting_greeter_line = R.id.setting_greeter_line;
    public static final int setting_greeter_line_entrance_layout = R.id.setting_greeter_line_entrance_layout;
    public static final int setting_greeter_line_setting_next_iv = R.id.setting_greeter_line_setting_next_iv;
    public static final int setting_greeter_enter_ringtone_selected_tv = R.id.setting_greeter_enter_ringtone_selected_tv;
    public static final int setting_greeter_enter_ringtone_next_iv = R.id.setting_greeter_enter_ringtone_next_iv;
    public static final int setting_greeter_enter_ringtone_entrance_layout = R.id.setting_greeter_enter_ringtone_entrance_layout;
    public static final int setting_greeter_leave_ringtone_selected_tv = R.id.setting_greeter_leave_ringtone_selected_tv;
    public static final int setting_greeter_leave_ringtone_next_iv = R.id.setting_greeter_leave_ringtone_next_iv;
    public static final int setting_greeter_leave_ringtone_entrance_layout = R.id.setting_greeter_leave_ringtone_entrance_layout;
    public static final int setting_leave_ringtone_title_tv = R.id.setting_leave_ringtone_title_tv;
    public static final int setting_greeter_intelligent_mute_status_tv = R.id.setting_greeter_intelligent_mute_status_tv;
    public static final int setting_greeter_intelligent_mute_next_iv = R.id.setting_greeter_intelligent_mute_next_iv;
    public static final int setting_greeter_intelligent_mute_entrance_layout = R.id.setting_greeter_intelligent_mute_entrance_layout;
    public static final int setting_greeter_intelligent_mute_switch = R.id.setting_greeter_intelligent_mute_switch;
    public static final int setting_greeter_mute_time_length_next_iv = R.id.setting_greeter_mute_time_length_next_iv;
    public static final int setting_greeter_mute_time_length_tv = R.id.setting_greeter_mute_time_length_tv;
    public static final int setting_greeter_mute_time_length_entrance_layout = R.id.setting_greeter_mute_time_length_entrance_layout;
    public static final int setting_greeter_time_plan_status_tv = R.id.setting_greeter_time_plan_status_tv;
    public static final int setting_greeter_time_plan_next_iv = R.id.setting_greeter_time_plan_next_iv;
    public static final int setting_greeter_time_plan_entrance_layout = R.id.setting_greeter_time_plan_entrance_layout;
    public static final int setting_greeter_time_plan_title_tv = R.id.setting_greeter_time_plan_title_tv;
    public static final int setting_time_plan_add_btn = R.id.setting_time_plan_add_btn;
    public static final int setting_time_plan_add_tips_tv = R.id.setting_time_plan_add_tips_tv;
    public static final int setting_time_plan_container = R.id.setting_time_plan_container;
    public static final int setting_time_plan_list_content_layout = R.id.setting_time_plan_list_content_layout;
    public static final int setting_time_plan_list_tip_tv = R.id.setting_time_plan_list_tip_tv;
    public static final int setting_time_plan_list_title_tv = R.id.setting_time_plan_list_title_tv;
    public static final int setting_time_plan_rv = R.id.setting_time_plan_rv;
    public static final int setting_time_plan_time_wheel_picker = R.id.setting_time_plan_time_wheel_picker;
    public static final int setting_time_plan_top_divider = R.id.setting_time_plan_top_divider;
    public static final int setting_time_plan_week_day_picker = R.id.setting_time_plan_week_day_picker;
    public static final int setting_system_ringtone_title_layout = R.id.setting_system_ringtone_title_layout;
    public static final int setting_system_audio_list_title_tv = R.id.setting_system_audio_list_title_tv;
    public static final int setting_system_audio_rv = R.id.setting_system_audio_rv;
    public static final int setting_ringtones_system_recyclerview = R.id.setting_ringtones_system_recyclerview;
    public static final int setting_ringtone_none_tv = R.id.setting_ringtone_none_tv;
    public static final int setting_ringtone_none_selected_iv = R.id.setting_ringtone_none_selected_iv;
    public static final int setting_ringtone_none_layout = R.id.setting_ringtone_none_layout;
    public static final int setting_ringtone_custom_selected_iv = R.id.setting_ringtone_custom_selected_iv;
    public static final int setting_ringtone_custom_result_layout = R.id.setting_ringtone_custom_result_layout;
    public static final int setting_greeter_volume_seekbar = R.id.setting_greeter_volume_seekbar;
    public static final int setting_greeter_volume_min = R.id.setting_greeter_volume_min;
    public static final int setting_greeter_volume_max = R.id.setting_greeter_volume_max;
    public static final int setting_greeter_volume_tv = R.id.setting_greeter_volume_tv;
    public static final int setting_sound_alarm_switch_item = R.id.setting_sound_alarm_switch_item;
    public static final int setting_sound_alarm_type_item = R.id.setting_sound_alarm_type_item;
    public static final int setting_sound_alarm_layout = R.id.setting_sound_alarm_layout;
    public static final int setting_lcd_item_layout = R.id.setting_lcd_item_layout;
    public static final int setting_lcd_alarm_schedule_item = R.id.setting_lcd_alarm_schedule_item;
    public static final int setting_storage_progress_layout = R.id.setting_storage_progress_layout;
    public static final int setting_heat_map_item = R.id.setting_heat_map_item;
    public static final int setting_supply_time_custom_layout = R.id.setting_supply_time_custom_layout;
    public static final int setting_supply_time_custom_iv = R.id.setting_supply_time_custom_iv;
    public static final int setting_supply_all_day_iv = R.id.setting_supply_all_day_iv;
    public static final int setting_supply_all_day_layout = R.id.setting_supply_all_day_layout;
    public static final int setting_supply_custom_detail_layout = R.id.setting_supply_custom_detail_layout;
    public static final int setting_people_visit_item = R.id.setting_people_visit_item;
    public static final int setting_image_convert_item = R.id.setting_image_convert_item;
    public static final int setting_lamp_item = R.id.setting_lamp_item;
    public static final int setting_lamp_switch_title = R.id.setting_lamp_switch_title;
    public static final int setting_lamp_switch_description_tv = R.id.setting_lamp_switch_description_tv;
    public static final int setting_remote_play_group = R.id.setting_remote_play_group;
    public static final int setting_remote_play_status_item = R.id.setting_remote_play_status_item;
    public static final int setting_remote_play_time_item = R.id.setting_remote_play_time_item;
    public static final int setting_msg_alarm_group = R.id.setting_msg_alarm_group;
    public static final int setting_msg_door_bell_group = R.id.setting_msg_door_bell_group;
    public static final int setting_msg_push_item = R.id.setting_msg_push_item;
    public static final int setting_msg_push_cloud_ai_item = R.id.setting_msg_push_cloud_ai_item;
    public static final int setting_msg_push_event_type_item = R.id.setting_msg_push_event_type_item;
    public static final int setting_msg_push_notification_way_item = R.id.setting_msg_push_notification_way_item;
    /**
     * The four alarm-mode items (none, light, sound, both) each have their own id. This lets a
     * click handler tell the chosen mode apart by view id.
     */
    public static final int setting_msg_alarm_mode_none_item = R.id.setting_msg_alarm_mode_none_item;
    public static final int setting_msg_alarm_mode_light_item = R.id.setting_msg_alarm_mode_light_item;
    public static final int setting_msg_alarm_mode_sound_item = R.id.setting_msg_alarm_mode_sound_item;
    public static final int setting_msg_alarm_mode_both_item = R.id.setting_msg_alarm_mode_both_item;
    public static final int setting_off_share_btn = R.id.setting_off_share_btn;
    public static final int setting_target_trace_item = R.id.setting_target_trace_item;
    public static final int setting_voice_alarm_title_layout = R.id.setting_voice_alarm_title_layout;
    public static final int setting_voice_alarm_description_tv = R.id.setting_voice_alarm_description_tv;
    public static final int setting_voice_alarm_open_btn = R.id.setting_voice_alarm_open_btn;
    public static final int setting_voice_alarm_tip_layout = R.id.setting_voice_alarm_tip_layout;
    public static final int setting_voice_alarm_tip_iv = R.id.setting_voice_alarm_tip_iv;
    public static final int setting_voice_alarm_tips_tv = R.id.setting_voice_alarm_tips_tv;
    public static final int setting_voice_alarm_content_layout = R.id.setting_voice_alarm_content_layout;
    public static final int setting_voice_alarm_time_rv = R.id.setting_voice_alarm_time_rv;
    public static final int setting_voice_alarm_add_btn = R.id.setting_voice_alarm_add_btn;
    public static final int setting_voice_alarm_item = R.id.setting_voice_alarm_item;
    public static final int setting_voice_alarm_title_tv = R.id.setting_voice_alarm_title_tv;
    public static final int setting_weather_title_layout = R.id.setting_weather_title_layout;
    public static final int setting_weather_title_tv = R.id.setting_weather_title_tv;
    public static final int setting_weather_alarm_time_rv = R.id.setting_weather_alarm_time_rv;
    public static final int setting_weather_alarm_add_btn = R.id.setting_weather_alarm_add_btn;
}
