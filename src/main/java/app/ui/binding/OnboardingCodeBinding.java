package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import callback.ClickListener;
import lt.telrimex.app.ResourceIds;
import lt.telrimex.aciu.features.onboarding.code.CodeInputViewModel;
import lt.telrimex.aciu.features.onboarding.code.PinViewBindings;

/**
 * Data binding for the code entry screen. It pushes textState into the pin view, writes typed text
 * back, and sends resend clicks to the view model.
 */
public class OnboardingCodeBinding extends PinCodeBinding  implements ClickListener.Listener {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.closeButton, 3);
        sViewsWithIds.put(ResourceIds.codeHeaderText, 4);
        sViewsWithIds.put(ResourceIds.hintText, 5);
        sViewsWithIds.put(ResourceIds.codeMessageText, 6);
    }
    private final android.widget.ScrollView scrollView;
    private final android.view.View.OnClickListener clickListener;

    /**
     * The bindings array has 7 slots. Slots 3 to 6 come from the sViewsWithIds entries; slots 0 to
     * 2 are not in that map.
     */
    public OnboardingCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.v(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private OnboardingCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.chaos.view.PinView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.pinView.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.resendButton.setTag(null);
        C(root);
        // Assigned before markDirty(), whose bit 2 makes l() attach this listener to resendButton.
        clickListener = new ClickListener(this, 1);
        markDirty();
    }

    private androidx.databinding.InverseBindingListener callback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void a() {
            // First fetch the target from InverseBinding
            CodeInputViewModel.InputState inputState = PinViewBindings.toInputState(pinView);

            CodeInputViewModel viewModel = OnboardingCodeBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<CodeInputViewModel.InputState> liveData = viewModel.getTextState();
                if (liveData != null) {
                    liveData.q(inputState);
                }
            }
        }
    };

    @Override
    public boolean r() {
        synchronized (this) {
            // True from the start, because mDirtyFlags begins with every bit set, and true until
            // l() clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits 0 and 1 are dropped. The 0x7 mask in l()
            // still rebinds the input state.
            mDirtyFlags = 4L;
        }
        B();
    }

    @Override
    protected boolean x(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onStateChanged((androidx.lifecycle.MutableLiveData<CodeInputViewModel.InputState>) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(androidx.lifecycle.MutableLiveData<CodeInputViewModel.InputState> State, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CodeInputViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        d(2);
        super.B();
    }

    @Override
    protected  void l() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, and views are updated outside it. A bit
            // set in between waits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<CodeInputViewModel.InputState> ViewModelInputState = null;
        lt.telrimex.aciu.features.onboarding.code.CodeInputViewModel.InputState inputState = null;
        lt.telrimex.aciu.features.onboarding.code.CodeInputViewModel viewModel = this.viewModel;

        // Any of the three bits rereads textState. With no view model, a null state is bound.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.textState
                    ViewModelInputState = viewModel.getTextState();
                }
                F(0, ViewModelInputState);


                if (ViewModelInputState != null) {
                    // read viewModel.textState.getValue()
                    inputState = ViewModelInputState.f();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            PinViewBindings.bindInputState(this.pinView, inputState);
        }
        // Watcher and click listener are attached only on bit 2, once per markDirty(), not on
        // every state change.
        if ((dirtyFlags & 0x4L) != 0) {

            PinViewBindings.bindTextWatcher(this.pinView, callback);
            this.resendButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        lt.telrimex.aciu.features.onboarding.code.CodeInputViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model does nothing.
        if (viewModelJavaLangObjectNull) {

            viewModel.resendCode();
        }
    }
    // bit 0: text state changed, bit 1: view model set, bit 2: initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
