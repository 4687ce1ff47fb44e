/*
 * Holds integer resource identifiers for the dimension values used by browser-action menus, compat
 * buttons and notification layouts, read by code in this package as R.dimen constants.
 */
package androidx.browser;

/**
 * The class is final and holds only static constants, so it acts as a namespace and cannot be
 * subclassed; each field is an id passed to the platform's resource lookup, such as
 * getDimensionPixelSize, and is not a size in itself.
 */
public final class R$dimen {
    /**
     * Each field is static final with a constant initializer, so Java inlines its value into every
     * class that reads it when that class is compiled; a changed value reaches those callers only
     * after they are rebuilt.
     */
    public static final int browser_actions_context_menu_max_width = 2131165267; //0x7f070053
    public static final int browser_actions_context_menu_min_padding = 2131165268; //0x7f070054
    public static final int compat_button_inset_horizontal_material = 2131165289; //0x7f070069
    public static final int compat_button_inset_vertical_material = 2131165290; //0x7f07006a
    public static final int compat_button_padding_horizontal_material = 2131165291; //0x7f07006b
    public static final int compat_button_padding_vertical_material = 2131165292; //0x7f07006c
    public static final int compat_control_corner_material = 2131165293; //0x7f07006d
    public static final int compat_notification_large_icon_max_height = 2131165294; //0x7f07006e
    public static final int compat_notification_large_icon_max_width = 2131165295; //0x7f07006f
    /**
     * Resources are resolved by the numeric id and not by the field name, so each value here must
     * stay distinct from the others.
     */
    public static final int notification_action_icon_size = 2131165566; //0x7f07017e
    public static final int notification_action_text_size = 2131165567; //0x7f07017f
    public static final int notification_big_circle_margin = 2131165568; //0x7f070180
    public static final int notification_content_margin_start = 2131165569; //0x7f070181
    public static final int notification_large_icon_height = 2131165570; //0x7f070182
    public static final int notification_large_icon_width = 2131165571; //0x7f070183
    public static final int notification_main_column_padding_top = 2131165572; //0x7f070184
    public static final int notification_media_narrow_margin = 2131165573; //0x7f070185
    public static final int notification_right_icon_size = 2131165574; //0x7f070186
    public static final int notification_right_side_padding_top = 2131165575; //0x7f070187
    public static final int notification_small_icon_background_padding = 2131165576; //0x7f070188
    public static final int notification_small_icon_size_as_large = 2131165577; //0x7f070189
    public static final int notification_subtext_size = 2131165578; //0x7f07018a
    public static final int notification_top_pad = 2131165579; //0x7f07018b
    public static final int notification_top_pad_large_text = 2131165580; //0x7f07018c
}
