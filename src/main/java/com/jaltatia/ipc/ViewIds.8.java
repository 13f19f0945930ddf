package com.jaltatia.ipc;

/**
 * Holds integer identifiers, one per named view, as public static final fields. The class is final
 * and has only static constants, so it is meant to be read, not instantiated or extended. Each
 * field initialized with a literal is a compile-time constant, and Java inlines such constants
 * into every class that reads them. Changing a value here therefore has no effect on
 * already-compiled callers until they are recompiled too.
 */
public final class ViewIds {
    /**
     * Values rise by exactly one from field to field, starting at 2131299015 here. Any field
     * added, removed or reordered must keep every value unique. Two names sharing a number would
     * make lookups by either name return the same view.
     */
    public static final int receipt_tip_tv = 2131299015;
    public static final int receipt_title_tv = 2131299016;
    public static final int receipt_type_company_checkBox = 2131299017;
    public static final int receipt_type_layout = 2131299018;
    public static final int receipt_type_person_checkBox = 2131299019;
    public static final int receipt_type_tv = 2131299020;
    /**
     * The "recomend" spelling is part of the identifier. Code refers to these fields by exact
     * name, so correcting it means renaming every reference as well.
     */
    public static final int recomend_primary_great_case_rv = 2131299021;
    public static final int recomend_primary_new_product_rv = 2131299022;
    public static final int recomend_primary_refresh_layout = 2131299023;
    public static final int recomend_primary_scrollView = 2131299024;
    public static final int recommendFragment = 2131299025;
    public static final int recommend_default_loading_ll = 2131299026;
    public static final int recommend_default_loading_ll2 = 2131299027;
    public static final int recommend_great_case_content_tv = 2131299028;
    public static final int recommend_great_case_cv = 2131299029;
    public static final int recommend_great_case_iv = 2131299030;
    public static final int recommend_great_case_ll = 2131299031;
    public static final int recommend_great_case_title_tv = 2131299032;
    public static final int recommend_new_product_cv = 2131299033;
    public static final int recommend_new_product_favored_btn = 2131299034;
    public static final int recommend_new_product_iv = 2131299035;
    public static final int record_custom_clear_all_tv = 2131299036;
    public static final int record_custom_select_all_tv = 2131299037;
    public static final int record_custom_type_move_edit_iv = 2131299038;
    public static final int record_custom_type_move_edit_layout = 2131299039;
    public static final int record_custom_type_move_edit_tv = 2131299040;
    public static final int record_custom_type_move_tv = 2131299041;
    public static final int record_custom_type_no_record_tv = 2131299042;
    public static final int record_custom_type_timing_edit_iv = 2131299043;
    public static final int record_custom_type_timing_edit_layout = 2131299044;
    public static final int record_custom_type_timing_edit_tv = 2131299045;
    public static final int record_custom_type_timing_tv = 2131299046;
    public static final int record_delay_time_axis_scaleview = 2131299047;
    public static final int record_delay_time_axis_scrollview = 2131299048;
    public static final int record_download_bottom_bar = 2131299049;
    public static final int record_download_cancel_btn = 2131299050;
    public static final int record_download_cancel_export_button = 2131299051;
    public static final int record_download_check_album_tv = 2131299052;
    public static final int record_download_error_tv = 2131299053;
    public static final int record_download_export_btn = 2131299054;
    public static final int record_download_export_picture_container = 2131299055;
    public static final int record_download_exporting_finish_hint_iv = 2131299056;
    public static final int record_download_exporting_finish_iv = 2131299057;
    public static final int record_download_exporting_finish_layout_inner = 2131299058;
    public static final int record_download_exporting_hint_tv = 2131299059;
    public static final int record_download_exporting_picture = 2131299060;
    public static final int record_download_exporting_player_container = 2131299061;
    public static final int record_download_exporting_progress_bar = 2131299062;
    public static final int record_download_exporting_progress_layout_inner = 2131299063;
    public static final int record_download_exporting_progress_layout_outer = 2131299064;
    public static final int record_download_loading_frame_failed_layout = 2131299065;
    public static final int record_download_loading_iv = 2131299066;
    public static final int record_download_play_iv = 2131299067;
    public static final int record_download_reload_frame_layout = 2131299068;
    public static final int record_download_reload_iv = 2131299069;
    public static final int record_download_share_icon_container = 2131299070;
    public static final int record_download_time_axis = 2131299071;
    public static final int record_download_title_bar = 2131299072;
    public static final int record_download_video_pager = 2131299073;
    public static final int record_file_list_container = 2131299074;
    public static final int record_list_entrance_tv = 2131299075;
    public static final int record_plan_custom_setting_view = 2131299076;
    public static final int record_plan_custom_titlebar = 2131299077;
    public static final int record_plan_custom_type_common_layout = 2131299078;
    public static final int record_plan_custom_type_edit_layout = 2131299079;
    public static final int record_plan_custom_type_layout = 2131299080;
    public static final int record_plan_main_title_tv = 2131299081;
    public static final int record_plan_mode_tv = 2131299082;
    public static final int record_plan_move_layout = 2131299083;
    public static final int record_plan_next_list_dis_iv = 2131299084;
    public static final int record_plan_relativeLayout = 2131299085;
    public static final int record_plan_timing_layout = 2131299086;
    public static final int recordable_time_relativeLayout = 2131299087;
    public static final int recorded_time_relativeLayout = 2131299088;
    public static final int recorder_preview_iv = 2131299089;
    public static final int recorder_wifi_modify_password_linearLayout = 2131299090;
    public static final int recorder_wifi_no_password_linearLayout = 2131299091;
    public static final int records_list_rv = 2131299092;
    public static final int records_loading_layout = 2131299093;
    public static final int records_no_record_tv = 2131299094;
    /**
     * Short generic names such as rectangle, right, root, scale, screen and scroll share this one
     * namespace with the long descriptive ones. Uniqueness is by name only, so a new field must
     * not reuse an existing name even if it is meant for another screen.
     */
    public static final int rectangle = 2131299095;
    public static final int recycle_view = 2131299096;
    public static final int recycling_record_main_title_tv = 2131299097;
    public static final int red_packet_iv = 2131299098;
    public static final int refresh_iv = 2131299099;
    public static final int refresh_tv = 2131299100;
    public static final int registerAccountLoginTv;
    public static final int registerAccountSubTitleTv = 2131299102;
    public static final int registerAccountTelTv;
    public static final int registerAccountTitleBar;
    public static final int registerAccountTitleTv = 2131299105;
    public static final int registerAccountVerifyCodeTv;
    public static final int registerAccountVerifyEt;
    public static final int registerUserInfoAddressEt;
    public static final int registerUserInfoAutoCompleteView;
    public static final int registerUserInfoCompanyEt;
    public static final int registerUserInfoConfirmTv;
    public static final int registerUserInfoLv;
    public static final int registerUserInfoNameTv;
    public static final int registerUserInfoTitleBar;
    public static final int reload_iv = 2131299115;
    public static final int remain_storage_tv = 2131299116;
    public static final int remind_bar_close_iv = 2131299117;
    public static final int remind_bar_hint_tv = 2131299118;
    public static final int remind_bar_renew_btn = 2131299119;
    public static final int remind_bar_warning_iv = 2131299120;
    public static final int repay_title_tv = 2131299121;
    public static final int repeat_date_msg_notification_relativeLayout = 2131299122;
    public static final int repeat_date_show_tv = 2131299123;
    public static final int repeat_date_tv = 2131299124;
    public static final int repeat_time_next_list_dis_iv = 2131299125;
    public static final int repeat_time_show_tv = 2131299126;
    public static final int repeat_time_tv = 2131299127;
    public static final int resetPwGuideWebview;
    public static final int resetPwdDisclaimerTv;
    public static final int resetPwdGuideConfirmTv;
    public static final int resetPwdLayout;
    public static final int resetPwdManualTv;
    public static final int resetPwdSafeCodeConfirmBtn;
    public static final int resetPwdSafeCodeEt;
    public static final int resetPwdTempCodeEt;
    public static final int resetPwdTitleBar;
    /**
     * The "resiger" spelling is part of the identifier and must match every reference exactly.
     */
    public static final int resiger_pwd_focus_et = 2131299137;
    public static final int right = 2131299138;
    public static final int right_circle_view = 2131299139;
    public static final int right_control_bar = 2131299140;
    public static final int right_control_bar_bottom_tv = 2131299141;
    public static final int right_control_bar_top_tv = 2131299142;
    public static final int right_finish_btn = 2131299143;
    public static final int right_icon = 2131299144;
    public static final int right_loading_layout = 2131299145;
    public static final int right_loading_progress_bar = 2131299146;
    public static final int right_loading_tv = 2131299147;
    public static final int right_side = 2131299148;
    public static final int ring_tone_item = 2131299149;
    public static final int ring_tone_set_item = 2131299150;
    public static final int ringtone_items_recyclerview = 2131299151;
    public static final int root = 2131299152;
    public static final int root_scroll_view = 2131299153;
    public static final int rounded = 2131299154;
    public static final int rtv_msg_tip = 2131299155;
    /**
     * The numbering is continuous across unrelated prefixes. This value is one more than
     * rtv_msg_tip above it, so position in the list, not name group, decides each number.
     */
    public static final int save_non_transition_alpha = 2131299156;
    public static final int save_overlay_view = 2131299157;
    public static final int scale = 2131299158;
    public static final int scan_empty_GPS_check_btn = 2131299159;
    public static final int scan_empty_check_system_permission_btn = 2131299160;
    public static final int scan_empty_check_system_permission_layer = 2131299161;
    public static final int scan_empty_device_not_found_tv = 2131299162;
    public static final int scan_empty_scrollView = 2131299163;
    public static final int scan_empty_view_help_btn = 2131299164;
    public static final int screen = 2131299165;
    public static final int screen_brightness_item = 2131299166;
    public static final int screen_control_anticlockwise_180_iv = 2131299167;
    public static final int screen_control_anticlockwise_180_layout = 2131299168;
    public static final int screen_control_anticlockwise_180_selected_iv = 2131299169;
    public static final int screen_control_anticlockwise_90_iv = 2131299170;
    public static final int screen_control_anticlockwise_90_layout = 2131299171;
    public static final int screen_control_anticlockwise_90_selected_iv = 2131299172;
    public static final int screen_control_clockwise_90_iv = 2131299173;
    public static final int screen_control_clockwise_90_layout = 2131299174;
    public static final int screen_control_clockwise_90_selected_iv = 2131299175;
    public static final int screen_control_origin_iv = 2131299176;
    public static final int screen_control_origin_layout = 2131299177;
    public static final int screen_control_origin_selected_iv = 2131299178;
    public static final int screen_polling_config_item = 2131299179;
    public static final int screen_strectch_mode_item = 2131299180;
    public static final int scroll = 2131299181;
    public static final int scrollIndicatorDown = 2131299182;
    public static final int scrollIndicatorUp = 2131299183;
    public static final int scrollView = 2131299184;
    public static final int scroll_fill_view = 2131299185;
    public static final int scroll_layout = 2131299186;
    public static final int scrollable = 2131299187;
    public static final int sd_card_custom_item = 2131299188;
    public static final int sd_card_edit_item = 2131299189;
    public static final int sd_card_move_item = 2131299190;
    public static final int sd_record_24h_item = 2131299191;
    public static final int sdcard_face_album_tab_tv = 2131299192;
    public static final int sdcard_info_show_linearLayout = 2131299193;
    public static final int sdcard_loop_record_linearLayout = 2131299194;
    public static final int sdcard_loop_record_relativeLayout = 2131299195;
    public static final int sdcard_property_linearLayout = 2131299196;
    public static final int sdcard_recordable_time_tv = 2131299197;
    public static final int sdcard_recorded_time_tv = 2131299198;
    public static final int sdcard_start_record_time_tv = 2131299199;
    public static final int sdcard_status_hint_tv = 2131299200;
    public static final int sdcard_status_on_show_tv = 2131299201;
    public static final int sdcard_status_show_linearLayout = 2131299202;
    public static final int sdcard_status_title_tv = 2131299203;
    public static final int searchFragment = 2131299204;
    public static final int search_all_case_result_frame = 2131299205;
    public static final int search_all_case_result_rlv = 2131299206;
    public static final int search_all_product_result_frame = 2131299207;
    public static final int search_all_product_result_rlv = 2131299208;
    public static final int search_all_result_frame = 2131299209;
    public static final int search_badge = 2131299210;
    public static final int search_bar = 2131299211;
    public static final int search_button = 2131299212;
    public static final int search_cancel_btn = 2131299213;
    public static final int search_cancel_tv = 2131299214;
    public static final int search_case_cover_iv = 2131299215;
    public static final int search_case_next_iv = 2131299216;
    public static final int search_case_refresh_layout = 2131299217;
    public static final int search_case_result_rlv = 2131299218;
    public static final int search_case_summary_tv = 2131299219;
    public static final int search_case_title_tv = 2131299220;
    public static final int search_close_btn = 2131299221;
    public static final int search_divider = 2131299222;
    public static final int search_edit_frame = 2131299223;
    public static final int search_et = 2131299224;
    public static final int search_go_btn = 2131299225;
    public static final int search_history_collection_view = 2131299226;
    public static final int search_history_delete_btn = 2131299227;
    public static final int search_history_divider = 2131299228;
    public static final int search_history_frame = 2131299229;
    public static final int search_mag_icon = 2131299230;
    public static final int search_no_result_frame = 2131299231;
    public static final int search_plate = 2131299232;
    public static final int search_product_cover_iv = 2131299233;
    public static final int search_product_model_tv = 2131299234;
    public static final int search_product_next_iv = 2131299235;
    public static final int search_product_refresh_layout = 2131299236;
    public static final int search_product_result_rlv = 2131299237;
    public static final int search_product_title_tv = 2131299238;
    public static final int search_recommended_frame = 2131299239;
    public static final int search_result_refreshll = 2131299240;
    public static final int search_result_rlv = 2131299241;
    public static final int search_rv = 2131299242;
    public static final int search_searchView = 2131299243;
    public static final int search_src_text = 2131299244;
    public static final int search_tv = 2131299245;
    public static final int search_view_hint_tv = 2131299246;
    public static final int search_voice_btn = 2131299247;
    public static final int security_choose_pwd_edt = 2131299248;
    public static final int security_choose_ssid_edt = 2131299249;
    public static final int security_choose_tips_layout = 2131299250;
    public static final int security_choose_tips_tv = 2131299251;
    /**
     * The "adress" spelling is part of the identifier and must match every reference exactly.
     */
    public static final int select_adress_titlebar = 2131299252;
    public static final int select_all_tv = 2131299253;
    public static final int select_dialog_listview = 2131299254;
    public static final int select_group_indexbar = 2131299255;
    public static final int select_video_type_guide_iv = 2131299256;
    public static final int selected = 2131299257;
    public static final int selected_face_num_proportion_tv = 2131299258;
    public static final int selected_files_tv = 2131299259;
    public static final int selection_rect_view = 2131299260;
    public static final int send_voice_time_tv = 2131299261;
    /**
     * The serve_transfer_ fields and the service_ fields that follow are separate identifiers
     * despite the similar prefixes. Code that uses one group does not pick up the other.
     */
    public static final int serve_transfer_channel_name = 2131299262;
    public static final int serve_transfer_channel_order_detail = 2131299263;
    public static final int serve_transfer_channel_order_detail_tips = 2131299264;
    public static final int serve_transfer_channel_order_summary = 2131299265;
    public static final int serve_transfer_channel_status = 2131299266;
    public static final int serve_transfer_check_layout = 2131299267;
    public static final int serve_transfer_container = 2131299268;
    public static final int serve_transfer_hint = 2131299269;
    public static final int serve_transfer_ipc_image = 2131299270;
    public static final int serve_transfer_list_item_checked_iv = 2131299271;
    public static final int serve_transfer_list_item_unchecked_iv = 2131299272;
    public static final int serve_transfer_listitem = 2131299273;
    public static final int serve_transfer_recyclerview = 2131299274;
    public static final int serve_transfer_title = 2131299275;
    public static final int service_agreement_titbar = 2131299276;
    public static final int service_agreement_webview = 2131299277;
    public static final int service_blank_view = 2131299278;
    public static final int service_card_layout = 2131299279;
    public static final int service_illustrate_tv = 2131299280;
    public static final int service_info_layout = 2131299281;
    public static final int service_info_vertical_guide_line = 2131299282;
    public static final int service_operate_layout = 2131299283;
    public static final int service_operate_tv = 2131299284;
    public static final int service_set_layout = 2131299285;
    public static final int service_setting_tip = 2131299286;
    public static final int service_setting_title = 2131299287;
    public static final int service_transfer_action_btn = 2131299288;
    public static final int set_followed_btn = 2131299289;
    public static final int setting_about_device_item = 2131299290;
    public static final int setting_about_recorder_item = 2131299291;
    public static final int setting_add_area_iv = 2131299292;
    public static final int setting_add_area_tv = 2131299293;
    public static final int setting_ae_item_layout = 2131299294;
    public static final int setting_alarm_comment_item = 2131299295;
    public static final int setting_alarm_day_item = 2131299296;
    public static final int setting_alarm_report_item = 2131299297;
    public static final int setting_alarm_report_voice_item = 2131299298;
    public static final int setting_alarm_ringtone_list_rv = 2131299299;
    /**
     * The hour and minute wheel pickers are numbered on either side of the layout that contains
     * them (2131299300, 2131299301, 2131299302). Adjacent numbers say nothing about which view
     * contains which.
     */
    public static final int setting_alarm_wheel_picker_hour = 2131299300;
    public static final int setting_alarm_wheel_picker_layout = 2131299301;
    public static final int setting_alarm_wheel_picker_min = 2131299302;
    public static final int setting_app_notification_switch_item = 2131299303;
    public static final int setting_area_container = 2131299304;
    public static final int setting_area_container_landscape = 2131299305;
    public static final int setting_area_title_bar = 2131299306;
    public static final int setting_audio_command_gif = 2131299307;
    public static final int setting_audio_command_instruction = 2131299308;
    public static final int setting_audio_command_item = 2131299309;
    public static final int setting_audio_command_switch = 2131299310;
    public static final int setting_audio_command_title = 2131299311;
    public static final int setting_auto_reboot_switch = 2131299312;
    public static final int setting_auto_upgrade_switch = 2131299313;
    public static final int setting_bell_ring_item = 2131299314;
    public static final int setting_bind_wechat_btn = 2131299315;
    public static final int setting_cd_item_layout = 2131299316;
    public static final int setting_change_wechat_account_tv = 2131299317;
    public static final int setting_channel_msg_notification_switch = 2131299318;
    public static final int setting_channel_msg_push_item = 2131299319;
    public static final int setting_city_check_iv = 2131299320;
    public static final int setting_city_name_tv = 2131299321;
    public static final int setting_city_title_tv = 2131299322;
    public static final int setting_clear_area_iv = 2131299323;
    public static final int setting_clear_area_tv = 2131299324;
    public static final int setting_client_item = 2131299325;
    public static final int setting_cloud_storage_item = 2131299326;
    public static final int setting_connecting_client_list = 2131299327;
    public static final int setting_copy_public_account_name_iv = 2131299328;
    public static final int setting_copy_public_account_name_tv = 2131299329;
    public static final int setting_cover_iv = 2131299330;
    public static final int setting_cover_iv_container = 2131299331;
    public static final int setting_cry_det_item_layout = 2131299332;
    public static final int setting_custom_audio_add_iv = 2131299333;
    public static final int setting_custom_audio_add_layout = 2131299334;
    public static final int setting_custom_audio_add_tv = 2131299335;
    public static final int setting_custom_audio_layout = 2131299336;
    public static final int setting_custom_audio_rv = 2131299337;
    public static final int setting_custom_audio_title_tv = 2131299338;
    public static final int setting_custom_ringtone_add_iv = 2131299339;
    public static final int setting_custom_ringtone_title_layout = 2131299340;
    public static final int setting_custom_ringtone_with_time_length = 2131299341;
    public static final int setting_detail_page_swipe_refresh_layout = 2131299342;
    public static final int setting_detection_alarm_mode_hint_tv = 2131299343;
    public static final int setting_detection_alarm_schedule_item = 2131299344;
    public static final int setting_detection_description_tv = 2131299345;
    public static final int setting_detection_edit_hint_tv = 2131299346;
    public static final int setting_detection_edit_title_tv = 2131299347;
    public static final int setting_detection_function_switch_item = 2131299348;
    public static final int setting_detection_msg_alarm_item = 2131299349;
    public static final int setting_detection_msg_push_item = 2131299350;
    public static final int setting_detection_people_enhance_switch_item = 2131299351;
    public static final int setting_detection_push_and_alarm_layout = 2131299352;
    public static final int setting_detection_sensibility_layout = 2131299353;
    public static final int setting_detection_sensibility_next_iv = 2131299354;
    public static final int setting_detection_sensibility_show_tv = 2131299355;
    public static final int setting_detection_sensibility_title = 2131299356;
    public static final int setting_detection_title_tv = 2131299357;
    public static final int setting_device_alarm_mode_next_iv = 2131299358;
    public static final int setting_device_alarm_mode_relativeLayout = 2131299359;
    public static final int setting_device_alarm_mode_tv = 2131299360;
    public static final int setting_device_control_group = 2131299361;
    public static final int setting_device_control_item = 2131299362;
    public static final int setting_device_control_scroll_view = 2131299363;
    public static final int setting_device_group_category_item = 2131299364;
    public static final int setting_device_group_name_rv = 2131299365;
    public static final int setting_device_ip_item = 2131299366;
    public static final int setting_device_mac_item = 2131299367;
    public static final int setting_device_model_item = 2131299368;
    public static final int setting_device_name_item = 2131299369;
    public static final int setting_device_offline_alarm_item = 2131299370;
    public static final int setting_device_offline_alarm_time_plan_add_btn = 2131299371;
    public static final int setting_device_offline_alarm_time_plan_add_tips_tv = 2131299372;
    public static final int setting_device_offline_alarm_time_plan_rv = 2131299373;
    public static final int setting_device_port_item = 2131299374;
    public static final int setting_device_pwd_item = 2131299375;
    public static final int setting_device_qr_code_card = 2131299376;
    public static final int setting_device_qr_code_hint_tv = 2131299377;
    public static final int setting_device_qr_code_item = 2131299378;
    public static final int setting_device_qr_code_iv = 2131299379;
    public static final int setting_device_qr_code_mac_tv = 2131299380;
    public static final int setting_device_qr_code_name_tv = 2131299381;
    public static final int setting_device_qr_code_save_btn = 2131299382;
    public static final int setting_device_qr_code_sequence_num_tv = 2131299383;
    public static final int setting_device_wifi_item = 2131299384;
    public static final int setting_display_album_item = 2131299385;
    /**
     * Each setting_divide_*_view field is its own identifier, with values running from 2131299386
     * to 2131299392. They must stay distinct even though they share one naming pattern.
     */
    public static final int setting_divide_ae_view = 2131299386;
    public static final int setting_divide_cry_det_view = 2131299387;
    public static final int setting_divide_id_view = 2131299388;
    public static final int setting_divide_md_view = 2131299389;
    public static final int setting_divide_pd_view = 2131299390;
    public static final int setting_divide_ppd_view = 2131299391;
    public static final int setting_divide_tlt_view = 2131299392;
    public static final int setting_edit_phone_number_title_tv = 2131299393;
    public static final int setting_enter_ringtone_title_tv = 2131299394;
    public static final int setting_er_item_layout = 2131299395;
    public static final int setting_event_item_layout = 2131299396;
    public static final int setting_event_item_selected_iv = 2131299397;
    public static final int setting_event_iv = 2131299398;
    public static final int setting_event_title_tv = 2131299399;
    public static final int setting_face_compare_black_list_layout = 2131299400;
    public static final int setting_face_compare_detail_config_layout = 2131299401;
    public static final int setting_face_compare_switch_item = 2131299402;
    public static final int setting_face_compare_white_list_layout = 2131299403;
    public static final int setting_face_comparison_msg_alarm_item = 2131299404;
    public static final int setting_face_comparison_msg_push_item = 2131299405;
    public static final int setting_face_info_iv = 2131299406;
    public static final int setting_fd_item_layout = 2131299407;
    /**
     * The "fireware" spelling is part of the identifier and differs from setting_firmware_item
     * below it. The two are separate fields with separate values.
     */
    public static final int setting_fireware_upgrade_warning_tips = 2131299408;
    public static final int setting_firmware_item = 2131299409;
    public static final int setting_fisheye_item = 2131299410;
    /**
     * The _for_old_ variant is a separate field, one less than setting_fix_device_pwd_item.
     * Referring to either one does not reach the other.
     */
    public static final int setting_fix_device_pwd_for_old_item = 2131299411;
    public static final int setting_fix_device_pwd_item = 2131299412;
    public static final int setting_fm_item_layout = 2131299413;
    public static final int setting_general_group = 2131299414;
    public static final int setting_greeter_continuous_triggers_entrance_layout = 2131299415;
    public static final int setting_greeter_continuous_triggers_next_iv = 2131299416;
    public static final int setting_greeter_continuous_triggers_tv = 2131299417;
    /**
     * This is the highest value in the list, 2131299418. If a field is appended with the next
     * number, 2131299419, no value already used above must repeat.
     */
    public static final int setting_greeter_custom_ringtone_rv = 2131299418;
}
