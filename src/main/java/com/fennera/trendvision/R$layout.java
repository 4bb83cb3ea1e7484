/*
 * Holds one int constant per layout name in a final class with no methods, so other code can refer
 * to each layout by a named number instead of a literal. No field reads or changes another, and
 * there is no shared mutable state. The class is a flat table whose entries are fixed when it is
 * built. Values start at 0x7f030000 and rise by one per field in declaration order. The names run
 * in ascending character order, so a field's place in the list and its value always agree.
 */
package com.fennera.trendvision;

/**
 * Declared final so no subclass can add or shadow entries. No constructor is written, so Java
 * supplies a public no-argument one, but every member is static and nothing needs an instance.
 * Each field is static final with a constant initializer, which makes it a compile-time constant.
 * Java copies that value into any class that reads it when that class is built, so editing a value
 * here has no effect on such a class until it is rebuilt too.
 */
public final class R$layout {

	/**
	 * First entry and the base of the sequence. 0x7f030000 is 2130903040 in decimal, below the
	 * largest positive int, 2147483647, so every value in the table is positive. The high 16 bits,
	 * 0x7f03, are the same in all entries. The low 16 bits start at zero here and count up by one
	 * per field.
	 */
	public static final int abc_action_bar_decor = 0x7f030000;
	public static final int abc_action_bar_decor_include = 0x7f030001;
	public static final int abc_action_bar_decor_overlay = 0x7f030002;
	public static final int abc_action_bar_home = 0x7f030003;
	public static final int abc_action_bar_tab = 0x7f030004;
	public static final int abc_action_bar_tabbar = 0x7f030005;
	public static final int abc_action_bar_title_item = 0x7f030006;
	public static final int abc_action_bar_view_list_nav_layout = 0x7f030007;
	/**
	 * This comes right after the abc_action_bar entries because at the first differing character
	 * 'b' sorts before 'm'. Its value, 0x7f030008, is the base plus 8, which makes it the ninth
	 * field and shows the value tracking the position.
	 */
	public static final int abc_action_menu_item_layout = 0x7f030008;
	public static final int abc_action_menu_layout = 0x7f030009;
	public static final int abc_action_mode_bar = 0x7f03000a;
	public static final int abc_action_mode_close_item = 0x7f03000b;
	public static final int abc_activity_chooser_view = 0x7f03000c;
	public static final int abc_activity_chooser_view_include = 0x7f03000d;
	public static final int abc_activity_chooser_view_list_item = 0x7f03000e;
	public static final int abc_expanded_menu_layout = 0x7f03000f;
	public static final int abc_list_menu_item_checkbox = 0x7f030010;
	public static final int abc_list_menu_item_icon = 0x7f030011;
	public static final int abc_list_menu_item_layout = 0x7f030012;
	public static final int abc_list_menu_item_radio = 0x7f030013;
	public static final int abc_popup_menu_item_layout = 0x7f030014;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
	/**
	 * abc_search_view is 0x7f030016, the base plus 22, so it is the 23rd field. The next entry,
	 * about_activity_re, gets 0x7f030017 because "abc" sorts before "abo". This keeps the value
	 * order and the name order in step.
	 */
	public static final int abc_search_view = 0x7f030016;
	public static final int about_activity_re = 0x7f030017;
	public static final int account_dev_alarm_infos = 0x7f030018;
	public static final int account_fragment_nick_name_layout = 0x7f030019;
	public static final int account_fragment_points_layout = 0x7f03001a;
	public static final int account_fragment_signature_layout = 0x7f03001b;
	public static final int account_info = 0x7f03001c;
	public static final int account_info_roadeyes = 0x7f03001d;
	public static final int account_logon = 0x7f03001e;
	public static final int account_sign_reset = 0x7f03001f;
	public static final int account_signup = 0x7f030020;
	public static final int account_verify = 0x7f030021;
	public static final int active_list_item = 0x7f030022;
	/**
	 * activity_active (0x7f030023) follows active_list_item (0x7f030022) because "active" and
	 * "activi" first differ at 'e' against 'i', and 'e' sorts first.
	 */
	public static final int activity_active = 0x7f030023;
	public static final int activity_active_my = 0x7f030024;
	public static final int activity_add_car_info = 0x7f030025;
	public static final int activity_car_about = 0x7f030026;
	public static final int activity_car_type_selected = 0x7f030027;
	public static final int activity_guide = 0x7f030028;
	public static final int activity_main = 0x7f030029;
	public static final int activity_main_car = 0x7f03002a;
	public static final int activity_my_journey = 0x7f03002b;
	public static final int activity_near_by = 0x7f03002c;
	public static final int activity_trace_detail = 0x7f03002d;
	public static final int activity_user_fans = 0x7f03002e;
	public static final int activity_user_follow = 0x7f03002f;
	public static final int add_device_intro_activity_layout = 0x7f030030;
	public static final int add_device_intro_activity_title = 0x7f030031;
	public static final int address_listitem = 0x7f030032;
	public static final int album_activity_thumb_preview_layout = 0x7f030033;
	public static final int album_custom_layout = 0x7f030034;
	public static final int album_day_files_list_item = 0x7f030035;
	public static final int album_file_bottom_layout = 0x7f030036;
	public static final int album_file_bottommenu_layout = 0x7f030037;
	public static final int album_folder_bottommenu_layout = 0x7f030038;
	public static final int album_fragment_modes_layout = 0x7f030039;
	public static final int album_fragment_modes_layout_4car = 0x7f03003a;
	public static final int album_griditem_file_layout = 0x7f03003b;
	public static final int album_griditem_folder_layout = 0x7f03003c;
	/**
	 * A longer name that extends another sorts directly after it. So
	 * album_griditem_folder_layout_roadeyes takes 0x7f03003d, one above
	 * album_griditem_folder_layout at 0x7f03003c. The two are separate constants, and code that
	 * picks one never gets the other's value.
	 */
	public static final int album_griditem_folder_layout_roadeyes = 0x7f03003d;
	public static final int album_handler_mapview = 0x7f03003e;
	public static final int album_handler_photo_grid = 0x7f03003f;
	public static final int album_handler_photo_grid_roadeyes = 0x7f030040;
	public static final int album_mapmode_listitem = 0x7f030041;
	public static final int album_mapmode_marker_pup = 0x7f030042;
	/**
	 * alum_day_files_lis_4car follows the album_ entries because "alb" sorts before "alu". The
	 * entry after it, alumb_activity_layout_4car, comes later because '_' (95) sorts before 'b'
	 * (98). Its value, 0x7f030043, is the base plus 67.
	 */
	public static final int alum_day_files_lis_4car = 0x7f030043;
	public static final int alumb_activity_layout_4car = 0x7f030044;
	public static final int alumb_file_item_4car = 0x7f030045;
	public static final int avata_activity_layout = 0x7f030046;
	public static final int aws_s3_activity_layout = 0x7f030047;
	public static final int back_layout_4car = 0x7f030048;
	public static final int car_list_item = 0x7f030049;
	public static final int carinfo_detail_activity_layout = 0x7f03004a;
	public static final int collect_activity_thumb_preview_layout = 0x7f03004b;
	public static final int com_facebook_activity_layout = 0x7f03004c;
	public static final int com_facebook_login_fragment = 0x7f03004d;
	public static final int com_facebook_tooltip_bubble = 0x7f03004e;
	/**
	 * The comm_ entries come before common_actionbar_rt_one_btn because '_' sorts before 'o'. That
	 * is why comm_spinner_simple_item sits at 0x7f030053 and the common_ entry at 0x7f030054.
	 */
	public static final int comm_gridview_item = 0x7f03004f;
	public static final int comm_gridview_item_no_img = 0x7f030050;
	public static final int comm_gridview_layout_4car = 0x7f030051;
	public static final int comm_listview_layout = 0x7f030052;
	public static final int comm_spinner_simple_item = 0x7f030053;
	public static final int common_actionbar_rt_one_btn = 0x7f030054;
	public static final int common_wait_layout = 0x7f030055;
	public static final int creat_event_activit_custom = 0x7f030056;
	public static final int creat_event_activity_layout = 0x7f030057;
	public static final int creat_event_layout_1 = 0x7f030058;
	public static final int creat_event_layout_2 = 0x7f030059;
	public static final int crop_activity_layout = 0x7f03005a;
	public static final int custom_actionbar_layout = 0x7f03005b;
	public static final int date_time_pick_layout = 0x7f03005c;
	public static final int detailfav_item = 0x7f03005d;
	public static final int detailfav_list_layout = 0x7f03005e;
	public static final int dev_unconnect_layout = 0x7f03005f;
	public static final int device_activity_password_reinput_layout = 0x7f030060;
	public static final int device_activity_search_layout = 0x7f030061;
	public static final int device_activity_search_layout_4car = 0x7f030062;
	public static final int device_fragment_camera_layout = 0x7f030063;
	public static final int device_fragment_camera_layout_4car = 0x7f030064;
	public static final int device_listitem_already_addexist = 0x7f030065;
	public static final int device_listitem_search_line = 0x7f030066;
	public static final int device_listitem_search_line_4car = 0x7f030067;
	public static final int devinfo_activity_layout = 0x7f030068;
	public static final int devinfo_activity_volvo_layout = 0x7f030069;
	public static final int devinfo_listitem_logon_head = 0x7f03006a;
	public static final int devinfo_listitem_logon_head_volvo = 0x7f03006b;
	public static final int devinfo_listitem_logon_normal = 0x7f03006c;
	public static final int dialog_center_layout = 0x7f03006d;
	/**
	 * Values strictly increase down the list, so no two fields share a value. This matters because
	 * a switch can use these constants as case labels, and the labels must differ. If two fields
	 * held the same value, a switch listing both would fail to build.
	 */
	public static final int dialog_double_upload_bar = 0x7f03006e;
	public static final int dialog_progress_bar = 0x7f03006f;
	public static final int dialog_sdcard_formatting_waiting = 0x7f030070;
	public static final int dialog_sdcard_formatting_waiting_car = 0x7f030071;
	public static final int double_cameras_link_help_layout = 0x7f030072;
	public static final int download_activity_preview_layout = 0x7f030073;
	public static final int download_file_bottommenu_layout = 0x7f030074;
	public static final int download_listitem_file_load = 0x7f030075;
	public static final int download_listitem_lock_video = 0x7f030076;
	public static final int drive_score_detail_layout = 0x7f030077;
	/**
	 * drive_score_detail_layout (0x7f030077) precedes driver_score_layout (0x7f030078) because
	 * after the shared "drive" the '_' sorts before 'r'.
	 */
	public static final int driver_score_layout = 0x7f030078;
	public static final int edit_user_advand_info_activity = 0x7f030079;
	public static final int emojicon_fragment_activity = 0x7f03007a;
	public static final int emojicon_grid = 0x7f03007b;
	public static final int emojicon_item = 0x7f03007c;
	public static final int emojicons = 0x7f03007d;
	public static final int event_detail_activity_layout = 0x7f03007e;
	public static final int event_detail_layout = 0x7f03007f;
	public static final int event_main_custom_layout = 0x7f030080;
	public static final int fac_activity_uuid_fetch_layout = 0x7f030081;
	/**
	 * The order runs fac_activity_uuid_fetch_layout, face_fragment, faces_board because '_' sorts
	 * before both 'e' and 's'. That gives 0x7f030081, 0x7f030082 and 0x7f030083.
	 */
	public static final int face_fragment = 0x7f030082;
	public static final int faces_board = 0x7f030083;
	public static final int feedback_interact_activity = 0x7f030084;
	public static final int feedback_interact_list_item = 0x7f030085;
	public static final int feedback_theme_activity = 0x7f030086;
	public static final int feedback_theme_list_item = 0x7f030087;
	public static final int flow_remind_dialog = 0x7f030088;
	/**
	 * frag_img_activity_pager_layout sits ahead of every fragment_ entry because "frag_" and
	 * "fragm" first differ at '_' against 'm', and '_' sorts first.
	 */
	public static final int frag_img_activity_pager_layout = 0x7f030089;
	public static final int fragment_collection = 0x7f03008a;
	public static final int fragment_collection_item = 0x7f03008b;
	public static final int fragment_collection_object = 0x7f03008c;
	public static final int fragment_emoj = 0x7f03008d;
	public static final int fragment_mine_re = 0x7f03008e;
	public static final int fragment_my_journey = 0x7f03008f;
	public static final int fragment_share = 0x7f030090;
	public static final int fragment_share_item = 0x7f030091;
	public static final int frame_horizontal_show_view_lay = 0x7f030092;
	public static final int frame_map_view_lay = 0x7f030093;
	public static final int frame_surface_view_lay = 0x7f030094;
	public static final int frame_vertical_show_view_lay = 0x7f030095;
	public static final int getui_notification = 0x7f030096;
	public static final int google_album_handler_mapview = 0x7f030097;
	public static final int google_frame_map_view_lay = 0x7f030098;
	public static final int google_map_offline_view_layout = 0x7f030099;
	public static final int google_onroad_nearby_detail_view = 0x7f03009a;
	public static final int google_onroad_travel_map_layout = 0x7f03009b;
	public static final int google_trace_activity_list = 0x7f03009c;
	public static final int graphic_level_line = 0x7f03009d;
	public static final int gridview_share_item = 0x7f03009e;
	public static final int gridview_share_layout = 0x7f03009f;
	public static final int group_cartype_expandlist = 0x7f0300a0;
	public static final int guide_live_vedio_vertical_1 = 0x7f0300a1;
	/**
	 * Numeric suffixes compare as characters, not numbers. guide_live_vedio_vertical_1
	 * (0x7f0300a1) comes first, then its extension _1_1 (0x7f0300a2), then _2 (0x7f0300a3),
	 * because '1' sorts before '2'.
	 */
	public static final int guide_live_vedio_vertical_1_1 = 0x7f0300a2;
	public static final int guide_live_vedio_vertical_2 = 0x7f0300a3;
	public static final int guide_liveplayer_crop_layout = 0x7f0300a4;
	public static final int guide_liveplayer_expand_layout = 0x7f0300a5;
	public static final int guide_video_crop_1 = 0x7f0300a6;
	public static final int guide_video_crop_2 = 0x7f0300a7;
	public static final int guide_video_crop_3 = 0x7f0300a8;
	public static final int guide_video_crop_4 = 0x7f0300a9;
	public static final int help_activity_re = 0x7f0300aa;
	public static final int image_activity_filter_done_layout = 0x7f0300ab;
	public static final int image_activity_filter_layout = 0x7f0300ac;
	public static final int image_activity_pager_layout = 0x7f0300ad;
	public static final int image_activity_subtitles_layout = 0x7f0300ae;
	public static final int image_listitem_pager_image = 0x7f0300af;
	public static final int image_listitem_pager_image_4car = 0x7f0300b0;
	public static final int image_pager_activity_custom_layout = 0x7f0300b1;
	public static final int image_pager_select_activity_layout = 0x7f0300b2;
	public static final int increment_popup_dialog = 0x7f0300b3;
	public static final int info_dialog_two_btn = 0x7f0300b4;
	public static final int info_dialog_two_btn_car = 0x7f0300b5;
	public static final int info_edit_dialog = 0x7f0300b6;
	public static final int intro_activity_layout = 0x7f0300b7;
	public static final int intro_fragment_layout = 0x7f0300b8;
	public static final int item_cartype_expandlist = 0x7f0300b9;
	public static final int item_filter_layout = 0x7f0300ba;
	public static final int item_music_layout = 0x7f0300bb;
	public static final int item_province_listview = 0x7f0300bc;
	public static final int item_selectedcity_listview = 0x7f0300bd;
	public static final int item_share_layout = 0x7f0300be;
	public static final int item_subtitles_layout = 0x7f0300bf;
	public static final int item_type_layout = 0x7f0300c0;
	public static final int language_choice_line = 0x7f0300c1;
	public static final int listinfos_dialog = 0x7f0300c2;
	public static final int location_choose_activity_lay = 0x7f0300c3;
	public static final int logon_third_instagram_confirm_dlg = 0x7f0300c4;
	public static final int map_offline_activity = 0x7f0300c5;
	public static final int mapview_only_layout_baidu = 0x7f0300c6;
	public static final int mapview_only_layout_google = 0x7f0300c7;
	/**
	 * Digits inside a name carry no meaning for the table. menu_2k_videoqualit_select is placed
	 * only by character comparison with its neighbours and gets 0x7f0300c8, the base plus 200.
	 */
	public static final int menu_2k_videoqualit_select = 0x7f0300c8;
	public static final int messenger_button_send_blue_large = 0x7f0300c9;
	public static final int messenger_button_send_blue_round = 0x7f0300ca;
	public static final int messenger_button_send_blue_small = 0x7f0300cb;
	public static final int messenger_button_send_white_large = 0x7f0300cc;
	public static final int messenger_button_send_white_round = 0x7f0300cd;
	public static final int messenger_button_send_white_small = 0x7f0300ce;
	public static final int mine_collect_activity_layout = 0x7f0300cf;
	public static final int mine_collect_onroad_fragment_item_detail = 0x7f0300d0;
	public static final int mine_collect_onroad_fragment_list = 0x7f0300d1;
	public static final int mine_custom_layout = 0x7f0300d2;
	public static final int mine_setting_fragment_layout = 0x7f0300d3;
	public static final int msg_item_detail = 0x7f0300d4;
	public static final int my_journey_has_gps_list_item = 0x7f0300d5;
	public static final int my_journey_head_list_item = 0x7f0300d6;
	public static final int my_journey_no_gps_list_item = 0x7f0300d7;
	public static final int nearby_shop_guide_layout = 0x7f0300d8;
	public static final int nearby_shop_popupview_layout = 0x7f0300d9;
	public static final int nearby_shop_popview_layout = 0x7f0300da;
	public static final int offline_listitem_city_list = 0x7f0300db;
	public static final int offline_listitem_local_list = 0x7f0300dc;
	public static final int onroad_activity_detail = 0x7f0300dd;
	public static final int onroad_activity_detail_imagewithlocation = 0x7f0300de;
	public static final int onroad_activity_detail_list_head = 0x7f0300df;
	public static final int onroad_activity_report = 0x7f0300e0;
	public static final int onroad_activity_report_edit = 0x7f0300e1;
	public static final int onroad_activity_story_edit = 0x7f0300e2;
	public static final int onroad_attantions_head_view = 0x7f0300e3;
	public static final int onroad_attantions_view_layout = 0x7f0300e4;
	public static final int onroad_category_details_view = 0x7f0300e5;
	public static final int onroad_category_griditem_layout = 0x7f0300e6;
	public static final int onroad_category_listitem_layout = 0x7f0300e7;
	public static final int onroad_custom_layout = 0x7f0300e8;
	public static final int onroad_exercise_type = 0x7f0300e9;
	public static final int onroad_fav_item = 0x7f0300ea;
	public static final int onroad_fav_item_32dp = 0x7f0300eb;
	public static final int onroad_fragment_layout = 0x7f0300ec;
	public static final int onroad_griditem_car_letter = 0x7f0300ed;
	public static final int onroad_journey_data = 0x7f0300ee;
	public static final int onroad_nearby_details_view = 0x7f0300ef;
	public static final int onroad_nearby_listitem_thumb = 0x7f0300f0;
	public static final int onroad_nearby_marker_thumb = 0x7f0300f1;
	public static final int onroad_nearby_traffic_event_detail = 0x7f0300f2;
	public static final int onroad_plaza_layout = 0x7f0300f3;
	/**
	 * onroad_recoment_item_layout (0x7f0300f4) comes before the onroad_report_ entries because
	 * "rec" and "rep" first differ at 'c' against 'p'.
	 */
	public static final int onroad_recoment_item_layout = 0x7f0300f4;
	public static final int onroad_report_plate_nmber = 0x7f0300f5;
	public static final int onroad_report_reason_listitem = 0x7f0300f6;
	public static final int onroad_share_handler = 0x7f0300f7;
	public static final int onroad_shop_marker_thumb = 0x7f0300f8;
	public static final int onroad_toolbar_detail_layout = 0x7f0300f9;
	public static final int onroad_toolbar_layout = 0x7f0300fa;
	public static final int onroad_travel_comment_head_layout = 0x7f0300fb;
	public static final int onroad_travel_detail_activity = 0x7f0300fc;
	public static final int onroad_travel_detail_activity_list_head = 0x7f0300fd;
	public static final int onroad_travel_every_day_layout = 0x7f0300fe;
	public static final int onroad_travel_map_layout = 0x7f0300ff;
	/**
	 * A new layout inserted here in name order, keeping the one-step pattern, would take
	 * 0x7f030100. paiu_activity_detail would move to 0x7f030101, and every later field would rise
	 * by one as well. Classes built against the old table would still hold the old copied numbers,
	 * so they must be rebuilt together with this class.
	 */
	public static final int paiu_activity_detail = 0x7f030100;
	public static final int paiu_activity_detail_list_head = 0x7f030101;
	public static final int paiu_activity_detail_vp_img = 0x7f030102;
	public static final int paiu_activity_list = 0x7f030103;
	public static final int paiu_comment_list_item = 0x7f030104;
	public static final int paiu_listview_content_item = 0x7f030105;
	public static final int paiu_listview_content_item_full = 0x7f030106;
	public static final int paiu_listview_viewflow = 0x7f030107;
	public static final int paiu_listview_viewflow_item = 0x7f030108;
	public static final int perfe_activity_config_layout = 0x7f030109;
	public static final int personal_home_page_activity_custom_layout = 0x7f03010a;
	public static final int personal_homepage = 0x7f03010b;
	public static final int phone_edit_dialog = 0x7f03010c;
	public static final int player_activity_layout = 0x7f03010d;
	public static final int player_dev_file_osd_for_car = 0x7f03010e;
	public static final int player_frag_local_osd = 0x7f03010f;
	public static final int player_live_osd_for_car = 0x7f030110;
	public static final int player_live_osd_nvt = 0x7f030111;
	public static final int player_live_osd_vy = 0x7f030112;
	public static final int player_network_osd = 0x7f030113;
	public static final int player_sub_menu_line = 0x7f030114;
	public static final int popwindow_guide_by_point_layout = 0x7f030115;
	public static final int popwindow_layout = 0x7f030116;
	public static final int pre_next_layout_4car = 0x7f030117;
	public static final int pull_to_refresh_header_horizontal = 0x7f030118;
	public static final int pull_to_refresh_header_vertical = 0x7f030119;
	public static final int push_msg_detail_activity_detail = 0x7f03011a;
	public static final int push_msg_detail_head = 0x7f03011b;
	public static final int push_msg_item = 0x7f03011c;
	public static final int push_msg_show_activity_layout = 0x7f03011d;
	public static final int reason_edit_dialog = 0x7f03011e;
	public static final int reason_list_item = 0x7f03011f;
	public static final int router_activity_conf_layout = 0x7f030120;
	public static final int router_listitem_search_line = 0x7f030121;
	public static final int setting_activity_camera_layout = 0x7f030122;
	public static final int setting_activity_camera_nvt_layout = 0x7f030123;
	public static final int setting_advanced_activity_camera_layout = 0x7f030124;
	public static final int setting_base_activity_camera_layout_4car = 0x7f030125;
	/**
	 * setting_current_carmera_layout is 0x7f030126, the base plus 294. Within the setting_ group,
	 * order again follows the character after the shared prefix: "activity", "advanced", "base",
	 * "current", "fragment", "select", "video".
	 */
	public static final int setting_current_carmera_layout = 0x7f030126;
	public static final int setting_fragment_app_advanced_layout = 0x7f030127;
	public static final int setting_fragment_app_general_layout = 0x7f030128;
	public static final int setting_fragment_app_language_layout = 0x7f030129;
	public static final int setting_fragment_app_storage_layout = 0x7f03012a;
	public static final int setting_fragment_device_account_layout = 0x7f03012b;
	public static final int setting_fragment_device_account_layout_car = 0x7f03012c;
	public static final int setting_fragment_device_advanced_layout = 0x7f03012d;
	public static final int setting_fragment_device_new_storage_layout = 0x7f03012e;
	public static final int setting_fragment_device_nvt_advanced_layout = 0x7f03012f;
	public static final int setting_fragment_device_nvt_parameters_layout = 0x7f030130;
	public static final int setting_fragment_device_parameters_layout = 0x7f030131;
	public static final int setting_fragment_device_storage_layout = 0x7f030132;
	public static final int setting_fragment_device_voice_layout_car = 0x7f030133;
	public static final int setting_select_front_device_item_layout = 0x7f030134;
	public static final int setting_video_region_choose = 0x7f030135;
	public static final int share_bucket_pop_item = 0x7f030136;
	public static final int share_bucket_pop_listview = 0x7f030137;
	public static final int share_edit_choose_location_item = 0x7f030138;
	public static final int share_edit_choose_location_layout = 0x7f030139;
	public static final int share_edit_choose_theme_layout = 0x7f03013a;
	public static final int share_edit_image_activity = 0x7f03013b;
	public static final int share_edit_image_grid_item = 0x7f03013c;
	public static final int share_image_select_custom_layout = 0x7f03013d;
	public static final int share_menu_layout = 0x7f03013e;
	public static final int share_picture_griditem_layout = 0x7f03013f;
	public static final int share_vedio_griditem_layout = 0x7f030140;
	public static final int share_vedio_select_custom_layout = 0x7f030141;
	public static final int share_video_crop_activity = 0x7f030142;
	public static final int share_video_custom_layout = 0x7f030143;
	public static final int share_video_setting_cover_activity = 0x7f030144;
	public static final int share_video_setting_cover_custom_layout = 0x7f030145;
	public static final int sharing_image_select_activity_layout = 0x7f030146;
	public static final int sharing_vedio_select_activity_layout = 0x7f030147;
	/**
	 * silde_activity_about_layout and slide_activity_feedback_layout are distinct names with
	 * distinct values, 0x7f030148 and 0x7f03014a. "si" sorts before "sl", so the silde_ entries
	 * come first.
	 */
	public static final int silde_activity_about_layout = 0x7f030148;
	public static final int silde_activity_about_volvo_layout = 0x7f030149;
	public static final int slide_activity_feedback_layout = 0x7f03014a;
	public static final int slide_activity_mine_layout = 0x7f03014b;
	public static final int slide_activity_mine_layout_4car = 0x7f03014c;
	public static final int slide_activity_setting_layout = 0x7f03014d;
	/**
	 * slider_menu (0x7f03014e) follows the last slide_activity_ entry because after "slide" the
	 * '_' sorts before 'r'.
	 */
	public static final int slider_menu = 0x7f03014e;
	public static final int splash_activity_layout = 0x7f03014f;
	public static final int storage_upload_edit = 0x7f030150;
	public static final int story_edit_img_item = 0x7f030151;
	public static final int support_simple_spinner_dropdown_item = 0x7f030152;
	public static final int trace_activity_list = 0x7f030153;
	public static final int trace_point_pop_layout = 0x7f030154;
	public static final int track_detail_point_property_view = 0x7f030155;
	public static final int track_list_item = 0x7f030156;
	public static final int track_listview_content_item = 0x7f030157;
	public static final int track_maker_auto_play = 0x7f030158;
	public static final int track_maker_end = 0x7f030159;
	public static final int track_maker_start = 0x7f03015a;
	public static final int track_marker_pup = 0x7f03015b;
	public static final int track_point_pop_capture_layout = 0x7f03015c;
	public static final int traffic_location_choose_pop_layout = 0x7f03015d;
	/**
	 * The double underscore in tw__activity_oauth is part of the name as written. It lands after
	 * traffic_location_choose_pop_layout because "tr" sorts before "tw", giving 0x7f03015e.
	 */
	public static final int tw__activity_oauth = 0x7f03015e;
	public static final int tw__activity_share_email = 0x7f03015f;
	/**
	 * udpate_help_item_layout (0x7f030160) precedes update_activity_layout (0x7f030161) because
	 * the second characters differ, 'd' against 'p'. A lookup by the other spelling would get a
	 * different layout.
	 */
	public static final int udpate_help_item_layout = 0x7f030160;
	public static final int update_activity_layout = 0x7f030161;
	public static final int update_custom_title_layout = 0x7f030162;
	public static final int update_help_item_detail_layout = 0x7f030163;
	public static final int update_help_layout = 0x7f030164;
	public static final int update_warn_activity_layout = 0x7f030165;
	public static final int user_car_list_activity = 0x7f030166;
	public static final int user_fan_item = 0x7f030167;
	public static final int user_follow_item = 0x7f030168;
	public static final int user_point_info_fragment = 0x7f030169;
	public static final int user_point_top_fragment = 0x7f03016a;
	public static final int user_point_top_fragment_line = 0x7f03016b;
	public static final int version_update_list_line = 0x7f03016c;
	public static final int video_crop_2k_select_down_dialog_layout = 0x7f03016d;
	public static final int video_crop_time_popupview_layout = 0x7f03016e;
	public static final int view_track_detail_elevation = 0x7f03016f;
	public static final int view_track_detail_speed = 0x7f030170;
	public static final int violation_activity_list_head = 0x7f030171;
	public static final int violation_city_list_activity = 0x7f030172;
	public static final int violation_list_item = 0x7f030173;
	public static final int violation_province_list_activity = 0x7f030174;
	/**
	 * violtaton_activity_layout follows all violation_ entries because "viola" and "violt" first
	 * differ at 'a' against 't'. Its value is 0x7f030175.
	 */
	public static final int violtaton_activity_layout = 0x7f030175;
	public static final int web_activity_layout = 0x7f030176;
	public static final int web_browser_custom_layout = 0x7f030177;
	public static final int widget_compass_layout = 0x7f030178;
	/**
	 * The three dialog view entries differ only by a leading digit. '0' sorts before '1', which
	 * sorts before '2', so they take 0x7f030179, 0x7f03017a and 0x7f03017b in that order.
	 */
	public static final int widget_dialog_view_0bt = 0x7f030179;
	public static final int widget_dialog_view_1bt = 0x7f03017a;
	public static final int widget_dialog_view_2bt = 0x7f03017b;
	public static final int widget_dialog_waiting_cancel = 0x7f03017c;
	public static final int widget_dialog_waiting_cancel_car = 0x7f03017d;
	public static final int widget_dialog_waiting_dlg = 0x7f03017e;
	public static final int widget_down_progress_view = 0x7f03017f;
	public static final int widget_drive_dial_layout = 0x7f030180;
	public static final int widget_drive_dial_layout_re = 0x7f030181;
	public static final int widget_listitem_menu_view = 0x7f030182;
	public static final int widget_listview_menu = 0x7f030183;
	public static final int widget_load_status_layout = 0x7f030184;
	public static final int widget_login_layout = 0x7f030185;
	public static final int widget_menu_action_provider = 0x7f030186;
	public static final int widget_speed_dial_layout = 0x7f030187;
	public static final int widget_switch_preference = 0x7f030188;
	public static final int widget_switch_preference_widget_switch = 0x7f030189;
	public static final int widget_time_crop_seekbar = 0x7f03018a;
	public static final int widget_vedio_select_seekbar = 0x7f03018b;
	public static final int widget_video_crop_seekbar = 0x7f03018c;
	public static final int widget_video_edit_seekbar = 0x7f03018d;
	/**
	 * widget_video_setting_cover_seekbar (0x7f03018e) sorts after widget_video_edit_seekbar
	 * because 's' sorts after 'e'. widget_video_view_layout then follows at 0x7f03018f.
	 */
	public static final int widget_video_setting_cover_seekbar = 0x7f03018e;
	public static final int widget_video_view_layout = 0x7f03018f;
	public static final int widget_voice_seekbar = 0x7f030190;
	public static final int widget_voice_seekbar_car = 0x7f030191;
	/**
	 * Last entry: 0x7f030192 is the base plus 402, so the table holds 403 fields, and in decimal
	 * this value is 2130903442. The low half can count up to 0xffff before the next step would
	 * reach 0x7f040000 and change the high half, 0x7f03, shared by every entry.
	 */
	public static final int xy_chart = 0x7f030192;
}
