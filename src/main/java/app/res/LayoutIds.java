/*
 * Groups four integer identifiers in public static fields that are not final, so any class may
 * reassign them.
 */
package app.res;

public final class LayoutIds {
          public static int fragmentContainerId = 0x7f0403e3;

          public static int contentLayoutId = 0x7f04045b;

          public static int navHostId = 0x7f040562;

          public static int toolbarLayoutId = 0x7f040564;
}
