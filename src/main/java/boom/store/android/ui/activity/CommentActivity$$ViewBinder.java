/*
 * Fills each view field of a CommentActivity from the layout and clears those fields again. bind
 * looks up every view by its resource id with findRequiredView, then uses castView to cast it to
 * the field's declared type. The quoted field name is the description ButterKnife puts in its
 * error when a required view is absent or has the wrong type. unbind sets the same fields back to
 * null so the target no longer refers to its views once released.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import boom.store.android.R;

import butterknife.ButterKnife;

/**
 * The type bound T lets the same binder serve CommentActivity and any subclass, writing straight
 * into its package-visible fields.
 */
public class CommentActivity$$ViewBinder<T extends  CommentActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object searched for views, and the single view local is reused for every
     * lookup before each cast.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.deliver_name, "field 'deliverName'");
        target.deliverName = finder.castView(view, R.id.deliver_name, "field 'deliverName'");
        view = finder.findRequiredView(source, R.id.deliver_mobile, "field 'deliverMobile'");
        target.deliverMobile = finder.castView(view, R.id.deliver_mobile, "field 'deliverMobile'");
        view = finder.findRequiredView(source, R.id.tv_giveAddress, "field 'tvGiveAddress'");
        target.tvGiveAddress = finder.castView(view, R.id.tv_giveAddress, "field 'tvGiveAddress'");
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
        view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
        target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
        // The three radio groups are bound so submit can read their checked ids; the speed buttons
        // themselves are not bound and are only compared by id.
        view = finder.findRequiredView(source, R.id.rg_speed, "field 'rgSpeed'");
        target.rgSpeed = finder.castView(view, R.id.rg_speed, "field 'rgSpeed'");
        view = finder.findRequiredView(source, R.id.rb_attitude_true, "field 'rbAttitudeTrue'");
        target.rbAttitudeTrue = finder.castView(view, R.id.rb_attitude_true, "field 'rbAttitudeTrue'");
        view = finder.findRequiredView(source, R.id.rb_attitude_false, "field 'rbAttitudeFalse'");
        target.rbAttitudeFalse = finder.castView(view, R.id.rb_attitude_false, "field 'rbAttitudeFalse'");
        view = finder.findRequiredView(source, R.id.rg_attitude, "field 'rgAttitude'");
        target.rgAttitude = finder.castView(view, R.id.rg_attitude, "field 'rgAttitude'");
        view = finder.findRequiredView(source, R.id.rb_box_true, "field 'rbBoxTrue'");
        target.rbBoxTrue = finder.castView(view, R.id.rb_box_true, "field 'rbBoxTrue'");
        view = finder.findRequiredView(source, R.id.rb_box_false, "field 'rbBoxFalse'");
        target.rbBoxFalse = finder.castView(view, R.id.rb_box_false, "field 'rbBoxFalse'");
        view = finder.findRequiredView(source, R.id.rg_box, "field 'rgBox'");
        target.rgBox = finder.castView(view, R.id.rg_box, "field 'rgBox'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.tv_fee_amount, "field 'tvFeeAmount'");
        target.tvFeeAmount = finder.castView(view, R.id.tv_fee_amount, "field 'tvFeeAmount'");
    }

    /**
     * Nulls exactly the fields bind assigned, leaving any other state of the target untouched.
     */
    @Override public void unbind(T target) {
        target.deliverName = null;
        target.deliverMobile = null;
        target.tvGiveAddress = null;
        target.tvDistance = null;
        target.etComment = null;
        target.rgSpeed = null;
        target.rbAttitudeTrue = null;
        target.rbAttitudeFalse = null;
        target.rgAttitude = null;
        target.rbBoxTrue = null;
        target.rbBoxFalse = null;
        target.rgBox = null;
        target.btnSubmit = null;
        target.tvFeeAmount = null;
    }
}
