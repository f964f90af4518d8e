/*
 * Fills the title, input and button fields of an EditTextActivity by resource id, failing with the
 * quoted field name when a view is missing. unbind sets those same three fields back to null.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import boom.store.android.R;

import butterknife.ButterKnife;

public class EditTextActivity$$ViewBinder<T extends  EditTextActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
        target.editText = finder.castView(view, R.id.editText, "field 'editText'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    }

    /**
     * Clears exactly the three fields bind set.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.editText = null;
        target.btnSubmit = null;
    }
}
