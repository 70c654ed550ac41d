/*
 * Holds one style resource id in a mutable static field.
 */
package res;

public final class StyleIds {
  public static int styleId = 2131362750;
}
