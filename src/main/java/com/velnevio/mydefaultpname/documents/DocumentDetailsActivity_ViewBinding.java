/*
 * Connects the document screen's views to DocumentDetailsActivity's fields. The constructor looks
 * up each required view in source by id and assigns it, and unbind clears them again.
 * findRequiredViewAsType throws when a view is missing or has another type, naming the field in
 * the message, so the layout's ids and these lookups must stay in step.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

/** Binds the document screen's views (document_view), as ButterKnife looks the binding up by name. */
public class DocumentDetailsActivity_ViewBinding implements Unbinder {
   public DocumentDetailsActivity target;

   public DocumentDetailsActivity_ViewBinding(DocumentDetailsActivity target, View source) {
      this.target = target;
      target.baseView = Utils.findRequiredViewAsType(source, R.id.base_view, "field 'baseView'", RelativeLayout.class);
      target.documentTitle = Utils.findRequiredViewAsType(source, R.id.document_title_tv, "field 'documentTitle'", TextView.class);
      target.documentGroup = Utils.findRequiredViewAsType(source, R.id.document_group_tv, "field 'documentGroup'", TextView.class);
      target.documentDetails = Utils.findRequiredViewAsType(source, R.id.document_details_tv, "field 'documentDetails'", TextView.class);
      target.assetHolder = Utils.findRequiredViewAsType(source, R.id.asset_holder_ll, "field 'assetHolder'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      DocumentDetailsActivity target = this.target;
      // A second unbind throws instead of passing silently, because target was set to null by the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // target is cleared before the fields, so the binding no longer refers to the activity once
      // unbind returns.
      this.target = null;
      target.baseView = null;
      target.documentTitle = null;
      target.documentGroup = null;
      target.documentDetails = null;
      target.assetHolder = null;
   }
}
