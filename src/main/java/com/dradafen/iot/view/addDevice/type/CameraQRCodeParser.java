/*
 * Parses the text read from a camera QR code into a serial number, a verify code and a device
 * type. The three values are kept in fields that callers read through the getters after
 * parseResultString returns true. Two URL forms are checked first: one is rejected outright, and
 * the other carries a base64 payload after "f=" whose CRLF-separated lines hold the values. Any
 * other text is split on line breaks. isValidate then runs a local check on the parsed serial, so
 * it must follow a successful parse.
 */
package com.dradafen.iot.view.addDevice.type;

import android.content.Context;

import com.videogo.exception.BaseException;
import com.videogo.util.Base64;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalValidate;
import com.videogo.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 摄像机的二维码内部解析类
 */

public class CameraQRCodeParser {
    private static final String TAG = "CameraQRCodeParser";
    /**
     * Filled by parseResultString and reset to empty strings at the start of each parse path,
     * except the first URL form, which returns false and leaves the previous values in place.
     */
    private String mSerialNoStr;
    private String mSerialVeryCodeStr;
    private String deviceType;

    public String getSerialNoStr() {
        return mSerialNoStr;
    }

    public void setSerialNoStr(String serialNoStr) {
        this.mSerialNoStr = serialNoStr;
    }

    public String getSerialVeryCodeStr() {
        return mSerialVeryCodeStr;
    }

    public void setSerialVeryCodeStr(String serialVeryCodeStr) {
        this.mSerialVeryCodeStr = serialVeryCodeStr;
    }

    public String getDeviceType() { return deviceType; }

    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }

    /**
     * Created anew on each isValidate call and null until then, which toString shows.
     */
    private LocalValidate mLocalValidate = null;

    /**
     * Qr代码结果分析
     */
    public boolean parseResultString(String result) {
        // Returns true once the text has been taken apart into the fields. False means the text is
        // the intro URL or the second URL form could not be decoded. A null result throws here.
        if (result.startsWith("https://") && result.contains("h5/qrcode/intro")) {
            return false;
        } else if (result.startsWith("http://") && result.contains("smart.jd.com")) {
            mSerialNoStr = "";
            mSerialVeryCodeStr = "";
            deviceType = "";
            try {
                result = URLDecoder.decode(result, "UTF-8");
                // Without an "f=" marker the whole decoded URL is used as the serial.
                int index = result.indexOf("f=");
                if (index < 0) {
                    mSerialNoStr = result;
                    return true;
                }
                // index + 2 skips the two characters of "f="; everything after it, to the end of
                // the URL, is taken as the payload.
                String substring = result.substring(index + 2);
                //将字符进行base64解码
                byte[] decode = Base64.decode(substring.trim());
                // new String uses the platform default charset for the decoded bytes.
                String decodeStr = new String(decode);
                // Text before "$$$" is dropped; without the marker the whole decoded text is the
                // serial.
                int signIndex = decodeStr.indexOf("$$$");
                if (signIndex < 0) {
                    mSerialNoStr = decodeStr;
                    return true;
                }
                decodeStr = decodeStr.substring(signIndex + 3);
                String[] split = decodeStr.split("\r\n");
                if (split.length >= 2) {
                    mSerialNoStr = split[1];
                }
                if (split.length >= 3) {
                    mSerialVeryCodeStr = split[2];
                }
                if (split.length >= 4) {
                    deviceType = split[3];
                }
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return false;
        }
        if (goAddProbe(result)) {
            return false;
        }

        mSerialNoStr = "";
        mSerialVeryCodeStr = "";
        deviceType = "";
        LogUtil.e(TAG, result);
        final String rawResult = result;

        // Separators are tried in this fixed order, not by where they occur, so a "\n\r" anywhere
        // wins over a "\r\n" that comes earlier in the text.
        String[] headArray = {"\n\r", "\r\n", "\r", "\n"};
        int head = -1;
        int index = 1;
        for (String s : headArray) {
            if (head == -1) {
                head = result.indexOf(s);
                // A break in the last two characters does not count as a header line, so the next
                // separator is tried; e.g. in "SN\n" (length 3) the break at 2 is past 0 and is
                // ignored.
                if (head > result.length() - 3) {
                    head = -1;
                }
                if (head != -1) {
                    index = s.length();
                }
            }
        }

        // Drops the first line; for "HEAD\r\nSN\r\nCODE\r\nTYPE" head is 4 and index 2, leaving
        // "SN\r\nCODE\r\nTYPE".
        if (head != -1) {
            result = result.substring(head + index);
        }

        int houIndex = -1;
        int endIndex = -1;
        // Text up to the next break becomes the serial; in the example houIndex is 2, giving "SN",
        // and the rest below becomes "CODE\r\nTYPE".
        for (String s : headArray) {
            if (houIndex == -1) {
                houIndex = result.indexOf(s);
                if (houIndex != -1) {
                    mSerialNoStr = result.substring(0, houIndex);
                    index = s.length();
                }
            }
        }

        if (mSerialNoStr != null) {
            if (houIndex != -1) {
                if ((houIndex + index) <= result.length()) {
                    result = result.substring(houIndex + index);
                }
            }
        }

        // The verify code is cut the same way, giving "CODE"; this loop leaves index unchanged, so
        // the skip below uses the separator length recorded by the serial search.
        for (String s : headArray) {
            if (endIndex == -1) {
                endIndex = result.indexOf(s);
                if (endIndex != -1) {
                    mSerialVeryCodeStr = result.substring(0, endIndex);
                }
            }
        }

        if (mSerialNoStr != null) {
            if (endIndex != -1) {
                if ((endIndex + index) <= result.length()) {
                    result = result.substring(endIndex + index);
                }
            }
        }

        // Whatever is left after the serial and verify code lines becomes the device type; with no
        // breaks at all this is the whole text. With no break after the serial line's successor,
        // the remainder is the verify code itself.
        if (result != null && result.length() > 0) {
            if (endIndex == -1 && houIndex != -1) {
                mSerialVeryCodeStr = result;
            } else {
                deviceType = result;
            }
        }

        // With no break after the header no serial was cut, so the remaining text is the serial;
        // for text with no breaks at all, serial and device type are both the whole text.
        if (houIndex == -1) {
            mSerialNoStr = result;
        }

        //几种特殊情况、不采用
        if (mSerialNoStr == null) {
            mSerialNoStr = rawResult;
        }

        LogUtil.i(TAG, "mSerialNoStr = " + mSerialNoStr + ",mSerialVeryCodeStr = " + mSerialVeryCodeStr + ",deviceType = " + deviceType);
        return true;
    }



    private boolean goAddProbe(String result) {
        String[] headArray = {"\n\r", "\r\n", "\r", "\n"};
        return false;
    }

    /**
     * 验证二维码合法性
     */
    public boolean isValidate(Context context) {
        // Reads the serial set by parseResultString. A BaseException from the local check is
        // passed to handleLocalValidateSerialNoFail and reported as false; any other outcome
        // returns true.
        mLocalValidate = new LocalValidate();
        try {
            mLocalValidate.localValidatSerialNo(mSerialNoStr);
            LogUtil.i(TAG, mSerialNoStr);
        } catch (BaseException e) {
            // 解析等错误
            CameraQRCodeParser.this.handleLocalValidateSerialNoFail(e
                    .getErrorCode(), context);
            LogUtil.e(TAG,
                    "searchCameraBySN-> local validate serial no fail, errCode:"
                            + e.getErrorCode());
            return false;
        }

        if (!ConnectionDetector.isNetworkAvailable(context)) {
            // 没有网络
        }
        return true;
    }

    private void handleLocalValidateSerialNoFail(int errCode, Context context) {
        // Only logs, and only for codes other than these two; nothing is shown to the user and
        // context is not used.
        if (errCode != 410026 && errCode != 410030) {
            LogUtil.e(TAG, "handleLocalValidateSerialNoFail-> unkown error, errCode:" + errCode);
        }
    }

    @Override
    public String toString() {
        // mLocalValidate prints as null until isValidate has run.
        return "CameraQRCodeParser{" +
                "mSerialNoStr='" + mSerialNoStr + '\'' +
                ", mSerialVeryCodeStr='" + mSerialVeryCodeStr + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", mLocalValidate=" + mLocalValidate +
                '}';
    }

    public void startQueryDevicePage(Context context) {


    }
}
