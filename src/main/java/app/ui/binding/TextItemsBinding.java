package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lt.telrimex.app.R;

public class TextItemsBinding extends SummaryBinding {
  /**
   * Maps each child id to its slot in the array that mapBindings returns. Slot 0 is the root, so
   * the children use slots 1 to 7.
   */
  private static final SparseIntArray idIndexMap = new SparseIntArray();
  static {
    idIndexMap.put(R.id.summaryFifthText, 1);
    idIndexMap.put(R.id.summarySixthText, 2);
    idIndexMap.put(R.id.summaryLayout, 3);
    idIndexMap.put(R.id.summarySecondText, 4);
    idIndexMap.put(R.id.summaryFirstText, 5);
    idIndexMap.put(R.id.summaryThirdText, 6);
    idIndexMap.put(R.id.summaryFourthText, 7);
  }
  private final FrameLayout rootFrame;

  /**
   * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() clears it.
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
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Marks the binding as dirty and requests a rebind.
   */
  public void invalidateAll() {
    // Writes and reads of dirtyFlags are all made under the lock on this binding.
    synchronized(this) {
      // Sets a single bit and drops any others that were set.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * Clears the dirty flags; this layout has no bound expressions.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  /**
   * Checks if there are pending binding operations.
   * @return {@code true} if there are pending operations.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0L) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so no id is ever set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
