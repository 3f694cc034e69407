/*
 * Named int constants for the string resource ids this package looks up; the reader code passes
 * them to Resources.getString and Toast.makeText. Each value must equal the id given to that
 * string in the app's packaged resources, otherwise getString throws Resources.NotFoundException.
 */
package com.priritro.afr.afrcore;

/**
 * a simple map to refer to string resource ids
 */
public final class StringIds {
    public static final int abc_action_bar_home_description=2131689474;
    public static final int abc_action_bar_up_description=2131689475;
    public static final int abc_action_menu_overflow_description=2131689476;
    public static final int abc_action_mode_done=2131689477;
    public static final int abc_activity_chooser_view_see_all=2131689478;
    public static final int abc_activitychooserview_choose_application=2131689479;
    public static final int abc_capital_off=2131689480;
    public static final int abc_capital_on=2131689481;
    public static final int abc_menu_alt_shortcut_label=2131689482;
    public static final int abc_menu_ctrl_shortcut_label=2131689483;
    public static final int abc_menu_delete_shortcut_label=2131689484;
    public static final int abc_menu_enter_shortcut_label=2131689485;
    public static final int abc_menu_function_shortcut_label=2131689486;
    public static final int abc_menu_meta_shortcut_label=2131689487;
    public static final int abc_menu_shift_shortcut_label=2131689488;
    public static final int abc_menu_space_shortcut_label=2131689489;
    public static final int abc_menu_sym_shortcut_label=2131689490;
    public static final int abc_prepend_shortcut_label=2131689491;
    public static final int abc_search_hint=2131689492;
    public static final int abc_searchview_description_clear=2131689493;
    public static final int abc_searchview_description_query=2131689494;
    public static final int abc_searchview_description_search=2131689495;
    public static final int abc_searchview_description_submit=2131689496;
    public static final int abc_searchview_description_voice=2131689497;
    public static final int abc_shareactionprovider_share_with=2131689498;
    public static final int abc_shareactionprovider_share_with_application=2131689499;
    public static final int abc_toolbar_collapse_description=2131689500;
    public static final int action_settings=2131689501;
    public static final int app_name=2131689508;
    public static final int hello_world=2131689633;
    /**
     * Base text for the loading page; LoadingDotsTask appends one to five dots to it.
     */
    public static final int loading=2131689686;
    public static final int normal_speed=2131689765;
    /**
     * Toast text shown when paused during loading, both on menu expand and from the play/pause
     * button.
     */
    public static final int pause=2131689780;
    /**
     * Toast text shown when the play/pause button unpauses during loading.
     */
    public static final int play=2131689784;
    public static final int search_menu_title=2131689833;
    public static final int slow_down=2131689870;
    /**
     * Prefix of the menu's speed label; MenuStateListener appends the wpm value directly, with no
     * separator added.
     */
    public static final int speed=2131689874;
    public static final int status_bar_notification_info_overflow=2131689878;
    public static final int title_activity_afrpagination=2131689899;
    public static final int watch_your_pebble=2131689912;

}
