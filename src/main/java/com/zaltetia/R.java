package com.zaltetia;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int black = 2131034145;

        public static int colorAccent = 2131034164;

        public static int colorPrimary = 2131034165;

        public static int colorPrimaryDark = 2131034166;

        public static int colorSecondary = 2131034167;

        public static int grey = 2131034225;

        public static int ic_launcher_11stars_background = 2131034228;

        public static int ic_launcher_7leo_background = 2131034229;

        public static int ic_launcher_aurapay_background = 2131034230;

        public static int ic_launcher_background = 2131034231;

        public static int ic_launcher_bazigar369_background = 2131034232;

        public static int ic_launcher_betadda777club_background = 2131034233;

        public static int ic_launcher_cricsy11_background = 2131034234;

        public static int ic_launcher_gamerswar_background = 2131034235;

        public static int ic_launcher_hattrickgames_background = 2131034236;

        public static int ic_launcher_ibexwin_background = 2131034237;

        public static int ic_launcher_juarix_background = 2131034238;

        public static int ic_launcher_khelobharat_background = 2131034239;

        public static int ic_launcher_khelowin_background = 2131034240;

        public static int ic_launcher_mpcfun_background = 2131034241;

        public static int ic_launcher_nb247_background = 2131034242;

        public static int ic_launcher_oneover_background = 2131034243;

        public static int ic_launcher_playthewin_background = 2131034244;

        public static int ic_launcher_ramega_background = 2131034245;

        public static int ic_launcher_realwin777_background = 2131034246;

        public static int ic_launcher_run567_background = 2131034247;

        public static int ic_launcher_smartplay365_background = 2131034248;

        public static int ic_launcher_spidergameing_background = 2131034249;

        public static int ic_launcher_winsaga_background = 2131034250;

        public static int purple_200 = 2131034916;

        public static int purple_500 = 2131034917;

        public static int purple_700 = 2131034918;

        public static int teal_200 = 2131034932;

        public static int teal_700 = 2131034933;

        public static int white = 2131034938;
    }

    public static final class dimen {

        private dimen() {
        }

        public static int particle_radius = 2131101103;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int app_icon = 2131165307;

        public static int banner1 = 2131165310;

        public static int baseline_lock_24 = 2131165736;

        public static int bg_blur = 2131165311;

        public static int bg_bottom_bar = 2131165312;

        public static int bg_bottom_item = 2131165313;

        public static int bg_chip_disable = 2131165314;

        public static int bg_chip_enable = 2131165315;

        public static int bg_curve_line = 2131165316;

        public static int bg_dailog_header = 2131165317;

        public static int bg_dotted_screenshot = 2131165318;

        public static int bg_exch_games = 2131165319;

        public static int bg_green = 2131165320;

        public static int bg_icon_background = 2131165321;

        public static int bg_image_placeholder = 2131165322;

        public static int bg_instant_deposit = 2131165323;

        public static int bg_market_header_left = 2131165324;

        public static int bg_market_header_right = 2131165325;

        public static int bg_match = 2131165326;

        public static int bg_one_click_registration = 2131165327;

        public static int bg_progress_deposit = 2131165328;

        public static int bg_promotion = 2131165329;

        public static int bg_red = 2131165330;

        public static int bg_secure_and_trusted = 2131165331;

        public static int bg_selected_bottom_item = 2131165332;

        public static int bg_side_border = 2131165333;

        public static int bg_side_shadow = 2131165334;

        public static int bg_super_fast_withdrawal = 2131165336;

        public static int bg_timer = 2131165337;

        public static int bg_toast_error = 2131165338;

        public static int bg_toast_info = 2131165339;

        public static int bg_toast_success = 2131165340;

        public static int bg_wagger_img = 2131165341;

        public static int btn_logout = 2131165346;

        public static int btn_quick_bet = 2131165347;

        public static int btn_quickbet = 2131165348;

        public static int btn_register = 2131165353;

        public static int btn_signin = 2131165354;

        public static int check_bet = 2131165737;

        public static int close__1_ = 2131165738;

        public static int coupen_bg = 2131165374;

        public static int cricket_team1 = 2131165375;

        public static int cricket_team2 = 2131165376;

        public static int deposit_offer = 2131165377;

        public static int down_image = 2131165383;

        public static int game1 = 2131165384;

        public static int ic_account_icon = 2131165387;

        public static int ic_account_statement = 2131165388;

        public static int ic_add = 2131165389;

        public static int ic_afiliate = 2131165390;

        public static int ic_all_sports = 2131165391;

        public static int ic_american_football = 2131165392;

        public static int ic_archery = 2131165393;

        public static int ic_arrow_design = 2131165395;

        public static int ic_arrow_down = 2131165396;

        public static int ic_arrow_drop_down = 2131165739;

        public static int ic_arrow_drop_up = 2131165740;

        public static int ic_arrow_fold_right = 2131165397;

        public static int ic_arrow_left = 2131165398;

        public static int ic_arrow_right = 2131165399;

        public static int ic_arrow_top = 2131165400;

        public static int ic_arrow_up = 2131165401;

        public static int ic_athletics = 2131165402;

        public static int ic_avaitor = 2131165403;

        public static int ic_aviator = 2131165404;

        public static int ic_back_arrow = 2131165405;

        public static int ic_badmintion = 2131165406;

        public static int ic_ball = 2131165407;

        public static int ic_bandy = 2131165408;

        public static int ic_bank = 2131165409;

        public static int ic_baseball = 2131165410;

        public static int ic_basketball = 2131165411;

        public static int ic_bell = 2131165412;

        public static int ic_betting_pl = 2131165413;

        public static int ic_bolt = 2131165741;

        public static int ic_bonus_list = 2131165414;

        public static int ic_bonus_promo = 2131165415;

        public static int ic_book = 2131165416;

        public static int ic_bowling = 2131165417;

        public static int ic_boxing = 2131165418;

        public static int ic_burger_menu = 2131165419;

        public static int ic_calendar_white = 2131165742;

        public static int ic_cashout = 2131165426;

        public static int ic_casino = 2131165427;

        public static int ic_casino_games_icon = 2131165428;

        public static int ic_center_11stars = 2131165429;

        public static int ic_center_7leo = 2131165430;

        public static int ic_center_aurapay = 2131165431;

        public static int ic_center_bazigar369 = 2131165432;

        public static int ic_center_gamerswar = 2131165433;

        public static int ic_center_hattrick = 2131165434;

        public static int ic_center_home = 2131165435;

        public static int ic_center_ibexwin = 2131165436;

        public static int ic_center_nb247 = 2131165437;

        public static int ic_center_netadda777club = 2131165438;

        public static int ic_center_oneover = 2131165439;

        public static int ic_center_realwin777 = 2131165440;

        public static int ic_center_run567 = 2131165441;

        public static int ic_center_spidergaming = 2131165442;

        public static int ic_center_winsaga = 2131165443;

        public static int ic_center_winsaga_dark = 2131165444;

        public static int ic_change_password = 2131165445;

        public static int ic_chess = 2131165446;

        public static int ic_chip = 2131165447;

        public static int ic_clock = 2131165449;

        public static int ic_close = 2131165451;

        public static int ic_copy = 2131165452;

        public static int ic_cricinfo = 2131165453;

        public static int ic_cricket = 2131165454;

        public static int ic_crown = 2131165455;

        public static int ic_current_balance = 2131165456;

        public static int ic_curve_portion = 2131165457;

        public static int ic_cycling = 2131165458;

        public static int ic_dark_mode = 2131165459;

        public static int ic_darktheme = 2131165743;

        public static int ic_dart = 2131165460;

        public static int ic_date = 2131165461;

        public static int ic_deposit = 2131165462;

        public static int ic_done = 2131165463;

        public static int ic_down_arrow = 2131165464;

        public static int ic_edit = 2131165465;

        public static int ic_email = 2131165466;

        public static int ic_enable_score = 2131165467;

        public static int ic_esport = 2131165468;

        public static int ic_fav = 2131165469;

        public static int ic_fav_star = 2131165470;

        public static int ic_favourite = 2131165471;

        public static int ic_filter = 2131165472;

        public static int ic_fingurprint = 2131165473;

        public static int ic_football = 2131165474;

        public static int ic_formula1 = 2131165475;

        public static int ic_games = 2131165744;

        public static int ic_general_setting = 2131165476;

        public static int ic_golf = 2131165477;

        public static int ic_gpay = 2131165478;

        public static int ic_green_live = 2131165479;

        public static int ic_grey_hound = 2131165480;

        public static int ic_handball = 2131165481;

        public static int ic_hattrickk_ssmall_dark = 2131165482;

        public static int ic_heart = 2131165483;

        public static int ic_heart_fill = 2131165484;

        public static int ic_highlight_header = 2131165485;

        public static int ic_hockey = 2131165486;

        public static int ic_home = 2131165487;

        public static int ic_horse_racing = 2131165488;

        public static int ic_how_its_work = 2131165489;

        public static int ic_ice_hockey = 2131165490;

        public static int ic_image_screenshot = 2131165491;

        public static int ic_indian_casino = 2131165492;

        public static int ic_info = 2131165493;

        public static int ic_inplay = 2131165494;

        public static int ic_kabaddi = 2131165495;

        public static int ic_launcher_background = 2131165497;

        public static int ic_launcher_foreground = 2131165498;

        public static int ic_live = 2131165499;

        public static int ic_live_casino = 2131165500;

        public static int ic_live_tv = 2131165501;

        public static int ic_loader_hattrick = 2131165502;

        public static int ic_locked = 2131165503;

        public static int ic_logo = 2131165504;

        public static int ic_logo_11stars_dark = 2131165505;

        public static int ic_logo_11stars_light = 2131165506;

        public static int ic_logo_7leo = 2131165507;

        public static int ic_logo_aurapay_light = 2131165508;

        public static int ic_logo_bazigar369 = 2131165509;

        public static int ic_logo_betadda777club = 2131165510;

        public static int ic_logo_cricsy11_dark = 2131165511;

        public static int ic_logo_cricsy11_light = 2131165512;

        public static int ic_logo_gamerswar = 2131165513;

        public static int ic_logo_hattrick_dark = 2131165514;

        public static int ic_logo_hattrick_light = 2131165515;

        public static int ic_logo_ibexwin = 2131165516;

        public static int ic_logo_juarix_dark = 2131165517;

        public static int ic_logo_juarix_light = 2131165518;

        public static int ic_logo_khelobharat_dark = 2131165519;

        public static int ic_logo_khelobharat_light = 2131165520;

        public static int ic_logo_khelowin = 2131165521;

        public static int ic_logo_mpcfun = 2131165522;

        public static int ic_logo_nb247_dark = 2131165523;

        public static int ic_logo_nb247_light = 2131165524;

        public static int ic_logo_oneover = 2131165525;

        public static int ic_logo_playthewin = 2131165526;

        public static int ic_logo_ramega = 2131165527;

        public static int ic_logo_realwin777_dark = 2131165528;

        public static int ic_logo_realwin777_light = 2131165529;

        public static int ic_logo_run567 = 2131165530;

        public static int ic_logo_run567_light = 2131165531;

        public static int ic_logo_smartplay365_dark = 2131165532;

        public static int ic_logo_smartplay365_light = 2131165533;

        public static int ic_logo_winsaga_dark = 2131165534;

        public static int ic_logo_winsaga_light = 2131165535;

        public static int ic_logout = 2131165536;

        public static int ic_long_arrow_right = 2131165537;

        public static int ic_market_live = 2131165541;

        public static int ic_martial_arts = 2131165542;

        public static int ic_minus = 2131165543;

        public static int ic_motor_sports = 2131165544;

        public static int ic_mouse = 2131165545;

        public static int ic_navigation = 2131165550;

        public static int ic_netball = 2131165551;

        public static int ic_news = 2131165552;

        public static int ic_no_internet = 2131165553;

        public static int ic_notification = 2131165745;

        public static int ic_notification_offline = 2131165554;

        public static int ic_one_click = 2131165555;

        public static int ic_one_click_bet = 2131165556;

        public static int ic_open_bets = 2131165557;

        public static int ic_password = 2131165746;

        public static int ic_password_key = 2131165558;

        public static int ic_password_off = 2131165559;

        public static int ic_password_visible = 2131165560;

        public static int ic_paytm = 2131165561;

        public static int ic_phone = 2131165562;

        public static int ic_phonepe = 2131165563;

        public static int ic_play = 2131165564;

        public static int ic_plus = 2131165565;

        public static int ic_politics = 2131165566;

        public static int ic_profile = 2131165567;

        public static int ic_promotion = 2131165568;

        public static int ic_promotion_drawer = 2131165569;

        public static int ic_question = 2131165570;

        public static int ic_real_balance = 2131165571;

        public static int ic_red_closed = 2131165572;

        public static int ic_refer = 2131165573;

        public static int ic_reject = 2131165574;

        public static int ic_running_market_setting = 2131165576;

        public static int ic_ruppee = 2131165577;

        public static int ic_scoreboard = 2131165578;

        public static int ic_search = 2131165579;

        public static int ic_selected_eye = 2131165581;

        public static int ic_setting_menu = 2131165582;

        public static int ic_setting_new = 2131165583;

        public static int ic_share = 2131165584;

        public static int ic_snooker = 2131165585;

        public static int ic_soccer = 2131165586;

        public static int ic_spidergaming_dark = 2131165587;

        public static int ic_spidergaming_light = 2131165588;

        public static int ic_sport = 2131165589;

        public static int ic_sport_drawer = 2131165590;

        public static int ic_sportbook = 2131165591;

        public static int ic_squash = 2131165592;

        public static int ic_star = 2131165593;

        public static int ic_star_fill = 2131165594;

        public static int ic_star_score = 2131165595;

        public static int ic_star_unfill = 2131165596;

        public static int ic_statement = 2131165597;

        public static int ic_statistics = 2131165598;

        public static int ic_tab_phone = 2131165599;

        public static int ic_tabble_tennis = 2131165600;

        public static int ic_team1 = 2131165601;

        public static int ic_team2 = 2131165602;

        public static int ic_telegram = 2131165603;

        public static int ic_tennis = 2131165604;

        public static int ic_terms = 2131165605;

        public static int ic_timer = 2131165606;

        public static int ic_timer_background = 2131165607;

        public static int ic_toolbar_end = 2131165608;

        public static int ic_toolbar_start = 2131165609;

        public static int ic_tournament = 2131165610;

        public static int ic_transaction = 2131165611;

        public static int ic_trending = 2131165612;

        public static int ic_tv = 2131165613;

        public static int ic_unlock = 2131165614;

        public static int ic_upcoming = 2131165615;

        public static int ic_upcoming_timer = 2131165616;

        public static int ic_upi = 2131165617;

        public static int ic_upload = 2131165618;

        public static int ic_user = 2131165747;

        public static int ic_user_batch = 2131165619;

        public static int ic_username = 2131165620;

        public static int ic_utr_transaction = 2131165621;

        public static int ic_verified = 2131165622;

        public static int ic_video_new = 2131165623;

        public static int ic_virtual_cricket = 2131165624;

        public static int ic_virtual_sport = 2131165625;

        public static int ic_volleyball = 2131165626;

        public static int ic_vs = 2131165627;

        public static int ic_vs_dark = 2131165628;

        public static int ic_wallet = 2131165629;

        public static int ic_wallets = 2131165630;

        public static int ic_whatsapp = 2131165631;

        public static int ic_withdraw = 2131165632;

        public static int ic_withdraw_balance = 2131165633;

        public static int icon_cashout = 2131165634;

        public static int icon_casino = 2131165635;

        public static int icon_sport = 2131165636;

        public static int icon_tournament = 2131165637;

        public static int img = 2131165638;

        public static int img_1 = 2131165639;

        public static int img_secure_payment = 2131165640;

        public static int list_shimmer = 2131165641;

        public static int loader_button = 2131165642;

        public static int notification_error_icon = 2131165709;

        public static int notification_success_icon = 2131165712;

        public static int open_bet_icon = 2131165717;

        public static int payment_qr_code = 2131165720;

        public static int placebet_loader = 2131165721;

        public static int played_title_bg = 2131165722;

        public static int profile_image = 2131165723;

        public static int register_bg = 2131165724;

        public static int register_girl = 2131165725;

        public static int shimmer_loader = 2131165726;

        public static int signup_icon = 2131165748;

        public static int superover = 2131165727;

        public static int telegram = 2131165749;

        public static int toast_failed = 2131165750;

        public static int top_casino_text = 2131165731;

        public static int top_section_text = 2131165732;

        public static int up_image = 2131165733;

        public static int upi_background = 2131165734;

        public static int upi_phone_background = 2131165735;

        public static int visible = 2131165751;

        public static int whatsapp = 2131165752;
    }

    public static final class font {

        private font() {
        }

        public static int circulard_black = 2131230720;
    }

    public static final class layout {

        private layout() {
        }

        public static int activity_terms_condition = 2131427356;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_launcher = 2131558400;

        public static int ic_launcher_11stars = 2131558401;

        public static int ic_launcher_11stars_foreground = 2131558402;

        public static int ic_launcher_11stars_round = 2131558403;

        public static int ic_launcher_7leo = 2131558404;

        public static int ic_launcher_7leo_foreground = 2131558405;

        public static int ic_launcher_7leo_round = 2131558406;

        public static int ic_launcher_aurapay = 2131558407;

        public static int ic_launcher_aurapay_foreground = 2131558408;

        public static int ic_launcher_aurapay_round = 2131558409;

        public static int ic_launcher_bazigar369 = 2131558410;

        public static int ic_launcher_bazigar369_foreground = 2131558411;

        public static int ic_launcher_bazigar369_round = 2131558412;

        public static int ic_launcher_betadda777club = 2131558413;

        public static int ic_launcher_betadda777club_foreground = 2131558414;

        public static int ic_launcher_betadda777club_round = 2131558415;

        public static int ic_launcher_cricsy11 = 2131558416;

        public static int ic_launcher_cricsy11_foreground = 2131558417;

        public static int ic_launcher_cricsy11_round = 2131558418;

        public static int ic_launcher_foreground = 2131558419;

        public static int ic_launcher_gamerswar = 2131558420;

        public static int ic_launcher_gamerswar_foreground = 2131558421;

        public static int ic_launcher_gamerswar_round = 2131558422;

        public static int ic_launcher_hattrickgames = 2131558423;

        public static int ic_launcher_hattrickgames_foreground = 2131558424;

        public static int ic_launcher_hattrickgames_round = 2131558425;

        public static int ic_launcher_ibexwin = 2131558426;

        public static int ic_launcher_ibexwin_foreground = 2131558427;

        public static int ic_launcher_ibexwin_round = 2131558428;

        public static int ic_launcher_juarix = 2131558429;

        public static int ic_launcher_juarix_foreground = 2131558430;

        public static int ic_launcher_juarix_round = 2131558431;

        public static int ic_launcher_khelobharat = 2131558432;

        public static int ic_launcher_khelobharat_foreground = 2131558433;

        public static int ic_launcher_khelobharat_round = 2131558434;

        public static int ic_launcher_khelowin = 2131558435;

        public static int ic_launcher_khelowin_foreground = 2131558436;

        public static int ic_launcher_khelowin_round = 2131558437;

        public static int ic_launcher_mpcfun = 2131558438;

        public static int ic_launcher_mpcfun_foreground = 2131558439;

        public static int ic_launcher_mpcfun_round = 2131558440;

        public static int ic_launcher_nb247 = 2131558441;

        public static int ic_launcher_nb247_foreground = 2131558442;

        public static int ic_launcher_nb247_round = 2131558443;

        public static int ic_launcher_oneover = 2131558444;

        public static int ic_launcher_oneover_foreground = 2131558445;

        public static int ic_launcher_oneover_round = 2131558446;

        public static int ic_launcher_playthewin = 2131558447;

        public static int ic_launcher_playthewin_foreground = 2131558448;

        public static int ic_launcher_playthewin_round = 2131558449;

        public static int ic_launcher_ramega = 2131558450;

        public static int ic_launcher_ramega_foreground = 2131558451;

        public static int ic_launcher_ramega_round = 2131558452;

        public static int ic_launcher_realwin777 = 2131558453;

        public static int ic_launcher_realwin777_foreground = 2131558454;

        public static int ic_launcher_realwin777_round = 2131558455;

        public static int ic_launcher_round = 2131558456;

        public static int ic_launcher_run567 = 2131558457;

        public static int ic_launcher_run567_foreground = 2131558458;

        public static int ic_launcher_run567_round = 2131558459;

        public static int ic_launcher_smartplay365 = 2131558460;

        public static int ic_launcher_smartplay365_foreground = 2131558461;

        public static int ic_launcher_smartplay365_round = 2131558462;

        public static int ic_launcher_spidergameing = 2131558463;

        public static int ic_launcher_spidergameing_foreground = 2131558464;

        public static int ic_launcher_spidergameing_round = 2131558465;

        public static int ic_launcher_winsaga = 2131558466;

        public static int ic_launcher_winsaga_foreground = 2131558467;

        public static int ic_launcher_winsaga_round = 2131558468;
    }

    public static final class raw {

        private raw() {
        }

        public static int fail = 2131689472;

        public static int no_internet = 2131689474;

        public static int notification = 2131689475;

        public static int notification_sound = 2131689476;

        public static int save_and_checkout = 2131689477;

        public static int shimmer = 2131689478;

        public static int update = 2131689479;
    }

    public static final class string {

        private string() {
        }

        public static int ac_to_pattern = 2131755035;

        public static int app_name = 2131755037;

        public static int app_version = 2131755355;

        public static int are_you_sure_you_want_to_cashout = 2131755356;

        public static int back = 2131755357;

        public static int cancel_small = 2131755053;

        public static int custom_time_to_match_date = 2131755079;

        public static int dark_setting = 2131755358;

        public static int default_notification_channel_id = 2131755081;

        public static int display_setting = 2131755359;

        public static int error_field_same_password = 2131755086;

        public static int error_msg_multi_login = 2131755088;

        public static int error_no_internet_connection = 2131755089;

        public static int error_server_error = 2131755090;

        public static int exch_game_inside_app = 2131755360;

        public static int exch_game_inside_app_summary = 2131755361;

        public static int exposure = 2131755092;

        public static int from_match_date = 2131755099;

        public static int from_pattern = 2131755100;

        public static int from_pattern_liability = 2131755101;

        public static int from_pattern_statement = 2131755102;

        public static int game_id = 2131755362;

        public static int gcm_defaultSenderId = 2131755103;

        public static int generalError = 2131755363;

        public static int google_api_key = 2131755104;

        public static int google_app_id = 2131755105;

        public static int google_crash_reporting_api_key = 2131755106;

        public static int google_storage_bucket = 2131755107;

        public static int iagree = 2131755109;

        public static int lay = 2131755364;

        public static int lbl_ball_started = 2131755114;

        public static int lbl_market_closed = 2131755115;

        public static int lbl_market_inactive = 2131755116;

        public static int lbl_market_suspended = 2131755117;

        public static int lbl_no_limit = 2131755118;

        public static int lbl_please_wait = 2131755119;

        public static int lbl_setting = 2131755120;

        public static int lbl_today = 2131755121;

        public static int lbl_tomorrow = 2131755122;

        public static int lbl_withdrawable = 2131755123;

        public static int menu_Setting = 2131755227;

        public static int menu_account_statement = 2131755228;

        public static int menu_bonus_list = 2131755229;

        public static int menu_logout = 2131755230;

        public static int menu_open_bets = 2131755231;

        public static int menu_transaction_history = 2131755232;

        public static int menu_user_profile = 2131755233;

        public static int menu_wallets = 2131755234;

        public static int menu_withdraw = 2131755235;

        public static int msg_cannot_add_game_to_favourite = 2131755236;

        public static int msg_cannot_remove_game_from_favourite = 2131755237;

        public static int msg_please_click_on_agree_button_first = 2131755238;

        public static int msg_pls_chooose_image_to_continue = 2131755239;

        public static int new_market_ring = 2131755365;

        public static int new_market_ring_summary = 2131755366;

        public static int new_market_vibration = 2131755367;

        public static int new_market_vibration_summary = 2131755368;

        public static int no_data_available = 2131755369;

        public static int no_internet_connection = 2131755303;

        public static int no_playable_video = 2131755304;

        public static int notification_setting = 2131755370;

        public static int odds_high_light = 2131755371;

        public static int odds_high_light_summary = 2131755372;

        public static int ok = 2131755373;

        public static int password_validation_msg = 2131755311;

        public static int permission_denied_message = 2131755316;

        public static int permission_required = 2131755317;

        public static int pl_cash = 2131755318;

        public static int pl_id = 2131755374;

        public static int pl_market = 2131755319;

        public static int pl_point = 2131755320;

        public static int place_bet_ring = 2131755375;

        public static int place_bet_ring_summary = 2131755376;

        public static int place_bet_vibration = 2131755377;

        public static int place_bet_vibration_summary = 2131755378;

        public static int project_id = 2131755321;

        public static int ruppee_symbol = 2131755324;

        public static int ruppee_symbol_0 = 2131755325;

        public static int send_to = 2131755331;

        public static int tapson_summary = 2131755379;

        public static int tapsound = 2131755380;

        public static int telegram = 2131755381;

        public static int text_withdraw_amount = 2131755382;

        public static int to_pattern_liability = 2131755338;

        public static int to_pattern_with_second = 2131755339;

        public static int toast_added = 2131755340;

        public static int toast_closed = 2131755341;

        public static int toast_odd_must_be_between = 2131755342;

        public static int toast_odd_must_be_higher = 2131755343;

        public static int toast_odd_must_be_lower = 2131755344;

        public static int toast_something_went_wrong = 2131755345;

        public static int toast_stack_must_be_between = 2131755346;

        public static int toast_stack_must_be_greater = 2131755347;

        public static int toast_stack_must_be_greater_than_max_stake = 2131755348;

        public static int toast_stack_required = 2131755349;

        public static int transaction_history_not_available = 2131755383;

        public static int update_app_name = 2131755352;

        public static int website_url = 2131755353;

        public static int whatsapp = 2131755384;

        public static int whatsapp_deposit = 2131755354;
    }

    public static final class style {

        private style() {
        }

        public static int Theme_ComposeDemoApp = 2131821097;
    }

    public static final class xml {

        private xml() {
        }

        public static int backup_rules = 2131951616;

        public static int data_extraction_rules = 2131951617;

        public static int network_security_config = 2131951619;

        public static int provider_paths = 2131951620;
    }
}
