/*
 * Immutable value holding a non-null PendingIntent and a no-op flag, with equality and hashing
 * over both fields.
 */
package play.review;

final class ReviewInfoImpl extends ReviewInfo {
  private final android.app.PendingIntent pendingIntent;
  private final boolean isNoOp;

  ReviewInfoImpl(final android.app.PendingIntent pendingIntent, boolean isNoOp) {
    super();
    // A confirmation intent missing from the callback Bundle surfaces here as a
    // NullPointerException.
    if (pendingIntent == null) {
      throw new NullPointerException("Null pendingIntent");
    }

    this.pendingIntent = pendingIntent;
    this.isNoOp = isNoOp;
  }

  @Override
  final android.app.PendingIntent getPendingIntent() {
    return this.pendingIntent;
  }

  @Override
  final boolean isNoOp() {
    return this.isNoOp;
  }

  @Override
  public final boolean equals(Object other) {
    if(this == other) {
      return true;
    }

    // Compares through the ReviewInfo getters, so any ReviewInfo with an equal intent and flag
    // counts as equal.
    if((other instanceof ReviewInfo)) {
      ReviewInfo info = (ReviewInfo)other;
      if(this.pendingIntent.equals(info.getPendingIntent()) && this.isNoOp == info.isNoOp()) {
        return true;
      }
    }

    return false;
  }

  @Override
  public final int hashCode() {
    // 0xF4243 is 1000003; with isNoOp true the result is ((1000003 ^ h) * 1000003) ^ 1231, because
    // * binds tighter than ^.
    return (0xF4243 ^ this.pendingIntent.hashCode()) * 1000003 ^ (true == this.isNoOp ? 1231 : 1237);
  }

  @Override
  public final String toString() {
    return "ReviewInfo{pendingIntent=" + (this.pendingIntent.toString()) + ", isNoOp=" + this.isNoOp + "}";
  }
}
