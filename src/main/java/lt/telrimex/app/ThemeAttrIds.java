/*
 * Holds four mutable static int fields with fixed values; nothing here reads or changes them.
 */
package lt.telrimex.app;

/**
 * Resource id values
 */
public final class ThemeAttrIds {
    public static int attrIdFirst = 2130772016;
    public static int attrIdSecond = 2130772018;
    public static int attrIdThird = 2130772020;
    public static int attrIdFourth = 2130772021;

}
