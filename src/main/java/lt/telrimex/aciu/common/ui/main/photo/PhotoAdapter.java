/*
 * Feeds a RecyclerView with a leading add-photo tile followed by one thumbnail tile per photo, and
 * routes taps on them to listeners set by the owner. setItems rebuilds the list with a placeholder
 * PhotoItem whose URI is null at index 0. getItemViewType maps a null URI to the add-button type
 * and any other item to the photo type, and onCreateViewHolder and onBindViewHolder pick the
 * matching holder by that type. Listeners are read at bind time, so set them before setItems to
 * make sure the rows bound by that refresh carry them.
 */
package lt.telrimex.aciu.common.ui.main.photo;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import app.ui.binding.CardFrameBinding;
import app.ui.binding.ImageFrameBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.common.ResizeOptions;
import java.util.ArrayList;
import java.util.List;

import lt.telrimex.app.R;
import lt.telrimex.aciu.model.PhotoItem;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; after any setItems call index 0 holds the placeholder, so getItemCount is the
     * photo count plus one.
     */
    private final List<PhotoItem> items = new ArrayList<>();

    private View.OnClickListener addClickListener;

    private OnItemClickListener removeListener;

    /**
     * Replaces the contents rather than appending. With an empty input the list still holds the
     * placeholder, so one add tile remains.
     */
    public void setItems(List<PhotoItem> items) {
        this.items.clear();
        // the first entry is the "add photo" button
        this.items.add(new PhotoItem(null, false));
        this.items.addAll(items);
        // Rebinds every row, since no finer change set is computed.
        notifyDataSetChanged();
    }

    public void setAddClickListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setRemoveListener(OnItemClickListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        PhotoItem photoItem = items.get(position);
        // Any item whose URI is set counts as a photo, so a caller-supplied item with a null URI
        // also renders as an add tile.
        if (photoItem.getPhotoUri() != null) {
            itemViewType = 994;
        } else {
            itemViewType = 6;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PhotoItemViewHolder) {
            PhotoItem photoItem = items.get(position);
            ((PhotoItemViewHolder) viewHolder).bind(photoItem, removeListener);
        } else if (viewHolder instanceof AddButtonViewHolder) {
            ((AddButtonViewHolder) viewHolder).bind(addClickListener);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only the two codes returned by getItemViewType are accepted; any other value throws
        // IllegalArgumentException.
        if (viewType == 994) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_frame, viewGroup, false);
            holder = new PhotoItemViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_frame, viewGroup, false);
            holder = new AddButtonViewHolder(view);
        } else {
            throw new IllegalArgumentException("Wrong view type passed to PhotoViewAdapter, viewType= " + viewType);
        }

        return holder;
    }

    public static final class PhotoItemViewHolder extends RecyclerView.ViewHolder {

        ImageFrameBinding binding;

        public PhotoItemViewHolder(View view) {
            super(view);
            binding = ImageFrameBinding.bind(view);
        }

        /**
         * With a null listener a tap does nothing.
         */
        private static void dispatchItemClick(OnItemClickListener onItemClickListener, PhotoItem item, View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        }

        /**
         * The click lambda captures the listener and item passed here, so a listener set later
         * reaches this row only after it is rebound.
         */
        public void bind(PhotoItem photoItem, OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(view -> dispatchItemClick(onItemClickListener, photoItem, view));

            // Asks Fresco to decode the image at a reduced size near 64 by 64 px rather than full
            // size, which keeps thumbnail memory small.
            com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(photoItem.getPhotoUri())
                    .setResizeOptions(new ResizeOptions(64, 64))
                    .build();

            // Passing the current controller as the old one lets Fresco reuse it when this holder
            // is recycled for another photo.
            binding.avatar.setController(((PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setOldController(binding.avatar.getController()))
                    .setImageRequest(imageRequest)
                    .build());
        }
    }

    public static final class AddButtonViewHolder extends RecyclerView.ViewHolder {

        CardFrameBinding binding;

        public AddButtonViewHolder(View view) {
            super(view);
            binding = CardFrameBinding.bind(view);
        }

        private static void dispatchClick(View.OnClickListener onClickListener, View view) {
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }

        public void bind(View.OnClickListener clickListener) {
            // The listener goes on the card view inside the layout, not on itemView, so only taps
            // on the card trigger it.
            binding.card.setOnClickListener(view -> dispatchClick(clickListener, view));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PhotoItem item);
    }
}
