/*
 * Resource ids of boolean flags; the shown code reads only is_table, which makes
 * CollapsibleActivity choose the tablet or the phone navigation.
 */
package app.ui.drawer;

public final class BoolRes {

    public static final int abc_action_bar_embed_tabs = 2130968576;

    public static final int abc_allow_stacked_button_bar = 2130968577;

    public static final int abc_config_actionMenuItemAllCaps = 2130968578;

    public static final int is_table = 2130968579;

}
