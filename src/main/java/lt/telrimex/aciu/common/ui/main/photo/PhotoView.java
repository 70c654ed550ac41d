/*
 * Compound view that shows a horizontal strip of photos through PhotoAdapter, or an action button
 * and icon when there are no photos. The constructor inflates the binding and wires the adapter,
 * so the setters can be called as soon as the view exists.
 */
package lt.telrimex.aciu.common.ui.main.photo;

import app.ui.binding.ActionListBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import lt.telrimex.aciu.model.PhotoItem;

public class PhotoView extends FrameLayout {

    private ActionListBinding binding;

    private final PhotoAdapter adapter = new PhotoAdapter();

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void showItems() {
        binding.recyclerView.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden views' space reserved, so switching states
        // does not change the layout size.
        binding.actionButton.setVisibility(INVISIBLE);
        binding.iconView.setVisibility(INVISIBLE);
    }

    private void init() {
        binding = ActionListBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
    }

    private void showEmptyState() {
        binding.recyclerView.setVisibility(INVISIBLE);
        binding.actionButton.setVisibility(VISIBLE);
        binding.iconView.setVisibility(VISIBLE);
    }

    public void setItems(List<PhotoItem> items) {
        // The adapter is updated even for an empty list, so its add tile exists but the strip is
        // hidden, and the empty-state action button takes over that role.
        adapter.setItems(items);

        if (items.isEmpty()) {
            showEmptyState();
        } else {
            showItems();
        }
    }

    public void setOnAddClick(View.OnClickListener onClickListener) {
        // The same listener serves the adapter's add tile and the empty-state button, so adding a
        // photo works in both states.
        adapter.setAddClickListener(onClickListener);
        binding.actionButton.setOnClickListener(onClickListener);
    }

    public void setOnRemoveClick(PhotoAdapter.OnItemClickListener onItemClickListener) {
        adapter.setRemoveListener(onItemClickListener);
    }
}
