/*
 * Holds mutable static styleable attribute arrays and indexes into them; each index is 0, the
 * first slot of its one-element array.
 */
package res;

public final class StyleableIds {
  public static int styleableIndexA = 0;
  public static int styleableIndexB = 0;
  public static int styleableIndexC = 0;
  public static int[] styleableAttrsA = {16842755};
  public static int[] styleableAttrsB = {16842755};
  public static int[] styleableAttrsC = {2130968970,};
}
