/*
 * Binds the fragment's four view fields to views in the inflated layout by id, and clears them
 * again on unbind.
 */
package com.example.tuanpc.pro.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ringtone2017.pro.R;

public class ListMusicFragment_ViewBinding implements Unbinder {
    private ListMusicFragment target;

    @UiThread
    public ListMusicFragment_ViewBinding(ListMusicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or of another type, naming the
        // field in the message.
        target.recycler_music = Utils.findRequiredViewAsType(source, R.id.recycler_music, "field 'recycler_music'", RecyclerView.class);
        target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
        target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'editTextSearch'", EditText.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ListMusicFragment target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_music = null;
        target.linearSearch = null;
        target.editTextSearch = null;
        target.imgSearch = null;
    }
}
