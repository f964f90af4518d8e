/*
 * Base Retrofit callback that splits each outcome three ways: a response with a 2xx code goes to
 * success, any other HTTP response goes to error, and a transport failure goes to failure after a
 * network-error tip is posted on TipMessageEventBus. Subclasses implement only the three abstract
 * methods.
 */
package boom.store.android.api;

import android.view.View;
import android.widget.TextView;

import boom.store.android.event.CreateTipMessageEvent;
import boom.store.android.event.TipMessageEventBus;
import boom.store.android.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T result = response.body();
        if (result != null) {
            LogUtils.e("result ", result.toString());
        }
        // Only the status code decides the branch, and success receives response.body(), which
        // Retrofit leaves null for an empty 204 or 205 body.
        if (response.isSuccessful()) {
            success(call, response, response.body());
        } else {
            error(call, response);
        }
    }

    final public static int NET_ID = 258963;

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        CreateTipMessageEvent<Throwable> tipMessageEvent = new CreateTipMessageEvent<>(NET_ID);
        tipMessageEvent.setMessage("网络异常，请检查您的网络");
        tipMessageEvent.setAction("关闭");
        tipMessageEvent.setOnActionClickListener(new CreateTipMessageEvent.OnActionClickListener() {
            @Override
            public void onClick(View tipMsgView, TextView actionView, Object data) {
                tipMsgView.setVisibility(View.GONE);
            }
        });
        TipMessageEventBus.getInstance().post(tipMessageEvent);
        // This runs after the tip is posted, so subclasses need not show their own network-error
        // message.
        failure(call, t);
    }

    abstract public void success(Call<T> call, Response<T> response, T body);

    abstract public void error(Call<T> call, Response<T> response);

    abstract public void failure(Call<T> call, Throwable t);
}
