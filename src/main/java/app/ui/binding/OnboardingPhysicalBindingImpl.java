/*
 * Connects PhysicalCardViewModel to the card input screen with two-way binding: the card number
 * LiveData fills the input field, edits flow back through an inverse listener, and the primary
 * button triggers card verification. Changes are recorded as bits in dirtyFlags under the object's
 * lock, and requestRebind schedules a pass. executeBindings takes and clears the flags, then
 * applies only the updates those bits call for. The constructor ends with invalidateAll, so the
 * first pass also installs the text watcher and click listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import lt.telrimex.app.BR;
import lt.telrimex.app.R;
import lt.telrimex.app.generated.callback.OnClickListener;
import lt.telrimex.aciu.features.onboarding.physical.PhysicalCardViewModel;

public class OnboardingPhysicalBindingImpl extends OnboardingPhysicalBinding
    implements OnClickListener.Listener {
  /**
   * Maps layout ids to their slots in the bindings array that mapBindings fills. The slots match
   * the casts in the private constructor; for example, closeButton lands in slot 3.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final View.OnClickListener clickListener;

  // views
  @NonNull
  private final ScrollView mboundView0;

  // two-way binding: pushes the edited text back into the view model
  private InverseBindingListener inputCallback = new InverseBindingListener() {
    // This runs when the text in inputField changes. The text is written back into cardNumber only
    // when both a view model and its LiveData exist; otherwise the edit is dropped.
    @Override
    public void onChange() {
      String textValue = TextViewBindingAdapter.getTextString(inputField);
      PhysicalCardViewModel viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<String> data = viewModel.getCardNumber();
        if (data != null) {
          data.setValue(textValue);
        }
      }
    }
  };

  // state
  private long dirtyFlags = -1l;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.closeButton, 3);
    sViewsWithIds.put(R.id.onboarding_title, 4);
    sViewsWithIds.put(R.id.card_input_layout, 5);
    sViewsWithIds.put(R.id.messageText, 6);
    sViewsWithIds.put(R.id.secondaryButton, 7);
  }

  public OnboardingPhysicalBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private OnboardingPhysicalBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageButton) bindings[3]
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[7]
        , (android.widget.TextView) bindings[4]
        );
    this.inputField.setTag(null);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.primaryButton.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new OnClickListener(this, 1);
    // Sets only bit 0x4, which executeBindings treats both as a full refresh, through the 0x7
    // mask, and as the setup bit for listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable PhysicalCardViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 marks the view model as changed, so the 0x7 check in executeBindings rereads
      // cardNumber and re-registers its observer.
      dirtyFlags |= 0x2l;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the viewModel variable is declared by the layout; any other id is left unset.
    if (BR.viewModel == variableId) {
      setViewModel((PhysicalCardViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelText((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelText(MutableLiveData<String> ViewModelText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String viewModelTextGet = null;
    PhysicalCardViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x7l) != 0) {
                LiveData<String> cardNumber = null;
                if (viewModel != null) {
                    // read viewModel.cardNumber
                    cardNumber = viewModel.getCardNumber();
                }
                // This is called even with a null cardNumber, so any observer on a previously
                // bound LiveData is replaced. For example, after setViewModel(null) the field is
                // unregistered and the input text is set to null.
                updateLiveDataRegistration(0, cardNumber);

                if (cardNumber != null) {
                  viewModelTextGet = cardNumber.getValue();
                }
    }
    if ((dirtyFlags & 0x7l) != 0) {
        TextViewBindingAdapter.setText(this.inputField, viewModelTextGet);
    }
    // Bit 0x4 is set only by invalidateAll. The text watcher and click listener are therefore
    // installed on the initial pass and again only after another invalidateAll, not on text or
    // view-model changes.
    if ((dirtyFlags & 0x4l) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, inputCallback);
        this.primaryButton.setOnClickListener(this.clickListener);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int callbackArg_0, android.view.View callbackArg_1) {
    // The callback id is not checked because this class creates only one click listener. A click
    // with no view model does nothing.
    PhysicalCardViewModel ViewModel = mViewModel;

    if (ViewModel != null) {
        ViewModel.requestCardVerification();
    }
  }
}
