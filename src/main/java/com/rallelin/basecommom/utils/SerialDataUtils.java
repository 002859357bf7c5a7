/*
 * Builds and parses hex-string frames for a serial link and offers hex, byte and bit helpers.
 * Outgoing data goes through getSendString or getSplicSendString: a length byte and an 8-bit
 * additive checksum are wrapped around the payload, 7D and 7E bytes are escaped, and the result is
 * enclosed in 7E flags. Incoming text is cut from a shared StringBuffer by getLegal (7E frames) or
 * getKeyData (FD frames), and both delete the consumed characters from that buffer. The frame text
 * from getLegal starts and ends with 7E, which is the form getLegalData expects when it unescapes
 * the frame, checks it and returns the payload. getKeySendCmd and getKeyData use a separate
 * FD-prefixed format with a two's-complement checksum.
 */
package com.rallelin.basecommom.utils;

import java.util.LinkedList;
import java.util.List;

public class SerialDataUtils {
    /**
     * 拼接数组中的数据为字符串
     **/
    public static String arrayToString(String[] strs) {
        // Joins the elements in order with no separator, so an empty array yields an empty string.
        StringBuffer dateString = new StringBuffer();

        for (String str : strs) {
            dateString.append(str);
        }
        return dateString.toString();
    }

    /**
     * 单个字节转换为16进制
     */
    public static String getHexString(int var) {
        // Values 0-15 are padded to two digits: 10 gives "0a" and 171 gives "ab". A negative value
        // also takes the padded branch, which is why the checksum callers keep only the last two
        // characters.
        if (var >= 16) {
            return Integer.toHexString(var);
        } else {
            return new StringBuffer().append("0").append(Integer.toHexString(var)).toString();
        }
    }

    /**
     * 转换为4位的16进制，不足补0，范围0-0xffff，超出范围返回null
     */
    public static String get4HexString(long var) {
        // Each range adds enough zeros to reach four lowercase digits: 0x1A gives "001a" and 0x3FF
        // gives "03ff".
        if (var >= 0L && var < 16L) {
            return new StringBuffer("000").append(Long.toHexString(var)).toString();
        }
        if (var > 15L && var < 256L) {
            return new StringBuffer("00").append(Long.toHexString(var)).toString();
        }
        if (var > 255L && var < 4096L) {
            return new StringBuffer("0").append(Long.toHexString(var)).toString();
        }
        if (var > 4095L && var < 65536L) {
            return Long.toHexString(var);
        }
        return null;
    }

    /**
     * @param var int
     * @return 返回二位的16进制 后面带空格
     */
    public static String IntTo2Hex(int var) {
        String value = Integer.toHexString(var);
        L.e("Tg", "-------------------hex---->" + value);
        // Only single-digit results are padded, so 5 gives "05 " and 0xAB gives "ab ".
        if (value.length() == 1) {
            return "0" + value + " ";
        }
        return value + " ";
    }

    /**
     * @param var int
     * @return 返回4位的16进制 并且空格
     */
    public static String IntTo4Hex(int var) {
        String value = Integer.toHexString(var);
        // Left-pads to four digits, and the loop below then splits them into space-separated byte
        // pairs: 0x1A becomes "001a" and then "00 1a ".
        if (value.length() < 4) {
            String add = "";
            for (int i = 0; i < 4 - value.length(); i++) {
                add += "0";
            }
            value = add + value;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < value.length()) {
            String mid = value.substring(i, i + 2);
            sb.append(mid).append(" ");
            i += 2;
        }

        return sb.toString();
    }

    /**
     * @param var int
     * @return 返回8位的16进制 并且空格
     */
    public static String IntTo8Hex(int var) {
        String value = Integer.toHexString(var);
        // Works like IntTo4Hex with eight digits. A negative int already has eight digits from
        // toHexString, so -1 gives "ff ff ff ff ".
        if (value.length() < 8) {
            String add = "";
            for (int i = 0; i < 8 - value.length(); i++) {
                add += "0";
            }
            value = add + value;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < value.length()) {
            String mid = value.substring(i, i + 2);
            sb.append(mid).append(" ");
            i += 2;
        }

        return sb.toString();
    }

    /**
     * 将16进制表示的数据组成发送帧
     *
     * @param hex 帧头 帧尾等不用加上
     * @return 直接加上7e拿去发送了
     */
    //先计算校验值，再字符串拼接
    public static String getSendString(String hex) {
        // Lowercasing lets the payload pairs match the "7d" and "7e" checks in the escaping step.
        hex = hex.toLowerCase();
        // The length byte counts the unescaped frame, including both 7E flags. For payload "0102"
        // it is 2 + 4 = 6.
        int data = hex.length() / 2 + 4;//加上头尾7e、长度位、校验位所占字节数
        StringBuffer sendMsg = new StringBuffer("7e");
        // The checksum covers the length byte and the payload, and escaping is applied only after
        // it is computed, so the receiver must unescape before it checks. Payload "0102" gives the
        // body "06010209" and the result "7E060102097E".
        sendMsg.append(getSendZhuanyiDate(
                new StringBuffer().append(getHexString(data))
                        .append(hex)
                        .append(getHexString(getSendXor(new StringBuffer(getHexString(data))
                                .append(hex).toString())))
                        .toString()));
        sendMsg.append("7e");
        return sendMsg.toString().toUpperCase();
    }

    /**
     * 将多帧数据拼接成一个发送帧，帧之间以7d7d01分隔
     *
     * @param hex
     * @return 格式标准的 发送帧   中间7d7d01命令
     */
    public static String getSplicSendString(String[] hex) {
        StringBuffer tempSend = new StringBuffer("7e");
        for (int i = 0; i < hex.length; i++) {
            // Each item becomes a length, payload and checksum body that is escaped exactly as in
            // getSendString, but all the bodies share one pair of 7E flags.
            String item = hex[i].toLowerCase();
            int data = item.length() / 2 + 4;//加上头尾7e、长度位、校验位所占字节数
            tempSend.append(getSendZhuanyiDate(
                    new StringBuffer().append(getHexString(data))
                            .append(item)
                            .append(getHexString(getSendXor(new StringBuffer(getHexString(data))
                                    .append(item).toString())))
                            .toString()));
            // The 7D7D01 separator goes only between bodies. getSplicLegalData splits on it before
            // unescaping each part.
            if ((i+1) != hex.length) {//最后一帧不需要加
                tempSend.append("7d7d01");
            }
        }
        tempSend.append("7e");
        return tempSend.toString().toUpperCase();
    }

    //累加求和 返回校验位
    private static int getSendXor(String hexs) {
        // Parses each two-character pair as a byte and adds them. The loop bound skips a trailing
        // odd character.
        int[] datas = new int[hexs.length() / 2];
        int j = 0;
        for (int i = 0; i <= hexs.length() - 2; i = i + 2) {
            datas[j] = Integer.parseInt(hexs.substring(i, i + 2), 16);
            j++;
        }
        int i = 0;
        for (int data : datas) {
            i += data;
        }
        // Keeps the sum modulo 256: bytes 0xF0 and 0x20 sum to 0x110, which gives 0x10.
        i &= 0xFF;//取低8位
        return i;
    }

    //转义 7d -> 7d01, 7e -> 7d02
    private static String getSendZhuanyiDate(String data) {
        List<String> s1 = new LinkedList<>();
        // Splitting into byte pairs means an escape is matched only on a pair boundary, never
        // across two bytes.
        for (int i = 0; i <= data.length() - 2; i = i + 2) {
            s1.add(data.substring(i, i + 2));
        }

        // A 7D becomes 7D01 and a 7E becomes 7D02. Reading 7D01 as 7D and 7D02 as 7E restores the
        // input, which is what zhuanyi2 does.
        for (int j = 0; j < s1.size(); j++) {
            if (s1.get(j).equals("7d")) {
                s1.set(j, "7d01");
            } else if (s1.get(j).equals("7e")) {
                s1.set(j, "7d02");
            }
        }
        StringBuffer buffer = new StringBuffer();

        for (int k = 0; k < s1.size(); k++) {
            buffer.append(s1.get(k));
        }
        return buffer.toString();
    }

    /**
     * 发送取钥匙命令
     */
    public static String getKeySendCmd(String hex) {
        // The command is "FD01" plus the given hex, followed by one checksum byte chosen so that
        // all the bytes sum to zero modulo 256.
        StringBuffer sendMsg = new StringBuffer("FD01");
        sendMsg.append(hex);

        int sum = 0;

        // Reads sendMsg in two-character steps, so hex must have an even number of digits.
        for (int i = 0; i < sendMsg.toString().length(); i = i + 2) {
            sum += Integer.parseInt(sendMsg.toString().substring(i, i + 2), 16);
        }
        //求反加1
        int ddd = ~sum + 1;
        // ddd equals -sum. For hex "0203", the bytes FD 01 02 03 sum to 259 and ddd is -259.
        // getHexString then yields text ending in "fefd", and its last two characters give the
        // checksum "FD", since 259 + 0xFD = 512.
        String hexString = getHexString(ddd);

        hexString = hexString.substring(hexString.length() - 2).toUpperCase();

        L.e("tag","----------和--->" + sum + "----------ddd--->" + ddd);

        sendMsg.append(hexString);
        return sendMsg.toString();
    }

    /*
     * 字节数组转换成16进制字符串
     */
    public static String ByteArrToHex(byte[] bArray, int offset, int bArrayLength) {
        StringBuilder dateString = new StringBuilder();

        // bArrayLength is the exclusive end index, not a count: offset 2 with bArrayLength 4
        // converts bytes 2 and 3.
        for (int cnt = offset; cnt < bArrayLength; cnt++) {
            String hex = Byte2Hex(bArray[cnt]);
            dateString.append(hex);
        }
        return dateString.toString();
    }

    /*
     * 单个字节转换为16进制
     */
    public static String Byte2Hex(Byte bByte) {
        // %02x formats a negative Byte from its unsigned value, so -1 gives "FF".
        return String.format("%02x", bByte).toUpperCase();
    }

    /*
     * 16进制字符串转换成字节
     */
    public static byte HexToByte(String inHex) {
        // Values 0x80-0xFF wrap to negative bytes on the cast, so "ff" gives -1.
        return (byte) Integer.parseInt(inHex, 16);
    }

    /*
     * 以一个16进制表示数据转换成int值
     */
    public static int HexToInt(String inHex) {
        return Integer.parseInt(inHex, 16);
    }

    /*
     * int值转换成16进制字符串
     */
    public static String IntToHex(int s) {
        return Integer.toHexString(s);
    }

    /*
     * 判断奇偶 奇数返回1 偶数返回0
     */
    public static int isOdd(int var) {
        // Masks the lowest bit. Under two's complement this also returns 1 for negative odd values
        // such as -3.
        return var & 0x1;
    }

    /*
     * 16进制字符串转换成字节数组
     */
    public static byte[] HexToByteArr(String inHex) {
        byte[] result;
        int hexlen = inHex.length();
        // An odd-length string gets a leading zero so that every byte has two digits: "abc"
        // becomes "0abc" and yields 0x0A, 0xBC.
        if (1 == isOdd(hexlen)) {
            //奇数
            hexlen++;
            result = new byte[(hexlen / 2)];
            inHex = "0" + inHex;
        } else {
            //偶数
            result = new byte[(hexlen / 2)];
        }
        int j = 0;
        for (int i = 0; i < hexlen; i += 2) {
            result[j] = HexToByte(inHex.substring(i, i + 2));
            j++;
        }
        return result;
    }


    /**
     * 合并指定字节的bit为1的位到另一字节
     */
    public static int mergeBit(byte firstByte, byte secondByte) {
        byte result = 0;
        byte temp1 = 0;
        byte temp2 = 0;
        byte temp3 = 0;
        // Only bits 0-6 are merged and bit 7 of either input is not carried, so 0x81 and 0x02 give
        // 0x03.
        for (int i = 0; i < 7; i++) {
            temp1 = (byte) (firstByte >> i & 0x01);  //右移i位，与0x01与运算，保证最高位全为0，只保留右边第一位
            temp2 = (byte) (secondByte >> i & 0x01);
            temp3 = (byte) (temp1 | temp2);  //对应位或运算
            if (temp3 > 0) {
                result = (byte) (result | 0x01 << i);
            }
        }
        return result;
    }


    /**
     * 获取一个字节中指定位的值
     * 下标[0,7]
     */
    public static byte getSpecifiedBitValue(byte data, int subscript) {
        // A negative byte is sign-extended before the shift, but the mask still returns only the
        // chosen bit, 0 or 1.
        return (byte) (data >> subscript & 0x01);
    }

    /**
     * 设置 指定位变为1 下标从0开始
     */
    public static byte setSpecifiedBitTo1(byte man, int bitIndex) {
        // The compound assignment narrows the int result back to a byte, so bitIndex values from 8
        // to 31 leave man unchanged.
        man |= 1 << bitIndex;//00000001左移
        //1<<4  =   00010000
        return man;//01101100变为01111100
    }


    /**
     * 设置 设置指定位数变为0 下标从0开始
     */
    public static byte setSpecifiedBitTo0(byte man, int bitIndex) {
        man &= ~(1 << bitIndex);//00000001左移
        //1<<4  =   00010000                   11111111变为11101111
        return man;
    }


    /**
     * 设置 将指定的位 0变为1  1变为0 下标从0开始
     */
    public static byte setSpecifiedBitToReverse(byte man, int bitIndex) {
        man ^= 1 << bitIndex;//00000001左移
        //1<<4  =   00010000                   01111111变为01101111
        return man;
    }

    /**
     * @return 获取 4-0的 数值范围0-0xf
     */
    public static int[] getH4L4(int press) {
        int[] data = new int[2];
        // Splits the low byte into its two nibbles, ignoring bits above 7: 0xAB gives {0xA, 0xB}.
        data[0] = (press >> 4) & 0xf;
        data[1] = press & 0xff & 0xf;
        return data;
    }

    /**
     * @return 获取范围0-0xffffff,数组长度为3
     */
    public static int[] getH8C8L8(int press) {
        int[] data = new int[3];
        // Each element is one byte, highest first: 0x123456 gives {0x12, 0x34, 0x56}.
        data[0] = press >>> 16 & 0xff;//>>> 无符号右移
        data[1] = press >>> 8 & 0xff;
        data[2] = press & 0xff;
        return data;
    }

    /**
     * @return 获取范围0-0xff,数组长度为2
     */
    public static int[] getH8L8(int press) {
        int[] data = new int[2];
        // Bits above 15 are dropped, so 0x1234 gives {0x12, 0x34}.
        data[0] = press >> 8 & 0xff;
        data[1] = press & 0xff;
        return data;
    }


    /**
     * Inverse of getH8L8. Elements are expected in 0-0xFF, because a larger low element would
     * overlap the high byte. {0x12, 0x34} gives 0x1234.
     */
    public static int getMergeH8L8(int[] press) {
        return (press[0] << 8) | press[1];//合并成两个字节
    }

    /**
     * Inverse of getH8C8L8, with the same 0-0xFF element range: {0x12, 0x34, 0x56} gives 0x123456.
     */
    public static int getMergeH8C8L8(int[] press) {
        return (press[0] << 16) | (press[1] << 8) | press[2];//合并成三个字节
    }

    /**
     * Extracts one five-byte FD frame from the receive buffer. It returns null while the buffer is
     * under 5 characters, contains no FD, or has fewer than 10 characters from FD on. Otherwise it
     * removes everything through the frame from tempMsg and returns the frame if its checksum is
     * valid, or an empty string if not.
     */
    public static String getKeyData(StringBuffer tempMsg) {
        String hexData = tempMsg.toString().toUpperCase();
        if (hexData.length() < 5) {
            return null;
        }
        L.e("tag", "------待处理数据--------->" + hexData);

        //开头字节
        String start = "FD";
        int index = hexData.indexOf(start);

        if (index != -1) {//找到数据开头
            // A frame is exactly 10 hex characters: FD, three more bytes, and the checksum.
            if (hexData.length() >= index + 10) {//数据长度正确
                String tempData = hexData.substring(index, index + 10);

                int length = tempData.length() / 2;

                String[] tempHex = new String[length];

                for (int i = 0; i < tempData.length(); i = i + 2) {
                    tempHex[i / 2] = tempData.substring(i, i + 2);
                }

                String sumHex = "";
                int sum = 0;
                //计算校验位
                for (int j = 0; j < length - 1; j++) {
                    sum += Integer.parseInt(tempHex[j], 16);
                    sumHex += tempHex[j] + " ";
                }
                //求反加1
                int ddd = ~sum + 1;
                // Uses the same rule as getKeySendCmd: the first four bytes plus the last must sum
                // to zero modulo 256.
                String hexString = getHexString(ddd);
                hexString = hexString.substring(hexString.length() - 2).toUpperCase();

                if (tempHex[length - 1].equals(hexString)) {
                    // The consumed frame is deleted on both outcomes, so a bad frame is not read
                    // again.
                    tempMsg.delete(0, index + 10);
                    return tempData;
                }
                tempMsg.delete(0, index + 10);
                return "";
            }
        }
        return null;
    }

    public static void main(String[] args) {

    }

    // 未加非法校验判断
    public static String getLegal(StringBuffer tempMsg) {
        String hexData = tempMsg.toString().toUpperCase();
        if (hexData.length() < 5) {
            return null;
        }
        //开头字节
        String start = "7E";
        int index = hexData.indexOf(start);

        if (index != -1) {//找到数据开头
            if (hexData.length() >= index + 4) {//数据长度正确
                String tempStart = hexData.substring(index, index + 4);
                // Two adjacent flags mean the first one belongs before the next frame, so the
                // second is taken as the start.
                if (tempStart.equals("7E7E")) {
                    index = index + 2;
                }
                if (index != -1) {//找到数据开头
                    if (hexData.length() - index < 6) {//不足6位 不用往下走了
                        return null;
                    }
                    int end = -1;
                    int caunt = 0;
                    // Searches past the opening flag for a 7E at an even offset, stepping on when
                    // a match straddles two bytes. Returns null if no such 7E exists yet.
                    while (caunt < hexData.length()) {//找到一个7E
                        String subString = hexData.substring(index + 2 + caunt);
                        int end2 = subString.indexOf(start);//找到一个7E 再切片比较
                        if (end2 == -1) {
                            return null;
                        }
                        end = caunt + end2;
                        if (end % 2 == 0) {//找到正常的7E
                            break;
                        }
                        caunt = caunt + 2;
                    }
                    // Converts the offset, counted from just past the opening flag, to the
                    // absolute index of the closing 7E.
                    end = index + end + 2;
                    if (end == -1) {//未找到合法的
                        return null;
                    }
                    // When another 7E directly follows the closing flag, the closing flag is
                    // deleted with the frame and the next flag stays as the start of the next
                    // frame.
                    if (hexData.length() >= end + 4) {
                        //有可能7E7E粘在一起了
                        String tempEnd = hexData.substring(end + 2, end + 4);
                        if (tempEnd.equals("7E")) {
                            end = end + 2;
                            tempMsg.delete(0, end);//删除数据
                            return hexData.substring(index, end);
                        }
                    }
                    // Otherwise the closing 7E stays in the buffer so it can act as the next
                    // frame's opening flag. The returned text still includes it.
                    tempMsg.delete(0, end);//删除数据
                    return hexData.substring(index, end + 2);
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    // 非法校验
    public static String getLegalData(String hex) {
        hex = hex.toLowerCase();

        if (!hex.startsWith("7e") || !hex.endsWith("7e")) {
            System.out.println("首尾不规范");
            return null;
        }

        hex = hex.substring(2, hex.length() - 2);
        //截取数据头尾的7e


        hex = zhuanyi2(hex);//处理转义的7d 7e

        int length = hex.length() / 2;
        int[] data = new int[length];

        int j = 0;
        for (int i = 0; i <= hex.length() - 2; i = i + 2) {
            data[j] = Integer.parseInt(hex.substring(i, i + 2), 16);
            j++;
        }
        int sum = 0;
        for (int k = 0; k < data.length - 1; k++) {
            sum += data[k];
        }
        sum &= 0xFF;//取低8位

        if (sum == data[data.length - 1]) {
            if (data[0] == data.length + 2) {
                StringBuffer buffer = new StringBuffer();
                for (int l = 1; l < data.length - 1; l++) {
                    buffer.append(getHexString(data[l]));
                }
                return buffer.toString().toUpperCase();
            } else {
                System.out.println("长度校验有误");
                return null;
            }
        } else {
            System.out.println("xor校验有误");
            return null;
        }
    }


    /**
     * Handles a multi-frame string built by getSplicSendString. It splits on 7d7d01 before
     * unescaping, applies the getLegalData checks to each part, and returns null for the whole
     * string when any part fails.
     */
    private static String[] getSplicLegalData(String hex) {
        hex = hex.toLowerCase();

        if (!hex.startsWith("7e") || !hex.endsWith("7e")) {
            System.out.println("头尾不规范");
            return null;
        }

        hex = hex.substring(2, hex.length() - 2);
        //截取数据头尾的7e

        //计算单个位数组之前先根据分割计算位数组
        String[] tempHex = hex.split("7d7d01");

        String[] returnHex = new String[tempHex.length];

        //循环遍历计算位数组中 位数据
        for (int i = 0; i < tempHex.length; i++) {

            tempHex[i] = zhuanyi2(tempHex[i]);//处理转义的7d 7e

            int length = tempHex[i].length() / 2;
            int[] data = new int[length];

            int j = 0;
            for (int k = 0; k <= tempHex[i].length() - 2; k = k + 2) {
                data[j] = Integer.parseInt(tempHex[i].substring(k, k + 2), 16);
                j++;
            }
            int sum = 0;
            for (int l = 0; l < data.length - 1; l++) {
                sum += data[l];
            }
            sum &= 0xFF;//取低8位

            if (sum != data[data.length - 1]) {
                System.out.println(i + "校验值有误");
                return null;
            }
            if (data[0] != data.length + 2) {
                System.out.println(i + "长度校验有误");
                return null;
            }
            StringBuffer buffer = new StringBuffer();
            for (int l = 1; l < data.length - 1; l++) {
                buffer.append(getHexString(data[l]));
            }
            returnHex[i] = buffer.toString().toUpperCase();
        }

        return returnHex;
    }

    //处理转义字符
    private static String zhuanyi2(String data) {
        List<String> s1 = new LinkedList<>();
        for (int i = 0; i <= data.length() - 2; i = i + 2) {
            s1.add(data.substring(i, i + 2));
        }

        // After a removal, index j+1 holds the next unread pair, and the bound is rechecked
        // against the shrinking list each pass.
        for (int j = 0; j < s1.size() - 1; j++) {
            if (s1.get(j).equals("7d") && s1.get(j + 1).equals("01")) {
                s1.remove(j + 1);
            } else if (s1.get(j).equals("7d") && s1.get(j + 1).equals("02")) {
                s1.set(j, "7e");
                s1.remove(j + 1);
            }
        }
        StringBuffer buffer = new StringBuffer();

        for (int k = 0; k < s1.size(); k++) {
            buffer.append(s1.get(k));
        }
        return buffer.toString();
    }

    /**
     * Adds space-separated hex bytes and returns the low byte as two lowercase digits: "0a ff"
     * sums to 0x109 and gives "09".
     */
    public static String getTotalHex(String hex) {
        int total = 0;
        String[] eString = hex.split(" ");
        for (int i = 0; i < eString.length; i++) {
            total += Integer.parseInt(eString[i], 16);
        }

        String rdate = Integer.toHexString(total);
        if (rdate.length() == 1) {
            rdate = "0" + rdate;
        } else {
            rdate = rdate.substring(rdate.length() - 2);
        }
        return rdate;
    }


    /**
     * Lists each character's code in lowercase hex followed by a space, so "A1" gives "41 31 ".
     * Codes above 0xFF produce more than two digits.
     */
    public static String getStringToAscii(String value) {
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray(); //将字符串转为字符数组
        for (int i = 0; i < chars.length; i++) {
            String hex = Integer.toHexString(chars[i]);
            if (hex.length() == 1) {
                sbu.append("0");
                sbu.append(hex);
                sbu.append(" ");
            } else {
                sbu.append(hex);
                sbu.append(" ");
            }
        }
        return sbu.toString();
    }


    public static StringBuffer getLogHexStr(String data) {
        StringBuffer stringBuffer = new StringBuffer(data);
        // Each earlier insertion shifts later positions by one, hence the index 2 + j*3. "0A0B"
        // becomes "0A 0B" and then "0A 0B ".
        for (int j = 0; j < data.length() / 2; j++) {
            if (j < data.length() / 2) {
                stringBuffer.insert(2 + j * 2 + j, " ");
            }
        }
        return stringBuffer;
    }


    /**
     * Every argument must be 0 or 1 to form a valid binary string. one and two are written twice,
     * then three and four are written twice, so (1,0,0,1) builds "10100101" = 165.
     */
    public static int getMcuOne(int one, int two, int three, int four) {
        String value = "" + one + two + one + two + three + four + three + four;
        L.e("tag","-------------------->" + value);
        return Integer.parseInt(value, 2);
    }


    /**
     * Because one + "0" is already a string, all the following values are appended as digits:
     * (1,1,0,0,0,0) builds "10110000" = 176.
     */
    public static int getMcuTwo(int one, int two, int three, int four, int five, int six) {
        String value = one + "0" + one + two + three + four + five + six;
        L.e("tag","-------------------->" + value);
        return Integer.parseInt(value, 2);
    }


    /**
     * six is written twice and a 0 bit ends the byte, so (0,0,0,0,0,1) builds "00000110" = 6.
     */
    public static int getMcuThree(int one, int two, int three, int four, int five, int six) {
        String value = "" + one + two + three + four + five + six + six + "0";
        L.e("tag","-------------------->" + value);
        return Integer.parseInt(value, 2);
    }
}
