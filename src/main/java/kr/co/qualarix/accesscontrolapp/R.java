package kr.co.qualarix.accesscontrolapp;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int anim_slide_in_left = 2130771980;
        public static int anim_slide_out_right = 2130771981;

        private anim() {
        }
    }

    public static final class attr {
        public static int hintText = 2130903611;

        private attr() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131034159;
        public static int colorAppBG = 2131034160;
        public static int colorBtnDark = 2131034161;
        public static int colorBtnText = 2131034162;
        public static int colorGreen = 2131034163;
        public static int colorPrimary = 2131034164;
        public static int colorPrimaryDark = 2131034165;
        public static int colorTabBG = 2131034166;
        public static int colorText = 2131034167;
        public static int colorViolet = 2131034168;
        public static int ic_launcher_background = 2131034228;
        public static int ic_launcher_easydoor_background = 2131034229;
        public static int ic_launcher_homepass_background = 2131034230;
        public static int my_button_color = 2131034885;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131099792;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int border = 2131165306;
        public static int custom_spinner = 2131165334;
        public static int ic_action_access_info = 2131165342;
        public static int ic_action_add_access = 2131165343;
        public static int ic_action_ble_module = 2131165344;
        public static int ic_action_myinfo = 2131165345;
        public static int ic_action_myinfo2 = 2131165346;
        public static int ic_assignment_ind_black_24dp = 2131165348;
        public static int ic_assignment_ind_custom_24dp = 2131165349;
        public static int ic_bluetooth_searching_black_24dp = 2131165350;
        public static int ic_cast_black_24dp = 2131165357;
        public static int ic_cast_connected_custom_24dp = 2131165358;
        public static int ic_group_black_24dp = 2131165361;
        public static int ic_keyboard_arrow_down_black_24dp = 2131165362;
        public static int ic_keyboard_arrow_right_black_24dp = 2131165363;
        public static int ic_keyboard_arrow_up_black_24dp = 2131165364;
        public static int ic_launcher_background = 2131165366;
        public static int ic_launcher_easydoor_background = 2131165367;
        public static int ic_launcher_foreground = 2131165368;
        public static int ic_settings_black_24dp = 2131165377;
        public static int ic_stat_key = 2131165378;
        public static int progressbar1 = 2131165452;
        public static int round = 2131165453;

        private drawable() {
        }
    }

    public static final class id {
        public static int FirstFragment = 2131230725;
        public static int SecondFragment = 2131230733;
        public static int action_FirstFragment_to_SecondFragment = 2131230775;
        public static int action_SecondFragment_to_FirstFragment = 2131230776;
        public static int button_access_info_sub_device_item = 2131230830;
        public static int button_access_info_sub_user_item_button1 = 2131230831;
        public static int button_access_info_sub_user_item_button2 = 2131230832;
        public static int button_bar = 2131230833;
        public static int button_ble_conn_ble_txpower = 2131230834;
        public static int button_ble_conn_card_mode = 2131230835;
        public static int button_ble_conn_door_status = 2131230836;
        public static int button_ble_conn_sensor_value = 2131230837;
        public static int button_ble_conn_status = 2131230838;
        public static int button_ble_explist_apply = 2131230839;
        public static int button_ble_module_item_connect = 2131230840;
        public static int button_ble_service_stop = 2131230841;
        public static int button_ble_set_apply = 2131230842;
        public static int button_ble_setup_close = 2131230843;
        public static int button_ble_setup_location_check = 2131230844;
        public static int button_first = 2131230845;
        public static int button_first_join = 2131230846;
        public static int button_first_login = 2131230847;
        public static int button_join_finish_next = 2131230848;
        public static int button_join_join = 2131230849;
        public static int button_join_select_admin = 2131230850;
        public static int button_join_select_installer = 2131230851;
        public static int button_join_select_user = 2131230852;
        public static int button_leave_member_confirm = 2131230853;
        public static int button_leave_member_pw_comfirm = 2131230854;
        public static int button_login_admin = 2131230855;
        public static int button_login_install = 2131230856;
        public static int button_pasword_find_user_email_apply = 2131230857;
        public static int button_phone_certify_step1_send = 2131230858;
        public static int button_phone_certify_step2_certify = 2131230859;
        public static int button_policy_agree_next = 2131230860;
        public static int button_refresh_ble_info = 2131230861;
        public static int button_refresh_device_list = 2131230862;
        public static int button_req_access_popup_area_next = 2131230863;
        public static int button_req_access_popup_complex_next = 2131230864;
        public static int button_req_access_popup_dongho_next = 2131230865;
        public static int button_req_access_popup_finish_cancel = 2131230866;
        public static int button_req_access_popup_finish_next = 2131230867;
        public static int button_req_access_popup_type_next = 2131230868;
        public static int button_request_access_sub_list_item = 2131230869;
        public static int button_second = 2131230870;
        public static int button_user_name_next = 2131230871;
        public static int button_user_password_next = 2131230872;
        public static int checkBox_auto_door_open = 2131230886;
        public static int checkBox_policy_agree = 2131230887;
        public static int checkBox_policy_agree2 = 2131230888;
        public static int checkBox_uid_only_conn = 2131230889;
        public static int constraintLayout = 2131230903;
        public static int editText_ble_name = 2131230952;
        public static int editText_ble_rssi = 2131230953;
        public static int editText_id = 2131230954;
        public static int editText_join_id = 2131230955;
        public static int editText_join_pw = 2131230956;
        public static int editText_join_pw_confirm = 2131230957;
        public static int editText_leave_member_pw = 2131230958;
        public static int editText_password_find_user_email_input = 2131230959;
        public static int editText_phone_certify = 2131230960;
        public static int editText_phone_certify_step2 = 2131230961;
        public static int editText_pw = 2131230962;
        public static int editText_req_access_popup_dongho_dong = 2131230963;
        public static int editText_req_access_popup_dongho_ho = 2131230964;
        public static int editText_user_name_input = 2131230965;
        public static int editText_user_password_input = 2131230966;
        public static int editText_user_password_input_confirm = 2131230967;
        public static int explistView_ble_conn = 2131230981;
        public static int frameLayout_join = 2131230997;
        public static int frameLayout_req_access_popup = 2131230998;
        public static int framelayout_main = 2131230999;
        public static int guideline = 2131231010;
        public static int imageView3 = 2131231026;
        public static int imageView4 = 2131231027;
        public static int imageView_access_info_icon = 2131231028;
        public static int imageView_access_info_sub_user_item_colorbar = 2131231029;
        public static int imageView_ble_module_item = 2131231030;
        public static int imageView_ble_parent_arrow = 2131231031;
        public static int imageView_fm_new_request_access_image1 = 2131231032;
        public static int imageView_fm_new_request_access_image2 = 2131231033;
        public static int imageView_main_mainfo_arrow = 2131231034;
        public static int imageView_new_acs_info_item_setup = 2131231035;
        public static int imageView_new_acs_info_item_users = 2131231036;
        public static int layout_new_acs_info_item_rect = 2131231050;
        public static int listItems = 2131231058;
        public static int nav_graph = 2131231125;
        public static int progressBar_ble_conn = 2131231181;
        public static int progressBar_loginView = 2131231182;
        public static int recyclerView_ble_module = 2131231188;
        public static int recyclerView_fg_new_main_access_info_sub = 2131231189;
        public static int recyclerView_main_myinfo = 2131231190;
        public static int recyclerView_new_main_access_info = 2131231191;
        public static int recyclerView_new_main_acs_info_sub_device_list = 2131231192;
        public static int recyclerView_new_main_user_info = 2131231193;
        public static int recyclerView_viewpager1 = 2131231194;
        public static int recyclerView_viewpager2 = 2131231195;
        public static int recyclerView_viewpager3 = 2131231196;
        public static int recyclerView_viewpager4 = 2131231197;
        public static int recyclerView_viewpager5 = 2131231198;
        public static int recyclerview_access_info = 2131231199;
        public static int search = 2131231219;
        public static int spinnerText = 2131231252;
        public static int spinner_req_access_popup_area = 2131231253;
        public static int spinner_req_access_popup_complex = 2131231254;
        public static int spinner_req_access_popup_type = 2131231255;
        public static int switch_ble_setup_ble_use = 2131231278;
        public static int switch_ble_setup_location_use = 2131231279;
        public static int switch_ble_setup_noti_use = 2131231280;
        public static int tabLayout_acs_info_sub_user_list = 2131231281;
        public static int textView = 2131231303;
        public static int textView2 = 2131231304;
        public static int textView3 = 2131231305;
        public static int textView6 = 2131231306;
        public static int textView7 = 2131231307;
        public static int textView8 = 2131231308;
        public static int textView_access_info_desc = 2131231309;
        public static int textView_ble_advname_popup_input = 2131231310;
        public static int textView_ble_advname_popup_msg = 2131231311;
        public static int textView_ble_child_title = 2131231312;
        public static int textView_ble_conn_ble_txpower = 2131231313;
        public static int textView_ble_conn_card_mode = 2131231314;
        public static int textView_ble_conn_door_status = 2131231315;
        public static int textView_ble_conn_sensor_value = 2131231316;
        public static int textView_ble_conn_status = 2131231317;
        public static int textView_ble_module_item_device_name = 2131231318;
        public static int textView_ble_module_item_rssi = 2131231319;
        public static int textView_ble_parent_title = 2131231320;
        public static int textView_ble_setup_battery = 2131231321;
        public static int textView_ble_setup_battery_desc = 2131231322;
        public static int textView_ble_setup_battery_desc2 = 2131231323;
        public static int textView_ble_setup_battery_status = 2131231324;
        public static int textView_ble_setup_ble_use = 2131231325;
        public static int textView_ble_setup_ble_use_desc = 2131231326;
        public static int textView_ble_setup_location_access = 2131231327;
        public static int textView_ble_setup_location_access_desc = 2131231328;
        public static int textView_ble_setup_location_access_status = 2131231329;
        public static int textView_ble_setup_location_check = 2131231330;
        public static int textView_ble_setup_location_check_desc = 2131231331;
        public static int textView_ble_setup_location_use = 2131231332;
        public static int textView_ble_setup_location_use_desc = 2131231333;
        public static int textView_ble_setup_noti_use = 2131231334;
        public static int textView_ble_setup_noti_use_desc = 2131231335;
        public static int textView_ble_setup_title = 2131231336;
        public static int textView_device_item_pos = 2131231337;
        public static int textView_device_item_status = 2131231338;
        public static int textView_fm_new_request_access_text1 = 2131231339;
        public static int textView_fm_new_request_access_text2 = 2131231340;
        public static int textView_initSetStatus = 2131231341;
        public static int textView_join = 2131231342;
        public static int textView_join_finish_desc = 2131231343;
        public static int textView_join_info = 2131231344;
        public static int textView_leave_member_notice = 2131231345;
        public static int textView_leave_member_prev = 2131231346;
        public static int textView_main_myinfo_title = 2131231347;
        public static int textView_new_acs_info_item_addr = 2131231348;
        public static int textView_new_acs_info_item_setup = 2131231349;
        public static int textView_new_acs_info_item_type = 2131231350;
        public static int textView_new_acs_info_item_users = 2131231351;
        public static int textView_notice1 = 2131231352;
        public static int textView_notice2 = 2131231353;
        public static int textView_notice3 = 2131231354;
        public static int textView_notice4 = 2131231355;
        public static int textView_notice5 = 2131231356;
        public static int textView_password_find_user_email_desc = 2131231357;
        public static int textView_phone_certify_step1_desc = 2131231358;
        public static int textView_phone_certify_step1_prev = 2131231359;
        public static int textView_phone_certify_step2_desc = 2131231360;
        public static int textView_phone_certify_step2_desc2 = 2131231361;
        public static int textView_phone_certify_step2_prev = 2131231362;
        public static int textView_policy_agree_desc = 2131231363;
        public static int textView_policy_agree_prev = 2131231364;
        public static int textView_policy_desc2 = 2131231365;
        public static int textView_pw_search = 2131231366;
        public static int textView_req_access_popup_area_prev = 2131231367;
        public static int textView_req_access_popup_complex_prev = 2131231368;
        public static int textView_req_access_popup_dongho_desc1 = 2131231369;
        public static int textView_req_access_popup_dongho_dong_text = 2131231370;
        public static int textView_req_access_popup_dongho_ho_text = 2131231371;
        public static int textView_req_access_popup_dongho_prev = 2131231372;
        public static int textView_req_access_popup_finish_addr = 2131231373;
        public static int textView_req_access_popup_finish_addr_title = 2131231374;
        public static int textView_req_access_popup_finish_desc1 = 2131231375;
        public static int textView_req_access_popup_finish_prev = 2131231376;
        public static int textView_req_access_popup_finish_type = 2131231377;
        public static int textView_req_access_popup_finish_type_title = 2131231378;
        public static int textView_req_access_popup_type_desc1 = 2131231379;
        public static int textView_req_access_popup_type_prev = 2131231380;
        public static int textView_set_ble_go = 2131231381;
        public static int textView_title = 2131231382;
        public static int textView_user_email_prev = 2131231383;
        public static int textView_user_name_desc = 2131231384;
        public static int textView_user_name_desc2 = 2131231385;
        public static int textView_user_name_prev = 2131231386;
        public static int textView_user_password_desc = 2131231387;
        public static int textView_user_password_desc2 = 2131231388;
        public static int textView_user_password_prev = 2131231389;
        public static int textView_ver = 2131231390;
        public static int textview_access_info_sub_user_item_dongho = 2131231400;
        public static int textview_access_info_sub_user_item_nametype = 2131231401;
        public static int textview_access_info_sub_user_item_phone = 2131231402;
        public static int textview_first = 2131231403;
        public static int textview_request_access_sub_list_item_email_phone = 2131231404;
        public static int textview_request_access_sub_list_item_sub_role = 2131231405;
        public static int textview_request_access_sub_list_item_title = 2131231406;
        public static int textview_second = 2131231407;
        public static int viewPager_new_main_acs_info_sub_user_list = 2131231434;

        private id() {
        }
    }

    public static final class layout {
        public static int access_info_item_layout = 2131427356;
        public static int activity_ble_conn = 2131427357;
        public static int activity_first = 2131427358;
        public static int activity_join = 2131427359;
        public static int activity_leave_member = 2131427360;
        public static int activity_login = 2131427361;
        public static int activity_main = 2131427362;
        public static int activity_req_access_popup = 2131427363;
        public static int activity_service_popup = 2131427364;
        public static int activity_setup = 2131427365;
        public static int ble_advname_popup = 2131427366;
        public static int ble_explist_child = 2131427367;
        public static int ble_explist_parent = 2131427368;
        public static int ble_module_item_layout = 2131427369;
        public static int ble_number_popup = 2131427370;
        public static int content_setup = 2131427371;
        public static int custom_spinner_dropdown = 2131427373;
        public static int custom_spinner_normal = 2131427374;
        public static int fragment_first = 2131427390;
        public static int fragment_join = 2131427391;
        public static int fragment_join_finish = 2131427392;
        public static int fragment_join_phone_certify_step1 = 2131427393;
        public static int fragment_join_phone_certify_step2 = 2131427394;
        public static int fragment_join_policy_agree = 2131427395;
        public static int fragment_join_select_user = 2131427396;
        public static int fragment_join_user_email = 2131427397;
        public static int fragment_join_user_name = 2131427398;
        public static int fragment_join_user_password = 2131427399;
        public static int fragment_main_access_info = 2131427400;
        public static int fragment_main_ble_module_control = 2131427401;
        public static int fragment_main_myinfo = 2131427402;
        public static int fragment_main_request_access = 2131427403;
        public static int fragment_new_main_access_info = 2131427404;
        public static int fragment_new_main_access_info_sub_device_list = 2131427405;
        public static int fragment_new_main_access_info_sub_user_list = 2131427406;
        public static int fragment_new_main_access_info_sub_user_list_viewpager1 = 2131427407;
        public static int fragment_new_main_access_info_sub_user_list_viewpager2 = 2131427408;
        public static int fragment_new_main_access_info_sub_user_list_viewpager3 = 2131427409;
        public static int fragment_new_main_access_info_sub_user_list_viewpager4 = 2131427410;
        public static int fragment_new_main_access_info_sub_user_list_viewpager5 = 2131427411;
        public static int fragment_new_main_request_access = 2131427412;
        public static int fragment_new_main_request_access_sub_list = 2131427413;
        public static int fragment_new_main_user_info = 2131427414;
        public static int fragment_req_access_popup_area = 2131427415;
        public static int fragment_req_access_popup_complex = 2131427416;
        public static int fragment_req_access_popup_dongho = 2131427417;
        public static int fragment_req_access_popup_finish = 2131427418;
        public static int fragment_req_access_popup_type = 2131427419;
        public static int fragment_second = 2131427420;
        public static int main_myinfo_item_layout = 2131427428;
        public static int new_access_info_item_layout = 2131427475;
        public static int new_access_info_sub_device_item_layout = 2131427476;
        public static int new_access_info_sub_user_item_layout = 2131427477;
        public static int new_request_access_sub_list_item_layout = 2131427478;
        public static int password_find_popup = 2131427494;
        public static int popup_info_notice = 2131427495;
        public static int searchable_list_dialog = 2131427496;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_icon_homepass_earth = 2131558400;
        public static int ic_launcher = 2131558401;
        public static int ic_launcher_easydoor = 2131558402;
        public static int ic_launcher_easydoor_earth = 2131558403;
        public static int ic_launcher_easydoor_foreground = 2131558404;
        public static int ic_launcher_easydoor_round = 2131558405;
        public static int ic_launcher_homepass = 2131558406;
        public static int ic_launcher_homepass_foreground = 2131558407;
        public static int ic_launcher_homepass_round = 2131558408;
        public static int ic_launcher_round = 2131558409;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static int REQ_BLE_ADVNAME_SET = 2131755008;
        public static int app_name = 2131755037;
        public static int app_title = 2131755038;
        public static int app_title_offline = 2131755039;
        public static int btn_join_select_admin = 2131755047;
        public static int btn_join_select_installer = 2131755048;
        public static int btn_join_select_user = 2131755049;
        public static int btn_login = 2131755050;
        public static int btn_offline_login = 2131755051;
        public static int default_web_client_id = 2131755081;
        public static int firebase_database_url = 2131755088;
        public static int first_desc1 = 2131755089;
        public static int first_desc2 = 2131755090;
        public static int first_fragment_label = 2131755091;
        public static int gcm_defaultSenderId = 2131755092;
        public static int google_api_key = 2131755093;
        public static int google_app_id = 2131755094;
        public static int google_crash_reporting_api_key = 2131755095;
        public static int google_storage_bucket = 2131755096;
        public static int hello_first_fragment = 2131755097;
        public static int hello_second_fragment = 2131755098;
        public static int join_finish_desc = 2131755102;
        public static int join_finish_next = 2131755103;
        public static int join_user_email_desc = 2131755104;
        public static int join_user_email_next = 2131755105;
        public static int join_user_email_prev = 2131755106;
        public static int join_user_email_user_input_hint = 2131755107;
        public static int join_user_password_desc1 = 2131755108;
        public static int join_user_password_desc2 = 2131755109;
        public static int join_user_password_input_confirm_hint = 2131755110;
        public static int join_user_password_input_hint = 2131755111;
        public static int join_user_password_next = 2131755112;
        public static int join_user_password_prev = 2131755113;
        public static int leave_member = 2131755114;
        public static int leave_member_confirm = 2131755115;
        public static int leave_member_notice = 2131755116;
        public static int leave_member_pw_confirm = 2131755117;
        public static int main_request_access_request_access = 2131755134;
        public static int main_request_access_request_info_view = 2131755135;
        public static int next = 2131755222;
        public static int offline_not_use = 2131755223;
        public static int password_find_email_cancel = 2131755224;
        public static int password_find_email_send = 2131755225;
        public static int password_find_user_email_desc = 2131755226;
        public static int password_find_user_email_send_desc = 2131755227;
        public static int phone_certify_step1_btn_send = 2131755233;
        public static int phone_certify_step1_desc = 2131755234;
        public static int phone_certify_step1_input_hint = 2131755235;
        public static int phone_certify_step2_btn_certify = 2131755236;
        public static int phone_certify_step2_desc = 2131755237;
        public static int phone_certify_step2_desc2 = 2131755238;
        public static int phone_certify_step2_input_hint = 2131755239;
        public static int phone_crrtify_step1_prev = 2131755240;
        public static int phone_crrtify_step2_prev = 2131755241;
        public static int policy_agree_check1 = 2131755242;
        public static int policy_agree_check2 = 2131755243;
        public static int policy_agree_checkbox = 2131755244;
        public static int policy_agree_desc = 2131755245;
        public static int policy_agree_desc2 = 2131755246;
        public static int policy_agree_link_personal_info = 2131755247;
        public static int policy_agree_link_service = 2131755248;
        public static int policy_agree_linkkey_personal_info = 2131755249;
        public static int policy_agree_linkkey_service = 2131755250;
        public static int policy_agree_next = 2131755251;
        public static int policy_agree_prev = 2131755252;
        public static int policy_agree_warning = 2131755253;
        public static int prev = 2131755254;
        public static int previous = 2131755255;
        public static int project_id = 2131755256;
        public static int refresh_ble_acs_info = 2131755257;
        public static int refresh_device_list = 2131755258;
        public static int req_access_popup_area_desc1 = 2131755259;
        public static int req_access_popup_area_next = 2131755260;
        public static int req_access_popup_area_prev = 2131755261;
        public static int req_access_popup_complex_desc1 = 2131755262;
        public static int req_access_popup_complex_next = 2131755263;
        public static int req_access_popup_complex_prev = 2131755264;
        public static int req_access_popup_dongho_desc1 = 2131755265;
        public static int req_access_popup_dongho_dong_hint = 2131755266;
        public static int req_access_popup_dongho_dong_text = 2131755267;
        public static int req_access_popup_dongho_ho_hint = 2131755268;
        public static int req_access_popup_dongho_ho_text = 2131755269;
        public static int req_access_popup_dongho_next = 2131755270;
        public static int req_access_popup_dongho_prev = 2131755271;
        public static int req_access_popup_finish_addr_title = 2131755272;
        public static int req_access_popup_finish_cancel = 2131755273;
        public static int req_access_popup_finish_desc = 2131755274;
        public static int req_access_popup_finish_next = 2131755275;
        public static int req_access_popup_finish_prev_admin_install = 2131755276;
        public static int req_access_popup_finish_prev_user = 2131755277;
        public static int req_access_popup_finish_type_title = 2131755278;
        public static int req_access_popup_type_desc_admin_install = 2131755279;
        public static int req_access_popup_type_desc_user = 2131755280;
        public static int req_access_popup_type_next = 2131755281;
        public static int req_access_popup_type_prev = 2131755282;
        public static int second_fragment_label = 2131755287;
        public static int string_notice = 2131755291;
        public static int text_button_ble_module_item_connect = 2131755292;
        public static int text_join = 2131755293;
        public static int text_pw_search = 2131755294;
        public static int title_activity_request_access_popup = 2131755295;
        public static int title_activity_setup = 2131755296;
        public static int user_name_desc1 = 2131755297;
        public static int user_name_desc2 = 2131755298;
        public static int user_name_input_hint = 2131755299;
        public static int user_name_next = 2131755300;
        public static int user_name_prev = 2131755301;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820555;
        public static int AppThemeNoTitleBar = 2131820559;
        public static int AppTheme_AppBarOverlay = 2131820556;
        public static int AppTheme_NoActionBar = 2131820557;
        public static int AppTheme_PopupOverlay = 2131820558;

        private style() {
        }
    }

    public static final class styleable {
        public static int SearchableSpinner_hintText = 0;
        public static int[] SearchableSpinner = {R.attr.hintText};

        private styleable() {
        }
    }
}
