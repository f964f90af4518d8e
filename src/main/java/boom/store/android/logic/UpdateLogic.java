/*
 * Checks FIR for a newer build and offers to download it. firUpdate starts the asynchronous check,
 * and onSuccess parses the reply into FirUpdateInfo. It then compares that version, as an integer,
 * with the installed version code and shows a dialog only when the server's is higher. Confirming
 * builds an APK path under external storage and passes it, with the install URL, to
 * DownloadApkUtils.
 */
package boom.store.android.logic;

import android.content.Context;
import android.os.Environment;

import boom.store.android.model.FirUpdateInfo;
import boom.store.android.utils.DeviceUtils;
import boom.store.android.utils.DialogUtils;
import boom.store.android.utils.DownloadApkUtils;
import boom.store.android.utils.FileUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import im.fir.sdk.FIR;
import im.fir.sdk.VersionCheckCallback;

import java.io.File;

public class UpdateLogic {

  public static final String APK_NAME = "Boom";

  /**
   * Token handed to FIR.checkForUpdateInFIR.
   */
  public static final String FIR_API_TOKEN = "YOUR_FIR_API_TOKEN";

  public static void firUpdate(final Context context) {

    FIR.checkForUpdateInFIR(FIR_API_TOKEN, new VersionCheckCallback() {

      @Override
      public void onSuccess(String versionJson) {
        try {
          super.onSuccess(versionJson);

          // A null parse result ends the callback with no dialog.
          final FirUpdateInfo versionInfo = FirUpdateInfo.parser(versionJson);

          if (versionInfo == null) {
            return;
          }

          // getVersion must hold a plain integer. For example, "12" against device code 11 shows
          // the dialog, and a device code of 12 or more does nothing. A non-numeric value throws
          // into the catch below.
          int versionCodeFromServer = Integer.parseInt(versionInfo.getVersion());

          int versionCodeFromDevice = DeviceUtils.getVersionCode(context);

          if (versionCodeFromServer > versionCodeFromDevice) {

            DialogUtils.showSuccess(context, "发现新版本", versionInfo.getChangelog(), "现在更新", "暂不更新",
                new DialogUtils.DialogListener() {

                  @Override
                  public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {

                    String url = versionInfo.getInstallUrl();

                    // Built from APK_NAME and versionShort; for example, versionShort "1.2" gives
                    // Boom1.2.apk.
                    String fileName = UpdateLogic.APK_NAME + versionInfo.getVersionShort() + ".apk";

                    String filePath =
                        Environment.getExternalStorageDirectory().getPath() + "/HGS_POS/apk/";

                    File apkPath = FileUtil.createNewFile(filePath, fileName);

                    DownloadApkUtils.download(context, url, apkPath);
                  }

                  @Override
                  public void onClickCancel(SweetAlertDialog sweetAlertDialog) {

                  }

                  @Override
                  public void onDismiss() {


                  }
                });
          }
        } catch (Exception e) {
          // Any exception from parsing, comparing or building the dialog is reported to FIR
          // instead of escaping the callback.
          FIR.sendCrashManually(e);
        }
      }

      @Override
      public void onFail(Exception e) {
        super.onFail(e);
      }

      @Override
      public void onStart() {
        super.onStart();
      }

      @Override
      public void onFinish() {
        super.onFinish();
      }
    });
  }
}
