/*
 * Holds the name string of the app's custom JPUSH_MESSAGE permission.
 */
package boom.store.android;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "boom.store.android.permission.JPUSH_MESSAGE";
    }
}
