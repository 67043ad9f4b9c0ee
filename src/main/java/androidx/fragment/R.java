package androidx.fragment;

public final class R {

    private R() {
    }

    /**
     * Attribute declarations.
     */
    public static final class attr {

        public static int alpha = 0x7f03002e;

        public static int font = 0x7f0301fb;

        public static int fontProviderAuthority = 0x7f0301fd;

        public static int fontProviderCerts = 0x7f0301fe;

        public static int fontProviderFetchStrategy = 0x7f0301ff;

        public static int fontProviderFetchTimeout = 0x7f030200;

        public static int fontProviderPackage = 0x7f030201;

        public static int fontProviderQuery = 0x7f030202;

        public static int fontStyle = 0x7f030204;

        public static int fontVariationSettings = 0x7f030205;

        public static int fontWeight = 0x7f030206;

        public static int ttcIndex = 0x7f0304b6;

        private attr() {
        }
    }

    /**
     * Color declarations.
     */
    public static final class color {

        public static int notification_action_color_filter = 0x7f0502f1;

        public static int notification_icon_bg_color = 0x7f0502f2;

        public static int ripple_material_light = 0x7f0502ff;

        public static int secondary_text_default_material_light = 0x7f050301;

        private color() {
        }
    }

    /**
     * Dimension declarations.
     */
    public static final class dimen {

        public static int compat_button_inset_horizontal_material = 0x7f060056;

        public static int compat_button_inset_vertical_material = 0x7f060057;

        public static int compat_button_padding_horizontal_material = 0x7f060058;

        public static int compat_button_padding_vertical_material = 0x7f060059;

        public static int compat_control_corner_material = 0x7f06005a;

        public static int compat_notification_large_icon_max_height = 0x7f06005b;

        public static int compat_notification_large_icon_max_width = 0x7f06005c;

        public static int notification_action_icon_size = 0x7f060305;

        public static int notification_action_text_size = 0x7f060306;

        public static int notification_big_circle_margin = 0x7f060307;

        public static int notification_content_margin_start = 0x7f060308;

        public static int notification_large_icon_height = 0x7f060309;

        public static int notification_large_icon_width = 0x7f06030a;

        public static int notification_main_column_padding_top = 0x7f06030b;

        public static int notification_media_narrow_margin = 0x7f06030c;

        public static int notification_right_icon_size = 0x7f06030d;

        public static int notification_right_side_padding_top = 0x7f06030e;

        public static int notification_small_icon_background_padding = 0x7f06030f;

        public static int notification_small_icon_size_as_large = 0x7f060310;

        public static int notification_subtext_size = 0x7f060311;

        public static int notification_top_pad = 0x7f060312;

        public static int notification_top_pad_large_text = 0x7f060313;

        private dimen() {
        }
    }

    /**
     * Drawable declarations.
     */
    public static final class drawable {

        public static int notification_action_background = 0x7f0700d8;

        public static int notification_bg = 0x7f0700d9;

        public static int notification_bg_low = 0x7f0700da;

        public static int notification_bg_low_normal = 0x7f0700db;

        public static int notification_bg_low_pressed = 0x7f0700dc;

        public static int notification_bg_normal = 0x7f0700dd;

        public static int notification_bg_normal_pressed = 0x7f0700de;

        public static int notification_icon_background = 0x7f0700df;

        public static int notification_template_icon_bg = 0x7f0700e1;

        public static int notification_template_icon_low_bg = 0x7f0700e2;

        public static int notification_tile_bg = 0x7f0700e3;

        public static int notify_panel_notification_icon_bg = 0x7f0700e4;

        private drawable() {
        }
    }

    /**
     * ID declarations.
     */
    public static final class id {

        public static int accessibility_action_clickable_span = 0x7f08000f;

        public static int accessibility_custom_action_0 = 0x7f080010;

        public static int accessibility_custom_action_1 = 0x7f080011;

        public static int accessibility_custom_action_10 = 0x7f080012;

        public static int accessibility_custom_action_11 = 0x7f080013;

        public static int accessibility_custom_action_12 = 0x7f080014;

        public static int accessibility_custom_action_13 = 0x7f080015;

        public static int accessibility_custom_action_14 = 0x7f080016;

        public static int accessibility_custom_action_15 = 0x7f080017;

        public static int accessibility_custom_action_16 = 0x7f080018;

        public static int accessibility_custom_action_17 = 0x7f080019;

        public static int accessibility_custom_action_18 = 0x7f08001a;

        public static int accessibility_custom_action_19 = 0x7f08001b;

        public static int accessibility_custom_action_2 = 0x7f08001c;

        public static int accessibility_custom_action_20 = 0x7f08001d;

        public static int accessibility_custom_action_21 = 0x7f08001e;

        public static int accessibility_custom_action_22 = 0x7f08001f;

        public static int accessibility_custom_action_23 = 0x7f080020;

        public static int accessibility_custom_action_24 = 0x7f080021;

        public static int accessibility_custom_action_25 = 0x7f080022;

        public static int accessibility_custom_action_26 = 0x7f080023;

        public static int accessibility_custom_action_27 = 0x7f080024;

        public static int accessibility_custom_action_28 = 0x7f080025;

        public static int accessibility_custom_action_29 = 0x7f080026;

        public static int accessibility_custom_action_3 = 0x7f080027;

        public static int accessibility_custom_action_30 = 0x7f080028;

        public static int accessibility_custom_action_31 = 0x7f080029;

        public static int accessibility_custom_action_4 = 0x7f08002a;

        public static int accessibility_custom_action_5 = 0x7f08002b;

        public static int accessibility_custom_action_6 = 0x7f08002c;

        public static int accessibility_custom_action_7 = 0x7f08002d;

        public static int accessibility_custom_action_8 = 0x7f08002e;

        public static int accessibility_custom_action_9 = 0x7f08002f;

        public static int action_container = 0x7f08003a;

        public static int action_divider = 0x7f08003c;

        public static int action_image = 0x7f08003d;

        public static int action_text = 0x7f080043;

        public static int actions = 0x7f080044;

        public static int async = 0x7f080052;

        public static int blocking = 0x7f08005e;

        public static int chronometer = 0x7f080084;

        public static int dialog_button = 0x7f0800a8;

        public static int forever = 0x7f0800db;

        public static int fragment_container_view_tag = 0x7f0800dc;

        public static int icon = 0x7f0800ee;

        public static int icon_group = 0x7f0800ef;

        public static int info = 0x7f0800f7;

        public static int italic = 0x7f0800fa;

        public static int line1 = 0x7f08010b;

        public static int line3 = 0x7f08010c;

        public static int normal = 0x7f08015a;

        public static int notification_background = 0x7f08015c;

        public static int notification_main_column = 0x7f08015d;

        public static int notification_main_column_container = 0x7f08015e;

        public static int right_icon = 0x7f08018b;

        public static int right_side = 0x7f08018c;

        public static int special_effects_controller_view_tag = 0x7f0801b8;

        public static int tag_accessibility_actions = 0x7f0801d2;

        public static int tag_accessibility_clickable_spans = 0x7f0801d3;

        public static int tag_accessibility_heading = 0x7f0801d4;

        public static int tag_accessibility_pane_title = 0x7f0801d5;

        public static int tag_screen_reader_focusable = 0x7f0801d9;

        public static int tag_transition_group = 0x7f0801db;

        public static int tag_unhandled_key_event_manager = 0x7f0801dc;

        public static int tag_unhandled_key_listeners = 0x7f0801dd;

        public static int text = 0x7f0801df;

        public static int text2 = 0x7f0801e0;

        public static int time = 0x7f0801ef;

        public static int title = 0x7f0801f0;

        public static int view_tree_lifecycle_owner = 0x7f080214;

        public static int view_tree_saved_state_registry_owner = 0x7f080216;

        public static int view_tree_view_model_store_owner = 0x7f080217;

        public static int visible_removing_fragment_view_tag = 0x7f080219;

        private id() {
        }
    }

    /**
     * Animation declarations.
     */
    public static final class anim {

        public static int fragment_fast_out_extra_slow_in = 0x7f01001c;

        private anim() {
        }
    }

    /**
     * Animator declarations.
     */
    public static final class animator {

        public static int fragment_close_enter = 0x7f020003;

        public static int fragment_close_exit = 0x7f020004;

        public static int fragment_fade_enter = 0x7f020005;

        public static int fragment_fade_exit = 0x7f020006;

        public static int fragment_open_enter = 0x7f020007;

        public static int fragment_open_exit = 0x7f020008;

        private animator() {
        }
    }

    /**
     * Integer declarations.
     */
    public static final class integer {

        public static int status_bar_notification_info_maxnum = 0x7f090043;

        private integer() {
        }
    }

    /**
     * String declarations.
     */
    public static final class string {

        public static int status_bar_notification_info_overflow = 0x7f1000ba;

        private string() {
        }
    }

    /**
     * Layout declarations.
     */
    public static final class layout {

        public static int custom_dialog = 0x7f0b001d;

        public static int notification_action = 0x7f0b0063;

        public static int notification_action_tombstone = 0x7f0b0064;

        public static int notification_template_custom_big = 0x7f0b0065;

        public static int notification_template_icon_group = 0x7f0b0066;

        public static int notification_template_part_chronometer = 0x7f0b0067;

        public static int notification_template_part_time = 0x7f0b0068;

        private layout() {
        }
    }

    /**
     * Style declarations.
     */
    public static final class style {

        public static int TextAppearance_Compat_Notification = 0x7f1101c3;

        public static int TextAppearance_Compat_Notification_Info = 0x7f1101c4;

        public static int TextAppearance_Compat_Notification_Line2 = 0x7f1101c5;

        public static int TextAppearance_Compat_Notification_Time = 0x7f1101c6;

        public static int TextAppearance_Compat_Notification_Title = 0x7f1101c7;

        public static int Widget_Compat_NotificationActionContainer = 0x7f11032d;

        public static int Widget_Compat_NotificationActionText = 0x7f11032e;

        private style() {
        }
    }

    /**
     * Styleable declarations.
     */
    public static final class styleable {

        /**
         * Attributes that can be used with a ColorStateListItem.
         *
         * <ul>
         *   <li>{@link androidx.fragment.R.styleable#ColorStateListItem_android_color android:color}</li>
         *   <li>{@link androidx.fragment.R.styleable#ColorStateListItem_android_alpha android:alpha}</li>
         *   <li>{@link androidx.fragment.R.styleable#ColorStateListItem_android_lStar android:lStar}</li>
         *   <li>{@link androidx.fragment.R.styleable#ColorStateListItem_alpha alpha}</li>
         *   <li>{@link androidx.fragment.R.styleable#ColorStateListItem_lStar lStar}</li>
         * </ul>
         */
        public static int[] ColorStateListItem = { 0x010101a5,
                0x0101031f, 0x01010647, 0x7f03002e, 0x7f030263 };

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#color}
         * attribute's value can be found in the {@link #ColorStateListItem} array.
         *
         * @attr name android:color
         */
        public static int ColorStateListItem_android_color = 0;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#alpha}
         * attribute's value can be found in the {@link #ColorStateListItem} array.
         *
         * @attr name android:alpha
         */
        public static int ColorStateListItem_android_alpha = 1;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#lStar}
         * attribute's value can be found in the {@link #ColorStateListItem} array.
         *
         * @attr name android:lStar
         */
        public static int ColorStateListItem_android_lStar = 2;

        /**
         * <p>This symbol is the offset where the {@link androidx.fragment.R.attr#alpha}
         * attribute's value can be found in the {@link #ColorStateListItem} array.
         *
         * @attr name androidx.fragment:alpha
         */
        public static int ColorStateListItem_alpha = 3;

        /**
         * <p>This symbol is the offset where the lStar
         * attribute's value can be found in the {@link #ColorStateListItem} array.
         *
         * @attr name androidx.fragment:lStar
         */
        public static int ColorStateListItem_lStar = 4;

        /**
         * Attributes that can be used with a FontFamily.
         *
         * <ul>
         *   <li>{@link androidx.fragment.R.styleable#FontFamily_fontProviderAuthority androidx.fragment:fontProviderAuthority}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamily_fontProviderCerts androidx.fragment:fontProviderCerts}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamily_fontProviderFetchStrategy androidx.fragment:fontProviderFetchStrategy}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamily_fontProviderFetchTimeout androidx.fragment:fontProviderFetchTimeout}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamily_fontProviderPackage androidx.fragment:fontProviderPackage}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamily_fontProviderQuery androidx.fragment:fontProviderQuery}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamily_fontProviderSystemFontFamily androidx.fragment:fontProviderSystemFontFamily}</li>
         * </ul>
         */
        public static int[] FontFamily = { 0x7f0301fd,
                0x7f0301fe, 0x7f0301ff, 0x7f030200, 0x7f030201, 0x7f030202, 0x7f030203 };

        /**
         * <p>This symbol is the offset where the {@link androidx.fragment.R.attr#fontProviderAuthority}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name androidx.fragment:fontProviderAuthority
         */
        public static int FontFamily_fontProviderAuthority = 0;

        /**
         * <p>This symbol is the offset where the {@link androidx.fragment.R.attr#fontProviderCerts}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name androidx.fragment:fontProviderCerts
         */
        public static int FontFamily_fontProviderCerts = 1;

        /**
         * <p>This symbol is the offset where the {@link androidx.fragment.R.attr#fontProviderFetchStrategy}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name androidx.fragment:fontProviderFetchStrategy
         */
        public static int FontFamily_fontProviderFetchStrategy = 2;

        /**
         * <p>This symbol is the offset where the {@link androidx.fragment.R.attr#fontProviderFetchTimeout}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name androidx.fragment:fontProviderFetchTimeout
         */
        public static int FontFamily_fontProviderFetchTimeout = 3;

        /**
         * <p>This symbol is the offset where the {@link androidx.fragment.R.attr#fontProviderPackage}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name androidx.fragment:fontProviderPackage
         */
        public static int FontFamily_fontProviderPackage = 4;

        /**
         * <p>This symbol is the offset where the {@link androidx.fragment.R.attr#fontProviderQuery}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name androidx.fragment:fontProviderQuery
         */
        public static int FontFamily_fontProviderQuery = 5;

        /**
         * <p>This symbol is the offset where the fontProviderSystemFontFamily
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name androidx.fragment:fontProviderSystemFontFamily
         */
        public static int FontFamily_fontProviderSystemFontFamily = 6;

        /**
         * Attributes that can be used with a FontFamilyFont.
         *
         * <ul>
         *   <li>{@link androidx.fragment.R.styleable#FontFamilyFont_android_font android:font}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamilyFont_android_fontWeight android:fontWeight}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamilyFont_android_fontStyle android:fontStyle}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamilyFont_android_ttcIndex android:ttcIndex}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamilyFont_android_fontVariationSettings android:fontVariationSettings}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamilyFont_font font}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamilyFont_fontStyle fontStyle}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamilyFont_fontVariationSettings fontVariationSettings}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamilyFont_fontWeight fontWeight}</li>
         *   <li>{@link androidx.fragment.R.styleable#FontFamilyFont_ttcIndex ttcIndex}</li>
         * </ul>
         */
        public static int[] FontFamilyFont = { 0x01010532,
                0x01010533, 0x0101053f, 0x0101056f, 0x01010570,
                0x7f0301fb, 0x7f030204, 0x7f030205, 0x7f030206, 0x7f0304b6 };

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:font
         */
        public static int FontFamilyFont_android_font = 0;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:fontWeight
         */
        public static int FontFamilyFont_android_fontWeight = 1;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:fontStyle
         */
        public static int FontFamilyFont_android_fontStyle = 2;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#ttcIndex}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:ttcIndex
         */
        public static int FontFamilyFont_android_ttcIndex = 3;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontVariationSettings}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:fontVariationSettings
         */
        public static int FontFamilyFont_android_fontVariationSettings = 4;

        /**
         * <p>This symbol is the offset where the {@link androidx.fragment.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name androidx.fragment:font
         */
        public static int FontFamilyFont_font = 5;

        /**
         * <p>This symbol is the offset where the {@link androidx.fragment.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name androidx.fragment:fontStyle
         */
        public static int FontFamilyFont_fontStyle = 6;

        /**
         * <p>This symbol is the offset where the {@link androidx.fragment.R.attr#fontVariationSettings}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name androidx.fragment:fontVariationSettings
         */
        public static int FontFamilyFont_fontVariationSettings = 7;

        /**
         * <p>This symbol is the offset where the {@link androidx.fragment.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name androidx.fragment:fontWeight
         */
        public static int FontFamilyFont_fontWeight = 8;

        /**
         * <p>This symbol is the offset where the {@link androidx.fragment.R.attr#ttcIndex}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name androidx.fragment:ttcIndex
         */
        public static int FontFamilyFont_ttcIndex = 9;

        /**
         * Attributes that can be used with a Fragment.
         *
         * <ul>
         *   <li>{@link androidx.fragment.R.styleable#Fragment_android_name android:name}</li>
         *   <li>{@link androidx.fragment.R.styleable#Fragment_android_id android:id}</li>
         *   <li>{@link androidx.fragment.R.styleable#Fragment_android_tag android:tag}</li>
         * </ul>
         */
        public static int[] Fragment = { 0x01010003, 0x010100d0,
                0x010100d1 };

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#name}
         * attribute's value can be found in the {@link #Fragment} array.
         *
         * @attr name android:name
         */
        public static int Fragment_android_name = 0;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#id}
         * attribute's value can be found in the {@link #Fragment} array.
         *
         * @attr name android:id
         */
        public static int Fragment_android_id = 1;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#tag}
         * attribute's value can be found in the {@link #Fragment} array.
         *
         * @attr name android:tag
         */
        public static int Fragment_android_tag = 2;

        /**
         * Attributes that can be used with a FragmentContainerView.
         *
         * <ul>
         *   <li>{@link androidx.fragment.R.styleable#FragmentContainerView_android_name android:name}</li>
         *   <li>{@link androidx.fragment.R.styleable#FragmentContainerView_android_tag android:tag}</li>
         * </ul>
         */
        public static int[] FragmentContainerView = { 0x01010003,
                0x010100d1 };

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#name}
         * attribute's value can be found in the {@link #FragmentContainerView} array.
         *
         * @attr name android:name
         */
        public static int FragmentContainerView_android_name = 0;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#tag}
         * attribute's value can be found in the {@link #FragmentContainerView} array.
         *
         * @attr name android:tag
         */
        public static int FragmentContainerView_android_tag = 1;

        /**
         * Attributes that can be used with a GradientColor.
         *
         * <ul>
         *   <li>{@link androidx.fragment.R.styleable#GradientColor_android_startColor android:startColor}</li>
         *   <li>{@link androidx.fragment.R.styleable#GradientColor_android_endColor android:endColor}</li>
         *   <li>{@link androidx.fragment.R.styleable#GradientColor_android_type android:type}</li>
         *   <li>{@link androidx.fragment.R.styleable#GradientColor_android_centerX android:centerX}</li>
         *   <li>{@link androidx.fragment.R.styleable#GradientColor_android_centerY android:centerY}</li>
         *   <li>{@link androidx.fragment.R.styleable#GradientColor_android_gradientRadius android:gradientRadius}</li>
         *   <li>{@link androidx.fragment.R.styleable#GradientColor_android_tileMode android:tileMode}</li>
         *   <li>{@link androidx.fragment.R.styleable#GradientColor_android_centerColor android:centerColor}</li>
         *   <li>{@link androidx.fragment.R.styleable#GradientColor_android_startX android:startX}</li>
         *   <li>{@link androidx.fragment.R.styleable#GradientColor_android_startY android:startY}</li>
         *   <li>{@link androidx.fragment.R.styleable#GradientColor_android_endX android:endX}</li>
         *   <li>{@link androidx.fragment.R.styleable#GradientColor_android_endY android:endY}</li>
         * </ul>
         */
        public static int[] GradientColor = { 0x0101019d,
                0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
                0x01010510, 0x01010511, 0x01010512, 0x01010513 };

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#centerColor}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:centerColor
         */
        public static int GradientColor_android_centerColor = 7;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#centerX}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:centerX
         */
        public static int GradientColor_android_centerX = 3;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#centerY}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:centerY
         */
        public static int GradientColor_android_centerY = 4;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#endColor}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:endColor
         */
        public static int GradientColor_android_endColor = 1;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#endX}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:endX
         */
        public static int GradientColor_android_endX = 10;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#endY}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:endY
         */
        public static int GradientColor_android_endY = 11;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#gradientRadius}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:gradientRadius
         */
        public static int GradientColor_android_gradientRadius = 5;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#startColor}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:startColor
         */
        public static int GradientColor_android_startColor = 0;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#startX}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:startX
         */
        public static int GradientColor_android_startX = 8;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#startY}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:startY
         */
        public static int GradientColor_android_startY = 9;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#tileMode}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:tileMode
         */
        public static int GradientColor_android_tileMode = 6;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#type}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:type
         */
        public static int GradientColor_android_type = 2;

        /**
         * Attributes that can be used with a GradientColorItem.
         *
         * <ul>
         *   <li>{@link androidx.fragment.R.styleable#GradientColorItem_android_color android:color}</li>
         *   <li>{@link androidx.fragment.R.styleable#GradientColorItem_android_offset android:offset}</li>
         * </ul>
         */
        public static int[] GradientColorItem = { 0x010101a5,
                0x01010514 };

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#color}
         * attribute's value can be found in the {@link #GradientColorItem} array.
         *
         * @attr name android:color
         */
        public static int GradientColorItem_android_color = 0;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#offset}
         * attribute's value can be found in the {@link #GradientColorItem} array.
         *
         * @attr name android:offset
         */
        public static int GradientColorItem_android_offset = 1;

        private styleable() {
        }
    }
}
