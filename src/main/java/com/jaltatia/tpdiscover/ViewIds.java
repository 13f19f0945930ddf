package com.jaltatia.tpdiscover;

/**
 * Holds int constants only. Each one is a compile-time constant, so Java copies its value into
 * every class that reads it. Changing a value here does not reach already compiled callers until
 * they are rebuilt too. The class is final but declares no constructor, so the implicit public one
 * still allows creating instances, which hold no state.
 */
public final class ViewIds {
    /**
     * Entries are listed in ASCII order of name, so upper-case names come before lower-case ones.
     * Values rise in the same order with gaps, and no two are equal. New entries should keep
     * values unique, because lookups by int cannot tell two equal ids apart.
     */
    public static final int BLOCK = 2131296257;
    /**
     * BOTH and both, like BOTTOM and bottom, LEFT and left, NONE and none, NORMAL and normal,
     * RIGHT and right, and TOP and top, are separate constants with different values. Swapping one
     * casing for the other changes which id is used.
     */
    public static final int BOTH = 2131296258;
    public static final int BOTTOM = 2131296259;
    public static final int BaseQuickAdapter_databinding_support = 2131296262;
    public static final int BaseQuickAdapter_dragging_support = 2131296263;
    public static final int BaseQuickAdapter_swiping_support = 2131296264;
    public static final int BaseQuickAdapter_viewholder_support = 2131296265;
    public static final int FixedBehind = 2131296268;
    public static final int FixedFront = 2131296269;
    public static final int LEFT = 2131296271;
    public static final int MatchLayout = 2131296273;
    public static final int NONE = 2131296274;
    public static final int NORMAL = 2131296275;
    public static final int RIGHT = 2131296276;
    public static final int SELECT = 2131296277;
    public static final int Scale = 2131296280;
    public static final int TOP = 2131296281;
    public static final int TRIANGLE = 2131296284;
    public static final int Translate = 2131296285;
    public static final int accessibility_action_clickable_span = 2131296300;
    /**
     * The custom action ids run 0 to 31, but their values follow the string order of the names,
     * not the numeric suffix. For example, _10 is 2131296303 and _2 is 2131296313. Code that
     * computes an id from an index by adding to _0 would pick the wrong one.
     */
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
    public static final int action_bar = 2131296451;
    public static final int action_bar_activity_content = 2131296452;
    public static final int action_bar_container = 2131296453;
    public static final int action_bar_root = 2131296454;
    public static final int action_bar_spinner = 2131296455;
    public static final int action_bar_subtitle = 2131296456;
    public static final int action_bar_title = 2131296457;
    /**
     * Names of the form action_X_to_Y pair with the destination constants further down, such as
     * caseListFragment and caseDetailFragment. Renaming one side without the other breaks the name
     * pattern that ties them together.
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
    public static final int add = 2131296479;
    public static final int alertTitle = 2131296593;
    public static final int async = 2131296621;
    public static final int auto = 2131296622;
    public static final int blocking = 2131296659;
    public static final int both = 2131296660;
    public static final int bottom = 2131296661;
    public static final int buttonPanel = 2131296682;
    /**
     * caseDetailFragment and caseListFragment come before the case_ entries because an upper-case
     * letter sorts before an underscore.
     */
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
    public static final int center = 2131296767;
    public static final int checkbox = 2131296849;
    public static final int checked = 2131296850;
    public static final int chronometer = 2131296865;
    public static final int container = 2131296973;
    public static final int content = 2131296974;
    public static final int contentPanel = 2131296975;
    public static final int coordinator = 2131296980;
    public static final int custom = 2131297066;
    public static final int customPanel = 2131297067;
    public static final int dataBinding = 2131297073;
    public static final int decor_content_parent = 2131297090;
    public static final int default_activity_button = 2131297091;
    public static final int design_bottom_sheet = 2131297100;
    public static final int design_menu_item_action_area = 2131297101;
    public static final int design_menu_item_action_area_stub = 2131297102;
    public static final int design_menu_item_text = 2131297103;
    public static final int design_navigation_view = 2131297104;
    public static final int device_list_screen_rlv = 2131297333;
    public static final int device_list_screen_vh_tv = 2131297334;
    public static final int device_secondary_name_tv = 2131297348;
    public static final int dialog_button = 2131297491;
    public static final int edit_query = 2131297617;
    public static final int end = 2131297624;
    public static final int expand_activities_button = 2131297637;
    public static final int expanded_menu = 2131297638;
    public static final int fill = 2131297744;
    public static final int filled = 2131297747;
    public static final int fixed = 2131297769;
    public static final int forever = 2131297773;
    public static final int fragment_container_view_tag = 2131297779;
    public static final int fragment_detail_container = 2131297780;
    public static final int fragment_discover_appbar_layout = 2131297797;
    public static final int fragment_discover_tab_layout = 2131297798;
    public static final int fragment_discover_vp = 2131297799;
    public static final int ghost_view = 2131297817;
    public static final int gone = 2131297819;
    public static final int group_divider = 2131297821;
    public static final int home = 2131297855;
    public static final int icon = 2131297858;
    public static final int icon_group = 2131297859;
    public static final int image = 2131297862;
    public static final int imageView6 = 2131297863;
    public static final int info = 2131297869;
    public static final int invisible = 2131297890;
    public static final int italic = 2131297898;
    public static final int item_touch_helper_previous_elevation = 2131297929;
    public static final int iv_tab_icon = 2131297934;
    public static final int labeled = 2131297940;
    public static final int largeLabel = 2131297943;
    public static final int left = 2131297944;
    public static final int line1 = 2131297954;
    public static final int line3 = 2131297955;
    public static final int listMode = 2131297963;
    public static final int list_item = 2131297965;
    public static final int ll_tap = 2131297980;
    public static final int load_more_load_complete_view = 2131297985;
    public static final int load_more_load_end_view = 2131297986;
    public static final int load_more_load_fail_view = 2131297987;
    public static final int load_more_loading_view = 2131297988;
    public static final int loading_progress = 2131297991;
    public static final int loading_text = 2131297994;
    public static final int masked = 2131298041;
    public static final int message = 2131298070;
    public static final int mini = 2131298240;
    public static final int more = 2131298254;
    public static final int mtrl_child_content_container = 2131298277;
    public static final int mtrl_internal_children_alpha_tag = 2131298278;
    public static final int multiply = 2131298288;
    public static final int nav_case = 2131298292;
    public static final int nav_controller_view_tag = 2131298293;
    public static final int nav_host_fragment_container = 2131298294;
    public static final int nav_product = 2131298295;
    public static final int nav_recommend = 2131298296;
    public static final int navigation_header_container = 2131298297;
    public static final int none = 2131298319;
    public static final int normal = 2131298320;
    public static final int notification_background = 2131298326;
    public static final int notification_main_column = 2131298327;
    public static final int notification_main_column_container = 2131298328;
    public static final int off = 2131298343;
    public static final int on = 2131298346;
    public static final int onAttachStateChangeListener = 2131298347;
    public static final int onDateChanged = 2131298348;
    public static final int one = 2131298368;
    public static final int outline = 2131298431;
    public static final int packed = 2131298432;
    public static final int parallax = 2131298459;
    public static final int parent = 2131298460;
    public static final int parentPanel = 2131298461;
    public static final int parent_matrix = 2131298462;
    public static final int pb_progress = 2131298486;
    public static final int percent = 2131298523;
    public static final int pin = 2131298536;
    /**
     * The three productXFragment ids sort before product_ for the same reason as the case
     * fragments.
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
    public static final int progress_circular = 2131298926;
    public static final int progress_horizontal = 2131298927;
    public static final int radio = 2131298956;
    /**
     * recomend_ is spelled this way in all four entries. Callers must use the name as written.
     */
    public static final int recomend_primary_great_case_rv = 2131299021;
    public static final int recomend_primary_new_product_rv = 2131299022;
    public static final int recomend_primary_refresh_layout = 2131299023;
    public static final int recomend_primary_scrollView = 2131299024;
    public static final int recommendFragment = 2131299025;
    public static final int recommend_default_loading_ll = 2131299026;
    /**
     * recommend_default_loading_ll2 is its own id, one above recommend_default_loading_ll. It is
     * not an alias of it.
     */
    public static final int recommend_default_loading_ll2 = 2131299027;
    public static final int recommend_great_case_content_tv = 2131299028;
    public static final int recommend_great_case_cv = 2131299029;
    public static final int recommend_great_case_iv = 2131299030;
    public static final int recommend_great_case_ll = 2131299031;
    public static final int recommend_great_case_title_tv = 2131299032;
    public static final int recommend_new_product_cv = 2131299033;
    public static final int recommend_new_product_favored_btn = 2131299034;
    public static final int recommend_new_product_iv = 2131299035;
    public static final int right = 2131299138;
    public static final int right_icon = 2131299144;
    public static final int right_side = 2131299148;
    public static final int rtv_msg_tip = 2131299155;
    public static final int save_non_transition_alpha = 2131299156;
    public static final int screen = 2131299165;
    public static final int scrollIndicatorDown = 2131299182;
    public static final int scrollIndicatorUp = 2131299183;
    public static final int scrollView = 2131299184;
    public static final int scrollable = 2131299187;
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
    public static final int search_case_cover_iv = 2131299215;
    public static final int search_case_next_iv = 2131299216;
    public static final int search_case_refresh_layout = 2131299217;
    public static final int search_case_result_rlv = 2131299218;
    public static final int search_case_summary_tv = 2131299219;
    public static final int search_case_title_tv = 2131299220;
    public static final int search_close_btn = 2131299221;
    public static final int search_divider = 2131299222;
    public static final int search_edit_frame = 2131299223;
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
    public static final int search_searchView = 2131299243;
    public static final int search_src_text = 2131299244;
    public static final int search_voice_btn = 2131299247;
    public static final int select_dialog_listview = 2131299254;
    public static final int selected = 2131299257;
    public static final int shortcut = 2131299905;
    public static final int smallLabel = 2131299913;
    public static final int snackbar_action = 2131299932;
    public static final int snackbar_text = 2131299933;
    public static final int spacer = 2131299995;
    public static final int split_action_bar = 2131300001;
    public static final int spread = 2131300003;
    public static final int spread_inside = 2131300004;
    public static final int src_atop = 2131300006;
    public static final int src_in = 2131300007;
    public static final int src_over = 2131300008;
    /**
     * srl_tag sits between the src_ entries and start because of plain string order.
     */
    public static final int srl_tag = 2131300009;
    public static final int start = 2131300011;
    public static final int stretch = 2131300033;
    public static final int submenuarrow = 2131300036;
    public static final int submit_area = 2131300037;
    public static final int tabMode = 2131300059;
    public static final int tag_accessibility_actions = 2131300080;
    public static final int tag_accessibility_clickable_spans = 2131300081;
    public static final int tag_accessibility_heading = 2131300082;
    public static final int tag_accessibility_pane_title = 2131300083;
    public static final int tag_screen_reader_focusable = 2131300086;
    public static final int tag_transition_group = 2131300087;
    public static final int tag_unhandled_key_event_manager = 2131300088;
    public static final int tag_unhandled_key_listeners = 2131300089;
    public static final int text = 2131300112;
    public static final int text2 = 2131300113;
    public static final int textSpacerNoButtons = 2131300115;
    public static final int textSpacerNoTitle = 2131300116;
    public static final int textWatcher = 2131300118;
    public static final int textinput_counter = 2131300143;
    public static final int textinput_error = 2131300144;
    public static final int textinput_helper_text = 2131300145;
    public static final int time = 2131300150;
    public static final int title = 2131300197;
    public static final int titleDividerNoCustom = 2131300198;
    public static final int title_template = 2131300216;
    public static final int top = 2131300222;
    public static final int topPanel = 2131300223;
    public static final int touch_outside = 2131300225;
    public static final int transition_current_scene = 2131300227;
    public static final int transition_layout_save = 2131300228;
    public static final int transition_position = 2131300229;
    public static final int transition_scene_layoutid_cache = 2131300230;
    public static final int transition_transform = 2131300231;
    public static final int tv_prompt = 2131300237;
    public static final int tv_tab_title = 2131300238;
    public static final int unchecked = 2131300247;
    public static final int uniform = 2131300249;
    public static final int unlabeled = 2131300251;
    public static final int up = 2131300252;
    public static final int view_offset_helper = 2131300314;
    public static final int visible = 2131300320;
    public static final int visible_removing_fragment_view_tag = 2131300321;
    public static final int web_view = 2131300365;
    public static final int wrap = 2131300450;
    public static final int wrap_content = 2131300451;
}
