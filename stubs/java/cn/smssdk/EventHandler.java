// Stand-in for SMSSDK's cn.smssdk.EventHandler: receives the outcome of an SMSSDK request on the
// main thread.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
