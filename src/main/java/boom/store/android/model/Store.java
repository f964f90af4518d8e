/*
 * Holds one store's account, identity, photo and location data as a Realm-persisted object, and
 * turns its numeric audit state into display text. getCurrentStore reads the stored record through
 * RealmUtils. isUnaudit, isAuditing and isNormal compare getState with the STATE constants, and
 * getStateText chains those checks to pick a label and a color. getStatusText returns one of two
 * fixed strings, depending on whether all seven identity and photo fields are filled. No setter
 * validates its input, so state can hold any int.
 */
package boom.store.android.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import boom.store.android.utils.RealmUtils;
import boom.store.android.utils.TextUtils;

import io.realm.RealmObject;

public class Store extends RealmObject {
    /**
     * Values stored in state. getStateText has explicit branches for 0, 1 and 3, while 2 and any
     * other number fall to its final branch.
     */
    public static final int STATE_UNAUDIT = 0;
    public static final int STATE_AUDIT_COMPLETE = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_AUDITING = 3;

    /**
     * Read and written through getId and setId, whose names differ from the field's.
     */
    private int ID;
    private String mobile;
    private String default_contact_mobile;
    private String password;
    private String store_name;//店铺名称
    private String address;
    private String real_name;//联系姓名
    private String id_card;
    private String id_font_photo;
    private String id_hand_photo;
    private String store_photo;
    private String business_licence_photo;
    private String store_in_photo;
    /**
     * store_lat and store_lot are plain doubles with no range check, and they default to 0 until
     * set. An unlocated store therefore reads as 0, 0 rather than as missing.
     */
    private double store_lat;
    private double store_lot;
    private String area;

    /**
     * Holds one of the STATE constants by convention only; setState accepts any int.
     */
    private int state;


    private double account_balance;
    private String created_at;
    private String updated_at;
    private int salt;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getStore_lot() {
        return store_lot;
    }

    public void setStore_lot(double store_lot) {
        this.store_lot = store_lot;
    }

    public double getStore_lat() {
        return store_lat;
    }

    public void setStore_lat(double store_lat) {
        this.store_lat = store_lat;
    }

    public int getId() {
        return ID;
    }

    public void setId(int id) {
        this.ID = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getId_font_photo() {
        return id_font_photo;
    }

    public void setId_font_photo(String id_font_photo) {
        this.id_font_photo = id_font_photo;
    }

    public String getId_hand_photo() {
        return id_hand_photo;
    }

    public void setId_hand_photo(String id_hand_photo) {
        this.id_hand_photo = id_hand_photo;
    }

    public String getStore_photo() {
        return store_photo;
    }

    public void setStore_photo(String store_photo) {
        this.store_photo = store_photo;
    }

    public double getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(double account_balance) {
        this.account_balance = account_balance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDefault_contact_mobile() {
        return default_contact_mobile;
    }

    public void setDefault_contact_mobile(String default_contact_mobile) {
        this.default_contact_mobile = default_contact_mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSalt() {
        return salt;
    }

    public void setSalt(int salt) {
        this.salt = salt;
    }

    public String getStore_in_photo() {
        return store_in_photo;
    }

    public void setStore_in_photo(String store_in_photo) {
        this.store_in_photo = store_in_photo;
    }

    public String getBusiness_licence_photo() {
        return business_licence_photo;
    }

    public void setBusiness_licence_photo(String business_licence_photo) {
        this.business_licence_photo = business_licence_photo;
    }

    /**
     * Reads only the first Store row. getFirst returns a detached copy, so setters on the result
     * are not written back to the database.
     */
    public static Store getCurrentStore() {
        return RealmUtils.getFirst(Store.class);
    }

    /**
     * The three state checks read through getState rather than the field, so they use the same
     * accessor that Realm overrides on a managed object.
     */
    public boolean isUnaudit() {
        return getState() == STATE_UNAUDIT;
    }

    public boolean isAuditing() {
        return getState() == STATE_AUDITING;
    }

    public boolean isNormal() {
        return getState() == STATE_AUDIT_COMPLETE;
    }

    /**
     * Builds a single styled label: the first matching state check picks the text and color, then
     * one ForegroundColorSpan covers the text from index 0 to its length. For example, state 3
     * fails isUnaudit, matches isAuditing, and yields the auditing label in the color it shares
     * with the approved state.
     */
    public CharSequence getStateText() {
        String str = "";
        // This default is always replaced, since every branch, including the final else, sets its
        // own color.
        int color = Color.parseColor("#333333");
        if (isUnaudit()) {
            str = "待提交资源";
            color = Color.parseColor("#d81e06");
        } else if (isAuditing()) {
            str = "已提交，审核中";
            color = Color.parseColor("#00CD00");
        } else if (isNormal()) {
            str = "审核通过";
            color = Color.parseColor("#00CD00");
        } else {
            // The error state (audit refused) and any state not known here.
            str = "审核失败";
            color = Color.parseColor("#d81e06");
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text that is later inserted at either end of the builder
        // from taking on the label's color.
        builder.setSpan(colorSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Returns the filled label only when all seven checked fields pass TextUtils.isEmpty as
     * non-empty. A single empty field, such as a missing licence photo, gives the not-filled
     * label. Mobile, address, area and coordinates play no part in the check.
     */
    public CharSequence getStatusText() {
        if (!TextUtils.isEmpty(getReal_name()) && !TextUtils.isEmpty(getId_card()) && !TextUtils.isEmpty(getId_font_photo()) && !TextUtils.isEmpty(getId_hand_photo())
                && !TextUtils.isEmpty(getStore_photo()) && !TextUtils.isEmpty(getStore_in_photo()) && !TextUtils.isEmpty(getBusiness_licence_photo())) {
            return "已填写";
        }
        return "尚未填写";
    }
}
