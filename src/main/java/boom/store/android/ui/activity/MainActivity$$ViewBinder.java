/*
 * Connects MainActivity's view fields to the views of its inflated layout. ButterKnife.bind(this)
 * in MainActivity reaches bind, which looks up each layout id in the source and assigns the cast
 * view to the matching package-visible field. unbind later sets the same fourteen fields back to
 * null, so every field assigned here must exist on MainActivity under the same name.
 */
package boom.store.android.ui.activity;

import android.view.View;

import boom.store.android.R;

import butterknife.ButterKnife;

/**
 * The type bound T is MainActivity or a subclass, so each assignment targets a field declared
 * there.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines first finds the view by id, failing with the quoted field description
        // if the layout has no such view, and then casts it to the field's declared type. A
        // missing id stops binding at that point and leaves the later fields unset.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.stl_layout, "field 'stlLayout'");
        target.stlLayout = finder.castView(view, R.id.stl_layout, "field 'stlLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.rl_data_layout, "field 'dataLayout'");
        target.dataLayout = finder.castView(view, R.id.rl_data_layout, "field 'dataLayout'");
        view = finder.findRequiredView(source, R.id.tv_info_title, "field 'tvInfoTitle'");
        target.tvInfoTitle = finder.castView(view, R.id.tv_info_title, "field 'tvInfoTitle'");
        view = finder.findRequiredView(source, R.id.tv_info_tip, "field 'tvInfoTip'");
        target.tvInfoTip = finder.castView(view, R.id.tv_info_tip, "field 'tvInfoTip'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.btn_addOrder, "field 'btnAddOrder'");
        target.btnAddOrder = finder.castView(view, R.id.btn_addOrder, "field 'btnAddOrder'");
        view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
        target.layoutEmpty = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
        view = finder.findRequiredView(source, R.id.content_main, "field 'contentMain'");
        target.contentMain = finder.castView(view, R.id.content_main, "field 'contentMain'");
        view = finder.findRequiredView(source, R.id.nav_view, "field 'navView'");
        target.navView = finder.castView(view, R.id.nav_view, "field 'navView'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
        target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
        // The refresh button field is filled from the btn_refresh_deliver id, so the layout must
        // keep that id for btnRefreshStore to bind.
        view = finder.findRequiredView(source, R.id.btn_refresh_deliver, "field 'btnRefreshStore'");
        target.btnRefreshStore = finder.castView(view, R.id.btn_refresh_deliver, "field 'btnRefreshStore'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released once the activity is done with them;
        // after this, any code that reads these fields gets null.
        target.toolbar = null;
        target.banner = null;
        target.stlLayout = null;
        target.viewPager = null;
        target.dataLayout = null;
        target.tvInfoTitle = null;
        target.tvInfoTip = null;
        target.btnSubmit = null;
        target.btnAddOrder = null;
        target.layoutEmpty = null;
        target.contentMain = null;
        target.navView = null;
        target.drawerLayout = null;
        target.btnRefreshStore = null;
    }
}
