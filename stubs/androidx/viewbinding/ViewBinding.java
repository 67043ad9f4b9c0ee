// Stand-in for androidx.viewbinding.ViewBinding, which no registry here serves: just what the
// app's generated bindings call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of one layout: gives the layout's root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
