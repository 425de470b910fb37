package org.bridalor;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class color {
        public static final int screenname_color=0x7f050000;
        public static final int text_color=0x7f050001;
    }
    public static final class drawable {
        public static final int androidmarker=0x7f020000;
        public static final int back=0x7f020001;
        public static final int button_af=0x7f020002;
        public static final int button_af_01=0x7f020003;
        public static final int button_af_02=0x7f020004;
        public static final int button_anim=0x7f020005;
        public static final int button_anim_01=0x7f020006;
        public static final int button_anim_02=0x7f020007;
        public static final int button_back=0x7f020008;
        public static final int button_back_01=0x7f020009;
        public static final int button_back_02=0x7f02000a;
        public static final int button_cross=0x7f02000b;
        public static final int button_cross_01=0x7f02000c;
        public static final int button_cross_02=0x7f02000d;
        public static final int button_help=0x7f02000e;
        public static final int button_help_01=0x7f02000f;
        public static final int button_help_02=0x7f020010;
        public static final int button_next=0x7f020011;
        public static final int button_next_01=0x7f020012;
        public static final int button_next_02=0x7f020013;
        public static final int button_para=0x7f020014;
        public static final int button_para_01=0x7f020015;
        public static final int button_para_02=0x7f020016;
        public static final int button_prev=0x7f020017;
        public static final int button_prev_01=0x7f020018;
        public static final int button_prev_02=0x7f020019;
        public static final int button_save=0x7f02001a;
        public static final int button_save_01=0x7f02001b;
        public static final int button_save_02=0x7f02001c;
        public static final int button_sh=0x7f02001d;
        public static final int button_sh_01=0x7f02001e;
        public static final int button_sh_02=0x7f02001f;
        public static final int button_shutter=0x7f020020;
        public static final int button_shutter_01=0x7f020021;
        public static final int button_shutter_02=0x7f020022;
        public static final int buttons=0x7f020023;
        public static final int ic_arrow_down=0x7f020024;
        public static final int ic_arrow_up=0x7f020025;
        public static final int ic_mylocation=0x7f020026;
        public static final int ic_rotate=0x7f020027;
        public static final int ic_rotate_rev=0x7f020028;
        public static final int ic_switch=0x7f020029;
        public static final int icon=0x7f02002a;
        public static final int look_picture=0x7f02002b;
        public static final int shutter=0x7f02002c;
        public static final int take_picture=0x7f02002d;
    }
    public static final class id {
        public static final int ImageView01=0x7f06000a;
        public static final int LinearLayout01=0x7f060008;
        public static final int ShutterButton=0x7f060021;
        public static final int ad=0x7f06001a;
        public static final int afButton=0x7f060005;
        public static final int backButton=0x7f060001;
        public static final int bottomtext=0x7f060020;
        public static final int buttons_layout=0x7f060000;
        public static final int cameraGuide=0x7f060002;
        public static final int cameraGuide2=0x7f060003;
        public static final int crossButton=0x7f060014;
        public static final int examplegallery=0x7f06000b;
        public static final int galleryButtonBar=0x7f06000d;
        public static final int galleryButtons_layout=0x7f06000c;
        public static final int galleryMode=0x7f06000e;
        public static final int helpButton=0x7f06000f;
        public static final int helpDetail=0x7f060019;
        public static final int helpIcon=0x7f060017;
        public static final int helpTitle=0x7f060018;
        public static final int helpView=0x7f060016;
        public static final int icon=0x7f06001e;
        public static final int imageBox=0x7f060009;
        public static final int imageNo=0x7f060011;
        public static final int menuIcon=0x7f06001c;
        public static final int menuList=0x7f06001b;
        public static final int menuText=0x7f06001d;
        public static final int nextButton=0x7f060015;
        public static final int paraButton=0x7f060013;
        public static final int prevButton=0x7f060012;
        public static final int saveButton=0x7f060004;
        public static final int seekGallery=0x7f060010;
        public static final int seekOverlayAlpha=0x7f060007;
        public static final int shutterButton=0x7f060006;
        public static final int toptext=0x7f06001f;
    }
    public static final class layout {
        public static final int buttons=0x7f030000;
        public static final int camera_buttons=0x7f030001;
        public static final int gallery=0x7f030002;
        public static final int gallery_buttons=0x7f030003;
        public static final int help=0x7f030004;
        public static final int main=0x7f030005;
        public static final int reo_row=0x7f030006;
        public static final int reo_row_bak=0x7f030007;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int camera_guide2_init=0x7f040004;
        public static final int camera_guide2_one=0x7f040006;
        public static final int camera_guide2_two=0x7f040008;
        public static final int camera_guide_init=0x7f040003;
        public static final int camera_guide_one=0x7f040005;
        public static final int camera_guide_two=0x7f040007;
        public static final int gallery_mode_anim=0x7f04000b;
        public static final int gallery_mode_cross=0x7f04000a;
        public static final int gallery_mode_para=0x7f040009;
        public static final int gallery_mode_sh=0x7f04000c;
        public static final int help_detail_cross=0x7f040013;
        public static final int help_detail_para=0x7f040011;
        public static final int help_title_cross=0x7f040012;
        public static final int help_title_para=0x7f040010;
        public static final int menu_look_picture=0x7f040002;
        public static final int menu_take_picture=0x7f040001;
        public static final int msg_camera_busy=0x7f04000f;
        public static final int msg_picture_saved=0x7f04000d;
        public static final int msg_picture_saved_failed=0x7f04000e;
    }
    public static final class styleable {
        public static final int[] GalleryTheme = {
            0x0101004c
        };
        public static final int GalleryTheme_android_galleryItemBackground = 0;
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    }
}
