/*
 * Wraps the action_list layout. inflate() builds the view tree detached, adds it to the parent
 * only on request, then hands it to bind(). bind() looks up the button, icon and list by id and
 * stops at the first one missing. When all three exist they are kept as final fields, so callers
 * reach them without repeated lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppButton;

public final class ActionListBinding {
    private final ConstraintLayout rootView;

    public final AppButton actionButton;

    public final AppCompatImageView iconView;

    public final RecyclerView recyclerView;

    private ActionListBinding(ConstraintLayout rootView, AppButton actionButton,
            AppCompatImageView iconView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
    }

    public static ActionListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params while the inflated
        // root itself is returned; parent must be non-null when attachToParent is true, because
        // addView is then called on it.
        View root = inflater.inflate(R.layout.action_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionListBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before the check, so a break out of this block leaves id
        // naming the first view that was missing; e.g. a layout with the button but no icon exits
        // at the second check with id set to actionListIcon, and the list is never looked up.
        missingId: {
            id = R.id.actionListButton;
            AppButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.actionListIcon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.actionListRecycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ActionListBinding((ConstraintLayout) rootView, actionButton, iconView,
                    recyclerView);
        }
        // getResourceName turns the numeric id into its readable package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
