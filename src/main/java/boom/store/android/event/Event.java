package boom.store.android.event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each instance registers on the default bus as it is built and handles one event only.
 */
public abstract class Event<T> {

  public Event() {
    EventBus.getDefault().register(this);
  }

  /**
   * 进行事件消费并增加回调事件
   */
  @Subscribe public void onEvent(T data) {
    callback(data);

    // Unregistering after the callback means a second post never reaches this instance.
    EventBus.getDefault().unregister(this);
  }

  public abstract void callback(T data);
}
