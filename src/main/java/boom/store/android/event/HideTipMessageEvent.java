/*
 * Asks for a tip to be hidden, naming it by the id given to its CreateTipMessageEvent.
 */
package boom.store.android.event;

/**
 * 隐藏提示popup，此处的参数需要和CreateTipMessageEvent中传递的参数ID保持一致。
 */
public class HideTipMessageEvent {

  private Integer displayEventId;

  public HideTipMessageEvent(int displayEventId) {
    this.displayEventId = displayEventId;
  }

  /**
   * Never null, since both the constructor and the setter store an int.
   */
  public int getDisplayEventId() {
    return displayEventId;
  }

  public void setDisplayEventId(int displayEventId) {
    this.displayEventId = displayEventId;
  }
}
