package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lt.telrimex.app.ResourceIds;

public class TextItemsBinding extends SummaryBinding {
  /**
   * Maps each child id to its slot in the array that mapBindings returns. Slot 0 is the root, so
   * the children use slots 1 to 7.
   */
  private static final SparseIntArray idIndexMap = new SparseIntArray();
  static {
    idIndexMap.put(ResourceIds.summaryFifthText, 1);
    idIndexMap.put(ResourceIds.summarySixthText, 2);
    idIndexMap.put(ResourceIds.summaryLayout, 3);
    idIndexMap.put(ResourceIds.summarySecondText, 4);
    idIndexMap.put(ResourceIds.summaryFirstText, 5);
    idIndexMap.put(ResourceIds.summaryThirdText, 6);
    idIndexMap.put(ResourceIds.summaryFourthText, 7);
  }
  private final FrameLayout rootFrame;

  /**
   * Starts with every bit set, so r() reports pending work until l() clears it.
   */
  private long dirtyFlags = -1;

  public TextItemsBinding(@NonNull final DataBindingComponent owner,
      @NonNull final View root) {
    // 8 is the slot count: seven mapped children plus the root.
    this(owner, root, ViewDataBinding.mapBindings(owner, root, 8, null, idIndexMap));
  }

  private TextItemsBinding(DataBindingComponent owner, View root, Object[] bindings) {
    // Slots are passed in the order the superclass takes them. For example, summaryFirstText from
    // slot 5 goes first, and summaryFifthText from slot 1 goes sixth. Changing a slot number means
    // changing both the map and these casts.
    super(owner, root, 0
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    C(root);
    markDirty();
  }

  /**
   * Marks the binding as dirty and requests a rebind.
   */
  public void markDirty() {
    // Writes and reads of dirtyFlags are all made under the lock on this binding.
    synchronized(this) {
      // Sets a single bit and drops any others that were set.
      dirtyFlags = 1L;
    }
    B();
  }

  /**
   * Clears the dirty flags; this layout has no bound expressions.
   */
  @Override
  protected void l() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  /**
   * Checks if there are pending binding operations.
   * @return {@code true} if there are pending operations.
   */
  @Override
  public boolean r() {
    synchronized(this) {
        if (dirtyFlags != 0L) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean x(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
