/*
 * Packs one navigation action and its single argument: the factory checks the PinScreenType,
 * getActionId names the action, and getArguments builds a new Bundle holding the type under the
 * "type" key on each call.
 */
package lt.telrimex.aciu.features.password.confirm;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.pin.edit.PinScreenType;

/**
 * From a confirmed PIN-reset code to the PIN entry screen, with its screen "type" (the new-PIN step).
 */
public class ActionCodeConfirmToPinEditDirections implements NavDirections {
  private final PinScreenType type;

  private ActionCodeConfirmToPinEditDirections(@NonNull PinScreenType type) {
    // The annotation alone does not stop a null from Java callers, so this check fails fast
    // instead.
    if (type == null) {
      throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
    }
    this.type = type;
  }

  @NonNull
  public static ActionCodeConfirmToPinEditDirections actionCodeConfirmToPinEdit(@NonNull PinScreenType type) {
    return new ActionCodeConfirmToPinEditDirections(type);
  }

  @NonNull
  public PinScreenType getType() {
    return type;
  }

  @Override
  public int getActionId() {
    return R.id.actionCodeConfirmToPinEdit;
  }

  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle result = new Bundle();
    result.putSerializable("type", type);
    return result;
  }
}
