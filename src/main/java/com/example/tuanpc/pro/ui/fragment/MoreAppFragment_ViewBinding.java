/*
 * Looks up the more-app recycler view by id in the given root view and stores it in the fragment's
 * field; unbind clears that field and a second unbind throws IllegalStateException.
 */
package com.example.tuanpc.pro.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ringtone2017.pro.R;

public class MoreAppFragment_ViewBinding implements Unbinder {
  private MoreAppFragment target;

  @UiThread
  public MoreAppFragment_ViewBinding(MoreAppFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.recyclerview_more_app = Utils.findRequiredViewAsType(source, R.id.recyclerview_more_app, "field 'recyclerview_more_app'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview_more_app = null;
  }
}
