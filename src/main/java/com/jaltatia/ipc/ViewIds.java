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

}
