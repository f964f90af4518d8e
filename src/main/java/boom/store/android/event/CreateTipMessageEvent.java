/*
 * Holds one tip message to be shown. It carries a caller-chosen id, a severity Type and the text,
 * plus an optional action string, payload, target activity class and click listener. Only the id
 * is required at construction, and the rest is filled in through setters. getIcon turns the Type
 * into a mipmap resource id. HideTipMessageEvent later refers to the same id to remove the tip.
 */
package boom.store.android.event;

import android.view.View;
import android.widget.TextView;

import boom.store.android.R;

/**
 * 事件类，目的是把各种通知事件进行统一化管理。
 *
 * @param <T> 事件促发时携带的数据
 */
public class CreateTipMessageEvent<T> {

  private String action;

  private T data;

  /**
   * Defaults to TYPE_WARNING, so a tip with no explicit type gets the warning icon.
   */
  private Type type = Type.TYPE_WARNING;

  private CharSequence message;

  private Integer eventId;

  private Class specifiedActivity;

  private OnActionClickListener onActionClickListener;

  /**
   * The field is a boxed Integer, so passing null here makes getEventId throw NullPointerException
   * on unboxing.
   */
  public CreateTipMessageEvent(Integer eventId) {
    this.eventId = eventId;
  }

  public int getEventId() {
    return eventId;
  }

  public void setEventId(int eventId) {
    this.eventId = eventId;
  }

  public Class getSpecifiedActivity() {
    return specifiedActivity;
  }

  public void setSpecifiedActivity(Class specifiedActivity) {
    this.specifiedActivity = specifiedActivity;
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public CharSequence getMessage() {
    return message;
  }

  public void setMessage(CharSequence message) {
    this.message = message;
  }

  public OnActionClickListener getOnActionClickListener() {
    return onActionClickListener;
  }

  public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
    this.onActionClickListener = onActionClickListener;
  }

  public int getIcon() {

    int result_icon;

    // TYPE_FAILE and TYPE_ERROR share the error icon. The default branch matches no current
    // constant, and a null type makes this switch throw NullPointerException.
    switch (type) {
      case TYPE_FAILE:
      case TYPE_ERROR:
        result_icon = R.mipmap.ic_toast_error;
        break;
      case TYPE_WARNING:
        result_icon = R.mipmap.ic_toast_warning;
        break;
      case TYPE_SUCCEED:
        result_icon = R.mipmap.ic_toast_succeed;
        break;
      default:// warning
        result_icon = R.mipmap.ic_toast_warning;
        break;
    }

    return result_icon;
  }

  public interface OnActionClickListener<T> {

    void onClick(View view, TextView view_message, T data);
  }

  public enum Type {
    TYPE_WARNING, TYPE_ERROR, TYPE_FAILE, TYPE_SUCCEED
  }
}
