/*
 * Holds one integer identifier in a public static field that is not final.
 */
package app.res;

public final class DimenIds {
          public static int bannerImageId = 0x7f070355;
}
