/*
 * Converts whole-degree temperatures between Fahrenheit and Celsius. hsdToSsd and ssdToHsd also
 * round to a multiple of 5, while CToF and FToC only truncate.
 */
package com.rallelin.basecommom.utils;

public class TempUtils {

    /**
     * 华氏转为摄氏
     * 结果按5取整 四舍五入
     * 华氏为0时，特殊处理，返回0
     */
    public static int hsdToSsd(int hsd) {
        if (hsd == 0) {
            return 0;
        }
        // The cast truncates, and then a remainder of 3 or 4 rounds up: 100°F gives 37, whose
        // remainder 2 rounds it down to 35.
        int ssd = (int) ((hsd - 32) / 1.8);
        int remainder = ssd % 5;
        if (remainder != 0) {
            ssd = ssd - remainder;
            if (remainder >= 3) {
                ssd = ssd + 5;
            }
        }
        return ssd;
    }

    /**
     * 摄氏转华氏
     * 返回华氏度 按5取整 四舍五入
     * 摄氏为0时，特殊处理，返回200
     * 结果为445、495时，分别修正为450、500
     */
    public static int ssdToHsd(int ssd) {
        if (ssd == 0) {
            return 200;
        }
        // 230°C gives 446, which is rounded down to 445 and then corrected to 450 below.
        int hsd = (int) (ssd * 1.8 + 32);
        int remainder = hsd % 5;
        if (remainder != 0) {
            hsd = hsd - remainder;
            if (remainder >= 3) {
                hsd = hsd + 5;
            }
        }
        if (hsd == 445) {
            hsd = 450;
        } else if (hsd == 495) {
            hsd = 500;
        }
        return hsd;
    }


    public static int CToF(int c) {
        if (c == 0) {
            return 0;
        }
        int f = (int) (c * 1.8 + 32);
        return f;

    }

    public static int FToC(int f) {
        if (f == 0) {
            return 0;
        }
        int c = (int) ((f - 32) / 1.8);
        return c;
    }
}
