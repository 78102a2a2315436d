package com.example.tuanpc.pro.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.a1;
import androidx.annotation.i_2;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.g_2;

import com.ringtone2017.pro.R;

/**
 * Looks up the four views of ListMusicFragment by id and clears them again on unbind.
 */
public class ListMusicFragment_ViewBinding implements Unbinder {
    private ListMusicFragment target;

    @a1
    public ListMusicFragment_ViewBinding(ListMusicFragment target, View source) {
        this.target = target;

        target.recycler_music = g_2.f(source, R.id.recycler_music, "field 'recycler_music'", RecyclerView.class);
        target.linearSearch = g_2.f(source, R.id.linearSearch, "field 'linearSearch'", LinearLayout.class);
        target.editTextSearch = g_2.f(source, R.id.edt_search, "field 'editTextSearch'", EditText.class);
        target.imgSearch = g_2.f(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    }

    @i_2
    @Override
    public void unbind() {
        ListMusicFragment target = this.target;
        // A second unbind throws; the target is cleared first, so every call after that one fails
        // here too.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after they are unbound.
        target.recycler_music = null;
        target.linearSearch = null;
        target.editTextSearch = null;
        target.imgSearch = null;
    }
}
