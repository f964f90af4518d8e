package boom.store.android.custom;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Activity注入View的id值
 */
@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) public @interface ContentViewId {

  /**
   * 获取ID
   */
  public int value() default -1;
}
