// Stand-in for FIR's im.fir.sdk.VersionCheckCallback: the steps of an update check, each a no-op
// unless overridden.
package im.fir.sdk;

public class VersionCheckCallback {

    public void onStart() {
    }

    public void onSuccess(String versionJson) {
    }

    public void onFail(Exception exception) {
    }

    public void onFinish() {
    }
}
