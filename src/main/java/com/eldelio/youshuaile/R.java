package com.eldelio.youshuaile;

/**
 * An class file containing IDs to identify resources.
 */
public final class R {

    public static final class styleable {

        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;
        public static final int[] HorizontalListView = { 16842976, 16843049, 16843685, 2130771968 };

        public static final int LinearListView_android_entries = 0;
        public static final int LinearListView_dividerThickness = 1;
        public static final int[] LinearListView = { 16842930, 2130771969 };

        public static final int ProgressWheel_progressIndeterminate = 0;
        public static final int ProgressWheel_barColor = 1;
        public static final int ProgressWheel_rimColor = 2;
        public static final int ProgressWheel_rimWidth = 3;
        public static final int ProgressWheel_spinSpeed = 4;
        public static final int ProgressWheel_barSpinCycleTime = 5;
        public static final int ProgressWheel_circleRadius = 6;
        public static final int ProgressWheel_fillRadius = 7;
        public static final int ProgressWheel_barWidth = 8;
        public static final int ProgressWheel_linearProgress = 9;
        public static final int[] ProgressWheel = {
            2130771970, 2130771971, 2130771972, 2130771973, 
            2130771974, 2130771975, 2130771976, 2130771977, 
            2130771978, 2130771979
        };

        public static final int PullRefreshLayout_colors = 0;
        public static final int[] PullRefreshLayout = { 2130771980 };

        public static final int TwoWayView_android_listSelector = 35;
        public static final int TwoWayView_android_drawSelectorOnTop = 36;
        public static final int TwoWayView_android_choiceMode = 37;
        public static final int TwoWayView_android_orientation = 8;
        public static final int TwoWayView_android_scrollbars = 23;
        public static final int TwoWayView_android_scrollbarStyle = 7;      
        public static final int TwoWayView_android_background = 13;
        public static final int TwoWayView_android_padding = 14;
        public static final int TwoWayView_android_paddingLeft = 15;
        public static final int TwoWayView_android_paddingTop = 16;
        public static final int TwoWayView_android_paddingRight = 17;
        public static final int TwoWayView_android_paddingBottom = 18;
        public static final int TwoWayView_android_paddingStart = 68;
        public static final int TwoWayView_android_paddingEnd = 69;
        public static final int TwoWayView_android_focusable = 19;
        public static final int TwoWayView_android_focusableInTouchMode = 20;
        public static final int TwoWayView_android_drawingCacheQuality = 33;
        public static final int TwoWayView_android_minWidth = 38;
        public static final int TwoWayView_android_minHeight = 39;
        public static final int TwoWayView_android_scrollbarSize = 0;
        public static final int TwoWayView_android_scrollbarThumbHorizontal = 1;
        public static final int TwoWayView_android_scrollbarThumbVertical = 2;
        public static final int TwoWayView_android_scrollbarTrackHorizontal = 3;
        public static final int TwoWayView_android_scrollbarTrackVertical = 4;
        public static final int TwoWayView_android_fadingEdge = 24;
        public static final int TwoWayView_android_fadingEdgeLength = 25;
        public static final int TwoWayView_android_requiresFadingEdge = 64;
        public static final int TwoWayView_android_layerType = 63;
        public static final int TwoWayView_android_saveEnabled = 32;
        public static final int TwoWayView_android_duplicateParentState = 34;
        public static final int TwoWayView_android_scrollbarAlwaysDrawHorizontalTrack = 5;
        public static final int TwoWayView_android_scrollbarAlwaysDrawVerticalTrack = 6;
        public static final int TwoWayView_android_fadeScrollbars = 48;
        public static final int TwoWayView_android_scrollbarFadeDuration = 46;
        public static final int TwoWayView_android_scrollbarDefaultDelayBeforeFade = 47;
        public static final int TwoWayView_android_alpha = 51;
        public static final int TwoWayView_android_clickable = 30;
        public static final int TwoWayView_android_contentDescription = 45;
        public static final int TwoWayView_android_filterTouchesWhenObscured = 50;
        public static final int TwoWayView_android_fitsSystemWindows = 22;
        public static final int TwoWayView_android_hapticFeedbackEnabled = 43;
        public static final int TwoWayView_android_id = 9;
        public static final int TwoWayView_android_isScrollContainer = 42;
        public static final int TwoWayView_android_keepScreenOn = 41;
        public static final int TwoWayView_android_layoutDirection = 67;
        public static final int TwoWayView_android_longClickable = 31;
        public static final int TwoWayView_android_nextFocusDown = 29;
        public static final int TwoWayView_android_nextFocusForward = 62;
        public static final int TwoWayView_android_nextFocusLeft = 26;
        public static final int TwoWayView_android_nextFocusRight = 27;
        public static final int TwoWayView_android_nextFocusUp = 28;
        public static final int TwoWayView_android_onClick = 44;
        public static final int TwoWayView_android_overScrollMode = 49;
        public static final int TwoWayView_android_rotation = 58;
        public static final int TwoWayView_android_rotationX = 59;
        public static final int TwoWayView_android_rotationY = 60;
        public static final int TwoWayView_android_scaleX = 56;
        public static final int TwoWayView_android_scaleY = 57;
        public static final int TwoWayView_android_scrollX = 11;
        public static final int TwoWayView_android_scrollY = 12;
        public static final int TwoWayView_android_soundEffectsEnabled = 40;
        public static final int TwoWayView_android_tag = 10;
        public static final int TwoWayView_android_textAlignment = 66;
        public static final int TwoWayView_android_textDirection = 65;
        public static final int TwoWayView_android_transformPivotX = 52;
        public static final int TwoWayView_android_transformPivotY = 53;
        public static final int TwoWayView_android_translationX = 54;
        public static final int TwoWayView_android_translationY = 55;
        public static final int TwoWayView_android_verticalScrollbarPosition = 61;
        public static final int TwoWayView_android_visibility = 21;
        public static final int[] TwoWayView = { 16842851, 16842852, 16842853, 16842854, 16842855, 16842856, 16842857, 16842879, 16842948, 16842960, 16842961, 16842962, 16842963, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842971, 16842972, 16842973, 16842974, 16842975, 16842976, 16842977, 16842978, 16842979, 16842980, 16842981, 16842982, 16842983, 16842984, 16842985, 16843003, 16843004, 16843051, 16843071, 16843072, 16843285, 16843286, 16843342, 16843358, 16843375, 16843379, 16843432, 16843433, 16843434, 16843457, 16843460, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843572, 16843580, 16843604, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 
        };
    }

    public static final class style {

        public static final int AppBaseTheme = 2131099648;
        public static final int AnimBottom = 2131099649;
        public static final int AppTheme = 2131099650;
        public static final int PopupAnimation = 2131099651;
        public static final int address_linear = 2131099652;
        public static final int checkBox = 2131099653;
        public static final int index_image_bottom = 2131099654;
        public static final int lable_linear = 2131099655;
        public static final int mProgress_circle = 2131099656;
        public static final int mybody_relate = 2131099657;
        public static final int myself_linear = 2131099658;
        public static final int myself_txt = 2131099659;
        public static final int normal_text = 2131099660;
        public static final int normal_text_k = 2131099661;
        public static final int simple_editext = 2131099662;
        public static final int simple_text = 2131099663;
        public static final int simple_text_k = 2131099664;

    }

    public static final class layout {

        public static final int getui_notification = 2130903059;
        public static final int notification_inc = 2130903075;
        public static final int activity_coupon = 2130903040;
        public static final int activity_da_pei_show = 2130903041;
        public static final int activity_dapei_msg = 2130903042;
        public static final int activity_feed_back = 2130903043;
        public static final int activity_loading = 2130903044;
        public static final int activity_login = 2130903045;     
        public static final int activity_main = 2130903046;
        public static final int activity_main_sure_order = 2130903047;
        public static final int activity_my_self_info = 2130903048;
        public static final int activity_order_list = 2130903049;
        public static final int activity_pay_deposit = 2130903050;
        public static final int activity_selete_address = 2130903051;
        public static final int activity_show_big_pic = 2130903052;
        public static final int activity_sure_order = 2130903053;
        public static final int activity_zhifu_ok = 2130903054;
        public static final int big_pic_item = 2130903055;
        public static final int body_param_main = 2130903056;
        public static final int coupons_item = 2130903057;
        public static final int frag_page_ads = 2130903058;
        public static final int increment_popup_dialog = 2130903060;
        public static final int item_check_updata = 2130903061;
        public static final int item_dapei_icon = 2130903062;
        public static final int item_lable = 2130903063;
        public static final int item_msg = 2130903064;
        public static final int item_order = 2130903065;    
        public static final int item_pay_money = 2130903066;
        public static final int item_refresh = 2130903067;
        public static final int item_timepicker = 2130903068;
        public static final int loading_item = 2130903069;
        public static final int login_title = 2130903070;
        public static final int main = 2130903071;
        public static final int main_ads = 2130903072;
        public static final int main_page_item = 2130903073;
        public static final int make_sure = 2130903074;
        public static final int order_make_sure = 2130903076;       
        public static final int pop_item_address = 2130903077;
        public static final int pop_item_data = 2130903078;
        public static final int pop_item_time = 2130903079;
        public static final int popwindowtakephotos = 2130903080;
        public static final int refresh_footer = 2130903081;
        public static final int refresh_header = 2130903082;
        public static final int skyblue_editpage = 2130903083;
        public static final int skyblue_editpage_at_layout = 2130903084;
        public static final int skyblue_editpage_inc_image_layout = 2130903085;
        public static final int skyblue_share_actionbar = 2130903086;
        public static final int skyblue_share_platform_list = 2130903087;
        public static final int skyblue_share_platform_list_item = 2130903088;
        public static final int test = 2130903089;       
        public static final int user_title = 2130903090;
        public static final int web_item = 2130903091;
        public static final int wx_response = 2130903092;
        public static final int zhifu_ok = 2130903093;

    }

    public static final class id {
        public static final int app_name_title=2131361925;
        public static final int getui_big_notification=2131361918;
        public static final int getui_big_notification_icon=2131361915;
        public static final int getui_big_notification_title_center = 2131361920;
        public static final int getui_big_notification_title=2131361919;
        public static final int getui_big_notification_icon2=2131361917;
        public static final int getui_big_notification_date=2131361916;
        public static final int getui_big_notification_content=2131361921;

        public static final int getui_big_text_headsup=2131361912;
        public static final int getui_big_default_Content=2131361913;
        public static final int getui_big_bigtext_defaultView=2131361923;
        public static final int getui_big_defaultView=2131361914;
        public static final int getui_big_bigview_defaultView=2131361922;

        public static final int getui_bigview_expanded=2131361902;
        public static final int getui_bigview_banner=2131361903;
        public static final int getui_headsup_banner=2131361905;
        public static final int getui_notification_headsup=2131361904;
        public static final int m_background=2131361924;
        public static final int getui_notification_bg=2131361888;
        public static final int getui_notification_icon=2131361889;
        public static final int getui_notification_date=2131361890;
        public static final int getui_notification_icon2=2131361891;
        public static final int getui_notification_style1=2131361892;
        public static final int getui_notification_style1_title=2131361893;
        public static final int getui_notification_style1_content=2131361894;
        public static final int getui_notification_style2=2131361895;
        public static final int getui_notification__style2_title=2131361896;
        public static final int getui_notification_style3=2131361897;
        public static final int getui_notification_style3_content=2131361898;
        public static final int getui_notification_style4=2131361899;
        public static final int getui_notification_download_content=2131361900;
        public static final int getui_notification_download_progressbar=2131361901;
        public static final int getui_big_imageView_headsup=2131361911;
        public static final int getui_big_imageView_headsup2=2131361906;
        public static final int getui_message_headsup=2131361910;
        public static final int getui_time_headsup=2131361909;
        public static final int getui_title_headsup=2131361908;
        public static final int getui_icon_headsup=2131361907;

        public static final int include1=2131361799;
        public static final int button_share=2131361798;
        public static final int imageView1=2131362100;
        public static final int textView_msg=2131361843;
        public static final int liner_address=2131361845;
        
        public static final int liner_order=2131361844;
        public static final int linear_feedback=2131361849;
        public static final int text_address_hint=2131361836;
        public static final int imageView_right=2131361837;
        public static final int textView_nameNum=2131361839;
        public static final int textView_address=2131361840;
        public static final int textView_phone=2131361842;
        public static final int textView_msgShow=2131361884;
        public static final int imageView_openPhoto=2131361883;
        
        public static final int editText_feedBack=2131361808;
        public static final int linear_coupon=2131361847;
        public static final int linear_update=2131361848;
        public static final int textView_test=2131362024;
        public static final int listView_msg=2131361807;
        public static final int imageView_book=2131361806;
        public static final int linear_bookLast=2131362008;
        public static final int linear_bookOver=2131362005;
        public static final int linear_bookOk=2131362001;
        public static final int linear_book=2131361998;
        
        public static final int textView_all_order=2131361853;
        public static final int textView_cancel=2131362052;
        public static final int textView_finish_order=2131361855;
        public static final int textView_order_num=2131361856;
        public static final int textView_pay_show=2131361857;
        public static final int textView_going_order=2131361854;
        public static final int textView_bookoktime=2131361999;
        public static final int textView_booktime=2131361997;
        public static final int linear_order_show=2131361996;
        public static final int textView_click=2131361995;
        
        public static final int textView_date=2131361993;
        public static final int imageView_pic=2131361992;
        public static final int textView_msg_info=2131361991;
        public static final int textView_msg_title=2131361990;
        
        public static final int textView_dapeiOk=2131362006;
        public static final int textView_dapeiNum=2131362004;
        public static final int textView_dapeiMan=2131362003;
        public static final int textView_dapeitime=2131362002;
        public static final int textView_dapeiOkMsg=2131362007;
        
        public static final int lable1=2131361983;
        public static final int lable2=2131361985;
        public static final int lable3=2131361987;
        public static final int imageView_shape=2131361981;

        public static final int liner_lable1=2131361982;
        public static final int liner_lable2=2131361984;
        public static final int liner_lable3=2131361986;

        public static final int relate_height=2131361874;
        public static final int relate_weight=2131361876;
        public static final int relate_shoeSize=2131361878;
        public static final int relate_left=2131361881;
        public static final int relate_right=2131361882;
        public static final int textView_ok=2131361886;
        
        public static final int pop_layout=2131361885;
        public static final int linear_data=2131361829;
        public static final int linear_start_data=2131361831;
        public static final int linear_end_data=2131361833;
        public static final int textView_data=2131361830;
        public static final int textView_start_data=2131361832;
        public static final int textView_end_data=2131361834;
        
        public static final int relate_msgLink=2131361827;
        public static final int textView_msgInfo=2131361828;
        
        public static final int logoImageView=2131362090;
        public static final int gridView=2131362089;
        public static final int okImageView=2131362088;
        
        public static final int textCounterTextView=2131362080;
        public static final int hScrollView=2131362081;
        public static final int imagesLinearLayout=2131362082;
        public static final int nameTextView=2131362091;
        public static final int checkedImageView=2131362092;
        public static final int listview=2131362093;
        public static final int backImageView=2131362087;
        public static final int imageRemoveBtn=2131362086;
        public static final int imageView=2131362085;
        public static final int atTextView=2131362083;
        public static final int atDescTextView=2131362084;
        public static final int closeImageView=2131362076;
        public static final int divider=2131362077;
        public static final int actionbarLayout=2131362072;
        public static final int textEditText=2131362078;
        public static final int titleEditText=2131362075;
        public static final int mainRelLayout=2131362073;
        public static final int titleLayout=2131362074;
        public static final int progressBar1=2131362019;
        public static final int login_back=2131362020;
        public static final int login_title=2131362021;
        public static final int login_right=2131362022;
        public static final int login_righticon=2131362023;
        public static final int button_change=2131361871;
        public static final int textView_pop_title=2131362053;
        public static final int textView_cancle=2131362025;
        public static final int wheel_day=2131362018;
        public static final int wheel_month=2131362017;
        public static final int wheel_year=2131362016;
        public static final int textView_time=2131361994;
        public static final int status=2131362040;
        public static final int manage_app=2131361941;
        public static final int next_time=2131361943;
        public static final int other_operation=2131361940;
        public static final int maybe=2131361946;
        public static final int recommend_lin1=2131361948;
        public static final int recommend_logo1=2131361949;
        public static final int recommend1=2131361953;
        public static final int status1=2131361952;
        public static final int recommend_pro1=2131361951;
        public static final int rec_install1=2131361950;
        public static final int recommend_lin2=2131361954;
        public static final int recommend_logo2=2131361955;
        public static final int recommend2=2131361959;
        public static final int status2=2131361958;
        public static final int recommend_pro2=2131361957;
        public static final int rec_install2=2131361956;
        public static final int recommend_lin3=2131361960;
        public static final int recommend_logo3=2131361961;
        public static final int recommend3=2131361965;
        public static final int status3=2131361964;
        public static final int recommend_pro3=2131361963;
        public static final int rec_install3=2131361962;
        public static final int recommend_lin4=2131361966;
        public static final int recommend_logo4=2131361967;
        public static final int recommend4=2131361971;
        public static final int status4=2131361970;
        public static final int recommend_pro4=2131361969;
        public static final int rec_install4=2131361968;
        public static final int click_upload=2131361933;
        public static final int upload_status=2131361934;
        public static final int update=2131361935;
        public static final int update_msg=2131361936;
        public static final int update_msg1=2131361937;
        public static final int update_msg2=2131361938;
        public static final int down_click_linearLayout=2131361939;
        public static final int wifi_download=2131361942;
        public static final int click_down=2131361944;
        public static final int click_down_img=2131361945;
        public static final int setup_layout=2131362046;
        public static final int setup_app_name=2131362047;
        public static final int setup_app_version=2131362048;
        public static final int setup_icon=2131362050;
        public static final int setup_message=2131362049;
        public static final int setup_text=2131362051;
        public static final int download_layout=2131362039;
        public static final int download_app_name=2131362043;
        public static final int download_app_version=2131362044;
        public static final int status_img=2131362041;
        public static final int status_txt=2131362042;
        public static final int viewpager_ads=2131361810;
        public static final int image_in=2131361813;
        public static final int editText_number=2131361814;
        public static final int textView_open=2131361819;
        public static final int imageView_main_icon=2131361820;
        public static final int imageView_main_msg=2131361822;
        public static final int linear_address=2131361835;
        public static final int textView_lable=2131361803;
        public static final int pull_to_refresh_header=2131362063;
        public static final int listView_pull=2131361825;
        public static final int pull_refresh_view=2131361824;
        public static final int textView_dian=2131361823;
        
        public static final int imageView_zhifubao=2131361862;
        public static final int linear_zhifubao=2131361861;
        public static final int linear_weixin=2131361863;
        public static final int imageView_weixin=2131361864;
        public static final int textView_checkpay=2131362010;
        public static final int textView_hint=2131361880;
        public static final int textView_dapei_show=2131361805;
        public static final int app_name=2131361928;
        public static final int listview_item_icon=2131361802;
        
        public static final int button_next=2131361841;
        public static final int linear_body=2131361846;
        public static final int viewpager_pic=2131361872;
        public static final int textView_weight=2131361877;
        public static final int textView_shoeSize=2131361879;
        public static final int textView_height=2131361875;
        public static final int input_coupons=2131361859;
        public static final int linear_share=2131361850;
        public static final int linear_find=2131361851;
        public static final int linear_hint=2131361873;
        public static final int text_coupon_Money=2131361860;
        public static final int app_logo=2131361926;
        public static final int text_coupon=2131361795;
        public static final int text_money=2131361858;
        public static final int text_coupon_times=2131361794;
        public static final int text_money_dec=2131361796;
        public static final int button_order=2131362103;
        public static final int linear_address_show=2131361838;
        public static final int imageView_dapei_icon=2131361980;
        public static final int button_back=2131362102;
        public static final int editText_money=2131362011;
        public static final int linear_shuaka=2131362012;
        public static final int imageview_phone=2131362009;
        public static final int button_code=2131361815;
        public static final int editText_code=2131361816;
        public static final int checkBox_rigister_checked=2131361817;
        public static final int text_Protocol=2131361818;
        public static final int relate_loading=2131361809;
        public static final int app_version=2131361929;
        public static final int user_title=2131362096;
        public static final int user_right=2131362097;
        public static final int user_righticon=2131362098;
        public static final int app_logo_province=2131361927;
        public static final int app_need_size=2131361931;
        public static final int app_progress=2131361932;
        public static final int app_size=2131361930;
        public static final int atLayout=2131362079;
        public static final int btn_cancel=2131362014;
        public static final int btn_sure=2131362015;
        public static final int button_commit=2131361793;
        public static final int button_pay=2131361865;
        public static final int checkbox_updata=2131361975;
        public static final int close=2131361972;
        public static final int downlaod_progress_horizontal=2131362045;
        public static final int editText_coupon=2131361792;
        public static final int editText_detail=2131361869;
        public static final int editText_name=2131361866;
        public static final int editText_num=2131361867;
        public static final int head_lastUpdatedTextView=2131362071;
        public static final int imageCountView_pager=2131361811;
        public static final int imageView_ads_icon=2131361887;
        public static final int imageView_big_show=2131361801;
        public static final int imageView_bigicon=2131361870;
        public static final int imageView_msg_icon=2131361989;
        public static final int imageView_shuaka=2131362013;
        public static final int lable4=2131361988;
        public static final int ll_back=2131362094;
        public static final int ll_tip=2131362068;
        public static final int maybe_list=2131361947;
        public static final int notification_background=2131362026;
        public static final int notification_diffsize=2131362036;
        public static final int notification_fullsize=2131362035;
        public static final int notification_icon=2131362028;
        public static final int notification_layout=2131362027;
        public static final int notification_name=2131362032;
        public static final int notification_right=2131362029;
        public static final int notification_right_left=2131362030;
        public static final int notification_right_top_left=2131362031;
        public static final int notification_right_under_left=2131362034;
        public static final int notification_update_icon=2131362037;
        public static final int notification_update_text=2131362038;
        public static final int notification_version=2131362033;
        public static final int prepare_name=2131362000;
        public static final int pull_to_load_image=2131362065;
        public static final int pull_to_load_progress=2131362064;
        public static final int pull_to_load_text=2131362066;
        public static final int pull_to_refresh_image=2131362069;
        public static final int pull_to_refresh_progress=2131362067;
        public static final int pull_to_refresh_text=2131362070;
        public static final int relate_msgNum=2131361821;
        public static final int relate_reset=2131361979;
        public static final int textView=2131362101;
        public static final int textView_chooseaddress=2131361868;
        public static final int textView_sure=2131362054;
        public static final int textView_title=2131361804;
        public static final int textView_version=2131361852;
        public static final int text_detail=2131361797;
        public static final int text_show=2131361812;
        public static final int tv_cancel=2131361977;
        public static final int tv_cancelForChoosePhoto=2131362062;
        public static final int tv_doNotHint=2131361976;
        public static final int tv_nodata=2131361826;
        public static final int tv_photoAlbum=2131362061;
        public static final int tv_takePhoto=2131362060;
        public static final int tv_updata=2131361978;
        public static final int tv_updata_msg=2131361974;
        public static final int tv_updata_version=2131361973;
        public static final int user_left=2131362095;
        public static final int viewpager_showBig=2131361800;
        public static final int web_yourHearten=2131362099;
        public static final int wheel_area=2131362057;
        public static final int wheel_city=2131362056;
        public static final int wheel_data=2131362058;
        public static final int wheel_data_end=2131362059;
        public static final int wheel_province=2131362055;

    }

    public static final class drawable {
    	public static final int blue_point=2130837508;
    	public static final int test=2130837589;
    	public static final int ic_launcher=2130837537;
    	public static final int shade=2130837566;
    	public static final int share=2130837567;
    	public static final int phone=2130837559;
    	public static final int btn_back_nor=2130837512;
    	public static final int delete=2130837524;
    	
    	public static final int edittext_back=2130837533;
    	public static final int txt_sharp=2130837593;
    	public static final int msg_icon=2130837550;
    	public static final int white_image=2130837597;
    	public static final int dian_selected=2130837526;
    	public static final int dian_unselected=2130837527;
    	public static final int linear_corlor_change=2130837542;
    	public static final int loading_buton=2130837544;
    	public static final int back=2130837507;
    	
    	
    	public static final int zhifubao=2130837602;
    	public static final int weixin=2130837594;
    	public static final int shuaka=2130837569;
    	public static final int zhifu_ok=2130837601;
        public static final int loading=2130837543;
        
        public static final int cover3 = 2130837519;
        public static final int xiangji = 2130837599;
        public static final int dpzs5 = 2130837532;
        public static final int cover4 = 2130837520;
        public static final int book = 2130837509;
        public static final int cover2 = 2130837518;
        public static final int dpzs2 = 2130837529;
        public static final int btn_agree = 2130837511;
        
        public static final int cover1 = 2130837517;
        public static final int dpzs3 = 2130837530;
        public static final int default_big = 2130837522;
        public static final int bottom = 2130837510;
        public static final int dpzs1 = 2130837528;
        public static final int dpzs4 = 2130837531;
        public static final int grad_shape = 2130837534;
        public static final int btn_right = 2130837514;
        public static final int dian = 2130837525;
        
        public static final int pin = 2130837560;
        public static final int btn_disagree = 2130837513;
        public static final int ssdk_auth_title_back = 2130837582;
        
        public static final int order_icon = 2130837558;
        public static final int share_icon = 2130837568;
        public static final int light_blue_point = 2130837541;
    	
        public static final int auth_follow_cb_chd=2130837504;
        public static final int auth_follow_cb_unc=2130837505;
        public static final int auth_title_back=2130837506;

        public static final int skyblue_platform_list_item=2130837579;
        public static final int skyblue_platform_list_item_selected=2130837580;
        public static final int skyblue_platform_list_selector=2130837581;

        public static final int cicle_item=2130837515;
        public static final int classic_platform_corners_bg=2130837516;
        public static final int default_alpa=2130837521;
        public static final int default_icon=2130837523;
        public static final int gray_dian=2130837535;
        public static final int gray_round=2130837536;
        public static final int icon_default=2130837538;
        public static final int icon_refresh=2130837539;
        public static final int img_cancel=2130837540;
        public static final int logo_sinaweibo=2130837545;
        public static final int logo_tencentweibo=2130837546;
        public static final int logo_wechat=2130837547;
        public static final int logo_wechatmoments=2130837548;
        public static final int me_right=2130837549;
        public static final int msg_state_fail_resend=2130837551;
        public static final int msg_state_fail_resend_pressed=2130837552;
        public static final int msp_demo_title=2130837553;
        public static final int msp_demo_title_bg=2130837554;
        public static final int msp_submit_normal=2130837555;
        public static final int msp_submit_selected=2130837556;
        public static final int my_checkbox=2130837557;
        public static final int progress_circle_shape=2130837561;
        public static final int round_all_alpha_five=2130837562;
        public static final int round_all_white_five=2130837563;
        public static final int round_select=2130837564;
        public static final int round_unselect=2130837565;
        public static final int skyblue_actionbar_back_btn=2130837570;
        public static final int skyblue_actionbar_ok_btn=2130837571;
        public static final int skyblue_editpage_bg=2130837572;
        public static final int skyblue_editpage_close=2130837573;
        public static final int skyblue_editpage_divider=2130837574;
        public static final int skyblue_editpage_image_bg=2130837575;
        public static final int skyblue_editpage_image_remove=2130837576;
        public static final int skyblue_platform_checked=2130837577;
        public static final int skyblue_platform_checked_disabled=2130837578;
        public static final int ssdk_back_arr=2130837583;
        public static final int ssdk_logo=2130837584;
        public static final int ssdk_oks_ptr_ptr=2130837585;
        public static final int ssdk_oks_shake_to_share_back=2130837586;
        public static final int ssdk_title_div=2130837587;
        public static final int star_back=2130837588;
        public static final int title_back=2130837590;
        public static final int title_medial=2130837591;
        public static final int title_shadow=2130837592;
        public static final int wheel_bg=2130837595;
        public static final int wheel_val=2130837596;
        public static final int white_round=2130837598;
        public static final int yellow_dian=2130837600;

    }

    public static final class string {
        public static final int app_tip=2131034195;

        public static final int app_name=2131034194;
        public static final int instapaper=2131034128;
        public static final int hello_world=2131034206;
        public static final int hello=2131034205;
        
        public static final int pull_to_refresh_footer_refreshing_label=2131034218;
        public static final int pull_to_refresh_footer_pull_label=2131034217;
       
        public static final int pull_to_refresh_refreshing_label=2131034221;
        public static final int pull_to_refresh_pull_label=2131034220;
        public static final int pull_to_refresh_release_label=2131034222;
 
        public static final int baidutieba_client_inavailable=2131034197;
        public static final int more_data=2131034212;
        
        public static final int getting_prepayid=2131034204;
        public static final int getting_access_token=2131034203;
        public static final int pinterest_client_inavailable=2131034150;
        public static final int mingdao_share_content=2131034146;
       
        public static final int mingdao=2131034145;
        public static final int neteasemicroblog=2131034148;
       
        public static final int wechatmoments=2131034185;
        public static final int get_access_token_fail=2131034199;
        
        public static final int pay_by_wx=2131034215;
        public static final int list_friends=2131034144;
        public static final int vkontakte=2131034180;
        public static final int get_prepayid_fail=2131034201;

        public static final int multi_share=2131034147;
        public static final int instapaper_pwd=2131034132;
      
        public static final int pinterest=2131034149;

        public static final int bluetooth=2131034112;
     
        public static final int cancel=2131034113;
        
        public static final int douban=2131034114;
        public static final int dropbox=2131034115;
    	
        public static final int email=2131034116;
        public static final int evernote=2131034117;
        
        public static final int facebook=2131034118;
        public static final int facebookmessenger=2131034119;     
        public static final int finish=2131034120;
        public static final int flickr=2131034121;
        public static final int foursquare=2131034122;
        
        public static final int get_access_token_succ=2131034200;
        
        public static final int google_plus_client_inavailable=2131034123;
        public static final int googleplus=2131034124;
        
        public static final int instagram=2131034125;
        public static final int instagram_client_inavailable=2131034126;
        public static final int instapager_email_or_password_incorrect=2131034127;
        public static final int instapaper_email=2131034129;
        public static final int instapaper_login=2131034130;
        public static final int instapaper_logining=2131034131;
        public static final int instapager_login_html=2131034210;
        
        public static final int kaixin=2131034133;
        public static final int kakaostory=2131034134;
        public static final int kakaostory_client_inavailable=2131034135;
        public static final int kakaotalk=2131034136;
        public static final int kakaotalk_client_inavailable=2131034137;
      
        public static final int laiwang=2131034138;
        public static final int laiwang_client_inavailable=2131034139;
        public static final int laiwangmoments=2131034140;
        public static final int line=2131034141;
        public static final int line_client_inavailable=2131034142;
        public static final int linkedin=2131034143;
        public static final int list_view_no_data=2131034211;
   
        public static final int net_error=2131034214;
     
        public static final int pocket=2131034151;
      
        public static final int qq=2131034153;
        public static final int qq_client_inavailable=2131034154;
        public static final int qzone=2131034155;
        
        public static final int refreshing=2131034156;
        public static final int release_to_refresh=2131034157;
        public static final int renren=2131034158;
        
        public static final int select_a_friend=2131034159;
        public static final int select_one_plat_at_least=2131034160;
        public static final int shake2share=2131034161;
        public static final int share=2131034162;
        public static final int share_canceled=2131034163;
        public static final int share_completed=2131034164;
        public static final int share_failed=2131034165;
        public static final int share_to=2131034166;
        public static final int share_to_baidutieba=2131034223;
        public static final int share_to_mingdao=2131034167;
        public static final int share_to_qq=2131034168;
        public static final int share_to_qzone=2131034169;
        public static final int share_to_qzone_default=2131034170;
        public static final int sharing=2131034171;
        public static final int shortmessage=2131034172;
        public static final int sinaweibo=2131034173;
        public static final int sohumicroblog=2131034174;
        public static final int sohusuishenkan=2131034175;
        
        public static final int tencentweibo=2131034176;
        public static final int tumblr=2131034177;
        public static final int twitter=2131034178;
        public static final int title_activity_coupon=2131034225;
        public static final int title_activity_dapei_msg=2131034227;
        
        public static final int title_activity_body_param_main=2131034224;
        public static final int title_activity_da_pei_show=2131034226;
        public static final int title_activity_feed_back=2131034228;
        public static final int title_activity_loading=2131034229;
        public static final int title_activity_login=2131034230;
        
        public static final int title_activity_main_sure_order=2131034231;
        public static final int title_activity_my_self_info=2131034232;
        public static final int title_activity_order_list=2131034233;
        public static final int title_activity_order_over=2131034234;
        public static final int title_activity_pay_deposit=2131034235;
        public static final int title_activity_selete_address=2131034236;
        public static final int title_activity_show_big_pic=2131034237;
        public static final int title_activity_sure_order=2131034238;
        public static final int title_activity_zhifu_ok=2131034239;
        
        public static final int use_login_button=2131034179;
        public static final int wechat=2131034182;
        public static final int wechat_client_inavailable=2131034183;
        public static final int wechatfavorite = 2131034184;
        public static final int weibo_oauth_regiseter=2131034186;
        public static final int weibo_upload_content=2131034187;
        public static final int baidutieba=2131034196;
        public static final int check_pay=2131034198;
        public static final int get_prepayid_succ=2131034202;
        public static final int input_package_value=2131034207;
        public static final int input_reqkey=2131034208;
        public static final int input_sign=2131034209;
        public static final int myconfig=2131034213;
        public static final int paying=2131034216;
        public static final int pull_to_refresh=2131034152;
        public static final int pull_to_refresh_footer_release_label=2131034219;
        public static final int website=2131034181;
        public static final int whatsapp=2131034188;
        public static final int whatsapp_client_inavailable=2131034189;
        public static final int yixin=2131034190;
        public static final int yixin_client_inavailable=2131034191;
        public static final int yixinmoments=2131034192;
        public static final int youdao=2131034193;

    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131296256;
        public static final int activity_vertical_margin=2131296257;
        
        public static final int dapei_icon_height = 2131296258;
        public static final int input_height=  2131296259;
        
        public static final int normal_text_size=2131296261;
        public static final int normal_title_size=2131296262;
        public static final int padding_w=2131296263;
        public static final int shadow_width=2131296265;  
        public static final int small_text_size=2131296267;
        public static final int lable_height=2131296260;
        public static final int poptitle_h=2131296264;
        public static final int slidingmenu_offset=2131296266;
        public static final int title_hight=2131296268;

    }

    public static final class color {
        public static final int all_background = 2131230720;
    	public static final int alpha_white = 2131230721;
    	public static final int black = 2131230722;
    	public static final int black_half =  2131230723;
    	public static final int blue = 2131230724;
    	public static final int five_black = 2131230725;
    	public static final int five_white = 2131230726;
    	public static final int green = 2131230727;
   	    public static final int grey_alphe_line= 2131230728;
    	public static final int grey_line= 2131230729;
    	public static final int grey_selfbg = 2131230730;
    	public static final int hayline= 2131230731;
    	public static final int icon_bg = 2131230732;
    	public static final int item_click_color = 2131230733;
    	public static final int lable_line= 2131230734;
    	public static final int lable_txt= 2131230735;
    	public static final int make_sure= 2131230736;
    	public static final int menu_back = 2131230737;
    	public static final int menu_select_bg= 2131230738;
    	public static final int menu_unselect= 2131230739;
    	public static final int my_selfdatatextcolor= 2131230740;
    	public static final int orange= 2131230741;
      	public static final int order_gray_line= 2131230742;
    	public static final int pink= 2131230743;
    	public static final int red= 2131230744;
    	public static final int refresh_text= 2131230745;
    	public static final int text_hide_color= 2131230746;
    	public static final int title_background= 2131230747;
    	public static final int txt_color= 2131230748;
    	public static final int white= 2131230749;
    	public static final int yellow = 2131230750;
    	public static final int yellow_color = 2131230751;

    }

    public static final class attr {
        public static final int colors = 2130771980;
        public static final int barColor = 2130771971;
        public static final int dividerThickness = 2130771969;
        public static final int spinSpeed = 2130771974;
        public static final int linearProgress = 2130771979;
        public static final int barSpinCycleTime = 2130771975;
        public static final int progressIndeterminate = 2130771970;
        public static final int barWidth = 2130771978;
        public static final int rimColor = 2130771972;
        public static final int fillRadius = 2130771977;
        public static final int circleRadius = 2130771976;
        public static final int dividerWidth = 2130771968;
        public static final int rimWidth = 2130771973;

    }

    public static final class array {
        public static final int google_colors = 2131165184;

    }

    public static final class anim {
        public static final int anim_creategroup = 2130968576;
        public static final int anim_dialog_hide = 2130968577;
        public static final int anim_dialog_show = 2130968578;
        public static final int push_bottom_in = 2130968579;
        public static final int push_bottom_out = 2130968580;
        public static final int push_left_in = 2130968581;
        public static final int push_left_out = 2130968582;

    }

}
