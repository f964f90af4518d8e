/*
 * A generic list adapter that draws every row from one layout. getView asks CommonViewHolder.get
 * for a reused or newly inflated row of mLayoutId, hands that holder and the item at the position
 * to the subclass's convert, and returns the row's root view. Count and items are read from mDatas
 * on each call, so the adapter always shows whatever that list currently holds.
 */
package boom.store.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每一行由layoutId生成，子类在convert中填充。
 * 列表与调用方共用，调用方改动列表后notifyDataSetChanged即可。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mDatas;
    private int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    /**
     * Swaps in a different list object; rows already on screen keep their old content until the
     * adapter is told to refresh.
     */
    public void setmDatas(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * 填充一行
     */
    public abstract void convert(CommonViewHolder holder, T item);
}
