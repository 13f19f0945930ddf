package com.jaltatia.tpdiscover;

/**
 * Animation resource ids as fixed int constants, laid out in one ascending block; gaps such as
 * between abc_tooltip_exit and the first btn_checkbox entry belong to ids not listed here.
 */
public final class AnimRes {

    /**
     * These values must match the ids in the packaged resources, or lookups load the wrong
     * animation or fail.
     */
    public static final int abc_fade_in = 2130771968;

    public static final int abc_fade_out = 2130771969;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_slide_out_top = 2130771977;

    public static final int abc_tooltip_enter = 2130771978;

    public static final int abc_tooltip_exit = 2130771979;

    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771983;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771984;

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771985;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771986;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771987;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771988;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771989;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771990;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771991;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771992;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771993;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771994;

    public static final int design_bottom_sheet_slide_in = 2130771995;

    public static final int design_bottom_sheet_slide_out = 2130771996;

    public static final int design_snackbar_in = 2130771997;

    public static final int design_snackbar_out = 2130771998;

    /**
     * The jump from 2130771998 to 2130772000 skips one id not named here.
     */
    public static final int fragment_close_enter = 2130772000;

    public static final int fragment_close_exit = 2130772001;

    public static final int fragment_fade_enter = 2130772002;

    public static final int fragment_fade_exit = 2130772003;

    public static final int fragment_fast_out_extra_slow_in = 2130772004;

    public static final int fragment_open_enter = 2130772005;

    public static final int fragment_open_exit = 2130772006;

    public static final int in_bottom = 2130772007;

    public static final int in_left = 2130772008;

    public static final int in_right = 2130772009;

    public static final int in_top = 2130772010;

    /**
     * Ids 2130772011 to 2130772015 fall in the gap before this entry.
     */
    public static final int nav_default_enter_anim = 2130772016;

    public static final int nav_default_exit_anim = 2130772017;

    public static final int nav_default_pop_enter_anim = 2130772018;

    public static final int nav_default_pop_exit_anim = 2130772019;

    public static final int out_bottom = 2130772021;

    public static final int out_left = 2130772022;

    public static final int out_right = 2130772023;

    public static final int out_top = 2130772024;

    /**
     * Values above out_top skip ids 2130772025 to 2130772030.
     */
    public static final int view_bottom_in = 2130772031;

    public static final int view_bottom_out = 2130772032;
}
