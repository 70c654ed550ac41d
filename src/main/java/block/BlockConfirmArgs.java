/*
 * Carries the confirmation screen's two navigation arguments, a BlockConfirmType and a boolean
 * source, between a Bundle and typed getters. fromBundle rejects a bundle that lacks either key or
 * holds a null type. toBundle writes both values under the same keys, so reading back its own
 * bundle gives the same values. Builder creates an instance directly and rejects a null type.
 */
package block;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;

import lt.telrimex.aciu.features.block.BlockConfirmType;

/**
 * Navigation arguments of the block / unblock / leave confirmation: the required "confirmType" and the "source"
 * flag (true when the screen is opened from a restriction or failure screen rather than from the settings).
 */
public class BlockConfirmArgs implements NavArgs {
  private final BlockConfirmType confirmType;

  private final boolean source;

  private BlockConfirmArgs(@NonNull BlockConfirmType confirmType, boolean source) {
    this.confirmType = confirmType;
    this.source = source;
  }

  @NonNull
  public static BlockConfirmArgs fromBundle(@NonNull Bundle bundle) {
    // The class loader is set so the serialized enum can be read from a bundle that was restored
    // or passed between processes.
    bundle.setClassLoader(BlockConfirmArgs.class.getClassLoader());
    if (!bundle.containsKey("confirmType")) {
      throw new IllegalArgumentException("Required argument \"confirmType\" is missing and does not have an android:defaultValue");
    }
    // A value stored under "confirmType" that is not a BlockConfirmType fails this cast with
    // ClassCastException.
    BlockConfirmType confirmType = (BlockConfirmType) bundle.get("confirmType");
    if (confirmType == null) {
      throw new IllegalArgumentException("Argument \"confirmType\" is marked as non-null but was passed a null value.");
    }
    // source is required: a missing key throws here rather than falling back to getBoolean's
    // default of false.
    if (!bundle.containsKey("source")) {
      throw new IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue");
    }
    return new BlockConfirmArgs(confirmType, bundle.getBoolean("source"));
  }

  @NonNull
  public BlockConfirmType getConfirmType() {
    return confirmType;
  }

  public boolean getSource() {
    return source;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle result = new Bundle();
    // The enum is stored as a Serializable under the same key that fromBundle reads.
    result.putSerializable("confirmType", (Serializable) confirmType);
    result.putBoolean("source", source);
    return result;
  }

  public static final class Builder {
    private final BlockConfirmType confirmType;

    private final boolean source;

    public Builder(@NonNull BlockConfirmType confirmType, boolean source) {
      if (confirmType == null) {
        throw new IllegalArgumentException("Argument \"confirmType\" is marked as non-null but was passed a null value.");
      }
      this.confirmType = confirmType;
      this.source = source;
    }

    @NonNull
    public BlockConfirmArgs build() {
      return new BlockConfirmArgs(confirmType, source);
    }
  }
}
