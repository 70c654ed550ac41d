/*
 * Two-way data binding between a PinView and a CodeInputViewModel. executeBindings() reads the
 * view model's textState LiveData, observes it as local field 0 and pushes its value into the
 * PinView. The inverse listener sends PinView edits back into that LiveData, and the resend
 * button's click listener calls resendCode(). Three bits in mDirtyFlags, guarded by
 * synchronized(this), decide which of these steps run on the next pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import lt.telrimex.app.generated.callback.OnClickListener;
import lt.telrimex.app.BR;
import lt.telrimex.app.R;
import lt.telrimex.aciu.features.onboarding.code.CodeInputViewModel;
import lt.telrimex.aciu.features.onboarding.code.PinViewBindings;

public class OnboardingCodeBinding extends PinCodeBinding  implements OnClickListener.Listener {

    /**
     * Only slots 3 to 6 are placed by id here; slots 0 to 2 have no entry and are read directly in
     * the constructor, where their tags are cleared.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.lockedText, 5);
        sViewsWithIds.put(R.id.errorText, 6);
    }
    private final android.widget.ScrollView scrollView;
    private final android.view.View.OnClickListener clickListener;

    public OnboardingCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private OnboardingCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // One local field, the textState LiveData registered under index 0 in executeBindings();
        // the casts must follow the base constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.chaos.view.PinView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.inputCode.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.resendButton.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll(), whose bit 2 makes executeBindings() attach this listener to resendButton.
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Initialized with the other fields right after the superclass constructor returns and before
     * the constructor body runs, so it exists by the time executeBindings() attaches it.
     */
    private androidx.databinding.InverseBindingListener callback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // First fetch the target from InverseBinding
            CodeInputViewModel.InputState inputState = PinViewBindings.toInputState(inputCode);

            // A null view model or LiveData drops the edit without error; setValue must run on the
            // main thread, as MutableLiveData requires.
            CodeInputViewModel viewModel = OnboardingCodeBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<CodeInputViewModel.InputState> liveData = viewModel.getTextState();
                if (liveData != null) {
                    // The observer registered in executeBindings() then raises bit 0, so this
                    // state is written back into inputCode on the next pass.
                    liveData.setValue(inputState);
                }
            }
        }
    };

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from the start, because mDirtyFlags begins with every bit set, and true until
            // executeBindings() clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits 0 and 1 are dropped. The 0x7 mask in executeBindings()
            // still rebinds the input state.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Index 0 is the only local field, so any other index is ignored and reports no
            // change.
            return onStateChanged((androidx.lifecycle.MutableLiveData<CodeInputViewModel.InputState>) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(androidx.lifecycle.MutableLiveData<CodeInputViewModel.InputState> State, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; raising bit 0 makes the next pass
        // rebind the state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares only the viewModel variable.
        if (BR.viewModel == variableId) {
            setViewModel((CodeInputViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CodeInputViewModel viewModel) {
        // Bit 1 plus the rebind request makes the next pass re-read textState from the new model;
        // e.g. flags of 0 become 0x2, which passes the 0x7 mask but not 0x4, so the watcher is not
        // attached again.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected  void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, then used outside it, so changes that
            // arrive during the pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<CodeInputViewModel.InputState> ViewModelInputState = null;
        lt.telrimex.aciu.features.onboarding.code.CodeInputViewModel.InputState inputState = null;
        lt.telrimex.aciu.features.onboarding.code.CodeInputViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.textState
                    ViewModelInputState = viewModel.getTextState();
                }
                // Passing null unregisters any earlier LiveData, so setting a null view model
                // stops observing the old state.
                updateLiveDataRegistration(0, ViewModelInputState);


                if (ViewModelInputState != null) {
                    // read viewModel.textState.getValue()
                    inputState = ViewModelInputState.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // inputState stays null when there is no view model or LiveData, and that null is
            // passed on to bindInputState.
            PinViewBindings.bindInputState(this.inputCode, inputState);
        }
        // Watcher and click listener are attached only on bit 2, once per invalidateAll(), not on
        // every state change.
        if ((dirtyFlags & 0x4L) != 0) {

            PinViewBindings.bindTextWatcher(this.inputCode, callback);
            this.resendButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        lt.telrimex.aciu.features.onboarding.code.CodeInputViewModel viewModel = this.viewModel;
        // True when a view model is set; otherwise the click is ignored. sourceId is not checked,
        // since this binding creates only listener 1.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.resendCode();
        }
    }
    // bit 0: text state changed, bit 1: view model set, bit 2: initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
