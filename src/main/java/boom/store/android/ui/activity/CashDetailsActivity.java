/*
 * Shows the current store's balance log in a pull-to-refresh list, fetched from the API one page
 * at a time. initData shows the progress bar and calls refresh, which resets page to 1 and
 * replaces logList. A pull-up first raises page and then calls load, which appends the result to
 * logList. Both paths end in setListView, which creates the adapter once over the shared logList
 * and then switches between list, empty layout and progress bar. After each response the list mode
 * is set to BOTH or PULL_FROM_START, which decides whether a further pull-up is offered.
 */
package boom.store.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import boom.store.android.R;
import boom.store.android.adapter.CommonAdapter;
import boom.store.android.adapter.CommonViewHolder;
import boom.store.android.api.ApiCallback;
import boom.store.android.api.ApiClient;
import boom.store.android.base.BaseActivity;
import boom.store.android.base.BaseOnClickListener;
import boom.store.android.custom.ContentViewId;
import boom.store.android.model.Result;
import boom.store.android.model.Store;
import boom.store.android.model.StoreBalanceLog;
import boom.store.android.utils.ActivityUtils;
import boom.store.android.utils.LogUtils;
import boom.store.android.utils.SnackbarUtils;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists the current store's balance log page by page. Pulling down reloads page 1 and pulling up
 * appends the next page of LIMIT entries.
 */
@ContentViewId(R.layout.activity_cash_details)
public class CashDetailsActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Page size sent with every request; refresh also compares the returned row count against it.
     */
    private static final int LIMIT = 20;
    /**
     * 1-based number of the page most recently asked for; refresh sets it back to 1 and each
     * pull-up raises it before load runs.
     */
    private int page = 1;

    @Bind(R.id.listview)
    PullToRefreshListView listview;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.layout_empty)
    RelativeLayout layoutEmpty;

    /**
     * Stays null until the first successful response reaches setListView, which then creates it.
     */
    private CommonAdapter<StoreBalanceLog> adapter;
    private boolean showProgress;
    /**
     * The one list the adapter shows: refresh clears and refills it in place and load appends to
     * it.
     */
    private List<StoreBalanceLog> logList = new ArrayList<>();

    @Override
    protected void initView(int flags) {
        // BOTH allows a pull from the top (refresh) and a pull from the bottom (next page).
        listview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void addViewListener() {
        listview.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Only the progress bar is visible while the first page is on its way.
        setViewDisplay(true, false, false);
        refresh();
    }

    /**
     * The first call creates the adapter over logList and attaches it; later calls hand the same
     * list back and notify. The visibility step at the end then hides the progress bar and shows
     * the empty layout exactly when logList has no rows, for example 0 rows shows the empty layout
     * and 3 rows shows the list.
     */
    private void setListView() {
        if (adapter == null) {
            adapter = new CommonAdapter<StoreBalanceLog>(getActivity(), logList,
                    R.layout.item_cash_details) {
                @Override
                public void convert(CommonViewHolder holder,
                        final StoreBalanceLog log) {
                    holder.setText(R.id.tv_memo, log.getChanged_memo());
                    holder.setText(R.id.tv_time, log.getCreated_at());
                    // Only a positive change is green; zero and negative changes use the first
                    // black font color.
                    holder.setTextColorRes(R.id.tv_amount, log
                            .getChanged_balance() > 0d ? R.color.greenFont
                            : R.color.blackFont_first);
                    // Only positive values get a "+" because a negative double already prints its
                    // "-": 12.5 becomes "+12.5", -3.0 stays "-3.0", and 0.0 stays "0.0".
                    holder.setText(R.id.tv_amount, (log.getChanged_balance() > 0d ? "+"
                            : "") + log.getChanged_balance());
                    // The listener is set on each bind and captures this row's log, so a tap opens
                    // the entry that is currently shown in the row.
                    holder.getConvertView().setOnClickListener(
                            new BaseOnClickListener() {
                                @Override
                                public void doClick(View v) {
                                    Bundle bundle = new Bundle();
                                    // The entry goes over as a Serializable extra under the key
                                    // that CashLogDetailsActivity reads back.
                                    bundle.putSerializable(CashLogDetailsActivity.DATA_KEY, log);
                                    ActivityUtils.startActivity(getActivity(),
                                            CashLogDetailsActivity.class, bundle);
                                }
                            });
                }

            };
            listview.setAdapter(adapter);
        } else {
            adapter.setmDatas(logList);
            adapter.notifyDataSetChanged();
        }

        setViewDisplay(false, logList.isEmpty(), !logList.isEmpty());
    }

    private void refresh() {
        // The reset means that the next pull-up asks for page 2 and not for the page after the
        // last loaded one.
        page = 1;
        LogUtils.e("Store.getCurrentStore().getId()",
                String.valueOf(Store.getCurrentStore().getId()));
        Call<Result<List<StoreBalanceLog>>> call = ApiClient
                .getApi()
                .getStoreBalanceLogList(Store.getCurrentStore().getId(), page,
                        LIMIT);
        call.enqueue(new ApiCallback<Result<List<StoreBalanceLog>>>() {

            @Override
            public void success(Call<Result<List<StoreBalanceLog>>> call,
                    Response<Result<List<StoreBalanceLog>>> response,
                    Result<List<StoreBalanceLog>> result) {
                List<StoreBalanceLog> list = result.getBody();
                if (result.isSuccess()) {
                    // Clearing and refilling keeps the list object that the adapter already holds,
                    // so the adapter shows the new rows.
                    logList.clear();
                    logList.addAll(list);
                    setListView();
                    // onRefreshComplete ends the pull animation; each callback branch calls it so
                    // that the header or footer does not stay stuck.
                    listview.onRefreshComplete();
                    // A short page ends paging. With LIMIT 20, a page of 19 rows switches to
                    // PULL_FROM_START and relabels the footer, while a page of 20 keeps BOTH.
                    if (list.size() < LIMIT) {
                        listview.getLoadingLayoutProxy(false, true)
                                .setPullLabel("没有更多数据了~");
                        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        listview.getLoadingLayoutProxy(false, true)
                                .setPullLabel("加载更多...");
                        listview.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                } else {
                    // On a failed result logList keeps its old rows, and the visibility step below
                    // only hides the progress bar around them.
                    SnackbarUtils.showError(listview, result.getMsg());
                    listview.onRefreshComplete();
                    setViewDisplay(false, logList.isEmpty(), !logList.isEmpty());
                }

            }

            @Override
            public void error(Call<Result<List<StoreBalanceLog>>> call,
                    Response<Result<List<StoreBalanceLog>>> response) {
                SnackbarUtils.showError(listview,
                        "错误码：" + response.code());
                setViewDisplay(false, logList.isEmpty(), !logList.isEmpty());
                listview.onRefreshComplete();
            }

            @Override
            public void failure(Call<Result<List<StoreBalanceLog>>> call,
                    Throwable t) {
                SnackbarUtils.showFailure(listview,
                        t.getMessage());
                setViewDisplay(false, logList.isEmpty(), !logList.isEmpty());
                listview.onRefreshComplete();
            }
        });
    }

    /**
     * Requests the page number that onPullUpToRefresh has already raised and appends the rows;
     * unlike refresh, it only ends paging when a page comes back with no rows at all.
     */
    private void load() {
        Call<Result<List<StoreBalanceLog>>> call = ApiClient
                .getApi()
                .getStoreBalanceLogList(Store.getCurrentStore().getId(), page,
                        LIMIT);
        call.enqueue(new ApiCallback<Result<List<StoreBalanceLog>>>() {

            @Override
            public void success(Call<Result<List<StoreBalanceLog>>> call,
                    Response<Result<List<StoreBalanceLog>>> response,
                    Result<List<StoreBalanceLog>> result) {
                List<StoreBalanceLog> list = result.getBody();
                if (result.isSuccess()) {

                    // Appending, not replacing, keeps the rows from earlier pages above the new
                    // ones.
                    logList.addAll(list);
                    setListView();

                } else {
                    SnackbarUtils.showError(listview, result.getMsg());
                }
                listview.onRefreshComplete();

                // Here only an empty page stops paging: a page of 5 rows keeps BOTH, so the next
                // pull asks for the following page, and that empty page then switches to
                // PULL_FROM_START.
                if (list.isEmpty()) {

                    listview.getLoadingLayoutProxy(false, true)
                            .setPullLabel("没有更多数据了~");
                    listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                } else {
                    listview.getLoadingLayoutProxy(false, true)
                            .setPullLabel("加载更多...");
                    listview.setMode(PullToRefreshBase.Mode.BOTH);
                }

            }

            @Override
            public void error(Call<Result<List<StoreBalanceLog>>> call,
                    Response<Result<List<StoreBalanceLog>>> response) {
                // The page was not had, so the next pull asks for it again.
                page--;
                SnackbarUtils.showError(listview,
                        "错误码：" + response.code());
                listview.onRefreshComplete();

            }

            @Override
            public void failure(Call<Result<List<StoreBalanceLog>>> call,
                    Throwable t) {
                page--;
                SnackbarUtils.showFailure(listview,
                        t.getMessage());
                listview.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {

        // Pulling from the top always starts again from page 1 and discards the pages loaded so
        // far.
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is advanced before the request is sent; load takes it back when the
        // page gets no answer or an HTTP error.
        page++;
        load();
    }

    /**
     * Each flag sets its own view to VISIBLE or GONE independently; the callers pass at most one
     * true flag, so at most one of the three views is visible.
     */
    private void setViewDisplay(boolean showProgress, boolean showEmpty,
            boolean showDataView) {
        if (showDataView) {
            listview.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.GONE);
        }
        if (showEmpty) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
        if (showProgress) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

}
