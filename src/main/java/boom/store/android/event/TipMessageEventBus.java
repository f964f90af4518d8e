/*
 * Lazily created single EventBus instance, distinct from EventBus.getDefault(): its posts reach
 * only subscribers registered on it.
 */
package boom.store.android.event;

import org.greenrobot.eventbus.EventBus;

public class TipMessageEventBus extends EventBus {

  private static TipMessageEventBus instance;

  private TipMessageEventBus() {
  }

  public static TipMessageEventBus getInstance() {
    if (instance == null) {
      instance = new TipMessageEventBus();
    }

    return instance;
  }
}
