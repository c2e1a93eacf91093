/*
 * Attribute tables for the custom views. Each int[] lists attribute resource ids in a fixed order,
 * and each name_attr int is a position in its matching array, used to read that attribute out of a
 * TypedArray obtained for the array. Array order and index constants must change together, or
 * reads land on the wrong attribute.
 */
package com.cybelor.repairhelpertechnician;

public final class AttrIds {
    /**
     * Fourteen ids, addressed in order from SlidingMenu_mode (0) to SlidingMenu_selectorDrawable
     * (13).
     */
    public static final int[] SlidingMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
    };

    /**
     * These index into common_title below. common_title_text is 0, the first entry, and
     * common_title_right_btn_text_color is 11, the last of the twelve.
     */
    public static final int common_title_text = 0x00000000;
    public static final int common_title_left_btn_text = 0x00000001;
    public static final int common_title_right_btn_text = 0x00000002;
    public static final int common_title_left_img = 0x00000003;
    public static final int common_title_right_img = 0x00000004;
    public static final int common_title_left_text_visible = 0x00000005;
    public static final int common_title_right_text_visible = 0x00000006;
    public static final int common_title_left_img_visible = 0x00000007;
    public static final int common_title_right_img_visible = 0x00000008;
    public static final int common_title_left_btn_text_size = 0x00000009;
    public static final int common_title_right_btn_text_size = 0x0000000a;
    public static final int common_title_right_btn_text_color = 0x0000000b;
    public static final int[] common_title = {
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c
    };

    /**
     * Positions in SlidingMenu, declared well after the array; only the numeric value matters, not
     * where the constant sits.
     */
    public static final int SlidingMenu_mode = 0x00000000;
    public static final int SlidingMenu_viewAbove = 0x00000001;
    public static final int SlidingMenu_viewBehind = 0x00000002;
    public static final int SlidingMenu_behindOffset = 0x00000003;
    public static final int SlidingMenu_behindWidth = 0x00000004;
    public static final int SlidingMenu_behindScrollScale = 0x00000005;
    public static final int SlidingMenu_touchModeAbove = 0x00000006;
    public static final int SlidingMenu_touchModeBehind = 0x00000007;
    public static final int SlidingMenu_shadowDrawable = 0x00000008;
    public static final int SlidingMenu_shadowWidth = 0x00000009;
    public static final int SlidingMenu_fadeEnabled = 0x0000000a;
    public static final int SlidingMenu_fadeDegree = 0x0000000b;
    public static final int SlidingMenu_selectorEnabled = 0x0000000c;
    public static final int SlidingMenu_selectorDrawable = 0x0000000d;

    /**
     * Indices for the circleimageview array that follows.
     */
    public static final int circleimageview_border_thickness = 0x00000000;
    public static final int circleimageview_border_outside_color = 0x00000001;
    public static final int circleimageview_border_inside_color = 0x00000002;
    /**
     * Three entries, read by circleimageview_border_thickness (0), the outside color (1) and the
     * inside color (2).
     */
    public static final int[] circleimageview = {0x7f01000e, 0x7f01000f, 0x7f010010
    };

    public static final int clear_edit_text_hint = 0x00000000;
    public static final int clear_edit_text_max_ems = 0x00000001;
    public static final int clear_edit_text_max_length = 0x00000002;
    public static final int clear_edit_text_single_line = 0x00000003;
    public static final int clear_edit_text_key = 0x00000004;
    public static final int clear_edit_text_optional = 0x00000005;
    /**
     * Six entries, matched by the clear_edit_text indices 0 to 5, from hint to optional.
     */
    public static final int[] clear_edit_text = {
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022
    };
}
