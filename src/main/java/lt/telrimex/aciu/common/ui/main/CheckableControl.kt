/*
 * Declares what a checkable toggle exposes: checked state with optional animation, enabling, and
 * check-change and click listeners.
 */
package lt.telrimex.aciu.common.ui.main

import android.view.View
import android.widget.CompoundButton

interface CheckableControl {
    fun isChecked(): Boolean
    fun setChecked(checked: Boolean)
    fun setEnabled(enabled: Boolean)
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?)
    fun setOnClickListener(listener: View.OnClickListener?)
    fun setCheckedAnimated(checked: Boolean, animate: Boolean)
}
