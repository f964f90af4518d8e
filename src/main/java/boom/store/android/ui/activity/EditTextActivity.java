/*
 * A generic one-field text entry screen. The caller supplies the title, hint and starting text as
 * intent extras, and initView puts them in place with the text preselected. On submit it posts an
 * EditTextInputEvent on EventBus with the entered text, the title and this activity. The screen
 * does not finish itself, so it stays open until something acts on that event.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.event.EditTextInputEvent;

import butterknife.Bind;

import org.greenrobot.eventbus.EventBus;

@ContentViewId(R.layout.activity_edit_text)
public class EditTextActivity extends BaseActivity {
    /**
     * Extra keys for the caller-supplied strings; a missing extra reads as null and leaves that
     * view empty.
     */
    public static final String KEY_TITLE = "EditTextActivity.KEY_TITLE";
    public static final String KEY_HINT = "EditTextActivity.KEY_HINT";
    public static final String KEY_TEXT = "EditTextActivity.KEY_TEXT";


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void initView(int flags) {
        String title = getIntent().getStringExtra(KEY_TITLE);
        String hint = getIntent().getStringExtra(KEY_HINT);
        String text = getIntent().getStringExtra(KEY_TEXT);
        tvTitle.setText(title);
        editText.setHint(hint);
        editText.setText(text);
        // Selecting the prefilled text means the first keystroke replaces it instead of appending
        // to it.
        editText.selectAll();
    }

    @Override
    protected void addViewListener() {
        btnSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                EditTextInputEvent editTextInputEvent = new EditTextInputEvent();
                editTextInputEvent.setContent(editText.getText().toString());
                // The title is echoed back so a subscriber can tell which input request this
                // answer belongs to.
                editTextInputEvent.setTitle(tvTitle.getText().toString());
                // Passing the activity itself gives the receiver a handle on this screen, since
                // doClick never calls finish.
                editTextInputEvent.setEditTextActivity(EditTextActivity.this);
                EventBus.getDefault().post(editTextInputEvent);
            }
        });
    }
}
