/*
 * Looks up each required view of the identity screen by resource id, casts it to the widget type
 * of the matching activity field and stores it there; unbind later sets those same thirteen fields
 * back to null. bind must run before the activity touches any of these fields, and after unbind
 * they all read null.
 */
package boom.store.android.ui.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import boom.store.android.R;

import butterknife.ButterKnife;

import pl.droidsonroids.gif.GifTextView;

/**
 * T can be the activity or any subclass of it, since only the fields the activity declares are
 * written.
 */
public class AuditIdentityActivity$$ViewBinder<T extends boom.store.android.ui.activity.AuditIdentityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused: each pair of calls finds a view, then casts and assigns it
    // before the next lookup overwrites it.
    View view;
    // The quoted text names the target field in the error raised if the id is absent from the
    // layout or the view has another type, so a missing view stops binding at once.
    view = (View) finder.findRequiredView(source, R.id.real_name, "field 'realName'");
    target.realName = (AutoCompleteTextView) finder.castView(view, R.id.real_name, "field 'realName'");
    view = (View) finder.findRequiredView(source, R.id.id_card, "field 'idCard'");
    target.idCard = (AutoCompleteTextView) finder.castView(view, R.id.id_card, "field 'idCard'");
    view = (View) finder.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense'");
    target.ivBusinessLicense = (ImageView) finder.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'");
    // Each photo ImageView is followed by its GifTextView, the per-slot indicator the activity
    // shows while that photo uploads.
    view = (View) finder.findRequiredView(source, R.id.gif_business_license, "field 'gifBusinessLicense'");
    target.gifBusinessLicense = (GifTextView) finder.castView(view, R.id.gif_business_license, "field 'gifBusinessLicense'");
    view = (View) finder.findRequiredView(source, R.id.iv_card_avatar, "field 'ivCardAvatar'");
    target.ivCardAvatar = (ImageView) finder.castView(view, R.id.iv_card_avatar, "field 'ivCardAvatar'");
    view = (View) finder.findRequiredView(source, R.id.gif_card_avatar, "field 'gifCardAvatar'");
    target.gifCardAvatar = (GifTextView) finder.castView(view, R.id.gif_card_avatar, "field 'gifCardAvatar'");
    view = (View) finder.findRequiredView(source, R.id.iv_front_card, "field 'ivFrontCard'");
    target.ivFrontCard = (ImageView) finder.castView(view, R.id.iv_front_card, "field 'ivFrontCard'");
    view = (View) finder.findRequiredView(source, R.id.gif_front_card, "field 'gifFrontCard'");
    target.gifFrontCard = (GifTextView) finder.castView(view, R.id.gif_front_card, "field 'gifFrontCard'");
    view = (View) finder.findRequiredView(source, R.id.iv_store_main, "field 'ivStoreMain'");
    target.ivStoreMain = (ImageView) finder.castView(view, R.id.iv_store_main, "field 'ivStoreMain'");
    view = (View) finder.findRequiredView(source, R.id.gif_store_main, "field 'gifStoreMain'");
    target.gifStoreMain = (GifTextView) finder.castView(view, R.id.gif_store_main, "field 'gifStoreMain'");
    view = (View) finder.findRequiredView(source, R.id.iv_store_interior, "field 'ivStoreInterior'");
    target.ivStoreInterior = (ImageView) finder.castView(view, R.id.iv_store_interior, "field 'ivStoreInterior'");
    view = (View) finder.findRequiredView(source, R.id.gif_store_interior, "field 'gifStoreInterior'");
    target.gifStoreInterior = (GifTextView) finder.castView(view, R.id.gif_store_interior, "field 'gifStoreInterior'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to its views; code that runs after this
    // sees null.
    target.realName = null;
    target.idCard = null;
    target.ivBusinessLicense = null;
    target.gifBusinessLicense = null;
    target.ivCardAvatar = null;
    target.gifCardAvatar = null;
    target.ivFrontCard = null;
    target.gifFrontCard = null;
    target.ivStoreMain = null;
    target.gifStoreMain = null;
    target.ivStoreInterior = null;
    target.gifStoreInterior = null;
    target.btnSubmit = null;
  }
}
