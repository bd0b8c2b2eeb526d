package com.cyrotor.lib;

public final class R {

    public static final class array {
        public static final int google_colors = 2131165184;
    }

    public static final class attr {
        public static final int barColor = 2130771971;
        public static final int barSpinCycleTime = 2130771975;
        public static final int barWidth = 2130771978;
        public static final int circleRadius = 2130771976;
        public static final int colors = 2130771980;
        public static final int fillRadius = 2130771977;
        public static final int linearProgress = 2130771979;
        public static final int progressIndeterminate = 2130771970;
        public static final int rimColor = 2130771972;
        public static final int rimWidth = 2130771973;
        public static final int spinSpeed = 2130771974;
    }

    public static final class color {
        public static final int blue = 2131230724;
        public static final int green = 2131230727;
        public static final int orange = 2131230741;
        public static final int pink = 2131230743;
        public static final int red = 2131230744;
        public static final int yellow = 2131230750;
    }

    public static final class drawable {
        public static final int msg_state_fail_resend = 2130837551;
        public static final int msg_state_fail_resend_pressed = 2130837552;
        public static final int msp_demo_title = 2130837553;
        public static final int msp_demo_title_bg = 2130837554;
        public static final int msp_submit_normal = 2130837555;
        public static final int msp_submit_selected = 2130837556;
    }

    public static final class string {
        public static final int app_tip = 2131034195;
        public static final int check_pay = 2131034198;
        public static final int get_access_token_fail = 2131034199;
        public static final int get_access_token_succ = 2131034200;
        public static final int get_prepayid_fail = 2131034201;
        public static final int get_prepayid_succ = 2131034202;
        public static final int getting_access_token = 2131034203;
        public static final int getting_prepayid = 2131034204;
        public static final int input_package_value = 2131034207;
        public static final int input_reqkey = 2131034208;
        public static final int input_sign = 2131034209;
        public static final int more_data = 2131034212;
        public static final int net_error = 2131034214;
        public static final int pay_by_wx = 2131034215;
        public static final int paying = 2131034216;
    }

    public static final class styleable {
        public static final int[] ProgressWheel = {R.attr.progressIndeterminate, R.attr.barColor, R.attr.rimColor, R.attr.rimWidth, R.attr.spinSpeed, R.attr.barSpinCycleTime, R.attr.circleRadius, R.attr.fillRadius, R.attr.barWidth, R.attr.linearProgress};
        public static final int ProgressWheel_barColor = 1;
        public static final int ProgressWheel_barSpinCycleTime = 5;
        public static final int ProgressWheel_barWidth = 8;
        public static final int ProgressWheel_circleRadius = 6;
        public static final int ProgressWheel_fillRadius = 7;
        public static final int ProgressWheel_linearProgress = 9;
        public static final int ProgressWheel_progressIndeterminate = 0;
        public static final int ProgressWheel_rimColor = 2;
        public static final int ProgressWheel_rimWidth = 3;
        public static final int ProgressWheel_spinSpeed = 4;
        public static final int[] PullRefreshLayout = {R.attr.colors};
        public static final int PullRefreshLayout_colors = 0;
    }
}
