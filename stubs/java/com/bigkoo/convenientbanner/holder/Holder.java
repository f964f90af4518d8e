// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.holder.Holder: makes a page's view and
// shows one item of the banner's list in it.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
