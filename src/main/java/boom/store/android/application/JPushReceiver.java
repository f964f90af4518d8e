/*
 * Receives JPush broadcasts. For a received custom message or an opened notification, it turns the
 * extra payload into a Notice with the shared Gson and posts a tip-message event on
 * TipMessageEventBus. BaseActivity subscribers then show that event in their tip strip. The raw
 * notice JSON is also saved in preferences under NOTICE_KEY. All other JPush actions are ignored.
 */
package boom.store.android.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import boom.store.android.event.CreateTipMessageEvent;
import boom.store.android.event.TipMessageEventBus;
import boom.store.android.model.Notice;
import boom.store.android.utils.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送接收
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Preference key holding the JSON of the last notice that was parsed and posted.
     */
    public static final String NOTICE_KEY = "NOTICE_KEY";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Only these two actions are handled; registration and other broadcasts fall through and
        // do nothing.
        if (intent.getAction().equals(JPushInterface.ACTION_MESSAGE_RECEIVED) ||
                intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
            bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            bundle.getString(JPushInterface.EXTRA_ALERT);
            // The extra payload must be a JSON object whose "msg" field holds the notice as a JSON
            // string. A missing key, or a msg that is no notice, is caught and only printed.
            String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extraJson)) {
                try {
                    JSONObject extraObject = new JSONObject(extraJson);
                    String json = extraObject.getString("msg");
                    Log.e("notice json", json);
                    Notice notice = AppConfig.getGson().fromJson(json, Notice.class);
                    // Gson yields null for blank input, so this turns that case into a
                    // JSONException and sends it to the same catch as a parse failure.
                    if (notice == null) {
                        throw new JSONException("msg holds no notice: " + json);
                    }
                    // The notice ID becomes the event id. BaseActivity tags the strip with it, so
                    // a HideTipMessageEvent carrying the same id can later hide this message.
                    CreateTipMessageEvent<Notice> tipMsgEvent = new CreateTipMessageEvent<>(notice.getID());
                    tipMsgEvent.setMessage(notice.getNotice_content());
                    // The action text reads "关闭" (close). Its listener hides the whole tip strip
                    // and ignores the data argument.
                    tipMsgEvent.setAction("关闭");
                    tipMsgEvent.setOnActionClickListener(new CreateTipMessageEvent.OnActionClickListener() {
                        @Override
                        public void onClick(View tipMsgView, TextView tvActionView, Object data) {
                            tipMsgView.setVisibility(View.GONE);
                        }
                    });
                    TipMessageEventBus.getInstance().post(tipMsgEvent);
                    // This is saved only after a successful parse and post, so a bad payload never
                    // replaces the stored notice.
                    AppConfig.putString(NOTICE_KEY, json);
                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
