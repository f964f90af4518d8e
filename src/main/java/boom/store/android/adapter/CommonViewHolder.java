/*
 * Caches the child views of one list row so that repeated lookups by id skip findViewById. The
 * holder is stored as the tag of the row view it inflates, and that tag is how get finds the
 * holder again when the list view passes the row back as convertView. Every set* helper goes
 * through getView, so after the first successful lookup of an id the cached view is reused.
 */
package boom.store.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * CommonAdapter一行的控件缓存，随行视图复用，位置在每次复用时更新
 */
public class CommonViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what get casts back to a holder on reuse, so a row built here carries its own
        // cache with it.
        mConvertView.setTag(this);
    }

    /**
     * convertView为null时新建一行，否则复用它的holder
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A non-null convertView is taken to be a row built by this class for the same layout,
        // because its tag is cast without a check.
        CommonViewHolder holder = convertView == null
                ? new CommonViewHolder(context, parent, layoutId) : (CommonViewHolder) convertView.getTag();
        // The position is rewritten on every reuse because a recycled row can stand for a
        // different item than the one it was built for.
        holder.mPosition = position;
        return holder;
    }

    /**
     * 按id取行内控件
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The cache is keyed by view id; because of the unchecked cast the caller picks the view
        // type, and a wrong type fails with ClassCastException where the result is used.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    /**
     * @param colorRes 颜色资源id
     */
    public void setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // The colour resource is resolved through the row's own Resources on every call.
        view.setTextColor(mConvertView.getResources().getColor(colorRes));
    }

    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    /**
     * false时隐藏且不占位置
     */
    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
