/*
 * Holds a fee, a tip amount and an int flag isTip as plain values. Nothing here derives one from
 * another or limits isTip to particular numbers.
 */
package boom.store.android.model;

public class Tip {
    private double fee;
    private double tip;
    private int isTip;

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    public int getIsTip() {
        return isTip;
    }

    public void setIsTip(int isTip) {
        this.isTip = isTip;
    }
}
