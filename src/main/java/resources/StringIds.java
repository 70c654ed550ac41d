/*
 * Lists int values in public static, non-final fields, each value matching the hexadecimal suffix
 * of its name.
 */
package resources;

public final class StringIds {

    public static int string_7f140002 = 2132017154;

    /**
     * 0x7f140007 is 2132017159; from here the values rise by one per field, up to 2132017170.
     */
    public static int string_7f140007 = 2132017159;

    public static int string_7f140008 = 2132017160;

    public static int string_7f140009 = 2132017161;

    public static int string_7f14000a = 2132017162;

    public static int string_7f14000b = 2132017163;

    public static int string_7f14000c = 2132017164;

    public static int string_7f14000d = 2132017165;

    public static int string_7f14000e = 2132017166;

    public static int string_7f14000f = 2132017167;

    public static int string_7f140010 = 2132017168;

    public static int string_7f140011 = 2132017169;

    public static int string_7f140012 = 2132017170;

}
