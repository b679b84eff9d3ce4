/*
 * Pairs each name with a fixed int identifier, held as public static final compile-time constants
 * in a final class with no methods or state, laid out the same way as DrawableIds. Names run
 * alphabetically and values rise strictly with them, from 2131689473 to 2131689639, with several
 * jumps between runs of consecutive values. Every value here is distinct and is greater than every
 * value in DrawableIds, so an int taken from one class never matches a constant of the other. As
 * compile-time constants, the values are inlined into the classes that use them.
 */
package app.resources;

/**
 * Because the class is final it cannot be extended. It declares no constructor, so Java supplies a
 * default public one, and an instance would hold no data.
 */
public final class StringIds {
	/**
	 * This is the first and lowest value. It begins a run of 27 consecutive values ending at
	 * abc_toolbar_collapse_description with 2131689499.
	 */
	public static final int abc_action_bar_home_description = 2131689473;
	public static final int abc_action_bar_up_description = 2131689474;
	public static final int abc_action_menu_overflow_description = 2131689475;
	public static final int abc_action_mode_done = 2131689476;
	public static final int abc_activity_chooser_view_see_all = 2131689477;
	public static final int abc_activitychooserview_choose_application = 2131689478;
	public static final int abc_capital_off = 2131689479;
	public static final int abc_capital_on = 2131689480;
	public static final int abc_menu_alt_shortcut_label = 2131689481;
	public static final int abc_menu_ctrl_shortcut_label = 2131689482;
	public static final int abc_menu_delete_shortcut_label = 2131689483;
	public static final int abc_menu_enter_shortcut_label = 2131689484;
	public static final int abc_menu_function_shortcut_label = 2131689485;
	public static final int abc_menu_meta_shortcut_label = 2131689486;
	public static final int abc_menu_shift_shortcut_label = 2131689487;
	public static final int abc_menu_space_shortcut_label = 2131689488;
	public static final int abc_menu_sym_shortcut_label = 2131689489;
	public static final int abc_prepend_shortcut_label = 2131689490;
	public static final int abc_search_hint = 2131689491;
	public static final int abc_searchview_description_clear = 2131689492;
	public static final int abc_searchview_description_query = 2131689493;
	public static final int abc_searchview_description_search = 2131689494;
	public static final int abc_searchview_description_submit = 2131689495;
	public static final int abc_searchview_description_voice = 2131689496;
	public static final int abc_shareactionprovider_share_with = 2131689497;
	public static final int abc_shareactionprovider_share_with_application = 2131689498;
	public static final int abc_toolbar_collapse_description = 2131689499;
	/**
	 * The sequence skips 2131689500 here, so this value is two above 2131689499. It and the next
	 * entry are consecutive.
	 */
	public static final int appbar_scrolling_view_behavior = 2131689501;
	public static final int bottom_sheet_behavior = 2131689502;
	/**
	 * The values jump from 2131689502 to 2131689507. The five entries starting here rise by one
	 * each, up to 2131689511.
	 */
	public static final int character_counter_content_description = 2131689507;
	public static final int character_counter_overflowed_content_description = 2131689508;
	public static final int character_counter_pattern = 2131689509;
	public static final int chip_text = 2131689510;
	public static final int clear_text_end_icon_content_description = 2131689511;
	/**
	 * The values jump by 33, from 2131689511 to 2131689544.
	 */
	public static final int error_icon_content_description = 2131689544;
	/**
	 * This entry skips three values to reach 2131689548. The two entries after it continue by one
	 * to 2131689550.
	 */
	public static final int exposed_dropdown_menu_content_description = 2131689548;
	public static final int fab_transformation_scrim_behavior = 2131689549;
	public static final int fab_transformation_sheet_behavior = 2131689550;
	/**
	 * The values jump from 2131689550 to 2131689564, and the next entry follows at 2131689565.
	 */
	public static final int hide_bottom_view_on_scroll_behavior = 2131689564;
	public static final int icon_content_description = 2131689565;
	/**
	 * The values jump from 2131689565 to 2131689574. This starts the longest consecutive run in
	 * the class: 35 names ending at mtrl_slider_range_content_description with 2131689608.
	 */
	public static final int mtrl_badge_numberless_content_description = 2131689574;
	public static final int mtrl_chip_close_icon_content_description = 2131689575;
	public static final int mtrl_exceed_max_badge_number_suffix = 2131689576;
	public static final int mtrl_picker_a11y_next_month = 2131689577;
	public static final int mtrl_picker_a11y_prev_month = 2131689578;
	public static final int mtrl_picker_announce_current_selection = 2131689579;
	public static final int mtrl_picker_cancel = 2131689580;
	public static final int mtrl_picker_confirm = 2131689581;
	public static final int mtrl_picker_date_header_selected = 2131689582;
	public static final int mtrl_picker_date_header_title = 2131689583;
	public static final int mtrl_picker_date_header_unselected = 2131689584;
	public static final int mtrl_picker_day_of_week_column_header = 2131689585;
	public static final int mtrl_picker_invalid_format = 2131689586;
	public static final int mtrl_picker_invalid_format_example = 2131689587;
	public static final int mtrl_picker_invalid_format_use = 2131689588;
	public static final int mtrl_picker_invalid_range = 2131689589;
	public static final int mtrl_picker_navigate_to_year_description = 2131689590;
	public static final int mtrl_picker_out_of_range = 2131689591;
	public static final int mtrl_picker_range_header_only_end_selected = 2131689592;
	public static final int mtrl_picker_range_header_only_start_selected = 2131689593;
	public static final int mtrl_picker_range_header_selected = 2131689594;
	public static final int mtrl_picker_range_header_title = 2131689595;
	public static final int mtrl_picker_range_header_unselected = 2131689596;
	public static final int mtrl_picker_save = 2131689597;
	public static final int mtrl_picker_text_input_date_hint = 2131689598;
	public static final int mtrl_picker_text_input_date_range_end_hint = 2131689599;
	public static final int mtrl_picker_text_input_date_range_start_hint = 2131689600;
	public static final int mtrl_picker_text_input_day_abbr = 2131689601;
	public static final int mtrl_picker_text_input_month_abbr = 2131689602;
	public static final int mtrl_picker_text_input_year_abbr = 2131689603;
	public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131689604;
	public static final int mtrl_picker_toggle_to_day_selection = 2131689605;
	public static final int mtrl_picker_toggle_to_text_input_mode = 2131689606;
	public static final int mtrl_picker_toggle_to_year_selection = 2131689607;
	public static final int mtrl_slider_range_content_description = 2131689608;
	/**
	 * The values jump from 2131689608 to 2131689615. The four entries after it continue by one to
	 * 2131689619.
	 */
	public static final int password_toggle_content_description = 2131689615;
	public static final int path_password_eye = 2131689616;
	public static final int path_password_eye_mask_strike_through = 2131689617;
	public static final int path_password_eye_mask_visible = 2131689618;
	public static final int path_password_strike_through = 2131689619;
	/**
	 * The values jump from 2131689619 to 2131689632.
	 */
	public static final int search_menu_title = 2131689632;
	/**
	 * This is the highest value, 2131689639, seven above the previous entry. A later addition
	 * keeps the names and values in matching order only if its value is greater than this.
	 */
	public static final int status_bar_notification_info_overflow = 2131689639;
}
