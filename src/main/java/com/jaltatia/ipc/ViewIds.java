package com.jaltatia.ipc;

/**
 * Resource ids of the app's views.
 */
public final class ViewIds {

  /**
   * The values run in steps of one from 2131296256, in the same order as the names. The names sort
   * by character code, so upper-case names come before lower-case ones. These ids must equal the
   * ones compiled into the layout and navigation resources, so they must not be edited by hand.
   * Renumbering one id means views are no longer found by that id.
   */
  public static final int ALT = 2131296256;

  public static final int BLOCK = 2131296257;

  public static final int BOTH = 2131296258;

  public static final int BOTTOM = 2131296259;

  public static final int BOTTOM_END = 2131296260;

  public static final int BOTTOM_START = 2131296261;

  public static final int BaseQuickAdapter_databinding_support = 2131296262;

  public static final int BaseQuickAdapter_dragging_support = 2131296263;

  public static final int BaseQuickAdapter_swiping_support = 2131296264;

  public static final int BaseQuickAdapter_viewholder_support = 2131296265;

  public static final int CTRL = 2131296266;

  public static final int FUNCTION = 2131296267;

  public static final int FixedBehind = 2131296268;

  public static final int FixedFront = 2131296269;

  public static final int Hard_disk_number_tv = 2131296270;

  public static final int LEFT = 2131296271;

  public static final int META = 2131296272;

  public static final int MatchLayout = 2131296273;

  /**
   * Each constant is a compile-time int, so code that uses it holds a copy of the number. After a
   * regeneration, every class that reads these ids must be rebuilt together with this one, or the
   * copied values go stale.
   */
  public static final int NONE = 2131296274;

  public static final int NORMAL = 2131296275;

  public static final int RIGHT = 2131296276;

  public static final int SELECT = 2131296277;

  public static final int SHIFT = 2131296278;

  public static final int SYM = 2131296279;

  public static final int Scale = 2131296280;

  public static final int TOP = 2131296281;

  public static final int TOP_END = 2131296282;

  public static final int TOP_START = 2131296283;

  public static final int TRIANGLE = 2131296284;

  public static final int Translate = 2131296285;

  public static final int about_app_upgrade_badge_iv = 2131296286;

  public static final int about_app_upgrade_layout = 2131296287;

  public static final int about_app_upgrade_next_iv = 2131296288;

  public static final int about_bar = 2131296289;

  public static final int about_icon_iv = 2131296290;

  public static final int about_official_web_tv = 2131296291;

  public static final int about_privacy_policy_layout = 2131296292;

  public static final int about_service_clause_tv = 2131296293;

  public static final int about_service_hotline_tv = 2131296294;

  public static final int about_service_protocol_layout = 2131296295;

  public static final int about_test_server_layout = 2131296296;

  public static final int about_test_server_total_layout = 2131296297;

  public static final int about_title_layout = 2131296298;

  public static final int about_version_tv = 2131296299;

  public static final int accessibility_action_clickable_span = 2131296300;

  public static final int accessibility_custom_action_0 = 2131296301;

  public static final int accessibility_custom_action_1 = 2131296302;

  public static final int accessibility_custom_action_10 = 2131296303;

  public static final int accessibility_custom_action_11 = 2131296304;

  public static final int accessibility_custom_action_12 = 2131296305;

  public static final int accessibility_custom_action_13 = 2131296306;

  public static final int accessibility_custom_action_14 = 2131296307;

  public static final int accessibility_custom_action_15 = 2131296308;

  public static final int accessibility_custom_action_16 = 2131296309;

  public static final int accessibility_custom_action_17 = 2131296310;

  public static final int accessibility_custom_action_18 = 2131296311;

  public static final int accessibility_custom_action_19 = 2131296312;

  public static final int accessibility_custom_action_2 = 2131296313;

  public static final int accessibility_custom_action_20 = 2131296314;

  public static final int accessibility_custom_action_21 = 2131296315;

  public static final int accessibility_custom_action_22 = 2131296316;

  public static final int accessibility_custom_action_23 = 2131296317;

  public static final int accessibility_custom_action_24 = 2131296318;

  public static final int accessibility_custom_action_25 = 2131296319;

  public static final int accessibility_custom_action_26 = 2131296320;

  public static final int accessibility_custom_action_27 = 2131296321;

  public static final int accessibility_custom_action_28 = 2131296322;

  public static final int accessibility_custom_action_29 = 2131296323;

  public static final int accessibility_custom_action_3 = 2131296324;

  public static final int accessibility_custom_action_30 = 2131296325;

  public static final int accessibility_custom_action_31 = 2131296326;

  public static final int accessibility_custom_action_4 = 2131296327;

  public static final int accessibility_custom_action_5 = 2131296328;

  public static final int accessibility_custom_action_6 = 2131296329;

  public static final int accessibility_custom_action_7 = 2131296330;

  public static final int accessibility_custom_action_8 = 2131296331;

  public static final int accessibility_custom_action_9 = 2131296332;

  public static final int accountLogoffTitleBar = 2131296333;

  public static final int accountLogoffWebView = 2131296334;

  public static final int account_agreement_webview = 2131296335;

  public static final int account_agreenment_title_bar = 2131296336;

  public static final int account_auto_complete_bottom_tv = 2131296337;

  public static final int account_auto_complete_left_iv = 2131296338;

  public static final int account_auto_complete_left_tv = 2131296339;

  public static final int account_auto_complete_tv = 2131296340;

  public static final int account_auto_complete_underline = 2131296341;

  public static final int account_bind_entrance_layout = 2131296342;

  public static final int account_bind_title_bar = 2131296343;

  public static final int account_edit_text_right_packup_iv = 2131296344;

  public static final int account_email_veri_code_failed_receive_hint_tv = 2131296345;

  public static final int account_fingerprint_icon_hint_tv = 2131296346;

  public static final int account_fingerprint_icon_iv = 2131296347;

  public static final int account_fingerprint_id_tv = 2131296348;

  public static final int account_forget_account_et = 2131296349;

  public static final int account_forget_account_finish_tv = 2131296350;

  public static final int account_forget_account_layout = 2131296351;

  public static final int account_forget_account_scrollview = 2131296352;

  public static final int account_forget_account_title_tv = 2131296353;

  public static final int account_forget_entrance_layout = 2131296354;

  public static final int account_forget_pwd_et = 2131296355;

  public static final int account_forget_pwd_finish_tv = 2131296356;

  public static final int account_forget_pwd_layout = 2131296357;

  public static final int account_forget_pwd_scrollview = 2131296358;

  public static final int account_forget_pwd_tips_tv = 2131296359;

  public static final int account_forget_pwd_title_tv = 2131296360;

  public static final int account_forget_sendagain_tv = 2131296361;

  public static final int account_forget_title_bar = 2131296362;

  public static final int account_forget_veirfycode_alert_tv = 2131296363;

  public static final int account_forget_verifycode = 2131296364;

  public static final int account_forget_verifystep_tv = 2131296365;

  public static final int account_forget_verifytips_tv = 2131296366;

  public static final int account_id = 2131296367;

  public static final int account_input_et = 2131296368;

  public static final int account_input_next_step_tv = 2131296369;

  public static final int account_input_tips_tv = 2131296370;

  public static final int account_input_title_tv = 2131296371;

  public static final int account_login_alert_tv = 2131296372;

  public static final int account_login_bottom_layout = 2131296373;

  public static final int account_login_forget_layout = 2131296374;

  public static final int account_login_forget_tv = 2131296375;

  public static final int account_login_id_autotv = 2131296376;

  public static final int account_login_inner_layout = 2131296377;

  public static final int account_login_layout = 2131296378;

  public static final int account_login_list_view = 2131296379;

  public static final int account_login_login_tv = 2131296380;

  public static final int account_login_nologin_tv = 2131296381;

  public static final int account_login_pwd_et = 2131296382;

  public static final int account_login_register_tv = 2131296383;

  public static final int account_login_scrollview = 2131296384;

  public static final int account_login_step_tv = 2131296385;

  public static final int account_login_title_bar = 2131296386;

  public static final int account_mine_bind_email_content_tv = 2131296387;

  public static final int account_mine_bind_email_layout = 2131296388;

  public static final int account_mine_bind_email_next = 2131296389;

  public static final int account_mine_bind_mobile_content_tv = 2131296390;

  public static final int account_mine_bind_mobile_layout = 2131296391;

  public static final int account_mine_bind_mobile_next = 2131296392;

  public static final int account_mine_logoff_layout = 2131296393;

  public static final int account_mine_logout_layout = 2131296394;

  public static final int account_mine_name_tv = 2131296395;

  public static final int account_mine_pwd_layout = 2131296396;

  public static final int account_mine_qrcode_layout = 2131296397;

  public static final int account_mine_title_bar = 2131296398;

  public static final int account_modify_forget_layout = 2131296399;

  public static final int account_modify_forget_tv = 2131296400;

  public static final int account_modify_inner_layout = 2131296401;

  public static final int account_modify_layout = 2131296402;

  public static final int account_modify_long_btn = 2131296403;

  public static final int account_modify_pwd_et = 2131296404;

  public static final int account_modify_scrollview = 2131296405;

  public static final int account_modify_step_tv = 2131296406;

  public static final int account_modify_tip_tv = 2131296407;

  public static final int account_modify_title_bar = 2131296408;

  public static final int account_password = 2131296409;

  public static final int account_qrcode_iv = 2131296410;

  public static final int account_qrcode_step_tv = 2131296411;

  public static final int account_qrcode_title_bar = 2131296412;

  public static final int account_qrcode_tv = 2131296413;

  public static final int account_register_account_et = 2131296414;

  public static final int account_register_account_layout = 2131296415;

  public static final int account_register_account_scrollview = 2131296416;

  public static final int account_register_account_title_tv = 2131296417;

  public static final int account_register_agreement_tv = 2131296418;

  public static final int account_register_checkbox = 2131296419;

  public static final int account_register_entrance_layout = 2131296420;

  public static final int account_register_pwd_et = 2131296421;

  public static final int account_register_pwd_finish_tv = 2131296422;

  public static final int account_register_pwd_layout = 2131296423;

  public static final int account_register_pwd_scrollview = 2131296424;

  public static final int account_register_pwd_step_tv = 2131296425;

  public static final int account_register_register_tv = 2131296426;

  public static final int account_register_sendagain_tv = 2131296427;

  public static final int account_register_switch_address_iv = 2131296428;

  public static final int account_register_switch_address_layout = 2131296429;

  public static final int account_register_switch_hint_down_iv = 2131296430;

  public static final int account_register_switch_selected_address_tv = 2131296431;

  public static final int account_register_title_bar = 2131296432;

  public static final int account_register_veirfycode_alert_tv = 2131296433;

  public static final int account_register_verifycode = 2131296434;

  public static final int account_register_verifystep_tv = 2131296435;

  public static final int account_register_verifytips_tv = 2131296436;

  public static final int account_traditional_login_tv = 2131296437;

  public static final int account_verify_code_et = 2131296438;

  public static final int account_verify_code_et1 = 2131296439;

  public static final int account_verify_code_et2 = 2131296440;

  public static final int account_verify_code_et3 = 2131296441;

  public static final int account_verify_code_et4 = 2131296442;

  public static final int account_verify_code_et5 = 2131296443;

  public static final int account_verify_code_et6 = 2131296444;

  public static final int account_verify_email_veri_code_failed_receive_hint_tv = 2131296445;

  public static final int account_verify_send_again_tv = 2131296446;

  public static final int account_verify_tips_tv = 2131296447;

  public static final int account_verify_title_tv = 2131296448;

  public static final int action = 2131296449;

  public static final int action0 = 2131296450;

  public static final int action_bar = 2131296451;

  public static final int action_bar_activity_content = 2131296452;

  public static final int action_bar_container = 2131296453;

  public static final int action_bar_root = 2131296454;

  public static final int action_bar_spinner = 2131296455;

  public static final int action_bar_subtitle = 2131296456;

  public static final int action_bar_title = 2131296457;

  /**
   * These ids name navigation actions rather than views. They share one numbering with the view
   * ids, so no value is used twice.
   */
  public static final int action_caseListFragment_to_caseDetailFragment = 2131296458;

  public static final int action_caseListFragment_to_searchFragment = 2131296459;

  public static final int action_container = 2131296460;

  public static final int action_context_bar = 2131296461;

  public static final int action_divider = 2131296462;

  public static final int action_image = 2131296463;

  public static final int action_menu_divider = 2131296464;

  public static final int action_menu_presenter = 2131296465;

  public static final int action_mode_bar = 2131296466;

  public static final int action_mode_bar_stub = 2131296467;

  public static final int action_mode_close_button = 2131296468;

  public static final int action_productListFragment_to_productDetailFragment = 2131296469;

  public static final int action_productListFragment_to_searchFragment = 2131296470;

  public static final int action_productSecondaryClassificationFragment_to_productListFragment = 2131296471;

  public static final int action_productSecondaryClassificationFragment_to_searchFragment = 2131296472;

  public static final int action_searchFragment_to_productDetailFragment = 2131296473;

  public static final int action_text = 2131296474;

  public static final int actions = 2131296475;

  public static final int activity_chooser_view_content = 2131296476;

  public static final int activity_main = 2131296477;

  public static final int activity_share_add_contacts = 2131296478;

  public static final int add = 2131296479;

  public static final int add_address_district_layout = 2131296480;

  public static final int add_address_district_tv = 2131296481;

  public static final int add_address_district_vew = 2131296482;

  public static final int add_address_iv = 2131296483;

  public static final int add_address_layout = 2131296484;

  public static final int add_address_name_tv = 2131296485;

  public static final int add_address_phone_number_tv = 2131296486;

  public static final int add_address_tip_layout = 2131296487;

  public static final int add_address_titlebar = 2131296488;

  public static final int add_address_tv = 2131296489;

  public static final int add_by_qrcode_title_bar = 2131296490;

  public static final int add_channel_btn = 2131296491;

  public static final int add_channel_full_tip_tv = 2131296492;

  public static final int add_fail_cancel_btn = 2131296493;

  public static final int add_fail_confirm_btn = 2131296494;

  public static final int add_fail_content_tv = 2131296495;

  public static final int add_fail_iv = 2131296496;

  public static final int add_fail_title_tv = 2131296497;

  public static final int adding_layout = 2131296498;

  public static final int address_detail_layout = 2131296499;

  public static final int address_detail_tv = 2131296500;

  public static final int address_edit_iv = 2131296501;

  public static final int address_edit_layout = 2131296502;

  public static final int address_iv = 2131296503;

  public static final int address_list_view = 2131296504;

  public static final int address_manager_address_tv = 2131296505;

  public static final int address_manager_name_tv = 2131296506;

  public static final int address_manager_number_tv = 2131296507;

  public static final int address_name_tv = 2131296508;

  public static final int address_picker_view = 2131296509;

  public static final int address_select_iv = 2131296510;

  public static final int address_tv = 2131296511;

  public static final int address_tv_layout = 2131296512;

  public static final int address_viewpager = 2131296513;

  public static final int ads_flexible_detail = 2131296514;

  public static final int ads_ivs_layout = 2131296515;

  public static final int ads_secure_detail = 2131296516;

  public static final int alarm_day_friday_item = 2131296517;

  public static final int alarm_day_monday_item = 2131296518;

  public static final int alarm_day_saturday_item = 2131296519;

  public static final int alarm_day_sunday_item = 2131296520;

  public static final int alarm_day_thursday_item = 2131296521;

  public static final int alarm_day_tuesday_item = 2131296522;

  public static final int alarm_day_wednesday_item = 2131296523;

  public static final int alarm_item = 2131296524;

  public static final int alarm_iv = 2131296525;

  public static final int alarm_schedule_bottom_edit_layout = 2131296526;

  public static final int alarm_schedule_clear_all_tv = 2131296527;

  public static final int alarm_schedule_edit_iv = 2131296528;

  public static final int alarm_schedule_edit_layout = 2131296529;

  public static final int alarm_schedule_edit_tv = 2131296530;

  public static final int alarm_schedule_normal_layout = 2131296531;

  public static final int alarm_schedule_normal_tv = 2131296532;

  public static final int alarm_schedule_select_all_tv = 2131296533;

  public static final int alarm_time_content_tv = 2131296534;

  public static final int alarm_time_select_show_tv = 2131296535;

  public static final int alarm_time_switch = 2131296536;

  public static final int alarm_time_tv = 2131296537;

  public static final int album_add_pic_tv = 2131296538;

  public static final int album_detail_delete_iv = 2131296539;

  public static final int album_detail_download_iv = 2131296540;

  public static final int album_detail_fisheye_iv = 2131296541;

  public static final int album_detail_fisheye_tv = 2131296542;

  public static final int album_detail_full_screen_iv = 2131296543;

  public static final int album_detail_play_pause_iv = 2131296544;

  public static final int album_detail_share_iv = 2131296545;

  public static final int album_detail_title_adjust_viewpoint_tv = 2131296546;

  public static final int album_detail_title_back_iv = 2131296547;

  public static final int album_detail_title_tv = 2131296548;

  public static final int album_detail_tv = 2131296549;

  public static final int album_double_sensor_common_layout = 2131296550;

  public static final int album_double_sensor_layout_fish_container = 2131296551;

  public static final int album_double_sensor_layout_normal_container = 2131296552;

  public static final int album_edit_iv = 2131296553;

  public static final int album_fish_pack_up_iv = 2131296554;

  public static final int album_fragment_container = 2131296555;

  public static final int album_grid_list_check_layout = 2131296556;

  public static final int album_grid_list_empty_hint_tv = 2131296557;

  public static final int album_grid_list_footer_tv = 2131296558;

  public static final int album_grid_list_item_checked_iv = 2131296559;

  public static final int album_grid_list_item_cover_failed_iv = 2131296560;

  public static final int album_grid_list_item_cover_iv = 2131296561;

  public static final int album_grid_list_item_cover_loading_iv = 2131296562;

  public static final int album_grid_list_item_double_sensor_layout = 2131296563;

  public static final int album_grid_list_item_human_iv = 2131296564;

  public static final int album_grid_list_item_selected_rect_iv = 2131296565;

  public static final int album_grid_list_item_timestamp_tv = 2131296566;

  public static final int album_grid_list_item_unchecked_iv = 2131296567;

  public static final int album_grid_list_item_video_icon = 2131296568;

  public static final int album_grid_list_item_video_layout = 2131296569;

  public static final int album_grid_list_item_video_time_tv = 2131296570;

  public static final int album_grid_list_recyclerview = 2131296571;

  public static final int album_grid_list_section_title_hint_tv = 2131296572;

  public static final int album_grid_list_section_title_tv = 2131296573;

  public static final int album_grid_list_sticky_top_tv = 2131296574;

  public static final int album_grid_nvg_layout = 2131296575;

  public static final int album_grid_operationbar_delete_iv = 2131296576;

  public static final int album_grid_operationbar_export_iv = 2131296577;

  public static final int album_grid_operationbar_share_iv = 2131296578;

  public static final int album_num_tv = 2131296579;

  public static final int album_operation_bar = 2131296580;

  public static final int album_playback_play_time_start_tv = 2131296581;

  public static final int album_playback_play_time_tv = 2131296582;

  public static final int album_playback_seekbar = 2131296583;

  public static final int album_playback_seekbar_layout = 2131296584;

  public static final int album_share_ding_iv = 2131296585;

  public static final int album_share_ding_layout = 2131296586;

  public static final int album_share_qq_iv = 2131296587;

  public static final int album_share_wechat_friend_iv = 2131296588;

  public static final int album_share_wechat_moment_iv = 2131296589;

  public static final int album_size_tv = 2131296590;

  public static final int album_switch_set_item = 2131296591;

  public static final int album_title_bar = 2131296592;

  public static final int alertTitle = 2131296593;

  public static final int alias = 2131296594;

  public static final int alignBounds = 2131296595;

  public static final int alignMargins = 2131296596;

  public static final int alipay_btn = 2131296597;

  public static final int all = 2131296598;

  public static final int allsize_textview = 2131296599;

  public static final int always = 2131296600;

  public static final int animation_switch_bg_iv = 2131296601;

  public static final int animation_switch_circle_iv = 2131296602;

  public static final int app_about_divider = 2131296603;

  public static final int app_about_right_reserved_tv = 2131296604;

  public static final int app_boot_bg_btm_iv = 2131296605;

  public static final int app_boot_bg_top_iv = 2131296606;

  public static final int app_boot_layout = 2131296607;

  public static final int app_boot_loading_tv = 2131296608;

  public static final int app_boot_logo_iv = 2131296609;

  public static final int app_boot_progress_iv = 2131296610;

  public static final int app_boot_word_iv = 2131296611;

  public static final int app_download_progressbar = 2131296612;

  public static final int app_guide_blue_dot = 2131296613;

  public static final int app_guide_dot_group = 2131296614;

  public static final int app_guide_dot_group_layout = 2131296615;

  public static final int app_guide_pass_tv = 2131296616;

  public static final int app_guide_viewpager = 2131296617;

  public static final int apply_to_other_channel_next_list_dis_iv = 2131296618;

  public static final int apply_to_other_channel_relativeLayout = 2131296619;

  public static final int appsize_textview = 2131296620;

  public static final int async = 2131296621;

  public static final int auto = 2131296622;

  public static final int auto_discover_err_to_softap_tv = 2131296623;

  public static final int auto_open_checkBox = 2131296624;

  public static final int auto_reboot_relativeLayout = 2131296625;

  public static final int auto_upgrade_setting_linearLayout = 2131296626;

  public static final int autocomplete_textview_delete_iv = 2131296627;

  public static final int autocomplete_textview_text_tv = 2131296628;

  public static final int autocomplete_tv = 2131296629;

  public static final int back_iv = 2131296630;

  public static final int badge_view_iv = 2131296631;

  public static final int barrier = 2131296632;

  public static final int bat_content_container = 2131296633;

  public static final int batch_alarm_item = 2131296634;

  public static final int batch_complete = 2131296635;

  public static final int batch_hint = 2131296636;

  public static final int batch_len_mask_item = 2131296637;

  public static final int batch_motion_detect_item = 2131296638;

  public static final int battery_bar_chart_marker_view_time_tv = 2131296639;

  public static final int battery_bar_chart_marker_view_value_tv = 2131296640;

  public static final int beginning = 2131296641;

  public static final int bind_channel_account_info_tv = 2131296642;

  public static final int bind_channel_account_success_info_tv = 2131296643;

  public static final int bind_channel_btn = 2131296644;

  public static final int bind_channel_iv = 2131296645;

  public static final int bind_channel_success_activity = 2131296646;

  public static final int bind_channel_success_tv = 2131296647;

  public static final int bind_channel_to_dev_layout = 2131296648;

  public static final int bind_channel_tv = 2131296649;

  public static final int bind_device_to_account_btn = 2131296650;

  public static final int bind_to_account_btn = 2131296651;

  public static final int black_face_list_load_more = 2131296652;

  public static final int black_list_check_iv = 2131296653;

  public static final int black_list_description_tv = 2131296654;

  public static final int black_list_rv = 2131296655;

  public static final int black_list_rv_layout = 2131296656;

  public static final int black_list_tv = 2131296657;

  public static final int blank_view = 2131296658;

  public static final int blocking = 2131296659;

  /**
   * This lower-case name is a separate id from BOTH. The same holds for bottom and BOTTOM. Names
   * that differ only in case are different constants with different values, so mixing them up
   * finds another view or none.
   */
  public static final int both = 2131296660;

  public static final int bottom = 2131296661;

  public static final int bottom_confirm_btn = 2131296662;

  public static final int bottom_contract_tv = 2131296663;

  public static final int bottom_del_iv = 2131296664;

  public static final int bottom_del_layout = 2131296665;

  public static final int bottom_layout = 2131296666;

  public static final int bottom_operate_layout = 2131296667;

  public static final int bottom_operate_mask = 2131296668;

  public static final int bottom_operation_layout = 2131296669;

  public static final int bottom_tab_delete_iv = 2131296670;

  public static final int bottom_tab_download_iv = 2131296671;

  public static final int bottom_tv = 2131296672;

  /**
   * Holds integer IDs that are looked up by name from elsewhere in the app. Each field is a
   * compile-time constant, so javac copies its value into every class that reads it. Changing a
   * number here only takes effect in those classes once they are recompiled.
   */
  /**
   * The values go up by exactly one from each line to the next, in name order. For example,
   * brightness_seekbar is 2131296674, one above this field. Keep that ordering and spacing when
   * adding a field, so no two names share a number.
   */
  public static final int brightness_seek_bar_layout = 2131296673;

  public static final int brightness_seekbar = 2131296674;

  public static final int business_share_ad_layout = 2131296675;

  public static final int business_share_introduce_1 = 2131296676;

  public static final int business_share_introduce_2 = 2131296677;

  public static final int business_share_introduce_3 = 2131296678;

  public static final int business_share_introduce_4 = 2131296679;

  public static final int business_share_introduce_5 = 2131296680;

  public static final int business_share_introduce_6 = 2131296681;

  /**
   * Mixed-case names such as this one are used as they are. Code that refers to them must match
   * the spelling exactly, including case.
   */
  public static final int buttonPanel = 2131296682;

  public static final int cacheSizeTv = 2131296683;

  public static final int call_answer_btn = 2131296684;

  public static final int call_answer_layout = 2131296685;

  public static final int call_caller_layout = 2131296686;

  public static final int call_caller_name_tv = 2131296687;

  public static final int call_calling_end_btn = 2131296688;

  public static final int call_calling_layout = 2131296689;

  public static final int call_calling_time_tv = 2131296690;

  public static final int call_device_video_pager = 2131296691;

  public static final int call_end_btn = 2131296692;

  public static final int call_linearLayout = 2131296693;

  public static final int call_record_empty_view_iv = 2131296694;

  public static final int call_record_empty_view_tv = 2131296695;

  public static final int call_record_item_content_layout = 2131296696;

  public static final int call_record_item_cover_failed_iv = 2131296697;

  public static final int call_record_item_cover_iv = 2131296698;

  public static final int call_record_item_more_tv = 2131296699;

  public static final int call_record_item_time_tv = 2131296700;

  public static final int call_record_list_rv = 2131296701;

  public static final int call_record_notify_tip_layout = 2131296702;

  public static final int call_record_title = 2131296703;

  public static final int call_record_title_date_iv = 2131296704;

  public static final int call_record_title_date_layout = 2131296705;

  public static final int call_record_title_date_tv = 2131296706;

  public static final int call_tips = 2131296707;

  public static final int call_title = 2131296708;

  public static final int cancel_action = 2131296709;

  public static final int cancel_bg = 2131296710;

  public static final int cancel_button = 2131296711;

  public static final int cancel_imageview = 2131296712;

  public static final int cancel_share_btn = 2131296713;

  public static final int cancel_time_tv = 2131296714;

  public static final int cancel_tv = 2131296715;

  public static final int card1_iv = 2131296716;

  public static final int card2_iv = 2131296717;

  public static final int card_shadow_iv = 2131296718;

  public static final int caseDetailFragment = 2131296719;

  public static final int caseListFragment = 2131296720;

  public static final int case_detail_back_btn = 2131296721;

  public static final int case_detail_cover_iv = 2131296722;

  public static final int case_detail_favor_btn = 2131296723;

  public static final int case_detail_share_btn = 2131296724;

  public static final int case_detail_wv = 2131296725;

  public static final int case_list_description_tv = 2131296726;

  public static final int case_list_filter_no_item_content_tv = 2131296727;

  public static final int case_list_filter_no_item_iv = 2131296728;

  public static final int case_list_filter_title_tv = 2131296729;

  public static final int case_list_name_tv = 2131296730;

  public static final int case_list_next_iv = 2131296731;

  public static final int case_list_no_item_ll = 2131296732;

  public static final int case_list_no_item_undo_tv = 2131296733;

  public static final int case_list_screen_cancel_btn = 2131296734;

  public static final int case_list_screen_confirm_btn = 2131296735;

  public static final int case_list_screen_drawer = 2131296736;

  public static final int case_list_screen_layout = 2131296737;

  public static final int case_list_screen_need_rlv = 2131296738;

  public static final int case_list_screen_need_title_tv = 2131296739;

  public static final int case_list_screen_scene_rlv = 2131296740;

  public static final int case_list_screen_scene_title_tv = 2131296741;

  public static final int case_list_screen_title_tv = 2131296742;

  public static final int case_list_tab_layout = 2131296743;

  public static final int case_list_thumb_iv = 2131296744;

  public static final int case_list_vp = 2131296745;

  public static final int case_list_vp_item_refreshll = 2131296746;

  public static final int case_list_vp_item_rv = 2131296747;

  public static final int case_primary_all_1_btn = 2131296748;

  public static final int case_primary_all_2_btn = 2131296749;

  public static final int case_primary_first_fl = 2131296750;

  public static final int case_primary_first_refresh_layout = 2131296751;

  public static final int case_primary_great_case_rv = 2131296752;

  public static final int case_primary_new_case_rv = 2131296753;

  public static final int case_primary_recent_read_rv = 2131296754;

  public static final int case_primary_scrollView = 2131296755;

  public static final int case_primary_searchView = 2131296756;

  public static final int case_primaryclass_case_iv = 2131296757;

  public static final int case_primaryclass_case_layout = 2131296758;

  public static final int case_primaryclass_case_name_fl = 2131296759;

  public static final int case_primaryclass_case_name_tv = 2131296760;

  public static final int case_primaryclass_defaultll = 2131296761;

  public static final int caselist_back_iv = 2131296762;

  public static final int caselist_filter_iv = 2131296763;

  public static final int ceiling_style_iv = 2131296764;

  public static final int ceiling_style_layout = 2131296765;

  public static final int ceiling_style_selected_iv = 2131296766;

  /**
   * These layout-style names (center, center_horizontal, center_vertical) are still plain ints
   * in the same sequence. They have no special meaning in this class.
   */
  public static final int center = 2131296767;

  public static final int center_horizontal = 2131296768;

  public static final int center_layout = 2131296769;

  public static final int center_vertical = 2131296770;

  public static final int chains = 2131296771;

  public static final int channel_divider_line = 2131296772;

  public static final int channel_msg_notification_recyclerView = 2131296773;

  public static final int channel_msg_notification_relativeLayout = 2131296774;

  public static final int channel_msg_notification_time_next_list_dis_iv = 2131296775;

  public static final int channel_msg_notification_time_relativeLayout = 2131296776;

  public static final int channel_msg_notification_time_tv = 2131296777;

  public static final int channel_name_prefix_tv = 2131296778;

  public static final int chart_choose_date_container = 2131296779;

  public static final int chart_choose_month_titlebar = 2131296780;

  public static final int chart_cur_date_tv = 2131296781;

  public static final int chart_guide_bar = 2131296782;

  public static final int chart_heat_map_layout = 2131296783;

  public static final int chart_heatmap_back_land = 2131296784;

  public static final int chart_heatmap_background_image = 2131296785;

  public static final int chart_heatmap_choose_container = 2131296786;

  public static final int chart_heatmap_choose_content = 2131296787;

  public static final int chart_heatmap_choose_date_title_bar = 2131296788;

  public static final int chart_heatmap_choose_end_date_layout = 2131296789;

  public static final int chart_heatmap_choose_end_time_layout = 2131296790;

  public static final int chart_heatmap_choose_indicate_text = 2131296791;

  public static final int chart_heatmap_choose_layout = 2131296792;

  public static final int chart_heatmap_choose_start_date_layout = 2131296793;

  public static final int chart_heatmap_choose_start_time_layout = 2131296794;

  public static final int chart_heatmap_custom_time = 2131296795;

  public static final int chart_heatmap_custom_time_config_layout = 2131296796;

  public static final int chart_heatmap_device_name = 2131296797;

  public static final int chart_heatmap_end_date_text = 2131296798;

  public static final int chart_heatmap_end_date_time_text = 2131296799;

  public static final int chart_heatmap_end_date_value = 2131296800;

  public static final int chart_heatmap_end_time = 2131296801;

  public static final int chart_heatmap_end_time_layout = 2131296802;

  public static final int chart_heatmap_end_time_value = 2131296803;

  public static final int chart_heatmap_goto_album = 2131296804;

  public static final int chart_heatmap_image = 2131296805;

  public static final int chart_heatmap_layout = 2131296806;

  public static final int chart_heatmap_recent_one_day = 2131296807;

  public static final int chart_heatmap_recent_one_hour = 2131296808;

  public static final int chart_heatmap_recent_seven_day = 2131296809;

  public static final int chart_heatmap_refresh_time_info = 2131296810;

  public static final int chart_heatmap_save_album_btn = 2131296811;

  public static final int chart_heatmap_save_success_bar = 2131296812;

  public static final int chart_heatmap_save_success_iv = 2131296813;

  public static final int chart_heatmap_save_success_tv = 2131296814;

  public static final int chart_heatmap_start_date_text = 2131296815;

  public static final int chart_heatmap_start_date_time_text = 2131296816;

  public static final int chart_heatmap_start_date_value = 2131296817;

  public static final int chart_heatmap_start_time_layout = 2131296818;

  public static final int chart_heatmap_start_time_text = 2131296819;

  public static final int chart_heatmap_start_time_value = 2131296820;

  public static final int chart_heatmap_status_image = 2131296821;

  public static final int chart_heatmap_status_layout = 2131296822;

  public static final int chart_heatmap_status_text = 2131296823;

  public static final int chart_heatmap_swiperefreshlayout = 2131296824;

  public static final int chart_heatmap_title_bar = 2131296825;

  public static final int chart_heatmap_title_land = 2131296826;

  public static final int chart_histogram_view = 2131296827;

  public static final int chart_last_date_iv = 2131296828;

  public static final int chart_next_date_iv = 2131296829;

  public static final int chart_passenger_average_tv = 2131296830;

  public static final int chart_passenger_day_tv = 2131296831;

  public static final int chart_passenger_device_name_tv = 2131296832;

  public static final int chart_passenger_enter_layout = 2131296833;

  public static final int chart_passenger_exist_layout = 2131296834;

  public static final int chart_passenger_flow_view = 2131296835;

  public static final int chart_passenger_flow_view_pager = 2131296836;

  public static final int chart_passenger_last_time_iv = 2131296837;

  public static final int chart_passenger_last_time_tv = 2131296838;

  public static final int chart_passenger_month_tv = 2131296839;

  public static final int chart_passenger_refresh_layout = 2131296840;

  public static final int chart_passenger_refresh_time_tv = 2131296841;

  public static final int chart_passenger_statistics_layout = 2131296842;

  public static final int chart_passenger_title_tv = 2131296843;

  public static final int chart_passenger_total_tv = 2131296844;

  public static final int chart_passenger_week_tv = 2131296845;

  public static final int check_app_permission = 2131296846;

  public static final int check_layout = 2131296847;

  public static final int check_tv = 2131296848;

  public static final int checkbox = 2131296849;

  public static final int checked = 2131296850;

  public static final int chip = 2131296851;

  public static final int chip_group = 2131296852;

  public static final int choose_city_content_layout = 2131296853;

  public static final int choose_city_index_bar = 2131296854;

  public static final int choose_city_loading_layout = 2131296855;

  public static final int choose_city_rv = 2131296856;

  public static final int choose_city_search_cancel_tv = 2131296857;

  public static final int choose_city_search_et = 2131296858;

  public static final int choose_city_search_layout = 2131296859;

  public static final int choose_city_search_rv = 2131296860;

  public static final int choose_city_search_view = 2131296861;

  public static final int choose_way_to_connect_network_guide_title = 2131296862;

  public static final int choose_wired_connect_layout = 2131296863;

  public static final int choose_wireless_connect_layout = 2131296864;

  public static final int chronometer = 2131296865;

  public static final int circle = 2131296866;

  public static final int city_line = 2131296867;

  public static final int city_tv = 2131296868;

  /**
   * This field and the others declared without a value are blank finals. Each must be assigned
   * exactly once in the static initializer below, or the class does not compile. Because they
   * are not compile-time constants, other classes read them at run time instead of copying the
   * number in. As a result they cannot appear as case labels in a switch. Code that branches on
   * one of these IDs has to use if/else comparisons.
   */
  public static final int clearCacheLayout;

  /**
   * The numbering picks up again here after the field above. The sequence from 2131296870
   * continues unchanged.
   */
  public static final int clear_text = 2131296870;

  public static final int clip_horizontal = 2131296871;

  public static final int clip_vertical = 2131296872;

  public static final int close_alert_iv = 2131296873;

  public static final int close_btn = 2131296874;

  public static final int close_page_iv = 2131296875;

  public static final int cloud_ai_ad_detail_layout = 2131296876;

  public static final int cloud_ai_service_webview = 2131296877;

  public static final int cloud_event_count_of_day_tv = 2131296878;

  public static final int cloud_meal_activity_titlebar = 2131296879;

  public static final int cloud_meal_time_left = 2131296880;

  public static final int cloud_meal_time_number = 2131296881;

  public static final int cloud_meal_time_unit = 2131296882;

  public static final int cloud_meal_unuse_left = 2131296883;

  public static final int cloud_meal_unuse_left_iv = 2131296884;

  public static final int cloud_meal_unuse_next_iv = 2131296885;

  public static final int cloud_meal_unuse_number = 2131296886;

  public static final int cloud_meal_unuse_unit = 2131296887;

  public static final int cloud_operate_arrow_iv = 2131296888;

  public static final int cloud_operate_layout = 2131296889;

  public static final int cloud_operate_tip_tv = 2131296890;

  public static final int cloud_operate_tv = 2131296891;

  public static final int cloud_order_protocol_tv = 2131296892;

  public static final int cloud_record_item_device_name_tv = 2131296893;

  public static final int cloud_record_item_device_share_tv = 2131296894;

  public static final int cloud_record_item_next_iv = 2131296895;

  public static final int cloud_record_item_preview_iv = 2131296896;

  public static final int cloud_record_item_record_count_tv = 2131296897;

  public static final int cloud_records_tab_layout = 2131296898;

  public static final int cloud_records_tab_tv = 2131296899;

  public static final int cloud_service_activity_titlebar = 2131296900;

  public static final int cloud_service_backgroud_iv = 2131296901;

  public static final int cloud_service_card_layout = 2131296902;

  public static final int cloud_service_channel1_btn = 2131296903;

  public static final int cloud_service_channel2_btn = 2131296904;

  public static final int cloud_service_detail_layout = 2131296905;

  public static final int cloud_service_dev_iv = 2131296906;

  public static final int cloud_service_dev_layout = 2131296907;

  public static final int cloud_service_dev_tv = 2131296908;

  public static final int cloud_service_free_iv = 2131296909;

  public static final int cloud_service_layout = 2131296910;

  public static final int cloud_service_line = 2131296911;

  public static final int cloud_service_meal_layout = 2131296912;

  public static final int cloud_service_meal_name = 2131296913;

  public static final int cloud_service_meal_state = 2131296914;

  public static final int cloud_service_meal_vp = 2131296915;

  public static final int cloud_service_privilege_tv = 2131296916;

  public static final int cloud_service_scrollView = 2131296917;

  public static final int cloud_service_setting_iv = 2131296918;

  public static final int cloud_service_setting_upgrade_item = 2131296919;

  public static final int cloud_service_setting_upgrade_period_layout = 2131296920;

  public static final int cloud_service_storage_scheme_layout = 2131296921;

  public static final int cloud_service_storage_scheme_tv = 2131296922;

  public static final int cloud_service_tab_layout = 2131296923;

  public static final int cloud_service_try_tip_iv = 2131296924;

  public static final int cloud_service_upgrade_introduction_title_bar = 2131296925;

  public static final int cloud_service_upgrade_introduction_webview = 2131296926;

  public static final int cloud_storage_ad_detail_layout = 2131296927;

  public static final int cloud_storage_ad_layout = 2131296928;

  public static final int cloud_storage_face_album_tab_tv = 2131296929;

  public static final int cloud_storage_list_index_bar = 2131296930;

  public static final int cloud_storage_list_loading_fail_layout = 2131296931;

  public static final int cloud_storage_list_loading_layout = 2131296932;

  public static final int cloud_storage_list_loading_progress_bar = 2131296933;

  public static final int cloud_storage_list_loading_refresh_iv = 2131296934;

  public static final int cloud_storage_list_loading_refresh_tv = 2131296935;

  public static final int cloud_storage_nvr_ad_tip_tv = 2131296936;

  public static final int cloud_storage_record_list_fragment = 2131296937;

  public static final int cloud_storage_service_remind_bar = 2131296938;

  public static final int cloud_storage_tab_switch_layout = 2131296939;

  public static final int cloud_storage_tab_switch_layout_bottom_divider = 2131296940;

  public static final int collapseActionView = 2131296941;

  public static final int common_edit_text_bottom_tv = 2131296942;

  public static final int common_edit_text_combine = 2131296943;

  public static final int common_edit_text_commonedit = 2131296944;

  public static final int common_edit_text_layout = 2131296945;

  public static final int common_edit_text_left_hint_iv = 2131296946;

  public static final int common_edit_text_left_hint_tv = 2131296947;

  public static final int common_edit_text_pwd_middle = 2131296948;

  public static final int common_edit_text_pwd_progress = 2131296949;

  public static final int common_edit_text_pwd_strong = 2131296950;

  public static final int common_edit_text_pwd_weak = 2131296951;

  public static final int common_edit_text_right_hint_iv = 2131296952;

  public static final int common_edit_text_underline = 2131296953;

  public static final int common_long_button_layout = 2131296954;

  public static final int common_long_button_tv = 2131296955;

  public static final int common_search_view = 2131296956;

  public static final int concealable_tab_bar_layout = 2131296957;

  public static final int confirm_button = 2131296958;

  public static final int confirm_tv = 2131296959;

  public static final int connect_change_fragment = 2131296960;

  public static final int connect_wifi_error_layout = 2131296961;

  public static final int connect_wifi_error_led_layout = 2131296962;

  public static final int connect_wifi_fail_for_led_tv = 2131296963;

  public static final int connect_wifi_fail_fragment = 2131296964;

  public static final int connect_wifi_fail_tv = 2131296965;

  public static final int connect_wifi_ok_tv = 2131296966;

  public static final int connecting_client_ip_address_tv = 2131296967;

  public static final int connecting_client_location_tv = 2131296968;

  public static final int connecting_client_model_tv = 2131296969;

  public static final int connecting_client_net_state_tv = 2131296970;

  public static final int connecting_client_number_tv = 2131296971;

  public static final int constract_tv = 2131296972;

  /**
   * Short generic names like container and content share the same flat namespace as the
   * feature-specific ones. Any new name must not collide with them.
   */
  public static final int container = 2131296973;

  public static final int content = 2131296974;

  public static final int contentPanel = 2131296975;

  public static final int content_layout = 2131296976;

  public static final int content_text_tv = 2131296977;

  public static final int content_textview = 2131296978;

  public static final int content_webview = 2131296979;

  public static final int coordinator = 2131296980;

  public static final int cover_failed_iv = 2131296981;

  public static final int cover_loading_iv = 2131296982;

  public static final int cpeLayout;

  /**
   * The numbering picks up again here after the field above. The sequence from 2131296984
   * continues unchanged.
   */
  public static final int cpe_ccq_progress = 2131296984;

  public static final int cpe_connect_tv = 2131296985;

  public static final int cpe_connecting_layout = 2131296986;

  public static final int cpe_distance_ip_next_iv = 2131296987;

  public static final int cpe_distance_ip_next_layout = 2131296988;

  public static final int cpe_fast_setting_result_bottom_tv = 2131296989;

  public static final int cpe_fast_setting_result_status_iv = 2131296990;

  public static final int cpe_fast_setting_result_status_tv = 2131296991;

  public static final int cpe_fast_setting_result_tips_tv = 2131296992;

  public static final int cpe_fast_setting_result_title = 2131296993;

  public static final int cpe_fast_setting_scan_item_detail_tv = 2131296994;

  public static final int cpe_fast_setting_scan_item_encrypted_iv = 2131296995;

  public static final int cpe_fast_setting_scan_item_mac_layout = 2131296996;

  public static final int cpe_fast_setting_scan_item_mac_tv = 2131296997;

  public static final int cpe_fast_setting_scan_item_model_tv = 2131296998;

  public static final int cpe_fast_setting_scan_item_signal_iv = 2131296999;

  /**
   * The values cross from 2131296999 to 2131297000 here and keep rising by one. Nothing in this
   * class depends on the decimal width of a value.
   */
  public static final int cpe_fast_setting_scan_item_ssid_tv = 2131297000;

  public static final int cpe_fast_setting_scan_refresh_btn = 2131297001;

  public static final int cpe_fast_setting_scan_title = 2131297002;

  public static final int cpe_fast_setting_scan_wifi_list_view = 2131297003;

  public static final int cpe_fast_setting_tip_tv = 2131297004;

  public static final int cpe_fast_setting_title = 2131297005;

  public static final int cpe_fast_setting_to_wifi_settings_tv = 2131297006;

  public static final int cpe_in_time_tv = 2131297007;

  public static final int cpe_install_auto_measure_layout = 2131297008;

  public static final int cpe_install_manual_set_layout = 2131297009;

  public static final int cpe_ip_tv = 2131297010;

  public static final int cpe_loading_connect_wifi_progress_bar = 2131297011;

  public static final int cpe_mac_tv = 2131297012;

  public static final int cpe_main_status_title = 2131297013;

  public static final int cpe_main_status_to_fast_set_btn = 2131297014;

  public static final int cpe_main_status_video_view = 2131297015;

  public static final int cpe_modify_auto_measure_iv = 2131297016;

  public static final int cpe_modify_device_name_title = 2131297017;

  public static final int cpe_modify_ip_mask_tv = 2131297018;

  public static final int cpe_modify_ip_title = 2131297019;

  public static final int cpe_modify_ip_tv = 2131297020;

  public static final int cpe_modify_manual_set_distance_layout = 2131297021;

  public static final int cpe_modify_manual_set_edt = 2131297022;

  public static final int cpe_modify_manual_set_iv = 2131297023;

  public static final int cpe_modify_name_tv = 2131297024;

  public static final int cpe_modify_pwd_confirm_btn = 2131297025;

  public static final int cpe_modify_pwd_title = 2131297026;

  public static final int cpe_name_layout = 2131297027;

  public static final int cpe_name_next_iv = 2131297028;

  public static final int cpe_name_tv = 2131297029;

  public static final int cpe_new_pwd_edt = 2131297030;

  public static final int cpe_no_wifi_help_tip1 = 2131297031;

  public static final int cpe_no_wifi_help_tip2 = 2131297032;

  public static final int cpe_no_wifi_tip_bottom_tv = 2131297033;

  public static final int cpe_no_wifi_tip_iv = 2131297034;

  public static final int cpe_no_wifi_tip_layout = 2131297035;

  public static final int cpe_no_wifi_tip_title = 2131297036;

  public static final int cpe_no_wifi_title_content = 2131297037;

  public static final int cpe_no_wifi_titlebar = 2131297038;

  public static final int cpe_noise_progress = 2131297039;

  public static final int cpe_original_pwd_edt = 2131297040;

  public static final int cpe_pwd_setting_confirm_btn = 2131297041;

  public static final int cpe_pwd_setting_connect_wifi_tv = 2131297042;

  public static final int cpe_pwd_setting_login_title = 2131297043;

  public static final int cpe_pwd_setting_pwd_edt = 2131297044;

  public static final int cpe_receive_speed_tv = 2131297045;

  public static final int cpe_reconnect_tv = 2131297046;

  public static final int cpe_router_mac_tv = 2131297047;

  public static final int cpe_router_ssid_tv = 2131297048;

  public static final int cpe_safe_distance_title = 2131297049;

  public static final int cpe_safety_distance_next_iv = 2131297050;

  public static final int cpe_safety_distance_next_layout = 2131297051;

  public static final int cpe_safety_distance_tv = 2131297052;

  public static final int cpe_send_speed_tv = 2131297053;

  public static final int cpe_signal_progress = 2131297054;

  public static final int cpe_start_scan_tv = 2131297055;

  public static final int cpe_wifi_item_layout = 2131297056;

  public static final int cruise_preset_clear = 2131297057;

  public static final int cruise_preset_select_num_tv = 2131297058;

  public static final int cruise_preset_select_rv = 2131297059;

  public static final int cruise_preset_select_title = 2131297060;

  public static final int cruise_setting_title = 2131297061;

  public static final int current_date_tv = 2131297062;

  /**
   * Last entry in name order and the highest value in the class. A name sorting after it would
   * take 2131297064 to keep the one-step sequence.
   */
  public static final int current_rect_iv = 2131297063;

  /**
   * Holds one int constant per view name, and nothing else: the class is final and has only static
   * fields. Each initialised field is a compile-time constant, so Java copies its value into every
   * class that reads it. Changing a value here therefore means recompiling every user of that field,
   * or those users will keep the old number. Because the values are constants, they can also be used
   * directly as switch case labels.
   */
  /**
   * The values rise by exactly one per field in name order. For example, 2131297064 here is
   * followed by 2131297065 on the next line. Keep every value distinct, because code that
   * compares ids cannot tell apart two names that share one number.
   */
  public static final int current_version_linearLayout = 2131297064;

  public static final int current_version_tv = 2131297065;

  public static final int custom = 2131297066;

  public static final int customPanel = 2131297067;

  public static final int custom_cruise_time_setting_linearLayout = 2131297068;

  public static final int custom_msg_notification_time_relativeLayout = 2131297069;

  public static final int custom_notification_time_setting_linearLayout = 2131297070;

  public static final int custom_time_selected_iv = 2131297071;

  public static final int cut = 2131297072;

  public static final int dataBinding = 2131297073;

  public static final int dataFlowDividerView = 2131297074;

  public static final int dataFlowLimitHintLinearLayout = 2131297075;

  public static final int dataFlowLimitLayout;

  public static final int dataFlowLimitNextIv = 2131297077;

  public static final int dataFlowLimitSwitch;

  public static final int dataLimitSettingLayout = 2131297079;

  public static final int dataRemindLayout;

  public static final int dataTab;

  public static final int dataTabDivider = 2131297082;

  public static final int dataTabTv;

  public static final int dataTabUnderline;

  public static final int data_statistics_linearLayout = 2131297085;

  public static final int date_choose_list_view;

  public static final int date_picker_actions = 2131297087;

  public static final int day_of_week_selected_iv = 2131297088;

  public static final int day_of_week_tv = 2131297089;

  public static final int decor_content_parent = 2131297090;

  public static final int default_activity_button = 2131297091;

  public static final int default_msg_notification_time_relativeLayout = 2131297092;

  public static final int default_time_selected_iv = 2131297093;

  public static final int del_tv = 2131297094;

  public static final int delete_address_tv = 2131297095;

  public static final int delete_channel_from_nvr_btn = 2131297096;

  public static final int delete_device_btn = 2131297097;

  public static final int delete_iv = 2131297098;

  public static final int delete_layout = 2131297099;

  public static final int design_bottom_sheet = 2131297100;

  public static final int design_menu_item_action_area = 2131297101;

  public static final int design_menu_item_action_area_stub = 2131297102;

  public static final int design_menu_item_text = 2131297103;

  public static final int design_navigation_view = 2131297104;

  public static final int desktop_style_layout = 2131297105;

  public static final int desktop_style_selected_iv = 2131297106;

  public static final int desktops_style_iv = 2131297107;

  public static final int detection_list_more_layout = 2131297108;

  public static final int detection_list_more_tv = 2131297109;

  public static final int detection_list_rv = 2131297110;

  public static final int dev_reonboard_tip_4 = 2131297111;

  public static final int dev_reonboard_tip_content_4 = 2131297112;

  public static final int deviceUnbindLayout;

  /**
   * The consecutive numbering continues across groups of related names.
   * device_add_already_fragment is 2131297114, one past the value that would belong to the field
   * before it. So an added or removed name would change how the later values line up.
   */
  public static final int device_add_already_fragment = 2131297114;

  public static final int device_add_already_layout = 2131297115;

  public static final int device_add_already_layout_iv = 2131297116;

  public static final int device_add_already_layout_tv = 2131297117;

  public static final int device_add_already_others_tv = 2131297118;

  public static final int device_add_auto_discover_error_tip1 = 2131297119;

  public static final int device_add_auto_discover_error_tip2 = 2131297120;

  public static final int device_add_auto_discover_error_tip3 = 2131297121;

  public static final int device_add_auto_discover_error_tip4 = 2131297122;

  public static final int device_add_auto_discover_error_tips_guide_title_tv = 2131297123;

  public static final int device_add_auto_discover_error_tv = 2131297124;

  public static final int device_add_auto_discover_guide_content = 2131297125;

  public static final int device_add_by_detail_confirm_btn = 2131297126;

  public static final int device_add_by_qr_code_bottom_layout = 2131297127;

  public static final int device_add_by_qr_code_device_id_tv = 2131297128;

  public static final int device_add_by_qr_code_pick_from_album_tv = 2131297129;

  public static final int device_add_by_smartconfig_step2_wire_iv = 2131297130;

  public static final int device_add_by_type_fragment = 2131297131;

  public static final int device_add_by_type_ipc_wired_layout = 2131297132;

  public static final int device_add_by_type_ipc_wireless_layout = 2131297133;

  public static final int device_add_by_type_nvr_layout = 2131297134;

  public static final int device_add_by_type_solar_controller_layout = 2131297135;

  public static final int device_add_camera_display_division_line_view = 2131297136;

  public static final int device_add_camera_display_layout = 2131297137;

  public static final int device_add_cloud_service_layout = 2131297138;

  public static final int device_add_cloud_service_success_layout = 2131297139;

  public static final int device_add_connect_support_tv = 2131297140;

  public static final int device_add_detail_input_admin_edt = 2131297141;

  public static final int device_add_detail_input_guide_title = 2131297142;

  public static final int device_add_detail_input_ip_edt = 2131297143;

  public static final int device_add_detail_input_line_view = 2131297144;

  public static final int device_add_detail_input_port_edt = 2131297145;

  public static final int device_add_detail_input_pwd_edt = 2131297146;

  public static final int device_add_detail_scrollview = 2131297147;

  public static final int device_add_discover_no_dev_layout = 2131297148;

  public static final int device_add_doorbell_division_line_view = 2131297149;

  public static final int device_add_doorbell_layout = 2131297150;

  public static final int device_add_empty_view = 2131297151;

  public static final int device_add_enter_password_guide_content_tv = 2131297152;

  public static final int device_add_entrance_framelayout = 2131297153;

  public static final int device_add_entrance_titlebar = 2131297154;

  public static final int device_add_finish_btn = 2131297155;

  public static final int device_add_fish_check_cell_iv = 2131297156;

  public static final int device_add_fish_check_desktop_iv = 2131297157;

  public static final int device_add_fish_check_wall_iv = 2131297158;

  public static final int device_add_fish_install_cell_iv = 2131297159;

  public static final int device_add_fish_install_cell_layout = 2131297160;

  public static final int device_add_fish_install_cell_view = 2131297161;

  public static final int device_add_fish_install_desktop_iv = 2131297162;

  public static final int device_add_fish_install_desktop_layout = 2131297163;

  public static final int device_add_fish_install_desktop_view = 2131297164;

  public static final int device_add_fish_install_guide_title_tv = 2131297165;

  public static final int device_add_fish_install_wall_iv = 2131297166;

  public static final int device_add_fish_install_wall_layout = 2131297167;

  public static final int device_add_fish_install_wall_view = 2131297168;

  public static final int device_add_fish_to_device_list_btn = 2131297169;

  public static final int device_add_id_input_1st_edt = 2131297170;

  public static final int device_add_id_input_2nd_edt = 2131297171;

  public static final int device_add_id_input_3rd_edt = 2131297172;

  public static final int device_add_id_input_4th_edt = 2131297173;

  public static final int device_add_id_input_edt = 2131297174;

  public static final int device_add_id_input_fragment = 2131297175;

  public static final int device_add_id_input_guide_content_tv = 2131297176;

  public static final int device_add_id_input_guide_empty_view = 2131297177;

  public static final int device_add_id_input_guide_title_tv = 2131297178;

  public static final int device_add_input_id_iv = 2131297179;

  public static final int device_add_input_id_layout = 2131297180;

  public static final int device_add_ipc_wired_division_line_view = 2131297181;

  public static final int device_add_ipc_wireless_division_line_view = 2131297182;

  public static final int device_add_layout = 2131297183;

  public static final int device_add_list_btn = 2131297184;

  public static final int device_add_list_ip_tv = 2131297185;

  public static final int device_add_list_left_iv = 2131297186;

  public static final int device_add_list_type_tv = 2131297187;

  public static final int device_add_local_auto_discover_guide_title = 2131297188;

  public static final int device_add_local_devs_tv = 2131297189;

  public static final int device_add_model_tv = 2131297190;

  public static final int device_add_no_qrcode_btn = 2131297191;

  public static final int device_add_number_circle_1 = 2131297192;

  public static final int device_add_number_circle_2 = 2131297193;

  public static final int device_add_number_circle_3 = 2131297194;

  public static final int device_add_nvr_division_line_view = 2131297195;

  public static final int device_add_nvr_local_tip_fragment = 2131297196;

  public static final int device_add_offline_help_titlebar = 2131297197;

  public static final int device_add_offline_help_tv = 2131297198;

  public static final int device_add_onboarding_framelayout = 2131297199;

  public static final int device_add_onboarding_wifi_item_encrypted_iv = 2131297200;

  public static final int device_add_onboarding_wifi_item_iv = 2131297201;

  public static final int device_add_onboarding_wifi_item_tv = 2131297202;

  public static final int device_add_onboarding_wifi_select_layout = 2131297203;

  public static final int device_add_onbording_titlebar = 2131297204;

  public static final int device_add_password_enter_edt = 2131297205;

  public static final int device_add_pwd_confirm_btn = 2131297206;

  public static final int device_add_pwd_et = 2131297207;

  public static final int device_add_pwd_focus_et = 2131297208;

  public static final int device_add_pwd_help_tv = 2131297209;

  public static final int device_add_pwd_inner_layout = 2131297210;

  public static final int device_add_pwd_layout = 2131297211;

  public static final int device_add_pwd_limit_tv = 2131297212;

  public static final int device_add_pwd_pass_tv = 2131297213;

  public static final int device_add_pwd_scrollview = 2131297214;

  public static final int device_add_pwd_title_bar = 2131297215;

  public static final int device_add_pwd_title_tv = 2131297216;

  public static final int device_add_qrcode_config_tip1_view = 2131297217;

  public static final int device_add_qrcode_config_tip2_view = 2131297218;

  public static final int device_add_qrcode_config_tip3_view = 2131297219;

  public static final int device_add_qrcode_config_tip4_view = 2131297220;

  public static final int device_add_qrcode_frameLayout = 2131297221;

  public static final int device_add_qrcode_frame_rect_placeholder = 2131297222;

  public static final int device_add_qrcode_title_iv = 2131297223;

  public static final int device_add_qrcode_title_layout = 2131297224;

  public static final int device_add_qrcode_title_tv = 2131297225;

  public static final int device_add_remote_devs_tv = 2131297226;

  public static final int device_add_reset_common = 2131297227;

  public static final int device_add_reset_guide_content = 2131297228;

  public static final int device_add_scan_fail_mask_layout = 2131297229;

  public static final int device_add_scan_hint_tv = 2131297230;

  public static final int device_add_smartconfig_framelayout = 2131297231;

  public static final int device_add_smartconfig_one_device_type_tv = 2131297232;

  public static final int device_add_smartconfig_one_error_tv = 2131297233;

  public static final int device_add_smartconfig_one_guide_content = 2131297234;

  public static final int device_add_smartconfig_one_guide_title = 2131297235;

  public static final int device_add_smartconfig_one_iv = 2131297236;

  public static final int device_add_smartconfig_one_ok_btn = 2131297237;

  public static final int device_add_smartconfig_step_one_device_type_iv = 2131297238;

  public static final int device_add_smartconfig_titlebar = 2131297239;

  public static final int device_add_smartconfig_two_network_et = 2131297240;

  public static final int device_add_smartconfig_two_network_text = 2131297241;

  public static final int device_add_softap_error_tip_layout = 2131297242;

  public static final int device_add_softap_guide_title = 2131297243;

  public static final int device_add_softap_normal_layout = 2131297244;

  public static final int device_add_softap_tip1_layout = 2131297245;

  public static final int device_add_softap_tip1_tv = 2131297246;

  public static final int device_add_softap_tip2_layout = 2131297247;

  public static final int device_add_softap_tip2_tv = 2131297248;

  public static final int device_add_softap_tip3_layout = 2131297249;

  public static final int device_add_softap_tip3_tv = 2131297250;

  public static final int device_add_solar_controller_division_line_view = 2131297251;

  public static final int device_add_status_bar = 2131297252;

  public static final int device_add_success_layout = 2131297253;

  public static final int device_add_success_tip_iv = 2131297254;

  public static final int device_add_tip_know_btn = 2131297255;

  public static final int device_add_tips_wire_layout = 2131297256;

  public static final int device_add_tips_wireless_layout = 2131297257;

  public static final int device_add_to_choose_wifi_iv = 2131297258;

  public static final int device_add_type_tv = 2131297259;

  public static final int device_add_voice_config_confirm_btn = 2131297260;

  public static final int device_add_voice_config_giv = 2131297261;

  public static final int device_add_voice_config_titlebar = 2131297262;

  public static final int device_add_voice_error_tv = 2131297263;

  public static final int device_add_wifi_check_begin_btn = 2131297264;

  public static final int device_add_wifi_check_failure_recheck_btn = 2131297265;

  public static final int device_add_wifi_check_success_complete_btn = 2131297266;

  public static final int device_add_wifi_check_success_strength_hint_tv = 2131297267;

  public static final int device_add_wifi_check_success_strength_iv = 2131297268;

  public static final int device_add_wifi_check_success_strength_tv = 2131297269;

  public static final int device_add_wifi_check_success_suggest_hint_tv = 2131297270;

  public static final int device_add_wifi_check_success_suggest_iv = 2131297271;

  public static final int device_add_wifi_check_success_suggest_tv = 2131297272;

  public static final int device_add_wifi_config_finish_btn = 2131297273;

  public static final int device_add_wifi_config_tip_ok_btn = 2131297274;

  public static final int device_add_wifi_connection_change_ok_btn = 2131297275;

  public static final int device_add_wifi_generate_qrcode_iv = 2131297276;

  public static final int device_add_wifi_qrcode_config_framelayout = 2131297277;

  public static final int device_add_wifi_qrcode_config_tip_tv = 2131297278;

  public static final int device_add_wifi_qrcode_config_titlebar = 2131297279;

  public static final int device_add_wifi_retry_layout = 2131297280;

  public static final int device_add_wifi_security_none_iv = 2131297281;

  public static final int device_add_wifi_security_wpa_iv = 2131297282;

  public static final int device_add_wifi_success_add_error = 2131297283;

  public static final int device_add_wire_tip_iv = 2131297284;

  public static final int device_add_wired_error_tips_tv = 2131297285;

  public static final int device_add_wired_failure_local_layout = 2131297286;

  public static final int device_add_wired_failure_remote_layout = 2131297287;

  public static final int device_add_wired_net_failure_help_tv = 2131297288;

  public static final int device_add_wired_one_guide_content = 2131297289;

  public static final int device_add_wired_one_guide_title = 2131297290;

  public static final int device_add_wired_step_one_dev_tv = 2131297291;

  public static final int device_add_wired_step_one_ok_btn = 2131297292;

  public static final int device_add_wired_step_two_ok_btn = 2131297293;

  public static final int device_add_wired_two_error_layout = 2131297294;

  public static final int device_add_wired_two_guide_content = 2131297295;

  public static final int device_add_wired_two_guide_title = 2131297296;

  public static final int device_add_wired_two_iv = 2131297297;

  public static final int device_add_wired_two_normal_layout = 2131297298;

  public static final int device_add_wireless_tip_iv = 2131297299;

  public static final int device_adding_add_device_layout = 2131297300;

  public static final int device_adding_connect_wifi_iv = 2131297301;

  public static final int device_adding_connect_wifi_layout = 2131297302;

  public static final int device_adding_connect_wifi_tv = 2131297303;

  public static final int device_adding_guide_title_tv = 2131297304;

  public static final int device_adding_loading_progress_bar = 2131297305;

  public static final int device_adding_progressbar = 2131297306;

  public static final int device_adding_three_wireless_iv = 2131297307;

  public static final int device_already_added_btn = 2131297308;

  public static final int device_already_added_iv = 2131297309;

  public static final int device_already_added_tv = 2131297310;

  public static final int device_already_bottom_tv = 2131297311;

  public static final int device_connect_wifi_failure_guide_content_tv = 2131297312;

  public static final int device_connect_wifi_failure_guide_title_tv = 2131297313;

  public static final int device_connect_wifi_failure_retry_another_text = 2131297314;

  public static final int device_connect_wifi_failure_retry_btn = 2131297315;

  public static final int device_cover_view = 2131297316;

  public static final int device_detail_empty_view = 2131297317;

  public static final int device_enter_password_bar = 2131297318;

  public static final int device_full_iv = 2131297319;

  public static final int device_full_titlebar = 2131297320;

  public static final int device_full_tv = 2131297321;

  public static final int device_group_move_camera_cancel = 2131297322;

  public static final int device_group_move_camera_hint = 2131297323;

  public static final int device_group_move_content = 2131297324;

  public static final int device_group_move_group_item_tv = 2131297325;

  public static final int device_group_move_other_group_rv = 2131297326;

  public static final int device_group_select_group_rv = 2131297327;

  public static final int device_id_input_confirm_btn = 2131297328;

  public static final int device_ip_address_tv = 2131297329;

  public static final int device_iv = 2131297330;

  public static final int device_list_group_name_indicator = 2131297331;

  public static final int device_list_group_name_tv = 2131297332;

  public static final int device_list_screen_rlv = 2131297333;

  public static final int device_list_screen_vh_tv = 2131297334;

  public static final int device_mac_address_tv = 2131297335;

  public static final int device_model_tv = 2131297336;

  public static final int device_name_setting_relativelayout = 2131297337;

  public static final int device_name_tv = 2131297338;

  public static final int device_not_support_tv = 2131297339;

  public static final int device_offline_alarm_switch_item = 2131297340;

  public static final int device_offline_alarm_time_select_relativeLayout = 2131297341;

  public static final int device_port_number_tv = 2131297342;

  public static final int device_reset_already_btn = 2131297343;

  public static final int device_reset_guide_title = 2131297344;

  public static final int device_reset_ok_btn = 2131297345;

  public static final int device_safety_linearLayout = 2131297346;

  public static final int device_safety_title_tv = 2131297347;

  public static final int device_secondary_name_tv = 2131297348;

  public static final int device_selected_iv = 2131297349;

  public static final int device_sequence_number_tv = 2131297350;

  public static final int device_setting_call_mode_call_iv = 2131297351;

  public static final int device_setting_record_plan_move_iv = 2131297352;

  public static final int device_wifi_check_framelayout = 2131297353;

  public static final int device_wifi_check_titlebar = 2131297354;

  public static final int devicegroup_camera_cover = 2131297355;

  public static final int devicegroup_camera_list = 2131297356;

  public static final int devicegroup_camera_list_stick_header = 2131297357;

  public static final int devicegroup_camera_manager = 2131297358;

  public static final int devicegroup_camera_name = 2131297359;

  public static final int devicegroup_cameras_mode_set = 2131297360;

  public static final int devicegroup_delete_group_entry = 2131297361;

  public static final int devicegroup_goto_edit_name = 2131297362;

  public static final int devicegroup_group_camera_list = 2131297363;

  public static final int devicegroup_group_edit_title_bar = 2131297364;

  public static final int devicegroup_group_list = 2131297365;

  public static final int devicegroup_group_name = 2131297366;

  public static final int devicegroup_group_name_entry = 2131297367;

  public static final int devicegroup_group_name_input = 2131297368;

  public static final int devicegroup_group_name_title_bar = 2131297369;

  public static final int devicegroup_group_setting_title_bar = 2131297370;

  public static final int devicegroup_home_mode_image = 2131297371;

  public static final int devicegroup_home_mode_indicate = 2131297372;

  public static final int devicegroup_home_mode_indicate_img = 2131297373;

  public static final int devicegroup_home_mode_nav = 2131297374;

  public static final int devicegroup_home_mode_text = 2131297375;

  public static final int devicegroup_input_name_tips = 2131297376;

  public static final int devicegroup_item_device_count = 2131297377;

  public static final int devicegroup_item_layout = 2131297378;

  public static final int devicegroup_item_name = 2131297379;

  public static final int devicegroup_mode_batch_setting = 2131297380;

  public static final int devicegroup_mode_set_camera_cover = 2131297381;

  public static final int devicegroup_mode_set_camera_cover_layout = 2131297382;

  public static final int devicegroup_mode_set_camera_name = 2131297383;

  public static final int devicegroup_mode_setting_entry = 2131297384;

  public static final int devicegroup_monitor_mode_entry = 2131297385;

  public static final int devicegroup_move_image = 2131297386;

  public static final int devicegroup_no_camera_tip = 2131297387;

  public static final int devicegroup_operate_camera = 2131297388;

  public static final int devicegroup_operate_camera_text = 2131297389;

  public static final int devicegroup_outgoing_mode_image = 2131297390;

  public static final int devicegroup_outgoing_mode_indicate = 2131297391;

  public static final int devicegroup_outgoing_mode_indicate_img = 2131297392;

  public static final int devicegroup_outgoing_mode_nav = 2131297393;

  public static final int devicegroup_outgoing_mode_text = 2131297394;

  public static final int devicegroup_protect_mode_title_bar = 2131297395;

  public static final int devicegroup_select_camera_title_bar = 2131297396;

  public static final int devicegroup_set_titlebar = 2131297397;

  public static final int devicegroup_setting_layout = 2131297398;

  public static final int devicegroup_setting_view = 2131297399;

  /**
   * Values keep climbing from the devicegroup_ entries without a break: 2131297399 is followed
   * by 2131297400. Sorting or renaming fields here does not renumber them by itself, since every
   * number is written out by hand.
   */
  public static final int devicelist_add_guide_iv = 2131297400;

  public static final int devicelist_cover_view = 2131297401;

  public static final int devicelist_empty_view_offline_login_tv = 2131297402;

  public static final int devicelist_empty_view_online_default_only = 2131297403;

  public static final int devicelist_empty_view_online_group = 2131297404;

  public static final int devicelist_empty_view_online_group_add_device_hint_tv = 2131297405;

  public static final int devicelist_empty_view_online_group_add_device_tv = 2131297406;

  public static final int devicelist_empty_view_online_hint_tv = 2131297407;

  public static final int devicelist_grid_item_fold_iv = 2131297408;

  public static final int devicelist_grid_item_info_layout = 2131297409;

  public static final int devicelist_grid_mode_nvr_cover_item_channel_cover = 2131297410;

  public static final int devicelist_grid_mode_nvr_cover_item_setting_layout = 2131297411;

  public static final int devicelist_grid_mode_nvr_cover_item_tv = 2131297412;

  public static final int devicelist_group_empty_view = 2131297413;

  public static final int devicelist_group_name_more_iv = 2131297414;

  public static final int devicelist_group_popup_window_add_group_tv = 2131297415;

  public static final int devicelist_group_popup_window_setting_list = 2131297416;

  public static final int devicelist_group_popup_window_setting_tv = 2131297417;

  public static final int devicelist_group_popup_window_top_margin = 2131297418;

  public static final int devicelist_group_popup_window_valid_view = 2131297419;

  public static final int devicelist_grouplist_count_tv = 2131297420;

  public static final int devicelist_grouplist_item_tv = 2131297421;

  public static final int devicelist_grouplist_selected_iv = 2131297422;

  public static final int devicelist_item_cover_view = 2131297423;

  public static final int devicelist_item_layout = 2131297424;

  public static final int devicelist_item_name_tv = 2131297425;

  public static final int devicelist_item_nvr_cover_list = 2131297426;

  public static final int devicelist_item_sub_iv = 2131297427;

  public static final int devicelist_item_sub_layout = 2131297428;

  public static final int devicelist_item_sub_tv = 2131297429;

  public static final int devicelist_list_item_fold_iv = 2131297430;

  public static final int devicelist_list_item_icon_layout = 2131297431;

  public static final int devicelist_list_item_red_dot_iv = 2131297432;

  /**
   * Holds view id constants as static final ints with constant initializers. Java inlines such
   * compile-time constants into every class that reads them, so a changed value only takes effect
   * once the callers are recompiled as well.
   */
  /**
   * Each initialized value is one more than the one on the line before. For example, 2131297433
   * here is followed by 2131297434 on the next line, so a new entry placed in the middle would
   * shift the numbering of everything below it.
   */
  public static final int devicelist_list_item_sdcard_iv = 2131297433;

  public static final int devicelist_list_item_setting_iv = 2131297434;

  public static final int devicelist_list_item_setting_layout = 2131297435;

  public static final int devicelist_list_item_sync_preview_iv = 2131297436;

  public static final int devicelist_listitem_more_popup_window_alarm_iv = 2131297437;

  public static final int devicelist_listitem_more_popup_window_alarm_layout = 2131297438;

  public static final int devicelist_listitem_more_popup_window_alarm_tv = 2131297439;

  public static final int devicelist_listitem_more_popup_window_cloud_ai_iv = 2131297440;

  public static final int devicelist_listitem_more_popup_window_cloud_ai_layout = 2131297441;

  public static final int devicelist_listitem_more_popup_window_cloud_ai_tv = 2131297442;

  public static final int devicelist_listitem_more_popup_window_cloud_storage_item_tv = 2131297443;

  public static final int devicelist_listitem_more_popup_window_cloud_storage_iv = 2131297444;

  public static final int devicelist_listitem_more_popup_window_cloud_storage_layout = 2131297445;

  public static final int devicelist_listitem_more_popup_window_reonboard_iv = 2131297446;

  public static final int devicelist_listitem_more_popup_window_reonboard_layout = 2131297447;

  public static final int devicelist_listitem_more_popup_window_reonboard_tv = 2131297448;

  public static final int devicelist_listitem_more_popup_window_setting_iv = 2131297449;

  public static final int devicelist_listitem_more_popup_window_setting_layout = 2131297450;

  public static final int devicelist_listitem_more_popup_window_setting_tail_tv = 2131297451;

  public static final int devicelist_listitem_more_popup_window_setting_tv = 2131297452;

  public static final int devicelist_listitem_more_popup_window_share_iv = 2131297453;

  public static final int devicelist_listitem_more_popup_window_share_layout = 2131297454;

  public static final int devicelist_listitem_more_popup_window_share_tv = 2131297455;

  public static final int devicelist_listitem_more_popup_window_upgrade_item_tv = 2131297456;

  public static final int devicelist_listitem_more_popup_window_upgrade_iv = 2131297457;

  public static final int devicelist_listitem_more_popup_window_upgrade_layout = 2131297458;

  public static final int devicelist_listitem_more_popup_window_upgrade_tv = 2131297459;

  public static final int devicelist_nvr_logo_iv = 2131297460;

  public static final int devicelist_offline_view_hint_tv = 2131297461;

  public static final int devicelist_select_item_fold_iv = 2131297462;

  public static final int devicelist_select_previewing_tv = 2131297463;

  public static final int devicelist_select_status_iv = 2131297464;

  public static final int devicelist_sort_confirm_tv = 2131297465;

  public static final int devicelist_sort_recyclerview = 2131297466;

  public static final int devicelist_title_bar_center_iv = 2131297467;

  public static final int devicelist_title_bar_center_layout = 2131297468;

  public static final int devicelist_title_bar_center_sub_tv = 2131297469;

  public static final int devicelist_title_bar_center_tv = 2131297470;

  public static final int devicelist_title_bar_left_more_tool_iv = 2131297471;

  public static final int devicelist_title_bar_right_iv = 2131297472;

  public static final int devicelist_title_icon_tv = 2131297473;

  public static final int devicelist_title_layout = 2131297474;

  public static final int devicelist_title_next_iv = 2131297475;

  public static final int devicelist_title_tv = 2131297476;

  public static final int dhcp_err_layout = 2131297477;

  public static final int dialogLogOffContactTv = 2131297478;

  public static final int dialog_account_register_dismiss_tv = 2131297479;

  /**
   * The region entries come in pairs: a checked_iv id, then the layout id one higher. For
   * example, hongkong uses 2131297480 and 2131297481, and the same pattern holds for maccao,
   * mainland, other_addr and taiwan.
   */
  public static final int dialog_account_register_hongkong_checked_iv = 2131297480;

  public static final int dialog_account_register_hongkong_layout = 2131297481;

  public static final int dialog_account_register_maccao_checked_iv = 2131297482;

  public static final int dialog_account_register_maccao_layout = 2131297483;

  public static final int dialog_account_register_mainland_checked_iv = 2131297484;

  public static final int dialog_account_register_mainland_layout = 2131297485;

  public static final int dialog_account_register_other_addr_checked_iv = 2131297486;

  public static final int dialog_account_register_other_addr_layout = 2131297487;

  public static final int dialog_account_register_taiwan_checked_iv = 2131297488;

  public static final int dialog_account_register_taiwan_layout = 2131297489;

  public static final int dialog_bottom_hint_tv = 2131297490;

  public static final int dialog_button = 2131297491;

  public static final int dialog_cancel_btn = 2131297492;

  public static final int dialog_cancel_tv = 2131297493;

  public static final int dialog_confirm_btn = 2131297494;

  public static final int dialog_content_tv = 2131297495;

  public static final int dialog_custom_ringtone_voice_bubble = 2131297496;

  public static final int dialog_delete_item = 2131297497;

  public static final int dialog_fingerprint_cancel_tv = 2131297498;

  public static final int dialog_fingerprint_verify_hint_tv = 2131297499;

  public static final int dialog_fingerprint_verify_iv = 2131297500;

  public static final int dialog_finish_tv = 2131297501;

  public static final int dialog_first_edt = 2131297502;

  public static final int dialog_fish_control_viewpager = 2131297503;

  public static final int dialog_format_sdcard_progress_title_tv = 2131297504;

  public static final int dialog_format_sdcard_progressbar = 2131297505;

  public static final int dialog_loading_iv = 2131297506;

  public static final int dialog_loading_progress_bar = 2131297507;

  public static final int dialog_loading_tv = 2131297508;

  public static final int dialog_marked_item = 2131297509;

  public static final int dialog_modify_edit_text = 2131297510;

  public static final int dialog_modify_title_tv = 2131297511;

  public static final int dialog_operation_hint_tv = 2131297512;

  public static final int dialog_paying_progress_bar = 2131297513;

  public static final int dialog_record_btn = 2131297514;

  public static final int dialog_record_week_plan_motion_detection_layout = 2131297515;

  public static final int dialog_record_week_plan_none_tv = 2131297516;

  public static final int dialog_record_week_plan_title = 2131297517;

  public static final int dialog_record_week_plan_whole_day_layout = 2131297518;

  public static final int dialog_recyclerview = 2131297519;

  public static final int dialog_ringtone_type_cancel_btn = 2131297520;

  public static final int dialog_ringtone_type_card = 2131297521;

  public static final int dialog_ringtone_type_cloud = 2131297522;

  public static final int dialog_ringtone_type_help = 2131297523;

  public static final int dialog_ringtone_type_multi_storage = 2131297524;

  public static final int dialog_ringtone_type_only_sd = 2131297525;

  public static final int dialog_ringtone_type_speech = 2131297526;

  public static final int dialog_ringtone_type_text_to_ringtone = 2131297527;

  public static final int dialog_ringtone_type_title_container = 2131297528;

  public static final int dialog_second_edt = 2131297529;

  public static final int dialog_select_cancel_tv = 2131297530;

  public static final int dialog_select_confirm_tv = 2131297531;

  public static final int dialog_select_neutral_tv = 2131297532;

  public static final int dialog_tips_content_tv = 2131297533;

  public static final int dialog_tips_title_tv = 2131297534;

  public static final int dialog_title_tv = 2131297535;

  public static final int dialog_toast_tv = 2131297536;

  public static final int dialog_with_double_edt_title_tv = 2131297537;

  public static final int dialog_with_elements_cancel_btn = 2131297538;

  public static final int dialog_with_elements_confirm_btn = 2131297539;

  public static final int dialog_with_elements_edittext_iv = 2131297540;

  public static final int dialog_with_elements_forgot_password_btn = 2131297541;

  public static final int dialog_with_elements_help_tv = 2131297542;

  public static final int dialog_with_elements_pic_iv = 2131297543;

  public static final int dialog_with_elements_title_tv = 2131297544;

  public static final int dimensions = 2131297545;

  public static final int direct = 2131297546;

  public static final int direct_help_1_layout = 2131297547;

  public static final int direct_help_2_layout = 2131297548;

  public static final int direct_help_layout = 2131297549;

  public static final int disableHome = 2131297550;

  public static final int disable_layer = 2131297551;

  public static final int disable_layer_view = 2131297552;

  public static final int disclaimerTitleBar;

  public static final int display_add_auto_discover_error_tv = 2131297554;

  public static final int display_add_channel_discover_guide_content = 2131297555;

  public static final int display_add_channel_discover_guide_title = 2131297556;

  public static final int display_channel_unbind_tv = 2131297557;

  public static final int display_discover_dev_recyclerview = 2131297558;

  public static final int display_discover_dev_swiperefreshlayout = 2131297559;

  public static final int display_new_add_channel_iv = 2131297560;

  public static final int display_no_dev_title_tv = 2131297561;

  public static final int display_no_wire_dev_tip1_tv = 2131297562;

  public static final int display_no_wire_dev_tip2_tv = 2131297563;

  public static final int display_no_wire_dev_tip_tv = 2131297564;

  public static final int display_no_wireless_dev_tip1_tv = 2131297565;

  public static final int display_no_wireless_dev_tip2_tv = 2131297566;

  public static final int display_no_wireless_dev_tip_tv = 2131297567;

  public static final int display_photo_iv = 2131297568;

  public static final int display_volume_item = 2131297569;

  public static final int display_volume_progress_tv = 2131297570;

  public static final int district_line = 2131297571;

  public static final int district_tv = 2131297572;

  public static final int divide_line_iv = 2131297573;

  public static final int divider = 2131297574;

  public static final int divider_park = 2131297575;

  public static final int divider_tour_plan = 2131297576;

  public static final int divider_view = 2131297577;

  public static final int download_and_delete_bottom_layout = 2131297578;

  public static final int download_and_delete_top_layout = 2131297579;

  public static final int download_cancel_iv = 2131297580;

  public static final int download_check_album_tv = 2131297581;

  public static final int download_err_reason_tv = 2131297582;

  public static final int download_error_recycler_view = 2131297583;

  public static final int download_info_progress = 2131297584;

  public static final int download_item_check_iv = 2131297585;

  public static final int download_item_cover_iv = 2131297586;

  public static final int download_item_file_size_tv = 2131297587;

  public static final int download_item_human_iv = 2131297588;

  public static final int download_item_progress_bar = 2131297589;

  public static final int download_item_restart_iv = 2131297590;

  public static final int download_item_start_time_tv = 2131297591;

  public static final int download_item_waiting_tv = 2131297592;

  public static final int download_iv = 2131297593;

  public static final int download_layout = 2131297594;

  public static final int download_list_empty_view_iv = 2131297595;

  public static final int download_list_empty_view_tv = 2131297596;

  public static final int download_operation_tv = 2131297597;

  public static final int download_pause_iv = 2131297598;

  public static final int download_pb = 2131297599;

  public static final int download_progress_explain_tv = 2131297600;

  public static final int download_progress_show_relativeLayout = 2131297601;

  public static final int download_progress_tv = 2131297602;

  public static final int download_status_bar = 2131297603;

  public static final int download_status_check_out_btn = 2131297604;

  public static final int download_status_iv = 2131297605;

  public static final int download_status_layout = 2131297606;

  public static final int download_status_tv = 2131297607;

  public static final int download_tv = 2131297608;

  public static final int downloaded_tab_layout = 2131297609;

  public static final int downloaded_tab_tv = 2131297610;

  public static final int downloading_list_view = 2131297611;

  public static final int downloading_tab_layout = 2131297612;

  public static final int downloading_tab_tv = 2131297613;

  public static final int draw_time_guide_iv = 2131297614;

  public static final int dropdown_menu = 2131297615;

  public static final int edit_bottom_navigator_layout = 2131297616;

  public static final int edit_query = 2131297617;

  public static final int edit_tv = 2131297618;

  public static final int edt = 2131297619;

  public static final int edt_hint_tv = 2131297620;

  public static final int empty_layout = 2131297621;

  public static final int empty_upload_btn = 2131297622;

  public static final int enable_service_text = 2131297623;

  public static final int end = 2131297624;

  public static final int endTimeItem;

  public static final int endTime_next_list_dis_iv = 2131297626;

  public static final int endTime_show_tv = 2131297627;

  public static final int endTime_tv = 2131297628;

  public static final int end_padder = 2131297629;

  public static final int end_time_setting_relativeLayout = 2131297630;

  public static final int enterAlways = 2131297631;

  public static final int enterAlwaysCollapsed = 2131297632;

  public static final int err_hint_tv = 2131297633;

  public static final int err_hint_tv_layout = 2131297634;

  public static final int error_layout = 2131297635;

  public static final int exitUntilCollapsed = 2131297636;

  public static final int expand_activities_button = 2131297637;

  public static final int expanded_menu = 2131297638;

  public static final int face_album_appeared_face_layout = 2131297639;

  public static final int face_album_appeared_face_list = 2131297640;

  public static final int face_album_function_switch_item = 2131297641;

  public static final int face_album_item_check_iv = 2131297642;

  public static final int face_album_item_face_default_iv = 2131297643;

  public static final int face_album_item_face_iv = 2131297644;

  public static final int face_album_item_follow_iv = 2131297645;

  public static final int face_album_item_followed_person_iv = 2131297646;

  public static final int face_album_item_followed_person_name_hint_tv = 2131297647;

  public static final int face_album_item_followed_person_name_tv = 2131297648;

  public static final int face_album_item_name_tv = 2131297649;

  public static final int face_album_item_next_arrow_iv = 2131297650;

  public static final int face_album_item_operator_iv = 2131297651;

  public static final int face_compare_data_source_switch_item = 2131297652;

  public static final int face_compare_function_not_available_action_btn = 2131297653;

  public static final int face_compare_function_not_available_description_layout = 2131297654;

  public static final int face_compare_function_not_available_description_title_tv = 2131297655;

  public static final int face_compare_function_not_available_description_tv = 2131297656;

  public static final int face_compare_not_available_layout = 2131297657;

  public static final int face_gallery_do_action_btn = 2131297658;

  public static final int face_gallery_function_description_iv = 2131297659;

  public static final int face_gallery_function_description_tv = 2131297660;

  public static final int face_gallery_function_introduce_layout = 2131297661;

  public static final int face_gallery_sdcard_status_hint_tv = 2131297662;

  public static final int face_gallery_upload_from_history = 2131297663;

  public static final int face_gallery_upload_from_phone_album = 2131297664;

  public static final int face_gallery_upload_from_photo = 2131297665;

  public static final int face_info_comment_item = 2131297666;

  public static final int face_info_comparison_item = 2131297667;

  public static final int face_info_follow_item = 2131297668;

  public static final int face_info_records_btn = 2131297669;

  public static final int face_layout = 2131297670;

  public static final int face_list_add_more = 2131297671;

  public static final int face_list_content_layout = 2131297672;

  public static final int face_list_face_history_list = 2131297673;

  public static final int face_list_followed_person_list = 2131297674;

  public static final int face_list_followed_person_list_hint_tv = 2131297675;

  public static final int face_list_history_face_hint_tv = 2131297676;

  public static final int face_list_history_face_title = 2131297677;

  public static final int face_list_history_face_title_divider_view = 2131297678;

  public static final int face_list_history_face_title_tv = 2131297679;

  public static final int face_list_history_title_bar = 2131297680;

  public static final int face_list_scroll_view = 2131297681;

  public static final int face_list_title = 2131297682;

  public static final int face_merge_bottom_layout = 2131297683;

  public static final int face_merge_number_hint = 2131297684;

  public static final int face_merge_tv = 2131297685;

  public static final int fade = 2131297686;

  public static final int fail_click_reload_tv = 2131297687;

  public static final int fail_layout = 2131297688;

  public static final int favorite_bottom_btn = 2131297689;

  public static final int favorite_bottom_layout = 2131297690;

  public static final int favorite_content_ll = 2131297691;

  public static final int favorite_item_layout = 2131297692;

  public static final int favorite_item_model_tv = 2131297693;

  public static final int favorite_item_name_tv = 2131297694;

  public static final int favorite_item_next_iv = 2131297695;

  public static final int favorite_item_select_iv = 2131297696;

  public static final int favorite_item_summary_tv = 2131297697;

  public static final int favorite_item_thumb_iv = 2131297698;

  public static final int favorite_item_title_tv = 2131297699;

  public static final int favorite_no_item_layout = 2131297700;

  public static final int favorite_tab_layout = 2131297701;

  public static final int favorite_tab_layout_container = 2131297702;

  public static final int favorite_title_bar = 2131297703;

  public static final int favorite_vp = 2131297704;

  public static final int favorite_vp_item_recyc = 2131297705;

  /**
   * The feature_controller entries all end in _land. Where an at_more variant exists, it sits
   * one below its plain counterpart. For example, audio_at_more_iv_land is 2131297712 and
   * audio_iv_land is 2131297713.
   */
  public static final int feature_controller_alarm_at_more_iv_land = 2131297706;

  public static final int feature_controller_alarm_at_more_layout_land = 2131297707;

  public static final int feature_controller_alarm_countdown_time_at_more_tv_land = 2131297708;

  public static final int feature_controller_alarm_countdown_time_tv_land = 2131297709;

  public static final int feature_controller_alarm_iv_land = 2131297710;

  public static final int feature_controller_alarm_layout_land = 2131297711;

  public static final int feature_controller_audio_at_more_iv_land = 2131297712;

  public static final int feature_controller_audio_iv_land = 2131297713;

  public static final int feature_controller_chart_at_more_iv_land = 2131297714;

  public static final int feature_controller_chart_iv_land = 2131297715;

  public static final int feature_controller_cover_at_more_iv_land = 2131297716;

  public static final int feature_controller_cover_iv_land = 2131297717;

  public static final int feature_controller_cruise_at_more_iv_land = 2131297718;

  public static final int feature_controller_cruise_iv_land = 2131297719;

  public static final int feature_controller_delete_iv_land = 2131297720;

  public static final int feature_controller_download_iv_land = 2131297721;

  public static final int feature_controller_focusing_at_more_iv_land = 2131297722;

  public static final int feature_controller_focusing_iv_land = 2131297723;

  public static final int feature_controller_more_iv_land = 2131297724;

  public static final int feature_controller_motor_at_more_iv_land = 2131297725;

  public static final int feature_controller_motor_iv_land = 2131297726;

  public static final int feature_controller_record_iv_land = 2131297727;

  public static final int feature_controller_snapshot_iv_land = 2131297728;

  public static final int feedback_call_iv = 2131297729;

  public static final int feedback_call_layout = 2131297730;

  public static final int feedback_call_right_now_tv = 2131297731;

  public static final int feedback_content_length_tv = 2131297732;

  public static final int feedback_dial_tv = 2131297733;

  public static final int feedback_input_edt = 2131297734;

  public static final int feedback_offline_layout = 2131297735;

  public static final int feedback_online_layout = 2131297736;

  public static final int feedback_phone_edt = 2131297737;

  public static final int feedback_scrollview = 2131297738;

  public static final int feedback_support_hot_line_tv = 2131297739;

  public static final int feedback_support_number_tv = 2131297740;

  public static final int feedback_title_bar = 2131297741;

  public static final int file_detail_container_layout = 2131297742;

  public static final int file_detail_layout = 2131297743;

  public static final int fill = 2131297744;

  public static final int fill_horizontal = 2131297745;

  public static final int fill_vertical = 2131297746;

  public static final int filled = 2131297747;

  public static final int filter_chip = 2131297748;

  public static final int finish_tv = 2131297749;

  public static final int firmware_newest_version_info_linearLayout = 2131297750;

  public static final int firmware_newest_version_info_tv = 2131297751;

  public static final int firmware_upgrade_next_list_dis_iv = 2131297752;

  public static final int firmware_upgrade_time_iv = 2131297753;

  public static final int firmware_upgrade_time_show_tv = 2131297754;

  public static final int fish_eye_feature_controller = 2131297755;

  public static final int fish_fragment_container = 2131297756;

  public static final int fish_pack_up_iv = 2131297757;

  public static final int fish_tab_bar = 2131297758;

  public static final int fish_tab_desk_tv = 2131297759;

  public static final int fish_tab_desk_underline_iv = 2131297760;

  public static final int fish_tab_top_tv = 2131297761;

  public static final int fish_tab_top_underline_iv = 2131297762;

  public static final int fish_tab_wall_tv = 2131297763;

  public static final int fish_tab_wall_underline_iv = 2131297764;

  public static final int fish_top_mounted_feature_controller = 2131297765;

  public static final int fish_wall_mounted_feature_controller = 2131297766;

  public static final int fisheye_view_layout = 2131297767;

  public static final int fitToContents = 2131297768;

  public static final int fixed = 2131297769;

  public static final int followed_person_list_empty_hint_tv = 2131297770;

  public static final int followed_person_title_divider_view = 2131297771;

  public static final int followed_person_title_tv = 2131297772;

  public static final int forever = 2131297773;

  public static final int forget_account_focus_et = 2131297774;

  public static final int former_day_iv = 2131297775;

  public static final int fragmentContainer;

  public static final int fragmentPermissionRv;

  public static final int fragment_chart_choose_month_recyclerview = 2131297778;

  public static final int fragment_container_view_tag = 2131297779;

  public static final int fragment_detail_container = 2131297780;

  public static final int fragment_device_add_auto_discover_layout = 2131297781;

  public static final int fragment_device_add_auto_discover_swiperefreshlayout = 2131297782;

  public static final int fragment_device_auto_discover_recyclerview = 2131297783;

  public static final int fragment_devicelist_group_recyclerview = 2131297784;

  public static final int fragment_devicelist_loading = 2131297785;

  public static final int fragment_devicelist_no_network_hint = 2131297786;

  public static final int fragment_devicelist_protection_mode_change_toast = 2131297787;

  public static final int fragment_devicelist_recent_container = 2131297788;

  public static final int fragment_devicelist_recyclerview = 2131297789;

  public static final int fragment_devicelist_recyclerview_stick_header = 2131297790;

  public static final int fragment_devicelist_refresh_layout = 2131297791;

  public static final int fragment_devicelist_titlebar = 2131297792;

  public static final int fragment_devicelist_viewpager = 2131297793;

  public static final int fragment_dialog_file_cancel_button = 2131297794;

  public static final int fragment_dialog_file_export_hint_tv = 2131297795;

  public static final int fragment_dialog_file_export_progress_bar = 2131297796;

  public static final int fragment_discover_appbar_layout = 2131297797;

  public static final int fragment_discover_tab_layout = 2131297798;

  public static final int fragment_discover_vp = 2131297799;

  public static final int fragment_layout = 2131297800;

  public static final int fragment_onboarding_auto_scan_error_tv = 2131297801;

  public static final int fragment_onboarding_auto_scan_recyclerview = 2131297802;

  public static final int fragment_onboarding_auto_scan_swiperefreshlayout = 2131297803;

  /**
   * The six prepare_device ids run in step with their numeric suffix. Suffix 1 is 2131297804 and
   * suffix 6 is 2131297809, so the suffix n maps to 2131297803 + n.
   */
  public static final int fragment_onboarding_prepare_device1 = 2131297804;

  public static final int fragment_onboarding_prepare_device2 = 2131297805;

  public static final int fragment_onboarding_prepare_device3 = 2131297806;

  public static final int fragment_onboarding_prepare_device4 = 2131297807;

  public static final int fragment_onboarding_prepare_device5 = 2131297808;

  public static final int fragment_onboarding_prepare_device6 = 2131297809;

  public static final int fragment_onboarding_select_wifi_recyclerview = 2131297810;

  /**
   * This is the last id in the block. A new constant placed after it would take 2131297812 to
   * keep the run of consecutive values unbroken.
   */
  public static final int fragment_onboarding_select_wifi_swiperefreshlayout = 2131297811;

  // View identifier constants.
  /**
   * Each constant copies the int of the R.id field with the same name, so it can be passed to
   * findViewById or compared with View.getId() in place of that field. Java gives declaration
   * order no meaning here, so the order of the entries affects no value.
   */
  public static final int fragment_share_setting_permission_recyclerview = R.id.fragment_share_setting_permission_recyclerview;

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

  /**
   * Holds integer view identifiers as compile-time constants. Code that uses them gets the numbers
   * copied in when it is compiled, so a changed value only reaches classes that are compiled again.
   * Each name maps to a distinct number, so the constants can be compared directly or used as switch
   * case labels without two views being confused.
   */
  /**
   * The values rise by exactly one per line, in the same order as the names. For example, this
   * entry is 2131298230, and polling_off_layout, 399 entries further down, is 2131298230 + 399 =
   * 2131298629. Inserting a name in the middle would shift every later value, so the whole run
   * has to be kept together.
   */
  public static final int mine_terminal_binding_switch = 2131298230;

  public static final int mine_terminal_info_bind_time = 2131298231;

  public static final int mine_terminal_info_login_time = 2131298232;

  public static final int mine_terminal_info_name = 2131298233;

  public static final int mine_terminal_info_type = 2131298234;

  public static final int mine_terminal_manage = 2131298235;

  public static final int mine_user_id_layout = 2131298236;

  public static final int mine_user_id_layout_bottom_divider = 2131298237;

  public static final int mine_user_id_layout_bottom_view = 2131298238;

  public static final int mine_webview = 2131298239;

  public static final int mini = 2131298240;

  public static final int model_relativeLayout = 2131298241;

  public static final int modify_comment_editText = 2131298242;

  public static final int modify_comment_limit_tv = 2131298243;

  public static final int modify_dev_pwd_title_bar = 2131298244;

  public static final int modify_device_setting_container = 2131298245;

  public static final int modify_port_next_iv = 2131298246;

  public static final int modify_terminal_name_edit = 2131298247;

  public static final int month_grid = 2131298248;

  public static final int month_navigation_bar = 2131298249;

  public static final int month_navigation_fragment_toggle = 2131298250;

  public static final int month_navigation_next = 2131298251;

  public static final int month_navigation_previous = 2131298252;

  public static final int month_title = 2131298253;

  public static final int more = 2131298254;

  public static final int more_about_newest_version_tv = 2131298255;

  public static final int motion_detect_item = 2131298256;

  public static final int motion_detect_iv = 2131298257;

  public static final int motion_tip_1_tv = 2131298258;

  public static final int motion_tip_2_tv = 2131298259;

  public static final int motion_tip_3_tv = 2131298260;

  public static final int motion_tip_4_tv = 2131298261;

  public static final int movement_detecting_sensibility_description_relativeLayout = 2131298262;

  public static final int movement_detecting_sensibility_description_sub_title_tv = 2131298263;

  public static final int movement_detecting_sensibility_description_title_tv = 2131298264;

  public static final int msg_video_cancel_download = 2131298265;

  public static final int msg_video_download = 2131298266;

  public static final int msg_video_progress_button = 2131298267;

  public static final int mtrl_calendar_day_selector_frame = 2131298268;

  public static final int mtrl_calendar_days_of_week = 2131298269;

  public static final int mtrl_calendar_frame = 2131298270;

  public static final int mtrl_calendar_main_pane = 2131298271;

  public static final int mtrl_calendar_months = 2131298272;

  public static final int mtrl_calendar_selection_frame = 2131298273;

  public static final int mtrl_calendar_text_input_frame = 2131298274;

  public static final int mtrl_calendar_year_selector_frame = 2131298275;

  public static final int mtrl_card_checked_layer_id = 2131298276;

  public static final int mtrl_child_content_container = 2131298277;

  public static final int mtrl_internal_children_alpha_tag = 2131298278;

  public static final int mtrl_picker_fullscreen = 2131298279;

  public static final int mtrl_picker_header = 2131298280;

  public static final int mtrl_picker_header_selection_text = 2131298281;

  public static final int mtrl_picker_header_title_and_selection = 2131298282;

  public static final int mtrl_picker_header_toggle = 2131298283;

  public static final int mtrl_picker_text_input_date = 2131298284;

  public static final int mtrl_picker_text_input_range_end = 2131298285;

  public static final int mtrl_picker_text_input_range_start = 2131298286;

  public static final int mtrl_picker_title_text = 2131298287;

  public static final int multiply = 2131298288;

  public static final int mute_iv = 2131298289;

  public static final int name_layout = 2131298290;

  public static final int name_textview = 2131298291;

  public static final int nav_case = 2131298292;

  public static final int nav_controller_view_tag = 2131298293;

  public static final int nav_host_fragment_container = 2131298294;

  public static final int nav_product = 2131298295;

  public static final int nav_recommend = 2131298296;

  public static final int navigation_header_container = 2131298297;

  public static final int need_light_wired_dev_iv = 2131298298;

  public static final int never = 2131298299;

  public static final int new_pwd_edt = 2131298300;

  public static final int new_pwd_input_et = 2131298301;

  public static final int newest_version_linearLayout = 2131298302;

  public static final int newest_version_name_tv = 2131298303;

  public static final int next_day_iv = 2131298304;

  public static final int next_iv = 2131298305;

  public static final int night_vision_inf_iv = 2131298306;

  public static final int night_vision_inf_layout = 2131298307;

  public static final int night_vision_inf_selected_iv = 2131298308;

  public static final int night_vision_md_iv = 2131298309;

  public static final int night_vision_md_layout = 2131298310;

  public static final int night_vision_md_selected_iv = 2131298311;

  public static final int night_vision_wtl_iv = 2131298312;

  public static final int night_vision_wtl_layout = 2131298313;

  public static final int night_vision_wtl_selected_iv = 2131298314;

  /**
   * Names are sorted by plain character code, not case-insensitively. An uppercase letter (S =
   * 83) sorts before an underscore (_ = 95), which is why noScroll comes before
   * no_alarm_schedule_tv. New names must follow the same rule to keep the list in order.
   */
  public static final int noScroll = 2131298315;

  public static final int no_alarm_schedule_tv = 2131298316;

  public static final int no_order_layout = 2131298317;

  public static final int no_receipt_tv = 2131298318;

  public static final int none = 2131298319;

  public static final int normal = 2131298320;

  public static final int normal_help_layout = 2131298321;

  public static final int normal_receipt_tv = 2131298322;

  public static final int not_alarm_schedule_edit_iv = 2131298323;

  public static final int not_alarm_schedule_edit_layout = 2131298324;

  public static final int not_alarm_schedule_edit_tv = 2131298325;

  public static final int notification_background = 2131298326;

  public static final int notification_main_column = 2131298327;

  public static final int notification_main_column_container = 2131298328;

  public static final int number_index_tv = 2131298329;

  public static final int nvr_add_dev_list_recyclerview = 2131298330;

  public static final int nvr_channel_swiperefreshlayout = 2131298331;

  public static final int nvr_grid_list_footer_tv = 2131298332;

  public static final int nvr_overview_channel_recyclerview = 2131298333;

  public static final int nvr_overview_setting_channel_alias_tv = 2131298334;

  public static final int nvr_overview_setting_channel_cover = 2131298335;

  public static final int nvr_overview_setting_channel_hide_tv = 2131298336;

  public static final int nvr_overview_setting_channel_setting_iv = 2131298337;

  public static final int nvr_overview_setting_channel_status_tv = 2131298338;

  public static final int nvr_overview_titlebar = 2131298339;

  public static final int nvr_try_tip = 2131298340;

  public static final int object_iv = 2131298341;

  public static final int object_tv = 2131298342;

  public static final int off = 2131298343;

  public static final int offline_hint_tv = 2131298344;

  public static final int old_pwd_edt = 2131298345;

  public static final int on = 2131298346;

  /**
   * By the same character-code ordering, the uppercase A in onAttachStateChangeListener sorts
   * before the lowercase b in onboard_add_device_three_iv.
   */
  public static final int onAttachStateChangeListener = 2131298347;

  public static final int onDateChanged = 2131298348;

  public static final int onboard_add_device_three_iv = 2131298349;

  public static final int onboard_add_password_input_edt = 2131298350;

  public static final int onboard_scan_qrcode_torch_iv = 2131298351;

  public static final int onboarding_add_auto_scan_tips_wire_tv = 2131298352;

  public static final int onboarding_device_add_auto_scan_error_guide_title_tv = 2131298353;

  public static final int onboarding_device_add_auto_scan_guide_title_tv = 2131298354;

  public static final int onboarding_device_add_auto_scan_tips_wireless_tv = 2131298355;

  public static final int onboarding_device_add_confirm_btn = 2131298356;

  public static final int onboarding_device_add_empty_view = 2131298357;

  public static final int onboarding_device_add_password_enter_layout = 2131298358;

  public static final int onboarding_device_add_retry_btn = 2131298359;

  public static final int onboarding_device_add_select_wifi_guide_content_tv = 2131298360;

  public static final int onboarding_device_add_select_wifi_guide_title_tv = 2131298361;

  public static final int onboarding_device_add_three_error_dhcp_et = 2131298362;

  public static final int onboarding_device_add_three_error_dhcp_layout = 2131298363;

  public static final int onboarding_device_add_three_error_password_layout = 2131298364;

  public static final int onboarding_device_add_wifi_message_send_error_layout = 2131298365;

  public static final int onboarding_device_reset_guide_content_tv = 2131298366;

  public static final int onboarding_device_reset_guide_title_tv = 2131298367;

  public static final int one = 2131298368;

  public static final int operation_action_btn = 2131298369;

  public static final int operation_bottom_layout = 2131298370;

  public static final int operation_info_tv = 2131298371;

  public static final int order_activity_tab_cancel_tv = 2131298372;

  public static final int order_activity_tab_finish_tv = 2131298373;

  public static final int order_activity_tab_paying_tv = 2131298374;

  public static final int order_activity_titlebar = 2131298375;

  public static final int order_add_address_layout = 2131298376;

  public static final int order_cancel_btn = 2131298377;

  public static final int order_cancel_layout = 2131298378;

  public static final int order_complete_recyclerview = 2131298379;

  public static final int order_delete_btn = 2131298380;

  public static final int order_detail_ipc_iv = 2131298381;

  public static final int order_detail_ipc_tv = 2131298382;

  public static final int order_detail_item_money_tv = 2131298383;

  public static final int order_detail_item_number_tv = 2131298384;

  public static final int order_detail_item_pay_way_tv = 2131298385;

  public static final int order_detail_item_time_tv = 2131298386;

  public static final int order_detail_layout = 2131298387;

  public static final int order_detail_title = 2131298388;

  public static final int order_div_line = 2131298389;

  public static final int order_finish_layout = 2131298390;

  public static final int order_history_invoices_cancel = 2131298391;

  public static final int order_history_invoices_content = 2131298392;

  public static final int order_history_invoices_hint = 2131298393;

  public static final int order_history_invoices_item_check_iv = 2131298394;

  public static final int order_history_invoices_item_company = 2131298395;

  public static final int order_history_invoices_item_taxpayerId = 2131298396;

  public static final int order_history_invoices_rv = 2131298397;

  public static final int order_meal_iv = 2131298398;

  public static final int order_meal_money_layout = 2131298399;

  public static final int order_meal_money_tv = 2131298400;

  public static final int order_meal_name_tv = 2131298401;

  public static final int order_meal_number_tv = 2131298402;

  public static final int order_money_dec_tv = 2131298403;

  public static final int order_money_int_tv = 2131298404;

  public static final int order_money_layout = 2131298405;

  public static final int order_money_mount_dec_tv = 2131298406;

  public static final int order_money_mount_int_tv = 2131298407;

  public static final int order_money_mount_tv = 2131298408;

  public static final int order_name_tv = 2131298409;

  public static final int order_num_dec_tv = 2131298410;

  public static final int order_num_int_tv = 2131298411;

  public static final int order_num_tv = 2131298412;

  public static final int order_operate_layout = 2131298413;

  public static final int order_pay_btn = 2131298414;

  public static final int order_paying_layout = 2131298415;

  public static final int order_receipt_btn = 2131298416;

  public static final int order_receipt_scrollView = 2131298417;

  public static final int order_receipt_titlebar = 2131298418;

  public static final int order_search_company_item_company = 2131298419;

  public static final int order_search_company_item_taxpayerId = 2131298420;

  public static final int order_swiperefreshlayout = 2131298421;

  public static final int order_switch_tab_layout = 2131298422;

  public static final int order_tab_cancel_divider_iv = 2131298423;

  public static final int order_tab_finish_divider_iv = 2131298424;

  public static final int order_tab_paying_divider_iv = 2131298425;

  public static final int order_viewPager = 2131298426;

  public static final int osd_switch = 2131298427;

  public static final int osd_switch_linearLayout = 2131298428;

  public static final int osd_switch_relativeLayout = 2131298429;

  public static final int osd_switch_tv = 2131298430;

  public static final int outline = 2131298431;

  public static final int packed = 2131298432;

  public static final int pager_holder = 2131298433;

  public static final int pager_iner_holder = 2131298434;

  public static final int paid_share_ad_detail_layout = 2131298435;

  public static final int paid_share_ad_layout = 2131298436;

  public static final int palace = 2131298437;

  public static final int panoram_cruise_day_tv = 2131298438;

  public static final int panoram_cruise_scan_btn = 2131298439;

  public static final int panoram_cruise_scan_layout = 2131298440;

  public static final int panoram_cruise_time_tv = 2131298441;

  public static final int panoram_cruise_titlebar = 2131298442;

  public static final int panoram_cruise_view_container = 2131298443;

  public static final int panorama_cruise_time_custom_view = 2131298444;

  public static final int panorama_cruise_time_day_view = 2131298445;

  public static final int panorama_cruise_time_night_view = 2131298446;

  public static final int panorama_cruise_time_titlebar = 2131298447;

  public static final int panorama_multi_point_preset_list = 2131298448;

  public static final int panorama_multi_point_title = 2131298449;

  public static final int panorama_multi_point_view = 2131298450;

  public static final int panorama_multi_point_view_layout = 2131298451;

  public static final int panorama_preset_check_cover_iv = 2131298452;

  public static final int panorama_preset_check_status_iv = 2131298453;

  public static final int panorama_preset_config_info_tv = 2131298454;

  public static final int panorama_preset_name_tv = 2131298455;

  public static final int panorama_set_time_layout = 2131298456;

  public static final int panorama_set_time_next_iv = 2131298457;

  public static final int panorama_tip_tv = 2131298458;

  public static final int parallax = 2131298459;

  public static final int parent = 2131298460;

  public static final int parentPanel = 2131298461;

  public static final int parent_matrix = 2131298462;

  public static final int passenger_flow_statistics_device_name_tv = 2131298463;

  public static final int passenger_flow_statistics_switch_relativeLayout = 2131298464;

  public static final int password = 2131298465;

  public static final int password_toggle = 2131298466;

  public static final int pay_delay1_tv = 2131298467;

  public static final int pay_delay2_tv = 2131298468;

  public static final int pay_fail_iv = 2131298469;

  public static final int pay_fail_layout = 2131298470;

  public static final int pay_fail_meal_money_tv = 2131298471;

  public static final int pay_fail_meal_number_tv = 2131298472;

  public static final int pay_fail_operate_btn = 2131298473;

  public static final int pay_fail_order_name_tv = 2131298474;

  public static final int pay_fail_tv = 2131298475;

  public static final int pay_meal_money_tv = 2131298476;

  public static final int pay_meal_number_tv = 2131298477;

  public static final int pay_meal_type_tv = 2131298478;

  public static final int pay_no_fail_result_layout = 2131298479;

  public static final int pay_no_result_layout = 2131298480;

  public static final int pay_result_iv = 2131298481;

  public static final int pay_result_layout = 2131298482;

  public static final int pay_result_operate_btn = 2131298483;

  public static final int pay_result_tv = 2131298484;

  public static final int paying_layout = 2131298485;

  public static final int pb_progress = 2131298486;

  public static final int peekHeight = 2131298487;

  public static final int people_album_count_tv = 2131298488;

  public static final int people_album_item_people_default_iv = 2131298489;

  public static final int people_album_item_people_iv = 2131298490;

  public static final int people_album_people_default_iv = 2131298491;

  public static final int people_album_people_iv = 2131298492;

  public static final int people_album_sdcard_switch_item = 2131298493;

  public static final int people_album_setting_title = 2131298494;

  public static final int people_gallery_do_action_btn = 2131298495;

  public static final int people_gallery_function_description_iv = 2131298496;

  public static final int people_gallery_function_description_tv = 2131298497;

  public static final int people_gallery_function_introduce_layout = 2131298498;

  public static final int people_gallery_sdcard_status_hint_tv = 2131298499;

  public static final int people_iv = 2131298500;

  public static final int people_list_bottom_divider = 2131298501;

  public static final int people_list_bottom_layout = 2131298502;

  public static final int people_list_cancel_filter_btn = 2131298503;

  public static final int people_list_container_layout = 2131298504;

  public static final int people_list_date_pick_container = 2131298505;

  public static final int people_list_date_pick_shader = 2131298506;

  public static final int people_list_drawer_layout = 2131298507;

  public static final int people_list_empty_layout = 2131298508;

  public static final int people_list_filter_arrow_iv = 2131298509;

  public static final int people_list_filter_bottom_layout = 2131298510;

  public static final int people_list_filter_confirm_btn = 2131298511;

  public static final int people_list_filter_content_layout = 2131298512;

  public static final int people_list_filter_content_rv = 2131298513;

  public static final int people_list_filter_content_tv = 2131298514;

  public static final int people_list_filter_empty_layout = 2131298515;

  public static final int people_list_filter_reset_btn = 2131298516;

  public static final int people_list_filter_rv = 2131298517;

  public static final int people_list_filter_title_layout = 2131298518;

  public static final int people_list_filter_title_tv = 2131298519;

  public static final int people_list_rv = 2131298520;

  public static final int people_list_title_bar = 2131298521;

  public static final int people_tv = 2131298522;

  /**
   * percent takes the next value after people_tv (2131298522 + 1). personal_face_item_layout is
   * 2131298527, so the three entries between them fall in the range 2131298524 to 2131298526.
   */
  public static final int percent = 2131298523;

  public static final int permissionLayout;

  public static final int permissionSettingItem;

  public static final int permissionSettingSubtitleTv;

  public static final int personal_face_item_layout = 2131298527;

  public static final int personalized_audio_play_times_item = 2131298528;

  public static final int phone_mode_relativeLayout = 2131298529;

  public static final int phone_mode_selected_iv = 2131298530;

  public static final int photo_iv = 2131298531;

  public static final int picture_mode_iv = 2131298532;

  public static final int picture_mode_layout = 2131298533;

  public static final int picture_mode_switch_hint_tv = 2131298534;

  public static final int picture_mode_tv = 2131298535;

  public static final int pin = 2131298536;

  public static final int plan_repeat_day_tv = 2131298537;

  public static final int plan_time_tv = 2131298538;

  public static final int playback_cloud_date_pick_container = 2131298539;

  public static final int playback_cloud_date_pick_shader = 2131298540;

  public static final int playback_cloud_storage_bottom_bar = 2131298541;

  public static final int playback_cloud_storage_end_time_tv = 2131298542;

  public static final int playback_cloud_storage_feature_bar_land = 2131298543;

  public static final int playback_cloud_storage_fish_button = 2131298544;

  public static final int playback_cloud_storage_fish_iv = 2131298545;

  public static final int playback_cloud_storage_fish_tv = 2131298546;

  public static final int playback_cloud_storage_flow_layout = 2131298547;

  public static final int playback_cloud_storage_flow_size_tv = 2131298548;

  public static final int playback_cloud_storage_gradient_bar = 2131298549;

  public static final int playback_cloud_storage_layout = 2131298550;

  public static final int playback_cloud_storage_list_container = 2131298551;

  public static final int playback_cloud_storage_orientation_iv = 2131298552;

  public static final int playback_cloud_storage_seek_bar = 2131298553;

  public static final int playback_cloud_storage_speed_layout = 2131298554;

  public static final int playback_cloud_storage_speed_recycle_view = 2131298555;

  public static final int playback_cloud_storage_start_time_tv = 2131298556;

  public static final int playback_cloud_storage_title_bar = 2131298557;

  public static final int playback_cloud_storage_title_bar_container = 2131298558;

  public static final int playback_cloud_storage_video_pager = 2131298559;

  public static final int playback_date_pick_container = 2131298560;

  public static final int playback_date_pick_last_day_iv = 2131298561;

  public static final int playback_date_pick_next_day_iv = 2131298562;

  public static final int playback_date_pick_relative_layout = 2131298563;

  public static final int playback_date_pick_shader = 2131298564;

  public static final int playback_date_pick_tv = 2131298565;

  public static final int playback_feature_bar_land = 2131298566;

  public static final int playback_fish_button = 2131298567;

  public static final int playback_fish_iv = 2131298568;

  public static final int playback_fish_layout = 2131298569;

  public static final int playback_fish_tab_bar = 2131298570;

  public static final int playback_fish_tab_desk_tv = 2131298571;

  public static final int playback_fish_tab_desk_underline_iv = 2131298572;

  public static final int playback_fish_tab_top_tv = 2131298573;

  public static final int playback_fish_tab_top_underline_iv = 2131298574;

  public static final int playback_fish_tab_wall_tv = 2131298575;

  public static final int playback_fish_tab_wall_underline_iv = 2131298576;

  public static final int playback_fish_tv = 2131298577;

  public static final int playback_flow_layout = 2131298578;

  public static final int playback_flow_size_tv = 2131298579;

  public static final int playback_goto_preview_iv = 2131298580;

  public static final int playback_goto_preview_layout = 2131298581;

  public static final int playback_goto_preview_tv = 2131298582;

  public static final int playback_guide_enlarge_time_interval_iv = 2131298583;

  public static final int playback_guide_enlarge_time_interval_shadow_layout = 2131298584;

  public static final int playback_guide_reduce_time_interval_iv = 2131298585;

  public static final int playback_guide_reduce_time_interval_shadow_layout = 2131298586;

  public static final int playback_list_fish_eye_layout = 2131298587;

  public static final int playback_no_stream_help_titlebar = 2131298588;

  public static final int playback_quick_bottom_bar = 2131298589;

  public static final int playback_quick_end_time_tv = 2131298590;

  public static final int playback_quick_feature_bar = 2131298591;

  public static final int playback_quick_flow_layout = 2131298592;

  public static final int playback_quick_flow_size_tv = 2131298593;

  public static final int playback_quick_matrix_iv = 2131298594;

  public static final int playback_quick_orientation_iv = 2131298595;

  public static final int playback_quick_play_iv = 2131298596;

  public static final int playback_quick_player_bar = 2131298597;

  public static final int playback_quick_record_iv = 2131298598;

  public static final int playback_quick_seek_bar = 2131298599;

  public static final int playback_quick_snapshot_iv = 2131298600;

  public static final int playback_quick_start_time_tv = 2131298601;

  public static final int playback_quick_title_bar = 2131298602;

  public static final int playback_quick_video_pager = 2131298603;

  public static final int playback_save_iv = 2131298604;

  public static final int playback_sound_iv = 2131298605;

  public static final int playback_speed_item_tv = 2131298606;

  public static final int playback_speed_iv = 2131298607;

  public static final int playback_speed_layout = 2131298608;

  public static final int playback_speed_recycle_view = 2131298609;

  public static final int playback_sync_fish_button = 2131298610;

  public static final int playback_sync_fish_iv = 2131298611;

  public static final int playback_sync_fish_tv = 2131298612;

  public static final int playback_sync_speed_layout = 2131298613;

  public static final int playback_sync_speed_recycle_view = 2131298614;

  public static final int playback_tab_bar_land = 2131298615;

  public static final int playback_time_axis_container = 2131298616;

  public static final int playback_time_axis_layout = 2131298617;

  public static final int playback_timestamp_tv = 2131298618;

  public static final int playback_title_bar = 2131298619;

  public static final int playback_type_layout = 2131298620;

  public static final int playback_type_move_iv = 2131298621;

  public static final int playback_type_move_layout = 2131298622;

  public static final int playback_type_move_tv = 2131298623;

  public static final int playback_type_timing_iv = 2131298624;

  public static final int playback_type_timing_layout = 2131298625;

  public static final int playback_type_timing_tv = 2131298626;

  public static final int playback_video_pager = 2131298627;

  public static final int polling_off_detail_tv = 2131298628;

  public static final int polling_off_layout = 2131298629;

  // View resource ID constants for the polling, popup, preview, product, push, receipt and related screens.
  /**
   * Every initialized field here is a compile-time constant, so classes that reference it copy
   * the number into their own code. Changing a value has no effect on those classes until they
   * are recompiled too.
   */
  public static final int polling_off_select_iv = 2131298630;

  public static final int polling_off_tv = 2131298631;

  public static final int polling_on_detail_tv = 2131298632;

  public static final int polling_on_layout = 2131298633;

  public static final int polling_on_select_iv = 2131298634;

  public static final int polling_on_tv = 2131298635;

  public static final int popup_window_cancel_share = 2131298636;

  public static final int popup_window_cancel_share_tv = 2131298637;

  public static final int popup_window_delete_friend = 2131298638;

  public static final int popup_window_delete_friend_tv = 2131298639;

  public static final int popup_window_delete_tv = 2131298640;

  public static final int popup_window_download_item_delete = 2131298641;

  public static final int popup_window_push_bg_RelativeLayout = 2131298642;

  public static final int popup_window_push_bg_layout = 2131298643;

  public static final int popup_window_push_content = 2131298644;

  public static final int popup_window_push_time = 2131298645;

  public static final int popup_window_push_title = 2131298646;

  public static final int popup_window_push_type_iv = 2131298647;

  /**
   * The indentation of this run varies, but it does not change meaning. These fields are members
   * of the class exactly like their neighbours.
   */
  public static final int port = 2131298648;

  public static final int port_relativeLayout = 2131298649;

  public static final int port_tv = 2131298650;

  public static final int portrait_title_bar = 2131298651;

  public static final int preset_bottom_layout = 2131298652;

  public static final int preview_activity_layout = 2131298653;

  public static final int preview_adjust_volume_btn = 2131298654;

  public static final int preview_audio_layout = 2131298655;

  public static final int preview_audio_notice_tv = 2131298656;

  public static final int preview_audio_operation_constraintLayout = 2131298657;

  public static final int preview_audio_pack_up_iv = 2131298658;

  /**
   * Names sort by character code, so preview_btn follows preview_audio_pack_up_iv and precedes
   * preview_call_record_divider_view. The numbers follow that same order.
   */
  public static final int preview_btn = 2131298659;

  public static final int preview_call_record_divider_view = 2131298660;

  public static final int preview_call_record_info_tv = 2131298661;

  public static final int preview_call_record_layout = 2131298662;

  public static final int preview_call_record_to_all = 2131298663;

  public static final int preview_call_record_tv = 2131298664;

  public static final int preview_cloud_ai_ads2 = 2131298665;

  public static final int preview_cloud_ai_ads2_text = 2131298666;

  public static final int preview_cloud_ai_ads3 = 2131298667;

  public static final int preview_cloud_ai_ads3_text = 2131298668;

  public static final int preview_cloud_list_empty_view_iv = 2131298669;

  public static final int preview_cloud_list_empty_view_tv = 2131298670;

  public static final int preview_cloud_list_layout = 2131298671;

  public static final int preview_cloud_storage_ads2 = 2131298672;

  public static final int preview_cloud_storage_ads2_text = 2131298673;

  public static final int preview_cloud_storage_ads3 = 2131298674;

  public static final int preview_cloud_storage_ads3_text = 2131298675;

  public static final int preview_cloud_storage_banner = 2131298676;

  public static final int preview_cloud_storage_divider_view = 2131298677;

  public static final int preview_cloud_storage_goto_on_trial_text = 2131298678;

  public static final int preview_cloud_storage_info_layout = 2131298679;

  public static final int preview_cloud_storage_info_suffix_tv = 2131298680;

  public static final int preview_cloud_storage_layout = 2131298681;

  public static final int preview_cloud_storage_list_info_layout = 2131298682;

  public static final int preview_cloud_storage_loading_layout = 2131298683;

  public static final int preview_cloud_storage_more_layout = 2131298684;

  public static final int preview_cloud_storage_more_setting = 2131298685;

  public static final int preview_cloud_storage_more_setting_with_bg = 2131298686;

  public static final int preview_cloud_storage_on_trial_layout = 2131298687;

  public static final int preview_cloud_storage_service_date_info = 2131298688;

  public static final int preview_cloud_storage_service_info = 2131298689;

  public static final int preview_cloud_storage_to_all = 2131298690;

  public static final int preview_cloud_storage_to_all_tv = 2131298691;

  public static final int preview_cloud_storage_to_setting = 2131298692;

  public static final int preview_cloud_storage_tv = 2131298693;

  public static final int preview_cloud_storage_video_info = 2131298694;

  public static final int preview_cloud_storage_video_info_layout = 2131298695;

  public static final int preview_cloud_storage_video_list_rv = 2131298696;

  public static final int preview_cruise_auto_watch = 2131298697;

  public static final int preview_cruise_auto_watch_hint = 2131298698;

  public static final int preview_cruise_auto_watch_layout = 2131298699;

  public static final int preview_cruise_auto_watch_switch = 2131298700;

  public static final int preview_cruise_auto_watch_time = 2131298701;

  public static final int preview_cruise_auto_watch_time_content_tv = 2131298702;

  public static final int preview_cruise_auto_watch_time_next_iv = 2131298703;

  public static final int preview_cruise_content_layout = 2131298704;

  public static final int preview_cruise_custom_time_relativeLayout = 2131298705;

  public static final int preview_cruise_default_time_relativeLayout = 2131298706;

  public static final int preview_cruise_during = 2131298707;

  public static final int preview_cruise_during_content_tv = 2131298708;

  public static final int preview_cruise_during_layout = 2131298709;

  public static final int preview_cruise_during_next_iv = 2131298710;

  public static final int preview_cruise_layout = 2131298711;

  public static final int preview_cruise_multi_point_view_layout = 2131298712;

  public static final int preview_cruise_no_preset_layout = 2131298713;

  public static final int preview_cruise_preset_item = 2131298714;

  public static final int preview_cruise_preset_item_iv = 2131298715;

  public static final int preview_cruise_preset_item_tv = 2131298716;

  public static final int preview_cruise_preset_layout = 2131298717;

  public static final int preview_cruise_preset_select_tv = 2131298718;

  public static final int preview_cruise_switch = 2131298719;

  public static final int preview_cruise_text = 2131298720;

  public static final int preview_cruise_text_hint = 2131298721;

  public static final int preview_cruise_time_period_setting_view = 2131298722;

  public static final int preview_cruise_timing_item = 2131298723;

  public static final int preview_cruise_title_bar = 2131298724;

  public static final int preview_cruise_title_margin_view = 2131298725;

  public static final int preview_cruise_to_guide = 2131298726;

  public static final int preview_cruise_to_preset = 2131298727;

  public static final int preview_cruise_to_setting = 2131298728;

  public static final int preview_cruise_watch_switch_layout = 2131298729;

  public static final int preview_delete_confirm_layout = 2131298730;

  public static final int preview_delete_confirm_tv = 2131298731;

  public static final int preview_delete_device_background_iv = 2131298732;

  public static final int preview_delete_device_iv = 2131298733;

  public static final int preview_delete_device_layout = 2131298734;

  public static final int preview_delete_device_tv = 2131298735;

  public static final int preview_face_album_divider_view = 2131298736;

  public static final int preview_face_album_face_info_tv = 2131298737;

  public static final int preview_face_album_face_list = 2131298738;

  public static final int preview_face_album_info_layout = 2131298739;

  public static final int preview_face_album_layout = 2131298740;

  public static final int preview_face_album_loading_layout = 2131298741;

  public static final int preview_face_album_more_tv = 2131298742;

  public static final int preview_face_album_switch_iv = 2131298743;

  public static final int preview_face_album_to_all = 2131298744;

  public static final int preview_face_album_tv = 2131298745;

  public static final int preview_feature_bar_land = 2131298746;

  public static final int preview_feature_controller = 2131298747;

  public static final int preview_feature_controller_item_iv = 2131298748;

  public static final int preview_feature_controller_item_tv = 2131298749;

  public static final int preview_feature_controller_on_icon_tv = 2131298750;

  public static final int preview_feature_controller_recyclerview = 2131298751;

  public static final int preview_feature_more_shader_layout = 2131298752;

  public static final int preview_fish_layout = 2131298753;

  public static final int preview_fish_tab_desktop_layout = 2131298754;

  public static final int preview_fish_tab_desktop_tv = 2131298755;

  public static final int preview_fish_tab_desktop_underline_iv = 2131298756;

  public static final int preview_fish_tab_top_layout = 2131298757;

  public static final int preview_fish_tab_top_tv = 2131298758;

  public static final int preview_fish_tab_top_underline_iv = 2131298759;

  public static final int preview_fish_tab_wall_layout = 2131298760;

  public static final int preview_fish_tab_wall_tv = 2131298761;

  public static final int preview_fish_tab_wall_underline_iv = 2131298762;

  public static final int preview_flow_layout = 2131298763;

  public static final int preview_flow_notice_iv = 2131298764;

  public static final int preview_flow_size_tv = 2131298765;

  public static final int preview_focusing_add_iv = 2131298766;

  public static final int preview_focusing_container = 2131298767;

  public static final int preview_focusing_subtract_iv = 2131298768;

  public static final int preview_focusing_tv = 2131298769;

  public static final int preview_go_to_sync_playback_tv = 2131298770;

  public static final int preview_go_to_sync_preview_layout = 2131298771;

  public static final int preview_go_to_sync_preview_tv = 2131298772;

  public static final int preview_goto_playback_iv = 2131298773;

  public static final int preview_goto_playback_layout = 2131298774;

  public static final int preview_goto_playback_tv = 2131298775;

  public static final int preview_guide_add_device_layout = 2131298776;

  public static final int preview_guide_add_device_shadow_layout = 2131298777;

  public static final int preview_guide_add_device_vertical_guide_line = 2131298778;

  public static final int preview_guide_add_preset_imageview = 2131298779;

  public static final int preview_guide_add_preset_layout = 2131298780;

  public static final int preview_guide_fish_eye_icon_iv = 2131298781;

  public static final int preview_guide_fish_gesture_known_tv = 2131298782;

  public static final int preview_guide_fish_gesture_shadow_layout = 2131298783;

  public static final int preview_guide_fish_layout = 2131298784;

  public static final int preview_guide_fish_shadow_layout = 2131298785;

  public static final int preview_guide_fish_text = 2131298786;

  public static final int preview_guide_known_tv = 2131298787;

  public static final int preview_guide_playback_iv = 2131298788;

  public static final int preview_guide_playback_layout = 2131298789;

  public static final int preview_guide_setting_icon_iv = 2131298790;

  public static final int preview_guide_setting_text_iv = 2131298791;

  public static final int preview_guide_switch_fish_text_iv = 2131298792;

  public static final int preview_guide_switch_window_layout = 2131298793;

  public static final int preview_guide_switch_window_shadow_layout = 2131298794;

  public static final int preview_half_duplex_iv = 2131298795;

  public static final int preview_microphone_volume_progress_tv = 2131298796;

  public static final int preview_microphone_volume_seekbar = 2131298797;

  public static final int preview_motor_add_preset_iv = 2131298798;

  public static final int preview_motor_fragment_container = 2131298799;

  public static final int preview_motor_fragment_iv = 2131298800;

  public static final int preview_motor_joystick = 2131298801;

  public static final int preview_motor_layout = 2131298802;

  public static final int preview_motor_pack_up_iv = 2131298803;

  public static final int preview_motor_pack_up_layout = 2131298804;

  public static final int preview_motor_reset_iv = 2131298805;

  public static final int preview_motor_reset_layout = 2131298806;

  public static final int preview_motor_resetting_iv = 2131298807;

  public static final int preview_motor_shader_layout = 2131298808;

  public static final int preview_motor_tab_bar = 2131298809;

  public static final int preview_motor_tab_cloud_iv = 2131298810;

  public static final int preview_motor_tab_cloud_layout = 2131298811;

  public static final int preview_motor_tab_cloud_tv = 2131298812;

  public static final int preview_motor_tab_cruise_layout = 2131298813;

  public static final int preview_motor_tab_layout = 2131298814;

  public static final int preview_motor_tab_panorama_iv = 2131298815;

  public static final int preview_motor_tab_panorama_tv = 2131298816;

  public static final int preview_motor_tab_preset_iv = 2131298817;

  public static final int preview_motor_tab_preset_layout = 2131298818;

  public static final int preview_motor_tab_preset_tv = 2131298819;

  public static final int preview_panorama_multi_cruise_choose_layout = 2131298820;

  public static final int preview_panorama_multi_cruise_iv = 2131298821;

  public static final int preview_panorama_multi_cruise_notice_tv = 2131298822;

  public static final int preview_panorama_multi_cruise_title_tv = 2131298823;

  public static final int preview_panorama_multi_cruise_tv = 2131298824;

  public static final int preview_panorama_multi_cruise_tv_layout = 2131298825;

  public static final int preview_panorama_multi_cruise_unset_tv = 2131298826;

  public static final int preview_panorama_scan_cruise_choose_layout = 2131298827;

  public static final int preview_panorama_scan_cruise_iv = 2131298828;

  public static final int preview_panorama_scan_cruise_notice_tv = 2131298829;

  public static final int preview_panorama_scan_cruise_tv = 2131298830;

  public static final int preview_panorama_scan_cruise_tv_layout = 2131298831;

  public static final int preview_panorama_switch = 2131298832;

  public static final int preview_playback_background_iv = 2131298833;

  public static final int preview_preset_complete = 2131298834;

  public static final int preview_preset_delete = 2131298835;

  public static final int preview_preset_gridview = 2131298836;

  public static final int preview_preset_item_edit_iv = 2131298837;

  public static final int preview_preset_item_iv = 2131298838;

  public static final int preview_preset_item_tv = 2131298839;

  public static final int preview_preset_no_preset_tv = 2131298840;

  public static final int preview_preset_rename = 2131298841;

  public static final int preview_preset_reset_cancel_tv = 2131298842;

  public static final int preview_preset_reset_tv = 2131298843;

  public static final int preview_preset_resize_layout_iv = 2131298844;

  public static final int preview_select_device_confirm_tv = 2131298845;

  public static final int preview_select_device_recycler_view = 2131298846;

  public static final int preview_select_device_recycler_view_stick_header = 2131298847;

  public static final int preview_select_device_swipe_refresh_layout = 2131298848;

  public static final int preview_select_device_title = 2131298849;

  public static final int preview_space = 2131298850;

  public static final int preview_speaker_volume_progress_tv = 2131298851;

  public static final int preview_speaker_volume_seekbar = 2131298852;

  public static final int preview_surfaceview = 2131298853;

  public static final int preview_switch_audio_mode_iv = 2131298854;

  public static final int preview_switch_to_port_iv = 2131298855;

  public static final int preview_sync_fish_eye_layout = 2131298856;

  public static final int preview_sync_locator_guide_iv = 2131298857;

  public static final int preview_sync_locator_guide_layout = 2131298858;

  public static final int preview_sync_preview_and_playback_divider = 2131298859;

  public static final int preview_tab_bar_layout_land = 2131298860;

  public static final int preview_tab_bar_shadow = 2131298861;

  public static final int preview_title_bar = 2131298862;

  public static final int preview_tool_list_content_layout = 2131298863;

  public static final int preview_tool_list_guide_iv = 2131298864;

  public static final int preview_tool_list_guide_layout = 2131298865;

  public static final int preview_tool_list_layout = 2131298866;

  public static final int preview_vad_iv = 2131298867;

  public static final int preview_video_pager = 2131298868;

  public static final int preview_visit_history_divider_view = 2131298869;

  public static final int preview_visit_history_info_layout = 2131298870;

  public static final int preview_visit_history_layout = 2131298871;

  public static final int preview_visit_history_loading_layout = 2131298872;

  public static final int preview_visit_history_num_of_today_tv = 2131298873;

  public static final int preview_visit_history_title_tv = 2131298874;

  public static final int preview_visit_history_to_all_iv = 2131298875;

  public static final int preview_visit_history_visitor_face_rv = 2131298876;

  public static final int preview_visit_history_visitor_list_layout = 2131298877;

  public static final int preview_volume_adjust_layout = 2131298878;

  /**
   * Here too the order is by character code. The underscore in pro_receipt_tv sorts before the
   * letter d, so it comes ahead of productDetailFragment and takes the smaller number.
   */
  public static final int pro_receipt_tv = 2131298879;

  /**
   * These three camel-case names differ in style from the snake_case names around them. They
   * are still looked up by exactly these spellings, so renaming one changes every reference
   * to it.
   */
  public static final int productDetailFragment = 2131298880;

  public static final int productListFragment = 2131298881;

  public static final int productSecondaryClassificationFragment = 2131298882;

  public static final int product_detail_back_btn = 2131298883;

  public static final int product_detail_favor_btn = 2131298884;

  public static final int product_detail_share_btn = 2131298885;

  public static final int product_detail_wv = 2131298886;

  public static final int product_list_back_btn = 2131298887;

  public static final int product_list_filter_iv = 2131298888;

  public static final int product_list_filter_no_item_content_tv = 2131298889;

  public static final int product_list_filter_no_item_iv = 2131298890;

  public static final int product_list_filter_no_item_ll = 2131298891;

  public static final int product_list_filter_rv = 2131298892;

  public static final int product_list_first_fl = 2131298893;

  public static final int product_list_model_tv = 2131298894;

  public static final int product_list_name_tv = 2131298895;

  public static final int product_list_no_item_iv = 2131298896;

  public static final int product_list_no_item_ll = 2131298897;

  public static final int product_list_not_item_undo_tv = 2131298898;

  public static final int product_list_refresh_layout = 2131298899;

  public static final int product_list_rlv = 2131298900;

  public static final int product_list_screen_confirm_btn = 2131298901;

  public static final int product_list_screen_drawer = 2131298902;

  public static final int product_list_screen_layout = 2131298903;

  public static final int product_list_screen_reset_btn = 2131298904;

  public static final int product_list_searchView = 2131298905;

  public static final int product_list_slide_cancel_btn = 2131298906;

  public static final int product_list_thumb_iv = 2131298907;

  public static final int product_list_title_item_tv = 2131298908;

  public static final int product_primary_classification_rlv = 2131298909;

  public static final int product_primary_container_ll = 2131298910;

  public static final int product_primary_divider = 2131298911;

  public static final int product_primary_first_fl = 2131298912;

  public static final int product_primary_iv = 2131298913;

  public static final int product_primary_refresh_layout = 2131298914;

  public static final int product_primary_searchView = 2131298915;

  public static final int product_primary_tv = 2131298916;

  public static final int product_secondary_back_btn = 2131298917;

  public static final int product_secondary_classification_rlv = 2131298918;

  public static final int product_secondary_classification_swiperefreshll = 2131298919;

  public static final int product_secondary_divider = 2131298920;

  public static final int product_secondary_first_fl = 2131298921;

  public static final int product_secondary_name_tv = 2131298922;

  public static final int product_secondary_searchView = 2131298923;

  public static final int product_secondary_slide_cancel_btn = 2131298924;

  public static final int progress_bar = 2131298925;

  public static final int progress_circular = 2131298926;

  public static final int progress_horizontal = 2131298927;

  public static final int progress_iv = 2131298928;

  public static final int progress_tv = 2131298929;

  public static final int protect_mode_iv = 2131298930;

  public static final int protect_mode_layout = 2131298931;

  public static final int protect_mode_switch_hint_tv = 2131298932;

  public static final int protect_mode_tv = 2131298933;

  public static final int province_line = 2131298934;

  public static final int province_tv = 2131298935;

  /**
   * The sequence moves from the province fields to the push fields with no break, ending at
   * 2131298949 for push_pure_bigview_expanded.
   */
  public static final int public_account_qrcode_iv = 2131298936;

  public static final int push_big_bigtext_defaultView = 2131298937;

  public static final int push_big_bigview_defaultView = 2131298938;

  public static final int push_big_defaultView = 2131298939;

  public static final int push_big_notification = 2131298940;

  public static final int push_big_notification_content = 2131298941;

  public static final int push_big_notification_date = 2131298942;

  public static final int push_big_notification_icon = 2131298943;

  public static final int push_big_notification_icon2 = 2131298944;

  public static final int push_big_notification_title = 2131298945;

  public static final int push_big_pic_default_Content = 2131298946;

  public static final int push_big_text_notification_area = 2131298947;

  public static final int push_pure_bigview_banner = 2131298948;

  public static final int push_pure_bigview_expanded = 2131298949;

  public static final int pwdResetGuideTitleBar;

  public static final int pwdResetGuideTitleTv;

  /**
   * The qrcode fields resume the one-per-line sequence at 2131298952.
   */
  public static final int qrcode_hide_iv = 2131298952;

  public static final int qrcode_title_bar_layout = 2131298953;

  public static final int qrcode_title_bar_left_back_iv = 2131298954;

  public static final int qrcode_title_bar_right_tv = 2131298955;

  public static final int radio = 2131298956;

  public static final int range_belt_remind_for_greeter_tv = 2131298957;

  public static final int range_belt_remind_tv = 2131298958;

  public static final int range_line_segment = 2131298959;

  public static final int readProcess;

  public static final int readTitleBar;

  public static final int readWebView;

  /**
   * The real_* fields resume the sequence at 2131298963 and keep rising by one through the
   * reboot and receipt fields.
   */
  public static final int real_idle_time_detail_tv = 2131298963;

  public static final int real_idle_time_tv = 2131298964;

  public static final int real_time_selector_iv = 2131298965;

  public static final int real_upload_time_detail_tv = 2131298966;

  public static final int real_upload_time_tv = 2131298967;

  public static final int reboot_complete_tv = 2131298968;

  public static final int reboot_date_next_list_dis_iv = 2131298969;

  public static final int reboot_date_relativeLayout = 2131298970;

  public static final int reboot_hint_tv = 2131298971;

  public static final int reboot_progress_button = 2131298972;

  public static final int reboot_time_next_list_dis_iv = 2131298973;

  public static final int reboot_time_relativeLayout = 2131298974;

  public static final int reboot_time_setting_linearLayout = 2131298975;

  public static final int reboot_time_show_tv = 2131298976;

  public static final int reboot_time_tv = 2131298977;

  public static final int receipt_address_info_tv = 2131298978;

  public static final int receipt_address_layout = 2131298979;

  public static final int receipt_address_tv = 2131298980;

  /**
   * receipt_addresss_tv and receipt_address_tv are separate fields with separate values,
   * 2131298981 and 2131298980. A lookup must use the exact spelling, including the triple s.
   */
  public static final int receipt_addresss_tv = 2131298981;

  public static final int receipt_bank_info_tv = 2131298982;

  public static final int receipt_bank_layout = 2131298983;

  /**
   * receipt_bank_num_tv and receipt_bank_number_tv are also distinct IDs, 2131298984 and
   * 2131298987. Confusing one for the other refers to a different view.
   */
  public static final int receipt_bank_num_tv = 2131298984;

  public static final int receipt_bank_number_info_tv = 2131298985;

  public static final int receipt_bank_number_layout = 2131298986;

  public static final int receipt_bank_number_tv = 2131298987;

  public static final int receipt_bank_tv = 2131298988;

  public static final int receipt_company_info_tv = 2131298989;

  public static final int receipt_company_layout = 2131298990;

  public static final int receipt_company_search_container = 2131298991;

  public static final int receipt_company_search_loading_iv = 2131298992;

  public static final int receipt_company_search_rv = 2131298993;

  public static final int receipt_company_tv = 2131298994;

  public static final int receipt_copy_tv = 2131298995;

  public static final int receipt_delivery_address_detail_tv = 2131298996;

  public static final int receipt_delivery_address_name_tv = 2131298997;

  public static final int receipt_delivery_address_phone_number_tv = 2131298998;

  public static final int receipt_delivery_address_tip_tv = 2131298999;

  public static final int receipt_delivery_tv = 2131299000;

  public static final int receipt_detail_layout = 2131299001;

  public static final int receipt_detail_titlebar = 2131299002;

  public static final int receipt_help_tip_tv = 2131299003;

  public static final int receipt_help_tv = 2131299004;

  public static final int receipt_history_iv = 2131299005;

  public static final int receipt_number_tv = 2131299006;

  public static final int receipt_operate_type_layout = 2131299007;

  public static final int receipt_phone_number_tv = 2131299008;

  public static final int receipt_send_tip = 2131299009;

  public static final int receipt_state_iv = 2131299010;

  public static final int receipt_state_layout = 2131299011;

  public static final int receipt_state_tv = 2131299012;

  /**
   * The triple-s spelling in receipt_target_addresss_layout is part of the identifier. It must
   * be matched exactly wherever it is referenced.
   */
  public static final int receipt_target_addresss_layout = 2131299013;

  public static final int receipt_tax_tip_tv = 2131299014;

  /**
   * Holds integer identifiers, one per named view, as public static final fields. The class is final
   * and has only static constants, so it is meant to be read, not instantiated or extended. Each
   * field initialized with a literal is a compile-time constant, and Java inlines such constants
   * into every class that reads them. Changing a value here therefore has no effect on
   * already-compiled callers until they are recompiled too.
   */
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

  /**
   * View resource ids.
   */
  public static final int setting_greeter_device_name_tv = R.id.setting_greeter_device_name_tv;

  public static final int setting_greeter_enter_ringtone_entrance_layout = R.id.setting_greeter_enter_ringtone_entrance_layout;

  public static final int setting_greeter_enter_ringtone_next_iv = R.id.setting_greeter_enter_ringtone_next_iv;

  public static final int setting_greeter_enter_ringtone_selected_tv = R.id.setting_greeter_enter_ringtone_selected_tv;

  public static final int setting_greeter_intelligent_mute_entrance_layout = R.id.setting_greeter_intelligent_mute_entrance_layout;

  public static final int setting_greeter_intelligent_mute_next_iv = R.id.setting_greeter_intelligent_mute_next_iv;

  public static final int setting_greeter_intelligent_mute_status_tv = R.id.setting_greeter_intelligent_mute_status_tv;

  public static final int setting_greeter_intelligent_mute_switch = R.id.setting_greeter_intelligent_mute_switch;

  public static final int setting_greeter_item = R.id.setting_greeter_item;

  public static final int setting_greeter_leave_ringtone_entrance_layout = R.id.setting_greeter_leave_ringtone_entrance_layout;

  public static final int setting_greeter_leave_ringtone_next_iv = R.id.setting_greeter_leave_ringtone_next_iv;

  public static final int setting_greeter_leave_ringtone_selected_tv = R.id.setting_greeter_leave_ringtone_selected_tv;

  public static final int setting_greeter_line = R.id.setting_greeter_line;

  public static final int setting_greeter_line_entrance_layout = R.id.setting_greeter_line_entrance_layout;

  public static final int setting_greeter_line_setting_next_iv = R.id.setting_greeter_line_setting_next_iv;

  public static final int setting_greeter_mute_time_length_entrance_layout = R.id.setting_greeter_mute_time_length_entrance_layout;

  public static final int setting_greeter_mute_time_length_next_iv = R.id.setting_greeter_mute_time_length_next_iv;

  public static final int setting_greeter_mute_time_length_tv = R.id.setting_greeter_mute_time_length_tv;

  public static final int setting_greeter_switch = R.id.setting_greeter_switch;

  public static final int setting_greeter_time_plan_entrance_layout = R.id.setting_greeter_time_plan_entrance_layout;

  public static final int setting_greeter_time_plan_next_iv = R.id.setting_greeter_time_plan_next_iv;

  public static final int setting_greeter_time_plan_status_tv = R.id.setting_greeter_time_plan_status_tv;

  public static final int setting_greeter_time_plan_title_tv = R.id.setting_greeter_time_plan_title_tv;

  public static final int setting_greeter_volume_max = R.id.setting_greeter_volume_max;

  public static final int setting_greeter_volume_min = R.id.setting_greeter_volume_min;

  public static final int setting_greeter_volume_seekbar = R.id.setting_greeter_volume_seekbar;

  public static final int setting_greeter_volume_tv = R.id.setting_greeter_volume_tv;

  public static final int setting_hard_disk_item = R.id.setting_hard_disk_item;

  public static final int setting_hd_loop_record_switch = R.id.setting_hd_loop_record_switch;

  public static final int setting_heat_map_item = R.id.setting_heat_map_item;

  public static final int setting_hide_channel_item = R.id.setting_hide_channel_item;

  public static final int setting_id_item_layout = R.id.setting_id_item_layout;

  public static final int setting_illumination_intensity_hint_tv = R.id.setting_illumination_intensity_hint_tv;

  public static final int setting_illumination_intensity_seekbar = R.id.setting_illumination_intensity_seekbar;

  public static final int setting_image_convert_item = R.id.setting_image_convert_item;

  public static final int setting_intelligent_detection_linearLayout = R.id.setting_intelligent_detection_linearLayout;

  public static final int setting_ipc_alarm_item = R.id.setting_ipc_alarm_item;

  public static final int setting_item_enter_iv = R.id.setting_item_enter_iv;

  public static final int setting_lamp_item = R.id.setting_lamp_item;

  public static final int setting_lamp_switch_description_tv = R.id.setting_lamp_switch_description_tv;

  public static final int setting_lamp_switch_title = R.id.setting_lamp_switch_title;

  public static final int setting_landscape_layout = R.id.setting_landscape_layout;

  public static final int setting_lcd_alarm_schedule_item = R.id.setting_lcd_alarm_schedule_item;

  public static final int setting_lcd_edit_hint_tv = R.id.setting_lcd_edit_hint_tv;

  public static final int setting_lcd_edit_title_tv = R.id.setting_lcd_edit_title_tv;

  public static final int setting_lcd_item_layout = R.id.setting_lcd_item_layout;

  public static final int setting_lcd_line_setting_next_iv = R.id.setting_lcd_line_setting_next_iv;

  public static final int setting_leave_ringtone_title_tv = R.id.setting_leave_ringtone_title_tv;

  public static final int setting_led_item = R.id.setting_led_item;

  public static final int setting_light_alarm_switch_item = R.id.setting_light_alarm_switch_item;

  public static final int setting_line_shortest_hint_tv = R.id.setting_line_shortest_hint_tv;

  public static final int setting_lr_item_layout = R.id.setting_lr_item_layout;

  /**
   * These two- and three-letter item layouts each point at their own R.id entry. Their meaning
   * is defined only by the layouts that declare them.
   */
  public static final int setting_md_item_layout = R.id.setting_md_item_layout;

  public static final int setting_md_region_setting_entrance_layout = R.id.setting_md_region_setting_entrance_layout;

  public static final int setting_md_region_setting_next_iv = R.id.setting_md_region_setting_next_iv;

  public static final int setting_message_notification_layout = R.id.setting_message_notification_layout;

  /**
   * This is separate from setting_msg_notification_switch_layout and
   * setting_msg_notification_switch below. Each is its own R.id entry.
   */
  public static final int setting_message_notification_switch_item = R.id.setting_message_notification_switch_item;

  public static final int setting_microphone_volume_layout = R.id.setting_microphone_volume_layout;

  public static final int setting_microphone_volume_max = R.id.setting_microphone_volume_max;

  public static final int setting_microphone_volume_min = R.id.setting_microphone_volume_min;

  public static final int setting_microphone_volume_percent_tv = R.id.setting_microphone_volume_percent_tv;

  public static final int setting_microphone_volume_seekbar = R.id.setting_microphone_volume_seekbar;

  public static final int setting_modify_title_bar = R.id.setting_modify_title_bar;

  public static final int setting_movement_detecting_sensibility_adjust_seekbar = R.id.setting_movement_detecting_sensibility_adjust_seekbar;

  public static final int setting_msg_alarm_group = R.id.setting_msg_alarm_group;

  public static final int setting_msg_alarm_mode_both_item = R.id.setting_msg_alarm_mode_both_item;

  public static final int setting_msg_alarm_mode_light_item = R.id.setting_msg_alarm_mode_light_item;

  /**
   * The four alarm-mode items (none, light, sound, both) each have their own id. This lets a
   * click handler tell the chosen mode apart by view id.
   */
  public static final int setting_msg_alarm_mode_none_item = R.id.setting_msg_alarm_mode_none_item;

  public static final int setting_msg_alarm_mode_sound_item = R.id.setting_msg_alarm_mode_sound_item;

  public static final int setting_msg_door_bell_group = R.id.setting_msg_door_bell_group;

  public static final int setting_msg_notification_switch = R.id.setting_msg_notification_switch;

  public static final int setting_msg_notification_switch_layout = R.id.setting_msg_notification_switch_layout;

  public static final int setting_msg_push_cloud_ai_item = R.id.setting_msg_push_cloud_ai_item;

  public static final int setting_msg_push_event_type_item = R.id.setting_msg_push_event_type_item;

  public static final int setting_msg_push_item = R.id.setting_msg_push_item;

  public static final int setting_msg_push_notification_time_item = R.id.setting_msg_push_notification_time_item;

  public static final int setting_msg_push_notification_way_item = R.id.setting_msg_push_notification_way_item;

  public static final int setting_multi_sensor_cover = R.id.setting_multi_sensor_cover;

  public static final int setting_multi_sensor_interact_item = R.id.setting_multi_sensor_interact_item;

  public static final int setting_multi_sensor_interact_item_disable_layer_view = R.id.setting_multi_sensor_interact_item_disable_layer_view;

  public static final int setting_multi_sensor_interact_item_right_next_iv = R.id.setting_multi_sensor_interact_item_right_next_iv;

  public static final int setting_multi_sensor_interact_item_right_tv = R.id.setting_multi_sensor_interact_item_right_tv;

  public static final int setting_multi_sensor_interact_switch = R.id.setting_multi_sensor_interact_switch;

  public static final int setting_multi_sensor_lcd_line_setting_entrance_layout = R.id.setting_multi_sensor_lcd_line_setting_entrance_layout;

  public static final int setting_network_group = R.id.setting_network_group;

  public static final int setting_night_vision_mode_item = R.id.setting_night_vision_mode_item;

  public static final int setting_night_vision_mode_layout = R.id.setting_night_vision_mode_layout;

  public static final int setting_night_vision_mode_title = R.id.setting_night_vision_mode_title;

  public static final int setting_nvr_msg_push_item = R.id.setting_nvr_msg_push_item;

  public static final int setting_od_item_layout = R.id.setting_od_item_layout;

  public static final int setting_off_share_btn = R.id.setting_off_share_btn;

  public static final int setting_operate_face_title_bar = R.id.setting_operate_face_title_bar;

  public static final int setting_operate_family_face_list_rv = R.id.setting_operate_family_face_list_rv;

  /**
   * The setting_ constants start here. They follow the same rule: one field per R.id entry, with
   * the same name.
   */
  public static final int setting_operate_family_face_list_title_tv = R.id.setting_operate_family_face_list_title_tv;

  public static final int setting_operate_strange_face_list_rv = R.id.setting_operate_strange_face_list_rv;

  public static final int setting_operate_strange_face_list_title_tv = R.id.setting_operate_strange_face_list_title_tv;

  public static final int setting_operation_action_btn = R.id.setting_operation_action_btn;

  public static final int setting_operation_face_bottom_operation_layout = R.id.setting_operation_face_bottom_operation_layout;

  public static final int setting_operation_selected_face_num_proportion_tv = R.id.setting_operation_selected_face_num_proportion_tv;

  public static final int setting_passenger_flow_belt = R.id.setting_passenger_flow_belt;

  public static final int setting_passenger_flow_belt_entrance_layout = R.id.setting_passenger_flow_belt_entrance_layout;

  public static final int setting_passenger_flow_belt_next_iv = R.id.setting_passenger_flow_belt_next_iv;

  public static final int setting_passenger_flow_item = R.id.setting_passenger_flow_item;

  public static final int setting_passenger_flow_statistics_switch = R.id.setting_passenger_flow_statistics_switch;

  public static final int setting_pd_item_layout = R.id.setting_pd_item_layout;

  public static final int setting_people_visit_item = R.id.setting_people_visit_item;

  public static final int setting_pg_item_layout = R.id.setting_pg_item_layout;

  public static final int setting_phone_number_et = R.id.setting_phone_number_et;

  public static final int setting_phone_number_item = R.id.setting_phone_number_item;

  public static final int setting_pick_item_check_iv = R.id.setting_pick_item_check_iv;

  public static final int setting_pick_item_title_tv = R.id.setting_pick_item_title_tv;

  public static final int setting_power_supply_time_item = R.id.setting_power_supply_time_item;

  public static final int setting_ppd_item_layout = R.id.setting_ppd_item_layout;

  public static final int setting_public_account_img_iv = R.id.setting_public_account_img_iv;

  public static final int setting_public_account_name_tv = R.id.setting_public_account_name_tv;

  public static final int setting_public_account_sculpture_iv = R.id.setting_public_account_sculpture_iv;

  public static final int setting_range_belt_info_tv = R.id.setting_range_belt_info_tv;

  public static final int setting_range_belt_segment_container = R.id.setting_range_belt_segment_container;

  public static final int setting_range_belt_title_tv = R.id.setting_range_belt_title_tv;

  public static final int setting_reboot_complete = R.id.setting_reboot_complete;

  public static final int setting_reboot_item = R.id.setting_reboot_item;

  public static final int setting_record_plan_move_iv = R.id.setting_record_plan_move_iv;

  public static final int setting_record_plan_timing_iv = R.id.setting_record_plan_timing_iv;

  public static final int setting_recorder_wifi_name_show = R.id.setting_recorder_wifi_name_show;

  public static final int setting_recorder_wifi_new_password_editText = R.id.setting_recorder_wifi_new_password_editText;

  public static final int setting_recorder_wifi_old_password_editText = R.id.setting_recorder_wifi_old_password_editText;

  /**
   * There are three password fields: one for a single entry and one each for the old and new
   * values. Each field needs its own id, so that both edit texts can exist in one layout and be
   * found separately.
   */
  public static final int setting_recorder_wifi_password_editText = R.id.setting_recorder_wifi_password_editText;

  public static final int setting_region_info_layout = R.id.setting_region_info_layout;

  public static final int setting_region_operation_layout = R.id.setting_region_operation_layout;

  public static final int setting_remote_play_group = R.id.setting_remote_play_group;

  public static final int setting_remote_play_item = R.id.setting_remote_play_item;

  public static final int setting_remote_play_status_item = R.id.setting_remote_play_status_item;

  public static final int setting_remote_play_time_item = R.id.setting_remote_play_time_item;

  public static final int setting_reset_item = R.id.setting_reset_item;

  public static final int setting_right_control_bar = R.id.setting_right_control_bar;

  public static final int setting_right_control_bar_add_iv = R.id.setting_right_control_bar_add_iv;

  public static final int setting_right_control_bar_cancel_tv = R.id.setting_right_control_bar_cancel_tv;

  public static final int setting_right_control_bar_clear_iv = R.id.setting_right_control_bar_clear_iv;

  public static final int setting_right_control_bar_confirm_tv = R.id.setting_right_control_bar_confirm_tv;

  public static final int setting_right_control_bar_screen_change_iv = R.id.setting_right_control_bar_screen_change_iv;

  public static final int setting_right_control_bar_switch_direction_iv = R.id.setting_right_control_bar_switch_direction_iv;

  public static final int setting_ringtone_custom_result_layout = R.id.setting_ringtone_custom_result_layout;

  public static final int setting_ringtone_custom_selected_iv = R.id.setting_ringtone_custom_selected_iv;

  public static final int setting_ringtone_none_layout = R.id.setting_ringtone_none_layout;

  public static final int setting_ringtone_none_selected_iv = R.id.setting_ringtone_none_selected_iv;

  public static final int setting_ringtone_none_tv = R.id.setting_ringtone_none_tv;

  public static final int setting_ringtones_system_recyclerview = R.id.setting_ringtones_system_recyclerview;

  public static final int setting_save_qrcode_to_album_iv = R.id.setting_save_qrcode_to_album_iv;

  public static final int setting_save_qrcode_to_album_tv = R.id.setting_save_qrcode_to_album_tv;

  public static final int setting_sc_item_layout = R.id.setting_sc_item_layout;

  public static final int setting_sd_card_item = R.id.setting_sd_card_item;

  public static final int setting_sd_card_record_item = R.id.setting_sd_card_record_item;

  public static final int setting_sd_card_record_switch_item = R.id.setting_sd_card_record_switch_item;

  public static final int setting_sdcard_loop_record_switch = R.id.setting_sdcard_loop_record_switch;

  public static final int setting_send_qrcode_to_wechat_iv = R.id.setting_send_qrcode_to_wechat_iv;

  public static final int setting_send_qrcode_to_wechat_tv = R.id.setting_send_qrcode_to_wechat_tv;

  public static final int setting_send_verify_code_btn = R.id.setting_send_verify_code_btn;

  public static final int setting_smart_detection_list_container = R.id.setting_smart_detection_list_container;

  public static final int setting_smart_detection_list_layout = R.id.setting_smart_detection_list_layout;

  public static final int setting_smart_detection_rv = R.id.setting_smart_detection_rv;

  public static final int setting_sound_alarm_layout = R.id.setting_sound_alarm_layout;

  public static final int setting_sound_alarm_switch_item = R.id.setting_sound_alarm_switch_item;

  public static final int setting_sound_alarm_type_item = R.id.setting_sound_alarm_type_item;

  public static final int setting_speaker_volume_layout = R.id.setting_speaker_volume_layout;

  public static final int setting_speaker_volume_max = R.id.setting_speaker_volume_max;

  /**
   * The min, max and percent ids come in sets for the speaker, the microphone and, further down,
   * the greeter. Each set is separate, so views with the same role in different rows do not
   * collide.
   */
  public static final int setting_speaker_volume_min = R.id.setting_speaker_volume_min;

  public static final int setting_speaker_volume_percent_tv = R.id.setting_speaker_volume_percent_tv;

  public static final int setting_speaker_volume_seekbar = R.id.setting_speaker_volume_seekbar;

  public static final int setting_storage_condition_progress_bar = R.id.setting_storage_condition_progress_bar;

  public static final int setting_storage_progress_layout = R.id.setting_storage_progress_layout;

  public static final int setting_subscribe_guide_layout = R.id.setting_subscribe_guide_layout;

  public static final int setting_subscribe_hint_tv = R.id.setting_subscribe_hint_tv;

  public static final int setting_subscribe_title_tv = R.id.setting_subscribe_title_tv;

  public static final int setting_subscribe_way_1_tv = R.id.setting_subscribe_way_1_tv;

  public static final int setting_supply_all_day_iv = R.id.setting_supply_all_day_iv;

  public static final int setting_supply_all_day_layout = R.id.setting_supply_all_day_layout;

  public static final int setting_supply_custom_detail_layout = R.id.setting_supply_custom_detail_layout;

  public static final int setting_supply_time_custom_iv = R.id.setting_supply_time_custom_iv;

  public static final int setting_supply_time_custom_layout = R.id.setting_supply_time_custom_layout;

  public static final int setting_swipe_refresh_layout = R.id.setting_swipe_refresh_layout;

  public static final int setting_switch_direction_iv = R.id.setting_switch_direction_iv;

  public static final int setting_switch_direction_tv = R.id.setting_switch_direction_tv;

  public static final int setting_system_audio_list_title_tv = R.id.setting_system_audio_list_title_tv;

  public static final int setting_system_audio_rv = R.id.setting_system_audio_rv;

  public static final int setting_system_ringtone_title_layout = R.id.setting_system_ringtone_title_layout;

  public static final int setting_target_trace_item = R.id.setting_target_trace_item;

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

  public static final int setting_title_bar = R.id.setting_title_bar;

  public static final int setting_tl_item_layout = R.id.setting_tl_item_layout;

  public static final int setting_tlt_item_layout = R.id.setting_tlt_item_layout;

  public static final int setting_tt_item_layout = R.id.setting_tt_item_layout;

  public static final int setting_unbind_wechat_account_tv = R.id.setting_unbind_wechat_account_tv;

  public static final int setting_upgrade_complete = R.id.setting_upgrade_complete;

  public static final int setting_verify_code_et = R.id.setting_verify_code_et;

  public static final int setting_vertical_divider = R.id.setting_vertical_divider;

  public static final int setting_video_msg_attention_tv = R.id.setting_video_msg_attention_tv;

  public static final int setting_video_msg_description_tv = R.id.setting_video_msg_description_tv;

  public static final int setting_video_msg_gif_iv = R.id.setting_video_msg_gif_iv;

  public static final int setting_video_msg_item = R.id.setting_video_msg_item;

  public static final int setting_video_msg_switch = R.id.setting_video_msg_switch;

  public static final int setting_video_msg_switch_layout = R.id.setting_video_msg_switch_layout;

  public static final int setting_video_msg_title_tv = R.id.setting_video_msg_title_tv;

  public static final int setting_voice_alarm_add_btn = R.id.setting_voice_alarm_add_btn;

  public static final int setting_voice_alarm_content_layout = R.id.setting_voice_alarm_content_layout;

  public static final int setting_voice_alarm_description_tv = R.id.setting_voice_alarm_description_tv;

  public static final int setting_voice_alarm_item = R.id.setting_voice_alarm_item;

  public static final int setting_voice_alarm_open_btn = R.id.setting_voice_alarm_open_btn;

  public static final int setting_voice_alarm_time_rv = R.id.setting_voice_alarm_time_rv;

  public static final int setting_voice_alarm_tip_iv = R.id.setting_voice_alarm_tip_iv;

  public static final int setting_voice_alarm_tip_layout = R.id.setting_voice_alarm_tip_layout;

  public static final int setting_voice_alarm_tips_tv = R.id.setting_voice_alarm_tips_tv;

  public static final int setting_voice_alarm_title_layout = R.id.setting_voice_alarm_title_layout;

  public static final int setting_voice_alarm_title_tv = R.id.setting_voice_alarm_title_tv;

  public static final int setting_voice_call_mode_item = R.id.setting_voice_call_mode_item;

  public static final int setting_wd_item_layout = R.id.setting_wd_item_layout;

  public static final int setting_weather_alarm_add_btn = R.id.setting_weather_alarm_add_btn;

  public static final int setting_weather_alarm_time_rv = R.id.setting_weather_alarm_time_rv;

  public static final int setting_weather_city_item = R.id.setting_weather_city_item;

  public static final int setting_weather_content_layout = R.id.setting_weather_content_layout;

  public static final int setting_weather_description_tv = R.id.setting_weather_description_tv;

  public static final int setting_weather_item = R.id.setting_weather_item;

  public static final int setting_weather_open_btn = R.id.setting_weather_open_btn;

  public static final int setting_weather_switch = R.id.setting_weather_switch;

  public static final int setting_weather_switch_layout = R.id.setting_weather_switch_layout;

  public static final int setting_weather_tip_iv = R.id.setting_weather_tip_iv;

  public static final int setting_weather_tip_layout = R.id.setting_weather_tip_layout;

  public static final int setting_weather_tips_tv = R.id.setting_weather_tips_tv;

  public static final int setting_weather_title_layout = R.id.setting_weather_title_layout;

  public static final int setting_weather_title_tv = R.id.setting_weather_title_tv;

  public static final int setting_wechat_account_alias_name_iv = R.id.setting_wechat_account_alias_name_iv;

  public static final int setting_wechat_account_item = R.id.setting_wechat_account_item;

  public static final int setting_wechat_notification_switch_item = R.id.setting_wechat_notification_switch_item;

  public static final int setting_wechat_sculpture_iv = R.id.setting_wechat_sculpture_iv;

  public static final int setting_wfd_item_layout = R.id.setting_wfd_item_layout;

  public static final int setting_whole_list_mode_layout = R.id.setting_whole_list_mode_layout;

  public static final int setting_wide_dynamic_adjust_seekbar = R.id.setting_wide_dynamic_adjust_seekbar;

  public static final int setting_wide_dynamic_item = R.id.setting_wide_dynamic_item;

  public static final int setting_wifi_item = R.id.setting_wifi_item;

  public static final int setting_wtl_level_item = R.id.setting_wtl_level_item;

  public static final int share_add_contact_recyclerview = R.id.share_add_contact_recyclerview;

  public static final int share_add_contact_sidebar = R.id.share_add_contact_sidebar;

  public static final int share_add_contact_title = R.id.share_add_contact_title;

  public static final int share_add_contacts_fragment = R.id.share_add_contacts_fragment;

  /**
   * The spelling "premission" matches the R.id field. Correcting it here alone would break
   * compilation.
   */
  public static final int share_add_contacts_set_premission = R.id.share_add_contacts_set_premission;

  public static final int share_add_flash_layout = R.id.share_add_flash_layout;

  /**
   * Each constant copies the id of the same name from R.id. The names must match the layout XML
   * ids exactly, so renaming one side without the other stops compiling. If R.id fields are
   * compile-time constants, these values are inlined into callers; if they are not, these fields
   * are not constant expressions and cannot be used as switch case labels.
   */
  public static final int share_add_friends_add_contacts_layout = R.id.share_add_friends_add_contacts_layout;

  public static final int share_add_friends_scan_layout = R.id.share_add_friends_scan_layout;

  public static final int share_add_from_qrcode_layout = R.id.share_add_from_qrcode_layout;

  public static final int share_add_qrcode_title_layout = R.id.share_add_qrcode_title_layout;

  public static final int share_add_qrcode_title_tv = R.id.share_add_qrcode_title_tv;

  public static final int share_add_scan_fail_mask_layout = R.id.share_add_scan_fail_mask_layout;

  public static final int share_business_device_add_btn = R.id.share_business_device_add_btn;

  public static final int share_business_device_add_count_after_tv = R.id.share_business_device_add_count_after_tv;

  public static final int share_business_device_add_count_layout = R.id.share_business_device_add_count_layout;

  public static final int share_business_device_add_count_pre_tv = R.id.share_business_device_add_count_pre_tv;

  public static final int share_business_device_add_count_tv = R.id.share_business_device_add_count_tv;

  public static final int share_business_device_add_rv = R.id.share_business_device_add_rv;

  public static final int share_business_device_add_titlebar = R.id.share_business_device_add_titlebar;

  public static final int share_business_device_bottom_layout = R.id.share_business_device_bottom_layout;

  public static final int share_business_device_invalid_rv = R.id.share_business_device_invalid_rv;

  public static final int share_business_device_invalid_tv = R.id.share_business_device_invalid_tv;

  public static final int share_business_device_layout = R.id.share_business_device_layout;

  public static final int share_business_device_no_device_layout = R.id.share_business_device_no_device_layout;

  public static final int share_business_device_remove_btn = R.id.share_business_device_remove_btn;

  public static final int share_business_device_remove_count_tv = R.id.share_business_device_remove_count_tv;

  public static final int share_business_device_remove_layout = R.id.share_business_device_remove_layout;

  public static final int share_business_device_rv = R.id.share_business_device_rv;

  public static final int share_business_device_titlebar = R.id.share_business_device_titlebar;

  public static final int share_card1_iv = R.id.share_card1_iv;

  public static final int share_card2_iv = R.id.share_card2_iv;

  public static final int share_card_device_divider = R.id.share_card_device_divider;

  public static final int share_channel_cover = R.id.share_channel_cover;

  public static final int share_contact_dialog_letter_tv = R.id.share_contact_dialog_letter_tv;

  public static final int share_description_tv = R.id.share_description_tv;

  public static final int share_detail_add_private_share_view = R.id.share_detail_add_private_share_view;

  public static final int share_detail_add_social_share_view = R.id.share_detail_add_social_share_view;

  public static final int share_detail_friend_list_view = R.id.share_detail_friend_list_view;

  public static final int share_detail_guide_line = R.id.share_detail_guide_line;

  public static final int share_detail_info_check_box = R.id.share_detail_info_check_box;

  public static final int share_detail_info_count_layout = R.id.share_detail_info_count_layout;

  public static final int share_detail_info_division_first = R.id.share_detail_info_division_first;

  public static final int share_detail_info_division_second = R.id.share_detail_info_division_second;

  public static final int share_detail_info_friend_id_tv = R.id.share_detail_info_friend_id_tv;

  public static final int share_detail_info_friend_name_tv = R.id.share_detail_info_friend_name_tv;

  public static final int share_detail_info_icon_iv = R.id.share_detail_info_icon_iv;

  public static final int share_detail_info_invalid_nums_tv = R.id.share_detail_info_invalid_nums_tv;

  public static final int share_detail_info_invalid_tv = R.id.share_detail_info_invalid_tv;

  public static final int share_detail_info_layout = R.id.share_detail_info_layout;

  public static final int share_detail_info_owner = R.id.share_detail_info_owner;

  public static final int share_detail_info_period_expandable_listview = R.id.share_detail_info_period_expandable_listview;

  public static final int share_detail_info_permission_tv = R.id.share_detail_info_permission_tv;

  public static final int share_detail_info_remain_nums_tv = R.id.share_detail_info_remain_nums_tv;

  public static final int share_detail_info_remain_progress = R.id.share_detail_info_remain_progress;

  public static final int share_detail_info_remain_tv = R.id.share_detail_info_remain_tv;

  public static final int share_detail_info_service_state_tv = R.id.share_detail_info_service_state_tv;

  public static final int share_detail_info_share_from = R.id.share_detail_info_share_from;

  public static final int share_detail_info_share_type_tv = R.id.share_detail_info_share_type_tv;

  public static final int share_detail_info_sharing_nums_tv = R.id.share_detail_info_sharing_nums_tv;

  public static final int share_detail_info_sharing_tv = R.id.share_detail_info_sharing_tv;

  public static final int share_detail_info_status_layout = R.id.share_detail_info_status_layout;

  public static final int share_detail_info_time_expand_tv = R.id.share_detail_info_time_expand_tv;

  public static final int share_detail_info_time_tv = R.id.share_detail_info_time_tv;

  public static final int share_detail_info_title = R.id.share_detail_info_title;

  public static final int share_detail_info_upgrade = R.id.share_detail_info_upgrade;

  public static final int share_detail_info_week_expandable_listview = R.id.share_detail_info_week_expandable_listview;

  public static final int share_detail_loading_layout = R.id.share_detail_loading_layout;

  public static final int share_device_add_btn = R.id.share_device_add_btn;

  public static final int share_device_cb = R.id.share_device_cb;

  public static final int share_device_checkbox_iv = R.id.share_device_checkbox_iv;

  public static final int share_device_cover = R.id.share_device_cover;

  public static final int share_device_cover_iv = R.id.share_device_cover_iv;

  /**
   * The ids here that differ only by suffix (rl, layout, iv), and the bare share_device_cover
   * below, are separate views. Pick the one that matches the view type being looked up.
   */
  public static final int share_device_cover_layout = R.id.share_device_cover_layout;

  public static final int share_device_cover_rl = R.id.share_device_cover_rl;

  public static final int share_device_current_device_tv = R.id.share_device_current_device_tv;

  public static final int share_device_detail_cancel_share = R.id.share_device_detail_cancel_share;

  /**
   * This name is close to share_detail_info_check_box and share_device_cb, but it is a separate
   * id.
   */
  public static final int share_device_detail_check_box = R.id.share_device_detail_check_box;

  public static final int share_device_detail_cover_iv = R.id.share_device_detail_cover_iv;

  public static final int share_device_detail_name_tv = R.id.share_device_detail_name_tv;

  public static final int share_device_detail_patch_manage = R.id.share_device_detail_patch_manage;

  public static final int share_device_detail_period_tv = R.id.share_device_detail_period_tv;

  public static final int share_device_detail_permission_tv = R.id.share_device_detail_permission_tv;

  public static final int share_device_detail_shared_icon_iv = R.id.share_device_detail_shared_icon_iv;

  public static final int share_device_divider = R.id.share_device_divider;

  public static final int share_device_info_add_btn = R.id.share_device_info_add_btn;

  public static final int share_device_list_layout = R.id.share_device_list_layout;

  public static final int share_device_mid_layout = R.id.share_device_mid_layout;

  public static final int share_device_name_tv = R.id.share_device_name_tv;

  public static final int share_device_right_layout = R.id.share_device_right_layout;

  public static final int share_device_select_layout = R.id.share_device_select_layout;

  public static final int share_device_select_list_recycler_view = R.id.share_device_select_list_recycler_view;

  public static final int share_device_select_listitem_permission_layout = R.id.share_device_select_listitem_permission_layout;

  public static final int share_device_select_listitem_permission_tv = R.id.share_device_select_listitem_permission_tv;

  public static final int share_device_select_listitem_time_layout = R.id.share_device_select_listitem_time_layout;

  public static final int share_device_select_listitem_time_tv = R.id.share_device_select_listitem_time_tv;

  public static final int share_device_select_recycler_view_stick_header = R.id.share_device_select_recycler_view_stick_header;

  public static final int share_device_select_title = R.id.share_device_select_title;

  public static final int share_device_share_status_tv = R.id.share_device_share_status_tv;

  public static final int share_edit_friend_name_title_tv = R.id.share_edit_friend_name_title_tv;

  public static final int share_edit_friend_name_tplinkid_tv = R.id.share_edit_friend_name_tplinkid_tv;

  public static final int share_edit_friend_title = R.id.share_edit_friend_title;

  /**
   * Each of these three names refers to its own R.id entry. This one ends in "linearlayout" and
   * the next ends in "ll", so they are not interchangeable.
   */
  public static final int share_for_ding_link_linearlayout = R.id.share_for_ding_link_linearlayout;

  public static final int share_for_ding_link_ll = R.id.share_for_ding_link_ll;

  public static final int share_for_qrcode_layout = R.id.share_for_qrcode_layout;

  public static final int share_for_social_link_ll = R.id.share_for_social_link_ll;

  public static final int share_for_social_qq_ll = R.id.share_for_social_qq_ll;

  public static final int share_for_social_wechat_ll = R.id.share_for_social_wechat_ll;

  public static final int share_for_social_weibo_ll = R.id.share_for_social_weibo_ll;

  public static final int share_friend_check_box = R.id.share_friend_check_box;

  public static final int share_friend_detail_add_device_tv = R.id.share_friend_detail_add_device_tv;

  public static final int share_friend_detail_device_list_view = R.id.share_friend_detail_device_list_view;

  public static final int share_friend_detail_patch_manage_iv = R.id.share_friend_detail_patch_manage_iv;

  public static final int share_friend_detail_sharing_device_num_tv = R.id.share_friend_detail_sharing_device_num_tv;

  public static final int share_friend_detail_status_layout = R.id.share_friend_detail_status_layout;

  public static final int share_friend_detail_title = R.id.share_friend_detail_title;

  public static final int share_friend_name_sub_tv = R.id.share_friend_name_sub_tv;

  public static final int share_friend_name_tv = R.id.share_friend_name_tv;

  public static final int share_friends_name_edit_text = R.id.share_friends_name_edit_text;

  public static final int share_image_safe_text_view = R.id.share_image_safe_text_view;

  public static final int share_import_more_adding_way_hint = R.id.share_import_more_adding_way_hint;

  public static final int share_import_tplinkid_cancel_tv = R.id.share_import_tplinkid_cancel_tv;

  public static final int share_import_tplinkid_hint = R.id.share_import_tplinkid_hint;

  public static final int share_import_tplinkid_layout = R.id.share_import_tplinkid_layout;

  public static final int share_import_tplinkid_other_way_layout = R.id.share_import_tplinkid_other_way_layout;

  // Static resource-id constants for views.
  /**
   * Each constant is a compile-time constant, so Java copies its value into any class that reads
   * it. Changing a number here only takes effect in those classes after they are recompiled.
   */
  public static final int share_import_tplinkid_root_layout = 2131299791;

  public static final int share_import_tplinkid_title = 2131299792;

  public static final int share_list_item_choice_textview = 2131299793;

  public static final int share_long_time_limit_text_view = 2131299794;

  public static final int share_manage_invalid_info_recycler_view = 2131299795;

  public static final int share_manage_valid_info_recycler_view = 2131299796;

  public static final int share_my_friend_divider = 2131299797;

  public static final int share_my_friend_layout = 2131299798;

  public static final int share_my_friend_tv = 2131299799;

  public static final int share_my_share_add_friend_btn = 2131299800;

  public static final int share_my_share_device_divider = 2131299801;

  public static final int share_my_share_device_layout = 2131299802;

  public static final int share_my_share_device_tv = 2131299803;

  public static final int share_my_share_start_sharing_btn = 2131299804;

  public static final int share_my_share_tab_linear_layout = 2131299805;

  public static final int share_my_share_title = 2131299806;

  public static final int share_my_share_viewPager = 2131299807;

  public static final int share_my_shared_device_cover_iv = 2131299808;

  public static final int share_my_shared_device_is_shared_icon_iv = 2131299809;

  public static final int share_my_shared_device_name_tv = 2131299810;

  public static final int share_my_shared_device_private_share_tv = 2131299811;

  public static final int share_my_shared_device_social_share_circle_iv = 2131299812;

  public static final int share_my_shared_device_social_share_ding_iv = 2131299813;

  public static final int share_my_shared_device_social_share_qq_iv = 2131299814;

  public static final int share_my_shared_device_social_share_tv = 2131299815;

  public static final int share_my_shared_device_social_share_wechat_iv = 2131299816;

  public static final int share_my_shared_devices_loading_layout = 2131299817;

  public static final int share_my_shared_devices_recycler_view = 2131299818;

  public static final int share_my_shared_devices_swipe_refresh_layout = 2131299819;

  public static final int share_patch_manage_invalid_hint_tv = 2131299820;

  public static final int share_patch_manage_invalid_layout = 2131299821;

  public static final int share_patch_manage_invalid_select_all_tv = 2131299822;

  public static final int share_patch_manage_invalid_tv = 2131299823;

  public static final int share_patch_manage_set_valid_tv = 2131299824;

  public static final int share_patch_manage_tv = 2131299825;

  public static final int share_patch_manage_valid_layout = 2131299826;

  public static final int share_patch_manage_valid_select_all_tv = 2131299827;

  public static final int share_patch_manage_valid_tv = 2131299828;

  public static final int share_permission_manage_text_view = 2131299829;

  public static final int share_private_check_box = 2131299830;

  public static final int share_private_constraint_layout = 2131299831;

  public static final int share_private_manage_bottom_layout = 2131299832;

  public static final int share_private_manage_bottom_layout_divider = 2131299833;

  public static final int share_private_manage_delete_tv = 2131299834;

  public static final int share_private_manage_title = 2131299835;

  public static final int share_private_share_hint = 2131299836;

  public static final int share_private_text_view = 2131299837;

  public static final int share_search_divider = 2131299838;

  public static final int share_search_view = 2131299839;

  public static final int share_select_device_setting_layout = 2131299840;

  public static final int share_select_device_shared_tv = 2131299841;

  public static final int share_select_friend_loading_layout = 2131299842;

  public static final int share_select_friend_next_iv = 2131299843;

  public static final int share_select_friend_recycler_view = 2131299844;

  public static final int share_select_friend_shared_tv = 2131299845;

  public static final int share_select_friend_sidebar = 2131299846;

  public static final int share_select_friend_swipe_refresh_layout = 2131299847;

  public static final int share_service_buy_way_content_layout = 2131299848;

  public static final int share_service_buy_way_guide_iv = 2131299849;

  public static final int share_service_buy_way_guide_layout = 2131299850;

  public static final int share_service_buy_way_iv = 2131299851;

  public static final int share_service_buy_way_layout = 2131299852;

  public static final int share_service_buy_way_title_layout = 2131299853;

  public static final int share_service_buy_way_tv = 2131299854;

  public static final int share_service_current_device_content = 2131299855;

  public static final int share_service_current_device_layout = 2131299856;

  public static final int share_service_device_content_layout = 2131299857;

  public static final int share_service_device_info_add_tv = 2131299858;

  public static final int share_service_device_info_layout = 2131299859;

  public static final int share_service_device_info_title_tv = 2131299860;

  public static final int share_service_device_list_layout = 2131299861;

  public static final int share_service_device_more_iv = 2131299862;

  public static final int share_service_device_rv = 2131299863;

  public static final int share_setting_add_period_constraint_layout = 2131299864;

  public static final int share_setting_add_period_tv = 2131299865;

  public static final int share_setting_add_time_period_list_view = 2131299866;

  public static final int share_setting_period_add_iv = 2131299867;

  public static final int share_setting_period_and_permission_title = 2131299868;

  public static final int share_setting_period_delete_iv = 2131299869;

  public static final int share_setting_period_fragment_container = 2131299870;

  public static final int share_setting_period_next_iv = 2131299871;

  public static final int share_setting_period_tv = 2131299872;

  public static final int share_setting_permission_checkbox = 2131299873;

  public static final int share_setting_permission_fragment_container = 2131299874;

  public static final int share_setting_permission_title = 2131299875;

  public static final int share_setting_share_info_cancel_share_tv = 2131299876;

  public static final int share_setting_share_info_period_fragment_container = 2131299877;

  public static final int share_setting_share_info_permission_fragment_container = 2131299878;

  public static final int share_setting_social_cancel_share = 2131299879;

  public static final int share_setting_social_item_password_layout = 2131299880;

  public static final int share_setting_social_item_password_tv = 2131299881;

  public static final int share_setting_social_item_time_layout = 2131299882;

  public static final int share_setting_social_item_time_tv = 2131299883;

  public static final int share_setting_social_pwd_title = 2131299884;

  public static final int share_setting_social_share_device_sharing = 2131299885;

  public static final int share_setting_social_share_hint = 2131299886;

  public static final int share_setting_social_time_and_permission_ll = 2131299887;

  public static final int share_setting_social_title = 2131299888;

  public static final int share_setting_time_choose_title = 2131299889;

  public static final int share_setting_time_week_day_picker = 2131299890;

  public static final int share_social_check_box = 2131299891;

  public static final int share_social_constraint_layout = 2131299892;

  public static final int share_social_description_text_view = 2131299893;

  public static final int share_social_icon_iv = 2131299894;

  public static final int share_social_status_tv = 2131299895;

  public static final int share_social_text_view = 2131299896;

  public static final int share_social_tv = 2131299897;

  public static final int share_start_menu_title = 2131299898;

  public static final int share_title_divider = 2131299899;

  public static final int share_to_friends_add_friend_btn = 2131299900;

  public static final int share_to_friends_fragment_container = 2131299901;

  public static final int share_to_friends_relativeLayout = 2131299902;

  public static final int share_to_friends_title = 2131299903;

  public static final int share_upgrade_content_tv = 2131299904;

  /**
   * Entries are ordered by name in code-point order, so names starting with an uppercase letter
   * sort before lowercase ones with the same prefix. For example, showCustom comes before the
   * snake_case names that follow it.
   */
  public static final int shortcut = 2131299905;

  public static final int showCustom = 2131299906;

  public static final int showHome = 2131299907;

  public static final int showTitle = 2131299908;

  public static final int single_face_default_face_iv = 2131299909;

  public static final int size_layout = 2131299910;

  public static final int skipCollapsed = 2131299911;

  public static final int slide = 2131299912;

  public static final int smallLabel = 2131299913;

  public static final int smart_awake_item = 2131299914;

  public static final int smart_config_two_use_previous_pwd_layout = 2131299915;

  public static final int smart_config_use_previous_pwd_divider_view = 2131299916;

  public static final int smart_config_use_previous_pwd_hint_tv = 2131299917;

  public static final int smart_white_light_manual_adjust_layout = 2131299918;

  public static final int smart_white_light_soft_layout = 2131299919;

  public static final int smart_white_light_soft_selected_iv = 2131299920;

  public static final int smart_white_light_standard_layout = 2131299921;

  public static final int smart_white_light_standard_selected_iv = 2131299922;

  /**
   * smartconfig_5G_tip_tv sits before smartconfig_two_* because '5' has a lower code point than
   * 't'. That keeps the rule of one value higher per entry: 2131299923, then 2131299924.
   */
  public static final int smartconfig_5G_tip_tv = 2131299923;

  public static final int smartconfig_two_choose_pwd_edt = 2131299924;

  public static final int smartconfig_two_guide_content_tv = 2131299925;

  public static final int smartconfig_two_guide_title_tv = 2131299926;

  public static final int smartconfig_two_layout = 2131299927;

  public static final int smartconfig_two_network_layout = 2131299928;

  public static final int smartconfig_two_next_step_btn = 2131299929;

  public static final int smartconfig_two_wifi_check = 2131299930;

  public static final int smartconfig_two_wifi_line = 2131299931;

  public static final int snackbar_action = 2131299932;

  public static final int snackbar_text = 2131299933;

  public static final int snap = 2131299934;

  public static final int snapMargins = 2131299935;

  public static final int snapshot_picture_fish_iv = 2131299936;

  public static final int snapshot_picture_iv = 2131299937;

  public static final int snapshot_picture_normal_iv = 2131299938;

  public static final int snapshot_record_icon_iv = 2131299939;

  public static final int social_share_copy_invite_iv = 2131299940;

  public static final int social_share_copy_invite_tv = 2131299941;

  public static final int social_share_ding_iv = 2131299942;

  public static final int social_share_ding_tv = 2131299943;

  public static final int social_share_qq_invite_iv = 2131299944;

  public static final int social_share_qq_invite_tv = 2131299945;

  public static final int social_share_wechat_invite_iv = 2131299946;

  public static final int social_share_wechat_invite_tv = 2131299947;

  public static final int social_share_wechat_moments_invite_iv = 2131299948;

  public static final int social_share_wechat_moments_invite_tv = 2131299949;

  public static final int social_share_weibo_invite_iv = 2131299950;

  public static final int social_share_weibo_invite_tv = 2131299951;

  public static final int softDecodeLayout;

  public static final int softDecodeSwitch;

  public static final int softDecodeSwitchStatueTv = 2131299954;

  public static final int softap_1_layout = 2131299955;

  public static final int softap_2_layout = 2131299956;

  public static final int softap_add_fail_btn = 2131299957;

  public static final int softap_title_bar = 2131299958;

  public static final int softap_to_connect_wifi_btn = 2131299959;

  public static final int solarControllerStatisticsTitleBar;

  public static final int solar_controller_battery_percentage_bar_chart;

  public static final int solar_controller_data_day_mode_tab;

  public static final int solar_controller_data_former_day_iv;

  public static final int solar_controller_data_mode_switch_tab_layout = 2131299964;

  public static final int solar_controller_data_month_mode_tab;

  public static final int solar_controller_data_next_day_iv;

  public static final int solar_controller_data_refresh_layout;

  public static final int solar_controller_data_scroll_view;

  public static final int solar_controller_help_1_layout = 2131299969;

  public static final int solar_controller_help_2_layout = 2131299970;

  public static final int solar_controller_help_3_layout = 2131299971;

  public static final int solar_controller_help_layout = 2131299972;

  public static final int solar_controller_hover_time_bar;

  public static final int solar_controller_power_Line_chart;

  public static final int solar_controller_status_battery_progress_layout;

  public static final int solar_controller_status_battery_progressbar;

  public static final int solar_controller_status_battery_status_title_tv = 2131299977;

  public static final int solar_controller_status_device_offline_tv;

  public static final int solar_controller_status_environmental_temperature_title_tv = 2131299979;

  public static final int solar_controller_status_horizontal_guideline = 2131299980;

  public static final int solar_controller_status_init_loading_failed_layout;

  public static final int solar_controller_status_init_loading_layout;

  public static final int solar_controller_status_init_loading_progressbar;

  public static final int solar_controller_status_input_power_title_tv = 2131299984;

  public static final int solar_controller_status_offline_layout;

  public static final int solar_controller_status_output_power_title_tv = 2131299986;

  public static final int solar_controller_status_power_capacity_title_tv = 2131299987;

  public static final int solar_controller_status_power_capacity_unit_tv;

  public static final int solar_controller_status_power_capacity_value_tv = 2131299989;

  public static final int solar_controller_status_refresh_layout;

  public static final int solar_controller_status_vertical_guideline = 2131299991;

  public static final int sort_rank_tv = 2131299992;

  public static final int sound_iv = 2131299993;

  public static final int sound_tv = 2131299994;

  public static final int spacer = 2131299995;

  public static final int speaker_adjust_tv = 2131299996;

  public static final int speaker_volume_title_layout = 2131299997;

  public static final int speech_iv = 2131299998;

  public static final int speech_mode_relativeLayout = 2131299999;

  /**
   * The sequence crosses a decimal digit boundary here without any break in numbering:
   * 2131299999 is followed by 2131300000.
   */
  public static final int speech_mode_selected_iv = 2131300000;

  public static final int split_action_bar = 2131300001;

  public static final int split_line = 2131300002;

  public static final int spread = 2131300003;

  public static final int spread_inside = 2131300004;

  public static final int square_placeholder_view = 2131300005;

  public static final int src_atop = 2131300006;

  public static final int src_in = 2131300007;

  public static final int src_over = 2131300008;

  public static final int srl_tag = 2131300009;

  public static final int standard = 2131300010;

  public static final int start = 2131300011;

  public static final int startTimeItem;

  public static final int startTime_next_list_dis_iv = 2131300013;

  public static final int startTime_show_tv = 2131300014;

  public static final int startTime_tv = 2131300015;

  public static final int start_record_time_relativeLayout = 2131300016;

  public static final int start_time_setting_relativeLayout = 2131300017;

  public static final int statusTab;

  public static final int statusTabDivider = 2131300019;

  public static final int statusTabTv;

  public static final int statusTabUnderline;

  public static final int status_bar = 2131300022;

  public static final int status_bar_latest_event_content = 2131300023;

  public static final int status_tv = 2131300024;

  public static final int sticky_header = 2131300025;

  public static final int storage_card_type_iv = 2131300026;

  public static final int storage_space_not_enough_tv = 2131300027;

  public static final int strategy_display_set_linearLayout = 2131300028;

  public static final int strategy_display_volume_linearLayout = 2131300029;

  public static final int strategy_general = 2131300030;

  public static final int strategy_nvr_msg_push_linearLayout = 2131300031;

  public static final int strategy_storage_linearLayout = 2131300032;

  public static final int stretch = 2131300033;

  public static final int stretch_horizon_item = 2131300034;

  public static final int stretch_vertical_item = 2131300035;

  public static final int submenuarrow = 2131300036;

  public static final int submit_area = 2131300037;

  public static final int success_tip_tv = 2131300038;

  public static final int swipe_refresh_layout = 2131300039;

  public static final int switch_connect_type_guide_content_tv = 2131300040;

  public static final int switch_connect_type_guide_title_tv = 2131300041;

  public static final int switch_connect_type_iv = 2131300042;

  public static final int sync_playback_flow_layout = 2131300043;

  public static final int sync_playback_flow_notice_iv = 2131300044;

  public static final int sync_playback_flow_size_tv = 2131300045;

  public static final int sync_playback_layout = 2131300046;

  public static final int sync_playback_tab_bar = 2131300047;

  public static final int sync_playback_title_bar = 2131300048;

  public static final int sync_playback_video_pager = 2131300049;

  public static final int sync_preview_audio_layout = 2131300050;

  public static final int sync_preview_feature_controller = 2131300051;

  public static final int sync_preview_flow_layout = 2131300052;

  public static final int sync_preview_flow_notice_iv = 2131300053;

  public static final int sync_preview_flow_size_tv = 2131300054;

  public static final int sync_preview_title_bar = 2131300055;

  public static final int sync_preview_tool_layout = 2131300056;

  public static final int sync_preview_video_pager = 2131300057;

  public static final int sync_snapshot_picture_layout = 2131300058;

  public static final int tabMode = 2131300059;

  public static final int tab_bar_above_record_list_container = 2131300060;

  public static final int tab_bar_below_record_list_container = 2131300061;

  public static final int tab_bar_layout = 2131300062;

  public static final int tab_bar_play_iv = 2131300063;

  public static final int tab_bar_record_iv = 2131300064;

  public static final int tab_bar_record_layout = 2131300065;

  public static final int tab_bar_seek_back_iv = 2131300066;

  public static final int tab_bar_seek_back_layout = 2131300067;

  public static final int tab_bar_snapshot_iv = 2131300068;

  public static final int tab_bar_snapshot_layout = 2131300069;

  public static final int tab_bar_sound_iv = 2131300070;

  public static final int tab_bar_sound_layout = 2131300071;

  public static final int tab_bar_speed_iv = 2131300072;

  public static final int tab_bar_switch_orientation_iv = 2131300073;

  public static final int tab_bar_switch_quality_iv = 2131300074;

  public static final int tab_bar_switch_quality_layout = 2131300075;

  public static final int tab_bar_switch_window_iv = 2131300076;

  public static final int tab_bar_switch_window_tv = 2131300077;

  public static final int tab_layout = 2131300078;

  public static final int tab_switch_layout = 2131300079;

  /**
   * The tag_* constants are used as keys for tags stored on views, not as view ids. They only
   * need to be distinct from every other key used with the same view, which the one-per-entry
   * numbering already gives.
   */
  public static final int tag_accessibility_actions = 2131300080;

  public static final int tag_accessibility_clickable_spans = 2131300081;

  public static final int tag_accessibility_heading = 2131300082;

  public static final int tag_accessibility_pane_title = 2131300083;

  public static final int tag_frame = 2131300084;

  public static final int tag_req = 2131300085;

  public static final int tag_screen_reader_focusable = 2131300086;

  public static final int tag_transition_group = 2131300087;

  public static final int tag_unhandled_key_event_manager = 2131300088;

  public static final int tag_unhandled_key_listeners = 2131300089;

  public static final int target_address_err_tip_layout = 2131300090;

  public static final int target_address_tip_tv = 2131300091;

  public static final int tax_number_help_iv = 2131300092;

  public static final int tax_number_layout = 2131300093;

  public static final int tax_number_tv = 2131300094;

  public static final int terminal_bound_tv = 2131300095;

  public static final int terminal_check = 2131300096;

  public static final int terminal_edit_title_bar = 2131300097;

  public static final int terminal_info_delete_btn = 2131300098;

  public static final int terminal_info_item_layout = 2131300099;

  public static final int terminal_info_title_bar = 2131300100;

  public static final int terminal_login_logs_bar = 2131300101;

  public static final int terminal_login_logs_empty_iv = 2131300102;

  public static final int terminal_login_logs_empty_rl = 2131300103;

  public static final int terminal_login_logs_recyclerview = 2131300104;

  public static final int terminal_login_time_tv = 2131300105;

  public static final int terminal_name_layout = 2131300106;

  public static final int terminal_name_tv = 2131300107;

  public static final int terminal_self_mark_iv = 2131300108;

  public static final int termnal_next_iv = 2131300109;

  /**
   * These two test_* ids follow the same numbering as the rest, so removing them would shift
   * nothing else. Each value is fixed by its initializer, not by its position.
   */
  public static final int test_checkbox_android_button_tint = 2131300110;

  public static final int test_checkbox_app_button_tint = 2131300111;

  public static final int text = 2131300112;

  public static final int text2 = 2131300113;

  public static final int textEnd = 2131300114;

  public static final int textSpacerNoButtons = 2131300115;

  public static final int textSpacerNoTitle = 2131300116;

  public static final int textStart = 2131300117;

  public static final int textWatcher = 2131300118;

  public static final int text_input_end_icon = 2131300119;

  public static final int text_input_start_icon = 2131300120;

  public static final int text_to_ringtone_fast_container = 2131300121;

  public static final int text_to_ringtone_input_num = 2131300122;

  public static final int text_to_ringtone_mood_layout = 2131300123;

  public static final int text_to_ringtone_mood_next_iv = 2131300124;

  public static final int text_to_ringtone_mood_selected_tv = 2131300125;

  public static final int text_to_ringtone_mood_tv = 2131300126;

  public static final int text_to_ringtone_normal_container = 2131300127;

  public static final int text_to_ringtone_popup_cancel = 2131300128;

  public static final int text_to_ringtone_popup_content = 2131300129;

  public static final int text_to_ringtone_popup_hint = 2131300130;

  public static final int text_to_ringtone_popup_rv = 2131300131;

  public static final int text_to_ringtone_seek_bar = 2131300132;

  public static final int text_to_ringtone_slow_container = 2131300133;

  public static final int text_to_ringtone_speed_layout = 2131300134;

  public static final int text_to_ringtone_speed_selected_tv = 2131300135;

  public static final int text_to_ringtone_speed_tv = 2131300136;

  public static final int text_to_ringtone_text_et = 2131300137;

  public static final int text_to_ringtone_to_listen = 2131300138;

  public static final int text_to_ringtone_voice_type_layout = 2131300139;

  public static final int text_to_ringtone_voice_type_next_iv = 2131300140;

  public static final int text_to_ringtone_voice_type_selected_tv = 2131300141;

  public static final int text_to_ringtone_voice_type_tv = 2131300142;

  public static final int textinput_counter = 2131300143;

  public static final int textinput_error = 2131300144;

  public static final int textinput_helper_text = 2131300145;

  public static final int third_app_dl_progress_text = 2131300146;

  public static final int third_app_dl_progressbar = 2131300147;

  public static final int third_app_warn_text = 2131300148;

  public static final int thumb_preview_iv = 2131300149;

  public static final int time = 2131300150;

  public static final int timePeriodModeItem;

  /**
   * The time_axis_* group runs 2131300152 through 2131300158 in declaration order. A new name
   * inserted alphabetically among them would need a value outside this run, or else every later
   * constant would have to be renumbered.
   */
  public static final int time_axis_cursor_line_iv = 2131300152;

  public static final int time_axis_guideline_begin = 2131300153;

  public static final int time_axis_guideline_end = 2131300154;

  public static final int time_axis_loading_iv = 2131300155;

  public static final int time_axis_scaleview = 2131300156;

  public static final int time_axis_scrollview = 2131300157;

  public static final int time_axis_tv = 2131300158;

  public static final int time_layout = 2131300159;

  public static final int time_loading_round_bar = 2131300160;

  public static final int time_next_day_tv = 2131300161;

  public static final int time_picker_dialog_divider_view = 2131300162;

  public static final int time_picker_dialog_end_time_layout = 2131300163;

  public static final int time_picker_dialog_end_time_text = 2131300164;

  public static final int time_picker_dialog_end_time_value = 2131300165;

  public static final int time_picker_dialog_selected_time_container = 2131300166;

  public static final int time_picker_dialog_start_time_layout = 2131300167;

  public static final int time_picker_dialog_start_time_text = 2131300168;

  public static final int time_picker_dialog_start_time_value = 2131300169;

  public static final int time_set_layout = 2131300170;

  public static final int time_set_tv = 2131300171;

  public static final int time_tip_tv = 2131300172;

  public static final int timing_tip_1_tv = 2131300173;

  public static final int timing_tip_2_tv = 2131300174;

  public static final int timing_tip_3_tv = 2131300175;

  public static final int timing_tip_4_tv = 2131300176;

  public static final int tiny_device_iv = 2131300177;

  /**
   * Names with digit suffixes sort by the character after the underscore, so tip_1_* comes
   * before tip_2_*, and tip_content_* comes after all tip_N_* entries.
   */
  public static final int tip_1_detail = 2131300178;

  public static final int tip_1_giv = 2131300179;

  public static final int tip_1_tv = 2131300180;

  public static final int tip_2_detail = 2131300181;

  public static final int tip_2_iv = 2131300182;

  public static final int tip_2_tv = 2131300183;

  public static final int tip_3_detail = 2131300184;

  public static final int tip_3_iv = 2131300185;

  public static final int tip_3_tv = 2131300186;

  public static final int tip_content_1_tv = 2131300187;

  public static final int tip_content_2_tv = 2131300188;

  public static final int tip_content_3_tv = 2131300189;

  public static final int tip_layout_1 = 2131300190;

  public static final int tip_layout_2 = 2131300191;

  // View resource IDs. Some of the constants are assigned in the static initializer.
  /**
   * Fields with an initializer here are compile-time constants. The compiler copies their
   * numbers into every class that uses them. If a value changes, all callers must be recompiled,
   * or they keep the old number. These values can be used as switch case labels.
   */
  public static final int tip_layout_3 = 2131300192;

  public static final int tip_title_1_tv = 2131300193;

  public static final int tip_title_2_tv = 2131300194;

  public static final int tip_title_3_tv = 2131300195;

  public static final int tip_title_tv = 2131300196;

  public static final int title = 2131300197;

  public static final int titleDividerNoCustom = 2131300198;

  public static final int title_bar = 2131300199;

  public static final int title_bar_center_iv = 2131300200;

  public static final int title_bar_center_layout = 2131300201;

  public static final int title_bar_center_sub_tv = 2131300202;

  public static final int title_bar_center_tv = 2131300203;

  public static final int title_bar_divider_iv = 2131300204;

  public static final int title_bar_fish_iv = 2131300205;

  public static final int title_bar_fish_layout = 2131300206;

  public static final int title_bar_fish_tv = 2131300207;

  public static final int title_bar_left_back_iv = 2131300208;

  public static final int title_bar_left_tv = 2131300209;

  public static final int title_bar_red_dot_iv = 2131300210;

  public static final int title_bar_right_iv = 2131300211;

  public static final int title_bar_right_layout = 2131300212;

  public static final int title_bar_right_stub = 2131300213;

  public static final int title_bar_right_tv = 2131300214;

  public static final int title_bar_second_right_iv = 2131300215;

  public static final int title_template = 2131300216;

  public static final int title_text_tv = 2131300217;

  public static final int title_tv = 2131300218;

  public static final int to_enable_tv = 2131300219;

  public static final int to_preview_btn = 2131300220;

  /**
   * This blank final fills the gap in the sequence. The static initializer gives it 2131300221,
   * which sits between to_preview_btn (2131300220) and top (2131300222). It behaves like its
   * neighbours at run time, but it is not a compile-time constant.
   */
  public static final int toolListTitleBar;

  public static final int top = 2131300222;

  public static final int topPanel = 2131300223;

  /**
   * This is assigned 2131300224 in the static initializer, which fills the slot between topPanel
   * (2131300223) and touch_outside (2131300225).
   */
  public static final int topTabLayout;

  public static final int touch_outside = 2131300225;

  public static final int track_layout = 2131300226;

  public static final int transition_current_scene = 2131300227;

  public static final int transition_layout_save = 2131300228;

  public static final int transition_position = 2131300229;

  public static final int transition_scene_layoutid_cache = 2131300230;

  public static final int transition_transform = 2131300231;

  public static final int tv_firmware_upgrade_date_selection_tips = 2131300232;

  public static final int tv_message_service_go_detail = 2131300233;

  public static final int tv_message_service_item_describe = 2131300234;

  public static final int tv_message_service_item_time = 2131300235;

  public static final int tv_message_service_item_title = 2131300236;

  public static final int tv_prompt = 2131300237;

  public static final int tv_tab_title = 2131300238;

  /**
   * This field and the next one get 2131300239 and 2131300240 in the static initializer. That
   * continues the run after tv_tab_title (2131300238) and before unbindDeviceBottomTabLayout
   * (2131300241).
   */
  public static final int unbindDeviceAllSelectedIv;

  public static final int unbindDeviceAllSelectedTv;

  public static final int unbindDeviceBottomTabLayout = 2131300241;

  public static final int unbindDeviceEmptyLayout = 2131300242;

  /**
   * This field and unbindRelationshipActionTv get 2131300243 and 2131300244. That keeps the run
   * unbroken between unbindDeviceEmptyLayout (2131300242) and unbind_device_btn (2131300245).
   */
  public static final int unbindDeviceRv;

  public static final int unbindRelationshipActionTv;

  public static final int unbind_device_btn = 2131300245;

  public static final int unbind_device_layout = 2131300246;

  public static final int unchecked = 2131300247;

  public static final int unchecked_iv = 2131300248;

  public static final int uniform = 2131300249;

  public static final int unit_tv = 2131300250;

  public static final int unlabeled = 2131300251;

  public static final int up = 2131300252;

  public static final int upgrade_complete_tv = 2131300253;

  public static final int upgrade_hint_tv = 2131300254;

  public static final int upgrade_progress_button = 2131300255;

  public static final int upgrade_time_select_relativeLayout = 2131300256;

  public static final int upload_btn = 2131300257;

  public static final int upload_strategy_tv = 2131300258;

  public static final int upload_time_idle_layout = 2131300259;

  public static final int upload_time_real_layout = 2131300260;

  public static final int upload_time_set_layout = 2131300261;

  public static final int upload_time_tip_tv = 2131300262;

  public static final int useLogo = 2131300263;

  public static final int use_iv = 2131300264;

  public static final int used_size_divide_total_size_tv = 2131300265;

  public static final int user_RelativeLayout = 2131300266;

  public static final int username = 2131300267;

  public static final int verify_code_input_et = 2131300268;

  public static final int version_layout = 2131300269;

  public static final int version_textview = 2131300270;

  public static final int vertical = 2131300271;

  public static final int video_cell_view_audio_info = 2131300272;

  public static final int video_cell_view_audio_info_progress_bar = 2131300273;

  public static final int video_cell_view_audio_info_state = 2131300274;

  public static final int video_cell_view_auth_layout = 2131300275;

  public static final int video_cell_view_cellular_play_image = 2131300276;

  public static final int video_cell_view_cover_image = 2131300277;

  public static final int video_cell_view_cover_layout = 2131300278;

  public static final int video_cell_view_focusing_container = 2131300279;

  public static final int video_cell_view_help = 2131300280;

  public static final int video_cell_view_loading_progress_bar = 2131300281;

  public static final int video_cell_view_locator = 2131300282;

  public static final int video_cell_view_motor = 2131300283;

  public static final int video_cell_view_mute = 2131300284;

  public static final int video_cell_view_osd_tv = 2131300285;

  public static final int video_cell_view_passenger_flow_osd_tv = 2131300286;

  public static final int video_cell_view_playback_no_stream_help = 2131300287;

  public static final int video_cell_view_record_and_audio_info_layout = 2131300288;

  public static final int video_cell_view_record_info = 2131300289;

  public static final int video_cell_view_second_status_text = 2131300290;

  public static final int video_cell_view_status_image = 2131300291;

  public static final int video_cell_view_status_image_and_text = 2131300292;

  public static final int video_cell_view_status_text = 2131300293;

  public static final int video_download_status_iv = 2131300294;

  public static final int video_indicator_layout = 2131300295;

  public static final int video_indicator_next_page_iv = 2131300296;

  public static final int video_indicator_previous_page_iv = 2131300297;

  public static final int video_indicator_tv = 2131300298;

  public static final int video_item_content = 2131300299;

  public static final int video_item_content_cb = 2131300300;

  public static final int video_item_content_name_tv = 2131300301;

  public static final int video_item_content_size_tv = 2131300302;

  public static final int video_item_header = 2131300303;

  public static final int video_item_header_cb = 2131300304;

  public static final int video_pager_constraint = 2131300305;

  public static final int video_pager_fish_video_cell_view = 2131300306;

  public static final int video_pager_gridview = 2131300307;

  public static final int video_pager_guide_line = 2131300308;

  public static final int video_pager_ptz_video_cell_view = 2131300309;

  public static final int video_upload_setting_switch = 2131300310;

  public static final int video_upload_setting_title = 2131300311;

  public static final int video_upload_time_set_titlebar = 2131300312;

  public static final int video_view_pager = 2131300313;

  public static final int view_offset_helper = 2131300314;

  public static final int view_time_selected_iv = 2131300315;

  public static final int view_time_selected_tip_tv = 2131300316;

  public static final int view_time_selected_tv = 2131300317;

  public static final int viewfinder_view = 2131300318;

  public static final int viewpager = 2131300319;

  public static final int visible = 2131300320;

  public static final int visible_removing_fragment_view_tag = 2131300321;

  public static final int voice_config_resend_btn = 2131300322;

  public static final int voice_config_tip_tv = 2131300323;

  public static final int voice_control_item = 2131300324;

  public static final int voice_control_set_item = 2131300325;

  public static final int voice_control_tip_iv = 2131300326;

  public static final int voice_control_tip_tv = 2131300327;

  public static final int voice_iv = 2131300328;

  public static final int voice_play_animation_iv = 2131300329;

  public static final int voice_time_length_tv = 2131300330;

  public static final int volume_adjust_layout = 2131300331;

  public static final int volume_adjust_microphone_layout = 2131300332;

  public static final int volume_adjust_speaker_layout = 2131300333;

  public static final int volume_adjust_tv = 2131300334;

  public static final int volume_seekbar = 2131300335;

  public static final int wall_style_iv = 2131300336;

  public static final int wall_style_layout = 2131300337;

  public static final int wall_style_selected_iv = 2131300338;

  public static final int warning_mode_light_iv = 2131300339;

  public static final int warning_mode_light_relativeLayout = 2131300340;

  public static final int warning_mode_light_selected_iv = 2131300341;

  public static final int warning_mode_sound_and_light_iv = 2131300342;

  public static final int warning_mode_sound_and_light_relativeLayout = 2131300343;

  public static final int warning_mode_sound_and_light_selected_iv = 2131300344;

  public static final int warning_mode_sound_iv = 2131300345;

  public static final int warning_mode_sound_relativeLayout = 2131300346;

  public static final int warning_mode_sound_selected_iv = 2131300347;

  public static final int warning_time_select_next_list_dis_iv = 2131300348;

  public static final int warning_time_select_relativeLayout = 2131300349;

  public static final int warning_time_select_show_tv = 2131300350;

  public static final int warning_voice_type_reminding_iv = 2131300351;

  public static final int warning_voice_type_reminding_relativeLayout = 2131300352;

  public static final int warning_voice_type_reminding_selected_iv = 2131300353;

  public static final int warning_voice_type_select_next_list_dis_iv = 2131300354;

  public static final int warning_voice_type_select_relativeLayout = 2131300355;

  public static final int warning_voice_type_show_tv = 2131300356;

  public static final int warning_voice_type_warning_iv = 2131300357;

  public static final int warning_voice_type_warning_relativeLayout = 2131300358;

  public static final int warning_voice_type_warning_selected_iv = 2131300359;

  public static final int weather_report_cancel_btn = 2131300360;

  public static final int weather_report_today_check_iv = 2131300361;

  public static final int weather_report_today_layout = 2131300362;

  public static final int weather_report_tomorrow_check_iv = 2131300363;

  public static final int weather_report_tomorrow_layout = 2131300364;

  public static final int web_view = 2131300365;

  public static final int webview_video_container = 2131300366;

  public static final int wechat_pay_btn = 2131300367;

  public static final int week_day_picker_friday = 2131300368;

  public static final int week_day_picker_monday = 2131300369;

  public static final int week_day_picker_saturday = 2131300370;

  public static final int week_day_picker_sunday = 2131300371;

  public static final int week_day_picker_thursday = 2131300372;

  public static final int week_day_picker_tuesday = 2131300373;

  public static final int week_day_picker_wednesday = 2131300374;

  public static final int wheel_picker = 2131300375;

  public static final int wheel_picker_cancel = 2131300376;

  public static final int wheel_picker_confirm = 2131300377;

  public static final int wheel_picker_minute = 2131300378;

  public static final int wheel_picker_second = 2131300379;

  public static final int wheel_picker_title = 2131300380;

  public static final int wheel_picker_wheelview_layout = 2131300381;

  public static final int wheel_title = 2131300382;

  public static final int wheelpicker_hour = 2131300383;

  public static final int wheelpicker_min = 2131300384;

  public static final int wheelpicker_sec = 2131300385;

  public static final int white_face_list_load_more = 2131300386;

  public static final int white_list_check_iv = 2131300387;

  public static final int white_list_description_tv = 2131300388;

  public static final int white_list_rv = 2131300389;

  public static final int white_list_rv_layout = 2131300390;

  public static final int white_list_tv = 2131300391;

  public static final int wide_dynamic_auto_adjust_iv = 2131300392;

  public static final int wide_dynamic_auto_linearLayout = 2131300393;

  public static final int wide_dynamic_manual_adjust_iv = 2131300394;

  public static final int wide_dynamic_manual_linearLayout = 2131300395;

  public static final int wifi_check_begin_hint_tv = 2131300396;

  public static final int wifi_check_begin_iv = 2131300397;

  public static final int wifi_check_failure_complete_tv = 2131300398;

  public static final int wifi_check_failure_error_reason_tv = 2131300399;

  public static final int wifi_check_failure_iv = 2131300400;

  public static final int wifi_check_success_recheck_tv = 2131300401;

  public static final int wifi_check_title_tv = 2131300402;

  public static final int wifi_checking_delay = 2131300403;

  public static final int wifi_checking_progress_bar = 2131300404;

  public static final int wifi_checking_speed = 2131300405;

  public static final int wifi_checking_time_hint_tv = 2131300406;

  public static final int wifi_connect_fail_1_layout = 2131300407;

  public static final int wifi_connect_fail_2_layout = 2131300408;

  public static final int wifi_connect_fail_3_layout = 2131300409;

  public static final int wifi_connect_fail_4_layout = 2131300410;

  public static final int wifi_connect_fail_5_layout = 2131300411;

  public static final int wifi_connect_fail_6_layout = 2131300412;

  public static final int wifi_connect_fail_7_layout = 2131300413;

  public static final int wifi_direct_enter_password_view = 2131300414;

  public static final int wifi_password = 2131300415;

  public static final int wifi_qrcode_image_layout = 2131300416;

  public static final int wifi_security_none_layout = 2131300417;

  public static final int wifi_security_wap_layout = 2131300418;

  public static final int wifi_select_others_tv = 2131300419;

  public static final int wifi_ssid = 2131300420;

  public static final int wifidirect_devicelist_center_loading = 2131300421;

  public static final int wifidirect_devicelist_list = 2131300422;

  public static final int wifidirect_devicelist_ok = 2131300423;

  public static final int wifidirect_devicelist_refreshlayout = 2131300424;

  public static final int wifidirect_devicelist_titlebar = 2131300425;

  public static final int wifidirect_devicelistitem = 2131300426;

  public static final int wifidirect_devicelistitem_cover = 2131300427;

  public static final int wifidirect_devicelistitem_cover_layout = 2131300428;

  public static final int wifidirect_devicelistitem_disconnected = 2131300429;

  public static final int wifidirect_devicelistitem_name = 2131300430;

  public static final int wifidirect_devicelistitem_sdcard = 2131300431;

  public static final int wifidirect_devicelistitem_ssid = 2131300432;

  public static final int wifidirect_enterdevicepassword_password = 2131300433;

  public static final int wifidirect_enterdevicepassword_titlebar = 2131300434;

  public static final int wifidirect_help_titlebar = 2131300435;

  public static final int wifidirect_setwifipassword_cancel = 2131300436;

  public static final int wifidirect_setwifipassword_ok = 2131300437;

  public static final int wifidirect_setwifipassword_password = 2131300438;

  public static final int wifidirect_setwifipassword_ssid = 2131300439;

  public static final int wifidirect_setwifipassword_titlebar = 2131300440;

  public static final int wifidirect_switchconnecttype_content = 2131300441;

  public static final int wifidirect_unsupported_device = 2131300442;

  public static final int wifidirect_unsupported_device_titlebar = 2131300443;

  public static final int wifidirect_wifilist_content = 2131300444;

  public static final int wifidirect_wifilist_list = 2131300445;

  public static final int wifidirect_wifilist_refreshlayout = 2131300446;

  public static final int wifidirect_wifilist_scan_empty = 2131300447;

  public static final int wifidirect_wifilist_titlebar = 2131300448;

  public static final int withText = 2131300449;

  public static final int wrap = 2131300450;

  public static final int wrap_content = 2131300451;

  public static final int wx_pay_result_titlebar = 2131300452;

  static {
    // Every blank final declared above is assigned here. Each must be assigned once and only
    // once. A missing assignment or a second one is a compile error. The order of the
    // statements does not matter, because no assignment reads another field. Values assigned
    // here are fixed once class initialization finishes. Code that reads them during that
    // initialization would still see zero, but nothing shown here does so.
    clearCacheLayout = 2131296869;
    cpeLayout = 2131296983;
    dataFlowLimitLayout = 2131297076;
    dataFlowLimitSwitch = 2131297078;
    dataRemindLayout = 2131297080;
    dataTab = 2131297081;
    dataTabTv = 2131297083;
    dataTabUnderline = 2131297084;
    date_choose_list_view = 2131297086;
    deviceUnbindLayout = 2131297113;
    disclaimerTitleBar = 2131297553;
    endTimeItem = 2131297625;
    fragmentContainer = 2131297776;
    fragmentPermissionRv = 2131297777;
    generalToolTitleBar = 2131297814;
    line_marker_view_left_time_tv = 2131297956;
    line_marker_view_left_value_tv = 2131297957;
    line_marker_view_right_time_tv = 2131297958;
    line_marker_view_right_value_tv = 2131297959;
    permissionLayout = 2131298524;
    permissionSettingItem = 2131298525;
    permissionSettingSubtitleTv = 2131298526;
    pwdResetGuideTitleBar = 2131298950;
    pwdResetGuideTitleTv = 2131298951;
    readProcess = 2131298960;
    readTitleBar = 2131298961;
    readWebView = 2131298962;
    registerAccountLoginTv = 2131299101;
    registerAccountTelTv = 2131299103;
    registerAccountTitleBar = 2131299104;
    registerAccountVerifyCodeTv = 2131299106;
    registerAccountVerifyEt = 2131299107;
    registerUserInfoAddressEt = 2131299108;
    registerUserInfoAutoCompleteView = 2131299109;
    registerUserInfoCompanyEt = 2131299110;
    registerUserInfoConfirmTv = 2131299111;
    registerUserInfoLv = 2131299112;
    registerUserInfoNameTv = 2131299113;
    registerUserInfoTitleBar = 2131299114;
    resetPwGuideWebview = 2131299128;
    resetPwdDisclaimerTv = 2131299129;
    resetPwdGuideConfirmTv = 2131299130;
    resetPwdLayout = 2131299131;
    resetPwdManualTv = 2131299132;
    resetPwdSafeCodeConfirmBtn = 2131299133;
    resetPwdSafeCodeEt = 2131299134;
    resetPwdTempCodeEt = 2131299135;
    resetPwdTitleBar = 2131299136;
    softDecodeLayout = 2131299952;
    softDecodeSwitch = 2131299953;
    solarControllerStatisticsTitleBar = 2131299960;
    solar_controller_battery_percentage_bar_chart = 2131299961;
    solar_controller_data_day_mode_tab = 2131299962;
    solar_controller_data_former_day_iv = 2131299963;
    solar_controller_data_month_mode_tab = 2131299965;
    solar_controller_data_next_day_iv = 2131299966;
    solar_controller_data_refresh_layout = 2131299967;
    solar_controller_data_scroll_view = 2131299968;
    solar_controller_hover_time_bar = 2131299973;
    solar_controller_power_Line_chart = 2131299974;
    solar_controller_status_battery_progress_layout = 2131299975;
    solar_controller_status_battery_progressbar = 2131299976;
    solar_controller_status_device_offline_tv = 2131299978;
    solar_controller_status_init_loading_failed_layout = 2131299981;
    solar_controller_status_init_loading_layout = 2131299982;
    solar_controller_status_init_loading_progressbar = 2131299983;
    solar_controller_status_offline_layout = 2131299985;
    solar_controller_status_power_capacity_unit_tv = 2131299988;
    solar_controller_status_refresh_layout = 2131299990;
    startTimeItem = 2131300012;
    statusTab = 2131300018;
    statusTabTv = 2131300020;
    statusTabUnderline = 2131300021;
    timePeriodModeItem = 2131300151;
    // This value, 2131300221, falls inside the contiguous range of the initialized fields. It
    // is the one missing between to_preview_btn and top. Keep it distinct from its neighbours
    // if the surrounding values are renumbered.
    toolListTitleBar = 2131300221;
    // This value, 2131300224, fills the number skipped between topPanel and touch_outside in
    // the initialized run.
    topTabLayout = 2131300224;
    // These two values, 2131300239 and 2131300240, complete the run after tv_tab_title
    // (2131300238).
    unbindDeviceAllSelectedIv = 2131300239;
    unbindDeviceAllSelectedTv = 2131300240;
    // These two values, 2131300243 and 2131300244, complete the run between
    // unbindDeviceEmptyLayout (2131300242) and unbind_device_btn (2131300245).
    unbindDeviceRv = 2131300243;
    unbindRelationshipActionTv = 2131300244;
  }
}
