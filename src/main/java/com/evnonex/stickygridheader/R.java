package com.evnonex.stickygridheader;

public final class R {

    public static final class attr {

        public static final int coordinatorLayoutStyle = 2130968705;
        public static final int font = 2130968747;
        public static final int fontProviderAuthority = 2130968749;
        public static final int fontProviderCerts = 2130968750;
        public static final int fontProviderFetchStrategy = 2130968751;
        public static final int fontProviderFetchTimeout = 2130968752;
        public static final int fontProviderPackage = 2130968753;
        public static final int fontProviderQuery = 2130968754;
        public static final int fontStyle = 2130968755;
        public static final int fontWeight = 2130968756;
        public static final int keylines = 2130968784;
        public static final int layout_anchor = 2130968787;
        public static final int layout_anchorGravity = 2130968788;
        public static final int layout_behavior = 2130968789;
        public static final int layout_dodgeInsetEdges = 2130968833;
        public static final int layout_insetEdge = 2130968842;
        public static final int layout_keyline = 2130968843;
        public static final int statusBarBackground = 2130968924;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131099750;
        public static final int notification_icon_bg_color = 2131099751;
        public static final int notification_material_background_media_default_color = 2131099752;
        public static final int primary_text_default_material_dark = 2131099757;
        public static final int ripple_material_light = 2131099762;
        public static final int secondary_text_default_material_dark = 2131099763;
        public static final int secondary_text_default_material_light = 2131099764;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165269;
        public static final int compat_button_inset_vertical_material = 2131165270;
        public static final int compat_button_padding_horizontal_material = 2131165271;
        public static final int compat_button_padding_vertical_material = 2131165272;
        public static final int compat_control_corner_material = 2131165273;
        public static final int notification_action_icon_size = 2131165333;
        public static final int notification_action_text_size = 2131165334;
        public static final int notification_big_circle_margin = 2131165335;
        public static final int notification_content_margin_start = 2131165336;
        public static final int notification_large_icon_height = 2131165337;
        public static final int notification_large_icon_width = 2131165338;
        public static final int notification_main_column_padding_top = 2131165339;
        public static final int notification_media_narrow_margin = 2131165340;
        public static final int notification_right_icon_size = 2131165341;
        public static final int notification_right_side_padding_top = 2131165342;
        public static final int notification_small_icon_background_padding = 2131165343;
        public static final int notification_small_icon_size_as_large = 2131165344;
        public static final int notification_subtext_size = 2131165345;
        public static final int notification_top_pad = 2131165346;
        public static final int notification_top_pad_large_text = 2131165347;
    }

    public static final class drawable {

        public static final int notification_action_background = 2131231141;
        public static final int notification_bg = 2131231142;
        public static final int notification_bg_low = 2131231143;
        public static final int notification_bg_low_normal = 2131231144;
        public static final int notification_bg_low_pressed = 2131231145;
        public static final int notification_bg_normal = 2131231146;
        public static final int notification_bg_normal_pressed = 2131231147;
        public static final int notification_icon_background = 2131231148;
        public static final int notification_template_icon_bg = 2131231149;
        public static final int notification_template_icon_low_bg = 2131231150;
        public static final int notification_tile_bg = 2131231151;
        public static final int notify_panel_notification_icon_bg = 2131231152;
    }

    public static final class id {

        public static final int action0 = 2131296278;
        public static final int action_container = 2131296287;
        public static final int action_divider = 2131296289;
        public static final int action_image = 2131296290;
        public static final int action_text = 2131296297;
        public static final int actions = 2131296298;
        public static final int async = 2131296326;
        public static final int blocking = 2131296331;
        public static final int bottom = 2131296332;
        public static final int cancel_action = 2131296341;
        public static final int chronometer = 2131296347;
        public static final int end = 2131296389;
        public static final int end_padder = 2131296390;
        public static final int forever = 2131296423;
        public static final int icon = 2131296447;
        public static final int icon_group = 2131296448;
        public static final int info = 2131296457;
        public static final int italic = 2131296460;
        public static final int left = 2131296467;
        public static final int line1 = 2131296469;
        public static final int line3 = 2131296470;
        public static final int media_actions = 2131296488;
        public static final int none = 2131296503;
        public static final int normal = 2131296504;
        public static final int notification_background = 2131296505;
        public static final int notification_main_column = 2131296506;
        public static final int notification_main_column_container = 2131296507;
        public static final int right = 2131296546;
        public static final int right_icon = 2131296547;
        public static final int right_side = 2131296548;
        public static final int start = 2131296598;
        public static final int status_bar_latest_event_content = 2131296601;
        public static final int tag_transition_group = 2131296614;
        public static final int text = 2131296615;
        public static final int text2 = 2131296616;
        public static final int time = 2131296636;
        public static final int title = 2131296638;
        public static final int top = 2131296644;
    }

    public static final class integer {

        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class layout {

        public static final int notification_action = 2131427408;
        public static final int notification_action_tombstone = 2131427409;
        public static final int notification_media_action = 2131427410;
        public static final int notification_media_cancel_action = 2131427411;
        public static final int notification_template_big_media = 2131427412;
        public static final int notification_template_big_media_custom = 2131427413;
        public static final int notification_template_big_media_narrow = 2131427414;
        public static final int notification_template_big_media_narrow_custom = 2131427415;
        public static final int notification_template_custom_big = 2131427416;
        public static final int notification_template_icon_group = 2131427417;
        public static final int notification_template_lines_media = 2131427418;
        public static final int notification_template_media = 2131427419;
        public static final int notification_template_media_custom = 2131427420;
        public static final int notification_template_part_chronometer = 2131427421;
        public static final int notification_template_part_time = 2131427422;
    }

    public static final class string {

        public static final int status_bar_notification_info_overflow = 2131689562;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131755261;
        public static final int TextAppearance_Compat_Notification_Info = 2131755262;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755263;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755264;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755265;
        public static final int TextAppearance_Compat_Notification_Media = 2131755266;
        public static final int TextAppearance_Compat_Notification_Time = 2131755267;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755268;
        public static final int TextAppearance_Compat_Notification_Title = 2131755269;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755270;
        public static final int Widget_Compat_NotificationActionContainer = 2131755389;
        public static final int Widget_Compat_NotificationActionText = 2131755390;
        public static final int Widget_Support_CoordinatorLayout = 2131755402;
    }

    public static final class styleable {

        public static final int[] CoordinatorLayout = {2130968784, 2130968924};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130968787, 2130968788, 2130968789, 2130968833, 2130968842, 2130968843};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = {2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968747, 2130968755, 2130968756};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
