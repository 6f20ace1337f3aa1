package com.dalrolio.v9;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int transparent_background=0x7f050000;
    }
    public static final class dimen {
        public static final int arrrightspace=0x7f060004;
        public static final int clearTxtrightspace=0x7f060003;
        public static final int minWidgetHeight=0x7f060001;
        public static final int minWidgetWidth=0x7f060000;
        public static final int voicerightspace=0x7f060002;
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int close=0x7f020001;
        public static final int close_click=0x7f020002;
        public static final int close_selector=0x7f020003;
        public static final int line=0x7f020004;
        public static final int mdd_sdk_download_notification_icon=0x7f020005;
        public static final int my_edittext=0x7f020006;
        public static final int push_icon=0x7f020007;
        public static final int search=0x7f020008;
        public static final int search2=0x7f020009;
        public static final int search2_click=0x7f02000a;
        public static final int search_click=0x7f02000b;
        public static final int search_click_g=0x7f02000c;
        public static final int search_en=0x7f02000d;
        public static final int search_g=0x7f02000e;
        public static final int search_selector=0x7f02000f;
        public static final int searchbg=0x7f020010;
        public static final int searchbg_click=0x7f020011;
        public static final int searchbtn=0x7f020012;
        public static final int searchbtn_click=0x7f020013;
        public static final int umeng_common_gradient_green=0x7f020014;
        public static final int umeng_common_gradient_orange=0x7f020015;
        public static final int umeng_common_gradient_red=0x7f020016;
        public static final int v9=0x7f020017;
        public static final int v9_widget=0x7f020018;
        public static final int voice_search=0x7f020019;
        public static final int voice_search_click=0x7f02001a;
        public static final int widget_arrow=0x7f02001b;
        public static final int widget_bg=0x7f02001c;
        public static final int widget_selector=0x7f02001d;
    }
    public static final class id {
        public static final int editText1=0x7f090007;
        public static final int imageButton2=0x7f090008;
        public static final int imageView=0x7f090000;
        public static final int imageview_arrow=0x7f090005;
        public static final int imageview_search=0x7f090003;
        public static final int linearlayout_edittext=0x7f090006;
        public static final int linearlayout_listview=0x7f090009;
        public static final int list=0x7f09000a;
        public static final int search=0x7f090015;
        public static final int search_linearlayout=0x7f090002;
        public static final int textView=0x7f090001;
        public static final int textview_content=0x7f090004;
        public static final int umeng_common_app=0x7f09000b;
        public static final int umeng_common_appIcon=0x7f09000c;
        public static final int umeng_common_description=0x7f090013;
        public static final int umeng_common_notification=0x7f090011;
        public static final int umeng_common_notification_controller=0x7f09000e;
        public static final int umeng_common_progress_bar=0x7f090014;
        public static final int umeng_common_progress_text=0x7f09000d;
        public static final int umeng_common_rich_notification_cancel=0x7f090010;
        public static final int umeng_common_rich_notification_continue=0x7f09000f;
        public static final int umeng_common_title=0x7f090012;
        public static final int voiceSearch=0x7f090016;
    }
    public static final class layout {
        public static final int airpush_notify=0x7f030000;
        public static final int list_content=0x7f030001;
        public static final int search_activity=0x7f030002;
        public static final int umeng_common_download_notification=0x7f030003;
        public static final int widget_layout=0x7f030004;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f070010;
        public static final int UMBreak_Network=0x7f070009;
        public static final int UMDialog_InstallAPK=0x7f070013;
        public static final int UMGprsCondition=0x7f07000e;
        public static final int UMNewVersion=0x7f07000b;
        public static final int UMNotNow=0x7f070011;
        public static final int UMTargetSize=0x7f07000d;
        public static final int UMToast_IsUpdating=0x7f070012;
        public static final int UMUpdateNow=0x7f07000f;
        public static final int UMUpdateSize=0x7f07000c;
        public static final int UMUpdateTitle=0x7f07000a;
        public static final int app_name=0x7f070000;
        public static final int umeng_common_action_cancel=0x7f070005;
        public static final int umeng_common_action_continue=0x7f070004;
        public static final int umeng_common_action_info_exist=0x7f070001;
        public static final int umeng_common_action_pause=0x7f070003;
        public static final int umeng_common_download_failed=0x7f070008;
        public static final int umeng_common_download_notification_prefix=0x7f070006;
        public static final int umeng_common_info_interrupt=0x7f070002;
        public static final int umeng_common_network_break_alert=0x7f070007;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
        public static final int Transparent=0x7f080001;
        public static final int edittext_style=0x7f080003;
        public static final int my_edittext_style=0x7f080002;
    }
    public static final class xml {
        public static final int widgetinfo=0x7f040000;
    }
}
