package com.telnovel.palmchat;

/**
 * Generated resource-identifier class R. The nested drawable class maps drawable
 * names to their integer resource ids.
 */
public final class R {
    public static final class anim {
		public static final int album_push_up_in=0x7f040000;
		public static final int album_push_up_out=0x7f040001;
		public static final int avatar_animation=0x7f040002;
		public static final int avatar_animation_out=0x7f040003;
		public static final int close_main=0x7f040004;
        public static final int companies_circle_luad_comment_in=0x7f040005;
        public static final int companies_circle_luad_comment_in_up=0x7f040006;
        public static final int companies_circle_luad_comment_out=0x7f040007;
        public static final int companies_circle_luad_comment_out_up=0x7f040008;
        public static final int disappear=0x7f040009;
        public static final int fadein=0x7f04000a;
        public static final int fadeout=0x7f04000b;
        public static final int grow_from_bottom=0x7f04000c;
        public static final int grow_from_bottomleft_to_topright=0x7f04000d;
        public static final int grow_from_bottomright_to_topleft=0x7f04000e;
        public static final int grow_from_top=0x7f04000f;
        public static final int grow_from_topleft_to_bottomright=0x7f040010;
        public static final int grow_from_topright_to_bottomleft=0x7f040011;
        public static final int menu_in=0x7f040012;
        public static final int menu_out=0x7f040013;
        public static final int playing_from_voice_frame=0x7f040014;
        public static final int pump_bottom=0x7f040015;
        public static final int pump_top=0x7f040016;
        public static final int push_top_in2=0x7f040017;
        public static final int push_top_out2=0x7f040018;
		public static final int push_up_in=0x7f040019;
		public static final int push_up_out=0x7f04001a;
		public static final int shake_out=0x7f04001b;
		public static final int shake_show_result=0x7f04001c;
		public static final int shaking=0x7f04001d;
        public static final int shrink_from_bottom=0x7f04001e;
        public static final int shrink_from_bottomleft_to_topright=0x7f04001f;
        public static final int shrink_from_bottomright_to_topleft=0x7f040020;
        public static final int shrink_from_top=0x7f040021;
        public static final int shrink_from_topleft_to_bottomright=0x7f040022;
        public static final int shrink_from_topright_to_bottomleft=0x7f040023;
		public static final int slide_left_in=0x7f040024;
        public static final int slide_left_out=0x7f040025;
		public static final int slide_right_in=0x7f040026;
		public static final int slide_right_out=0x7f040027;
    }
    public static final class array {
        public static final int amount=0x7f0c001f;
        public static final int array_logout=0x7f0c0021;
        public static final int array_recharge=0x7f0c0022;
        public static final int array_sms_recharge=0x7f0c0023;
        public static final int carrier=0x7f0c001e;
        public static final int chat_forward_msg_op2=0x7f0c0011;
        public static final int chat_forward_msg_op2_f=0x7f0c0018;
        public static final int chat_msg_op=0x7f0c000f;
        public static final int chat_msg_op2=0x7f0c0010;
        public static final int chat_msg_op2_f=0x7f0c0017;
        public static final int chat_msg_op3=0x7f0c0012;
        public static final int chat_msg_op31=0x7f0c0013;
        public static final int chat_msg_op31_f=0x7f0c001a;
        public static final int chat_msg_op32_f=0x7f0c001b;
        public static final int chat_msg_op3_f=0x7f0c0019;
        public static final int chat_msg_op_f=0x7f0c0016;
        public static final int chatroom_msg_op=0x7f0c0014;
        public static final int chatroom_msg_op3=0x7f0c0015;
        public static final int chatroom_msg_op_f=0x7f0c001c;
        public static final int chatting_options=0x7f0c000e;
        public static final int forward_list=0x7f0c0002;
        public static final int gender=0x7f0c000a;
        public static final int hobby=0x7f0c0005;
        public static final int hobby_en=0x7f0c0006;
        public static final int home_left_g1=0x7f0c0000;
        public static final int home_right_g1=0x7f0c0001;
        public static final int language_setting=0x7f0c0020;
        public static final int left_home_items=0x7f0c0003;
        public static final int profession=0x7f0c0007;
        public static final int profession_en=0x7f0c0008;
        public static final int relations=0x7f0c001d;
        public static final int religion=0x7f0c000c;
        public static final int religion_en=0x7f0c000d;
        public static final int school=0x7f0c000b;
        public static final int setting_about_items=0x7f0c0004;
        public static final int setting_text_myaccount=0x7f0c0009;
    }
    public static final class attr {
		public static final int show_pictures=0x7f010000;
        public static final int use_default_controller=0x7f01003f;
        public static final int click_remove_id=0x7f01003e;
        public static final int handle=0x7f010025;
        public static final int content=0x7f010026;
        public static final int closedHandle=0x7f01002a;
        public static final int openedHandle=0x7f010029;
        public static final int animationDuration=0x7f010023;
        public static final int position=0x7f010024;
        public static final int linearFlying=0x7f010027;
        public static final int weight=0x7f010028;
        public static final int collapsed_height=0x7f01002e;
        public static final int slide_shuffle_speed=0x7f010035;
        public static final int drop_animation_duration=0x7f010037;
        public static final int float_alpha=0x7f010034;
        public static final int drag_scroll_start=0x7f01002f;
        public static final int track_drag_sort=0x7f010033;
        public static final int remove_mode=0x7f010032;
        public static final int max_drag_scroll_speed=0x7f010030;
        public static final int float_background_color=0x7f010031;
        public static final int remove_animation_duration=0x7f010036;
        public static final int drag_enabled=0x7f010038;
        public static final int drag_start_mode=0x7f01003b;
        public static final int drag_handle_id=0x7f01003c;
        public static final int fling_handle_id=0x7f01003d;
        public static final int sort_enabled=0x7f010039;
        public static final int remove_enabled=0x7f01003a;
        public static final int search_text=0x7f01000a;
        public static final int preset_size=0x7f010010;
        public static final int is_cropped=0x7f010011;
        public static final int sidebuffer=0x7f010012;
        public static final int activeColor=0x7f010013;
        public static final int inactiveColor=0x7f010014;
        public static final int radius=0x7f010015;
        public static final int centered=0x7f010016;
        public static final int fadeOut=0x7f010017;
        public static final int circleSeparation=0x7f01001a;
        public static final int activeRadius=0x7f01001b;
        public static final int border_color=0x7f010044;
        public static final int border_width=0x7f010043;
        public static final int activeType=0x7f010019;
        public static final int inactiveType=0x7f010018;
        public static final int EdgeSize=0x7f01001c;
        public static final int EdgeFlag=0x7f01001d;
        public static final int ShadowLeft=0x7f01001e;
        public static final int ShadowRight=0x7f01001f;
        public static final int ShadowBottom=0x7f010020;
        public static final int showAnim=0x7f010022;
        public static final int SwipeBackLayoutStyle=0x7f010021;
        public static final int viewAbove=0x7f010068;
        public static final int viewBehind=0x7f010069;
        public static final int behindOffset=0x7f01006a;
        public static final int behindWidth=0x7f01006b;
        public static final int behindScrollScale=0x7f01006c;
        public static final int touchModeAbove=0x7f01006d;
        public static final int shadowDrawable=0x7f01006e;
        public static final int shadowWidth=0x7f01006f;
        public static final int behindFadeEnabled=0x7f010070;
        public static final int behindFadeDegree=0x7f010071;
        public static final int selectorEnabled=0x7f010072;
        public static final int selectorDrawable=0x7f010073;
        public static final int st_showWeekNumber=0x7f010047;
        public static final int st_firstDayOfWeek=0x7f010046;
        public static final int st_minDate=0x7f010048;
        public static final int st_maxDate=0x7f010049;
        public static final int st_shownWeekCount=0x7f01004a;
        public static final int st_selectedWeekBackgroundColor=0x7f01004b;
        public static final int st_focusedMonthDateColor=0x7f01004c;
        public static final int st_unfocusedMonthDateColor=0x7f01004d;
        public static final int st_weekNumberColor=0x7f01004e;
        public static final int st_weekSeparatorLineColor=0x7f01004f;
        public static final int st_selectedDateVerticalBar=0x7f010050;
        public static final int st_weekDayTextAppearance=0x7f010051;
        public static final int st_dateTextAppearance=0x7f010052;
        public static final int st_dividerHorizontal=0x7f010053;
        public static final int mode=0x7f010067;
        public static final int internalMinHeight=0x7f010059;
        public static final int internalMaxHeight=0x7f01005a;
        public static final int internalMinWidth=0x7f01005b;
        public static final int internalMaxWidth=0x7f01005c;
        public static final int internalLayout=0x7f01005d;
        public static final int virtualButtonPressedDrawable=0x7f01005e;
        public static final int datePickerStyle=0x7f01005f;
        @Deprecated
        public static final int dp_startYear=0x7f010060;
        @Deprecated
		public static final int dp_endYear=0x7f010061;
        public static final int dp_spinnersShown=0x7f010062;
        public static final int dp_calendarViewShown=0x7f010063;
        public static final int dp_minDate=0x7f010064;
        public static final int dp_maxDate=0x7f010065;
        public static final int dp_internalLayout=0x7f010066;
        public static final int header=0x7f010040;
        public static final int calendarViewStyle=0x7f010045;
        public static final int confirm_logout=0x7f01000c;
        public static final int fetch_user_info=0x7f01000d;
        public static final int login_text=0x7f01000e;
        public static final int logout_text=0x7f01000f;
        public static final int headerHeight=0x7f010041;
        public static final int headerVisibleHeight=0x7f010042;
        public static final int extra_fields=0x7f010001;
        public static final int show_title_bar=0x7f010002;
        public static final int title_text=0x7f010003;
        public static final int done_button_text=0x7f010004;
        public static final int title_bar_background=0x7f010005;
        public static final int done_button_background=0x7f010006;
        public static final int multi_select=0x7f010007;
        public static final int radius_in_meters=0x7f010008;
        public static final int results_limit=0x7f010009;
        public static final int show_search_box=0x7f01000b;
        public static final int showfootview=0x7f01002b;
        public static final int shownotiheaderview=0x7f01002c;
        public static final int showpopular_top=0x7f01002d;
        public static final int numberPickerStyle=0x7f010054;
        public static final int solidColor=0x7f010055;
        public static final int selectionDivider=0x7f010056;
        public static final int selectionDividerHeight=0x7f010057;
        public static final int selectionDividersDistance=0x7f010058;
    }
    public static final class color {
       public static final int actionbar_bg=0x7f090007;
	    public static final int albun_photo_selected_bg=0x7f090067;
		public static final int announcement_bg=0x7f090081;
		public static final int backgroud=0x7f090089;
        public static final int base_back=0x7f090015;
        public static final int base_back_1=0x7f090016;
        public static final int bg_chatting=0x7f090061;
        public static final int black=0x7f09000d;
        public static final int brdcast_voice_blue=0x7f090047;
        public static final int brdcast_voice_red=0x7f090046;
        public static final int brdcast_voice_txt_color=0x7f090048;
        public static final int brdcast_voice_txt_color2=0x7f090049;
        public static final int broadcast_send_line=0x7f09006c;
        public static final int broadcast_send_line2=0x7f09006d;
        public static final int c_pr_coins_cancel=0x7f090073;
        public static final int c_pr_coins_failed=0x7f090072;
        public static final int c_pr_coins_success=0x7f090071;
        public static final int c_pr_result=0x7f090070;
        public static final int c_pr_title=0x7f09006f;
        public static final int chatting_bg=0x7f09002f;
        public static final int chatting_date_bg=0x7f090030;
        public static final int chatting_room_ater_me=0x7f090037;
        public static final int chatting_room_blue=0x7f090023;
        public static final int chatting_room_less_fifty=0x7f090038;
        public static final int color_black=0x7f090009;
        public static final int color_blue=0x7f09000a;
        public static final int color_btn=0x7f090026;
        public static final int color_cancle=0x7f090056;
        public static final int color_chatting_options_text=0x7f09002b;
        public static final int color_congratulation_afid_text=0x7f090010;
        public static final int color_edittext_hint=0x7f090027;
        public static final int color_green_n=0x7f090040;
        public static final int color_green_p=0x7f090041;
        public static final int color_guide_four=0x7f09003f;
        public static final int color_light_gray=0x7f09003e;
        public static final int color_loading=0x7f090032;
        public static final int color_login_bg=0x7f09002a;
        public static final int color_main_bg=0x7f09005b;
        public static final int color_nice_blue=0x7f090055;
        public static final int color_orange=0x7f09003d;
        public static final int color_photowall=0x7f090031;
        public static final int color_social_bg=0x7f090033;
        public static final int color_text_bottom_cyan=0x7f090029;
        public static final int color_text_bottom_gray=0x7f090028;
        public static final int color_voice=0x7f090057;
        public static final int color_voice_line=0x7f09005a;
        public static final int color_voice_red=0x7f090058;
        public static final int color_voice_ripple=0x7f090059;
        public static final int color_white=0x7f090008;
        public static final int com_facebook_blue=0x7f090002;
        public static final int com_facebook_loginview_text_color=0x7f090006;
        public static final int com_facebook_picker_search_bar_background=0x7f090000;
        public static final int com_facebook_picker_search_bar_text=0x7f090001;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f090004;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f090003;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f090005;
        public static final int dark_red=0x7f090012;
        public static final int dialog_btn_color=0x7f090036;
        public static final int dialog_content_color=0x7f090034;
        public static final int dialog_title_color=0x7f090035;
        public static final int explore_line=0x7f090052;
        public static final int fb_login_text_color=0x7f09005e;
        public static final int gift_text_color=0x7f09005d;
        public static final int gray=0x7f090013;
        public static final int grouptitle_color=0x7f090068;
        public static final int guide_color=0x7f09000b;
        public static final int guide_text_color=0x7f090062;
        public static final int home_grid_bg_color=0x7f090063;
        public static final int home_grid_distance_color=0x7f090064;
        public static final int home_list_bg=0x7f09002c;
        public static final int home_list_bg2=0x7f09002d;
        public static final int invite_friend_phonenum=0x7f09001f;
        public static final int item_pressed=0x7f09002e;
        public static final int light_white=0x7f090044;
        public static final int link_color=0x7f090060;
        public static final int log__black=0x7f09001b;
        public static final int log_blue=0x7f09001c;
        public static final int log_gray=0x7f09001a;
        public static final int login_text_color=0x7f09005f;
        public static final int look_around_range1=0x7f090039;
        public static final int look_around_range2=0x7f09003a;
        public static final int look_around_range3=0x7f09003b;
        public static final int look_around_range_normal=0x7f09003c;
        public static final int main_bg=0x7f09000c;
        public static final int main_tab_divider=0x7f09006e;
        public static final int msg=0x7f09001e;
        public static final int my_account_gray=0x7f090024;
        public static final int my_account_red=0x7f090025;
        public static final int my_points_number=0x7f09007e;
        public static final int pink_dialog_bg=0x7f090043;
        public static final int point_bg_gray=0x7f090078;
        public static final int point_line_bottom_gray=0x7f090075;
        public static final int point_line_top_gray=0x7f090074;
        public static final int point_tv_gray=0x7f090077;
        public static final int point_txt_red=0x7f090076;
        public static final int possible_result_points=0x7f09008a;
        public static final int predict_855f=0x7f090087;
        public static final int predict_backgroud=0x7f090080;
        public static final int predict_d10=0x7f090085;
        public static final int predict_d9=0x7f090084;
        public static final int predict_e6=0x7f090086;
        public static final int predict_edit_address_btn=0x7f09007d;
        public static final int predict_points_limit_tv_color=0x7f090082;
        public static final int predict_tv_odds=0x7f090083;
        public static final int predict_tv_per_color_red=0x7f09007a;
        public static final int predict_tv_system_color_gray=0x7f09007b;
        public static final int predict_tv_win_color_black=0x7f090079;
        public static final int preview_bottom_bg=0x7f090020;
        public static final int pro_file_bg=0x7f09000e;
        public static final int profile_value=0x7f090017;
        public static final int public_group_disband_color=0x7f09006b;
        public static final int public_group_memeber_color=0x7f090069;
        public static final int public_group_memeber_count_color=0x7f09006a;
        public static final int qrcode_reader=0x7f09008b;
        public static final int ranking_week_color_selector=0x7f09007f;
        public static final int red=0x7f090011;
        public static final int search_by_info_search_n=0x7f090053;
        public static final int search_by_info_search_p=0x7f090054;
        public static final int send_gift_gray=0x7f090066;
        public static final int setting_content_text=0x7f090019;
        public static final int silver=0x7f090014;
        public static final int slid_bar_bg_selected=0x7f090051;
        public static final int space_line=0x7f09007c;
        public static final int store_gray=0x7f09005c;
        public static final int store_green=0x7f090045;
        public static final int text_level_1=0x7f09004c;
        public static final int text_level_2=0x7f09004d;
        public static final int text_level_3=0x7f09004e;
        public static final int text_level_4=0x7f09004f;
        public static final int text_level_5=0x7f090050;
        public static final int text_tab=0x7f09004b;
        public static final int text_title=0x7f09004a;
        public static final int tips_bg=0x7f090042;
        public static final int translucent=0x7f090022;
        public static final int transparent=0x7f090021;
        public static final int uname=0x7f09001d;
        public static final int verifi_phone_color=0x7f090065;
        public static final int viewfinder_mask=0x7f090088;
        public static final int white=0x7f09000f;
        public static final int yellow=0x7f090018;
    }
    public static final class dimen {
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f080008;
        public static final int com_facebook_loginview_padding_bottom=0x7f080007;
        public static final int com_facebook_loginview_padding_left=0x7f080004;
        public static final int com_facebook_loginview_padding_right=0x7f080005;
        public static final int com_facebook_loginview_padding_top=0x7f080006;
        public static final int com_facebook_loginview_text_size=0x7f080009;
        public static final int com_facebook_picker_divider_width=0x7f080001;
        public static final int com_facebook_picker_place_image_size=0x7f080000;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f08000c;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f08000b;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f08000a;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f08000d;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f080003;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f080002;
        public static final int d_10dp=0x7f080016;
        public static final int d_broadcast_desc_sp=0x7f080019;
        public static final int d_broadcast_item_margin=0x7f080017;
        public static final int d_broadcast_pic_margin=0x7f080018;
        public static final int d_pr_height=0x7f080010;
        public static final int d_pr_left=0x7f080011;
        public static final int d_pr_right=0x7f080012;
        public static final int d_pr_title_big=0x7f080013;
        public static final int d_pr_title_margin=0x7f080015;
        public static final int d_pr_title_small=0x7f080014;
        public static final int group_profile_photo_margin_top=0x7f08000f;
        public static final int sideBarTextSize=0x7f08000e;
        public static final int slidingmenu_offset=0x7f08001a;
        public static final int slidingmenu_shadow_width=0x7f08001b;
    }
    public static final class drawable {
        public static final int actionbar_ic_back=0x7f020000;
        public static final int actionbar_ic_back_p=0x7f020001;
        public static final int actionbar_ic_edit=0x7f020002;
        public static final int actionbar_ic_edit_p=0x7f020003;
        public static final int actionbar_ic_settings=0x7f020004;
        public static final int actionbar_ic_settings_p=0x7f020005;
        public static final int add_group_btn=0x7f020006;
        public static final int addphoto=0x7f020007;
        public static final int album_add=0x7f020008;
        public static final int album_add_btn_selector=0x7f020009;
        public static final int album_add_n=0x7f02000a;
        public static final int app_icon=0x7f02000b;
        public static final int app_icon_notify=0x7f02000c;
        public static final int arr_downward=0x7f02000d;
        public static final int arr_notifications_blue=0x7f02000e;
        public static final int arr_notifications_red=0x7f02000f;
        public static final int arr_securityanswer=0x7f020010;
        public static final int arrow=0x7f020011;
        public static final int arrow_right=0x7f020012;
        public static final int arrow_white_close=0x7f020013;
        public static final int arrow_white_open=0x7f020014;
        public static final int back_button=0x7f020015;
        public static final int backup=0x7f020016;
        public static final int banner_default=0x7f020017;
        public static final int bc_comment=0x7f020018;
        public static final int bc_forward=0x7f020019;
        public static final int bc_like=0x7f02001a;
        public static final int bc_more=0x7f02001b;
        public static final int bg_actionbar_gradient=0x7f02001c;
        public static final int bg_addtags_n=0x7f02001d;
        public static final int bg_addtags_sel=0x7f02001e;
        public static final int bg_broadcast_list=0x7f02001f;
        public static final int bg_chat_list=0x7f020020;
        public static final int bg_class_guess=0x7f020021;
        public static final int bg_comment_n=0x7f020022;
        public static final int bg_comment_p=0x7f020023;
        public static final int bg_expandalbum=0x7f020024;
        public static final int bg_fanshaped_predict=0x7f020025;
        public static final int bg_female=0x7f020026;
        public static final int bg_functiontips_checkbroadcast=0x7f020027;
        public static final int bg_functiontips_sharephoto=0x7f020028;
        public static final int bg_functiontips_voice=0x7f020029;
        public static final int bg_gallery_downloadfailed=0x7f02002a;
        public static final int bg_groupchat_notice=0x7f02002b;
        public static final int bg_img_scanning=0x7f02002c;
        public static final int bg_list=0x7f02002d;
        public static final int bg_list_p=0x7f02002e;
        public static final int bg_loading=0x7f02002f;
        public static final int bg_lookaround_card_n=0x7f020030;
        public static final int bg_lookaround_card_p=0x7f020031;
        public static final int bg_lookaround_prompt=0x7f020032;
        public static final int bg_male=0x7f020033;
        public static final int bg_nerworkunavailable=0x7f020034;
        public static final int bg_nerworkunavailable_p=0x7f020035;
        public static final int bg_notifications_blue=0x7f020036;
        public static final int bg_notifications_blue_p=0x7f020037;
        public static final int bg_notifications_red=0x7f020038;
        public static final int bg_notifications_red_p=0x7f020039;
        public static final int bg_popup=0x7f02003a;
        public static final int bg_popupwindow=0x7f02003b;
        public static final int bg_pro_bc_tag=0x7f02003c;
        public static final int bg_profile_gradient=0x7f02003d;
        public static final int bg_qrcode_image=0x7f02003e;
        public static final int bg_selectletter=0x7f02003f;
        public static final int bg_sexage_female=0x7f020040;
        public static final int bg_sexage_male=0x7f020041;
        public static final int bg_tag_lookaround=0x7f020042;
        public static final int bg_tag_profile_chat=0x7f020043;
        public static final int bg_tag_profile_follow=0x7f020044;
        public static final int bg_team_palmguess=0x7f020045;
        public static final int bg_trophy_predict=0x7f020046;
        public static final int bg_turnplate_predict=0x7f020047;
        public static final int bgwithline=0x7f020048;

        public static final int blockico_n=0x7f020049;
        public static final int blockico_pressed=0x7f02004a;
        public static final int blue_button_bg=0x7f02004b;
        public static final int bottom_line=0x7f02004c;
        public static final int brcast_voice01=0x7f02004d;
        public static final int brcast_voice02=0x7f02004e;
        public static final int brcast_voice03=0x7f02004f;
        public static final int brcast_voice04=0x7f020050;
        public static final int brcast_voice05=0x7f020051;
        public static final int brcast_voice06=0x7f020052;
        public static final int broadcast_send_selector=0x7f020053;
        public static final int broadcast_voiceload=0x7f020054;
        public static final int broadcast_voiceloadp=0x7f020055;
        public static final int btn_addgroup=0x7f020056;
        public static final int btn_addgroup_p=0x7f020057;
        public static final int btn_bg_blue=0x7f020058;
        public static final int btn_bg_blue_p=0x7f020059;
        public static final int btn_bg_profile=0x7f02005a;
        public static final int btn_bg_profile_p=0x7f02005b;
        public static final int btn_blue_n=0x7f02005c;
        public static final int btn_blue_p=0x7f02005d;
        public static final int btn_broadcast_comment_n=0x7f02005e;
        public static final int btn_broadcast_comment_p=0x7f02005f;
        public static final int btn_broadcast_like_n=0x7f020060;
        public static final int btn_broadcast_like_p=0x7f020061;
        public static final int btn_broadcast_more_n=0x7f020062;
        public static final int btn_broadcast_more_p=0x7f020063;
        public static final int btn_broadcast_share_n=0x7f020064;
        public static final int btn_broadcast_share_p=0x7f020065;
        public static final int btn_camera_preview_selector=0x7f020066;
        public static final int btn_chat=0x7f020067;
        public static final int btn_chat_more=0x7f020068;
        public static final int btn_chat_more_n=0x7f020069;
        public static final int btn_chat_more_p=0x7f02006a;
        public static final int btn_chat_p=0x7f02006b;
        public static final int btn_chat_style=0x7f02006c;
        public static final int btn_chattingbackground_nosel=0x7f02006d;
        public static final int btn_chattingbackground_nosel_big=0x7f02006e;
        public static final int btn_chattingbackground_sel=0x7f02006f;
        public static final int btn_chattingbackground_sel_big=0x7f020070;
        public static final int btn_disable=0x7f020071;
        public static final int btn_draftbox_delete=0x7f020072;
        public static final int btn_draftbox_delete_p=0x7f020073;
        public static final int btn_draftbox_delete_style=0x7f020074;
        public static final int btn_draftbox_resend=0x7f020075;
        public static final int btn_draftbox_resend_p=0x7f020076;
        public static final int btn_draftbox_resend_style=0x7f020077;
        public static final int btn_exit_notice_n=0x7f020078;
        public static final int btn_exit_notice_p=0x7f020079;
        public static final int btn_exit_notice_predict_aanouncement=0x7f02007a;
        public static final int btn_fb_bg=0x7f02007b;
        public static final int btn_fb_bg_n=0x7f02007c;
        public static final int btn_fb_bg_p=0x7f02007d;
        public static final int btn_filter_locals_actionbar_n=0x7f02007e;
        public static final int btn_filter_locals_actionbar_p=0x7f02007f;
        public static final int btn_follow=0x7f020080;
        public static final int btn_follow_forbid=0x7f020081;
        public static final int btn_follow_n=0x7f020082;
        public static final int btn_follow_p=0x7f020083;
        public static final int btn_follow_selected=0x7f020084;
        public static final int btn_follow_style=0x7f020085;
        public static final int btn_green_n=0x7f020086;
        public static final int btn_green_p=0x7f020087;
        public static final int btn_groupchat_share=0x7f020088;
        public static final int btn_groupchat_share_p=0x7f020089;
        public static final int btn_groupdetail=0x7f02008a;
        public static final int btn_groupdetail_p=0x7f02008b;
        public static final int btn_help_selector=0x7f02008c;
        public static final int btn_keyboard_selector=0x7f02008d;
        public static final int btn_my_qr_code=0x7f02008e;
        public static final int btn_my_qr_code_p=0x7f02008f;
        public static final int btn_myqrcode=0x7f020090;
        public static final int btn_orange_n=0x7f020091;
        public static final int btn_orange_p=0x7f020092;
        public static final int btn_phone_edit=0x7f020093;
        public static final int btn_predict_excharge_bg_selector=0x7f020094;
        public static final int btn_predict_stake=0x7f020095;
        public static final int btn_predict_win_bg_selector=0x7f020096;
        public static final int btn_qr_code_n=0x7f020097;
        public static final int btn_qr_code_p=0x7f020098;
        public static final int btn_save_style=0x7f020099;
        public static final int btn_sendbroadcast_camera_selector=0x7f02009a;
        public static final int btn_sendbroadcast_pic_selector=0x7f02009b;
        public static final int btn_sendbroadcast_status_selector=0x7f02009c;
        public static final int btn_sendgift_loading=0x7f02009d;
        public static final int btn_signup_actionbar_back=0x7f02009e;
        public static final int btn_signup_actionbar_back_n=0x7f02009f;
        public static final int btn_signup_actionbar_back_p=0x7f0200a0;
        public static final int btn_signup_gender_female_n=0x7f0200a1;
        public static final int btn_signup_gender_female_p=0x7f0200a2;
        public static final int btn_signup_gender_male_n=0x7f0200a3;
        public static final int btn_signup_gender_male_p=0x7f0200a4;
        public static final int btn_start_turnplate_n=0x7f0200a5;
        public static final int btn_start_turnplate_p=0x7f0200a6;
        public static final int btn_stickershop_disable=0x7f0200a7;
        public static final int btn_stickershop_n_1=0x7f0200a8;
        public static final int btn_stickershop_p=0x7f0200a9;
        public static final int btn_tabbar_sendbroadcast_sharefb_h=0x7f0200aa;
        public static final int btn_tabbar_sendbroadcast_sharefb_n=0x7f0200ab;
        public static final int btn_title_delete=0x7f0200ac;
        public static final int btn_title_delete_p=0x7f0200ad;
        public static final int btn_title_send=0x7f0200ae;
        public static final int btn_title_send_p=0x7f0200af;
        public static final int btn_title_store_mypurchases=0x7f0200b0;
        public static final int btn_title_store_mypurchases_p=0x7f0200b1;
        public static final int btn_voice=0x7f0200b2;
        public static final int btn_voice_hold=0x7f0200b3;
        public static final int btn_voice_p=0x7f0200b4;
        public static final int btn_voice_selector=0x7f0200b5;
        public static final int btn_white_h=0x7f0200b6;
        public static final int btn_white_n=0x7f0200b7;
        public static final int btnbg_signup=0x7f0200b8;
        public static final int btnbg_signup_p=0x7f0200b9;
        public static final int btnchatroom_n=0x7f0200ba;
        public static final int btnchatroom_p=0x7f0200bb;
        public static final int btnsignup_n=0x7f0200bc;
        public static final int btnsignup_p=0x7f0200bd;
        public static final int bubble=0x7f0200be;
        public static final int bubble_2=0x7f0200bf;
        public static final int bubble_2_me=0x7f0200c0;
        public static final int bubble_2_me_p=0x7f0200c1;
        public static final int bubble_2_p=0x7f0200c2;
        public static final int bubble_me=0x7f0200c3;
        public static final int bubble_me_p=0x7f0200c4;
        public static final int bubble_p=0x7f0200c5;
        public static final int but_ranking_follow=0x7f0200c6;
        public static final int button_default=0x7f0200c7;
        public static final int button_default_pressed=0x7f0200c8;
        public static final int button_default_selector=0x7f0200c9;
        public static final int button_delete=0x7f0200ca;
        public static final int button_delete_pressed=0x7f0200cb;
        public static final int button_enter=0x7f0200cc;
        public static final int button_exit=0x7f0200cd;
        public static final int button_exit_icon=0x7f0200ce;
        public static final int button_exit_icon_p=0x7f0200cf;
        public static final int button_hight_large_selector=0x7f0200d0;
        public static final int button_hight_large_selector2=0x7f0200d1;
        public static final int button_logout_normal=0x7f0200d2;
        public static final int button_logout_pressed=0x7f0200d3;
        public static final int button_normal=0x7f0200d4;
        public static final int button_pressed=0x7f0200d5;
        public static final int button_profile_text_save_selector=0x7f0200d6;
        public static final int button_profile_text_selector=0x7f0200d7;
        public static final int button_record_selector=0x7f0200d8;
        public static final int button_signup_forgetpassword_selector=0x7f0200d9;
        public static final int button_text_selector=0x7f0200da;
        public static final int button_yes_icon=0x7f0200db;
        public static final int button_yes_icon_p=0x7f0200dc;
        public static final int camera_icon=0x7f0200dd;
        public static final int camera_icon_lock=0x7f0200de;
        public static final int camera_icon_pressed=0x7f0200df;
        public static final int camera_icon_selector=0x7f0200e0;
        public static final int card_frame_normal=0x7f0200e1;
        public static final int card_frame_pressed=0x7f0200e2;
        public static final int card_frame_selector=0x7f0200e3;
        public static final int cardbg=0x7f0200e4;
        public static final int carlcare_service=0x7f0200e5;
        public static final int change_password_selector=0x7f0200e6;
        public static final int chatings_sent_icon=0x7f0200e7;
        public static final int chatting_background_selector=0x7f0200e8;
        public static final int chatting_camara_icon_selector=0x7f0200e9;
        public static final int chatting_emotion_bar_selector=0x7f0200ea;
        public static final int chatting_from_image_selector=0x7f0200eb;
        public static final int chatting_from_text_selector=0x7f0200ec;
        public static final int chatting_gallary_icon_selector=0x7f0200ed;
        public static final int chatting_gift_icon_selector=0x7f0200ee;
        public static final int chatting_name_card_icon_selector=0x7f0200ef;
        public static final int chatting_room_smile_selector=0x7f0200f0;
        public static final int chatting_to_image_selector=0x7f0200f1;
        public static final int chatting_to_text_selector=0x7f0200f2;
        public static final int chatting_voice_icon_selector=0x7f0200f3;
        public static final int chatting_voice_player_icon=0x7f0200f4;
        public static final int chattingtextbox=0x7f0200f5;
        public static final int check_box_selector=0x7f0200f6;
        public static final int checkbox=0x7f0200f7;
        public static final int checkbox_check=0x7f0200f8;
        public static final int checkbox_normal=0x7f0200f9;
        public static final int checkbox_sel=0x7f0200fa;
        public static final int click=0x7f0200fb;
        public static final int com_facebook_button_blue=0x7f0200fc;
        public static final int com_facebook_button_blue_focused=0x7f0200fd;
        public static final int com_facebook_button_blue_normal=0x7f0200fe;
        public static final int com_facebook_button_blue_pressed=0x7f0200ff;
        public static final int com_facebook_button_check=0x7f020100;
        public static final int com_facebook_button_check_off=0x7f020101;
        public static final int com_facebook_button_check_on=0x7f020102;
        public static final int com_facebook_button_grey_focused=0x7f020103;
        public static final int com_facebook_button_grey_normal=0x7f020104;
        public static final int com_facebook_button_grey_pressed=0x7f020105;
        public static final int com_facebook_close=0x7f020106;
        public static final int com_facebook_inverse_icon=0x7f020107;
        public static final int com_facebook_list_divider=0x7f020108;
        public static final int com_facebook_list_section_header_background=0x7f020109;
        public static final int com_facebook_loginbutton_silver=0x7f02010a;
        public static final int com_facebook_logo=0x7f02010b;
        public static final int com_facebook_picker_default_separator_color=0x7f0203ac;
        public static final int com_facebook_picker_item_background=0x7f02010c;
        public static final int com_facebook_picker_list_focused=0x7f02010d;
        public static final int com_facebook_picker_list_longpressed=0x7f02010e;
        public static final int com_facebook_picker_list_pressed=0x7f02010f;
        public static final int com_facebook_picker_list_selector=0x7f020110;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020111;
        public static final int com_facebook_picker_list_selector_disabled=0x7f020112;
        public static final int com_facebook_picker_magnifier=0x7f020113;
        public static final int com_facebook_picker_top_button=0x7f020114;
        public static final int com_facebook_place_default_icon=0x7f020115;
        public static final int com_facebook_profile_default_icon=0x7f020116;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020117;
        public static final int com_facebook_profile_picture_blank_square=0x7f020118;
        public static final int com_facebook_tooltip_black_background=0x7f020119;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f02011a;
        public static final int com_facebook_tooltip_black_topnub=0x7f02011b;
        public static final int com_facebook_tooltip_black_xout=0x7f02011c;
        public static final int com_facebook_tooltip_blue_background=0x7f02011d;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f02011e;
        public static final int com_facebook_tooltip_blue_topnub=0x7f02011f;
        public static final int com_facebook_tooltip_blue_xout=0x7f020120;
        public static final int com_facebook_top_background=0x7f020121;
        public static final int com_facebook_top_button=0x7f020122;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020123;
        public static final int comment_text_n=0x7f020124;
        public static final int comment_text_p=0x7f020125;
        public static final int comment_text_style=0x7f020126;
        public static final int comment_uilist=0x7f020127;
        public static final int date_picker_dialog_round=0x7f020128;
        public static final int day_picker_week_view_dayline_holo=0x7f020129;
        public static final int delete_btn=0x7f02012a;
        public static final int dialog_progress=0x7f02012b;
        public static final int dialog_text_selector=0x7f02012c;
        public static final int dibidingline_1=0x7f02012d;
        public static final int dibidingline_2=0x7f02012e;
        public static final int dividingline_560=0x7f02012f;
        public static final int dividingline_582=0x7f020130;
        public static final int dividingline_broadcast_btn_likecomment=0x7f020131;
        public static final int dividingline_broadcast_updown=0x7f020132;
        public static final int dividingline_chatting=0x7f020133;
        public static final int dividingline_comment=0x7f020134;
        public static final int dividingline_profile=0x7f020135;
        public static final int down=0x7f020136;
        public static final int dropped_ico=0x7f020137;
        public static final int edit_profile_selector=0x7f020138;
        public static final int editgroup_album_add_btn_selector=0x7f020139;
        public static final int editmygroup_exit_selector=0x7f02013a;
        public static final int edt_inputbox_bg=0x7f02013b;
        public static final int emoji_p_transparent=0x7f02013c;
        public static final int emojj_01=0x7f02013d;
        public static final int emojj_02=0x7f02013e;
        public static final int emojj_03=0x7f02013f;
        public static final int emojj_04=0x7f020140;
        public static final int emojj_05=0x7f020141;
        public static final int emojj_06=0x7f020142;
        public static final int emojj_07=0x7f020143;
        public static final int emojj_08=0x7f020144;
        public static final int emojj_09=0x7f020145;
        public static final int emojj_10=0x7f020146;
        public static final int emojj_100=0x7f020147;
        public static final int emojj_101=0x7f020148;
        public static final int emojj_102=0x7f020149;
        public static final int emojj_103=0x7f02014a;
        public static final int emojj_104=0x7f02014b;
        public static final int emojj_105=0x7f02014c;
        public static final int emojj_106=0x7f02014d;
        public static final int emojj_107=0x7f02014e;
        public static final int emojj_108=0x7f02014f;
        public static final int emojj_11=0x7f020150;
        public static final int emojj_12=0x7f020151;
        public static final int emojj_13=0x7f020152;
        public static final int emojj_14=0x7f020153;
        public static final int emojj_15=0x7f020154;
        public static final int emojj_16=0x7f020155;
        public static final int emojj_17=0x7f020156;
        public static final int emojj_18=0x7f020157;
        public static final int emojj_19=0x7f020158;
        public static final int emojj_20=0x7f020159;
        public static final int emojj_21=0x7f02015a;
        public static final int emojj_22=0x7f02015b;
        public static final int emojj_23=0x7f02015c;
        public static final int emojj_24=0x7f02015d;
        public static final int emojj_25=0x7f02015e;
        public static final int emojj_26=0x7f02015f;
        public static final int emojj_27=0x7f020160;
        public static final int emojj_28=0x7f020161;
        public static final int emojj_29=0x7f020162;
        public static final int emojj_30=0x7f020163;
        public static final int emojj_31=0x7f020164;
        public static final int emojj_32=0x7f020165;
        public static final int emojj_33=0x7f020166;
        public static final int emojj_34=0x7f020167;
        public static final int emojj_35=0x7f020168;
        public static final int emojj_36=0x7f020169;
        public static final int emojj_37=0x7f02016a;
        public static final int emojj_38=0x7f02016b;
        public static final int emojj_39=0x7f02016c;
        public static final int emojj_40=0x7f02016d;
        public static final int emojj_41=0x7f02016e;
        public static final int emojj_42=0x7f02016f;
        public static final int emojj_43=0x7f020170;
        public static final int emojj_44=0x7f020171;
        public static final int emojj_45=0x7f020172;
        public static final int emojj_46=0x7f020173;
        public static final int emojj_47=0x7f020174;
        public static final int emojj_48=0x7f020175;
        public static final int emojj_49=0x7f020176;
        public static final int emojj_50=0x7f020177;
        public static final int emojj_51=0x7f020178;
        public static final int emojj_52=0x7f020179;
        public static final int emojj_53=0x7f02017a;
        public static final int emojj_54=0x7f02017b;
        public static final int emojj_55=0x7f02017c;
        public static final int emojj_56=0x7f02017d;
        public static final int emojj_57=0x7f02017e;
        public static final int emojj_58=0x7f02017f;
        public static final int emojj_59=0x7f020180;
        public static final int emojj_60=0x7f020181;
        public static final int emojj_61=0x7f020182;
        public static final int emojj_62=0x7f020183;
        public static final int emojj_63=0x7f020184;
        public static final int emojj_64=0x7f020185;
        public static final int emojj_65=0x7f020186;
        public static final int emojj_66=0x7f020187;
        public static final int emojj_67=0x7f020188;
        public static final int emojj_68=0x7f020189;
        public static final int emojj_69=0x7f02018a;
        public static final int emojj_70=0x7f02018b;
        public static final int emojj_71=0x7f02018c;
        public static final int emojj_72=0x7f02018d;
        public static final int emojj_73=0x7f02018e;
        public static final int emojj_74=0x7f02018f;
        public static final int emojj_75=0x7f020190;
        public static final int emojj_76=0x7f020191;
        public static final int emojj_77=0x7f020192;
        public static final int emojj_78=0x7f020193;
        public static final int emojj_79=0x7f020194;
        public static final int emojj_80=0x7f020195;
        public static final int emojj_81=0x7f020196;
        public static final int emojj_82=0x7f020197;
        public static final int emojj_83=0x7f020198;
        public static final int emojj_84=0x7f020199;
        public static final int emojj_85=0x7f02019a;
        public static final int emojj_86=0x7f02019b;
        public static final int emojj_87=0x7f02019c;
        public static final int emojj_88=0x7f02019d;
        public static final int emojj_89=0x7f02019e;
        public static final int emojj_90=0x7f02019f;
        public static final int emojj_91=0x7f0201a0;
        public static final int emojj_92=0x7f0201a1;
        public static final int emojj_93=0x7f0201a2;
        public static final int emojj_94=0x7f0201a3;
        public static final int emojj_95=0x7f0201a4;
        public static final int emojj_96=0x7f0201a5;
        public static final int emojj_97=0x7f0201a6;
        public static final int emojj_98=0x7f0201a7;
        public static final int emojj_99=0x7f0201a8;
        public static final int emojj_basketball2=0x7f0201a9;
        public static final int emojj_del=0x7f0201aa;
        public static final int emotion_bar_normal=0x7f0201ab;
        public static final int emotion_bar_pressed=0x7f0201ac;
        public static final int emotion_del_pressed=0x7f0201ad;
        public static final int emotion_icon=0x7f0201ae;
        public static final int emotion_icon_lock=0x7f0201af;
        public static final int emotion_icon_pressed=0x7f0201b0;
        public static final int emotion_icon_selector=0x7f0201b1;
        public static final int explore_option_selector=0x7f0201b2;
        public static final int face_normal=0x7f0201b3;
        public static final int face_pressed=0x7f0201b4;
        public static final int far_far_away_brd_btn=0x7f0201b5;
        public static final int far_far_away_people_btn=0x7f0201b6;
        public static final int fb_logo=0x7f0201b7;
        public static final int fblogo36x36=0x7f0201b8;
        public static final int filter_bg=0x7f0201b9;
        public static final int filter_left_selector=0x7f0201ba;
        public static final int filter_mid_selector=0x7f0201bb;
        public static final int filter_right_down_selector=0x7f0201bc;
        public static final int filter_right_selector=0x7f0201bd;
        public static final int filter_triangle=0x7f0201be;
        public static final int filterlist_left=0x7f0201bf;
        public static final int filterlist_left_sel=0x7f0201c0;
        public static final int filterlist_right=0x7f0201c1;
        public static final int filterlist_right_sel=0x7f0201c2;
        public static final int fpfriendlist=0x7f0201c3;
        public static final int from_cardbg=0x7f0201c4;
        public static final int full_round=0x7f0201c5;
        public static final int gender_text_color=0x7f0201c6;
        public static final int group_detail=0x7f0201c7;
        public static final int group_enable=0x7f0201c8;
        public static final int group_share_btn=0x7f0201c9;
        public static final int groupdetail_add=0x7f0201ca;
        public static final int groupdetail_add_p=0x7f0201cb;
        public static final int groupowner_icon=0x7f0201cc;
        public static final int groupowner_icon_big=0x7f0201cd;
        public static final int guide_login_btn_selector=0x7f0201ce;
        public static final int h_img_qr_code_reader_scanning=0x7f0201cf;
        public static final int head_female=0x7f0201d0;
        public static final int head_female2=0x7f0201d1;
        public static final int head_male=0x7f0201d2;
        public static final int head_male2=0x7f0201d3;
        public static final int home_filter_locals_selector=0x7f0201d4;
        public static final int home_group_bg2=0x7f0201d5;
        public static final int home_list=0x7f0201d6;
        public static final int ic02_preference_first_normal=0x7f0201d7;
        public static final int ic02_preference_first_pressed=0x7f0201d8;
        public static final int ic02_preference_last_normal=0x7f0201d9;
        public static final int ic02_preference_last_pressed=0x7f0201da;
        public static final int ic02_preference_normal=0x7f0201db;
        public static final int ic02_preference_pressed=0x7f0201dc;
        public static final int ic02_preference_single_normal=0x7f0201dd;
        public static final int ic02_preference_single_pressed=0x7f0201de;
        public static final int ic_actionbar_addfriend=0x7f0201df;
        public static final int ic_actionbar_addfriend_p=0x7f0201e0;
        public static final int ic_actionbar_profile=0x7f0201e1;
        public static final int ic_actionbar_profile_p=0x7f0201e2;
        public static final int ic_actionbar_search=0x7f0201e3;
        public static final int ic_actionbar_search_p=0x7f0201e4;
        public static final int ic_addgroupchat=0x7f0201e5;
        public static final int ic_amount_user_predict=0x7f0201e6;
        public static final int ic_attr_close=0x7f0201e7;
        public static final int ic_attr_open=0x7f0201e8;
		public static final int ic_broadcast_friends = 0x7f0201e9;
		public static final int ic_broadcast_home_tab_h = 0x7f0201ea;
		public static final int ic_broadcast_home_tab_n = 0x7f0201eb;
		public static final int ic_broadcast_local = 0x7f0201ec;
		public static final int ic_broadcast_selectphotos_camera = 0x7f0201ed;
		public static final int ic_broadcast_selectphotos_camera_p = 0x7f0201ee;
		public static final int ic_btn_profile_save = 0x7f0201ef;
		public static final int ic_btn_profile_save_p = 0x7f0201f0;
		public static final int ic_camera_broadcast_n = 0x7f0201f1;
		public static final int ic_camera_broadcast_p = 0x7f0201f2;
		public static final int ic_changepassword_save = 0x7f0201f3;
		public static final int ic_changepassword_save_p = 0x7f0201f4;
		public static final int ic_chat_home_tab_h = 0x7f0201f5;
		public static final int ic_chat_home_tab_n = 0x7f0201f6;
		public static final int ic_chatting_add_background = 0x7f0201f7;
		public static final int ic_chatting_add_background_p = 0x7f0201f8;
		public static final int ic_chatting_add_gift = 0x7f0201f9;
		public static final int ic_chatting_add_gift_p = 0x7f0201fa;
		public static final int ic_chatting_sticker_loadfailed = 0x7f0201fb;
		public static final int ic_chatting_unreadtips = 0x7f0201fc;
		public static final int ic_check_predict = 0x7f0201fd;
		public static final int ic_contacts_chats = 0x7f0201fe;
		public static final int ic_discover_hot = 0x7f0201ff;
		public static final int ic_draftbox_photo = 0x7f020200;
		public static final int ic_draftbox_voice = 0x7f020201;
		public static final int ic_expandalbum = 0x7f020202;
		public static final int ic_explore_farfaraway = 0x7f020203;
		public static final int ic_explore_groupchat = 0x7f020204;
		public static final int ic_explore_home_tab_h = 0x7f020205;
		public static final int ic_explore_home_tab_n = 0x7f020206;
		public static final int ic_explore_misspalmchat = 0x7f020207;
		public static final int ic_explore_palmclub = 0x7f020208;
		public static final int ic_explore_palmguess = 0x7f020209;
		public static final int ic_explore_palmplay = 0x7f02020a;
		public static final int ic_explore_publicaccount = 0x7f02020b;
		public static final int ic_fblogo = 0x7f02020c;
		public static final int ic_fpgrid_female = 0x7f02020d;
		public static final int ic_fpgrid_male = 0x7f02020e;
		public static final int ic_fpgrid_offline = 0x7f02020f;
		public static final int ic_fpgrid_online = 0x7f020210;
		public static final int ic_game = 0x7f020211;
		public static final int ic_groupchat_member_female = 0x7f020212;
		public static final int ic_groupchat_member_male = 0x7f020213;
		public static final int ic_history_more = 0x7f020214;
		public static final int ic_history_more_p = 0x7f020215;
		public static final int ic_invitefriends = 0x7f020216;
		public static final int ic_invitefriends_fb = 0x7f020217;
		public static final int ic_invitefriends_phonebook = 0x7f020218;
		public static final int ic_keyboard = 0x7f020219;
		public static final int ic_keyboard_p = 0x7f02021a;
		public static final int ic_loadfailed = 0x7f02021b;
		public static final int ic_locals_home_tab_h = 0x7f02021c;
		public static final int ic_locals_home_tab_n = 0x7f02021d;
		public static final int ic_login_exclamationmark = 0x7f02021e;
		public static final int ic_match_predict = 0x7f02021f;
		public static final int ic_minus_btn_stake = 0x7f020220;
		public static final int ic_my_points = 0x7f020221;
		public static final int ic_mypoints_tab_h = 0x7f020222;
		public static final int ic_mypoints_tab_n = 0x7f020223;
		public static final int ic_mypredict_tab_h = 0x7f020224;
		public static final int ic_mypredict_tab_n = 0x7f020225;
		public static final int ic_peopleyoumaykonw = 0x7f020226;
		public static final int ic_phone_edit_normal = 0x7f020227;
		public static final int ic_phone_edit_pressed = 0x7f020228;
		public static final int ic_photo_broadcast_n = 0x7f020229;
		public static final int ic_photo_broadcast_p = 0x7f02022a;
		public static final int ic_pic_broadcast_notifcation = 0x7f02022b;
		public static final int ic_plus_btn_stake = 0x7f02022c;
		public static final int ic_predict_tab_h = 0x7f02022d;
		public static final int ic_predict_tab_n = 0x7f02022e;
		public static final int ic_prompt = 0x7f02022f;
		public static final int ic_question_predict = 0x7f020230;
		public static final int ic_questionmark_n = 0x7f020231;
		public static final int ic_questionmark_p = 0x7f020232;
		public static final int ic_ranking_tab_h = 0x7f020233;
		public static final int ic_ranking_tab_n = 0x7f020234;
		public static final int ic_recharge = 0x7f020235;
		public static final int ic_search = 0x7f020236;
		public static final int ic_searchbar_grey = 0x7f020237;
		public static final int ic_searchbar_white = 0x7f020238;
		public static final int ic_sex_female = 0x7f020239;
		public static final int ic_sex_male = 0x7f02023a;
		public static final int ic_shake = 0x7f02023b;
		public static final int ic_star = 0x7f02023c;
		public static final int ic_status_broadcast_n = 0x7f02023d;
		public static final int ic_status_broadcast_p = 0x7f02023e;
		public static final int ic_store = 0x7f02023f;
		public static final int ic_store_sticker_loadfailed_s = 0x7f020240;
		public static final int ic_voice_broadcast_notifcation = 0x7f020241;
		public static final int ic_warning = 0x7f020242;
		public static final int icn_heart = 0x7f020243;
		public static final int icon_circle_more = 0x7f020244;
		public static final int icon_circle_more_up = 0x7f020245;
		public static final int icon_double_points = 0x7f020246;
		public static final int icon_fire123 = 0x7f020247;
		public static final int icon_fire_4 = 0x7f020248;
		public static final int icon_lookaround_exit = 0x7f020249;
		public static final int icon_lookaround_exit_p = 0x7f02024a;
		public static final int icon_menu_add_contacts = 0x7f02024b;
		public static final int icon_menu_group_chat = 0x7f02024c;
		public static final int icon_menu_qr_code = 0x7f02024d;
		public static final int icon_menu_shakeshake = 0x7f02024e;
		public static final int icon_mypoints_recharge = 0x7f02024f;
		public static final int icon_notify = 0x7f020250;
		public static final int icon_popmsg_exit = 0x7f020251;
		public static final int icon_profile_block = 0x7f020252;
		public static final int icon_profileico_delete_n = 0x7f020253;
		public static final int icon_profileico_delete_p = 0x7f020254;
		public static final int icon_raffle_01 = 0x7f020255;
		public static final int icon_raffle_02 = 0x7f020256;
		public static final int icon_raffle_03 = 0x7f020257;
		public static final int icon_region = 0x7f020258;
		public static final int icon_rose = 0x7f020259;
		public static final int icon_sexage_bg = 0x7f02025a;
		public static final int icon_sexage_boy = 0x7f02025b;
		public static final int icon_sexage_girl = 0x7f02025c;
		public static final int icon_sticker_add = 0x7f02025d;
		public static final int icon_tab_lookaround = 0x7f02025e;
		public static final int icon_tab_nearbystar = 0x7f02025f;
		public static final int icon_time = 0x7f020260;
		public static final int image_loading = 0x7f020261;
		public static final int images_frame = 0x7f020262;
		public static final int images_number = 0x7f020263;
		public static final int img_chatbg_00_720 = 0x7f020264;
		public static final int img_chatbg_01_720 = 0x7f020265;
		public static final int img_chatbg_02_720 = 0x7f020266;
		public static final int img_chatbg_03_720 = 0x7f020267;
		public static final int img_chatbg_04_720 = 0x7f020268;
		public static final int img_chatbg_05_720 = 0x7f020269;
		public static final int img_chatbg_06_720 = 0x7f02026a;
		public static final int img_chatbg_07_720 = 0x7f02026b;
		public static final int img_chatbg_icon_00_256 = 0x7f02026c;
		public static final int img_chatbg_icon_01_256 = 0x7f02026d;
		public static final int img_chatbg_icon_02_256 = 0x7f02026e;
		public static final int img_chatbg_icon_03_256 = 0x7f02026f;
		public static final int img_chatbg_icon_04_256 = 0x7f020270;
		public static final int img_chatbg_icon_05_256 = 0x7f020271;
		public static final int img_chatbg_icon_06_256 = 0x7f020272;
		public static final int img_chatbg_icon_07_256 = 0x7f020273;
		public static final int img_guidepage_720x1280_1 = 0x7f020274;
		public static final int img_guidepage_720x1280_2 = 0x7f020275;
		public static final int img_guidepage_720x1280_3 = 0x7f020276;
		public static final int img_guidepage_720x1280_4 = 0x7f020277;
		public static final int img_ic_history_more = 0x7f020278;
		public static final int img_inputbox_h = 0x7f020279;
		public static final int img_inputbox_n = 0x7f02027a;
		public static final int img_loadnothing_giraffe = 0x7f02027b;
		public static final int infinix_mobile = 0x7f02027c;
		public static final int input_lock = 0x7f02027d;
		public static final int invite_friend_add = 0x7f02027e;
		public static final int invite_friend_list_selector = 0x7f02027f;
		public static final int invite_friend_sendsms = 0x7f020280;
		public static final int itel_mobile = 0x7f020281;
		public static final int item_background_holo_dark = 0x7f020282;
		public static final int item_background_holo_light = 0x7f020283;
		public static final int keyboard_icon = 0x7f020284;
		public static final int keyboard_icon_lock = 0x7f020285;
		public static final int keyboard_icon_pressed = 0x7f020286;
		public static final int keyboard_icon_selector = 0x7f020287;
		public static final int line = 0x7f020288;
		public static final int linebar = 0x7f020289;
		public static final int list_btn_n = 0x7f02028a;
		public static final int list_btn_p = 0x7f02028b;
		public static final int list_center_no_arrow_selector = 0x7f02028c;
		public static final int list_cl = 0x7f02028d;
		public static final int list_divider_holo_dark = 0x7f02028e;
		public static final int list_divider_holo_light = 0x7f02028f;
		public static final int list_first_no_arrow_selector = 0x7f020290;
		public static final int list_focused_holo = 0x7f020291;
		public static final int list_invite_icon = 0x7f020292;
		public static final int list_invite_icon_p = 0x7f020293;
		public static final int list_label = 0x7f020294;
		public static final int list_last_no_arrow_selector = 0x7f020295;
		public static final int list_longpressed_holo = 0x7f020296;
		public static final int list_p = 0x7f020297;
		public static final int list_pressed_holo_dark = 0x7f020298;
		public static final int list_pressed_holo_light = 0x7f020299;
		public static final int list_selector_background_transition_holo_dark = 0x7f02029a;
		public static final int list_selector_background_transition_holo_light = 0x7f02029b;
		public static final int list_selector_disabled_holo_dark = 0x7f02029c;
		public static final int list_selector_disabled_holo_light = 0x7f02029d;
		public static final int listico_delete_n = 0x7f02029e;
		public static final int listico_delete_p = 0x7f02029f;
		public static final int listico_queue_n = 0x7f0202a0;
		public static final int listico_queue_p = 0x7f0202a1;
		public static final int load = 0x7f0202a2;
		public static final int loadbg = 0x7f0202a3;
		public static final int loading_dialog = 0x7f0202a4;
		public static final int loadingbar_s_1 = 0x7f0202a5;
		public static final int loadingbar_s_2 = 0x7f0202a6;
		public static final int login_btn = 0x7f0202a7;
		public static final int login_btn_style = 0x7f0202a8;
		public static final int login_button_n = 0x7f0202a9;
		public static final int login_button_p = 0x7f0202aa;
		public static final int login_button_selector = 0x7f0202ab;
		public static final int login_ico_em = 0x7f0202ac;
		public static final int login_ico_em_n = 0x7f0202ad;
		public static final int login_ico_em_p = 0x7f0202ae;
		public static final int login_ico_id = 0x7f0202af;
		public static final int login_ico_id_n = 0x7f0202b0;
		public static final int login_ico_id_p = 0x7f0202b1;
		public static final int login_ico_ph = 0x7f0202b2;
		public static final int login_ico_ph_n = 0x7f0202b3;
		public static final int login_ico_ph_p = 0x7f0202b4;
		public static final int login_ico_psw_n = 0x7f0202b5;
		public static final int login_ico_psw_p = 0x7f0202b6;
		public static final int login_ico_psw_style = 0x7f0202b7;
		public static final int logo_about = 0x7f0202b8;
		public static final int logo_fb_46x46 = 0x7f0202b9;
		public static final int logo_fb_signup = 0x7f0202ba;
		public static final int logout_selector = 0x7f0202bb;
		public static final int main_tab_text_selector_color = 0x7f0202bc;
		public static final int mask_bg = 0x7f0202bd;
		public static final int menu_bg = 0x7f0202be;
		public static final int menu_selector = 0x7f0202bf;
		public static final int miss_nigeria_btn = 0x7f0202c0;
		public static final int more_icon_camera = 0x7f0202c1;
		public static final int more_icon_camera_p = 0x7f0202c2;
		public static final int more_icon_gallery = 0x7f0202c3;
		public static final int more_icon_gallery_p = 0x7f0202c4;
		public static final int more_icon_namecard = 0x7f0202c5;
		public static final int more_icon_namecard_p = 0x7f0202c6;
		public static final int more_icon_voice = 0x7f0202c7;
		public static final int more_icon_voice_p = 0x7f0202c8;
		public static final int msg_fail_icon = 0x7f0202c9;
		public static final int msg_noread_icon = 0x7f0202ca;
		public static final int msg_send_delivered = 0x7f0202cb;
		public static final int msgico_failed = 0x7f0202cc;
		public static final int msgico_sending = 0x7f0202cd;
		public static final int msgnumber = 0x7f0202ce;
		public static final int myprogress_style = 0x7f0202cf;
		public static final int name_text_color = 0x7f0202d0;
		public static final int nav = 0x7f0202d1;
		public static final int navigation = 0x7f0202d2;
		public static final int navigation_forward = 0x7f0202d3;
		public static final int navigation_forward_pressed = 0x7f0202d4;
		public static final int navigation_more = 0x7f0202d5;
		public static final int navigation_more_pressed = 0x7f0202d6;
		public static final int navigation_yes = 0x7f0202d7;
		public static final int navigation_yes_btn_selector = 0x7f0202d8;
		public static final int navigation_yes_pressed = 0x7f0202d9;
		public static final int network_bg = 0x7f0202da;
		public static final int new_notification_style = 0x7f0202db;
		public static final int newprompt = 0x7f0202dc;
		public static final int noticefication_accept = 0x7f0202dd;
		public static final int noticefication_cancel = 0x7f0202de;
		public static final int notification_accept_n = 0x7f0202df;
		public static final int notification_accept_p = 0x7f0202e0;
		public static final int notification_background = 0x7f0202e1;
		public static final int notification_bg = 0x7f0202e2;
		public static final int notification_bg_input = 0x7f0202e3;
		public static final int notification_btn_1 = 0x7f0202e4;
		public static final int notification_btn_1_p = 0x7f0202e5;
		public static final int notification_btn_disable = 0x7f0202e6;
		public static final int notification_cancel_n = 0x7f0202e7;
		public static final int notification_cancel_p = 0x7f0202e8;
		public static final int np_numberpicker_selection_divider = 0x7f0202e9;
		public static final int off = 0x7f0202ea;
		public static final int on = 0x7f0202eb;
		public static final int page_guidepage_nosel = 0x7f0202ec;
		public static final int page_guidepage_sel = 0x7f0202ed;
		public static final int page_nosle = 0x7f0202ee;
		public static final int page_sel = 0x7f0202ef;
		public static final int palmchat_team = 0x7f0202f0;
		public static final int petal_01 = 0x7f0202f1;
		public static final int petal_010 = 0x7f0202f2;
		public static final int petal_011 = 0x7f0202f3;
		public static final int petal_012 = 0x7f0202f4;
		public static final int petal_013 = 0x7f0202f5;
		public static final int petal_02 = 0x7f0202f6;
		public static final int petal_03 = 0x7f0202f7;
		public static final int petal_04 = 0x7f0202f8;
		public static final int petal_05 = 0x7f0202f9;
		public static final int petal_06 = 0x7f0202fa;
		public static final int petal_07 = 0x7f0202fb;
		public static final int petal_08 = 0x7f0202fc;
		public static final int petal_09 = 0x7f0202fd;
		public static final int phonenum_text_color = 0x7f0202fe;
		public static final int pic_number = 0x7f0202ff;
		public static final int pic_store01 = 0x7f020300;
		public static final int pic_store02 = 0x7f020301;
		public static final int pic_store03 = 0x7f020302;
		public static final int pic_store04 = 0x7f020303;
		public static final int pic_store05 = 0x7f020304;
		public static final int pic_store06 = 0x7f020305;
		public static final int pic_store07 = 0x7f020306;
		public static final int pic_store08 = 0x7f020307;
		public static final int picture_icon = 0x7f020308;
		public static final int picture_icon_lock = 0x7f020309;
		public static final int picture_icon_pressed = 0x7f02030a;
		public static final int picture_icon_selector = 0x7f02030b;
		public static final int picture_normel = 0x7f02030c;
		public static final int pinktitle_crown = 0x7f02030d;
		public static final int pop_default = 0x7f02030e;
		public static final int positionmark_farfaraway = 0x7f02030f;
		public static final int predict_button_selected = 0x7f020310;
		public static final int predictwin_tab_mypoints = 0x7f020311;
		public static final int predictwin_tab_mypredict = 0x7f020312;
		public static final int predictwin_tab_predict_selector = 0x7f020313;
		public static final int predictwin_tab_ranking = 0x7f020314;
		public static final int predit_banner_default = 0x7f020315;
		public static final int predit_team_default = 0x7f020316;
		public static final int profile_back_button = 0x7f020317;
		public static final int profile_fowllow_hot_selector = 0x7f020318;
		public static final int profile_qrcode = 0x7f020319;
		public static final int progress = 0x7f02031a;
		public static final int progress_medium_holo = 0x7f02031b;
		public static final int progress_sendgift_holo = 0x7f02031c;
		public static final int progress_small_holo = 0x7f02031d;
		public static final int prompt_box_bg = 0x7f02031e;
		public static final int radio_button_selector = 0x7f02031f;
		public static final int radiobutton_normal = 0x7f020320;
		public static final int radiobutton_press = 0x7f020321;
		public static final int radion_btn_txt_color_selector = 0x7f020322;
		public static final int reddot = 0x7f020323;
		public static final int refresh_arrow_up = 0x7f020324;
		public static final int request_join_btn = 0x7f020325;
		public static final int restore = 0x7f020326;
		public static final int rose = 0x7f020327;
		public static final int rose_01 = 0x7f020328;
		public static final int rose_little = 0x7f020329;
		public static final int scan = 0x7f02032a;
		public static final int scroll_bar_search_icon = 0x7f02032b;
		public static final int scrollbar_bg = 0x7f02032c;
		public static final int search_bg = 0x7f02032d;
		public static final int search_cancel = 0x7f02032e;
		public static final int search_edit_selector = 0x7f02032f;
		public static final int search_location_selector = 0x7f020330;
		public static final int searchframe = 0x7f020331;
		public static final int selector_add_friend = 0x7f020332;
		public static final int selector_friend_icon = 0x7f020333;
		public static final int selector_right_search = 0x7f020334;
		public static final int selector_tag_btn = 0x7f020335;
		public static final int selector_tag_text = 0x7f020336;
		public static final int selectphotos_bg = 0x7f020337;
		public static final int send_bc_failed_notification = 0x7f020338;
		public static final int send_broadcast_message_btn_selector = 0x7f020339;
		public static final int send_button = 0x7f02033a;
		public static final int send_button_bg = 0x7f02033b;
		public static final int send_button_bg_n = 0x7f02033c;
		public static final int send_button_bg_p = 0x7f02033d;
		public static final int send_button_bg_selector = 0x7f02033e;
		public static final int set_box = 0x7f02033f;
		public static final int set_box_button_single_n = 0x7f020340;
		public static final int set_box_button_single_p = 0x7f020341;
		public static final int set_box_content_mid = 0x7f020342;
		public static final int set_box_down_btn_selector = 0x7f020343;
		public static final int set_box_mid_btn_selector = 0x7f020344;
		public static final int set_box_mid_n = 0x7f020345;
		public static final int set_box_mid_p = 0x7f020346;
		public static final int set_box_single_selector = 0x7f020347;
		public static final int set_box_title = 0x7f020348;
		public static final int set_request_bg = 0x7f020349;
		public static final int set_select = 0x7f02034a;
		public static final int set_select_bg = 0x7f02034b;
		public static final int set_select_n = 0x7f02034c;
		public static final int setting_check_selector = 0x7f02034d;
		public static final int setting_selector = 0x7f02034e;
		public static final int settings_bg = 0x7f02034f;
		public static final int shake_result_bg_selector = 0x7f020350;
		public static final int shake_result_btn_add = 0x7f020351;
		public static final int shake_result_btn_add_p = 0x7f020352;
		public static final int shake_result_n = 0x7f020353;
		public static final int shake_result_p = 0x7f020354;
		public static final int shakeshake01 = 0x7f020355;
		public static final int shakeshake02 = 0x7f020356;
		public static final int shakeshake03 = 0x7f020357;
		public static final int shakeshake04 = 0x7f020358;
		public static final int shakeshake05 = 0x7f020359;
		public static final int shakeshake06 = 0x7f02035a;
		public static final int shot = 0x7f02035b;
		public static final int slidingmenu_shadow_2 = 0x7f02035c;
		public static final int spinner_16_inner_holo = 0x7f02035d;
		public static final int spinner_16_outer_holo = 0x7f02035e;
		public static final int spinner_48_inner_holo = 0x7f02035f;
		public static final int splashscreen = 0x7f020360;
		public static final int statusbar_transparentlayer = 0x7f020361;
		public static final int sticker_preview_bg = 0x7f020362;
		public static final int stickershop_box_bg = 0x7f020363;
		public static final int store_btn_left = 0x7f020364;
		public static final int store_btn_left_nosel = 0x7f020365;
		public static final int store_btn_left_sel = 0x7f020366;
		public static final int store_btn_right = 0x7f020367;
		public static final int store_btn_right_nosel = 0x7f020368;
		public static final int store_btn_right_sel = 0x7f020369;
		public static final int store_delete = 0x7f02036a;
		public static final int store_drag = 0x7f02036b;
		public static final int store_emoji_default = 0x7f02036c;
		public static final int store_emoji_default_big = 0x7f02036d;
		public static final int store_image_loading_default = 0x7f02036e;
		public static final int store_lise_tick = 0x7f02036f;
		public static final int store_list_btn = 0x7f020370;
		public static final int store_list_progress = 0x7f020371;
		public static final int store_page = 0x7f020372;
		public static final int store_page_now = 0x7f020373;
		public static final int store_right_btn = 0x7f020374;
		public static final int storeicon_goldcoin = 0x7f020375;
		public static final int storeicon_new = 0x7f020376;
		public static final int t_chatroom_member = 0x7f020377;
		public static final int t_home = 0x7f020378;
		public static final int t_profile = 0x7f020379;
		public static final int tab_bg = 0x7f02037a;
		public static final int tab_broadcast_selector = 0x7f02037b;
		public static final int tab_chat_selector = 0x7f02037c;
		public static final int tab_explore_selector = 0x7f02037d;
		public static final int tab_home_selector = 0x7f02037e;
		public static final int tab_icon_lock = 0x7f02037f;
		public static final int tabbg_hover_n = 0x7f020380;
		public static final int tabbg_hover_p = 0x7f020381;
		public static final int tabbg_nohover_n = 0x7f020382;
		public static final int table_searchby_bg_leftup = 0x7f020383;
		public static final int table_searchby_bg_leftup_p = 0x7f020384;
		public static final int tecno_mobile = 0x7f020385;
		public static final int text_fouse_selector = 0x7f020386;
		public static final int textbox = 0x7f020387;
		public static final int textbox_farfaraway_searchbar = 0x7f020388;
		public static final int title_bg = 0x7f020389;
		public static final int titlebg_misspalmchat_popupview = 0x7f02038a;
		public static final int transparentlayer = 0x7f02038b;
		public static final int txt_msg_bg = 0x7f02038c;
		public static final int txtframe_n = 0x7f02038d;
		public static final int txtframe_p = 0x7f02038e;
    }
    public static final class layout {
        /**
         * 帮助的activity
         */
        public static final int activity_about=0x7f030000;
        /**
         * 我的钱包页面
         */
        public static final int activity_account_center=0x7f030001;
        /**
         * 兑换界面
         */
        public static final int activity_awarded_exchange=0x7f030002;
        /**
         * 公聊设置背景的主页面
         */
        public static final int activity_background=0x7f030003;
        /**
         * 群发 加载页面
         */
        public static final int activity_broadcast_load_more=0x7f030004;
        /**
         * 发送离线消息的主页面
         */
        public static final int activity_broadcast_messages=0x7f030005;
        /**
         * 群发通知的界面
         */
        public static final int activity_broadcast_notification=0x7f030006;
        /**
         * 修改密码主页面
         */
        public static final int activity_change_password=0x7f030007;
        public static final int activity_change_phone=0x7f030008;
        /**
         * 聊天页面
         */
        public static final int activity_chatting=0x7f030009;
        public static final int activity_chatting_backgournd_item=0x7f03000a;
        /**
         * 聊天背景
         */
        public static final int activity_chatting_background=0x7f03000b;
        /**
         * 公聊消息详情的主页面
         */
        public static final int activity_chatting_room=0x7f03000c;
        /**
         * 公聊消息界面
         */
        public static final int activity_chatting_room_message=0x7f03000d;
        /**
         * 完善信息Activity ~
         */
        public static final int activity_complete_profile=0x7f03000e;
        public static final int activity_complete_profile_by_imei=0x7f03000f;
        /**
         * 添加好友tab页
         */
        public static final int activity_contacts=0x7f030010;
        /**
         * 添加好友的主页面
         */
        public static final int activity_contacts_add=0x7f030011;
        /**
         * 选国家和城市的主页面
         */
        public static final int activity_country=0x7f030012;
        /**
         * 创建公聊的界面
         */
        public static final int activity_create_public_group=0x7f030013;
        public static final int activity_edit_group=0x7f030014;
        /**
         * 编辑公聊的主页面(创建者)
         */
        public static final int activity_edit_public_group=0x7f030015;
        public static final int activity_edit_public_group_information=0x7f030016;
        /**
         * 忘记用邮箱忘记密码
         */
        public static final int activity_email_forgot_password=0x7f030017;
        /**
         * 表情商店gridview的主页面
         */
        public static final int activity_face_details=0x7f030018;
        /**
         * Far Far Away的主页面
         */
        public static final int activity_far_far_away=0x7f030019;
        /**
         * Far Far Away的搜索主页面
         */
        public static final int activity_far_far_away_search_result=0x7f03001a;
        /**
         * 忘记密码
         */
        public static final int activity_forgot_password=0x7f03001b;
        /**
         * 转发时选择回话
         */
        public static final int activity_forward_select=0x7f03001c;
        /**
         * 赠送消息的主页面
         */
        public static final int activity_gift_detail=0x7f03001d;
        /**
         * 群组,即公聊的主页面
         */
        public static final int activity_group_list=0x7f03001e;
        /**
         * 群通知 的主界面
         */
        public static final int activity_group_notification=0x7f03001f;
        /**
         * 群聊,即公聊的消息详情主页面
         */
        public static final int activity_groupchatting=0x7f030020;
        public static final int activity_image_big=0x7f030021;
        /**
         * 邀请好友的界面
         */
        public static final int activity_invite_friends=0x7f030022;
        /**
         * 邀请朋友去Facebook的界面
         */
        public static final int activity_invitefriends_facebook=0x7f030023;
        /**
         * 选语言的页面
         */
        public static final int activity_language=0x7f030024;
        public static final int activity_large_image=0x7f030025;
        /**
         * 本地搜索的主页面
         */
        public static final int activity_local_search=0x7f030026;
        /**
         * 用afid登录的界面
         */
        public static final int activity_loginactivity_afid=0x7f030027;
        /**
         * 用邮箱登录的界面
         */
        public static final int activity_loginactivity_email=0x7f030028;
        /**
         * 用手机号机登陆的主页面
         */
        public static final int activity_loginactivity_phone_number=0x7f030029;
        public static final int activity_main_tab=0x7f03002a;
        /**
         * 地图选择地址的主页面
         */
        public static final int activity_maplocation=0x7f03002b;
        /**
         * 我的账户的主页面
         */
        public static final int activity_my_account=0x7f03002c;
        /**
         * 我的账户信息
         */
        public static final int activity_my_account_info=0x7f03002d;
        /**
         * 店铺收货地址的页面
         */
        public static final int activity_my_address=0x7f03002e;
        /**
         * 我的信息
         */
        public static final int activity_my_profile=0x7f03002f;
        /**
         * 绑定失败的主页面
         */
        public static final int activity_myaccount_bind_failure=0x7f030030;
        public static final int activity_new_bind_phone=0x7f030031;
        /**
         * 新手教程的页码展示
         */
        public static final int activity_new_guide=0x7f030032;
        /**
         * 教程的下一页的界面
         */
        public static final int activity_new_guide_next_activity=0x7f030033;
        /**
         * 充值时paga的html网站
         */
        public static final int activity_paga_recharge_webview=0x7f030034;
        /**
         * people you may know的主页面
         */
        public static final int activity_people_you_may_know=0x7f030035;
        /**
         * people you may know的单个用户信息
         */
        public static final int activity_people_you_may_know_one=0x7f030036;
        /**
         * 权限访问
         */
        public static final int activity_permission=0x7f030037;
        /**
         * 积分记录界面
         */
        public static final int activity_points_records=0x7f030038;
        /**
         * 显示所有离线消息的主页面
         */
        public static final int activity_pop_group_message=0x7f030039;
        public static final int activity_popmessage=0x7f03003a;
        /**
         * 兑换礼品时完善地址的页面
         */
        public static final int activity_predict_address_confirm=0x7f03003b;
        /**
         * 活动介绍页面
         */
        public static final int activity_predict_introduce=0x7f03003c;
        /**
         * 竞猜记录的tab页面
         */
        public static final int activity_predict_records_tab=0x7f03003d;
        /**
         * 活动帮助界面
         */
        public static final int activity_predict_win_help=0x7f03003e;
        /**
         * 竞猜tab页面
         */
        public static final int activity_predictwin_tab=0x7f03003f;
        /**
         * 全屏显示图片的主页面
         */
        public static final int activity_preview_image=0x7f030040;
        /**
         * 全屏显示图片的页面的重复界面
         */
        public static final int activity_preview_image2=0x7f030041;
        /**
         * 修改个人信息的主页面
         */
        public static final int activity_profile=0x7f030042;
        /**
         * 查看个人信息的界面
         */
        public static final int activity_profile_detail=0x7f030043;
        public static final int activity_public_account_details=0x7f030044;
        public static final int activity_public_account_history=0x7f030045;
        public static final int activity_public_account_list=0x7f030046;
        /**
         * 显示公聊中用户的页面
         */
        public static final int activity_public_group_members=0x7f030047;
        /**
         * 公聊的头像页面
         */
        public static final int activity_public_group_profile_photo=0x7f030048;
        /**
         * 公聊标签的主页面
         */
        public static final int activity_public_group_tag=0x7f030049;
        /**
         * 显示自己二维码的主页面
         */
        public static final int activity_qrcode_popupwindow=0x7f03004a;
        /**
         * 充值时Paga的webview页面
         */
        public static final int activity_recharge_by_paga=0x7f03004b;
        /**
         * 我的店铺主页面
         */
        public static final int activity_rechargebycoins=0x7f03004c;
        /**
         * 选择地区(国家/州/城市)的地址,具体参考单个的普通文本和图片文本
         */
        public static final int activity_region=0x7f03004d;
        /**
         * 注册界面
         */
        public static final int activity_registration=0x7f03004e;
        /**
         * 申请加入公聊的界面
         */
        public static final int activity_request_join_publicchat=0x7f03004f;
        /**
         * 忘记密码的主页面
         */
        public static final int activity_reset_password=0x7f030050;
        /**
         * 安全问题的页面
         */
        public static final int activity_security_answer=0x7f030051;
        /**
         * 选择语言,国家/州/城市的具体单个布局
         */
        public static final int activity_select_list=0x7f030052;
        /**
         * 发送群发消息的主页面
         */
        public static final int activity_send_broadcast_messages=0x7f030053;
        public static final int activity_set_answer=0x7f030054;
        public static final int activity_set_request=0x7f030055;
        /**
         * 消息免打扰界面
         */
        public static final int activity_setting_blockedlist=0x7f030056;
        /**
         * 设置选项的主页面
         */
        public static final int activity_settings=0x7f030057;
        public static final int activity_shake_frag=0x7f030058;
        /**
         * 选择消息提示音(具体管理消息的类型)
         */
        public static final int activity_sound_no_disturb_notifaction=0x7f030059;
        /**
         * 普通消息/公聊消息/群消息的提示音页面
         */
        public static final int activity_sound_notifaction=0x7f03005a;
        /**
         * 提示音的主页面
         */
        public static final int activity_sound_setting=0x7f03005b;
        public static final int activity_store=0x7f03005c;
        public static final int activity_store_face_download=0x7f03005d;
        public static final int activity_third_part_complete_profile=0x7f03005e;
        /**
         * 发送状态
         */
        public static final int activity_update_status=0x7f03005f;
        public static final int activity_who_recommend=0x7f030060;
        public static final int announcement_toast=0x7f030061;
        public static final int asn_activity_oauth=0x7f030062;
        public static final int awarded_records_item=0x7f030063;
        public static final int bannerview_layout=0x7f030064;
        public static final int bc_common=0x7f030065;
        public static final int bc_retrypage=0x7f030066;
        public static final int bc_retrypage_item=0x7f030067;
        public static final int brd_notification_item=0x7f030068;
        public static final int broadcast_comment_item=0x7f030069;
        public static final int broadcast_detail=0x7f03006a;
        public static final int broadcast_like=0x7f03006b;
        public static final int broadcast_like_item=0x7f03006c;
        public static final int broadcast_list_messages_gridview_image_item=0x7f03006d;
        public static final int broadcast_list_messages_item_text=0x7f03006e;
        public static final int broadcast_tab=0x7f03006f;
        public static final int calendar_view=0x7f030070;
        /**
         * 底部横向展示gif表情的gridview的每项的item
         */
        public static final int chatting_grid_emotion=0x7f030071;
        /**
         * 每一行第一项的item
         */
        public static final int chatting_grid_emotion_items=0x7f030072;
        /**
         * 最后一行的RelativeLayout
         */
        public static final int chatting_grid_face_gif_items=0x7f030073;
        public static final int chatting_grid_options_items=0x7f030074;
        /**
         * 点击用户头像弹出的发送消息/查看个人信息
         */
        public static final int chatting_item_option=0x7f030075;
        /**
         * 公聊消息详情中,单个消息左边的顶部用户名/回复人数/顶/个人信息
         */
        public static final int chatting_room_right_person_list=0x7f030076;
        public static final int chatting_room_top_message=0x7f030077;
        public static final int collapsible_textview=0x7f030078;
        public static final int com_facebook_friendpickerfragment=0x7f030079;
        public static final int com_facebook_login_activity_layout=0x7f03007a;
        public static final int com_facebook_picker_activity_circle_row=0x7f03007b;
        public static final int com_facebook_picker_checkbox=0x7f03007c;
        public static final int com_facebook_picker_image=0x7f03007d;
        public static final int com_facebook_picker_list_row=0x7f03007e;
        public static final int com_facebook_picker_list_section_header=0x7f03007f;
        public static final int com_facebook_picker_search_box=0x7f030080;
        public static final int com_facebook_picker_title_bar=0x7f030081;
        public static final int com_facebook_picker_title_bar_stub=0x7f030082;
        public static final int com_facebook_placepickerfragment=0x7f030083;
        public static final int com_facebook_placepickerfragment_list_row=0x7f030084;
        public static final int com_facebook_search_bar_layout=0x7f030085;
        public static final int com_facebook_tooltip_bubble=0x7f030086;
        public static final int com_facebook_usersettingsfragment=0x7f030087;
        public static final int comfire_profile=0x7f030088;
        /**
         * 注册成功的页面
         */
        public static final int congratulations=0x7f030089;
        public static final int country_list_items=0x7f03008a;
        public static final int custom_dialog_cancel=0x7f03008b;
        public static final int custom_dialog_layout=0x7f03008c;
        public static final int custom_dialog_normal=0x7f03008d;
        public static final int custom_dialog_special=0x7f03008e;
        public static final int date_picker_dialog=0x7f03008f;
        public static final int date_picker_holo=0x7f030090;
        public static final int default_emojj_layout=0x7f030091;
        public static final int dialog_abuse=0x7f030092;
        public static final int dialog_block_user=0x7f030093;
        public static final int dialog_change_phone_layout=0x7f030094;
        public static final int dialog_chatting_menu=0x7f030095;
        public static final int dialog_city=0x7f030096;
        public static final int dialog_confim_layout=0x7f030097;
        /**
         * 比confim_layout多了一个标题的的dialog
         */
        public static final int dialog_confim_title_layout=0x7f030098;
        public static final int dialog_download_apk=0x7f030099;
        public static final int dialog_downloading_apk=0x7f03009a;
        public static final int dialog_emotion_input_layout=0x7f03009b;
        public static final int dialog_forget_password=0x7f03009c;
        public static final int dialog_give_score=0x7f03009d;
        public static final int dialog_input_layout=0x7f03009e;
        /**
         * 输入密码的弹窗
         */
        public static final int dialog_input_psw_layout=0x7f03009f;
        public static final int dialog_loading=0x7f0300a0;
        public static final int dialog_login=0x7f0300a1;
        public static final int dialog_logout_layout=0x7f0300a2;
        public static final int dialog_miss_nigeria_layout=0x7f0300a3;
        public static final int dialog_ok_layout=0x7f0300a4;
        /**
         * 选择相册还是拍照
         */
        public static final int dialog_photo_album_type=0x7f0300a5;
        /**
         * 选择相册还是拍照时的每个item
         */
        public static final int dialog_photo_album_type_item=0x7f0300a6;
        public static final int dialog_progress=0x7f0300a7;
        public static final int dialog_redio_button=0x7f0300a8;
        public static final int dialog_redio_group_layout=0x7f0300a9;
        public static final int dialog_resend=0x7f0300aa;
        public static final int dialog_resend_random_code_layout=0x7f0300ab;
        public static final int dialog_select_button_layout=0x7f0300ac;
        public static final int dialog_send_gift=0x7f0300ad;
        public static final int dialog_sign_up=0x7f0300ae;
        public static final int dialog_state_layout=0x7f0300af;
        public static final int dialog_success_layout=0x7f0300b0;
        public static final int dialog_sure_abuse=0x7f0300b1;
        public static final int dialog_voice_view=0x7f0300b2;
        public static final int edit_my_group_grid_item=0x7f0300b3;
        public static final int feedback=0x7f0300b4;
        /**
         * 底部弹出的过滤界面
         */
        public static final int filter_layout=0x7f0300b5;
        public static final int fragement_predict=0x7f0300b6;
        public static final int fragement_predict_lv_item=0x7f0300b7;
        public static final int fragment_awarded_records=0x7f0300b8;
        public static final int fragment_chat=0x7f0300b9;
        public static final int fragment_contacts_friends=0x7f0300ba;
        public static final int fragment_explore=0x7f0300bb;
        public static final int fragment_following=0x7f0300bc;
        public static final int fragment_home=0x7f0300bd;
        public static final int fragment_my_point=0x7f0300be;
        public static final int fragment_my_predict=0x7f0300bf;
        public static final int fragment_public_accounts=0x7f0300c0;
        public static final int fragment_ranking=0x7f0300c1;
        public static final int fragment_rankings=0x7f0300c2;
        /**
         * 首页了解我们的帮助界面
         */
        public static final int friend=0x7f0300c3;
        public static final int friend_list_items=0x7f0300c4;
        public static final int functiontips_pop=0x7f0300c5;
        public static final int funnyclub=0x7f0300c6;
        public static final int group_member_item=0x7f0300c7;
        public static final int head=0x7f0300c8;
        public static final int head_back_title_more=0x7f0300c9;
        public static final int head_back_title_more_chatting=0x7f0300ca;
        public static final int head_back_title_more_chatting_room=0x7f0300cb;
        public static final int head_friend_title_more=0x7f0300cc;
        public static final int header_broadcast_notification=0x7f0300cd;
        /**
         * 带有定位的header
         */
        public static final int header_chats=0x7f0300ce;
        public static final int header_contacts_friends=0x7f0300cf;
        public static final int home_group_item2=0x7f0300d0;
        public static final int home_left_group_header=0x7f0300d1;
        public static final int home_right_group_header=0x7f0300d2;
        public static final int homegriditem=0x7f0300d3;
        public static final int include_offline=0x7f0300d4;
        public static final int include_profile_top=0x7f0300d5;
        public static final int include_search_layout=0x7f0300d6;
        public static final int include_sex=0x7f0300d7;
        public static final int invite_friend_facebook_item=0x7f0300d8;
        public static final int invite_friends_item=0x7f0300d9;
        public static final int invitefriends=0x7f0300da;
        public static final int item_blockedlist=0x7f0300db;
        public static final int item_chatting_left_text=0x7f0300dc;
        public static final int item_chatting_right_text=0x7f0300dd;
        /**
         * 到处弹出的通知消息
         */
        public static final int item_chatting_room_list=0x7f0300de;
        public static final int item_chatting_room_person_list=0x7f0300df;
        public static final int item_chatting_room_text_hd=0x7f0300e0;
        /**
         * 消息详情中时间
         */
        public static final int item_chatting_to_text=0x7f0300e1;
        public static final int item_download_progress=0x7f0300e2;
        /**
         * 公聊消息界面的公用弹出框
         */
        public static final int item_face_popup=0x7f0300e3;
        public static final int item_gif_face_foot_tab=0x7f0300e4;
        public static final int item_gift_received_history=0x7f0300e5;
        public static final int item_gridview_tag=0x7f0300e6;
        public static final int item_login_foot=0x7f0300e7;
        public static final int item_mainfragment_listview=0x7f0300e8;
        public static final int item_points_records_listview=0x7f0300e9;
        public static final int item_pop_msg=0x7f0300ea;
        public static final int item_ranking_list=0x7f0300eb;
        public static final int larger_image_broadcast_item=0x7f0300ec;
        public static final int larger_image_item=0x7f0300ed;
        public static final int layout_answer=0x7f0300ee;
        public static final int list_position=0x7f0300ef;
        public static final int listview_footer=0x7f0300f0;
        /**
         * 首页登录界面里面的帮助界面
         */
        public static final int login_help_layout=0x7f0300f1;
        public static final int look_around_item=0x7f0300f2;
        public static final int lookaround_privacy_options=0x7f0300f3;
        public static final int lookaround_set_phone=0x7f0300f4;
        public static final int map_location_item=0x7f0300f5;
        /**
         * 我的钱包的较少view
         */
        public static final int my_account_view=0x7f0300f6;
        /**
         * 竞猜tab的竞猜记录的fragement
         */
        public static final int my_predict_item=0x7f0300f7;
        /**
         * ranking+点赞
         */
        public static final int nearby=0x7f0300f8;
        public static final int nearby_label=0x7f0300f9;
        public static final int nearby_listview_item=0x7f0300fa;
        public static final int nearby_star_list_item=0x7f0300fb;
        /**
         * New Guide 新手上路
         */
        public static final int new_guide_01=0x7f0300fc;
        public static final int new_guide_02=0x7f0300fd;
        public static final int new_guide_03=0x7f0300fe;
        public static final int number_picker_with_selector_wheel=0x7f0300ff;
        /**
         * 中间部分是密集输入区域
         */
        public static final int payment_gt_recharging=0x7f030100;
        public static final int payment_prepaid_recharging=0x7f030101;
        public static final int people_you_may_know_item=0x7f030102;
        public static final int phone_asisstant=0x7f030103;
        public static final int photo_attr_layout=0x7f030104;
        public static final int photo_items=0x7f030105;
        public static final int pop_broadcast_list_more=0x7f030106;
        public static final int pop_clip_photo=0x7f030107;
        public static final int pop_gender=0x7f030108;
        public static final int pop_redio_button=0x7f030109;
        public static final int pop_title_bar=0x7f03010a;
        public static final int pophead=0x7f03010b;
        public static final int popular=0x7f03010c;
        public static final int popular_top=0x7f03010d;
        public static final int predict_dialog_activity=0x7f03010e;
        /**
         * 竞猜的layout
         */
        public static final int predict_odds_item=0x7f03010f;
        public static final int predict_system_undergoing=0x7f030110;
        public static final int predictresult=0x7f030111;
        public static final int previewgriditem1=0x7f030112;
        public static final int previewgriditem2=0x7f030113;
        public static final int public_account_list_item=0x7f030114;
        public static final int public_group_members_item=0x7f030115;
        public static final int public_group_tag_item=0x7f030116;
        public static final int public_groupchat_main=0x7f030117;
        public static final int public_gv_tag_item=0x7f030118;
        public static final int publicgroupchat_search=0x7f030119;
        public static final int qrcode_scanning_text=0x7f03011a;
        public static final int ranking_giftimageview=0x7f03011b;
        public static final int refresh_pull_view=0x7f03011c;
        public static final int registration_head_titile=0x7f03011d;
        /**
         * 首页和explore的头部
         */
        public static final int registration_head_titile2=0x7f03011e;
        public static final int scrolltextheader=0x7f03011f;
        public static final int select_button_add_item=0x7f030120;
        public static final int setting_default_items=0x7f030121;
        public static final int setting_default_two_items=0x7f030122;
        public static final int shake_item=0x7f030123;
        public static final int show_qrcode=0x7f030124;
        public static final int sign_login=0x7f030125;
        public static final int slidingmenu_content=0x7f030126;
        public static final int slidingmenu_main=0x7f030127;
        public static final int slidingmenu_menu=0x7f030128;
        public static final int slidingmenu_menu_2=0x7f030129;
        public static final int softkeyboard=0x7f03012a;
        public static final int store_facedetail_gridview_item=0x7f03012b;
        public static final int store_history_item=0x7f03012c;
        public static final int store_list_item=0x7f03012d;
        public static final int store_my_emoji=0x7f03012e;
        public static final int store_my_purchase=0x7f03012f;
        public static final int store_myemoji_item=0x7f030130;
        public static final int store_purchase_history=0x7f030131;
        public static final int store_recharging_records=0x7f030132;
        public static final int store_recharging_records_item=0x7f030133;
        public static final int storegridpagerheader=0x7f030134;
        public static final int tab_broadcast=0x7f030135;
        public static final int tab_chat=0x7f030136;
        public static final int tab_explore=0x7f030137;
        public static final int tab_home=0x7f030138;
        public static final int title_ceter_imageview=0x7f030139;
        public static final int tone_picker_item=0x7f03013a;
        public static final int top_dialog_home_filter_layout=0x7f03013b;
        public static final int top_dialog_look_around_filter_layout=0x7f03013c;
        public static final int top_dialog_look_around_more_layout=0x7f03013d;
        /**
         * 二维码的加载页面
         */
        public static final int twodimcode=0x7f03013e;
        public static final int view_chatting_unread=0x7f03013f;
        public static final int view_frame_toast=0x7f030140;
        public static final int view_photo_wall_parent2=0x7f030141;
        public static final int view_show_congratulations=0x7f030142;
        public static final int xlistview_footer=0x7f030143;
        public static final int xlistview_header=0x7f030144;
    }
    public static final class raw {
        public static final int beep=0x7f060000;
        public static final int broadcast_comment=0x7f060001;
        public static final int broadcast_like=0x7f060002;
        public static final int broadcast_refresh=0x7f060003;
        public static final int login=0x7f060004;
        public static final int msg=0x7f060005;
        public static final int send_emoji=0x7f060006;
        public static final int send_msg=0x7f060007;
        public static final int send_pic=0x7f060008;
        /**
         * 发现页的shake匹配成功的铃声(女)
         */
        public static final int shake_match_female=0x7f060009;
        /**
         * 发现页的shake匹配成功的铃声(男)
         */
        public static final int shake_match_male=0x7f06000a;
        /**
         * 发现页的shake匹配失败的铃声
         */
        public static final int shake_nomatch=0x7f06000b;
        /**
         * 发现页的shake点击效果
         */
        public static final int shake_shake=0x7f06000c;
        public static final int tone1=0x7f06000d;
        public static final int tone10=0x7f06000e;
        public static final int tone11=0x7f06000f;
        public static final int tone12=0x7f060010;
        public static final int tone13=0x7f060011;
        public static final int tone2=0x7f060012;
        public static final int tone3=0x7f060013;
        public static final int tone4=0x7f060014;
        public static final int tone5=0x7f060015;
        public static final int tone6=0x7f060016;
        public static final int tone7=0x7f060017;
        public static final int tone8=0x7f060018;
        public static final int tone9=0x7f060019;
        /**
         * 录音结束的提示
         */
        public static final int voice_end=0x7f06001a;
    }
    public static final class string {
        public static final int DeleteFailed=0x7f0a042c;
        /**
         * 发送礼物时礼物的英文名称
         */
        public static final int Flowers=0x7f0a0399;
        public static final int NewAround=0x7f0a03f4;
        public static final int Sending=0x7f0a00fc;
        public static final int Shielding_users=0x7f0a0460;
        public static final int Stake=0x7f0a03fd;
        public static final int Trouble=0x7f0a0428;
        public static final int about=0x7f0a0104;
        public static final int accept=0x7f0a012b;
        public static final int account=0x7f0a02e3;
        public static final int account_center=0x7f0a0293;
        public static final int accurate_search=0x7f0a0046;
        public static final int add=0x7f0a002e;
        public static final int add_friend_req=0x7f0a002d;
        public static final int add_friends=0x7f0a02fa;
        public static final int add_tag=0x7f0a032a;
        public static final int addgroup=0x7f0a003d;
        public static final int address_book_empty=0x7f0a00c6;
        public static final int addresshint=0x7f0a03d6;
        public static final int af_id=0x7f0a006e;
        public static final int af_id_not_correct=0x7f0a025b;
        public static final int afid_not_found=0x7f0a0039;
        public static final int age=0x7f0a0141;
        public static final int agree_terms=0x7f0a027b;
        public static final int agreement=0x7f0a008e;
        public static final int alias=0x7f0a0177;
        public static final int all=0x7f0a013f;
        public static final int all_in=0x7f0a03fe;
        public static final int all_photos=0x7f0a0378;
        public static final int already_have_account=0x7f0a0380;
        public static final int already_top=0x7f0a0064;
        public static final int amount=0x7f0a0213;
        public static final int app_am=0x7f0a023b;
        public static final int app_ar=0x7f0a0237;
        public static final int app_en=0x7f0a0234;
        public static final int app_es=0x7f0a0235;
        public static final int app_fr=0x7f0a0239;
        public static final int app_ha=0x7f0a0238;
        public static final int app_id=0x7f0a001a;
        public static final int app_lang_sys=0x7f0a0232;
        public static final int app_name=0x7f0a001b;
        public static final int app_pt=0x7f0a0236;
        public static final int app_sw=0x7f0a023a;
        public static final int app_zh_CN=0x7f0a0233;
        public static final int ater_me=0x7f0a01b7;
        public static final int audio_error=0x7f0a02d1;
        public static final int auto_get_flowers=0x7f0a02df;
        public static final int available_balance=0x7f0a02ce;
        public static final int awarded_records=0x7f0a03db;
        public static final int back=0x7f0a0393;
        public static final int back_up=0x7f0a00c8;
        public static final int back_up_address_book=0x7f0a00c5;
        public static final int background=0x7f0a017d;
        /**
         * 备份成功
         */
        public static final int bak_succeeded=0x7f0a009f;
        public static final int balance=0x7f0a02c7;
        public static final int bc_comment_total=0x7f0a032f;
        public static final int bc_del=0x7f0a0344;
        public static final int bc_del_success=0x7f0a0366;
        public static final int bc_edit_functiontips=0x7f0a036f;
        public static final int bc_not_exist=0x7f0a0345;
        public static final int beblocked=0x7f0a0462;
        public static final int big_mod_1=0x7f0a017f;
        public static final int big_mod_1_des=0x7f0a0181;
        public static final int big_mod_2=0x7f0a0180;
        public static final int big_mod_2_des=0x7f0a0182;
        public static final int bind_phone1=0x7f0a0097;
        public static final int bind_phone_messages=0x7f0a0111;
        public static final int block=0x7f0a045d;
        public static final int block_yes=0x7f0a045f;
        public static final int blockedlimitedtip=0x7f0a0458;
        public static final int blockedlist_nothingfound=0x7f0a045b;
        public static final int blocksucceeded=0x7f0a0459;
        public static final int broadcast_a_message=0x7f0a020c;
        public static final int broadcast_messages=0x7f0a020b;
        public static final int broadcast_permission_option_connection=0x7f0a032c;
        public static final int broadcast_permission_text=0x7f0a032b;
        public static final int broadcast_permission_text_msg=0x7f0a032e;
        public static final int broadcast_permission_text_title=0x7f0a032d;
        public static final int broadcast_your_messages_to_people_nearby_you=0x7f0a0241;
        public static final int btn_01=0x7f0a0146;
        public static final int btn_02=0x7f0a0147;
        public static final int btn_03=0x7f0a0148;
        public static final int btn_04=0x7f0a0149;
        public static final int btn_female=0x7f0a0144;
        public static final int btn_gender=0x7f0a0143;
        public static final int btn_male=0x7f0a0145;
        public static final int btn_pic=0x7f0a0142;
        public static final int ok = 2131362087;
        public static final int ok_broadcast_it = 2131362340;
        public static final int old_password = 2131361996;
        public static final int online = 2131362598;
        public static final int online_search = 2131362559;
        public static final int online_search_hint = 2131362560;
        public static final int open_gps_note = 2131362599;
        public static final int operate = 2131362251;
        public static final int option_broadcast = 2131362526;
        public static final int other = 2131361954;
        public static final int others = 2131361953;
        public static final int oversea = 2131361955;
        public static final int own_broadcast_not_report = 2131362631;
        public static final int palmGuess_is_not_available = 2131362876;
        public static final int palmGuess_not_supported = 2131362852;
        public static final int palmGuess_sys_offline = 2131362853;
        public static final int palmguess_awarded_exchange = 2131362899;
        public static final int palmguess_awarded_exchange_title = 2131362903;
        public static final int palmguess_awarded_failed = 2131362901;
        public static final int palmguess_failed_retry = 2131362900;
        public static final int palmplay = 2131362715;
        public static final int participants = 2131362858;
        public static final int password_label = 2131361900;
        public static final int password_reset = 2131361966;
        public static final int password_reset_email_success = 2131361967;
        public static final int password_reset_email_success2 = 2131362653;
        public static final int password_tips = 2131362163;
        public static final int payouts = 2131362812;
        public static final int pb_share_fb = 2131362449;
        public static final int pealse_upload_your_picture_first = 2131362287;
        public static final int people_you_may_know = 2131362241;
        public static final int person_influenced_you_most = 2131362307;
        public static final int phone = 2131362001;
        public static final int phone_has_been_binded = 2131362272;
        public static final int phone_inputcoutrycode_tips1 = 2131361918;
        public static final int phone_invisible = 2131362350;
        public static final int phone_no_binded = 2131362271;
        public static final int phone_not_registration = 2131362652;
        public static final int phone_number = 2131361913;
        public static final int phone_verified = 2131362018;
        public static final int phonebook = 2131362104;
        public static final int phonebook_backup = 2131361972;
        public static final int photo = 2131362239;
        public static final int photo_sharing_success = 2131362417;
        public static final int pick = 2131362811;
        public static final int picture = 2131362174;
        public static final int picture_no_found = 2131362535;
        public static final int place = 2131362864;
        public static final int please_enter_phone = 2131362366;
        public static final int please_enter_your_af_id = 2131362291;
        public static final int please_input_message = 2131362341;
        public static final int please_input_message_or_select_picture = 2131362619;
        public static final int please_set_answer = 2131362299;
        public static final int please_try_again = 2131362093;
        public static final int please_verify_phone_or_email = 2131362712;
        public static final int please_wait = 2131361866;
        public static final int points = 2131362816;
        public static final int popMessage_doubleClick_Tip = 2131362877;
        public static final int pop_up = 2131362523;
        public static final int popular = 2131362718;
        public static final int post_failed_broadcast_expired = 2131362759;
        public static final int predict = 2131362764;
        public static final int predictWin = 2131362763;
        public static final int predict_ConfirmAddress = 2131362780;
        public static final int predict_addr_not_complete = 2131362807;
        public static final int predict_cancel = 2131362802;
        public static final int predict_delivered = 2131362806;
        public static final int predict_expected_return = 2131362800;
        public static final int predict_game_end = 2131362850;
        public static final int predict_lose = 2131362869;
        public static final int predict_match_cancel = 2131362810;
        public static final int predict_pcongratulation = 2131362821;
        public static final int predict_points_limit = 2131362822;
        public static final int predict_points_not_enough = 2131362820;
        public static final int predict_recharging = 2131362832;
        public static final int predict_return = 2131362801;
        public static final int predict_submitted_often = 2131362893;
        public static final int predict_time_out = 2131362848;
        public static final int predict_verify_phone = 2131362870;
        public static final int predict_wating_for_deliver = 2131362805;
        public static final int predict_wating_for_result = 2131362803;
        public static final int predict_win_Help_edit_hint = 2131362792;
        public static final int predict_win_Help_middle = 2131362790;
        public static final int predict_win_Help_prefix = 2131362789;
        public static final int predict_win_Help_reply = 2131362880;
        public static final int predict_win_Help_suffix = 2131362791;
        public static final int predict_win_Help_title = 2131362793;
        public static final int predict_win_awarded_records = 2131362795;
        public static final int predict_win_m_100 = 2131362797;
        public static final int predict_win_m_300 = 2131362798;
        public static final int predict_win_m_500 = 2131362799;
        public static final int predict_win_points_records = 2131362796;
        public static final int predict_win_recharge = 2131362809;
        public static final int predict_win_recharge_points = 2131362794;
        public static final int predict_win_records = 2131362808;
        public static final int privacy_options = 2131362331;
        public static final int product_id = 2131361820;
        public static final int profession = 2131362110;
        public static final int profession_accountancy = 2131362127;
        public static final int profession_administration = 2131362128;
        public static final int profession_agriculture = 2131362129;
        public static final int profession_charity = 2131362130;
        public static final int profession_construction = 2131362131;
        public static final int profession_customer_service = 2131362132;
        public static final int profession_educations = 2131362133;
        public static final int profession_electronics = 2131362134;
        public static final int profession_engineering = 2131362135;
        public static final int profession_government = 2131362136;
        public static final int profession_graduate = 2131362137;
        public static final int profession_health = 2131362138;
        public static final int profession_human_resources = 2131362139;
        public static final int profession_information_technology = 2131362140;
        public static final int profession_legal = 2131362141;
        public static final int profession_management = 2131362142;
        public static final int profession_manufacturing = 2131362143;
        public static final int profession_marketing = 2131362144;
        public static final int profession_media = 2131362145;
        public static final int profession_recruitment = 2131362146;
        public static final int profession_retail = 2131362147;
        public static final int profession_sales = 2131362148;
        public static final int profession_science = 2131362149;
        public static final int profession_student = 2131362150;
        public static final int profession_telecommunications = 2131362151;
        public static final int profession_transport = 2131362152;
        public static final int profession_travel = 2131362153;
        public static final int profession_work_from_home = 2131362154;
        public static final int profile = 2131361986;
        public static final int profile_bc_functiontips = 2131362672;
        public static final int profile_no_region = 2131362661;
        public static final int profile_others = 2131362511;
        public static final int profile_photo = 2131362541;
        public static final int prompt_email_address_not_legal = 2131361917;
        public static final int prompt_input_address = 2131362784;
        public static final int prompt_input_afid = 2131361914;
        public static final int prompt_input_city = 2131362787;
        public static final int prompt_input_dob = 2131362083;
        public static final int prompt_input_email = 2131361916;
        public static final int prompt_input_first_name = 2131362781;
        public static final int prompt_input_gender = 2131362082;
        public static final int prompt_input_hobby = 2131362498;
        public static final int prompt_input_landmark = 2131362785;
        public static final int prompt_input_last_name = 2131362782;
        public static final int prompt_input_mobile_carrier = 2131362788;
        public static final int prompt_input_password = 2131362081;
        public static final int prompt_input_password_little6 = 2131361920;
        public static final int prompt_input_phone = 2131361915;
        public static final int prompt_input_region = 2131362084;
        public static final int prompt_input_relationship = 2131362502;
        public static final int prompt_input_religion = 2131362499;
        public static final int prompt_input_school = 2131362501;
        public static final int prompt_input_state = 2131362786;
        public static final int prompt_input_telephone = 2131362783;
        public static final int prompt_input_username = 2131362080;
        public static final int prompt_input_your_profession = 2131362500;
        public static final int public_follow_success = 2131362897;
        public static final int public_group_disband_leave = 2131362755;
        public static final int public_group_id = 2131362726;
        public static final int public_group_intro = 2131362727;
        public static final int public_group_introduction_not_empty = 2131362748;
        public static final int public_group_location = 2131362728;
        public static final int public_group_location_not_select_content = 2131362754;
        public static final int public_group_name = 2131362725;
        public static final int public_group_name_not_empty = 2131362746;
        public static final int public_group_name_not_input_content = 2131362752;
        public static final int public_group_photo_not_select_content = 2131362751;
        public static final int public_group_request_title = 2131362758;
        public static final int public_group_send_request = 2131362757;
        public static final int public_group_tag = 2131362729;
        public static final int public_group_tag_not_select_content = 2131362753;
        public static final int public_group_tag_title = 2131362739;
        public static final int public_group_whatup_not_empty = 2131362747;
        public static final int public_unfollow_success = 2131362898;
        public static final int pull_to_refresh = 2131362024;
        public static final int purchase_cancel = 2131362478;
        public static final int purchase_failed = 2131362477;
        public static final int purchase_history = 2131362468;
        public static final int push_up_to_cancel = 2131362533;
        public static final int qr_code = 2131362882;
        public static final int qrcode_reader = 2131362888;
        public static final int question_one = 2131362296;
        public static final int question_three = 2131362298;
        public static final int question_two = 2131362297;
        public static final int ran_view = 2131362826;
        public static final int ranking = 2131362766;
        public static final int ranking_got = 2131362844;
        public static final int ranking_winnings = 2131362871;
        public static final int ranking_you_not = 2131362839;
        public static final int rate_app = 2131362042;
        public static final int rate_palmchat = 2131362254;
        public static final int re_download = 2131362483;
        public static final int re_enter_new_password = 2131362066;
        public static final int re_enter_your_email_address = 2131362068;
        public static final int re_enter_your_password = 2131361937;
        public static final int read_and_agree = 2131361933;
        public static final int receive_messages = 2131362237;
        public static final int rechar = 2131362517;
        public static final int recharge_by_coins = 2131362840;
        public static final int recharge_by_coins_title = 2131362841;
        public static final int recharge_by_paga = 2131362851;
        public static final int recharge_card_is_disable = 2131362838;
        public static final int recharge_card_is_locked = 2131362836;
        public static final int recharge_card_is_used = 2131362837;
        public static final int recharge_card_pwd_error = 2131362835;
        public static final int recharge_coins_failed_tips = 2131362834;
        public static final int recharge_coins_success_tips = 2131362833;
        public static final int recharge_is_not_available = 2131362915;
        public static final int recharge_points_success = 2131362823;
        public static final int recharge_points_success_tips = 2131362831;
        public static final int recharge_success = 2131362504;
        public static final int recharging = 2131362518;
        public static final int recharging_apple = 2131362574;
        public static final int recharging_credit = 2131362489;
        public static final int recharging_failed = 2131362480;
        public static final int recharging_google = 2131362573;
        public static final int recharging_other = 2131362576;
        public static final int recharging_paypal = 2131362488;
        public static final int recharging_prepaid_card = 2131362490;
        public static final int recharging_records = 2131362486;
        public static final int recharging_sms = 2131362487;
        public static final int recharging_winphone = 2131362575;
        public static final int recording = 2131362098;
        public static final int recovery = 2131361994;
        public static final int recovery_verify = 2131361946;
        public static final int reg_email = 2131361931;
        public static final int region = 2131362073;
        public static final int region_db_version = 2131361821;
        public static final int region_null_tips = 2131362721;
        public static final int register_email_notice = 2131362687;
        public static final int register_name_notice = 2131362686;
        public static final int register_phone_notice = 2131362684;
        public static final int register_pwd_notice = 2131362685;
        public static final int register_verification_title = 2131362692;
        public static final int register_verifi_notice = 2131362693;
        public static final int registered_successfully = 2131362701;
        public static final int relationship = 2131362320;
        public static final int release_to_refresh = 2131362022;
        public static final int religion = 2131362169;
        public static final int religion_christianity = 2131362155;
        public static final int religion_islam = 2131362156;
        public static final int repeated_praise = 2131362632;
        public static final int replace = 2131362868;
        public static final int reply = 2131362609;
        public static final int reply_comment = 2131362647;
        public static final int reply_xxxx = 2131362627;
        public static final int report_abuse = 2131362412;
        public static final int report_failure = 2131362415;
        public static final int report_success = 2131362414;
        public static final int req_failed = 2131361856;
        public static final int request_params_error = 2131362055;
        public static final int resend = 2131361884;
        public static final int resend_code = 2131361961;
        public static final int resend_email = 2131362012;
        public static final int reset_password = 2131362704;
        public static final int reseting = 2131362160;
        public static final int restore_address_book = 2131361988;
        public static final int restore_purchase = 2131362476;
        public static final int restore_succeeded = 2131361952;
        public static final int retry = 2131362512;
        public static final int ring_tones = 2131361971;
        public static final int room_filled_up = 2131362057;
        public static final int room_not_exists = 2131362059;
        public static final int s = 2131362077;
        public static final int same_email_address = 2131362014;
        public static final int saturday = 2131362438;
        public static final int save = 2131362337;
        public static final int save_to_phone = 2131361878;
        public static final int save_to_phone_exist = 2131361880;
        public static final int save_to_phone_failed = 2131361879;
        public static final int say_hi = 2131361982;
        public static final int say_something = 2131362534;
        public static final int scan_palmchat = 2131362889;
        public static final int school_it = 2131362157;
        public static final int school_market = 2131362158;
        public static final int school_teacher = 2131362159;
        public static final int sdcard_unmounted = 2131362097;
        public static final int search = 2131361865;
        public static final int search_by_info = 2131362108;
        public static final int search_city = 2131362552;
        public static final int search_country = 2131362550;
        public static final int search_hint = 2131361848;
        public static final int search_hint2 = 2131361846;
        public static final int search_location = 2131362549;
        public static final int search_location_hint = 2131362638;
        public static final int search_not_found = 2131362548;
        public static final int search_phone_hint = 2131362105;
        public static final int search_public_account_hint = 2131362585;
        public static final int search_state = 2131362551;
        public static final int search_userinfo = 2131362048;
        public static final int searching = 2131362096;
        public static final int second_ago = 2131362616;
        public static final int second_ago_not_s = 2131362655;
        public static final int secure_answer = 2131362020;
        public static final int security_question = 2131362301;
        public static final int see_what = 2131362374;
        public static final int select = 2131361881;
        public static final int select_a_friend = 2131362185;
        public static final int select_friend = 2131362211;
        public static final int select_group_tag = 2131362735;
        public static final int select_location = 2131362738;
        public static final int select_question = 2131362290;
        public static final int select_your_birth = 2131362891;
        public static final int select_your_state = 2131362892;
        public static final int send = 2131361873;
        public static final int send_bc_voice_functiontips = 2131362674;
        public static final int send_gift = 2131361981;
        public static final int send_sms_failed = 2131362507;
        public static final int send_success = 2131362342;
        public static final int send_voice = 2131362532;
        public static final int sent = 2131362045;
        public static final int sent_again = 2131362062;
        public static final int sent_flower_msg = 2131362669;
        public static final int set_alias = 2131362196;
        public static final int set_amount = 2131362322;
        public static final int set_amount_flowers = 2131362325;
        public static final int set_answer = 2131362289;
        public static final int set_cover = 2131362252;
        public static final int set_education = 2131362197;
        public static final int set_gps = 2131362029;
        public static final int set_name = 2131362195;
        public static final int set_notification = 2131362201;
        public static final int set_phone = 2131362321;
        public static final int set_picture = 2131362253;
        public static final int set_profile_photo = 2131361928;
        public static final int set_request = 2131362288;
        public static final int set_your_name = 2131362069;
        public static final int set_your_password = 2131361932;
        public static final int setted = 2131362310;
        public static final int setting_blockedlist = 2131362908;
        public static final int setting_name_success = 2131362203;
        public static final int setting_sound_bloom = 2131362401;
        public static final int setting_sound_bubble = 2131362402;
        public static final int setting_sound_bubble2 = 2131362407;
        public static final int setting_sound_drop = 2131362408;
        public static final int setting_sound_drum = 2131362400;
        public static final int setting_sound_fresh = 2131362409;
        public static final int setting_sound_glass = 2131362403;
        public static final int setting_sound_magic_charms = 2131362530;
        public static final int setting_sound_shortmessage = 2131362404;
        public static final int setting_sound_shortmessage2 = 2131362405;
        public static final int setting_sound_tweet = 2131362406;
        public static final int setting_sound_wave = 2131362528;
        public static final int setting_sound_wind_bell = 2131362529;
        public static final int settings = 2131361979;
        public static final int settings_about = 2131361978;
        public static final int settings_inapp_sound = 2131362695;
        public static final int settings_sound = 2131361975;
        public static final int settings_vibrate = 2131361976;
        public static final int setyourpassword_text = 2131362164;
        public static final int shake_shake = 2131362094;
        public static final int shake_shake_no_data = 2131362095;
        public static final int shake_your_phone = 2131362376;
        public static final int shakeme = 2131362100;
        public static final int share_to_facebook = 2131362416;
        public static final int share_to_facebook_link = 2131362442;
        public static final int sharing_failure = 2131362419;
        public static final int sharing_success = 2131362418;
        public static final int she = 2131362234;
        public static final int shortcut_content = 2131362382;
        public static final int show_my_phone_number = 2131362410;
        public static final int showme = 2131362330;
        public static final int sign1 = 2131361926;
        public static final int sign2 = 2131361927;
        public static final int sign_up = 2131361907;
        public static final int sign_up_em = 2131361925;
        public static final int sign_up_ph = 2131361924;
        public static final int sign_up_with_phone_no = 2131361910;
        public static final int single = 2131362326;
        public static final int skip = 2131362074;
        public static final int slide_right = 2131362372;
        public static final int small_mod_1 = 2131362181;
        public static final int small_mod_2 = 2131362182;
        public static final int small_mod_3 = 2131362183;
        public static final int small_mod_4 = 2131362184;
        public static final int sms_code_back_wait = 2131362706;
        public static final int sms_code_limit = 2131362589;
        public static final int sms_code_not_register_or_bind = 2131362590;
        public static final int sms_code_timeout = 2131362588;
        public static final int sms_code_will_sent = 2131362596;
        public static final int sms_not_support_country = 2131362875;
        public static final int sms_recharge_option_stl = 2131362824;
        public static final int sms_recharge_option_stl_no_plus = 2131362830;
        public static final int sms_recharge_timeout = 2131362861;
        public static final int sms_recharge_tips = 2131362509;
        public static final int sms_recharge_tips_predict = 2131362829;
        public static final int sms_verification = 2131361962;
        public static final int sms_verification_code_fail = 2131361963;
        public static final int sound_new_msg = 2131362564;
        public static final int sound_not_disturb = 2131362565;
        public static final int sound_receive_new_msg = 2131362563;
        public static final int sound_receive_new_msg_prompt = 2131362562;
        public static final int sound_setting_all_day = 2131362566;
        public static final int sound_setting_close = 2131362568;
        public static final int sound_setting_describe = 2131362569;
        public static final int sound_setting_night = 2131362567;
        public static final int start = 2131361823;
        public static final int statehint = 2131362776;
        public static final int status = 2131362539;
        public static final int store = 2131362450;
        public static final int store_detail_title = 2131362470;
        public static final int store_featured = 2131362458;
        public static final int store_gif_box = 2131362493;
        public static final int store_gif_receive = 2131362494;
        public static final int store_gif_sent = 2131362495;
        public static final int store_install = 2131362492;
        public static final int store_no_receive_gif = 2131362496;
        public static final int store_no_sent_gif = 2131362497;
        public static final int store_open = 2131362491;
        public static final int store_purchase = 2131362471;
        public static final int store_purchases = 2131362475;
        public static final int store_recommend_wallpaper = 2131362485;
        public static final int store_show_preview = 2131362462;
        public static final int store_sticker_option = 2131362460;
        public static final int store_sticker_previews = 2131362461;
        public static final int store_top = 2131362457;
        public static final int str_continue = 2131362683;
        public static final int stranger = 2131361850;
        public static final int stranger_to_add_text = 2131362555;
        public static final int stranger_to_add_text2 = 2131362556;
        public static final int submit = 2131362705;
        public static final int succeeded = 2131361949;
        public static final int success = 2131362017;
        public static final int sunday = 2131362439;
        public static final int sure = 2131361885;
        public static final int sure_report_abuse = 2131362413;
        public static final int sure_to_restore = 2131361991;
        public static final int surebet_time_notice = 2131362865;
        public static final int switch_handset_mode = 2131361890;
        public static final int switch_speaker_mode = 2131361889;
        public static final int synchronous_fb_tips = 2131362894;
        public static final int system = 2131361983;
        public static final int system_info_add_members = 2131362257;
        public static final int system_info_add_members_you = 2131362264;
        public static final int system_info_create = 2131362256;
        public static final int system_info_create_you = 2131362263;
        public static final int system_info_dismissed = 2131362262;
        public static final int system_info_dismissed_you = 2131362269;
        public static final int system_info_exit = 2131362261;
        public static final int system_info_exit_you = 2131362268;
        public static final int system_info_modify_name = 2131362258;
        public static final int system_info_modify_name_you = 2131362265;
        public static final int system_info_modify_sign = 2131362259;
        public static final int system_info_modify_sign_you = 2131362266;
        public static final int system_info_remove = 2131362260;
        public static final int system_info_remove_you = 2131362267;
        public static final int tag_page = 2131362679;
        public static final int tags = 2131362720;
        public static final int take_photo = 2131362670;
        public static final int telephone_carroer_hint = 2131362773;
        public static final int telephonehint = 2131362772;
        public static final int terms = 2131362430;
        public static final int test_num = 2131361851;
        public static final int text_change_number = 2131362592;
        public static final int text_change_phone_number = 2131362593;
        public static final int text_new_phone_number = 2131362594;
        public static final int text_random_promt = 2131361959;
        public static final int thanks_for_feedback = 2131362047;
        public static final int the_job_you_are_dreaming_of = 2131362304;
        public static final int the_name_of_your_first_love = 2131362302;
        public static final int this_month_score = 2131362846;
        public static final int this_theyear_score = 2131362847;
        public static final int this_week_score = 2131362845;
        public static final int thursday = 2131362436;
        public static final int tips = 2131362079;
        public static final int tips_changed_email = 2131362015;
        public static final int tips_send_email = 2131362016;
        public static final int title_edit_phone_number = 2131362595;
        public static final int to_make_new_friend = 2131362377;
        public static final int to_see_functions = 2131362373;
        public static final int today = 2131362286;
        public static final int tone_header = 2131362386;
        public static final int top_winner = 2131362768;
        public static final int total_stake = 2131362872;
        public static final int transit_hint_login = 2131362383;
        public static final int transit_hint_main = 2131362384;
        public static final int trending = 2131362677;
        public static final int try_again = 2131362034;
        public static final int tuesday = 2131362434;
        public static final int un_block = 2131362910;
        public static final int unable_locate = 2131362035;
        public static final int unable_to_add = 2131362581;
        public static final int unblock_users = 2131362913;
        public static final int unblocksucceeded = 2131362906;
        public static final int uncertainity_region = 2131362890;
        public static final int unfollow = 2131362446;
        public static final int unfollow_dialog_msg = 2131362579;
        public static final int unfollow_failure = 2131362578;
        public static final int unknown = 2131362189;
        public static final int unkonw_error = 2131362056;
        public static final int unlinked = 2131362003;
        public static final int unverified = 2131362002;
        public static final int up = 2131362228;
        public static final int updata_failed_try_again = 2131362761;
        public static final int update = 2131362547;
        public static final int update_state_notice = 2131362849;
        public static final int update_successful = 2131362666;
        public static final int update_to = 2131361870;
        public static final int updates = 2131362054;
        public static final int upload = 2131362334;
        public static final int upload_info_note = 2131362426;
        public static final int upload_phonebook = 2131361993;
        public static final int upload_photo = 2131362319;
        public static final int upload_photo_earn_flowers = 2131362332;
        public static final int uploading = 2131361860;
        public static final int username_label = 2131361903;
        public static final int valid_until = 2131362866;
        public static final int valide_birthday = 2131362700;
        public static final int verification_code = 2131361956;
        public static final int verification_code2 = 2131362710;
        public static final int verification_code_count_tips = 2131362714;
        public static final int verification_code_not_correct = 2131361957;
        public static final int verification_code_not_empty = 2131361958;
        public static final int verify_account = 2131362448;
        public static final int verify_error = 2131362019;
        public static final int verify_success = 2131361950;
        public static final int verifyloading = 2131361947;
        public static final int version = 2131362049;
        public static final int view_all = 2131362032;
        public static final int view_female_only = 2131362030;
        public static final int view_history = 2131362447;
        public static final int view_male_only = 2131362031;
        public static final int view_more_comment = 2131362634;
        public static final int voice = 2131361876;
        public static final int wait = 2131362708;
        public static final int waitting_sms_code = 2131361909;
        public static final int want_to_be_friend = 2131362244;
        public static final int want_to_be_friend_ignored = 2131362245;
        public static final int warning_delete = 2131362205;
        public static final int watch_phone = 2131362346;
        public static final int wednesday = 2131362435;
        public static final int what_your_gender = 2131362691;
        public static final int what_your_name = 2131362689;
        public static final int whatsup = 2131362072;
        public static final int when_your_birthday = 2131362690;
        public static final int where_do_you_often_go = 2131362305;
        public static final int which_your_state = 2131362760;
        public static final int who_recommend_confirm = 2131362392;
        public static final int who_recommend_content = 2131362390;
        public static final int who_recommend_skip = 2131362393;
        public static final int who_recommend_tips = 2131362394;
        public static final int who_recommend_title = 2131362388;
        public static final int widowed = 2131362543;
        public static final int with_photo = 2131362313;
        public static final int without_sdcard_cannot_play_voice_and_so_on = 2131361883;
        public static final int xlistview_footer_hint_normal = 2131362352;
        public static final int xlistview_footer_hint_ready = 2131362351;
        public static final int xlistview_header_hint_loading = 2131362223;
        public static final int xlistview_header_hint_normal = 2131362221;
        public static final int xlistview_header_hint_ready = 2131362222;
        public static final int xlistview_header_last_time = 2131362224;
        public static final int xpoints = 2131362873;
        public static final int year_ago = 2131362618;
        public static final int year_ago_not_s = 2131362660;
        public static final int yesterday = 2131361845;
        public static final int you = 2131362235;
        public static final int you_already_set_your_security_questions_yet = 2131362295;
        public static final int you_have_been_removed = 2131362249;
        public static final int you_have_no_friends_on_your_facebook = 2131362368;
        public static final int you_havent_set_your_security_questions_yet = 2131362294;
        public static final int you_must_select_a_question = 2131362300;
        public static final int you_offline = 2131361864;
        public static final int your_afid = 2131362076;
        public static final int your_best_friends_name = 2131362303;
        public static final int your_birth_can_hidden = 2131362896;
        public static final int your_email_address = 2131362067;
        public static final int your_emoji = 2131362463;
        public static final int your_father_or_mothers_name = 2131362306;
        public static final int your_group_name = 2131362733;
        public static final int your_ranking = 2131362843;
        public static final int yourshippingaddress = 2131362769;
    }
    public static final class style {
        public static final int AlbumDialogAnimation = 2131427447;
        public static final int AnimFade = 2131427457;
        public static final int AnimTop2 = 2131427434;
        public static final int AnimationActivity = 2131427393;
        public static final int Animations = 2131427332;
        public static final int Animations_PopDownMenu = 2131427333;
        public static final int Animations_PopDownMenu_Center = 2131427334;
        public static final int Animations_PopDownMenu_Left = 2131427335;
        public static final int Animations_PopDownMenu_Reflect = 2131427337;
        public static final int Animations_PopDownMenu_Right = 2131427336;
        public static final int Animations_PopUpMenu = 2131427338;
        public static final int Animations_PopUpMenu_Center = 2131427339;
        public static final int Animations_PopUpMenu_Left = 2131427340;
        public static final int Animations_PopUpMenu_Reflect = 2131427342;
        public static final int Animations_PopUpMenu_Right = 2131427341;
        public static final int AppBaseTheme = 2131427428;
        public static final int AppTheme = 2131427429;
        public static final int AppTheme_AppStart = 2131427449;
        public static final int BaseBackground = 2131427392;
        public static final int BaseCustomDialog = 2131427389;
        public static final int CustomAlbumDialogTheme = 2131427448;
        public static final int CustomDialogTheme = 2131427390;
        public static final int DialogAnimation = 2131427398;
        public static final int LargeImageAnimationActivity = 2131427459;
        public static final int Large_Image_Activity = 2131427458;
        public static final int LoginDialogTheme = 2131427399;
        public static final int MMFontTitleInList = 2131427410;
        public static final int MMListCatalog = 2131427386;
        public static final int MMListCatalog2 = 2131427387;
        public static final int MMListCatalog_Lable = 2131427388;
        public static final int MMListItem = 2131427411;
        public static final int MMTabButton = 2131427437;
        public static final int MyDialogStyleTop = 2131427433;
        public static final int ProfileBaseDialog = 2131427424;
        public static final int ProgressBar = 2131427364;
        public static final int SystemBarTint_Style = 2131427442;
        public static final int TextAppearance_Holo_Light_STCalendarViewWeekDayView = 2131427348;
        public static final int TextAppearance_Holo_STCalendarViewWeekDayView = 2131427347;
        public static final int TextAppearance_Small_STCalendarViewWeekDayView = 2131427346;
        public static final int ThemeActivity = 2131427394;
        public static final int ThemeActivity_19 = 2131427443;
        public static final int Theme_Centaline = 2131427450;
        public static final int Theme_CustomDialog = 2131427430;
        public static final int Theme_DatePicker_Dialog = 2131427359;
        public static final int Theme_DatePicker_Dialog_Light = 2131427358;
        public static final int Theme_Dialog_Alert = 2131427353;
        public static final int Theme_Hold_Dialog_Base = 2131427427;
        public static final int Theme_Hold_Dialog_Date = 2131427352;
        public static final int Theme_LargeDialog = 2131427431;
        public static final int Theme_LargeDialog_Animation = 2131427432;
        public static final int Theme_SocialNetworks = 2131427331;
        public static final int TopCustomDialogTheme = 2131427391;
        public static final int Transparent = 2131427435;
        public static final int TransparentStyleBottom = 2131427446;
        public static final int Widget = 2131427354;
        public static final int Widget_Centaline_Button = 2131427453;
        public static final int Widget_Centaline_CompoundButton_CheckBox = 2131427455;
        public static final int Widget_Centaline_CompoundButton_RadioButton = 2131427456;
        public static final int Widget_Centaline_EditText = 2131427451;
        public static final int Widget_Centaline_ImageButton = 2131427454;
        public static final int Widget_Centaline_Spinner = 2131427452;
        public static final int Widget_Holo_Light_STCalendarView = 2131427345;
        public static final int Widget_Holo_Light_STDatePicker = 2131427357;
        public static final int Widget_Holo_Light_STNumberPicker = 2131427351;
        public static final int Widget_Holo_ProgressBar = 2131427362;
        public static final int Widget_Holo_ProgressBar_Small = 2131427363;
        public static final int Widget_Holo_STCalendarView = 2131427344;
        public static final int Widget_Holo_STDatePicker = 2131427356;
        public static final int Widget_Holo_STNumberPicker = 2131427350;
        public static final int Widget_ProgressBar = 2131427360;
        public static final int Widget_ProgressBar_Loading = 2131427382;
        public static final int Widget_ProgressBar_Loading_Status = 2131427383;
        public static final int Widget_ProgressBar_Small = 2131427361;
        public static final int Widget_STCalendarView = 2131427343;
        public static final int Widget_STDatePicker = 2131427355;
        public static final int Widget_STNumberPicker = 2131427349;
        public static final int base_list = 2131427402;
        public static final int chatting_date_text = 2131427407;
        public static final int chatting_head_style = 2131427415;
        public static final int chatting_msg_content = 2131427414;
        public static final int chatting_msg_layout = 2131427413;
        public static final int com_facebook_loginview_default_style = 2131427328;
        public static final int com_facebook_loginview_silver_style = 2131427329;
        public static final int exploreItemBg = 2131427438;
        public static final int exploreItemImage = 2131427439;
        public static final int exploreItemTextView = 2131427440;
        public static final int friend_search_input_edit_style = 2131427404;
        public static final int head_style = 2131427409;
        public static final int head_style_two = 2131427405;
        public static final int home_text_style = 2131427378;
        public static final int home_textbig_style = 2131427377;
        public static final int home_textsmall_style = 2131427379;
        public static final int in_table_col_1 = 2131427370;
        public static final int in_table_col_2 = 2131427371;
        public static final int in_table_col_3 = 2131427372;
        public static final int in_table_dividing_line = 2131427369;
        public static final int in_table_row = 2131427368;
        public static final int list_cl = 2131427408;
        public static final int list_divider = 2131427403;
        public static final int list_item_01 = 2131427366;
        public static final int list_item_for_city = 2131427367;
        public static final int list_second_text = 2131427412;
        public static final int loading_dialog = 2131427380;
        public static final int loading_dialog2 = 2131427381;
        public static final int menu_animation = 2131427426;
        public static final int menu_style = 2131427425;
        public static final int noAnimation = 2131427436;
        public static final int pop_text_style = 2131427441;
        public static final int popwin_more_style_down = 2131427444;
        public static final int popwin_more_style_up = 2131427445;
        public static final int preference_base_items_arrow = 2131427401;
        public static final int preference_base_items_text = 2131427397;
        public static final int profile_detail_key = 2131427418;
        public static final int profile_detail_value = 2131427421;
        public static final int profile_key = 2131427417;
        public static final int profile_layout = 2131427395;
        public static final int profile_layout1 = 2131427396;
        public static final int profile_show = 2131427416;
        public static final int profile_value = 2131427422;
        public static final int profile_value1 = 2131427420;
        public static final int profile_value_align_parent_right = 2131427419;
        public static final int profile_value_normal = 2131427423;
        public static final int search_edit = 2131427384;
        public static final int search_edit2 = 2131427385;
        public static final int table_row = 2131427376;
        public static final int text_style = 2131427373;
        public static final int text_style1 = 2131427374;
        public static final int text_style2 = 2131427375;
        public static final int title_bar = 2131427365;
        public static final int title_layout = 2131427400;
        public static final int tooltip_bubble_text = 2131427330;
        public static final int vertical_text_style = 2131427406;
    }
    public static final class styleable {
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_activeRadius = 8;
        public static final int CircleFlowIndicator_activeType = 6;
        public static final int CircleFlowIndicator_centered = 3;
        public static final int CircleFlowIndicator_circleSeparation = 7;
        public static final int CircleFlowIndicator_fadeOut = 4;
        public static final int CircleFlowIndicator_inactiveColor = 1;
        public static final int CircleFlowIndicator_inactiveType = 5;
        public static final int CircleFlowIndicator_radius = 2;
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int DragSortListView_click_remove_id = 16;
        public static final int DragSortListView_collapsed_height = 0;
        public static final int DragSortListView_drag_enabled = 10;
        public static final int DragSortListView_drag_handle_id = 14;
        public static final int DragSortListView_drag_scroll_start = 1;
        public static final int DragSortListView_drag_start_mode = 13;
        public static final int DragSortListView_drop_animation_duration = 9;
        public static final int DragSortListView_fling_handle_id = 15;
        public static final int DragSortListView_float_alpha = 6;
        public static final int DragSortListView_float_background_color = 3;
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        public static final int DragSortListView_remove_animation_duration = 8;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_remove_mode = 4;
        public static final int DragSortListView_slide_shuffle_speed = 7;
        public static final int DragSortListView_sort_enabled = 11;
        public static final int DragSortListView_track_drag_sort = 5;
        public static final int DragSortListView_use_default_controller = 17;
        public static final int Panel_animationDuration = 0;
        public static final int Panel_closedHandle = 7;
        public static final int Panel_content = 3;
        public static final int Panel_handle = 2;
        public static final int Panel_linearFlying = 4;
        public static final int Panel_openedHandle = 6;
        public static final int Panel_position = 1;
        public static final int Panel_weight = 5;
        public static final int ReboundScrollView_header = 0;
        public static final int ReboundScrollView_headerHeight = 1;
        public static final int ReboundScrollView_headerVisibleHeight = 2;
        public static final int STCalendarView_st_dateTextAppearance = 12;
        public static final int STCalendarView_st_dividerHorizontal = 13;
        public static final int STCalendarView_st_firstDayOfWeek = 0;
        public static final int STCalendarView_st_focusedMonthDateColor = 6;
        public static final int STCalendarView_st_maxDate = 3;
        public static final int STCalendarView_st_minDate = 2;
        public static final int STCalendarView_st_selectedDateVerticalBar = 10;
        public static final int STCalendarView_st_selectedWeekBackgroundColor = 5;
        public static final int STCalendarView_st_showWeekNumber = 1;
        public static final int STCalendarView_st_shownWeekCount = 4;
        public static final int STCalendarView_st_unfocusedMonthDateColor = 7;
        public static final int STCalendarView_st_weekDayTextAppearance = 11;
        public static final int STCalendarView_st_weekNumberColor = 8;
        public static final int STCalendarView_st_weekSeparatorLineColor = 9;
        public static final int STDatePicker_dp_calendarViewShown = 3;
        @Deprecated
        public static final int STDatePicker_dp_endYear = 1;
        public static final int STDatePicker_dp_internalLayout = 6;
        public static final int STDatePicker_dp_maxDate = 5;
        public static final int STDatePicker_dp_minDate = 4;
        public static final int STDatePicker_dp_spinnersShown = 2;
        @Deprecated
        public static final int STDatePicker_dp_startYear = 0;
        public static final int STNumberPicker_internalLayout = 8;
        public static final int STNumberPicker_internalMaxHeight = 5;
        public static final int STNumberPicker_internalMaxWidth = 7;
        public static final int STNumberPicker_internalMinHeight = 4;
        public static final int STNumberPicker_internalMinWidth = 6;
        public static final int STNumberPicker_selectionDivider = 1;
        public static final int STNumberPicker_selectionDividerHeight = 2;
        public static final int STNumberPicker_selectionDividersDistance = 3;
        public static final int STNumberPicker_solidColor = 0;
        public static final int STNumberPicker_virtualButtonPressedDrawable = 9;
        public static final int ShowAnimation_showAnim = 0;
        public static final int ShowFootView_showfootview = 0;
        public static final int ShowFootView_shownotiheaderview = 1;
        public static final int ShowFootView_showpopular_top = 2;
        public static final int SlidingMenu_behindFadeDegree = 10;
        public static final int SlidingMenu_behindFadeEnabled = 9;
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 12;
        public static final int SlidingMenu_selectorEnabled = 11;
        public static final int SlidingMenu_shadowDrawable = 7;
        public static final int SlidingMenu_shadowWidth = 8;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int SwipeBackLayout_EdgeFlag = 1;
        public static final int SwipeBackLayout_EdgeSize = 0;
        public static final int SwipeBackLayout_ShadowBottom = 4;
        public static final int SwipeBackLayout_ShadowLeft = 2;
        public static final int SwipeBackLayout_ShadowRight = 3;
        public static final int TextAppearanceCompatStyleable_android_textSize = 0;
        public static final int ViewFlow_sidebuffer = 0;
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int com_facebook_login_view_confirm_logout = 0;
        public static final int com_facebook_login_view_fetch_user_info = 1;
        public static final int com_facebook_login_view_login_text = 2;
        public static final int com_facebook_login_view_logout_text = 3;
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        public static final int com_facebook_picker_fragment_title_text = 3;
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_preset_size = 0;
        public static final int[] com_facebook_friend_picker_fragment = {2130771975};
        public static final int[] com_facebook_login_view = {2130771980, 2130771981, 2130771982, 2130771983};
        public static final int[] com_facebook_picker_fragment = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974};
        public static final int[] com_facebook_place_picker_fragment = {2130771976, 2130771977, 2130771978, 2130771979};
        public static final int[] com_facebook_profile_picture_view = {2130771984, 2130771985};
        public static final int[] CircleFlowIndicator = {2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995};
        public static final int[] CircleImageView = {2130772035, 2130772036};
        public static final int[] DragSortListView = {2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031};
        public static final int[] Panel = {2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010};
        public static final int[] ReboundScrollView = {2130772032, 2130772033, 2130772034};
        public static final int[] ShowAnimation = {2130772002};
        public static final int[] ShowFootView = {2130772011, 2130772012, 2130772013};
        public static final int[] SwipeBackLayout = {2130771996, 2130771997, 2130771998, 2130771999, 2130772000};
        public static final int[] ViewFlow = {2130771986};
        public static final int[] TextAppearanceCompatStyleable = {16842901};
        public static final int[] STDatePicker = {2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070};
        public static final int[] STCalendarView = {2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051};
        public static final int[] STNumberPicker = {2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062};
        public static final int[] SlidingMenu = {2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083};
    }
    public static final class xml {
        public static final int account_preferences = 2131034112;
        public static final int authenticator = 2131034113;
    }
}
