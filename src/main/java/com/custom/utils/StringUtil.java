/*
 * Static helpers for validating and safely parsing text, cutting substrings, naming image cache
 * files and showing or hiding the soft keyboard. The parse methods return zero or false instead of
 * throwing on empty or malformed input. Both file-name methods share one lazily created name
 * generator held in a static field.
 */
package com.custom.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    private static HashCodeFileNameGenerator fileUtil = null;

    /**
     * 判断是否只含数字
     */
    public static boolean isNO(String data) {
        // The whole string must be ASCII digits 0-9. Signs, spaces, dots or separators make it
        // fail.
        Pattern p = Pattern.compile("^[0-9]*$");
        Matcher m = p.matcher(data);
        return m.matches();
    }

    /**
     * 判断是否为电话号码（只含数字）
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^[0-9]*$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 检测邮箱是否合法
     */
    public static boolean isMail(String mail) {
        // Null returns false rather than throwing. Other input is checked against the platform's
        // email pattern.
        return mail == null ? false : Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }

    public static float parseFloat(String string) {
        float f = 0.0f;
        // Null, empty or unparseable text yields 0, e.g. parseFloat("1.5x") returns 0.0.
        if (!TextUtils.isEmpty(string)) {
            try {
                f = Float.parseFloat(string);
            } catch (NumberFormatException e) {

            }
        }
        return f;
    }

    public static int parseInt(String string) {
        int i = 0;
        if (!TextUtils.isEmpty(string)) {
            try {
                // Integer.parseInt accepts no surrounding spaces or decimals, so " 5" and "5.0"
                // both give 0.
                i = Integer.parseInt(string);
            } catch (NumberFormatException e) {

            }
        }
        return i;
    }

    public static double parseDouble(String string) {
        double d = 0.0;
        if (!TextUtils.isEmpty(string)) {
            try {
                d = Double.parseDouble(string);
            } catch (NumberFormatException e) {

            }
        }
        return d;
    }

    public static long parseLong(String string) {
        long l = 0L;
        if (!TextUtils.isEmpty(string)) {
            try {
                l = Long.parseLong(string);
            } catch (NumberFormatException e) {

            }
        }
        return l;
    }

    public static boolean parseBoolean(String string) {
        boolean b = false;
        if (!TextUtils.isEmpty(string)) {
            try {
                // Only "true" in any letter case gives true. Every other text, including "yes" and
                // "1", gives false.
                b = Boolean.parseBoolean(string);
            } catch (NumberFormatException e) {

            }
        }
        return b;
    }

    /**
     * 截取字符串
     *
     * @param str          原字符串
     * @param beginIndex 开始截取的位置
     * @return 返回截取新的字符串
     */
    public static String subString(String str, int beginIndex) {
        // When beginIndex reaches the end, the whole string comes back rather than an empty one,
        // e.g. ("abc", 3) returns "abc".
        return beginIndex < str.length() ? str.substring(beginIndex) : str;
    }

    /**
     * 截取字符串
     *
     * @param str      原字符串
     * @param fristpos 开始位置
     * @param lastpos  结束位置
     * @return 返回新截取的字符串
     */
    public static String subString(String str, int fristpos, int lastpos) {
        // Out-of-range bounds return the input unchanged: ("hello", 1, 3) gives "el", while
        // ("hello", 1, 9) gives "hello".
        return !TextUtils.isEmpty(str) && fristpos < str.length()
                && lastpos <= str.length() ? str.substring(fristpos, lastpos) : str;
    }

    /**
     * 根据url生成图片缓存文件名
     */
    public static String getImageCacheName(String url) {
        // The generator is created on first use and then reused. The cache name is derived from
        // the URL's hash code, so the same URL always maps to the same name.
        if (fileUtil == null) {
            fileUtil = new HashCodeFileNameGenerator();
        }
        return fileUtil.generate(url);

    }

    /**
     * 获取图片文件的名称
     */
    public static String getFileName(String url) {
        if (fileUtil == null) {
            fileUtil = new HashCodeFileNameGenerator();
        }

        // Gives the same result as getImageCacheName for the same URL.
        return getImageCacheName(url);
    }

    /**
     * 延迟指定毫秒后显示软键盘
     *
     * @param delayMillis 延迟的毫秒数
     */
    public static void showInputMethodView(Context context,
                                           final EditText editText, final long delayMillis) {
        editText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard request is deferred by delayMillis after focus is requested. new
            // Handler() binds to the calling thread's Looper, so this must be called from a thread
            // that has one, such as the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(editText, 0);
                }
            }, delayMillis);
        }
    }

    /**
     * 隐藏输入键盘
     */
    public static void hideInputMethdView(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

}
