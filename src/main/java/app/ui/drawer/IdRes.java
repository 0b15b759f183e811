/*
 * View id constants looked up through findViewById. Because they are static final ints, the
 * compiler copies their values into every class that uses them, so a changed value takes effect
 * only after those classes are recompiled. Each value must match the id in the layouts that are
 * packaged with the app. Otherwise the lookup returns null or a view of another type, and the
 * casts in CollapsibleActivity fail.
 */
package app.ui.drawer;

public final class IdRes {

    public static final int action_bar = 2131230728;

    public static final int action_bar_activity_content = 2131230729;

    public static final int action_bar_container = 2131230730;

    public static final int action_bar_root = 2131230731;

    public static final int action_bar_spinner = 2131230732;

    public static final int action_bar_subtitle = 2131230733;

    public static final int action_bar_title = 2131230734;

    public static final int action_container = 2131230736;

    public static final int action_context_bar = 2131230737;

    public static final int action_divider = 2131230740;

    public static final int action_image = 2131230742;

    public static final int action_menu_divider = 2131230744;

    public static final int action_menu_presenter = 2131230745;

    public static final int action_mode_bar = 2131230747;

    public static final int action_mode_bar_stub = 2131230748;

    public static final int action_mode_close_button = 2131230749;

    public static final int action_text = 2131230754;

    public static final int actions = 2131230755;

    public static final int activity_chooser_view_content = 2131230756;

    public static final int add = 2131230758;

    public static final int alertTitle = 2131230762;

    public static final int async = 2131230767;

    public static final int blocking = 2131230771;

    public static final int bottom = 2131230773;

    public static final int buttonPanel = 2131230822;

    public static final int checkbox = 2131230842;

    public static final int chronometer = 2131230843;

    public static final int content = 2131230848;

    public static final int contentPanel = 2131230849;

    public static final int custom = 2131230851;

    public static final int customPanel = 2131230852;

    public static final int decor_content_parent = 2131230855;

    public static final int default_activity_button = 2131230856;

    /**
     * Looked up and cast to DrawerLayout only on phones, by initPhoneViews.
     */
    public static final int drawer_layout = 2131230866;

    public static final int edit_query = 2131230867;

    public static final int end = 2131230882;

    public static final int expand_activities_button = 2131230887;

    public static final int expanded_menu = 2131230888;

    public static final int forever = 2131230896;

    public static final int group_divider = 2131230900;

    public static final int home = 2131230902;

    public static final int icon = 2131230913;

    public static final int icon_group = 2131230914;

    public static final int image = 2131230919;

    public static final int info = 2131230931;

    public static final int italic = 2131230933;

    public static final int layout_content = 2131230960;

    /**
     * Container that receives the content view on phones.
     */
    public static final int layout_navigation_phone = 2131230988;

    /**
     * Container on tablets whose layout width SlidingNavHandler changes between its minimum and
     * maximum.
     */
    public static final int layout_navigation_tablet = 2131230989;

    public static final int left = 2131231011;

    public static final int line1 = 2131231013;

    public static final int line3 = 2131231014;

    public static final int listMode = 2131231016;

    public static final int list_item = 2131231017;

    /**
     * Tablet shadow view. Its alpha follows the width fraction, and ShadowClickListener closes the
     * panel when it is clicked.
     */
    public static final int layout_shadow = 2131231005;

    public static final int message = 2131231029;

    public static final int multiply = 2131231034;

    public static final int none = 2131231039;

    public static final int normal = 2131231040;

    public static final int notification_background = 2131231041;

    public static final int notification_main_column = 2131231043;

    public static final int notification_main_column_container = 2131231044;

    public static final int parentPanel = 2131231052;

    public static final int progress_circular = 2131231061;

    public static final int progress_horizontal = 2131231062;

    public static final int radio = 2131231064;

    public static final int right = 2131231067;

    public static final int right_icon = 2131231068;

    public static final int right_side = 2131231069;

    public static final int screen = 2131231076;

    public static final int scrollIndicatorDown = 2131231078;

    public static final int scrollIndicatorUp = 2131231079;

    public static final int scrollView = 2131231080;

    public static final int search_badge = 2131231083;

    public static final int search_bar = 2131231084;

    public static final int search_button = 2131231085;

    public static final int search_close_btn = 2131231086;

    public static final int search_edit_frame = 2131231087;

    public static final int search_go_btn = 2131231088;

    public static final int search_mag_icon = 2131231089;

    public static final int search_plate = 2131231090;

    public static final int search_src_text = 2131231091;

    public static final int search_voice_btn = 2131231092;

    public static final int select_dialog_listview = 2131231093;

    public static final int shortcut = 2131231104;

    public static final int spacer = 2131231114;

    public static final int split_action_bar = 2131231116;

    public static final int src_atop = 2131231119;

    public static final int src_in = 2131231120;

    public static final int src_over = 2131231121;

    public static final int start = 2131231123;

    public static final int submenuarrow = 2131231126;

    public static final int submit_area = 2131231127;

    public static final int tabMode = 2131231131;

    public static final int tag_transition_group = 2131231134;

    public static final int tag_unhandled_key_event_manager = 2131231135;

    public static final int tag_unhandled_key_listeners = 2131231136;

    public static final int text = 2131231137;

    public static final int text2 = 2131231138;

    public static final int textSpacerNoButtons = 2131231139;

    public static final int textSpacerNoTitle = 2131231140;

    public static final int time = 2131231153;

    public static final int title = 2131231154;

    public static final int titleDividerNoCustom = 2131231155;

    public static final int title_template = 2131231156;

    public static final int top = 2131231158;

    public static final int topPanel = 2131231159;

    public static final int uniform = 2131231273;

    public static final int up = 2131231275;

    public static final int wrap_content = 2131231287;
}
