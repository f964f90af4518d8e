/*
 * Stateless text helpers: emptiness checks for strings and text views, a mobile-number pattern
 * check, an MD5 hex digest, and decimal rounding through BigDecimal.
 */
package boom.store.android.utils;

import android.widget.TextView;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextUtils {

    /**
     * null或长度为0
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * 控件中的文字为空
     */
    public static boolean isEmpty(TextView textView) {
        return isEmpty(textView.getText());
    }

    /**
     * 11位手机号码，以1开头，第二位3到9
     */
    public static boolean isMobile(String mobile) {
        // matches tests the whole string, so spaces or a leading country code make the check fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 小写十六进制的md5，密码以此形式发给服务器
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps a negative byte into 0 to 255, so %02x always gives two
                // digits; for example, the byte -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 保留digits位小数（四舍五入），例如 handleDigit(1, 1.534) 为 1.5
     */
    public static double handleDigit(int digits, double value) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds to 2.68 at 2
        // digits, where rounding the raw binary value would give 2.67.
        return BigDecimal.valueOf(value).setScale(digits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
