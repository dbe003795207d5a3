package com.talriro.app;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int all_gift = 0x7f01000c;

    public static int anim_boardcast = 0x7f01000d;

    public static int anim_flag = 0x7f01000e;

    public static int boardcast_anim = 0x7f01000f;

    public static int enter_room = 0x7f010020;

    public static int gift_anim = 0x7f010022;

    public static int loading_anim = 0x7f010027;

    public static int lucky_test = 0x7f010028;

    public static int lucky_win = 0x7f010029;

    public static int lucky_win_bg = 0x7f01002a;

    public static int lucky_win_big = 0x7f01002b;

    public static int scale_anim = 0x7f01003b;
  }

  public static final class attr {
    private attr() {}

    public static int centerColor = 0x7f0300b7;

    public static int chooseTextColor = 0x7f0300dd;

    public static int endColor = 0x7f0301ca;

    public static int hintTextSize = 0x7f030254;

    public static int isAnimation = 0x7f030273;

    public static int isDisplayChosenToast = 0x7f030274;

    public static int startColor = 0x7f03045f;

    public static int tab_icon = 0x7f0304a6;

    public static int tab_icon_select = 0x7f0304a7;

    public static int textColor = 0x7f0304d8;

    public static int textSize = 0x7f0304ea;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;

    public static int black_30 = 0x7f050022;

    public static int deep_green = 0x7f050044;

    public static int gold = 0x7f050073;

    public static int gray = 0x7f050074;

    public static int gray_CBCACA = 0x7f050075;

    public static int gray_fa = 0x7f050076;

    public static int green = 0x7f050077;

    public static int purple_200 = 0x7f0502f7;

    public static int purple_500 = 0x7f0502f8;

    public static int purple_700 = 0x7f0502f9;

    public static int red_ff = 0x7f0502fa;

    public static int teal_200 = 0x7f050308;

    public static int teal_700 = 0x7f050309;

    public static int translucent = 0x7f05030c;

    public static int white = 0x7f050328;

    public static int white_30 = 0x7f050329;

    public static int white_50 = 0x7f05032a;
  }

  public static final class dimen {
    private dimen() {}

    public static int diemn_13sp = 0x7f0600a0;

    public static int fab_margin = 0x7f0600a3;
  }

  public static final class drawable {
    private drawable() {}

    public static int anim_audio = 0x7f070078;

    public static int anim_speak_wave = 0x7f070079;

    public static int bg_2d3_blue_radius10 = 0x7f07007c;

    public static int bg_84a_radius25 = 0x7f07007d;

    public static int bg_add_coin = 0x7f07007e;

    public static int bg_bag_boradcast = 0x7f07007f;

    public static int bg_black_alpha60_radius10 = 0x7f070080;

    public static int bg_black_alpha80_radius10 = 0x7f070081;

    public static int bg_black_alpha90_radius10 = 0x7f070082;

    public static int bg_black_alpha_radius35 = 0x7f070083;

    public static int bg_black_radius10 = 0x7f070084;

    public static int bg_black_radius25 = 0x7f070085;

    public static int bg_black_radius35 = 0x7f070086;

    public static int bg_blue2_head_radius15 = 0x7f070087;

    public static int bg_blue_18c_radius25 = 0x7f070088;

    public static int bg_blue_head_radius15 = 0x7f070089;

    public static int bg_blue_purple = 0x7f07008a;

    public static int bg_blue_purple_head_radius20 = 0x7f07008b;

    public static int bg_blue_radius10 = 0x7f07008c;

    public static int bg_blue_radius15 = 0x7f07008d;

    public static int bg_blue_radius25 = 0x7f07008e;

    public static int bg_boardcast1 = 0x7f07008f;

    public static int bg_boardcast2 = 0x7f070090;

    public static int bg_btn_purple = 0x7f070091;

    public static int bg_button_green = 0x7f070092;

    public static int bg_cnm_black = 0x7f070093;

    public static int bg_cp_gallery = 0x7f070094;

    public static int bg_cp_gift_finish = 0x7f070095;

    public static int bg_cp_gift_unfinish = 0x7f070096;

    public static int bg_cp_levup = 0x7f070097;

    public static int bg_cp_lv_card = 0x7f070098;

    public static int bg_cp_nickname = 0x7f070099;

    public static int bg_cp_page_p = 0x7f07009a;

    public static int bg_cp_page_u = 0x7f07009b;

    public static int bg_cp_rank_page_selector = 0x7f07009c;

    public static int bg_cp_rank_selector = 0x7f07009d;

    public static int bg_cp_ring = 0x7f07009e;

    public static int bg_cp_ring_card = 0x7f07009f;

    public static int bg_cprank_choice = 0x7f0700a0;

    public static int bg_cprank_unchoice = 0x7f0700a1;

    public static int bg_fa_center_lev = 0x7f0700a2;

    public static int bg_fa_selector = 0x7f0700a3;

    public static int bg_family_founder_info = 0x7f0700a4;

    public static int bg_family_info_1 = 0x7f0700a5;

    public static int bg_family_info_2 = 0x7f0700a6;

    public static int bg_family_info_3 = 0x7f0700a7;

    public static int bg_family_info_4 = 0x7f0700a8;

    public static int bg_family_info_5 = 0x7f0700a9;

    public static int bg_family_info_6 = 0x7f0700aa;

    public static int bg_family_info_7 = 0x7f0700ab;

    public static int bg_family_member_1 = 0x7f0700ac;

    public static int bg_family_member_2 = 0x7f0700ad;

    public static int bg_family_member_3 = 0x7f0700ae;

    public static int bg_family_member_4 = 0x7f0700af;

    public static int bg_family_member_5 = 0x7f0700b0;

    public static int bg_family_member_6 = 0x7f0700b1;

    public static int bg_family_member_7 = 0x7f0700b2;

    public static int bg_family_nameplate = 0x7f0700b3;

    public static int bg_family_nameplate1 = 0x7f0700b4;

    public static int bg_family_nameplate3 = 0x7f0700b5;

    public static int bg_family_nameplate4 = 0x7f0700b6;

    public static int bg_family_nameplate5 = 0x7f0700b7;

    public static int bg_family_nameplate6 = 0x7f0700b8;

    public static int bg_family_nameplate7 = 0x7f0700b9;

    public static int bg_family_rank = 0x7f0700ba;

    public static int bg_family_rank_1 = 0x7f0700bb;

    public static int bg_family_rank_2 = 0x7f0700bc;

    public static int bg_family_rank_3 = 0x7f0700bd;

    public static int bg_family_rank_4 = 0x7f0700be;

    public static int bg_family_rank_5 = 0x7f0700bf;

    public static int bg_family_rank_6 = 0x7f0700c0;

    public static int bg_family_rank_7 = 0x7f0700c1;

    public static int bg_family_reward_content = 0x7f0700c2;

    public static int bg_fawa = 0x7f0700c3;

    public static int bg_free_spin = 0x7f0700c4;

    public static int bg_gift_menu = 0x7f0700c5;

    public static int bg_gift_pick = 0x7f0700c6;

    public static int bg_gift_send = 0x7f0700c7;

    public static int bg_gold_stroke = 0x7f0700c8;

    public static int bg_google_loginn = 0x7f0700c9;

    public static int bg_gray_99f_radius25 = 0x7f0700ca;

    public static int bg_gray_border = 0x7f0700cb;

    public static int bg_gray_radius10 = 0x7f0700cc;

    public static int bg_gray_radius25 = 0x7f0700cd;

    public static int bg_gray_radius30 = 0x7f0700ce;

    public static int bg_gray_storke = 0x7f0700cf;

    public static int bg_gray_stroke_radius10 = 0x7f0700d0;

    public static int bg_green_alpha_radius30 = 0x7f0700d1;

    public static int bg_green_blue_radius25 = 0x7f0700d2;

    public static int bg_green_gradient2_radius25 = 0x7f0700d3;

    public static int bg_green_gradient_radius13 = 0x7f0700d4;

    public static int bg_green_gradient_radius25 = 0x7f0700d5;

    public static int bg_green_radius25 = 0x7f0700d6;

    public static int bg_home_room_min = 0x7f0700d7;

    public static int bg_level_speed = 0x7f0700d8;

    public static int bg_main_repeat = 0x7f0700d9;

    public static int bg_msg_number = 0x7f0700da;

    public static int bg_my_cp_frame = 0x7f0700db;

    public static int bg_my_cp_head = 0x7f0700dc;

    public static int bg_orange_gradient2_radius25 = 0x7f0700dd;

    public static int bg_orange_grandient_radius10 = 0x7f0700de;

    public static int bg_orange_grandient_radius15 = 0x7f0700df;

    public static int bg_orange_grandient_radius25 = 0x7f0700e0;

    public static int bg_orange_head_alpha_radius20 = 0x7f0700e1;

    public static int bg_orange_head_radius15 = 0x7f0700e2;

    public static int bg_orange_pink_radius15 = 0x7f0700e3;

    public static int bg_orange_purple_radius15 = 0x7f0700e4;

    public static int bg_orange_radius25 = 0x7f0700e5;

    public static int bg_orange_white = 0x7f0700e6;

    public static int bg_orange_white_radius15 = 0x7f0700e7;

    public static int bg_pink_fc7_head_radius15 = 0x7f0700e8;

    public static int bg_pink_gradient_radius10 = 0x7f0700e9;

    public static int bg_pink_gradient_radius15 = 0x7f0700ea;

    public static int bg_pink_gradient_radius20 = 0x7f0700eb;

    public static int bg_pink_head_alpha_radius = 0x7f0700ec;

    public static int bg_pink_head_radius15 = 0x7f0700ed;

    public static int bg_pink_purple = 0x7f0700ee;

    public static int bg_pink_purple_left_radius15 = 0x7f0700ef;

    public static int bg_pink_purple_radius10 = 0x7f0700f0;

    public static int bg_pink_purple_radius15 = 0x7f0700f1;

    public static int bg_pink_purple_radius25 = 0x7f0700f2;

    public static int bg_pink_purple_ver_radius10 = 0x7f0700f3;

    public static int bg_pink_red = 0x7f0700f4;

    public static int bg_pink_red_radius15 = 0x7f0700f5;

    public static int bg_pk_blue_corner = 0x7f0700f6;

    public static int bg_pk_red_corner = 0x7f0700f7;

    public static int bg_pk_result_blue = 0x7f0700f8;

    public static int bg_pk_result_red = 0x7f0700f9;

    public static int bg_pretty = 0x7f0700fa;

    public static int bg_pretty_min = 0x7f0700fb;

    public static int bg_purple_blue_radius25 = 0x7f0700fc;

    public static int bg_purple_gradient_radius25 = 0x7f0700fd;

    public static int bg_purple_gradient_radius30 = 0x7f0700fe;

    public static int bg_purple_graident_radius10 = 0x7f0700ff;

    public static int bg_purple_graident_radius20 = 0x7f070100;

    public static int bg_purple_head_alpha_radius = 0x7f070101;

    public static int bg_purple_head_gradient_radius30 = 0x7f070102;

    public static int bg_purple_orange_radius15 = 0x7f070103;

    public static int bg_purple_pink_radius20 = 0x7f070104;

    public static int bg_purple_radius20 = 0x7f070105;

    public static int bg_purple_red_radius25 = 0x7f070106;

    public static int bg_purple_storke = 0x7f070107;

    public static int bg_rank_charm_value = 0x7f070108;

    public static int bg_rank_item = 0x7f070109;

    public static int bg_rank_value = 0x7f07010a;

    public static int bg_red_dot = 0x7f07010b;

    public static int bg_red_gradient_radius25 = 0x7f07010c;

    public static int bg_red_pink_radius10 = 0x7f07010d;

    public static int bg_red_pink_radius20 = 0x7f07010e;

    public static int bg_red_pink_radius25 = 0x7f07010f;

    public static int bg_red_radius25 = 0x7f070110;

    public static int bg_red_stroke_radius25 = 0x7f070111;

    public static int bg_ring_speed = 0x7f070112;

    public static int bg_room_flag = 0x7f070113;

    public static int bg_room_head_info = 0x7f070114;

    public static int bg_room_msg = 0x7f070115;

    public static int bg_room_msg_reply = 0x7f070116;

    public static int bg_room_msg_self = 0x7f070117;

    public static int bg_room_noti = 0x7f070118;

    public static int bg_room_pretty_min = 0x7f070119;

    public static int bg_room_userinfo_bottom = 0x7f07011a;

    public static int bg_shire_gift_pick = 0x7f07011b;

    public static int bg_skip = 0x7f07011c;

    public static int bg_spin_first = 0x7f07011d;

    public static int bg_spin_rank = 0x7f07011e;

    public static int bg_spin_reward = 0x7f07011f;

    public static int bg_spin_reward_progress = 0x7f070120;

    public static int bg_spin_rewardbag = 0x7f070121;

    public static int bg_spin_rule = 0x7f070122;

    public static int bg_spin_second = 0x7f070123;

    public static int bg_spin_selector = 0x7f070124;

    public static int bg_spin_spin = 0x7f070125;

    public static int bg_spin_tab = 0x7f070126;

    public static int bg_spin_task = 0x7f070127;

    public static int bg_spin_taskc = 0x7f070128;

    public static int bg_spin_third = 0x7f070129;

    public static int bg_star_text = 0x7f07012a;

    public static int bg_userinfo = 0x7f07012b;

    public static int bg_wheel_task = 0x7f07012c;

    public static int bg_white_alpha50_radius15 = 0x7f07012d;

    public static int bg_white_alpha50_radius50 = 0x7f07012e;

    public static int bg_white_alpha_radius10 = 0x7f07012f;

    public static int bg_white_alpha_radius15 = 0x7f070130;

    public static int bg_white_bottom_radius20 = 0x7f070131;

    public static int bg_white_head_radius20 = 0x7f070132;

    public static int bg_white_radius10 = 0x7f070133;

    public static int bg_white_radius20 = 0x7f070134;

    public static int bg_white_radius60 = 0x7f070135;

    public static int bg_whitpink_purple_radius10 = 0x7f070136;

    public static int bg_yellow_circle = 0x7f070137;

    public static int bg_yellow_orange_radius10_ver = 0x7f070138;

    public static int bg_yellow_radius25 = 0x7f070139;

    public static int bg_yellow_stroke = 0x7f07013a;

    public static int btn_cp_pink_big = 0x7f07013f;

    public static int btn_enter_cp_rank = 0x7f070140;

    public static int btn_event_gold_choice = 0x7f070141;

    public static int btn_event_silver_no_choice = 0x7f070142;

    public static int chat_bubble1 = 0x7f070147;

    public static int chat_bubble2 = 0x7f070148;

    public static int cp_frame_home = 0x7f070160;

    public static int cp_lv1 = 0x7f070161;

    public static int cp_lv2 = 0x7f070162;

    public static int cp_lv3 = 0x7f070163;

    public static int cp_lv4 = 0x7f070164;

    public static int cp_lv5 = 0x7f070165;

    public static int cp_lv6 = 0x7f070166;

    public static int cp_lv7 = 0x7f070167;

    public static int cp_ring_progress_drawable = 0x7f070168;

    public static int cp_ring_wall_lin = 0x7f070169;

    public static int cp_ring_wall_line1 = 0x7f07016a;

    public static int default_banner = 0x7f07016b;

    public static int dice_17_0 = 0x7f070172;

    public static int dice_17_1 = 0x7f070173;

    public static int dice_17_2 = 0x7f070174;

    public static int dice_17_3 = 0x7f070175;

    public static int dice_17_4 = 0x7f070176;

    public static int dice_17_5 = 0x7f070177;

    public static int dice_17_6 = 0x7f070178;

    public static int dice_17_7 = 0x7f070179;

    public static int dice_17_8 = 0x7f07017a;

    public static int dice_17_9 = 0x7f07017b;

    public static int emoji1 = 0x7f07017c;

    public static int face_baibai = 0x7f07017d;

    public static int face_baibai_1 = 0x7f07017e;

    public static int face_baibai_2 = 0x7f07017f;

    public static int face_baibai_3 = 0x7f070180;

    public static int face_baibai_4 = 0x7f070181;

    public static int face_baibai_5 = 0x7f070182;

    public static int face_baibai_6 = 0x7f070183;

    public static int face_baobao = 0x7f070184;

    public static int face_baobao_1 = 0x7f070185;

    public static int face_baobao_2 = 0x7f070186;

    public static int face_baobao_3 = 0x7f070187;

    public static int face_baobao_4 = 0x7f070188;

    public static int face_baobao_5 = 0x7f070189;

    public static int face_bishi = 0x7f07018a;

    public static int face_bishi_1 = 0x7f07018b;

    public static int face_bishi_2 = 0x7f07018c;

    public static int face_daxiao = 0x7f07018d;

    public static int face_daxiao_1 = 0x7f07018e;

    public static int face_daxiao_2 = 0x7f07018f;

    public static int face_daxiao_3 = 0x7f070190;

    public static int face_daxiao_4 = 0x7f070191;

    public static int face_daxiao_5 = 0x7f070192;

    public static int face_daxiao_6 = 0x7f070193;

    public static int face_dice_1 = 0x7f070194;

    public static int face_dice_2 = 0x7f070195;

    public static int face_dice_3 = 0x7f070196;

    public static int face_dice_4 = 0x7f070197;

    public static int face_dice_5 = 0x7f070198;

    public static int face_dice_6 = 0x7f070199;

    public static int face_feiwen = 0x7f07019a;

    public static int face_feiwen_1 = 0x7f07019b;

    public static int face_feiwen_2 = 0x7f07019c;

    public static int face_feiwen_3 = 0x7f07019d;

    public static int face_feiwen_4 = 0x7f07019e;

    public static int face_feiwen_5 = 0x7f07019f;

    public static int face_feiwen_6 = 0x7f0701a0;

    public static int face_feiwen_7 = 0x7f0701a1;

    public static int face_feiwen_8 = 0x7f0701a2;

    public static int face_jusang = 0x7f0701a3;

    public static int face_jusang_1 = 0x7f0701a4;

    public static int face_jusang_2 = 0x7f0701a5;

    public static int face_jusang_3 = 0x7f0701a6;

    public static int face_jusang_4 = 0x7f0701a7;

    public static int face_jusang_5 = 0x7f0701a8;

    public static int face_jusang_6 = 0x7f0701a9;

    public static int face_jusang_7 = 0x7f0701aa;

    public static int face_jusang_8 = 0x7f0701ab;

    public static int face_liuhan = 0x7f0701ac;

    public static int face_liuhan_1 = 0x7f0701ad;

    public static int face_liuhan_2 = 0x7f0701ae;

    public static int face_liuhan_3 = 0x7f0701af;

    public static int face_liuhan_4 = 0x7f0701b0;

    public static int face_liuhan_5 = 0x7f0701b1;

    public static int face_liuhan_6 = 0x7f0701b2;

    public static int face_liuhan_7 = 0x7f0701b3;

    public static int face_liuhan_8 = 0x7f0701b4;

    public static int face_liulei = 0x7f0701b5;

    public static int face_liulei_1 = 0x7f0701b6;

    public static int face_liulei_2 = 0x7f0701b7;

    public static int face_liulei_3 = 0x7f0701b8;

    public static int face_liulei_4 = 0x7f0701b9;

    public static int face_music = 0x7f0701ba;

    public static int face_music_1 = 0x7f0701bb;

    public static int face_music_2 = 0x7f0701bc;

    public static int face_music_3 = 0x7f0701bd;

    public static int face_music_4 = 0x7f0701be;

    public static int face_music_5 = 0x7f0701bf;

    public static int face_music_6 = 0x7f0701c0;

    public static int face_semimi = 0x7f0701c1;

    public static int face_semimi_1 = 0x7f0701c2;

    public static int face_semimi_2 = 0x7f0701c3;

    public static int face_semimi_3 = 0x7f0701c4;

    public static int face_shengqi = 0x7f0701c5;

    public static int face_shengqi_1 = 0x7f0701c6;

    public static int face_shengqi_2 = 0x7f0701c7;

    public static int face_shengqi_3 = 0x7f0701c8;

    public static int face_shengqi_4 = 0x7f0701c9;

    public static int face_shengqi_5 = 0x7f0701ca;

    public static int face_shengqi_6 = 0x7f0701cb;

    public static int face_tushetou = 0x7f0701cc;

    public static int face_tushetou_1 = 0x7f0701cd;

    public static int face_tushetou_2 = 0x7f0701ce;

    public static int face_tushetou_3 = 0x7f0701cf;

    public static int face_tushetou_4 = 0x7f0701d0;

    public static int face_tushetou_5 = 0x7f0701d1;

    public static int face_tushetou_6 = 0x7f0701d2;

    public static int face_tushetou_7 = 0x7f0701d3;

    public static int face_tushetou_8 = 0x7f0701d4;

    public static int face_wabikong = 0x7f0701d5;

    public static int face_wabikong_0 = 0x7f0701d6;

    public static int face_wabikong_1 = 0x7f0701d7;

    public static int face_wabikong_2 = 0x7f0701d8;

    public static int face_wabikong_3 = 0x7f0701d9;

    public static int family_indicator_1 = 0x7f0701da;

    public static int family_indicator_2 = 0x7f0701db;

    public static int family_indicator_3 = 0x7f0701dc;

    public static int family_indicator_4 = 0x7f0701dd;

    public static int family_indicator_5 = 0x7f0701de;

    public static int family_indicator_6 = 0x7f0701df;

    public static int family_indicator_7 = 0x7f0701e0;

    public static int family_lev_progress_drawable = 0x7f0701e1;

    public static int family_lv1_palate = 0x7f0701e2;

    public static int family_lv2_palate = 0x7f0701e3;

    public static int family_lv3_palate = 0x7f0701e4;

    public static int family_lv4_palate = 0x7f0701e5;

    public static int family_lv5_palate = 0x7f0701e6;

    public static int family_lv6_palate = 0x7f0701e7;

    public static int family_lv7_palate = 0x7f0701e8;

    public static int family_reward_line = 0x7f0701e9;

    public static int family_reward_line_1 = 0x7f0701ea;

    public static int follow_btn_selector = 0x7f0701eb;

    public static int frame_boardcast1 = 0x7f0701ec;

    public static int frame_boardcast2 = 0x7f0701ed;

    public static int frame_pink_arrow_hearts = 0x7f0701ee;

    public static int frame_pink_golden_tail = 0x7f0701ef;

    public static int frame_pink_heart_ring = 0x7f0701f0;

    public static int frame_purple_flowers = 0x7f0701f1;

    public static int home_cp_guild = 0x7f0701f2;

    public static int home_fa_guild = 0x7f0701f3;

    public static int home_pk_guild = 0x7f0701f4;

    public static int i_gold_btn = 0x7f0701f5;

    public static int i_seat_admin = 0x7f0701f6;

    public static int ic_add_white = 0x7f0701f7;

    public static int ic_arrow_right_white = 0x7f0701f9;

    public static int ic_arrow_white = 0x7f0701fa;

    public static int ic_arrow_white_min = 0x7f0701fb;

    public static int ic_audio1 = 0x7f0701fc;

    public static int ic_audio2 = 0x7f0701fd;

    public static int ic_audio3 = 0x7f0701fe;

    public static int ic_launcher = 0x7f070202;

    public static int ic_launcher_background = 0x7f070203;

    public static int ic_launcher_foreground = 0x7f070204;

    public static int ic_launcher_round = 0x7f070205;

    public static int ic_main_tab_community = 0x7f070209;

    public static int ic_main_tab_community_selected = 0x7f07020a;

    public static int ic_main_tab_home = 0x7f07020b;

    public static int ic_main_tab_home_selected = 0x7f07020c;

    public static int ic_main_tab_me = 0x7f07020d;

    public static int ic_main_tab_me_selected = 0x7f07020e;

    public static int ic_main_tab_msg = 0x7f07020f;

    public static int ic_main_tab_msg_selected = 0x7f070210;

    public static int icon__room_scoreboard = 0x7f070216;

    public static int icon_add_cp_enter = 0x7f070217;

    public static int icon_app = 0x7f070218;

    public static int icon_arrow_right_brown = 0x7f070219;

    public static int icon_arrow_right_white = 0x7f07021a;

    public static int icon_arrow_white_down = 0x7f07021b;

    public static int icon_arrow_white_up = 0x7f07021c;

    public static int icon_back_white = 0x7f07021d;

    public static int icon_big_heartbeat = 0x7f07021e;

    public static int icon_bth_black_trans_radius1 = 0x7f07021f;

    public static int icon_bth_black_trans_radius2 = 0x7f070220;

    public static int icon_charm_level1 = 0x7f070221;

    public static int icon_charm_level10 = 0x7f070222;

    public static int icon_charm_level2 = 0x7f070223;

    public static int icon_charm_level3 = 0x7f070224;

    public static int icon_charm_level4 = 0x7f070225;

    public static int icon_charm_level5 = 0x7f070226;

    public static int icon_charm_level6 = 0x7f070227;

    public static int icon_charm_level7 = 0x7f070228;

    public static int icon_charm_level8 = 0x7f070229;

    public static int icon_charm_level9 = 0x7f07022a;

    public static int icon_charmvalue_bg = 0x7f07022b;

    public static int icon_clear_room_chat_content = 0x7f07022c;

    public static int icon_close_black = 0x7f07022d;

    public static int icon_close_yellow = 0x7f07022e;

    public static int icon_collected_small = 0x7f07022f;

    public static int icon_copy = 0x7f070230;

    public static int icon_countdown_bg = 0x7f070231;

    public static int icon_cp_num_bg = 0x7f070232;

    public static int icon_cp_rank_frame = 0x7f070233;

    public static int icon_cp_what = 0x7f070234;

    public static int icon_create_fa_head = 0x7f070235;

    public static int icon_crown_min = 0x7f070236;

    public static int icon_default_avatar = 0x7f070237;

    public static int icon_email_fill = 0x7f070238;

    public static int icon_fa_bottom_bg2 = 0x7f070239;

    public static int icon_fa_btn1 = 0x7f07023a;

    public static int icon_fa_btn2 = 0x7f07023b;

    public static int icon_fa_center_rule = 0x7f07023c;

    public static int icon_fa_rank_list = 0x7f07023d;

    public static int icon_fa_rank_list_black = 0x7f07023e;

    public static int icon_fa_rank_mwd = 0x7f07023f;

    public static int icon_fa_rank_mwd_choice = 0x7f070240;

    public static int icon_fa_reward1 = 0x7f070241;

    public static int icon_fa_reward_lock = 0x7f070242;

    public static int icon_family_bronze = 0x7f070243;

    public static int icon_family_flame_7 = 0x7f070244;

    public static int icon_family_nameplate1 = 0x7f070245;

    public static int icon_family_nameplate2 = 0x7f070246;

    public static int icon_family_nameplate3 = 0x7f070247;

    public static int icon_family_nameplate4 = 0x7f070248;

    public static int icon_family_nameplate5 = 0x7f070249;

    public static int icon_family_nameplate6 = 0x7f07024a;

    public static int icon_family_nameplate7 = 0x7f07024b;

    public static int icon_family_reward = 0x7f07024c;

    public static int icon_family_reward_red = 0x7f07024d;

    public static int icon_family_sliver = 0x7f07024e;

    public static int icon_family_task = 0x7f07024f;

    public static int icon_family_task_red = 0x7f070250;

    public static int icon_family_tiger_nameplate = 0x7f070251;

    public static int icon_first_place = 0x7f070252;

    public static int icon_flame_small = 0x7f070253;

    public static int icon_frank_btn1 = 0x7f070254;

    public static int icon_gift_box_52 = 0x7f070255;

    public static int icon_gold_frame = 0x7f070256;

    public static int icon_google_min = 0x7f070257;

    public static int icon_handbag = 0x7f070258;

    public static int icon_hide_pwd = 0x7f070259;

    public static int icon_host_mic_mark = 0x7f07025a;

    public static int icon_idlogin = 0x7f07025b;

    public static int icon_join_fa_btn = 0x7f07025c;

    public static int icon_lightning = 0x7f07025d;

    public static int icon_locked_small = 0x7f07025e;

    public static int icon_lucky_spin_wheel = 0x7f07025f;

    public static int icon_phone_login = 0x7f070260;

    public static int icon_pk = 0x7f070261;

    public static int icon_pk_blue_seat_bg = 0x7f070262;

    public static int icon_pk_red_seat_bg = 0x7f070263;

    public static int icon_pk_thumb = 0x7f070264;

    public static int icon_pk_win_fireworks = 0x7f070265;

    public static int icon_popular_purple = 0x7f070266;

    public static int icon_pretty = 0x7f070267;

    public static int icon_purple_next = 0x7f070268;

    public static int icon_rank_bronze_cp = 0x7f070269;

    public static int icon_rank_gold_cp = 0x7f07026a;

    public static int icon_rank_silver_cp = 0x7f07026b;

    public static int icon_reward_task_spins = 0x7f07026c;

    public static int icon_room_decorate = 0x7f07026d;

    public static int icon_room_exit = 0x7f07026e;

    public static int icon_room_game = 0x7f07026f;

    public static int icon_room_gifteffect = 0x7f070270;

    public static int icon_room_gonggao = 0x7f070271;

    public static int icon_room_id_onlyid_min = 0x7f070272;

    public static int icon_room_mini = 0x7f070273;

    public static int icon_room_msg_screen = 0x7f070274;

    public static int icon_room_pk = 0x7f070275;

    public static int icon_room_quit = 0x7f070276;

    public static int icon_room_report = 0x7f070277;

    public static int icon_room_setting = 0x7f070278;

    public static int icon_room_share = 0x7f070279;

    public static int icon_room_typing = 0x7f07027a;

    public static int icon_second_place = 0x7f07027b;

    public static int icon_see_pwd = 0x7f07027c;

    public static int icon_send_msg = 0x7f07027d;

    public static int icon_setting = 0x7f07027e;

    public static int icon_shipping_wallet = 0x7f07027f;

    public static int icon_spin_rank = 0x7f070280;

    public static int icon_star_dark = 0x7f070281;

    public static int icon_star_light = 0x7f070282;

    public static int icon_third_place = 0x7f070283;

    public static int icon_transparent_bg_shape = 0x7f070284;

    public static int icon_transparent_bg_shape2 = 0x7f070285;

    public static int icon_treasure_chest1 = 0x7f070286;

    public static int icon_treasure_chest2 = 0x7f070287;

    public static int icon_wealth_level1 = 0x7f070288;

    public static int icon_wealth_level10 = 0x7f070289;

    public static int icon_wealth_level11 = 0x7f07028a;

    public static int icon_wealth_level2 = 0x7f07028b;

    public static int icon_wealth_level3 = 0x7f07028c;

    public static int icon_wealth_level4 = 0x7f07028d;

    public static int icon_wealth_level5 = 0x7f07028e;

    public static int icon_wealth_level6 = 0x7f07028f;

    public static int icon_wealth_level7 = 0x7f070290;

    public static int icon_wealth_level8 = 0x7f070291;

    public static int icon_wealth_level9 = 0x7f070292;

    public static int icon_what_color = 0x7f070293;

    public static int icon_what_gold = 0x7f070294;

    public static int icon_what_white = 0x7f070295;

    public static int icon_winner_no1 = 0x7f070296;

    public static int image_cp_color_bird_wing = 0x7f070297;

    public static int image_cp_color_wing = 0x7f070298;

    public static int image_cp_list_bg = 0x7f070299;

    public static int image_cp_reward_line = 0x7f07029a;

    public static int img_base_bg = 0x7f07029b;

    public static int img_fa_center_head = 0x7f07029c;

    public static int img_familt_reward = 0x7f07029d;

    public static int img_floating_screen1 = 0x7f07029e;

    public static int img_floating_screen2 = 0x7f07029f;

    public static int img_floating_screen3 = 0x7f0702a0;

    public static int img_floating_screen4 = 0x7f0702a1;

    public static int img_floating_screen5 = 0x7f0702a2;

    public static int img_gold_circle = 0x7f0702a3;

    public static int img_luckyspinbg = 0x7f0702a4;

    public static int img_pk_content = 0x7f0702a5;

    public static int img_pk_tied = 0x7f0702a6;

    public static int img_room_footer_con = 0x7f0702a7;

    public static int img_room_headermid_con = 0x7f0702a8;

    public static int img_star_coins = 0x7f0702a9;

    public static int img_vipclub_bg = 0x7f0702aa;

    public static int img_wealth_level_bg = 0x7f0702ab;

    public static int login_agreement_selector = 0x7f0702ac;

    public static int lucky_gift_progress = 0x7f0702ad;

    public static int main_addroom = 0x7f0702ba;

    public static int msg_edit_bg = 0x7f0702ce;

    public static int music_seekbar = 0x7f0702f4;

    public static int nav_home = 0x7f0702f5;

    public static int nav_home_active = 0x7f0702f6;

    public static int nav_msg = 0x7f0702f7;

    public static int nav_msg_active = 0x7f0702f8;

    public static int nav_my = 0x7f0702f9;

    public static int nav_my_active = 0x7f0702fa;

    public static int nim_explosion_five = 0x7f0702fc;

    public static int nim_explosion_four = 0x7f0702fd;

    public static int nim_explosion_one = 0x7f0702fe;

    public static int nim_explosion_three = 0x7f0702ff;

    public static int nim_explosion_two = 0x7f070300;

    public static int pink_what = 0x7f07030d;

    public static int pk_progress_drawable = 0x7f07030e;

    public static int progress_cp_lev = 0x7f07030f;

    public static int progress_drawable = 0x7f070310;

    public static int progress_shire_combo = 0x7f070311;

    public static int progress_spin_reward = 0x7f070312;

    public static int purple_button_selector = 0x7f070313;

    public static int rank_wealth_bg = 0x7f070314;

    public static int round_5dp_black_bg = 0x7f070315;

    public static int selector_cp_rank_page = 0x7f070316;

    public static int selector_family_rank = 0x7f070317;

    public static int selector_family_rank_bottom = 0x7f070318;

    public static int selector_green_button = 0x7f070319;

    public static int selector_password = 0x7f07031a;

    public static int selector_spin = 0x7f07031b;

    public static int selector_star = 0x7f07031c;

    public static int selector_tab1 = 0x7f07031d;

    public static int selector_tab2 = 0x7f07031e;

    public static int selector_tab3 = 0x7f07031f;

    public static int selector_tab4 = 0x7f070320;

    public static int selector_up_down = 0x7f070321;

    public static int selector_weekly_gift = 0x7f070322;

    public static int selector_weekly_star = 0x7f070323;

    public static int self_page_cp_bg = 0x7f070324;

    public static int shape_indicator_present_cccccc = 0x7f070325;

    public static int shape_indicator_present_invisible = 0x7f070326;

    public static int shape_indicator_present_purple = 0x7f070327;

    public static int shape_indicator_present_visible = 0x7f070328;

    public static int shape_white_dot = 0x7f070329;

    public static int tab_chat = 0x7f07032a;

    public static int tab_chat_active = 0x7f07032b;

    public static int tab_game = 0x7f07032c;

    public static int tab_game_active = 0x7f07032d;

    public static int tab_msg = 0x7f07032e;

    public static int tab_msg_active = 0x7f07032f;

    public static int tab_my = 0x7f070330;

    public static int tab_my_active = 0x7f070331;

    public static int tesst_progress_drawable = 0x7f070332;

    public static int underline_white = 0x7f070349;

    public static int vip_card_bg1 = 0x7f07034b;

    public static int vip_card_bg2 = 0x7f07034c;

    public static int vip_card_bg3 = 0x7f07034d;

    public static int vip_card_bg4 = 0x7f07034e;

    public static int vip_card_bg5 = 0x7f07034f;

    public static int vip_card_bg6 = 0x7f070350;

    public static int vip_card_bg7 = 0x7f070351;

    public static int vip_selectot = 0x7f070352;

    public static int voice_seekbar = 0x7f070353;

    public static int wave_green = 0x7f070354;

    public static int wheel_progress = 0x7f070355;

    public static int white_indicator = 0x7f070356;

    public static int yinpin_00000 = 0x7f070357;

    public static int yinpin_00001 = 0x7f070358;

    public static int yinpin_00002 = 0x7f070359;

    public static int yinpin_00003 = 0x7f07035a;

    public static int yinpin_00004 = 0x7f07035b;

    public static int yinpin_00005 = 0x7f07035c;

    public static int yinpin_00006 = 0x7f07035d;

    public static int yinpin_00007 = 0x7f07035e;

    public static int yinpin_00008 = 0x7f07035f;

    public static int yinpin_00009 = 0x7f070360;

    public static int yinpin_00010 = 0x7f070361;

    public static int yinpin_00011 = 0x7f070362;

    public static int yinpin_00012 = 0x7f070363;

    public static int yinpin_00013 = 0x7f070364;

    public static int yinpin_00014 = 0x7f070365;

    public static int yinpin_00015 = 0x7f070366;

    public static int yinpin_00016 = 0x7f070367;

    public static int yinpin_00017 = 0x7f070368;

    public static int yinpin_00018 = 0x7f070369;

    public static int yinpin_00019 = 0x7f07036a;

    public static int yinpin_00020 = 0x7f07036b;

    public static int yinpin_00021 = 0x7f07036c;

    public static int yinpin_00022 = 0x7f07036d;

    public static int yinpin_00023 = 0x7f07036e;

    public static int yinpin_00024 = 0x7f07036f;

    public static int yinpin_00025 = 0x7f070370;

    public static int yinpin_00026 = 0x7f070371;

    public static int yinpin_00027 = 0x7f070372;

    public static int yinpin_00028 = 0x7f070373;

    public static int yinpin_00029 = 0x7f070374;

    public static int yinpin_00030 = 0x7f070375;

    public static int yinpin_00031 = 0x7f070376;

    public static int yinpin_00032 = 0x7f070377;

    public static int yinpin_00033 = 0x7f070378;

    public static int yinpin_00034 = 0x7f070379;

    public static int yinpin_00035 = 0x7f07037a;

    public static int yinpin_00036 = 0x7f07037b;

    public static int yinpin_00037 = 0x7f07037c;

    public static int yinpin_00038 = 0x7f07037d;

    public static int yinpin_00039 = 0x7f07037e;
  }

  public static final class id {
    private id() {}

    public static int GridView = 0x7f080008;

    public static int add = 0x7f08004b;

    public static int add_admin = 0x7f08004c;

    public static int add_black = 0x7f08004d;

    public static int add_mem = 0x7f08004e;

    public static int admin_num = 0x7f08004f;

    public static int all = 0x7f080053;

    public static int all_logo = 0x7f080055;

    public static int anim = 0x7f080059;

    public static int apply = 0x7f08005e;

    public static int apply_list = 0x7f08005f;

    public static int ar = 0x7f080060;

    public static int avatar = 0x7f080069;

    public static int avatar_cover = 0x7f08006a;

    public static int avatar_error = 0x7f08006b;

    public static int avatar_error_cover = 0x7f08006c;

    public static int avatar_image = 0x7f08006d;

    public static int back = 0x7f08006e;

    public static int back_bg = 0x7f08006f;

    public static int background = 0x7f080070;

    public static int badge = 0x7f080071;

    public static int badge_1 = 0x7f080072;

    public static int badge_2 = 0x7f080073;

    public static int bag = 0x7f080074;

    public static int banner = 0x7f080075;

    public static int banner_contain = 0x7f080076;

    public static int banner_rank = 0x7f080077;

    public static int bg = 0x7f08007d;

    public static int bg_img = 0x7f08007e;

    public static int big_win = 0x7f08007f;

    public static int bill = 0x7f080080;

    public static int bio = 0x7f080081;

    public static int birthday = 0x7f080082;

    public static int blue_point = 0x7f080084;

    public static int blue_rank_1 = 0x7f080085;

    public static int blue_rank_2 = 0x7f080086;

    public static int blue_rank_3 = 0x7f080087;

    public static int boardcast = 0x7f080088;

    public static int body = 0x7f080089;

    public static int bottom_btn = 0x7f08008b;

    public static int box1 = 0x7f080090;

    public static int box2 = 0x7f080091;

    public static int box3 = 0x7f080092;

    public static int btn = 0x7f080099;

    public static int btn1 = 0x7f08009a;

    public static int btn2 = 0x7f08009b;

    public static int btn3 = 0x7f08009c;

    public static int btn_free = 0x7f08009d;

    public static int btn_ludo_close = 0x7f08009e;

    public static int btn_next = 0x7f08009f;

    public static int btn_ok = 0x7f0800a0;

    public static int btn_play1 = 0x7f0800a1;

    public static int btn_play10 = 0x7f0800a2;

    public static int btn_play5 = 0x7f0800a3;

    public static int btn_policy = 0x7f0800a4;

    public static int btn_room_gonggao = 0x7f0800a5;

    public static int btn_room_quit = 0x7f0800a6;

    public static int btn_send_msg = 0x7f0800a7;

    public static int btn_service = 0x7f0800a8;

    public static int btn_sure = 0x7f0800a9;

    public static int btn_wealth_rank = 0x7f0800aa;

    public static int button1 = 0x7f0800ac;

    public static int button2 = 0x7f0800ad;

    public static int buy = 0x7f0800af;

    public static int cancel = 0x7f0800b2;

    public static int car_bg = 0x7f0800b5;

    public static int cardview = 0x7f0800b6;

    public static int center = 0x7f0800b8;

    public static int charm = 0x7f0800c0;

    public static int charm_level_view = 0x7f0800c1;

    public static int charm_time = 0x7f0800c2;

    public static int charm_value = 0x7f0800c3;

    public static int charm_view = 0x7f0800c4;

    public static int chat = 0x7f0800c5;

    public static int chat_nick = 0x7f0800c6;

    public static int chat_voice = 0x7f0800c7;

    public static int check = 0x7f0800c8;

    public static int checkbox_agreement = 0x7f0800ca;

    public static int chouxiang = 0x7f0800cc;

    public static int cl_info = 0x7f0800cf;

    public static int cl_rank = 0x7f0800d0;

    public static int clear_unread = 0x7f0800d2;

    public static int close = 0x7f0800d6;

    public static int close_pk = 0x7f0800d7;

    public static int coin = 0x7f0800d9;

    public static int coin_anim = 0x7f0800da;

    public static int coins = 0x7f0800db;

    public static int coins_num = 0x7f0800dc;

    public static int contact_us = 0x7f0800ee;

    public static int container_menu = 0x7f0800f0;

    public static int content = 0x7f0800f1;

    public static int context = 0x7f0800f3;

    public static int copy = 0x7f0800f9;

    public static int copy_uid = 0x7f0800fa;

    public static int country_code = 0x7f0800fd;

    public static int country_name = 0x7f0800fe;

    public static int cp = 0x7f0800ff;

    public static int cp_avatar = 0x7f080100;

    public static int cp_days = 0x7f080101;

    public static int cp_headwear = 0x7f080102;

    public static int cp_heart = 0x7f080103;

    public static int cp_level_view = 0x7f080104;

    public static int cp_nickname = 0x7f080105;

    public static int create = 0x7f080107;

    public static int create_ordering = 0x7f080108;

    public static int create_room = 0x7f080109;

    public static int custom_btn = 0x7f08010d;

    public static int date = 0x7f08010f;

    public static int day = 0x7f080112;

    public static int day_rank = 0x7f080113;

    public static int days = 0x7f080114;

    public static int delete = 0x7f080119;

    public static int desc = 0x7f08011c;

    public static int detail = 0x7f080122;

    public static int dialog_down_mic = 0x7f080124;

    public static int dialog_loading = 0x7f080125;

    public static int dialog_room_cp_avatar = 0x7f080126;

    public static int dialog_room_user_avatar = 0x7f080127;

    public static int dialog_room_user_id = 0x7f080128;

    public static int dialog_room_user_nick = 0x7f080129;

    public static int diamond = 0x7f08012a;

    public static int diamond_come = 0x7f08012b;

    public static int diamond_num = 0x7f08012c;

    public static int diamond_title = 0x7f08012d;

    public static int disView = 0x7f080130;

    public static int dis_mic_pic = 0x7f080131;

    public static int dis_mic_text = 0x7f080132;

    public static int disable_mic = 0x7f080137;

    public static int discLayout = 0x7f080138;

    public static int discTray = 0x7f080139;

    public static int dpv_day = 0x7f08013c;

    public static int dpv_hour = 0x7f08013d;

    public static int dpv_minute = 0x7f08013e;

    public static int dpv_month = 0x7f08013f;

    public static int dpv_year = 0x7f080140;

    public static int duration = 0x7f08014a;

    public static int edit = 0x7f080150;

    public static int effect_text = 0x7f080152;

    public static int end_time = 0x7f080158;

    public static int end_ts = 0x7f080159;

    public static int english = 0x7f08015a;

    public static int enter = 0x7f08015b;

    public static int enter_bg_img = 0x7f08015e;

    public static int enter_bg_svga = 0x7f08015f;

    public static int enter_bg_text = 0x7f080160;

    public static int enter_content = 0x7f080161;

    public static int enter_room_view = 0x7f080162;

    public static int enter_view = 0x7f080163;

    public static int et_code = 0x7f080164;

    public static int et_coin = 0x7f080165;

    public static int et_confirm = 0x7f080166;

    public static int et_content = 0x7f080167;

    public static int et_diamond = 0x7f080168;

    public static int et_message = 0x7f080169;

    public static int et_name = 0x7f08016a;

    public static int et_nick = 0x7f08016b;

    public static int et_nickname = 0x7f08016c;

    public static int et_password = 0x7f08016d;

    public static int et_phone = 0x7f08016e;

    public static int et_profile = 0x7f08016f;

    public static int et_room_title = 0x7f080170;

    public static int et_search = 0x7f080171;

    public static int et_topic = 0x7f080172;

    public static int et_user = 0x7f080173;

    public static int exchange = 0x7f080174;

    public static int exit_family = 0x7f080176;

    public static int exp = 0x7f080177;

    public static int face = 0x7f08017a;

    public static int family_avatar = 0x7f08017c;

    public static int family_center = 0x7f08017d;

    public static int family_content = 0x7f08017e;

    public static int family_id = 0x7f08017f;

    public static int family_info = 0x7f080180;

    public static int family_list = 0x7f080181;

    public static int family_nick = 0x7f080182;

    public static int family_pass = 0x7f080183;

    public static int family_reject = 0x7f080184;

    public static int family_tag = 0x7f080185;

    public static int family_title = 0x7f080186;

    public static int family_url = 0x7f080187;

    public static int famliy_avatar = 0x7f080188;

    public static int fans_num = 0x7f080189;

    public static int female = 0x7f08018a;

    public static int female_avatar = 0x7f08018b;

    public static int female_nick = 0x7f08018c;

    public static int firework = 0x7f080191;

    public static int first = 0x7f080192;

    public static int flag_view = 0x7f08019a;

    public static int follow = 0x7f08019e;

    public static int follow_btn = 0x7f08019f;

    public static int follow_num = 0x7f0801a0;

    public static int follow_room = 0x7f0801a1;

    public static int foot = 0x7f0801a2;

    public static int forget = 0x7f0801a4;

    public static int forgot = 0x7f0801a5;

    public static int frame = 0x7f0801a7;

    public static int frame_1 = 0x7f0801a8;

    public static int frame_2 = 0x7f0801a9;

    public static int frame_3 = 0x7f0801aa;

    public static int frame_content = 0x7f0801ab;

    public static int fresh = 0x7f0801ac;

    public static int friend_num = 0x7f0801ad;

    public static int gallery_what = 0x7f0801b0;

    public static int gender = 0x7f0801b1;

    public static int get_code = 0x7f0801b2;

    public static int gift_btn1 = 0x7f0801b5;

    public static int gift_btn2 = 0x7f0801b6;

    public static int gift_icon = 0x7f0801b7;

    public static int gift_other_avatar = 0x7f0801b8;

    public static int gift_other_content = 0x7f0801b9;

    public static int gift_other_icon = 0x7f0801ba;

    public static int gift_other_nick = 0x7f0801bb;

    public static int gift_pager = 0x7f0801bc;

    public static int gift_self_content = 0x7f0801bd;

    public static int gift_self_icon = 0x7f0801be;

    public static int gift_self_nick = 0x7f0801bf;

    public static int gift_send = 0x7f0801c0;

    public static int git_png = 0x7f0801c1;

    public static int go = 0x7f0801c3;

    public static int gongxian = 0x7f0801c5;

    public static int guild_avatar = 0x7f0801cc;

    public static int guild_id = 0x7f0801cd;

    public static int guild_title = 0x7f0801ce;

    public static int half_month = 0x7f0801cf;

    public static int has_vip = 0x7f0801d1;

    public static int head = 0x7f0801d2;

    public static int head_view = 0x7f0801d3;

    public static int headwear = 0x7f0801d5;

    public static int headwear_avatar = 0x7f0801d6;

    public static int hide_1 = 0x7f0801d7;

    public static int hide_2 = 0x7f0801d8;

    public static int his = 0x7f0801db;

    public static int history = 0x7f0801dc;

    public static int home_page = 0x7f0801df;

    public static int host_icon = 0x7f0801e2;

    public static int hours = 0x7f0801e3;

    public static int icon = 0x7f0801e4;

    public static int icon_bg = 0x7f0801e5;

    public static int icon_ring = 0x7f0801e7;

    public static int icon_svga = 0x7f0801e8;

    public static int id_text = 0x7f0801e9;

    public static int image = 0x7f0801ed;

    public static int img = 0x7f0801f3;

    public static int img_admin = 0x7f0801f4;

    public static int img_badge = 0x7f0801f5;

    public static int img_bg = 0x7f0801f6;

    public static int img_cp_gift = 0x7f0801f7;

    public static int img_frame = 0x7f0801f8;

    public static int img_loading = 0x7f0801f9;

    public static int img_member = 0x7f0801fa;

    public static int img_nameplate = 0x7f0801fb;

    public static int indicator = 0x7f080202;

    public static int info_bg = 0x7f080204;

    public static int info_contribution = 0x7f080205;

    public static int info_icon = 0x7f080206;

    public static int info_level = 0x7f080207;

    public static int info_members = 0x7f080208;

    public static int info_ranking = 0x7f080209;

    public static int invite_coin = 0x7f08020d;

    public static int invite_remove = 0x7f08020e;

    public static int isBlack = 0x7f080210;

    public static int isLiving = 0x7f080211;

    public static int iv_anim = 0x7f080215;

    public static int iv_avatar = 0x7f080216;

    public static int iv_first = 0x7f080217;

    public static int iv_home_avatar = 0x7f080218;

    public static int iv_login_logo = 0x7f080219;

    public static int iv_ludo_logo = 0x7f08021a;

    public static int iv_o_1 = 0x7f08021b;

    public static int iv_o_2 = 0x7f08021c;

    public static int iv_o_3 = 0x7f08021d;

    public static int iv_rank_avatar = 0x7f08021e;

    public static int iv_rank_no1_avatar = 0x7f08021f;

    public static int iv_rank_no2_avatar = 0x7f080220;

    public static int iv_rank_no3_avatar = 0x7f080221;

    public static int iv_rec_img = 0x7f080222;

    public static int iv_room_avatar = 0x7f080223;

    public static int iv_room_cover = 0x7f080224;

    public static int iv_seat_avatar = 0x7f080225;

    public static int iv_second = 0x7f080226;

    public static int iv_self_img = 0x7f080227;

    public static int iv_shape = 0x7f080228;

    public static int iv_third = 0x7f080229;

    public static int join = 0x7f08022a;

    public static int join_family = 0x7f08022b;

    public static int join_guild = 0x7f08022c;

    public static int jump_fb = 0x7f08022f;

    public static int jump_store = 0x7f080230;

    public static int jump_what = 0x7f080231;

    public static int key = 0x7f080232;

    public static int last_time = 0x7f080235;

    public static int layout_rotate = 0x7f080238;

    public static int leadar_id = 0x7f08023b;

    public static int leadar_nick = 0x7f08023c;

    public static int leader_avatar = 0x7f08023d;

    public static int learn_more = 0x7f08023e;

    public static int lease_day = 0x7f08023f;

    public static int left = 0x7f080240;

    public static int lev = 0x7f080243;

    public static int lev_icon = 0x7f080244;

    public static int level = 0x7f080245;

    public static int level_bg = 0x7f080246;

    public static int level_text = 0x7f080247;

    public static int level_view = 0x7f080248;

    public static int line1 = 0x7f080249;

    public static int line2 = 0x7f08024a;

    public static int line3 = 0x7f08024b;

    public static int ll_1 = 0x7f08024f;

    public static int ll_2 = 0x7f080250;

    public static int ll_3 = 0x7f080251;

    public static int ll_add = 0x7f080252;

    public static int ll_admin = 0x7f080253;

    public static int ll_area = 0x7f080254;

    public static int ll_badge = 0x7f080255;

    public static int ll_body = 0x7f080256;

    public static int ll_charm = 0x7f080257;

    public static int ll_chose = 0x7f080258;

    public static int ll_clear_msg = 0x7f080259;

    public static int ll_close_effect = 0x7f08025a;

    public static int ll_content = 0x7f08025b;

    public static int ll_control = 0x7f08025c;

    public static int ll_cp = 0x7f08025d;

    public static int ll_dialog_blacklist = 0x7f08025e;

    public static int ll_dialog_chat = 0x7f08025f;

    public static int ll_dialog_disable_mic = 0x7f080260;

    public static int ll_dialog_down_mic = 0x7f080261;

    public static int ll_dialog_kick_mic = 0x7f080262;

    public static int ll_dialog_kick_room = 0x7f080263;

    public static int ll_dialog_send_gift = 0x7f080264;

    public static int ll_dialog_send_magic = 0x7f080265;

    public static int ll_dialog_set_admin = 0x7f080266;

    public static int ll_drive = 0x7f080267;

    public static int ll_exp = 0x7f080268;

    public static int ll_exp_1 = 0x7f080269;

    public static int ll_family = 0x7f08026a;

    public static int ll_fans = 0x7f08026b;

    public static int ll_follow = 0x7f08026c;

    public static int ll_frame = 0x7f08026d;

    public static int ll_friends = 0x7f08026e;

    public static int ll_game = 0x7f08026f;

    public static int ll_gift = 0x7f080270;

    public static int ll_guild = 0x7f080271;

    public static int ll_head = 0x7f080272;

    public static int ll_info = 0x7f080273;

    public static int ll_info1 = 0x7f080274;

    public static int ll_loading = 0x7f080275;

    public static int ll_msg = 0x7f080276;

    public static int ll_msg_screen = 0x7f080277;

    public static int ll_music = 0x7f080278;

    public static int ll_my_con = 0x7f080279;

    public static int ll_now_diamond = 0x7f08027a;

    public static int ll_offical = 0x7f08027b;

    public static int ll_online = 0x7f08027c;

    public static int ll_password = 0x7f08027d;

    public static int ll_phone = 0x7f08027e;

    public static int ll_pick_color = 0x7f08027f;

    public static int ll_pk = 0x7f080280;

    public static int ll_price = 0x7f080281;

    public static int ll_remove = 0x7f080282;

    public static int ll_remove_admin = 0x7f080283;

    public static int ll_room_gift = 0x7f080284;

    public static int ll_room_min = 0x7f080285;

    public static int ll_room_msg_member = 0x7f080286;

    public static int ll_room_quit = 0x7f080287;

    public static int ll_room_report = 0x7f080288;

    public static int ll_room_share = 0x7f080289;

    public static int ll_setting = 0x7f08028a;

    public static int ll_shouchong = 0x7f08028b;

    public static int ll_star = 0x7f08028c;

    public static int ll_sure = 0x7f08028d;

    public static int ll_tab = 0x7f08028e;

    public static int ll_term = 0x7f08028f;

    public static int ll_theme = 0x7f080290;

    public static int ll_time = 0x7f080291;

    public static int ll_topic = 0x7f080292;

    public static int ll_upmic = 0x7f080293;

    public static int ll_web = 0x7f080294;

    public static int ll_webview = 0x7f080295;

    public static int loading = 0x7f080296;

    public static int loading_view = 0x7f080297;

    public static int lucky_view = 0x7f08029b;

    public static int main = 0x7f08029d;

    public static int mainView = 0x7f08029e;

    public static int main_body = 0x7f08029f;

    public static int male = 0x7f0802a2;

    public static int male_avatar = 0x7f0802a3;

    public static int male_nick = 0x7f0802a4;

    public static int medal = 0x7f0802be;

    public static int mem_income = 0x7f0802c0;

    public static int member = 0x7f0802c1;

    public static int member_num = 0x7f0802c2;

    public static int member_view = 0x7f0802c3;

    public static int menu_edit = 0x7f0802c5;

    public static int menu_emoji = 0x7f0802c6;

    public static int menu_mic = 0x7f0802c8;

    public static int menu_more = 0x7f0802c9;

    public static int menu_msg = 0x7f0802ca;

    public static int menu_send_gift = 0x7f0802cb;

    public static int menu_sendmsg = 0x7f0802cc;

    public static int menu_vol = 0x7f0802cd;

    public static int mic_speak = 0x7f0802d0;

    public static int mode_free = 0x7f0802d3;

    public static int mode_pay = 0x7f0802d4;

    public static int modify = 0x7f0802d5;

    public static int month = 0x7f0802d6;

    public static int month_rank = 0x7f0802dc;

    public static int more = 0x7f0802de;

    public static int more_filter = 0x7f0802df;

    public static int more_gift = 0x7f0802e0;

    public static int msg_avatar = 0x7f0802e2;

    public static int msg_content = 0x7f0802e3;

    public static int msg_self_content = 0x7f0802e4;

    public static int msg_self_voice = 0x7f0802e5;

    public static int music_add = 0x7f0802fe;

    public static int music_icon = 0x7f0802ff;

    public static int music_next = 0x7f080300;

    public static int music_seek_bar = 0x7f080301;

    public static int music_vol = 0x7f080302;

    public static int my_code = 0x7f080303;

    public static int my_look = 0x7f080304;

    public static int name_space = 0x7f080305;

    public static int nameplate = 0x7f080306;

    public static int new_msg = 0x7f080314;

    public static int next = 0x7f080315;

    public static int next_level = 0x7f080316;

    public static int nick = 0x7f080318;

    public static int nickname = 0x7f080319;

    public static int no1_avatar = 0x7f08031a;

    public static int no1_boy_avatar = 0x7f08031b;

    public static int no1_boy_frame = 0x7f08031c;

    public static int no1_frame = 0x7f08031d;

    public static int no1_girl_avatar = 0x7f08031e;

    public static int no1_girl_frame = 0x7f08031f;

    public static int no1_head = 0x7f080320;

    public static int no1_icon = 0x7f080321;

    public static int no1_nick = 0x7f080322;

    public static int no1_value = 0x7f080323;

    public static int no2_avatar = 0x7f080324;

    public static int no2_boy_avatar = 0x7f080325;

    public static int no2_boy_frame = 0x7f080326;

    public static int no2_frame = 0x7f080327;

    public static int no2_girl_avatar = 0x7f080328;

    public static int no2_girl_frame = 0x7f080329;

    public static int no2_head = 0x7f08032a;

    public static int no2_icon = 0x7f08032b;

    public static int no2_nick = 0x7f08032c;

    public static int no2_value = 0x7f08032d;

    public static int no3_avatar = 0x7f08032e;

    public static int no3_boy_avatar = 0x7f08032f;

    public static int no3_boy_frame = 0x7f080330;

    public static int no3_frame = 0x7f080331;

    public static int no3_girl_avatar = 0x7f080332;

    public static int no3_girl_frame = 0x7f080333;

    public static int no3_head = 0x7f080334;

    public static int no3_icon = 0x7f080335;

    public static int no3_nick = 0x7f080336;

    public static int no3_value = 0x7f080337;

    public static int no_data = 0x7f08033a;

    public static int no_id = 0x7f08033b;

    public static int nodata = 0x7f08033c;

    public static int normal_text = 0x7f08033f;

    public static int now_diamond = 0x7f080344;

    public static int now_exp = 0x7f080345;

    public static int now_level = 0x7f080346;

    public static int num = 0x7f080347;

    public static int num_1 = 0x7f080348;

    public static int num_2 = 0x7f080349;

    public static int num_3 = 0x7f08034a;

    public static int num_4 = 0x7f08034b;

    public static int num_5 = 0x7f08034c;

    public static int number = 0x7f08034d;

    public static int offical = 0x7f08034f;

    public static int offical_avatar = 0x7f080350;

    public static int offical_nick = 0x7f080351;

    public static int one = 0x7f080354;

    public static int online_avatar = 0x7f080355;

    public static int online_context = 0x7f080356;

    public static int online_num = 0x7f080357;

    public static int other_avatar = 0x7f080367;

    public static int other_frame = 0x7f080368;

    public static int owner_avatar = 0x7f08036c;

    public static int owner_charm = 0x7f08036d;

    public static int owner_frame = 0x7f08036e;

    public static int owner_gender = 0x7f08036f;

    public static int owner_nameplate = 0x7f080370;

    public static int owner_nick = 0x7f080371;

    public static int owner_view = 0x7f080372;

    public static int owner_wealth = 0x7f080373;

    public static int pager = 0x7f080376;

    public static int pass_1 = 0x7f08037c;

    public static int pass_2 = 0x7f08037d;

    public static int pass_3 = 0x7f08037e;

    public static int pass_4 = 0x7f08037f;

    public static int pass_5 = 0x7f080380;

    public static int pass_6 = 0x7f080381;

    public static int phone_login = 0x7f080387;

    public static int photo = 0x7f080388;

    public static int photo_num = 0x7f080389;

    public static int pic = 0x7f08038a;

    public static int pick_bg = 0x7f08038b;

    public static int pick_date = 0x7f08038c;

    public static int picker = 0x7f08038d;

    public static int pk_seekbar = 0x7f08038f;

    public static int play = 0x7f080390;

    public static int plus = 0x7f080391;

    public static int popular = 0x7f080393;

    public static int price = 0x7f080398;

    public static int prize_1 = 0x7f080399;

    public static int prize_2 = 0x7f08039a;

    public static int prize_3 = 0x7f08039b;

    public static int prize_btn1 = 0x7f08039c;

    public static int prize_btn2 = 0x7f08039d;

    public static int prize_pager = 0x7f08039e;

    public static int profile = 0x7f08039f;

    public static int progress = 0x7f0803a0;

    public static int progressbar = 0x7f0803a4;

    public static int quit = 0x7f0803a5;

    public static int r1_nodata = 0x7f0803a6;

    public static int r2_nodata = 0x7f0803a7;

    public static int r3_nodata = 0x7f0803a8;

    public static int rank = 0x7f0803aa;

    public static int rank_back = 0x7f0803ab;

    public static int rank_bg = 0x7f0803ac;

    public static int rec_img = 0x7f0803ae;

    public static int rec_img_avatar = 0x7f0803af;

    public static int rec_img_nick = 0x7f0803b0;

    public static int recharge = 0x7f0803b1;

    public static int red = 0x7f0803b3;

    public static int red_point = 0x7f0803b4;

    public static int red_rank_1 = 0x7f0803b5;

    public static int red_rank_2 = 0x7f0803b6;

    public static int red_rank_3 = 0x7f0803b7;

    public static int remove = 0x7f0803b8;

    public static int remove_admin = 0x7f0803b9;

    public static int remove_mem = 0x7f0803ba;

    public static int replay_type = 0x7f0803bb;

    public static int reply_close = 0x7f0803bc;

    public static int reply_content = 0x7f0803bd;

    public static int reply_nick = 0x7f0803be;

    public static int reply_view = 0x7f0803bf;

    public static int report = 0x7f0803c0;

    public static int resend = 0x7f0803c2;

    public static int result_text = 0x7f0803c4;

    public static int reward = 0x7f0803c7;

    public static int reward_icon = 0x7f0803c8;

    public static int reward_what = 0x7f0803c9;

    public static int rg_15 = 0x7f0803ca;

    public static int rg_30 = 0x7f0803cb;

    public static int rg_5 = 0x7f0803cc;

    public static int rg_60 = 0x7f0803cd;

    public static int rg_coin = 0x7f0803ce;

    public static int rg_coin1 = 0x7f0803cf;

    public static int rg_coin2 = 0x7f0803d0;

    public static int rg_coin3 = 0x7f0803d1;

    public static int rg_coin4 = 0x7f0803d2;

    public static int rg_coin5 = 0x7f0803d3;

    public static int rg_num1 = 0x7f0803d4;

    public static int rg_num2 = 0x7f0803d5;

    public static int rg_num3 = 0x7f0803d6;

    public static int rg_num4 = 0x7f0803d7;

    public static int rg_num5 = 0x7f0803d8;

    public static int rg_pk = 0x7f0803d9;

    public static int rg_time = 0x7f0803da;

    public static int rg_time1 = 0x7f0803db;

    public static int rg_time2 = 0x7f0803dc;

    public static int rg_time3 = 0x7f0803dd;

    public static int rg_winner = 0x7f0803de;

    public static int right = 0x7f0803df;

    public static int ring_icon = 0x7f0803e3;

    public static int ring_what = 0x7f0803e4;

    public static int rl_1 = 0x7f0803e5;

    public static int rl_2 = 0x7f0803e6;

    public static int rl_3 = 0x7f0803e7;

    public static int rl_admin = 0x7f0803e8;

    public static int rl_bag = 0x7f0803e9;

    public static int rl_bg = 0x7f0803ea;

    public static int rl_birthday = 0x7f0803eb;

    public static int rl_blacklist = 0x7f0803ec;

    public static int rl_bless = 0x7f0803ed;

    public static int rl_body = 0x7f0803ee;

    public static int rl_buy = 0x7f0803ef;

    public static int rl_card = 0x7f0803f0;

    public static int rl_charge = 0x7f0803f1;

    public static int rl_charmlevel = 0x7f0803f2;

    public static int rl_content = 0x7f0803f3;

    public static int rl_cp = 0x7f0803f4;

    public static int rl_d = 0x7f0803f5;

    public static int rl_date = 0x7f0803f6;

    public static int rl_day_rank = 0x7f0803f7;

    public static int rl_detail = 0x7f0803f8;

    public static int rl_exchange = 0x7f0803f9;

    public static int rl_exp = 0x7f0803fa;

    public static int rl_face = 0x7f0803fb;

    public static int rl_family = 0x7f0803fc;

    public static int rl_family_rank = 0x7f0803fd;

    public static int rl_filter = 0x7f0803fe;

    public static int rl_foot = 0x7f0803ff;

    public static int rl_free = 0x7f080400;

    public static int rl_gift = 0x7f080401;

    public static int rl_gift1 = 0x7f080402;

    public static int rl_gift2 = 0x7f080403;

    public static int rl_gift3 = 0x7f080404;

    public static int rl_gift_icon1 = 0x7f080405;

    public static int rl_gift_icon2 = 0x7f080406;

    public static int rl_gift_icon3 = 0x7f080407;

    public static int rl_gift_other = 0x7f080408;

    public static int rl_gift_price1 = 0x7f080409;

    public static int rl_gift_price2 = 0x7f08040a;

    public static int rl_gift_price3 = 0x7f08040b;

    public static int rl_gift_self = 0x7f08040c;

    public static int rl_guild = 0x7f08040d;

    public static int rl_h5 = 0x7f08040e;

    public static int rl_has_pic = 0x7f08040f;

    public static int rl_head = 0x7f080410;

    public static int rl_his = 0x7f080411;

    public static int rl_id_login = 0x7f080412;

    public static int rl_img = 0x7f080413;

    public static int rl_income = 0x7f080414;

    public static int rl_info = 0x7f080415;

    public static int rl_invite = 0x7f080416;

    public static int rl_level = 0x7f080417;

    public static int rl_loading = 0x7f080418;

    public static int rl_main = 0x7f080419;

    public static int rl_month_rank = 0x7f08041a;

    public static int rl_msg_text = 0x7f08041b;

    public static int rl_my_look = 0x7f08041c;

    public static int rl_mylevel = 0x7f08041d;

    public static int rl_nickname = 0x7f08041e;

    public static int rl_noti = 0x7f08041f;

    public static int rl_online = 0x7f080420;

    public static int rl_pay = 0x7f080421;

    public static int rl_phone_number = 0x7f080422;

    public static int rl_phone_password = 0x7f080423;

    public static int rl_pick_blue = 0x7f080424;

    public static int rl_pick_green = 0x7f080425;

    public static int rl_pick_red = 0x7f080426;

    public static int rl_pick_yellow = 0x7f080427;

    public static int rl_picker = 0x7f080428;

    public static int rl_pk = 0x7f080429;

    public static int rl_profile = 0x7f08042a;

    public static int rl_progress = 0x7f08042b;

    public static int rl_rank_title = 0x7f08042c;

    public static int rl_rec = 0x7f08042d;

    public static int rl_refund = 0x7f08042e;

    public static int rl_reward = 0x7f08042f;

    public static int rl_ring = 0x7f080430;

    public static int rl_seat = 0x7f080431;

    public static int rl_seat_normal = 0x7f080432;

    public static int rl_self = 0x7f080433;

    public static int rl_self_msg = 0x7f080434;

    public static int rl_self_voice = 0x7f080435;

    public static int rl_send_gift = 0x7f080436;

    public static int rl_service = 0x7f080437;

    public static int rl_set = 0x7f080438;

    public static int rl_sex = 0x7f080439;

    public static int rl_shop = 0x7f08043a;

    public static int rl_shopagent = 0x7f08043b;

    public static int rl_shouchong = 0x7f08043c;

    public static int rl_tie = 0x7f08043d;

    public static int rl_time = 0x7f08043e;

    public static int rl_vip = 0x7f08043f;

    public static int rl_voice = 0x7f080440;

    public static int rl_week_rank = 0x7f080441;

    public static int room_bg = 0x7f080442;

    public static int room_card = 0x7f080443;

    public static int room_close_image = 0x7f080444;

    public static int room_country = 0x7f080445;

    public static int room_desc = 0x7f080446;

    public static int room_icon = 0x7f080447;

    public static int room_min_layout = 0x7f080448;

    public static int room_msg = 0x7f080449;

    public static int room_msg_avatar = 0x7f08044a;

    public static int room_msg_content = 0x7f08044b;

    public static int room_msg_nick = 0x7f08044c;

    public static int room_nick = 0x7f08044d;

    public static int room_password = 0x7f08044e;

    public static int room_rank = 0x7f08044f;

    public static int room_rank_pager = 0x7f080450;

    public static int room_rank_tab = 0x7f080451;

    public static int room_voice_nick = 0x7f080452;

    public static int rooms = 0x7f080453;

    public static int rule = 0x7f080458;

    public static int rv_activity = 0x7f080459;

    public static int rv_admin = 0x7f08045a;

    public static int rv_area = 0x7f08045b;

    public static int rv_badge = 0x7f08045c;

    public static int rv_bag = 0x7f08045d;

    public static int rv_bg = 0x7f08045e;

    public static int rv_bs = 0x7f08045f;

    public static int rv_charge = 0x7f080460;

    public static int rv_charm = 0x7f080461;

    public static int rv_chose = 0x7f080462;

    public static int rv_coin = 0x7f080463;

    public static int rv_cp = 0x7f080464;

    public static int rv_decorate = 0x7f080465;

    public static int rv_detail = 0x7f080466;

    public static int rv_drive = 0x7f080467;

    public static int rv_face = 0x7f080468;

    public static int rv_family = 0x7f080469;

    public static int rv_frame = 0x7f08046a;

    public static int rv_game = 0x7f08046b;

    public static int rv_gift = 0x7f08046c;

    public static int rv_h5 = 0x7f08046d;

    public static int rv_his = 0x7f08046e;

    public static int rv_income = 0x7f08046f;

    public static int rv_invite = 0x7f080470;

    public static int rv_item = 0x7f080471;

    public static int rv_list = 0x7f080472;

    public static int rv_lucky_bag = 0x7f080473;

    public static int rv_medal = 0x7f080474;

    public static int rv_member = 0x7f080475;

    public static int rv_msg = 0x7f080476;

    public static int rv_music = 0x7f080477;

    public static int rv_mylook = 0x7f080478;

    public static int rv_num = 0x7f080479;

    public static int rv_photos = 0x7f08047a;

    public static int rv_rank = 0x7f08047b;

    public static int rv_reward = 0x7f08047c;

    public static int rv_room = 0x7f08047d;

    public static int rv_room_list = 0x7f08047e;

    public static int rv_search = 0x7f08047f;

    public static int rv_seat = 0x7f080480;

    public static int rv_star = 0x7f080481;

    public static int rv_support = 0x7f080482;

    public static int rv_task = 0x7f080483;

    public static int rv_user = 0x7f080484;

    public static int rv_wall = 0x7f080485;

    public static int rv_weekly = 0x7f080486;

    public static int save = 0x7f080487;

    public static int save_room_setting = 0x7f08048a;

    public static int score = 0x7f08048e;

    public static int screen_text = 0x7f080490;

    public static int scroll_view = 0x7f080495;

    public static int search = 0x7f080497;

    public static int seat_shader_view = 0x7f0804a2;

    public static int second = 0x7f0804a3;

    public static int seek_bar = 0x7f0804a4;

    public static int self_avatar = 0x7f0804a8;

    public static int self_coin = 0x7f0804a9;

    public static int self_frame = 0x7f0804aa;

    public static int self_img = 0x7f0804ab;

    public static int self_img_nick = 0x7f0804ac;

    public static int self_nick = 0x7f0804ad;

    public static int self_nickname = 0x7f0804ae;

    public static int self_rank = 0x7f0804af;

    public static int self_value = 0x7f0804b0;

    public static int self_voice_nick = 0x7f0804b1;

    public static int self_wave = 0x7f0804b2;

    public static int send = 0x7f0804b3;

    public static int send_code_status = 0x7f0804b4;

    public static int send_gift = 0x7f0804b5;

    public static int send_gold = 0x7f0804b6;

    public static int send_img = 0x7f0804b7;

    public static int send_msg = 0x7f0804b8;

    public static int send_other = 0x7f0804b9;

    public static int sender_nick = 0x7f0804ba;

    public static int sending = 0x7f0804bb;

    public static int set = 0x7f0804bc;

    public static int set_admin = 0x7f0804bd;

    public static int set_password = 0x7f0804be;

    public static int sex = 0x7f0804bf;

    public static int share = 0x7f0804c0;

    public static int shop_menu = 0x7f0804c3;

    public static int shopagent_coin = 0x7f0804c4;

    public static int show = 0x7f0804c6;

    public static int show_name = 0x7f0804ca;

    public static int slideBar = 0x7f0804cf;

    public static int space = 0x7f0804d9;

    public static int spin = 0x7f0804dc;

    public static int splash = 0x7f0804dd;

    public static int splash_img = 0x7f0804de;

    public static int splash_skip = 0x7f0804df;

    public static int star1 = 0x7f0804ea;

    public static int star2 = 0x7f0804eb;

    public static int star3 = 0x7f0804ec;

    public static int star4 = 0x7f0804ed;

    public static int star5 = 0x7f0804ee;

    public static int stars = 0x7f0804ef;

    public static int start_ts = 0x7f0804f4;

    public static int submit = 0x7f0804fe;

    public static int sure = 0x7f080501;

    public static int svgaView = 0x7f080502;

    public static int svga_icon = 0x7f080503;

    public static int svga_view = 0x7f080504;

    public static int tab = 0x7f080505;

    public static int tabbar = 0x7f080507;

    public static int tag = 0x7f080508;

    public static int tag_owner = 0x7f080510;

    public static int task = 0x7f080517;

    public static int team = 0x7f080518;

    public static int test = 0x7f080519;

    public static int text = 0x7f08051a;

    public static int text_chose = 0x7f080521;

    public static int text_num = 0x7f080525;

    public static int third = 0x7f08052f;

    public static int tie_text = 0x7f080530;

    public static int time = 0x7f080531;

    public static int time_down = 0x7f080532;

    public static int times = 0x7f080533;

    public static int title = 0x7f080534;

    public static int title1 = 0x7f080535;

    public static int title2 = 0x7f080536;

    public static int title3 = 0x7f080537;

    public static int to_mall = 0x7f08053b;

    public static int topic = 0x7f080541;

    public static int total_diamond = 0x7f080542;

    public static int tr = 0x7f080544;

    public static int tv_about = 0x7f08054d;

    public static int tv_admin = 0x7f08054e;

    public static int tv_area = 0x7f08054f;

    public static int tv_black = 0x7f080550;

    public static int tv_cancel = 0x7f080551;

    public static int tv_coin = 0x7f080552;

    public static int tv_coins = 0x7f080553;

    public static int tv_confirm = 0x7f080554;

    public static int tv_content = 0x7f080555;

    public static int tv_cp_lev = 0x7f080556;

    public static int tv_day = 0x7f080557;

    public static int tv_day_unit = 0x7f080558;

    public static int tv_days = 0x7f080559;

    public static int tv_delete = 0x7f08055a;

    public static int tv_exp = 0x7f08055b;

    public static int tv_exp1 = 0x7f08055c;

    public static int tv_exp2 = 0x7f08055d;

    public static int tv_exp3 = 0x7f08055e;

    public static int tv_filter = 0x7f08055f;

    public static int tv_first = 0x7f080560;

    public static int tv_free = 0x7f080561;

    public static int tv_fresh_tip = 0x7f080562;

    public static int tv_gallery = 0x7f080563;

    public static int tv_gift_num = 0x7f080564;

    public static int tv_gift_sender = 0x7f080565;

    public static int tv_home_id = 0x7f080566;

    public static int tv_home_nickname = 0x7f080567;

    public static int tv_hour_unit = 0x7f080568;

    public static int tv_id = 0x7f080569;

    public static int tv_id_login = 0x7f08056a;

    public static int tv_language = 0x7f08056b;

    public static int tv_loading_msg = 0x7f08056c;

    public static int tv_logout = 0x7f08056d;

    public static int tv_lucky = 0x7f08056e;

    public static int tv_ludo_coins = 0x7f08056f;

    public static int tv_ludo_date = 0x7f080570;

    public static int tv_ludo_name = 0x7f080571;

    public static int tv_ludo_nick = 0x7f080572;

    public static int tv_ludo_title = 0x7f080573;

    public static int tv_me = 0x7f080574;

    public static int tv_members = 0x7f080575;

    public static int tv_minute_unit = 0x7f080576;

    public static int tv_msg_member_nick = 0x7f080577;

    public static int tv_mycontribution = 0x7f080578;

    public static int tv_next_lev = 0x7f080579;

    public static int tv_nickname = 0x7f08057a;

    public static int tv_now = 0x7f08057b;

    public static int tv_now_lev = 0x7f08057c;

    public static int tv_pass = 0x7f08057d;

    public static int tv_policy = 0x7f08057e;

    public static int tv_price1 = 0x7f08057f;

    public static int tv_price10 = 0x7f080580;

    public static int tv_price5 = 0x7f080581;

    public static int tv_progress = 0x7f080582;

    public static int tv_rank = 0x7f080583;

    public static int tv_rank_index = 0x7f080584;

    public static int tv_rank_no1_nick = 0x7f080585;

    public static int tv_rank_no2_nick = 0x7f080586;

    public static int tv_rank_no3_nick = 0x7f080587;

    public static int tv_reward1 = 0x7f080588;

    public static int tv_reward2 = 0x7f080589;

    public static int tv_reward3 = 0x7f08058a;

    public static int tv_room_desc = 0x7f08058b;

    public static int tv_room_id = 0x7f08058c;

    public static int tv_room_title = 0x7f08058d;

    public static int tv_seat_nick = 0x7f08058e;

    public static int tv_second = 0x7f08058f;

    public static int tv_speed = 0x7f080590;

    public static int tv_stage = 0x7f080591;

    public static int tv_star = 0x7f080592;

    public static int tv_term = 0x7f080593;

    public static int tv_textlength = 0x7f080594;

    public static int tv_third = 0x7f080595;

    public static int tv_time = 0x7f080596;

    public static int tv_times = 0x7f080597;

    public static int tv_title = 0x7f080598;

    public static int tv_value = 0x7f080599;

    public static int tv_value1 = 0x7f08059a;

    public static int tv_value2 = 0x7f08059b;

    public static int tv_value3 = 0x7f08059c;

    public static int type = 0x7f08059d;

    public static int uid = 0x7f0805a1;

    public static int unread_point = 0x7f0805a6;

    public static int update_time = 0x7f0805a8;

    public static int url = 0x7f0805a9;

    public static int use = 0x7f0805aa;

    public static int user_headwear = 0x7f0805ac;

    public static int user_id = 0x7f0805ad;

    public static int userinfo_avatar = 0x7f0805ae;

    public static int userinfo_edit = 0x7f0805af;

    public static int userinfo_id = 0x7f0805b0;

    public static int userinfo_more = 0x7f0805b1;

    public static int userinfo_nick = 0x7f0805b2;

    public static int vaild_days = 0x7f0805b7;

    public static int value = 0x7f0805b8;

    public static int version = 0x7f0805b9;

    public static int view_action_join = 0x7f0805bb;

    public static int view_action_running = 0x7f0805bc;

    public static int view_light1 = 0x7f0805bd;

    public static int view_light2 = 0x7f0805be;

    public static int viewpager = 0x7f0805c7;

    public static int vip_room = 0x7f0805c8;

    public static int voice_avatar = 0x7f0805cb;

    public static int voice_content = 0x7f0805cc;

    public static int voice_seek_bar = 0x7f0805cd;

    public static int voice_speaker = 0x7f0805ce;

    public static int voice_text = 0x7f0805cf;

    public static int voice_vol = 0x7f0805d0;

    public static int voice_wave = 0x7f0805d1;

    public static int vp_income = 0x7f0805d2;

    public static int vpa_view = 0x7f0805d3;

    public static int warning = 0x7f0805d4;

    public static int wave = 0x7f0805d5;

    public static int wave_count = 0x7f0805d6;

    public static int wealth = 0x7f0805d7;

    public static int wealth_level_view = 0x7f0805d8;

    public static int wealth_view = 0x7f0805d9;

    public static int web_back = 0x7f0805da;

    public static int web_title = 0x7f0805dc;

    public static int web_view = 0x7f0805dd;

    public static int week = 0x7f0805de;

    public static int week_rank = 0x7f0805df;

    public static int what = 0x7f0805e1;

    public static int wheel = 0x7f0805e2;

    public static int winner = 0x7f0805e3;
  }

  public static final class layout {
    private layout() {}

    public static int activity_about = 0x7f0b001c;

    public static int activity_add_admin = 0x7f0b001d;

    public static int activity_add_music = 0x7f0b001e;

    public static int activity_area = 0x7f0b001f;

    public static int activity_badge_view = 0x7f0b0020;

    public static int activity_base_room = 0x7f0b0021;

    public static int activity_bi_shang_team = 0x7f0b0022;

    public static int activity_bind_cpdetail = 0x7f0b0023;

    public static int activity_bind_phone = 0x7f0b0024;

    public static int activity_blalck_list = 0x7f0b0025;

    public static int activity_bsactivity = 0x7f0b0026;

    public static int activity_charge_bill = 0x7f0b0027;

    public static int activity_cpapply_list = 0x7f0b0028;

    public static int activity_cpdetail = 0x7f0b0029;

    public static int activity_cprank = 0x7f0b002a;

    public static int activity_cprule = 0x7f0b002b;

    public static int activity_create_family = 0x7f0b002c;

    public static int activity_decorate_shop = 0x7f0b002d;

    public static int activity_delete = 0x7f0b002e;

    public static int activity_email_login = 0x7f0b002f;

    public static int activity_event_record = 0x7f0b0030;

    public static int activity_exchange = 0x7f0b0031;

    public static int activity_family = 0x7f0b0032;

    public static int activity_family_center = 0x7f0b0033;

    public static int activity_family_edit = 0x7f0b0034;

    public static int activity_family_income = 0x7f0b0035;

    public static int activity_family_info = 0x7f0b0036;

    public static int activity_family_list = 0x7f0b0037;

    public static int activity_family_member = 0x7f0b0038;

    public static int activity_family_rank = 0x7f0b0039;

    public static int activity_family_reward = 0x7f0b003a;

    public static int activity_full_screen_web = 0x7f0b003b;

    public static int activity_gift_history = 0x7f0b003c;

    public static int activity_gift_list = 0x7f0b003d;

    public static int activity_guild_edit = 0x7f0b003e;

    public static int activity_guild_star = 0x7f0b003f;

    public static int activity_home_tab = 0x7f0b0040;

    public static int activity_idlogin = 0x7f0b0041;

    public static int activity_info_text_edit = 0x7f0b0042;

    public static int activity_invite = 0x7f0b0043;

    public static int activity_login = 0x7f0b0044;

    public static int activity_login_password = 0x7f0b0045;

    public static int activity_lucky_spin = 0x7f0b0046;

    public static int activity_ludo_rank = 0x7f0b0047;

    public static int activity_main = 0x7f0b0048;

    public static int activity_member_income_detail = 0x7f0b0049;

    public static int activity_modify_info = 0x7f0b004a;

    public static int activity_phone_login = 0x7f0b004b;

    public static int activity_phone_verify = 0x7f0b004c;

    public static int activity_photo = 0x7f0b004d;

    public static int activity_private_chat = 0x7f0b004e;

    public static int activity_ptucharge = 0x7f0b004f;

    public static int activity_rank = 0x7f0b0050;

    public static int activity_room_admin = 0x7f0b0051;

    public static int activity_room_black_list = 0x7f0b0052;

    public static int activity_room_online = 0x7f0b0053;

    public static int activity_room_rank = 0x7f0b0054;

    public static int activity_room_setting = 0x7f0b0055;

    public static int activity_room_topic = 0x7f0b0056;

    public static int activity_search = 0x7f0b0057;

    public static int activity_search_admin = 0x7f0b0058;

    public static int activity_select_language = 0x7f0b0059;

    public static int activity_send_bless = 0x7f0b005a;

    public static int activity_send_gold = 0x7f0b005b;

    public static int activity_send_his = 0x7f0b005c;

    public static int activity_set_admin = 0x7f0b005d;

    public static int activity_set_login_password = 0x7f0b005e;

    public static int activity_set_password = 0x7f0b005f;

    public static int activity_setting = 0x7f0b0060;

    public static int activity_update = 0x7f0b0061;

    public static int activity_user_info = 0x7f0b0062;

    public static int activity_user_info_register = 0x7f0b0063;

    public static int activity_user_level = 0x7f0b0064;

    public static int activity_user_list = 0x7f0b0065;

    public static int activity_vipactivity = 0x7f0b0066;

    public static int activity_web_view = 0x7f0b0067;

    public static int adapter_find_user_btn = 0x7f0b0068;

    public static int adapter_gift_member = 0x7f0b0069;

    public static int adapter_weekly_rank = 0x7f0b006a;

    public static int dialog_bag_finish = 0x7f0b0085;

    public static int dialog_bag_his = 0x7f0b0086;

    public static int dialog_base_choose = 0x7f0b0087;

    public static int dialog_charm_finish = 0x7f0b0088;

    public static int dialog_cp_apply = 0x7f0b0089;

    public static int dialog_cp_uplevel = 0x7f0b008a;

    public static int dialog_date_picker = 0x7f0b008b;

    public static int dialog_enter_password = 0x7f0b008c;

    public static int dialog_family_admin = 0x7f0b008d;

    public static int dialog_family_chose = 0x7f0b008e;

    public static int dialog_family_member = 0x7f0b008f;

    public static int dialog_find_user = 0x7f0b0090;

    public static int dialog_find_user_button = 0x7f0b0091;

    public static int dialog_force_quit_guild = 0x7f0b0092;

    public static int dialog_game = 0x7f0b0093;

    public static int dialog_grid_chose = 0x7f0b0094;

    public static int dialog_input = 0x7f0b0095;

    public static int dialog_leave_guild = 0x7f0b0096;

    public static int dialog_loading = 0x7f0b0097;

    public static int dialog_lucky_bag = 0x7f0b0098;

    public static int dialog_lucky_win = 0x7f0b0099;

    public static int dialog_ludo_start = 0x7f0b009a;

    public static int dialog_new_bag = 0x7f0b009b;

    public static int dialog_notify = 0x7f0b009c;

    public static int dialog_pk_result = 0x7f0b009d;

    public static int dialog_pk_start = 0x7f0b009e;

    public static int dialog_room_bg = 0x7f0b009f;

    public static int dialog_room_charm = 0x7f0b00a0;

    public static int dialog_room_charm_his = 0x7f0b00a1;

    public static int dialog_room_chat = 0x7f0b00a2;

    public static int dialog_room_close = 0x7f0b00a3;

    public static int dialog_room_custom_bg = 0x7f0b00a4;

    public static int dialog_room_face = 0x7f0b00a5;

    public static int dialog_room_gift = 0x7f0b00a6;

    public static int dialog_room_more = 0x7f0b00a7;

    public static int dialog_room_msg_list = 0x7f0b00a8;

    public static int dialog_room_music = 0x7f0b00a9;

    public static int dialog_room_online = 0x7f0b00aa;

    public static int dialog_room_topic = 0x7f0b00ab;

    public static int dialog_room_user = 0x7f0b00ac;

    public static int dialog_spin_rank = 0x7f0b00ad;

    public static int dialog_spin_reward = 0x7f0b00ae;

    public static int dialog_spin_task = 0x7f0b00af;

    public static int dialog_two_button = 0x7f0b00b0;

    public static int dialog_vip_detail = 0x7f0b00b1;

    public static int fragment_c_p_rank = 0x7f0b00b2;

    public static int fragment_c_p_record = 0x7f0b00b3;

    public static int fragment_decorate = 0x7f0b00b4;

    public static int fragment_diamond = 0x7f0b00b5;

    public static int fragment_family_center = 0x7f0b00b6;

    public static int fragment_family_home = 0x7f0b00b7;

    public static int fragment_family_income = 0x7f0b00b8;

    public static int fragment_family_room = 0x7f0b00b9;

    public static int fragment_family_star = 0x7f0b00ba;

    public static int fragment_gift = 0x7f0b00bb;

    public static int fragment_home = 0x7f0b00bc;

    public static int fragment_home_ludo = 0x7f0b00bd;

    public static int fragment_home_room = 0x7f0b00be;

    public static int fragment_level_reward = 0x7f0b00bf;

    public static int fragment_me = 0x7f0b00c0;

    public static int fragment_msg = 0x7f0b00c1;

    public static int fragment_my_look = 0x7f0b00c2;

    public static int fragment_my_room = 0x7f0b00c3;

    public static int fragment_p_t_u = 0x7f0b00c4;

    public static int fragment_photo = 0x7f0b00c5;

    public static int fragment_pyq = 0x7f0b00c6;

    public static int fragment_rank = 0x7f0b00c7;

    public static int fragment_rank_list = 0x7f0b00c8;

    public static int fragment_room_play = 0x7f0b00c9;

    public static int fragment_room_rank = 0x7f0b00ca;

    public static int fragment_search_user = 0x7f0b00cb;

    public static int fragment_user_level = 0x7f0b00cc;

    public static int fragment_v_i_p = 0x7f0b00cd;

    public static int fragment_weekly_gift = 0x7f0b00ce;

    public static int fragment_weekly_gift_detail = 0x7f0b00cf;

    public static int fragment_weekly_prize = 0x7f0b00d0;

    public static int fragment_weekly_rank = 0x7f0b00d1;

    public static int item_add_admin = 0x7f0b00d2;

    public static int item_area = 0x7f0b00d3;

    public static int item_bag_detail = 0x7f0b00d4;

    public static int item_blacklist = 0x7f0b00d5;

    public static int item_bs = 0x7f0b00d6;

    public static int item_contact = 0x7f0b00d7;

    public static int item_couple_wall = 0x7f0b00d8;

    public static int item_cp_rank = 0x7f0b00d9;

    public static int item_cp_reward = 0x7f0b00da;

    public static int item_decorate_shop = 0x7f0b00db;

    public static int item_event_record = 0x7f0b00dc;

    public static int item_face = 0x7f0b00dd;

    public static int item_family_income = 0x7f0b00de;

    public static int item_family_list = 0x7f0b00df;

    public static int item_family_member = 0x7f0b00e0;

    public static int item_family_mmber = 0x7f0b00e1;

    public static int item_family_rank = 0x7f0b00e2;

    public static int item_family_star = 0x7f0b00e3;

    public static int item_format = 0x7f0b00e4;

    public static int item_gift_bag = 0x7f0b00e5;

    public static int item_gift_dialog = 0x7f0b00e6;

    public static int item_home_banner = 0x7f0b00e7;

    public static int item_home_rank = 0x7f0b00e8;

    public static int item_home_room = 0x7f0b00e9;

    public static int item_info_photo = 0x7f0b00ea;

    public static int item_level_icon = 0x7f0b00eb;

    public static int item_lucky_bag_his = 0x7f0b00ec;

    public static int item_lucky_bag_room = 0x7f0b00ed;

    public static int item_ludo_rank = 0x7f0b00ee;

    public static int item_member_gift = 0x7f0b00ef;

    public static int item_msg = 0x7f0b00f0;

    public static int item_my_look = 0x7f0b00f1;

    public static int item_num_pan = 0x7f0b00f2;

    public static int item_offical_msg = 0x7f0b00f3;

    public static int item_rank_list = 0x7f0b00f4;

    public static int item_recharge = 0x7f0b00f5;

    public static int item_room_bg = 0x7f0b00f6;

    public static int item_room_charm = 0x7f0b00f7;

    public static int item_room_charm_his = 0x7f0b00f8;

    public static int item_room_list = 0x7f0b00f9;

    public static int item_room_msg = 0x7f0b00fa;

    public static int item_room_music = 0x7f0b00fb;

    public static int item_room_online = 0x7f0b00fc;

    public static int item_room_pk_rank = 0x7f0b00fd;

    public static int item_room_seat = 0x7f0b00fe;

    public static int item_room_seat_shaper = 0x7f0b00ff;

    public static int item_room_wave = 0x7f0b0100;

    public static int item_search = 0x7f0b0101;

    public static int item_send_bless_search = 0x7f0b0102;

    public static int item_send_gold = 0x7f0b0103;

    public static int item_simple_pic = 0x7f0b0104;

    public static int item_simple_text = 0x7f0b0105;

    public static int item_spin_rank = 0x7f0b0106;

    public static int item_spin_reward = 0x7f0b0107;

    public static int item_spin_task = 0x7f0b0108;

    public static int item_user_avatar = 0x7f0b0109;

    public static int item_user_list = 0x7f0b010a;

    public static int item_userinfo = 0x7f0b010b;

    public static int item_vip_item = 0x7f0b010c;

    public static int layout_disk_avatar = 0x7f0b010d;

    public static int layout_disk_container = 0x7f0b010e;

    public static int layout_room_charm_mode = 0x7f0b010f;

    public static int layout_wheel_fortune = 0x7f0b0110;

    public static int room_bottom_view = 0x7f0b0159;

    public static int user_level_view = 0x7f0b0165;

    public static int view_all_gift = 0x7f0b0167;

    public static int view_boardcast = 0x7f0b0168;

    public static int view_cp_level = 0x7f0b0169;

    public static int view_cp_reward = 0x7f0b016a;

    public static int view_enter_room = 0x7f0b016b;

    public static int view_family_members = 0x7f0b016c;

    public static int view_family_owner = 0x7f0b016d;

    public static int view_family_star = 0x7f0b016e;

    public static int view_gender = 0x7f0b016f;

    public static int view_home_country = 0x7f0b0170;

    public static int view_home_tab = 0x7f0b0171;

    public static int view_info_cp = 0x7f0b0172;

    public static int view_luckybag_board = 0x7f0b0173;

    public static int view_ptu_banneer = 0x7f0b0174;

    public static int view_red_point = 0x7f0b0175;

    public static int view_room_flag = 0x7f0b0176;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int bg_ludo_pick = 0x7f0e0000;

    public static int bg_ludo_start = 0x7f0e0001;

    public static int bg_ludo_start_title = 0x7f0e0002;

    public static int bg_wheel_action_join = 0x7f0e0003;

    public static int bg_wheel_border = 0x7f0e0004;

    public static int bg_wheel_border_light1 = 0x7f0e0005;

    public static int bg_wheel_border_light2 = 0x7f0e0006;

    public static int bg_wheel_panel = 0x7f0e0007;

    public static int bg_wheel_shadow = 0x7f0e0008;

    public static int bg_world_rank = 0x7f0e0009;

    public static int family_privilege_admins = 0x7f0e000a;

    public static int family_privilege_members = 0x7f0e000b;

    public static int family_privilege_nameplate = 0x7f0e000c;

    public static int family_set_admin = 0x7f0e000d;

    public static int ic_menu_message = 0x7f0e000f;

    public static int ic_menu_message_dot = 0x7f0e0010;

    public static int ic_room_game1 = 0x7f0e0011;

    public static int ic_search_room = 0x7f0e0012;

    public static int icon_3spilt_coins = 0x7f0e0013;

    public static int icon_5coins = 0x7f0e0014;

    public static int icon_add_gray = 0x7f0e0015;

    public static int icon_add_music = 0x7f0e0016;

    public static int icon_add_white = 0x7f0e0017;

    public static int icon_arrow_down = 0x7f0e0018;

    public static int icon_arrow_up_purple = 0x7f0e0019;

    public static int icon_back_white_min = 0x7f0e001a;

    public static int icon_be_cp_enter = 0x7f0e001b;

    public static int icon_cancel_people = 0x7f0e001c;

    public static int icon_cantsend_msg = 0x7f0e001d;

    public static int icon_charmlevel = 0x7f0e001e;

    public static int icon_chat_image = 0x7f0e001f;

    public static int icon_chatbubble3 = 0x7f0e0020;

    public static int icon_chatvoice = 0x7f0e0021;

    public static int icon_checkbox_checked = 0x7f0e0022;

    public static int icon_checkbox_unchecked = 0x7f0e0023;

    public static int icon_clearunread = 0x7f0e0024;

    public static int icon_close_white = 0x7f0e0025;

    public static int icon_coin = 0x7f0e0026;

    public static int icon_coin_add = 0x7f0e0027;

    public static int icon_coin_min = 0x7f0e0028;

    public static int icon_congrats_sticker = 0x7f0e0029;

    public static int icon_contract_us = 0x7f0e002a;

    public static int icon_curved_ribbon = 0x7f0e002b;

    public static int icon_cycle = 0x7f0e002c;

    public static int icon_cycle_1 = 0x7f0e002d;

    public static int icon_delete_white = 0x7f0e002e;

    public static int icon_diamond = 0x7f0e002f;

    public static int icon_diamond_small = 0x7f0e0030;

    public static int icon_down_arrow_white = 0x7f0e0031;

    public static int icon_down_mic = 0x7f0e0032;

    public static int icon_exchange_list = 0x7f0e0033;

    public static int icon_f_level = 0x7f0e0034;

    public static int icon_family_add_mems = 0x7f0e0035;

    public static int icon_family_income = 0x7f0e0036;

    public static int icon_family_remove_mens = 0x7f0e0037;

    public static int icon_family_set_admin = 0x7f0e0038;

    public static int icon_felman_min = 0x7f0e0039;

    public static int icon_fire_hot = 0x7f0e003a;

    public static int icon_first_recharge_reward = 0x7f0e003b;

    public static int icon_follow_room = 0x7f0e003c;

    public static int icon_getgift_list = 0x7f0e003d;

    public static int icon_help_btn = 0x7f0e003e;

    public static int icon_home_add = 0x7f0e003f;

    public static int icon_home_addcoin = 0x7f0e0040;

    public static int icon_home_btn_bg = 0x7f0e0041;

    public static int icon_home_chat = 0x7f0e0042;

    public static int icon_home_logout = 0x7f0e0043;

    public static int icon_home_msg = 0x7f0e0044;

    public static int icon_home_store = 0x7f0e0045;

    public static int icon_home_vs_cou = 0x7f0e0046;

    public static int icon_invite = 0x7f0e0047;

    public static int icon_keyborad = 0x7f0e0048;

    public static int icon_loading_black = 0x7f0e0049;

    public static int icon_logo_fb = 0x7f0e004a;

    public static int icon_lucky_bag = 0x7f0e004b;

    public static int icon_ludo_blue = 0x7f0e004c;

    public static int icon_ludo_game_1 = 0x7f0e004d;

    public static int icon_ludo_game_2 = 0x7f0e004e;

    public static int icon_ludo_game_3 = 0x7f0e004f;

    public static int icon_ludo_game_4 = 0x7f0e0050;

    public static int icon_ludo_game_5 = 0x7f0e0051;

    public static int icon_ludo_green = 0x7f0e0052;

    public static int icon_ludo_logo = 0x7f0e0053;

    public static int icon_ludo_pickcolor_back = 0x7f0e0054;

    public static int icon_ludo_red = 0x7f0e0055;

    public static int icon_ludo_start_close = 0x7f0e0056;

    public static int icon_ludo_yellow = 0x7f0e0057;

    public static int icon_makephoto = 0x7f0e0058;

    public static int icon_mall = 0x7f0e0059;

    public static int icon_man_min = 0x7f0e005a;

    public static int icon_menu_close_vol = 0x7f0e005b;

    public static int icon_menu_down_mic = 0x7f0e005c;

    public static int icon_menu_face = 0x7f0e005d;

    public static int icon_menu_more = 0x7f0e005e;

    public static int icon_menu_open_vol = 0x7f0e005f;

    public static int icon_menu_send_gift = 0x7f0e0060;

    public static int icon_menu_sendmsg = 0x7f0e0061;

    public static int icon_menu_up_mic = 0x7f0e0062;

    public static int icon_min_w_user = 0x7f0e0063;

    public static int icon_money = 0x7f0e0064;

    public static int icon_music_add_list = 0x7f0e0065;

    public static int icon_music_next = 0x7f0e0066;

    public static int icon_music_play = 0x7f0e0067;

    public static int icon_music_set = 0x7f0e0068;

    public static int icon_music_sound = 0x7f0e0069;

    public static int icon_music_stop = 0x7f0e006a;

    public static int icon_myclub = 0x7f0e006b;

    public static int icon_myfamily = 0x7f0e006c;

    public static int icon_myfamilyrank = 0x7f0e006d;

    public static int icon_myincome = 0x7f0e006e;

    public static int icon_mylevel = 0x7f0e006f;

    public static int icon_mylook = 0x7f0e0070;

    public static int icon_myset = 0x7f0e0071;

    public static int icon_nodata = 0x7f0e0072;

    public static int icon_onlineservice = 0x7f0e0073;

    public static int icon_pause = 0x7f0e0074;

    public static int icon_play_music = 0x7f0e0075;

    public static int icon_question_mark = 0x7f0e0076;

    public static int icon_rank_crown = 0x7f0e0077;

    public static int icon_rank_medal = 0x7f0e0078;

    public static int icon_recharge_list = 0x7f0e0079;

    public static int icon_report_white = 0x7f0e007a;

    public static int icon_room_message = 0x7f0e007b;

    public static int icon_room_message_dot = 0x7f0e007c;

    public static int icon_room_rank = 0x7f0e007d;

    public static int icon_room_seat_lock = 0x7f0e007e;

    public static int icon_room_seat_normal = 0x7f0e007f;

    public static int icon_sad_emoji = 0x7f0e0080;

    public static int icon_search = 0x7f0e0081;

    public static int icon_sendgift_list = 0x7f0e0082;

    public static int icon_start_close_min = 0x7f0e0083;

    public static int icon_stop_voice = 0x7f0e0084;

    public static int icon_treasure = 0x7f0e0085;

    public static int icon_txt_0 = 0x7f0e0086;

    public static int icon_txt_1 = 0x7f0e0087;

    public static int icon_txt_2 = 0x7f0e0088;

    public static int icon_txt_3 = 0x7f0e0089;

    public static int icon_txt_4 = 0x7f0e008a;

    public static int icon_txt_5 = 0x7f0e008b;

    public static int icon_txt_6 = 0x7f0e008c;

    public static int icon_txt_7 = 0x7f0e008d;

    public static int icon_txt_8 = 0x7f0e008e;

    public static int icon_txt_9 = 0x7f0e008f;

    public static int icon_txt_returngold = 0x7f0e0090;

    public static int icon_txt_times = 0x7f0e0091;

    public static int icon_u_edit = 0x7f0e0092;

    public static int icon_u_more = 0x7f0e0093;

    public static int icon_uinfo_blacklist = 0x7f0e0094;

    public static int icon_uinfo_kickout = 0x7f0e0095;

    public static int icon_uinfo_leaveseat = 0x7f0e0096;

    public static int icon_uinfo_openmic = 0x7f0e0097;

    public static int icon_uinfo_setadmin = 0x7f0e0098;

    public static int icon_unum = 0x7f0e0099;

    public static int icon_user_diaog_gift = 0x7f0e009a;

    public static int icon_userinfo_chat = 0x7f0e009b;

    public static int icon_userinfo_send_decr = 0x7f0e009c;

    public static int icon_vip_evel = 0x7f0e009d;

    public static int icon_vipclub = 0x7f0e009e;

    public static int icon_viproom = 0x7f0e009f;

    public static int icon_wallet_bill_list = 0x7f0e00a0;

    public static int icon_warining = 0x7f0e00a1;

    public static int icon_what = 0x7f0e00a2;

    public static int icon_what_min = 0x7f0e00a3;

    public static int icon_wheel_rolling = 0x7f0e00a4;

    public static int icon_wing_medaltxt_l = 0x7f0e00a5;

    public static int icon_wing_medaltxt_r = 0x7f0e00a6;

    public static int icon_winner_bronze = 0x7f0e00a7;

    public static int icon_winner_gold = 0x7f0e00a8;

    public static int icon_winner_no1 = 0x7f0e00a9;

    public static int icon_winner_silver = 0x7f0e00aa;

    public static int image_bigwin = 0x7f0e00ab;

    public static int image_cp_rank_bg = 0x7f0e00ac;

    public static int image_luckytimes_bg = 0x7f0e00ad;

    public static int image_podium = 0x7f0e00ae;

    public static int image_rank_space = 0x7f0e00af;

    public static int image_rank_space_blue = 0x7f0e00b0;

    public static int image_rank_space_pink = 0x7f0e00b1;

    public static int image_weekly_giftstar_bg = 0x7f0e00b2;

    public static int img_cp_rule = 0x7f0e00b3;

    public static int img_family_bg_1 = 0x7f0e00b4;

    public static int img_ludo_2player = 0x7f0e00b5;

    public static int img_ludo_4player = 0x7f0e00b6;

    public static int img_ludo_rank_bg = 0x7f0e00b7;

    public static int img_rank = 0x7f0e00b8;

    public static int img_rank_bg = 0x7f0e00b9;

    public static int img_rank_charm = 0x7f0e00ba;

    public static int img_room_bg = 0x7f0e00bb;

    public static int img_wealth_rank = 0x7f0e00bc;

    public static int nav_tab_bg = 0x7f0e00bd;

    public static int rank_charm_bg = 0x7f0e00be;

    public static int rank_weath_bg = 0x7f0e00bf;

    public static int shouchong_frame = 0x7f0e00c0;

    public static int shouchong_vehicle = 0x7f0e00c1;

    public static int vip_privilege_badge = 0x7f0e00c2;

    public static int vip_privilege_frame = 0x7f0e00c3;

    public static int weekly_gift1 = 0x7f0e00c4;

    public static int weekly_gift2 = 0x7f0e00c5;

    public static int weekly_gift3 = 0x7f0e00c6;
  }

  public static final class string {
    private string() {}

    public static int Lv_get = 0x7f100000;

    public static int Lv_get_ = 0x7f100001;

    public static int VIP_club = 0x7f100002;

    public static int _coins = 0x7f100003;

    public static int _day = 0x7f100004;

    public static int _day_ago = 0x7f100005;

    public static int _diamond = 0x7f100006;

    public static int _enter_room = 0x7f100007;

    public static int _has_block_u = 0x7f100008;

    public static int _hour_ago = 0x7f100009;

    public static int _min_ago = 0x7f10000a;

    public static int _month_ago = 0x7f10000b;

    public static int _speed = 0x7f10000c;

    public static int _year_ago = 0x7f10000d;

    public static int able_mic = 0x7f100029;

    public static int about_us = 0x7f10002a;

    public static int accpeted = 0x7f10002b;

    public static int active_room = 0x7f10002c;

    public static int add_blacklist = 0x7f10002d;

    public static int add_friend = 0x7f10002e;

    public static int administrator = 0x7f10002f;

    public static int ae = 0x7f100030;

    public static int all = 0x7f100044;

    public static int alliance = 0x7f100045;

    public static int app_login_agreement = 0x7f100047;

    public static int app_name = 0x7f100048;

    public static int applicaiton_send_success = 0x7f10004a;

    public static int apply_accept = 0x7f10004b;

    public static int apply_for_cp = 0x7f10004c;

    public static int apply_reject = 0x7f10004d;

    public static int apply_success = 0x7f10004e;

    public static int badge = 0x7f10004f;

    public static int bag_board_text = 0x7f100050;

    public static int bag_win_content = 0x7f100051;

    public static int baibai = 0x7f100052;

    public static int baobao = 0x7f100053;

    public static int bh = 0x7f100054;

    public static int bill = 0x7f100055;

    public static int binding_no_self = 0x7f100056;

    public static int bio = 0x7f100057;

    public static int bio_context = 0x7f100058;

    public static int birthday = 0x7f100059;

    public static int bishi = 0x7f10005a;

    public static int blacklist = 0x7f10005b;

    public static int blue_win_text = 0x7f10005c;

    public static int boardcast_lucky_text = 0x7f10005d;

    public static int boardcast_spin_text = 0x7f10005e;

    public static int buy = 0x7f100065;

    public static int buy_vip = 0x7f100066;

    public static int cancel = 0x7f100067;

    public static int cancel_pk_tip = 0x7f100068;

    public static int cant_find_user = 0x7f100069;

    public static int change_mic_tip = 0x7f10006a;

    public static int charge_bill = 0x7f10006e;

    public static int charge_fail = 0x7f10006f;

    public static int charm = 0x7f100070;

    public static int charm_chose_1 = 0x7f100071;

    public static int charm_chose_2 = 0x7f100072;

    public static int charm_chose_3 = 0x7f100073;

    public static int charm_chose_4 = 0x7f100074;

    public static int charm_chose_5 = 0x7f100075;

    public static int charm_chose_6 = 0x7f100076;

    public static int charm_chose_7 = 0x7f100077;

    public static int charm_level_tip = 0x7f100078;

    public static int charm_tip_content = 0x7f100079;

    public static int charm_tip_title = 0x7f10007a;

    public static int chat = 0x7f10007b;

    public static int chat_bubble = 0x7f10007c;

    public static int clan = 0x7f10007d;

    public static int clear_unread = 0x7f10007f;

    public static int close_charm_tip = 0x7f100080;

    public static int close_pk_tip = 0x7f100082;

    public static int coins_balance_ = 0x7f100084;

    public static int confirm = 0x7f10009d;

    public static int confirm_exchange = 0x7f10009e;

    public static int congratulations = 0x7f10009f;

    public static int contact_us = 0x7f1000a0;

    public static int context_no_id = 0x7f1000a1;

    public static int contribution = 0x7f1000a2;

    public static int copy = 0x7f1000a3;

    public static int copy_success = 0x7f1000a4;

    public static int count_down_this_week_ = 0x7f1000a5;

    public static int countdown_ = 0x7f1000a6;

    public static int cp_apply_success = 0x7f1000a7;

    public static int cp_apply_what_content = 0x7f1000a8;

    public static int cp_apply_what_title = 0x7f1000a9;

    public static int cp_badge = 0x7f1000aa;

    public static int cp_detail = 0x7f1000ab;

    public static int cp_enter_content = 0x7f1000ac;

    public static int cp_exp = 0x7f1000ad;

    public static int cp_frame_content = 0x7f1000ae;

    public static int cp_gift_gallery = 0x7f1000af;

    public static int cp_history = 0x7f1000b0;

    public static int cp_home = 0x7f1000b1;

    public static int cp_rank = 0x7f1000b2;

    public static int cp_rank_rule = 0x7f1000b3;

    public static int cp_ring = 0x7f1000b4;

    public static int cp_rule = 0x7f1000b5;

    public static int cp_rule_content1 = 0x7f1000b6;

    public static int cp_rule_content2 = 0x7f1000b7;

    public static int cp_rule_content3 = 0x7f1000b8;

    public static int cp_rule_content4 = 0x7f1000b9;

    public static int cp_rule_content5 = 0x7f1000ba;

    public static int cp_rule_title1 = 0x7f1000bb;

    public static int cp_rule_title2 = 0x7f1000bc;

    public static int cp_rule_title3 = 0x7f1000bd;

    public static int cp_rule_title4 = 0x7f1000be;

    public static int create = 0x7f1000bf;

    public static int create_family = 0x7f1000c0;

    public static int create_family_tip = 0x7f1000c1;

    public static int create_room = 0x7f1000c2;

    public static int current_diamond = 0x7f1000c3;

    public static int customized = 0x7f1000c4;

    public static int daily = 0x7f1000c5;

    public static int daxiao = 0x7f1000c6;

    public static int day = 0x7f1000c7;

    public static int day_diamonds = 0x7f1000c8;

    public static int days_ago = 0x7f1000c9;

    public static int decorate_day = 0x7f1000ca;

    public static int decorate_now = 0x7f1000cb;

    public static int def_bio = 0x7f1000cc;

    public static int delete_confirm = 0x7f1000cf;

    public static int delete_content = 0x7f1000d0;

    public static int delete_cp = 0x7f1000d1;

    public static int delete_cp_content = 0x7f1000d2;

    public static int dialog_room_bg = 0x7f1000d5;

    public static int diamond_balance_ = 0x7f1000d6;

    public static int diamonds = 0x7f1000d7;

    public static int disable_mic = 0x7f1000d8;

    public static int disband_family_tip = 0x7f1000d9;

    public static int discover_other = 0x7f1000da;

    public static int draw = 0x7f1000e5;

    public static int duration = 0x7f1000e7;

    public static int duration_ = 0x7f1000e8;

    public static int dynasty = 0x7f1000e9;

    public static int dynasty_plus = 0x7f1000ea;

    public static int dz = 0x7f1000eb;

    public static int edit = 0x7f1000ec;

    public static int eg = 0x7f1000ed;

    public static int end_of_day_ = 0x7f1000ee;

    public static int enter = 0x7f1000ef;

    public static int enter_effect = 0x7f1000f0;

    public static int enter_room_pass = 0x7f1000f1;

    public static int error_avatar = 0x7f1000f3;

    public static int exhchange_coin = 0x7f1000f5;

    public static int exit = 0x7f1000f6;

    public static int exit_guild = 0x7f1000f7;

    public static int exit_guild_context = 0x7f1000f8;

    public static int exit_method = 0x7f1000f9;

    public static int expired = 0x7f1000fb;

    public static int explore = 0x7f1000fc;

    public static int fa_reward_c_t1 = 0x7f1000fe;

    public static int fa_reward_c_t2 = 0x7f1000ff;

    public static int fa_reward_t1 = 0x7f100100;

    public static int fa_reward_t2 = 0x7f100101;

    public static int fa_reward_t3 = 0x7f100102;

    public static int fa_reward_title1 = 0x7f100103;

    public static int fa_reward_title2 = 0x7f100104;

    public static int facebook_app_id = 0x7f100107;

    public static int facebook_client_token = 0x7f100108;

    public static int fail = 0x7f100109;

    public static int fail_ = 0x7f10010a;

    public static int family = 0x7f10010b;

    public static int family_apply_content = 0x7f10010c;

    public static int family_apply_title = 0x7f10010d;

    public static int family_center = 0x7f10010e;

    public static int family_cover = 0x7f10010f;

    public static int family_exp_tip = 0x7f100110;

    public static int family_info = 0x7f100111;

    public static int family_introduce = 0x7f100112;

    public static int family_invite_content = 0x7f100113;

    public static int family_invite_title = 0x7f100114;

    public static int family_level = 0x7f100115;

    public static int family_level_ = 0x7f100116;

    public static int family_list = 0x7f100117;

    public static int family_member = 0x7f100118;

    public static int family_member_title = 0x7f100119;

    public static int family_name = 0x7f10011a;

    public static int family_rank = 0x7f10011b;

    public static int family_rank_rule = 0x7f10011c;

    public static int family_star = 0x7f10011d;

    public static int family_star_tip = 0x7f10011e;

    public static int family_what_content = 0x7f10011f;

    public static int family_what_title = 0x7f100120;

    public static int fb_login_protocol_scheme = 0x7f100121;

    public static int feiwen = 0x7f100122;

    public static int female = 0x7f100123;

    public static int finished = 0x7f100124;

    public static int flag = 0x7f100125;

    public static int flag_lucky_head_ = 0x7f100126;

    public static int flag_win_big = 0x7f100127;

    public static int flag_win_normal = 0x7f100128;

    public static int follow = 0x7f100129;

    public static int followers = 0x7f10012a;

    public static int force_delete_cp = 0x7f10012b;

    public static int force_delete_cp_content = 0x7f10012c;

    public static int force_quiit_1 = 0x7f10012d;

    public static int force_quiit_2 = 0x7f10012e;

    public static int force_quit_guild_content = 0x7f10012f;

    public static int forgot_pass = 0x7f100130;

    public static int free_time_ = 0x7f100131;

    public static int friends = 0x7f100132;

    public static int game = 0x7f100133;

    public static int gender = 0x7f100134;

    public static int get_code = 0x7f100135;

    public static int get_times = 0x7f100136;

    public static int gift = 0x7f100137;

    public static int gift_rec_rank = 0x7f100138;

    public static int gift_recive = 0x7f100139;

    public static int gift_send = 0x7f10013a;

    public static int gift_sent_rank = 0x7f10013b;

    public static int group = 0x7f10013d;

    public static int guild = 0x7f10013e;

    public static int guild_activity_tip = 0x7f10013f;

    public static int guild_admin = 0x7f100140;

    public static int guild_apply_content = 0x7f100141;

    public static int guild_apply_title = 0x7f100142;

    public static int guild_cover = 0x7f100143;

    public static int guild_id_ = 0x7f100144;

    public static int guild_invite_content = 0x7f100145;

    public static int guild_invite_title = 0x7f100146;

    public static int guild_member = 0x7f100147;

    public static int guild_name = 0x7f100148;

    public static int half_month = 0x7f100149;

    public static int hello_blank_fragment = 0x7f10014a;

    public static int hint_100_char = 0x7f10014c;

    public static int hint_20_char = 0x7f10014d;

    public static int hint_area = 0x7f10014e;

    public static int hint_chat = 0x7f10014f;

    public static int hint_code = 0x7f100150;

    public static int hint_confim_password = 0x7f100151;

    public static int hint_edit_guild = 0x7f100152;

    public static int hint_exchange_diamond = 0x7f100153;

    public static int hint_nickname = 0x7f100154;

    public static int hint_password = 0x7f100155;

    public static int hint_phone = 0x7f100156;

    public static int hint_profile = 0x7f100157;

    public static int hint_ptu_id = 0x7f100158;

    public static int hint_room_code = 0x7f100159;

    public static int hint_room_msg = 0x7f10015a;

    public static int hint_room_notice = 0x7f10015b;

    public static int hint_search = 0x7f10015c;

    public static int hint_send_coin = 0x7f10015d;

    public static int history = 0x7f10015e;

    public static int home_fiends = 0x7f10015f;

    public static int home_luckywheel = 0x7f100160;

    public static int home_vsCou = 0x7f100161;

    public static int hot = 0x7f100162;

    public static int hours = 0x7f100163;

    public static int id_ = 0x7f100165;

    public static int insufficient_coin = 0x7f100168;

    public static int insufficient_coin_content = 0x7f100169;

    public static int invite = 0x7f10016a;

    public static int invite_ = 0x7f10016b;

    public static int invite_code = 0x7f10016c;

    public static int invite_record = 0x7f10016d;

    public static int invite_reward = 0x7f10016e;

    public static int invite_success = 0x7f10016f;

    public static int invite_text_ = 0x7f100170;

    public static int invited_record = 0x7f100171;

    public static int iq = 0x7f100172;

    public static int jo = 0x7f100174;

    public static int join = 0x7f100175;

    public static int join_family_tip = 0x7f100176;

    public static int join_now = 0x7f100177;

    public static int jump_room_tip = 0x7f100178;

    public static int kick_mic = 0x7f100179;

    public static int kick_out = 0x7f10017a;

    public static int kingdom = 0x7f10017b;

    public static int kuqi = 0x7f10017c;

    public static int kw = 0x7f10017d;

    public static int language = 0x7f10017e;

    public static int last_24_hours = 0x7f10017f;

    public static int last_7_days = 0x7f100180;

    public static int last_week = 0x7f100181;

    public static int lb = 0x7f100182;

    public static int learn_more = 0x7f100183;

    public static int leave_a_guild = 0x7f100184;

    public static int leave_immediately = 0x7f100185;

    public static int leave_seat = 0x7f100186;

    public static int level = 0x7f100187;

    public static int level_card = 0x7f100188;

    public static int like = 0x7f100189;

    public static int liuhan = 0x7f10018a;

    public static int loading = 0x7f10018b;

    public static int lock_seat = 0x7f10018c;

    public static int login_agreement_text = 0x7f10018d;

    public static int login_service_text = 0x7f10018e;

    public static int logout = 0x7f10018f;

    public static int lose_bag_content = 0x7f100190;

    public static int lose_bag_follow = 0x7f100191;

    public static int lucky = 0x7f100192;

    public static int lucky_bag = 0x7f100193;

    public static int lucky_bag_title_1 = 0x7f100194;

    public static int lucky_bag_title_2 = 0x7f100195;

    public static int lucky_bag_title_3 = 0x7f100196;

    public static int lucky_context = 0x7f100197;

    public static int lucky_rule = 0x7f100198;

    public static int lucky_spin = 0x7f100199;

    public static int lucky_spin_rule = 0x7f10019a;

    public static int lucky_title = 0x7f10019b;

    public static int ludo_game1 = 0x7f10019c;

    public static int ludo_game2 = 0x7f10019d;

    public static int ludo_game3 = 0x7f10019e;

    public static int ludo_game4 = 0x7f10019f;

    public static int ludo_game5 = 0x7f1001a0;

    public static int ludo_start_title = 0x7f1001a1;

    public static int ludo_title1 = 0x7f1001a2;

    public static int ludo_title2 = 0x7f1001a3;

    public static int ly = 0x7f1001a4;

    public static int ma = 0x7f1001b5;

    public static int male = 0x7f1001b6;

    public static int mall = 0x7f1001b7;

    public static int medal = 0x7f1001ce;

    public static int member = 0x7f1001cf;

    public static int message = 0x7f1001d0;

    public static int mini_room = 0x7f1001d2;

    public static int month = 0x7f1001d3;

    public static int month_diamonds = 0x7f1001d4;

    public static int month_total_diamond = 0x7f1001d5;

    public static int monthly = 0x7f1001d6;

    public static int more = 0x7f1001d7;

    public static int msg_custom = 0x7f1001d8;

    public static int msg_pic = 0x7f1001d9;

    public static int msg_voice = 0x7f1001da;

    public static int music = 0x7f100219;

    public static int my = 0x7f10021a;

    public static int my_avatar = 0x7f10021b;

    public static int my_club = 0x7f10021c;

    public static int my_coin_balance = 0x7f10021d;

    public static int my_coins_ = 0x7f10021e;

    public static int my_contribution_ = 0x7f10021f;

    public static int my_diamond_balance = 0x7f100220;

    public static int my_fans = 0x7f100221;

    public static int my_follow = 0x7f100222;

    public static int my_friend = 0x7f100223;

    public static int my_guild = 0x7f100224;

    public static int my_income = 0x7f100225;

    public static int my_level = 0x7f100226;

    public static int my_look = 0x7f100227;

    public static int my_photo_context = 0x7f100228;

    public static int my_photos = 0x7f100229;

    public static int my_player = 0x7f10022a;

    public static int my_profile = 0x7f10022b;

    public static int mylook_day = 0x7f10022c;

    public static int need_144_tip = 0x7f100230;

    public static int new_ = 0x7f100231;

    public static int new_bag_title = 0x7f100232;

    public static int new_ver = 0x7f100233;

    public static int next = 0x7f100234;

    public static int nickname = 0x7f100235;

    public static int no_data = 0x7f100236;

    public static int no_enough_coin = 0x7f100237;

    public static int no_free_chance = 0x7f100238;

    public static int no_more_data = 0x7f100239;

    public static int no_one = 0x7f10023a;

    public static int no_song_playing = 0x7f10023b;

    public static int no_songs = 0x7f10023c;

    public static int non_password = 0x7f10023d;

    public static int not_use = 0x7f10023f;

    public static int now = 0x7f100240;

    public static int now_time_ = 0x7f100241;

    public static int num_seat = 0x7f100242;

    public static int ok = 0x7f100244;

    public static int om = 0x7f100245;

    public static int one_more_time = 0x7f100247;

    public static int online_ = 0x7f100248;

    public static int online_service = 0x7f100249;

    public static int online_user = 0x7f10024a;

    public static int or = 0x7f10024b;

    public static int other_no_cp = 0x7f10024c;

    public static int overall_rank = 0x7f10024d;

    public static int owner = 0x7f10024e;

    public static int p2p_rec_gift = 0x7f10024f;

    public static int p2p_send_gift = 0x7f100250;

    public static int password_ = 0x7f100251;

    public static int pk = 0x7f100257;

    public static int pk_content = 0x7f100258;

    public static int pk_rule = 0x7f100259;

    public static int play_music = 0x7f10025a;

    public static int players = 0x7f10025b;

    public static int popular = 0x7f10025c;

    public static int popular_activity = 0x7f10025d;

    public static int privacy_policy = 0x7f10025e;

    public static int privage = 0x7f10025f;

    public static int privage_ = 0x7f100260;

    public static int ps = 0x7f100261;

    public static int qa = 0x7f100262;

    public static int quit_family_tip = 0x7f100263;

    public static int quit_guild_apply_content = 0x7f100264;

    public static int quit_guild_apply_notic = 0x7f100265;

    public static int quit_guild_apply_title = 0x7f100266;

    public static int rank_tip_context1 = 0x7f100269;

    public static int rank_tip_context2 = 0x7f10026a;

    public static int rank_tip_context3 = 0x7f10026b;

    public static int rank_tip_title1 = 0x7f10026c;

    public static int rank_tip_title2 = 0x7f10026d;

    public static int rank_tip_title3 = 0x7f10026e;

    public static int ranking = 0x7f10026f;

    public static int receivers = 0x7f100270;

    public static int recharge_reward = 0x7f100271;

    public static int recommend = 0x7f100272;

    public static int record = 0x7f100273;

    public static int record_charge = 0x7f100274;

    public static int record_exchange = 0x7f100275;

    public static int record_rec_gift = 0x7f100276;

    public static int record_refund = 0x7f100277;

    public static int record_send_gift = 0x7f100278;

    public static int record_send_gold = 0x7f100279;

    public static int recording = 0x7f10027a;

    public static int red_win_text = 0x7f10027b;

    public static int reject = 0x7f10027c;

    public static int rejected = 0x7f10027d;

    public static int remove = 0x7f10027e;

    public static int remove_admin = 0x7f10027f;

    public static int remove_admin_context = 0x7f100280;

    public static int remove_member = 0x7f100281;

    public static int remove_member_context = 0x7f100282;

    public static int remove_photo = 0x7f100283;

    public static int remove_photo_content = 0x7f100284;

    public static int remove_photo_fail_ = 0x7f100285;

    public static int replace = 0x7f100286;

    public static int reply = 0x7f100287;

    public static int report = 0x7f100288;

    public static int revoke = 0x7f100289;

    public static int reward = 0x7f10028a;

    public static int ring_star = 0x7f10028b;

    public static int room = 0x7f10028c;

    public static int room_admin_1 = 0x7f10028d;

    public static int room_admin_2 = 0x7f10028e;

    public static int room_admin_3 = 0x7f10028f;

    public static int room_admin_4 = 0x7f100290;

    public static int room_ban = 0x7f100291;

    public static int room_be_kick = 0x7f100292;

    public static int room_close = 0x7f100293;

    public static int room_code = 0x7f100294;

    public static int room_cover = 0x7f100295;

    public static int room_def_topic = 0x7f100296;

    public static int room_gift_rank = 0x7f100297;

    public static int room_gifts = 0x7f100298;

    public static int room_list = 0x7f100299;

    public static int room_name = 0x7f10029a;

    public static int room_notice = 0x7f10029b;

    public static int room_notice_title = 0x7f10029c;

    public static int room_rank_tip_context = 0x7f10029d;

    public static int room_rank_tip_title = 0x7f10029e;

    public static int room_set_tip = 0x7f10029f;

    public static int room_welcome = 0x7f1002a0;

    public static int rule = 0x7f1002a1;

    public static int rule_cp_gallery = 0x7f1002a2;

    public static int rule_cp_ring = 0x7f1002a3;

    public static int rule_spin_new = 0x7f1002a4;

    public static int sa = 0x7f1002a5;

    public static int sangxing = 0x7f1002a6;

    public static int save = 0x7f1002a7;

    public static int score_of_team_member = 0x7f1002a8;

    public static int scoreboard = 0x7f1002a9;

    public static int search = 0x7f1002aa;

    public static int search_cp = 0x7f1002ab;

    public static int self_no_cp = 0x7f1002b1;

    public static int semimi = 0x7f1002b2;

    public static int send = 0x7f1002b3;

    public static int send_ = 0x7f1002b4;

    public static int send_again = 0x7f1002b5;

    public static int send_code_fail = 0x7f1002b6;

    public static int send_code_success = 0x7f1002b7;

    public static int send_coin_to_other = 0x7f1002b8;

    public static int send_decorate_text = 0x7f1002b9;

    public static int send_gift = 0x7f1002ba;

    public static int send_gift_text = 0x7f1002bb;

    public static int send_magic = 0x7f1002bc;

    public static int send_to_all = 0x7f1002bd;

    public static int send_toyou = 0x7f1002be;

    public static int sent__coins = 0x7f1002bf;

    public static int sent_friend = 0x7f1002c0;

    public static int set_admin = 0x7f1002c1;

    public static int set_admin_context = 0x7f1002c2;

    public static int set_id_login = 0x7f1002c3;

    public static int set_login_password = 0x7f1002c4;

    public static int set_password = 0x7f1002c5;

    public static int setting = 0x7f1002c6;

    public static int share = 0x7f1002c7;

    public static int shengqi = 0x7f1002c8;

    public static int shire_spin_reward_rule = 0x7f1002c9;

    public static int shire_spin_rule = 0x7f1002ca;

    public static int shopping_wallect = 0x7f1002cb;

    public static int shouchong_car = 0x7f1002cc;

    public static int shouchong_context = 0x7f1002cd;

    public static int shouchong_frame = 0x7f1002ce;

    public static int skip = 0x7f1002d1;

    public static int spin_win_text = 0x7f1002d2;

    public static int stage1 = 0x7f1002d3;

    public static int stage2 = 0x7f1002d4;

    public static int stage3 = 0x7f1002d5;

    public static int stage4 = 0x7f1002d6;

    public static int stage5 = 0x7f1002d7;

    public static int stage6 = 0x7f1002d8;

    public static int stage7 = 0x7f1002d9;

    public static int stars = 0x7f1002da;

    public static int stop_charm_tip = 0x7f1002dc;

    public static int submit = 0x7f1002dd;

    public static int success = 0x7f1002de;

    public static int sure = 0x7f1002df;

    public static int sure_45000 = 0x7f1002e0;

    public static int sy = 0x7f1002e2;

    public static int tab_card = 0x7f1002e4;

    public static int tab_drive = 0x7f1002e5;

    public static int tab_frame = 0x7f1002e6;

    public static int tab_nameplate = 0x7f1002e7;

    public static int tap_to_change = 0x7f1002e8;

    public static int task = 0x7f1002e9;

    public static int task_spin = 0x7f1002ea;

    public static int td_time_left_ = 0x7f1002eb;

    public static int term_service = 0x7f1002ed;

    public static int text_lucky_tip = 0x7f1002ee;

    public static int text_ring_level_up = 0x7f1002ef;

    public static int text_share = 0x7f1002f0;

    public static int text_success_invite = 0x7f1002f1;

    public static int theme = 0x7f1002f2;

    public static int this_week = 0x7f1002f3;

    public static int this_week_countdown = 0x7f1002f4;

    public static int tiitle_edit_guild = 0x7f1002f5;

    public static int time_ = 0x7f1002f6;

    public static int time_for_battle = 0x7f1002f7;

    public static int time_left = 0x7f1002f8;

    public static int tip_add_music = 0x7f1002f9;

    public static int tip_buy = 0x7f1002fa;

    public static int tip_charm_his = 0x7f1002fb;

    public static int tip_delete_context = 0x7f1002fc;

    public static int tip_delete_dialog = 0x7f1002fd;

    public static int tip_delete_title = 0x7f1002fe;

    public static int tip_enter_password = 0x7f1002ff;

    public static int tip_exchange = 0x7f100300;

    public static int tip_send_bag = 0x7f100301;

    public static int tip_send_decorate = 0x7f100302;

    public static int tip_set_password = 0x7f100303;

    public static int tip_vip_gift = 0x7f100304;

    public static int tip_weekly_gift = 0x7f100305;

    public static int tips_spin_bottom = 0x7f100306;

    public static int title_add_admin = 0x7f100307;

    public static int title_area = 0x7f100308;

    public static int title_bind_phone = 0x7f100309;

    public static int title_change_language = 0x7f10030a;

    public static int title_delete = 0x7f10030b;

    public static int title_email_login = 0x7f10030c;

    public static int title_guild_state = 0x7f10030d;

    public static int title_id_login = 0x7f10030e;

    public static int title_invite = 0x7f10030f;

    public static int title_phone_login = 0x7f100310;

    public static int title_recharge = 0x7f100311;

    public static int title_send_coin = 0x7f100312;

    public static int title_send_gold = 0x7f100313;

    public static int title_set_admin = 0x7f100314;

    public static int title_set_pay_password = 0x7f100315;

    public static int title_shouchong = 0x7f100316;

    public static int title_topic = 0x7f100317;

    public static int toast_baned = 0x7f100318;

    public static int toast_chose_target = 0x7f100319;

    public static int toast_gg_fail = 0x7f10031a;

    public static int toast_has_guild = 0x7f10031b;

    public static int toast_need_friend = 0x7f10031c;

    public static int toast_no_msg = 0x7f10031d;

    public static int toast_no_password = 0x7f10031e;

    public static int toast_no_phone = 0x7f10031f;

    public static int toast_no_phone_code = 0x7f100320;

    public static int toast_pass_no_same = 0x7f100321;

    public static int toast_password_not_same = 0x7f100322;

    public static int toast_password_short = 0x7f100323;

    public static int toast_seat_lock = 0x7f100324;

    public static int toast_unenough_diamond = 0x7f100325;

    public static int today_ = 0x7f100326;

    public static int today_time_left_ = 0x7f100327;

    public static int today_total_diadmond = 0x7f100328;

    public static int top_5_support = 0x7f100329;

    public static int total_diamond_ = 0x7f10032a;

    public static int touzi = 0x7f10032b;

    public static int tr = 0x7f10032c;

    public static int tribe = 0x7f10032d;

    public static int turnoff_screen = 0x7f10032e;

    public static int tushetou = 0x7f10032f;

    public static int unbind_cp_content = 0x7f100338;

    public static int unbind_cp_nomoney = 0x7f100339;

    public static int unbind_cp_title = 0x7f10033a;

    public static int unbinding = 0x7f10033b;

    public static int unbound = 0x7f10033c;

    public static int unfinish = 0x7f10033d;

    public static int unfollow = 0x7f10033e;

    public static int unlock_now = 0x7f10033f;

    public static int unlock_seat = 0x7f100340;

    public static int up_mic = 0x7f100341;

    public static int up_mic_title = 0x7f100342;

    public static int update_fail = 0x7f100343;

    public static int updatetime_ = 0x7f100344;

    public static int us = 0x7f100345;

    public static int use = 0x7f100346;

    public static int user = 0x7f100347;

    public static int valid_day = 0x7f100348;

    public static int vehicle = 0x7f100349;

    public static int ver_content = 0x7f10034a;

    public static int visitor = 0x7f10034b;

    public static int wabikong = 0x7f10034c;

    public static int waiting = 0x7f10034d;

    public static int waiting_for_approval = 0x7f10034e;

    public static int wealth = 0x7f10034f;

    public static int wealth_level_tip = 0x7f100350;

    public static int week = 0x7f100351;

    public static int week_diamond = 0x7f100352;

    public static int week_diamonds = 0x7f100353;

    public static int week_total_diamond = 0x7f100354;

    public static int weekly = 0x7f100355;

    public static int weekly_gift_star = 0x7f100356;

    public static int weekly_rank = 0x7f100357;

    public static int wheel_reward = 0x7f100358;

    public static int wheel_reward_rule = 0x7f100359;

    public static int win_bag_content = 0x7f10035a;

    public static int wing_coin = 0x7f10035b;

    public static int winner_ = 0x7f10035c;

    public static int winner_gift = 0x7f10035d;

    public static int winner_prize = 0x7f10035e;

    public static int world_rank = 0x7f10035f;

    public static int xxday = 0x7f100360;

    public static int ye = 0x7f100361;

    public static int you_dont_have_cp_yet = 0x7f100362;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_AppCompat_DayNight_NoActionBar = 0x7f11004e;

    public static int BigTabText = 0x7f110121;

    public static int SettingEditText = 0x7f110169;

    public static int Theme_AppCompat_DayNight_NoActionBar = 0x7f11022d;

    public static int Theme_PartyU = 0x7f11028b;

    public static int edittextTheme = 0x7f11047f;

    public static int progress_dialog = 0x7f110480;

    public static int room_gift_tab = 0x7f110481;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] LetterSlideBar = { 0x7f0300dd, 0x7f030254, 0x7f030274, 0x7f0304d8, 0x7f0304ea };

    public static int LetterSlideBar_chooseTextColor = 0;

    public static int LetterSlideBar_hintTextSize = 1;

    public static int LetterSlideBar_isDisplayChosenToast = 2;

    public static int LetterSlideBar_textColor = 3;

    public static int LetterSlideBar_textSize = 4;

    public static int[] MainTab = { 0x7f0304a6, 0x7f0304a7 };

    public static int MainTab_tab_icon = 0;

    public static int MainTab_tab_icon_select = 1;

    public static int[] NicknameView = { 0x7f0300b7, 0x7f0301ca, 0x7f030273, 0x7f03045f };

    public static int NicknameView_centerColor = 0;

    public static int NicknameView_endColor = 1;

    public static int NicknameView_isAnimation = 2;

    public static int NicknameView_startColor = 3;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f130001;

    public static int data_extraction_rules = 0x7f130002;

    public static int file_paths = 0x7f130004;
  }
}
