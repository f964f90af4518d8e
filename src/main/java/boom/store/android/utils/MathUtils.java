package boom.store.android.utils;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * 处理精度问题
 *
 */
public class MathUtils {

    /**
     * int相加不损失精度
     *
     * @param v1
     * @param v2
     * @return
     */
    public static int addForInt(int v1, int v2) {
        BigInteger b1 = BigInteger.valueOf(v1);
        BigInteger b2 = BigInteger.valueOf(v2);
        return b1.add(b2).intValue();
    }

    /**
     * int相减不损失精度
     *
     * @param v1
     * @param v2
     * @return
     */
    public static int subtractForInt(int v1, int v2) {
        BigInteger b1 = BigInteger.valueOf(v1);
        BigInteger b2 = BigInteger.valueOf(v2);
        return b1.subtract(b2).intValue();
    }

    /**
     * int相乘不损失精度
     *
     * @param v1
     * @param v2
     * @return
     */
    public static int multiplyForInt(int v1, int v2) {
        BigInteger b1 = BigInteger.valueOf(v1);
        BigInteger b2 = BigInteger.valueOf(v2);
        return b1.multiply(b2).intValue();
    }

    /**
     * int相除不损失精度
     *
     * @param v1
     * @param v2
     * @return
     */
    public static int divideForInt(int v1, int v2) {
        BigInteger b1 = BigInteger.valueOf(v1);
        BigInteger b2 = BigInteger.valueOf(v2);
        // Integer division truncates toward zero, e.g. 7 / 2 gives 3 and -7 / 2 gives -3. A zero
        // divisor throws ArithmeticException.
        return b1.divide(b2).intValue();
    }

    /**
     * double相加不损失精度
     *
     * @param v1
     * @param v2
     * @return
     */
    public static double addForDouble(double v1, double v2) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 + 0.2
        // yields 0.3 rather than 0.30000000000000004.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * double相减不损失精度
     *
     * @param v1
     * @param v2
     * @return
     */
    public static double subtractForDouble(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * double相乘不损失精度
     *
     * @param v1
     * @param v2
     * @return
     */
    public static double multiplyForDouble(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * double相除不损失精度，保留三位小数（四舍五入）
     *
     * @param v1
     * @param v2
     * @return
     */
    public static double divideForDouble(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // The quotient is rounded half up to three decimals, e.g. 2 / 3 gives 0.667. A zero
        // divisor throws ArithmeticException.
        return b1.divide(b2, 3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 金额 单位 美元 转化 为 便士 单位，无损精度
     *
     * @return
     */
    public static int dollar2penny(double dollar) {
        // Multiplying through BigDecimal keeps the exact decimal before rounding, e.g. 19.99
        // becomes 1999 rather than 1998.9999999999998.
        double p = multiplyForDouble(100, dollar);
        //舍弃小数位数
        return (int) TextUtils.handleDigit(0, p);
    }

    /**
     * 金额 单位 便士 转化 为 美元 单位，无损精度
     *
     * @return
     */
    public static double penny2dollar(int penny) {
        //保留 2 位小数
        return TextUtils.handleDigit(2, divideForDouble(penny, 100));
    }

    /**
     * 金额 单位 便士 转化 为 美元 单位，无损精度
     *
     * @return
     */
    public static double penny2dollar(double penny) {
        //保留 2 位小数
        return TextUtils.handleDigit(2, divideForDouble(penny, 100));
    }

    /**
     * 重量 单位 公斤 转化 为 克 单位，无损精度
     *
     * @param kg
     * @return
     */
    public static int kg2g(double kg) {
        double p = multiplyForDouble(1000, kg);
        //舍弃小数位数
        return (int) TextUtils.handleDigit(0, p);
    }

    /**
     * 重量 单位 克 转化 为 公斤 单位，无损精度
     *
     * @param g
     * @return
     */
    public static double g2kg(int g) {
        // Example: 1500 g gives 1.5 kg. divideForDouble already keeps three decimals, the same
        // precision kept here.
        return TextUtils.handleDigit(3, divideForDouble(g, 1000));
    }


}
