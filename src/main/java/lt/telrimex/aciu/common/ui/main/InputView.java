/*
 * Provides an abstract input field built from a TextInputLayout, an EditText and a trailing
 * ImageView, which a subclass supplies through createViewHolder. The ClearMode type controls the
 * trailing button: updateInputButton sets its icon and click listener, and in the two password
 * modes it also sets masking and font, so each tap flips the mode through setType. While the view
 * is attached, a watcher clears the error on every edit. createViewHolder runs from this class's
 * constructor, before a subclass's own field initializers.
 */
package lt.telrimex.aciu.common.ui.main;

import fonts.AppFonts;

import app.ui.binding.DropdownFieldBinding;
import app.ui.binding.ImageInputBinding;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import lt.telrimex.app.R;

public abstract class InputView extends FrameLayout {
    public enum ClearMode {
        NONE, INFO, CLEANABLE, PASSWORD_INVISIBLE, PASSWORD_VISIBLE
    }
    /**
     * The default NONE means the constructor leaves the button without an icon or listener.
     */
    private ClearMode type = ClearMode.NONE;
    /**
     * Used only in INFO mode; changing it goes through setInfoClickListener so the button is
     * refreshed.
     */
    View.OnClickListener infoClickListener;
    InputViewHolder viewHolder;

    public InputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come before updateInputButton, which reads viewHolder.imageView.
        initViewHolder();
        updateInputButton();
    }

    private void showPassword(@NonNull View v) {
        setType(ClearMode.PASSWORD_VISIBLE);
    }

    public abstract void setErrorInternal(String error);

    protected abstract InputViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void applyFont(AppFonts font);

    private void hidePassword(@NonNull View v) {
        setType(ClearMode.PASSWORD_INVISIBLE);
    }

    private void updateInputButton() {
        switch (type) {
            case NONE:
            case CLEANABLE:
                setInputButtonOnClickListener(null);
                // Resource id 0 clears the image.
                setInputButtonImageResource(0);
                break;
            case INFO:
                setInputButtonImageResource(R.drawable.ic_info);
                setInputButtonOnClickListener(infoClickListener);
                break;
            case PASSWORD_INVISIBLE:
                // A tap switches to PASSWORD_VISIBLE, whose branch installs hidePassword, so the
                // button toggles between the two modes.
                setInputButtonOnClickListener(v -> showPassword(v));
                setInputButtonImageResource(R.drawable.ic_show_password);
                // The transformation method and font are applied after setInputType, so they are
                // the last settings made on the field.
                getInputText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                getInputText().setTransformationMethod(new PasswordTransformationMethod());
                applyFont(AppFonts.PROXIMA_NOVA_BOLD);
                break;
            case PASSWORD_VISIBLE:
                setInputButtonOnClickListener(v -> hidePassword(v));
                setInputButtonImageResource(R.drawable.ic_hide_password);
                getInputText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                // A null transformation shows the characters in plain text.
                getInputText().setTransformationMethod(null);
                applyFont(AppFonts.PROXIMA_NOVA_BOLD);
                break;
            default:
                // No current ClearMode constant reaches this branch; it guards against constants
                // added later.
                throw new IllegalStateException("Unexpected value: " + type);
        }
    }

    public void initViewHolder() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        viewHolder = createViewHolder(inflater, this);
        // refreshLayout is empty here and runs inside the constructor, so an override sees a
        // half-built subclass.
        refreshLayout();
    }

    public void refreshLayout() {
    }

    public String getValue() {
        return getInputText().getEditableText().toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding on attach and removing on detach keeps the watcher registered once per
        // attachment, and focus is requested on every attach.
        getInputText().addTextChangedListener(textWatcher);
        getInputText().requestFocus();
    }

    public abstract EditText getInputText();

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getInputText().removeTextChangedListener(textWatcher);
    }

    public void setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        getInputText().setOnClickListener(listener);
        // setOnClickListener marks the field clickable, so these calls must follow it: with a
        // non-null listener the field ends up neither clickable nor focusable and cannot be typed
        // into, while null restores both.
        getInputText().setClickable(listener == null);
        getInputText().setFocusable(listener == null);
    }

    public void setError(String error) {
        viewHolder.inputLayout.setError(error);
    }

    public void setErrorVisibility(boolean enabled) {
        viewHolder.inputLayout.setErrorEnabled(enabled);
    }

    public void setHint(int hintResourceId) {
        // Resolves the resource to text and delegates, so the String overload's null check
        // applies.
        String hint = getResources().getString(hintResourceId);
        setHint(hint);
    }

    public void setInfoClickListener(OnClickListener clickListener) {
        this.infoClickListener = clickListener;
        // Refreshing lets a new listener take effect right away when the mode is INFO.
        updateInputButton();
    }

    public void setInputButtonImageResource(int resourceId) {
        viewHolder.imageView.setImageResource(resourceId);
    }

    public void setInputButtonOnClickListener(@Nullable View.OnClickListener clickListener) {
        viewHolder.imageView.setOnClickListener(clickListener);
    }

    public void setInputHint(int hintResourceId) {
        getInputText().setHint(hintResourceId);
    }

    public String getInputTitle() {
        CharSequence hint = viewHolder.inputLayout.getHint();
        // Returns null when the layout has no hint.
        return hint != null ? hint.toString() : null;
    }

    public boolean getErrorVisibility() {
        return viewHolder.inputLayout.isErrorEnabled();
    }

    public void setInputTitle(String title) {
        viewHolder.inputLayout.setHint(title);
    }

    public void setInputType(int type) {
        getInputText().setInputType(type);
    }

    public void setMaxLength(int maxLen) {
        // Replaces every existing input filter with this single length filter.
        getInputText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any text change while attached clears the shown error.
            setError(null);
        }
    };

    /**
     * The cursor goes to the end of the text.
     * Null or empty text leaves the selection alone.
     */
    public void setText(String text) {
        getInputText().setText(text);
        if (text != null && text.length() > 0) {
            getInputText().setSelection(getInputText().length());
        }
    }

    public void setType(ClearMode type) {
        this.type = type;
        // The caret position is saved before the mode change and restored after it, so switching
        // modes leaves the cursor where it was.
        int pos = getInputText().getSelectionStart();
        updateInputButton();
        getInputText().setSelection(pos);
    }

    /**
     * Holds the same three views from either binding type, so the rest of the class does not
     * depend on which layout was inflated.
     */
    public static class InputViewHolder {
        TextInputLayout inputLayout;
        EditText inputText;
        ImageView imageView;

        InputViewHolder(ImageInputBinding binding) {
            this.inputLayout = binding.textInputLayout;
            this.inputText = binding.textInput;
            this.imageView = binding.imageView;
        }

        public InputViewHolder(DropdownFieldBinding binding) {
            this.inputLayout = binding.inputLayout;
            this.inputText = binding.inputView;
            this.imageView = binding.iconView;
        }
    }

    public void setHint(String hint) {
        // A null hint is ignored and the previous hint is kept.
        if (hint != null) {
            viewHolder.inputLayout.setHint(hint);
        }
    }

    /**
     * Takes literal hint text and sets it on the EditText rather than on the layout.
     */
    public void setInputHint(String hintResourceId) {
        getInputText().setHint(hintResourceId);
    }

    public void setInputTitle(int hintResourceId) {
        viewHolder.inputLayout.setHint(hintResourceId);
    }
}
