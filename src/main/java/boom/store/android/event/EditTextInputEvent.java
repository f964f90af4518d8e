/*
 * Plain bean filled by the sender through its setters. The receiver reads the text with getContent
 * and reaches the screen that sent it with getEditTextActivity, so that screen stays open until
 * the receiver finishes it.
 */
package boom.store.android.event;

import boom.store.android.ui.activity.EditTextActivity;

/**
 * EditTextActivity提交的文字；editTextActivity为发出事件的编辑界面，由订阅方决定何时关闭
 */
public class EditTextInputEvent {
    private String content;
    private String title;
    private EditTextActivity editTextActivity;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public EditTextActivity getEditTextActivity() {
        return editTextActivity;
    }

    public void setEditTextActivity(EditTextActivity editTextActivity) {
        this.editTextActivity = editTextActivity;
    }
}
