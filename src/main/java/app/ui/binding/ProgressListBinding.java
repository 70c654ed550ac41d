/*
 * Gives typed access to a FrameLayout holding a progress bar, a text view and a RecyclerView.
 * inflate creates it from R.layout.progress_list and passes the root to bind. bind resolves the
 * progress bar, then the text, then the list, and throws a NullPointerException naming the first
 * absent ID. The binding only stores references; nothing here changes what the views show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.MaximaSmallProgressBar;

/** @noinspection all */
public final class ProgressListBinding {
    private final FrameLayout rootView;

    public final MaximaSmallProgressBar progressBar;

    public final AppTextView emptyText;

    public final RecyclerView list;

    private ProgressListBinding(FrameLayout rootView, MaximaSmallProgressBar progressBar,
            AppTextView emptyText, RecyclerView list) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
        this.list = list;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ProgressListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for layout params at inflate time. Attachment, when requested, is
        // done with addView, so bind receives the FrameLayout root rather than the parent.
        View root = inflater.inflate(R.layout.progress_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.progress_list_progress_bar;
            MaximaSmallProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.progress_list_empty_text;
            AppTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.progress_list_recycler;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            // The FrameLayout cast runs after all three lookups, so a root of another type that
            // still holds all three children fails with ClassCastException.
            return new ProgressListBinding((FrameLayout) rootView, progressBar, emptyText, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
