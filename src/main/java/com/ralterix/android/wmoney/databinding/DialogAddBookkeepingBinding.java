package com.ralterix.android.wmoney.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

// Holds only the root view; it is assigned from outside this class.
public final class DialogAddBookkeepingBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
