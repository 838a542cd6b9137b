/*
 * On each click, starts the exhibitor map screen from the clicked view's context and names the
 * category list fragment to open.
 */
package app.menu3;

import android.view.View;
import android.content.Intent;

import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

/**
 * Opens the exhibitor categories on the exhibitor screen.
 */
public final class CategoriesClickListener implements View.OnClickListener {
    public final ConferenceMenuItem item;

    public CategoriesClickListener(ConferenceMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), ExhibitorMapActivity.class);
        // The fragment type travels as its name string under the OPENFRAGMENTEXTRA key.
        intent.putExtra("OPENFRAGMENTEXTRA", FragmentType.CATEGORY_LIST.getName());
        v.getContext().startActivity(intent);
    }
}
