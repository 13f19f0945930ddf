package com.jaltatia.ipc;

// View resource IDs. Some of the constants are assigned in the static initializer.
public final class ViewIds {
    /**
     * This field and the others declared without a value are blank finals. Each must be assigned
     * exactly once in the static initializer below, or the class does not compile. Because they
     * are not compile-time constants, other classes read them at run time instead of copying the
     * number in. As a result they cannot appear as case labels in a switch. Code that branches on
     * one of these IDs has to use if/else comparisons.
     */
    public static final int accountLogoffTitleBar;
    public static final int accountLogoffWebView;
    public static final int battery_bar_chart_marker_view_time_tv;
    public static final int battery_bar_chart_marker_view_value_tv;
    public static final int clearCacheLayout;
    public static final int cpeLayout;
    public static final int dataFlowLimitLayout;
    public static final int dataFlowLimitSwitch;
    public static final int dataRemindLayout;
    public static final int dataTab;
    public static final int dataTabTv;
    public static final int dataTabUnderline;
    public static final int date_choose_list_view;
    public static final int deviceUnbindLayout;
    public static final int disclaimerTitleBar;
    public static final int endTimeItem;
    public static final int fragmentContainer;
    public static final int fragmentPermissionRv;
    public static final int generalToolTitleBar;
    public static final int line_marker_view_left_time_tv;
    public static final int line_marker_view_left_value_tv;
    public static final int line_marker_view_right_time_tv;
    public static final int line_marker_view_right_value_tv;
    public static final int permissionLayout;
    public static final int permissionSettingItem;
    public static final int permissionSettingSubtitleTv;
    public static final int pwdResetGuideTitleBar;
    public static final int pwdResetGuideTitleTv;
    public static final int readProcess;
    public static final int readTitleBar;
    public static final int readWebView;
    public static final int registerAccountLoginTv;
    public static final int registerAccountTelTv;
    public static final int registerAccountTitleBar;
    public static final int registerAccountVerifyCodeTv;
    public static final int registerAccountVerifyEt;
    public static final int registerUserInfoAddressEt;
    public static final int registerUserInfoAutoCompleteView;
    public static final int registerUserInfoCompanyEt;
    public static final int registerUserInfoConfirmTv;
    public static final int registerUserInfoLv;
    public static final int registerUserInfoNameTv;
    public static final int registerUserInfoTitleBar;
    public static final int resetPwGuideWebview;
    public static final int resetPwdDisclaimerTv;
    public static final int resetPwdGuideConfirmTv;
    public static final int resetPwdLayout;
    public static final int resetPwdManualTv;
    public static final int resetPwdSafeCodeConfirmBtn;
    public static final int resetPwdSafeCodeEt;
    public static final int resetPwdTempCodeEt;
    public static final int resetPwdTitleBar;
    public static final int setting_supply_all_day_iv;
    public static final int setting_supply_all_day_layout;
    public static final int setting_supply_custom_detail_layout;
    public static final int setting_supply_time_custom_iv;
    public static final int setting_supply_time_custom_layout;
    public static final int softDecodeLayout;
    public static final int softDecodeSwitch;
    public static final int solarControllerStatisticsTitleBar;
    public static final int solar_controller_battery_percentage_bar_chart;
    public static final int solar_controller_data_day_mode_tab;
    public static final int solar_controller_data_former_day_iv;
    public static final int solar_controller_data_month_mode_tab;
    public static final int solar_controller_data_next_day_iv;
    public static final int solar_controller_data_refresh_layout;
    public static final int solar_controller_data_scroll_view;
    public static final int solar_controller_hover_time_bar;
    public static final int solar_controller_power_Line_chart;
    public static final int solar_controller_status_battery_progress_layout;
    public static final int solar_controller_status_battery_progressbar;
    public static final int solar_controller_status_device_offline_tv;
    public static final int solar_controller_status_init_loading_failed_layout;
    public static final int solar_controller_status_init_loading_layout;
    public static final int solar_controller_status_init_loading_progressbar;
    public static final int solar_controller_status_offline_layout;
    public static final int solar_controller_status_power_capacity_unit_tv;
    public static final int solar_controller_status_refresh_layout;
    public static final int startTimeItem;
    public static final int statusTab;
    public static final int statusTabTv;
    public static final int statusTabUnderline;
    public static final int timePeriodModeItem;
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
        accountLogoffTitleBar = 2131296333;
        accountLogoffWebView = 2131296334;
        battery_bar_chart_marker_view_time_tv = 2131296639;
        battery_bar_chart_marker_view_value_tv = 2131296640;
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
        setting_supply_all_day_iv = 2131299593;
        setting_supply_all_day_layout = 2131299594;
        setting_supply_custom_detail_layout = 2131299595;
        setting_supply_time_custom_iv = 2131299596;
        setting_supply_time_custom_layout = 2131299597;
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
