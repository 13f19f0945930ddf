package com.jaltatia.ipc;

// View resource ID constants for the polling, popup, preview, product, push, receipt and related screens.
public final class ViewIds
{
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
}
