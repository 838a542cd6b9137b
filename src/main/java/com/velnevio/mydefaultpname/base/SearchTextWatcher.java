/*
 * A text watcher shared by three search screens, with its behaviour chosen by kind: kind 0 drives
 * a BaseRecyclerActivity, kind 1 a BaseSearchActivity, and any other kind a
 * DagBaseRecyclerFragment. The first two kinds react in afterTextChanged and the last reacts in
 * onTextChanged. The owner must be of the type its kind expects, or the cast throws.
 */
package com.velnevio.mydefaultpname.base;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public SearchTextWatcher(Object ownerIn, int kindIn) {
        this.kind = kindIn;
        this.owner = ownerIn;
    }
    @Override
    public final void afterTextChanged(Editable editable) {
        // For kinds 0 and 1, the text is stored on the owner, the search icon is updated and
        // filtering starts with that stored value. Any other kind does nothing here.
        switch (this.kind) {
            case 0:
                BaseRecyclerActivity recyclerActivity = (BaseRecyclerActivity) this.owner;
                recyclerActivity.savedFilterText = editable.toString();
                // An empty box is stored as null rather than "", so the icon update and the filter
                // both receive null, meaning no filter text.
                if (recyclerActivity.savedFilterText.equals("")) recyclerActivity.savedFilterText = null;

                recyclerActivity.setSearchIcon(recyclerActivity.filterText, recyclerActivity.savedFilterText);
                recyclerActivity.startFilter(recyclerActivity.savedFilterText);
                break;
            case 1:
                BaseSearchActivity baseSearchActivity = (BaseSearchActivity) this.owner;
                baseSearchActivity.filterText = editable.toString();
                if (baseSearchActivity.filterText.equals("")) {
                    baseSearchActivity.filterText = null;
                }
                baseSearchActivity.setSearchIcon(baseSearchActivity.searchBox, baseSearchActivity.filterText);
                baseSearchActivity.applyFilter(baseSearchActivity.filterText);
                break;
        }
    }

    private final void onEditableNoop(Editable editable) { }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int kind = this.kind;
    }

    private final void onBeforeNoop(int i, int i1, int i2, CharSequence charSequence) { }

    private final void onReplaceNoop(int i, int i1, int i2, CharSequence charSequence) { }



    private final void onChangeNoop(int i, int i1, int i2, CharSequence charSequence) { }

    private final void onInsertNoop(int i, int i1, int i2, CharSequence charSequence){ }

    private final void onDeleteNoop(int i, int i1, int i2, CharSequence charSequence) { }


    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Kinds 0 and 1 are skipped here because they filter after the change. Other kinds pass
        // the CharSequence straight on without turning empty text into null, so an empty box
        // applies an empty filter.
        switch (this.kind) {
            case 0:
            case 1:
                break;
            default:
                DagBaseRecyclerFragment dagBaseRecyclerFragment = (DagBaseRecyclerFragment) this.owner;
                dagBaseRecyclerFragment.lastFilter =charSequence;
                dagBaseRecyclerFragment.applyFilter(charSequence);
                break;
        }
    }
}
