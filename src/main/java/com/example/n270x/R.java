package com.example.n270x;

public final class R {
    private R() {}

    public static final class array {
        public static int elevationArr=0x7f030000;
        public static int items_elevator=0x7f030001;
        public static int items_press_inHg=0x7f030002;
        public static int items_press_psi=0x7f030003;
        public static int softArr=0x7f030004;
        public static int softLang=0x7f030005;
        public static int softUnit=0x7f030006;
        public static int softVersion=0x7f030007;
        public static int softVersion_CN=0x7f030008;

        private array() {}
    }
    public static final class color {
        public static int FlowColor=0x7f060000;
        public static int PressColor=0x7f060001;
        public static int blackColor=0x7f060020;
        public static int btDrawableICColor=0x7f060027;
        public static int clickColor=0x7f06002e;
        public static int colorAccent=0x7f06002f;
        public static int colorLinked=0x7f060030;
        public static int colorNotLink=0x7f060031;
        public static int colorPrimary=0x7f060032;
        public static int colorPrimaryDark=0x7f060033;
        public static int drawableICcolor=0x7f060045;
        public static int gray=0x7f06004a;
        public static int ic_launcher_background=0x7f06004d;
        public static int list_item_highlight=0x7f06004e;
        public static int list_item_pressed=0x7f06004f;
        public static int whiteColor=0x7f06008e;

        private color() {}
    }
    public static final class dimen {
        public static int activity_horizontal_margin=0x7f07004b;
        public static int activity_vertical_margin=0x7f07004c;
        public static int app_bar_height=0x7f07004d;
        public static int fab_margin=0x7f070086;
        public static int marginBottom_value=0x7f070094;
        public static int text_margin=0x7f0700d4;

        private dimen() {}
    }
    public static final class drawable {
        public static int border_style=0x7f08005d;
        public static int button_style=0x7f08005e;
        public static int done=0x7f080065;
        public static int dot=0x7f080066;
        public static int finish=0x7f080067;
        public static int finish32=0x7f080068;
        public static int group_box_background=0x7f080069;
        public static int help=0x7f08006a;
        public static int ic_dashboard_black_24dp=0x7f08006b;
        public static int ic_home_black_24dp=0x7f08006c;
        public static int ic_input_black_24dp=0x7f08006d;
        public static int ic_launcher_background=0x7f08006e;
        public static int ic_launcher_foreground=0x7f08006f;
        public static int ic_notifications_black_24dp=0x7f080073;
        public static int ic_settings_black_24dp=0x7f080074;
        public static int ic_timeline_black_24dp=0x7f080075;
        public static int icon_systemclose=0x7f080076;
        public static int image1=0x7f080077;
        public static int image2=0x7f080078;
        public static int image3=0x7f080079;
        public static int image4=0x7f08007a;
        public static int indicator_dot=0x7f08007b;
        public static int indicator_page=0x7f08007c;
        public static int info=0x7f08007d;
        public static int list_row_selector=0x7f08007e;
        public static int listview_selector=0x7f08007f;
        public static int next=0x7f080083;
        public static int others=0x7f080090;
        public static int preview=0x7f080091;
        public static int scan=0x7f080092;
        public static int select=0x7f080093;
        public static int skip=0x7f080094;
        public static int spinner_background=0x7f080095;
        public static int step_join1=0x7f080096;
        public static int step_join10=0x7f080097;
        public static int step_join10_cn=0x7f080098;
        public static int step_join11=0x7f080099;
        public static int step_join11_cn=0x7f08009a;
        public static int step_join12=0x7f08009b;
        public static int step_join12_cn=0x7f08009c;
        public static int step_join13=0x7f08009d;
        public static int step_join13_cn=0x7f08009e;
        public static int step_join14=0x7f08009f;
        public static int step_join15=0x7f0800a0;
        public static int step_join15_cn=0x7f0800a1;
        public static int step_join16=0x7f0800a2;
        public static int step_join16_cn=0x7f0800a3;
        public static int step_join17=0x7f0800a4;
        public static int step_join17_cn=0x7f0800a5;
        public static int step_join2=0x7f0800a6;
        public static int step_join3=0x7f0800a7;
        public static int step_join4=0x7f0800a8;
        public static int step_join5=0x7f0800a9;
        public static int step_join6=0x7f0800aa;
        public static int step_join7=0x7f0800ab;
        public static int step_join8=0x7f0800ac;
        public static int step_join8_cn=0x7f0800ad;
        public static int step_join9=0x7f0800ae;
        public static int step_join9_cn=0x7f0800af;
        public static int warning=0x7f0800b2;

        private drawable() {}
    }
    public static final class id {
        public static int Mchart=0x7f090004;
        public static int action_settings=0x7f090017;
        public static int ble_list_view=0x7f090023;
        public static int bt2_lcheck=0x7f090026;
        public static int bt_ConnectBT=0x7f090027;
        public static int bt_SettingHost=0x7f090028;
        public static int bt_Upload=0x7f090029;
        public static int bt_flowFineTune=0x7f09002a;
        public static int bt_purgeSystem=0x7f09002b;
        public static int bt_setId=0x7f09002c;
        public static int btn2_dateSelect=0x7f09002d;
        public static int btn2_setPara=0x7f09002e;
        public static int btn2_setTime=0x7f09002f;
        public static int btn2_timeSelect=0x7f090030;
        public static int btnCancel=0x7f090031;
        public static int btnDelete=0x7f090032;
        public static int btnShare=0x7f090033;
        public static int btnSure=0x7f090034;
        public static int btn_SN=0x7f090035;
        public static int btn_ff_apply=0x7f090036;
        public static int btn_ff_stop=0x7f090037;
        public static int btn_next=0x7f090038;
        public static int btn_preview=0x7f090039;
        public static int btn_runTime=0x7f09003a;
        public static int calcTitle=0x7f09003c;
        public static int cb_custom=0x7f09003d;
        public static int chart_flow_fine_tune=0x7f090043;
        public static int checkbox_5v_trigger=0x7f090045;
        public static int container=0x7f09004a;
        public static int dbv_custom=0x7f090050;
        public static int done_button=0x7f09005b;
        public static int editText_Host=0x7f09005c;
        public static int editText_Port=0x7f09005d;
        public static int editText_SampleNo=0x7f09005e;
        public static int editText_airpressure=0x7f09005f;
        public static int editText_client=0x7f090060;
        public static int editText_createUser=0x7f090061;
        public static int editText_elevator=0x7f090062;
        public static int editText_flow=0x7f090063;
        public static int editText_height=0x7f090064;
        public static int editText_hour=0x7f090065;
        public static int editText_hum=0x7f090066;
        public static int editText_id=0x7f090067;
        public static int editText_minute=0x7f090068;
        public static int editText_name=0x7f090069;
        public static int editText_potNo=0x7f09006a;
        public static int editText_remark=0x7f09006b;
        public static int editText_runTime=0x7f09006c;
        public static int editText_runTime_new=0x7f09006d;
        public static int editText_station=0x7f09006e;
        public static int editText_temp=0x7f09006f;
        public static int editText_volume=0x7f090070;
        public static int editText_weather=0x7f090071;
        public static int editText_windDirection=0x7f090072;
        public static int editText_windSpeed=0x7f090073;
        public static int edt_ff_flow=0x7f090075;
        public static int edt_ff_total_minutes=0x7f090076;
        public static int image_tutorial=0x7f09008f;
        public static int item_Hour=0x7f090093;
        public static int item_close=0x7f090094;
        public static int item_flow=0x7f090095;
        public static int item_imgView=0x7f090096;
        public static int item_langs=0x7f090097;
        public static int item_minute=0x7f090098;
        public static int item_msgInfo=0x7f090099;
        public static int item_name=0x7f09009a;
        public static int item_soft=0x7f09009b;
        public static int item_softVersion=0x7f09009c;
        public static int item_time=0x7f09009d;
        public static int item_title=0x7f09009e;
        public static int layUnit=0x7f0900a2;
        public static int lay_flow_time=0x7f0900a3;
        public static int layout_container=0x7f0900a4;
        public static int lbl_ff_countdown=0x7f0900a5;
        public static int lbl_ff_current_flow=0x7f0900a6;
        public static int lbl_ff_flow=0x7f0900a7;
        public static int lbl_ff_remain=0x7f0900a8;
        public static int lbl_ff_total=0x7f0900a9;
        public static int list_view=0x7f0900af;
        public static int mobile_navigation=0x7f0900b4;
        public static int msgInfo=0x7f0900b5;
        public static int navigation=0x7f0900ba;
        public static int navigation_dashboard=0x7f0900bb;
        public static int navigation_home=0x7f0900bd;
        public static int navigation_more=0x7f0900be;
        public static int newData1=0x7f0900c0;
        public static int radioCN=0x7f0900d1;
        public static int radioEN=0x7f0900d2;
        public static int radioInHg=0x7f0900d3;
        public static int radioLeakNo=0x7f0900d4;
        public static int radioLeakYes=0x7f0900d5;
        public static int radioPSIA=0x7f0900d6;
        public static int radiogroup1=0x7f0900d7;
        public static int radiogroupLeakCheck=0x7f0900d8;
        public static int radiogroupUnit=0x7f0900d9;
        public static int radiopsig=0x7f0900da;
        public static int selectRecrod=0x7f0900f1;
        public static int selectRecrodName=0x7f0900f2;
        public static int spinnerElevator=0x7f0900ff;
        public static int spinnerEndPress=0x7f090100;
        public static int spinnerLangs=0x7f090101;
        public static int spinnerSoft=0x7f090102;
        public static int spinnerVersion=0x7f090103;
        public static int spinnerVersion_CN=0x7f090104;
        public static int title270x=0x7f09011f;
        public static int totalNum1=0x7f090124;
        public static int tutorial_layout=0x7f09012b;
        public static int tv2_linkIc=0x7f09012c;
        public static int tv_ReadMessage=0x7f09012d;
        public static int tv_ReadMessage2=0x7f09012e;
        public static int tv_ReadMessage3=0x7f09012f;
        public static int txtAirPress=0x7f090130;
        public static int txtCanNo=0x7f090131;
        public static int txtClient=0x7f090132;
        public static int txtData=0x7f090133;
        public static int txtElevator=0x7f090134;
        public static int txtElevator_new=0x7f090135;
        public static int txtElevator_unit=0x7f090136;
        public static int txtEmpty_unit=0x7f090137;
        public static int txtEmpty_unit2=0x7f090138;
        public static int txtEmpty_unit3=0x7f090139;
        public static int txtEmpty_unit4=0x7f09013a;
        public static int txtEndPress_new=0x7f09013b;
        public static int txtEndPress_unit=0x7f09013c;
        public static int txtFlow=0x7f09013d;
        public static int txtHeight=0x7f09013e;
        public static int txtHost=0x7f09013f;
        public static int txtHum=0x7f090140;
        public static int txtMessage=0x7f090141;
        public static int txtPort=0x7f090142;
        public static int txtRemarks=0x7f090143;
        public static int txtSampleNo=0x7f090144;
        public static int txtStation=0x7f090145;
        public static int txtTemp=0x7f090146;
        public static int txtTime=0x7f090147;
        public static int txtTime_new=0x7f090148;
        public static int txtUser=0x7f090149;
        public static int txtVersion=0x7f09014a;
        public static int txtVolume=0x7f09014b;
        public static int txtWeather=0x7f09014c;
        public static int txtWindDire=0x7f09014d;
        public static int txtWindspeed=0x7f09014e;
        public static int txt_ff_countdown_value=0x7f09014f;
        public static int txt_ff_current_flow_value=0x7f090150;
        public static int txt_ff_remain_value=0x7f090151;
        public static int txt_flow_press=0x7f090152;
        public static int uploadTips=0x7f090156;

        private id() {}
    }
    public static final class layout {
        public static int activity_custom_capture=0x7f0c001c;
        public static int activity_main=0x7f0c001d;
        public static int activity_tutorial_intro_page=0x7f0c001e;
        public static int activity_welcome=0x7f0c001f;
        public static int alertmsg=0x7f0c0020;
        public static int ble_scan=0x7f0c0021;
        public static int content_scrolling=0x7f0c0022;
        public static int dialog_flow_fine_tune=0x7f0c0031;
        public static int edittestmessage=0x7f0c0032;
        public static int hostfrm=0x7f0c0033;
        public static int illustration=0x7f0c0034;
        public static int item_item=0x7f0c0035;
        public static int layout_delete=0x7f0c0036;
        public static int layout_editflowandtime=0x7f0c0037;
        public static int list_item_data_record=0x7f0c0038;
        public static int record_name=0x7f0c0041;
        public static int setflowtime_frm=0x7f0c0045;
        public static int takesamplefrm=0x7f0c0047;

        private layout() {}
    }
    public static final class menu {
        public static int menu_custom_capture=0x7f0d0000;
        public static int menu_custom_scan=0x7f0d0001;
        public static int menu_tutorial_intro_page=0x7f0d0002;
        public static int navigation=0x7f0d0003;

        private menu() {}
    }
    public static final class mipmap {
        public static int ic_launcher=0x7f0e0000;
        public static int ic_launcher_foreground=0x7f0e0001;
        public static int ic_launcher_round=0x7f0e0002;
        public static int ic_ntrace=0x7f0e0003;
        public static int ic_ntrace_round=0x7f0e0004;
        public static int ic_nutech=0x7f0e0005;
        public static int ic_nutech_round=0x7f0e0006;

        private mipmap() {}
    }
    public static final class navigation {
        public static int mobile_navigation=0x7f0f0000;

        private navigation() {}
    }
    public static final class string {
        public static int CanNo=0x7f110000;
        public static int CanNo_en=0x7f110001;
        public static int ClientName=0x7f110002;
        public static int ClientName_en=0x7f110003;
        public static int Flow=0x7f110004;
        public static int Flow_cn=0x7f110005;
        public static int InputAir=0x7f110006;
        public static int InputAir_en=0x7f110007;
        public static int InputClientName=0x7f110008;
        public static int InputClientName_en=0x7f110009;
        public static int InputStation=0x7f11000a;
        public static int InputStation_en=0x7f11000b;
        public static int InputTemp=0x7f11000c;
        public static int InputTemp_en=0x7f11000d;
        public static int InputWeather=0x7f11000e;
        public static int InputWeather_en=0x7f11000f;
        public static int InputcreateUser=0x7f110010;
        public static int InputcreateUser_en=0x7f110011;
        public static int Inputelevator=0x7f110012;
        public static int Inputelevator_en=0x7f110013;
        public static int Inputheight=0x7f110014;
        public static int Inputheight_en=0x7f110015;
        public static int Inputhum=0x7f110016;
        public static int Inputhum_en=0x7f110017;
        public static int InputwindDirection=0x7f110018;
        public static int InputwindDirection_en=0x7f110019;
        public static int InputwindSpeed=0x7f11001a;
        public static int InputwindSpeed_en=0x7f11001b;
        public static int SampleNo=0x7f11001c;
        public static int SampleNo_en=0x7f11001d;
        public static int ScanCanNo=0x7f11001e;
        public static int ScanCanNo_en=0x7f11001f;
        public static int ScanSampleNo=0x7f110020;
        public static int ScanSampleNo_en=0x7f110021;
        public static int SetFlow=0x7f110022;
        public static int SetFlow_cn=0x7f110023;
        public static int SetVolume=0x7f110024;
        public static int SetVolume_cn=0x7f110025;
        public static int action_settings=0x7f11004d;
        public static int airpressure=0x7f11004e;
        public static int airpressure_en=0x7f11004f;
        public static int app_name=0x7f110050;
        public static int cancel=0x7f110053;
        public static int cancel_cn=0x7f110054;
        public static int choose_bt=0x7f110057;
        public static int choose_bt_cn=0x7f110058;
        public static int closestep=0x7f110059;
        public static int closestep_cn=0x7f11005a;
        public static int connect_failed=0x7f11005b;
        public static int connect_failed_cn=0x7f11005c;
        public static int connect_success=0x7f11005d;
        public static int connect_success_cn=0x7f11005e;
        public static int createUser=0x7f11005f;
        public static int createUser_en=0x7f110060;
        public static int custom=0x7f110061;
        public static int custom_cn=0x7f110062;
        public static int data_record=0x7f110063;
        public static int data_record_cn=0x7f110064;
        public static int delete_data=0x7f110065;
        public static int delete_data_cn=0x7f110066;
        public static int elevator=0x7f110067;
        public static int elevator_en=0x7f110068;
        public static int end_press=0x7f110069;
        public static int end_press_cn=0x7f11006a;
        public static int flow_and_time=0x7f11006d;
        public static int flow_and_time_cn=0x7f11006e;
        public static int flow_fine_tune=0x7f11006f;
        public static int flow_fine_tune_apply=0x7f110070;
        public static int flow_fine_tune_apply_cn=0x7f110071;
        public static int flow_fine_tune_cn=0x7f110072;
        public static int flow_fine_tune_countdown=0x7f110073;
        public static int flow_fine_tune_countdown_cn=0x7f110074;
        public static int flow_fine_tune_current_flow=0x7f110075;
        public static int flow_fine_tune_current_flow_cn=0x7f110076;
        public static int flow_fine_tune_firmware=0x7f110077;
        public static int flow_fine_tune_firmware_cn=0x7f110078;
        public static int flow_fine_tune_flow=0x7f110079;
        public static int flow_fine_tune_flow_cn=0x7f11007a;
        public static int flow_fine_tune_invalid=0x7f11007b;
        public static int flow_fine_tune_invalid_cn=0x7f11007c;
        public static int flow_fine_tune_remain_min=0x7f11007d;
        public static int flow_fine_tune_remain_min_cn=0x7f11007e;
        public static int flow_fine_tune_stop=0x7f11007f;
        public static int flow_fine_tune_stop_cn=0x7f110080;
        public static int flow_fine_tune_target_flow=0x7f110081;
        public static int flow_fine_tune_target_flow_cn=0x7f110082;
        public static int flow_fine_tune_time=0x7f110083;
        public static int flow_fine_tune_time_cn=0x7f110084;
        public static int flow_fine_tune_title=0x7f110085;
        public static int flow_fine_tune_title_cn=0x7f110086;
        public static int flow_fine_tune_total_min=0x7f110087;
        public static int flow_fine_tune_total_min_cn=0x7f110088;
        public static int go_setting=0x7f110089;
        public static int go_setting_cn=0x7f11008a;
        public static int height=0x7f11008b;
        public static int height_en=0x7f11008c;
        public static int host_setting=0x7f11008e;
        public static int host_setting_cn=0x7f11008f;
        public static int hum=0x7f110090;
        public static int hum_en=0x7f110091;
        public static int inputIPp=0x7f110092;
        public static int inputIPp_en=0x7f110093;
        public static int inputPort=0x7f110094;
        public static int inputPort_en=0x7f110095;
        public static int ip=0x7f110096;
        public static int ip_en=0x7f110097;
        public static int large_text=0x7f110098;
        public static int leak_check=0x7f110099;
        public static int leak_check_cn=0x7f11009a;
        public static int leak_info=0x7f11009b;
        public static int leak_info_cn=0x7f11009c;
        public static int need_leak_check_no=0x7f11009e;
        public static int need_leak_check_no_cn=0x7f11009f;
        public static int need_leak_check_yes=0x7f1100a0;
        public static int need_leak_check_yes_cn=0x7f1100a1;
        public static int nextstep=0x7f1100a2;
        public static int nextstep_cn=0x7f1100a3;
        public static int not_connected=0x7f1100a4;
        public static int not_connected_cn=0x7f1100a5;
        public static int open_bt=0x7f1100a6;
        public static int open_bt_cn=0x7f1100a7;
        public static int port=0x7f1100ad;
        public static int port_en=0x7f1100ae;
        public static int previewstep=0x7f1100af;
        public static int previewstep_cn=0x7f1100b0;
        public static int purge_system=0x7f1100b1;
        public static int purge_system_cn=0x7f1100b2;
        public static int read_data=0x7f1100b3;
        public static int read_data_cn=0x7f1100b4;
        public static int remark=0x7f1100b5;
        public static int remark_en=0x7f1100b6;
        public static int require_location=0x7f1100b7;
        public static int require_location_cn=0x7f1100b8;
        public static int require_scan_bt=0x7f1100b9;
        public static int require_scan_bt_cn=0x7f1100ba;
        public static int runTime=0x7f1100bb;
        public static int runTime_cn=0x7f1100bc;
        public static int runtime=0x7f1100bd;
        public static int runtime_cn=0x7f1100be;
        public static int scan_bt=0x7f1100bf;
        public static int scan_bt_cn=0x7f1100c0;
        public static int scan_sn=0x7f1100c1;
        public static int scan_sn_cn=0x7f1100c2;
        public static int selectTxt=0x7f1100c4;
        public static int select_start_date=0x7f1100c5;
        public static int select_start_date_cn=0x7f1100c6;
        public static int select_start_time=0x7f1100c7;
        public static int select_start_time_cn=0x7f1100c8;
        public static int send_parameter=0x7f1100c9;
        public static int send_parameter_cn=0x7f1100ca;
        public static int setRunTime=0x7f1100cb;
        public static int setRunTime_cn=0x7f1100cc;
        public static int set_id=0x7f1100cd;
        public static int set_id_cn=0x7f1100ce;
        public static int set_runInfo=0x7f1100cf;
        public static int set_runInfo_cn=0x7f1100d0;
        public static int set_scan_sn=0x7f1100d1;
        public static int set_scan_sn_cn=0x7f1100d2;
        public static int share_data=0x7f1100d3;
        public static int share_data_cn=0x7f1100d4;
        public static int sn=0x7f1100d5;
        public static int sn_cn=0x7f1100d6;
        public static int soft_version=0x7f1100d7;
        public static int soft_version_cn=0x7f1100d8;
        public static int spinner_prompt=0x7f1100d9;
        public static int station=0x7f1100da;
        public static int station_en=0x7f1100db;
        public static int sync_time=0x7f1100dd;
        public static int sync_time_cn=0x7f1100de;
        public static int temperater=0x7f1100df;
        public static int temperater_en=0x7f1100e0;
        public static int tips=0x7f1100e1;
        public static int tips_cn=0x7f1100e2;
        public static int title=0x7f1100e3;
        public static int title_activity_custom_capture=0x7f1100e4;
        public static int title_activity_custom_scan=0x7f1100e5;
        public static int title_activity_tutorial_intro_page=0x7f1100e6;
        public static int title_dashboard=0x7f1100e7;
        public static int title_home=0x7f1100e8;
        public static int title_notifications=0x7f1100e9;
        public static int total_data_number=0x7f1100ea;
        public static int total_data_number_cn=0x7f1100eb;
        public static int uploadMsg=0x7f1100ec;
        public static int uploadMsg_en=0x7f1100ed;
        public static int upload_data=0x7f1100ee;
        public static int upload_data_cn=0x7f1100ef;
        public static int volume=0x7f1100f0;
        public static int volume_cn=0x7f1100f1;
        public static int weather=0x7f1100f2;
        public static int weather_en=0x7f1100f3;
        public static int windDirection=0x7f1100f4;
        public static int windDirection_en=0x7f1100f5;
        public static int windSpeed=0x7f1100f6;
        public static int windSpeed_en=0x7f1100f7;

        private string() {}
    }
    public static final class style {
        public static int AppTheme=0x7f120006;
        public static int AppTheme_AppBarOverlay=0x7f120007;
        public static int AppTheme_NoActionBar=0x7f120008;
        public static int AppTheme_PopupOverlay=0x7f120009;

        private style() {}
    }
    public static final class xml {
        public static int provider_paths=0x7f140000;

        private xml() {}
    }
}
