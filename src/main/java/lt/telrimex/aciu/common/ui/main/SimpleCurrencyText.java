/*
 * Shows two texts side by side: the first is a formatted amount and the second is the currency
 * symbol. The colour, font and size setters apply to both texts.
 */
package lt.telrimex.aciu.common.ui.main;

import fonts.AppFonts;

import app.ui.binding.TextPairBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network2.MoneyFormatter;

/**
 * Shows a total together with its currency symbol.
 */
public class SimpleCurrencyText extends FrameLayout {
    private TextPairBinding binding;
    /**
     * Defaults to EURO, so the symbol shows before setCurrencyType is called.
     */
    private CurrencyType currencyType = CurrencyType.EURO;

    public SimpleCurrencyText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        binding = TextPairBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.secondText.setText(currencyType.getCurrencySymbol());
    }

    public void setColor(int color) {
        // Takes a colour resource id, resolves it through getColor, and applies it to both texts.
        binding.firstText.setTextColor(getResources().getColor(color));
        binding.secondText.setTextColor(getResources().getColor(color));
    }

    public void setCurrencyType(CurrencyType currencyType) {
        // NONE hides the symbol but keeps its space, and returns without storing the type, so
        // getCurrencyType keeps returning the previous type.
        if (currencyType == CurrencyType.NONE) {
            binding.secondText.setVisibility(INVISIBLE);
            return;
        } else {
            // A later non-NONE type makes the symbol visible again.
            binding.secondText.setVisibility(VISIBLE);
        }
        this.currencyType = currencyType;
        binding.secondText.setText(currencyType.getCurrencySymbol());
    }

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setFont(AppFonts font) {
        binding.firstText.setFont(font);
        binding.secondText.setFont(font);
    }

    public void setTextSize(int dim) {
        binding.firstText.setTextSize(dim);
        binding.secondText.setTextSize(dim);
    }

    public void setTotal(MoneyFormatter total) {
        // Only the amount text changes; the symbol stays as set by setCurrencyType.
        binding.firstText.setText(total.format());
    }
}
