package com.telnovel.palmchat;

public final class R {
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
    }
}
