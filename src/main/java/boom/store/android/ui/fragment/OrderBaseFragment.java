/*
 * Shows the current store's orders in one state as a pull-to-refresh list fetched in pages of
 * LIMIT; subclasses supply the state and the row adapter. onCreateView binds the views, shows only
 * the progress bar and calls refresh, which asks for page 1 and replaces orderList; a pull-up
 * raises page and calls load, which appends. Every request callback first returns if listView is
 * null, since ButterKnife.unbind in onDestroyView clears it while a request may still be running.
 * The fragment stays registered with EventBus from construction until onDestroy, so an
 * OrderRefreshEvent for its state can reload it whenever its view exists.
 */
package boom.store.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boom.store.android.R;
import boom.store.android.adapter.CommonAdapter;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.base.BaseFragment;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.event.OrderRefreshEvent;
import boom.store.android.model.Order;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.utils.SnackbarUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public abstract class OrderBaseFragment extends BaseFragment {

    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.btn_refresh)
    Button btnRefresh;
    @Bind(R.id.layout_empty)
    RelativeLayout layoutEmpty;
    @Bind(R.id.listView)
    PullToRefreshListView listView;

    /**
     * Sent as the page size and also used to detect a last page: refresh turns pull-up off when
     * fewer than LIMIT orders come back.
     */
    public final static int LIMIT = 20;
    /**
     * Page numbers start at 1. refresh() resets this to 1; a pull-up increments it before load()
     * runs, and a load that gets no answer or an HTTP error takes it back.
     */
    protected int page = 1;
    /**
     * The adapters built by subclasses read this same list, so it is cleared and refilled in place
     * rather than replaced.
     */
    protected List<Order> orderList = new LinkedList<>();
    /**
     * Null until the first successful answer; setListView then creates it once through getAdapter.
     */
    protected CommonAdapter<Order> adapter;
    public abstract CommonAdapter<Order> getAdapter();

    /**
     * Sent as the state filter of each request and compared with the state of an
     * OrderRefreshEvent.
     */
    public abstract int getOrderState();

    /**
     * Registering here rather than in onCreateView keeps the subscription through view teardown,
     * which is why onEvent checks listView.
     */
    public OrderBaseFragment() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OrderRefreshEvent event) {
        // Only an event whose state equals this fragment's state reloads it, and only while its
        // view is there (onCreateView loads again for a new one). The progress bar is shown alone
        // while the request runs.
        if (event.getState() == getOrderState() && listView != null) {
            setLayoutDisplay(false, true, false);
            refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_order_list, null);
        // Must run before initData and initView, which touch the bound fields.
        ButterKnife.bind(this, rootView);
        initData();
        initView();
        addViewListener();
        return rootView;
    }

    private void initView() {
        btnRefresh.setVisibility(View.VISIBLE);
        tvEmpty.setText("暂无相关订单");
        // Only pull-down at first; a full page from refresh switches pull-up on.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public void initData() {
        setLayoutDisplay(false, true, false);
        refresh();
    }

    /**
     * Always restarts at page 1, so a pull-down after several pull-ups drops the appended pages
     * and shows just the first LIMIT orders again.
     */
    private void refresh() {
        page = 1;
        Call<Result<List<Order>>> call = ApiClient.getApi().getOrderList(Store.getCurrentStore().getId(), getOrderState(), page, LIMIT);
        call.enqueue(new ApiCallback<Result<List<Order>>>() {
            @Override
            public void success(Call<Result<List<Order>>> call, Response<Result<List<Order>>> response, Result<List<Order>> result) {
                // The view may be gone by the time the answer comes (screen closed, or page
                // off screen): there is nothing to show it in then.
                if (listView == null) return;
                List<Order> list = result.getBody();
                if (getOrderState()==Order.STATE_COMPLETE) {
                    result.toString();
                }
                // On success the server's page replaces the whole list; an empty page shows the
                // empty layout instead of the list.
                if (result.isSuccess()) {
                    orderList.clear();
                    orderList.addAll(list);
                    setListView();
                    tvEmpty.setText("没有相关订单");
                    setLayoutDisplay(orderList.isEmpty(), false, !orderList.isEmpty());
                } else {
                    SnackbarUtils.showError(listView, result.getMsg());
                    tvEmpty.setText("加载数据出错");
                    setLayoutDisplay(orderList.isEmpty(), false, true);
                }
                listView.onRefreshComplete();
                // Example: 20 orders back means more may exist, so both pull directions are
                // enabled; 13 orders back is the last page, so only pull-down remains.
                if (list.size() < LIMIT) {
                    listView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多数据了~");
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多...");
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void error(Call<Result<List<Order>>> call, Response<Result<List<Order>>> response) {
                // page needs no undo here because refresh already set it to 1.
                if (listView == null) return;
                SnackbarUtils.showError(listView, "错误码：" + response.code());
                setLayoutDisplay(orderList.isEmpty(), false, true);
                tvEmpty.setText("加载数据出错");
                listView.onRefreshComplete();
            }

            @Override
            public void failure(Call<Result<List<Order>>> call, Throwable t) {
                if (listView == null) return;
                SnackbarUtils.showFailure(listView, t.getMessage());
                setLayoutDisplay(orderList.isEmpty(), false, true);
                tvEmpty.setText("网络异常");
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Asks for whatever page currently holds; onPullUpToRefresh has already raised it, e.g. from 1
     * to 2.
     */
    private void load() {
        Call<Result<List<Order>>> call = ApiClient.getApi().getOrderList(Store.getCurrentStore().getId(), getOrderState(), page, LIMIT);
        call.enqueue(new ApiCallback<Result<List<Order>>>() {
            @Override
            public void success(Call<Result<List<Order>>> call, Response<Result<List<Order>>> response, Result<List<Order>> result) {
                if (listView == null) return;
                List<Order> list = result.getBody();
                if (result.isSuccess()) {
                    // Appends after the orders already shown, keeping earlier pages.
                    orderList.addAll(list);
                    setListView();
                } else {
                    SnackbarUtils.showError(listView, result.getMsg());
                }
                listView.onRefreshComplete();
                // Unlike refresh, only an empty page ends paging here: a page of 5 keeps pull-up
                // on, and the next pull-up that returns 0 orders turns it off.
                if (list.isEmpty()) {
                    listView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多数据了~");
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多...");
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void error(Call<Result<List<Order>>> call, Response<Result<List<Order>>> response) {
                if (listView == null) return;
                // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
                // same page again.
                page--;
                SnackbarUtils.showError(listView, "错误码：" + response.code());
                listView.onRefreshComplete();
            }

            @Override
            public void failure(Call<Result<List<Order>>> call, Throwable t) {
                if (listView == null) return;
                page--;
                SnackbarUtils.showFailure(listView, t.getMessage());
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * The first call creates the adapter over orderList and attaches it, leaving visibility to the
     * caller; later calls point the adapter at orderList, redraw, and set visibility from whether
     * the list is empty.
     */
    public void setListView() {
        if (adapter == null) {
            adapter = getAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.setmDatas(orderList);
            adapter.notifyDataSetChanged();
            setLayoutDisplay(orderList.isEmpty(), false, !orderList.isEmpty());
        }
    }


    private void addViewListener() {
        btnRefresh.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Goes through initData so the progress bar shows alone again before the reload.
                initData();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before load so the request asks for the next page.
                page++;
                load();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null; the null checks in the callbacks and onEvent depend on
        // this.
        ButterKnife.unbind(this);
    }

    /**
     * Each flag maps to VISIBLE when true and GONE when false, so hidden views take no space.
     */
    private void setLayoutDisplay(boolean emptyVisible, boolean progressVisible, boolean listVisible) {
        if (emptyVisible) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
        if (progressVisible) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
        if (listVisible) {
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
    }
}
