/*
 * Binds the views of OrderAddActivity2 for ButterKnife. bind looks up each layout id in source
 * through the Finder and stores the view, cast to the field's type, in the matching
 * package-visible field of the target activity. unbind sets the same 23 fields back to null. A
 * field added to the activity with @Bind therefore needs a lookup here and a matching null
 * assignment. The quoted text passed with each id names the field in the error the Finder reports
 * when a view is missing or has the wrong type.
 */
package boom.store.android.ui.activity;

import android.view.View;

import boom.store.android.R;

import butterknife.ButterKnife;

public class OrderAddActivity2$$ViewBinder<T extends OrderAddActivity2> implements ButterKnife.ViewBinder<T> {

  /**
   * Each step pairs findRequiredView, which fails rather than returning null when source has no
   * view with that id, with castView, which converts the view to the declared type of the target
   * field. The first failing lookup stops binding, so the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries the view from the find to the cast.
    View view;
    view = finder.findRequiredView(source, R.id.tv_store_balance, "field 'tvStoreBalance'");
    target.tvStoreBalance = finder.castView(view, R.id.tv_store_balance, "field 'tvStoreBalance'");
    view = finder.findRequiredView(source, R.id.et_give_phone, "field 'etGivePhone'");
    target.etGivePhone = finder.castView(view, R.id.et_give_phone, "field 'etGivePhone'");
    view = finder.findRequiredView(source, R.id.et_give_address, "field 'etGiveAddress'");
    target.etGiveAddress = finder.castView(view, R.id.et_give_address, "field 'etGiveAddress'");
    view = finder.findRequiredView(source, R.id.et_deliver_fee, "field 'etDeliverFee'");
    target.etDeliverFee = finder.castView(view, R.id.et_deliver_fee, "field 'etDeliverFee'");
    view = finder.findRequiredView(source, R.id.et_store_amount, "field 'etStoreAmount'");
    target.etStoreAmount = finder.castView(view, R.id.et_store_amount, "field 'etStoreAmount'");
    view = finder.findRequiredView(source, R.id.et_memo, "field 'etMemo'");
    target.etMemo = finder.castView(view, R.id.et_memo, "field 'etMemo'");
    view = finder.findRequiredView(source, R.id.cb_memo1, "field 'cbMemo1'");
    target.cbMemo1 = finder.castView(view, R.id.cb_memo1, "field 'cbMemo1'");
    view = finder.findRequiredView(source, R.id.cb_memo2, "field 'cbMemo2'");
    target.cbMemo2 = finder.castView(view, R.id.cb_memo2, "field 'cbMemo2'");
    view = finder.findRequiredView(source, R.id.cb_memo3, "field 'cbMemo3'");
    target.cbMemo3 = finder.castView(view, R.id.cb_memo3, "field 'cbMemo3'");
    view = finder.findRequiredView(source, R.id.cb_memo4, "field 'cbMemo4'");
    target.cbMemo4 = finder.castView(view, R.id.cb_memo4, "field 'cbMemo4'");
    view = finder.findRequiredView(source, R.id.gl_memo, "field 'glMemo'");
    target.glMemo = finder.castView(view, R.id.gl_memo, "field 'glMemo'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea'");
    target.rlArea = finder.castView(view, R.id.rl_area, "field 'rlArea'");
    view = finder.findRequiredView(source, R.id.tv_phone_type, "field 'tvPhoneType'");
    target.tvPhoneType = finder.castView(view, R.id.tv_phone_type, "field 'tvPhoneType'");
    view = finder.findRequiredView(source, R.id.tv_eleme, "field 'tvEleme'");
    target.tvEleme = finder.castView(view, R.id.tv_eleme, "field 'tvEleme'");
    view = finder.findRequiredView(source, R.id.tv_baidu, "field 'tvBaidu'");
    target.tvBaidu = finder.castView(view, R.id.tv_baidu, "field 'tvBaidu'");
    view = finder.findRequiredView(source, R.id.tv_meituan, "field 'tvMeituan'");
    target.tvMeituan = finder.castView(view, R.id.tv_meituan, "field 'tvMeituan'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    view = finder.findRequiredView(source, R.id.et_take_out, "field 'etTakeOut'");
    target.etTakeOut = finder.castView(view, R.id.et_take_out, "field 'etTakeOut'");
    view = finder.findRequiredView(source, R.id.tv_take_out, "field 'tvTakeOut'");
    target.tvTakeOut = finder.castView(view, R.id.tv_take_out, "field 'tvTakeOut'");
    // The tip spinner is bound last. The activity's setTipSpinner sets its adapter, which needs
    // this field to be set first.
    view = finder.findRequiredView(source, R.id.sp_tip, "field 'spTip'");
    target.spTip = finder.castView(view, R.id.sp_tip, "field 'spTip'");
  }

  /**
   * Clears every reference that bind set, in the same order, so the activity no longer holds the
   * views after unbinding. It only writes the fields and never reads the views.
   */
  @Override public void unbind(T target) {
    target.tvStoreBalance = null;
    target.etGivePhone = null;
    target.etGiveAddress = null;
    target.etDeliverFee = null;
    target.etStoreAmount = null;
    target.etMemo = null;
    target.cbMemo1 = null;
    target.cbMemo2 = null;
    target.cbMemo3 = null;
    target.cbMemo4 = null;
    target.glMemo = null;
    target.btnSubmit = null;
    target.tvTip = null;
    target.tvArea = null;
    target.rlArea = null;
    target.tvPhoneType = null;
    target.tvEleme = null;
    target.tvBaidu = null;
    target.tvMeituan = null;
    target.tvOther = null;
    target.etTakeOut = null;
    target.tvTakeOut = null;
    target.spTip = null;
  }
}
