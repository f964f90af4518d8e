package boom.store.android.event;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.ParameterizedType;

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
    // T is erased, so every event posted on the bus arrives here: only one of the subclass's type
    // argument is handled, and the instance waits on for it.
    if (!TypeToken.get(((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0])
        .getRawType().isInstance(data)) {
      return;
    }
    callback(data);

    // Unregistering after the callback means a second post never reaches this instance.
    EventBus.getDefault().unregister(this);
  }

  public abstract void callback(T data);
}
