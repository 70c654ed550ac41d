/*
 * Lists int values as public static fields, each named with a prefix and the hexadecimal form of
 * its own value. The fields are not final, so they are not compile-time constants: callers read
 * them at run time, cannot use them as switch case labels, and see any reassignment.
 */
package resources;

public final class AttrIds {

    /**
     * Example of the naming rule: 0x7f04013c is 2130968892, the value stored here.
     */
    public static int attr_7f04013c = 2130968892;

    public static int attr_7f040194 = 2130968980;

    public static int attr_7f0401b4 = 2130969012;

    public static int attr_7f0401ba = 2130969018;

    public static int attr_7f040261 = 2130969185;

    public static int attr_7f040302 = 2130969346;

    /**
     * This field and the one above hold neighbouring values, 2130969346 and 2130969347, matching
     * the suffixes 302 and 303.
     */
    public static int attr_7f040303 = 2130969347;

    public static int attr_7f0403c3 = 2130969539;

    public static int attr_7f0403f5 = 2130969589;

    public static int attr_7f0403f7 = 2130969591;

    public static int attr_7f040422 = 2130969634;

    public static int attr_7f04045a = 2130969690;

    public static int attr_7f040491 = 2130969745;

    public static int attr_7f0404dd = 2130969821;

    public static int attr_7f040519 = 2130969881;

    public static int attr_7f04051a = 2130969882;

    /**
     * Values restart lower here, 2130968579 after 2130969882, so the fields are not in ascending
     * order.
     */
    public static int attr_7f040003 = 2130968579;

    public static int attr_7f040004 = 2130968580;

    public static int attr_7f040006 = 2130968582;

    public static int attr_7f040008 = 2130968584;

    public static int attr_7f040009 = 2130968585;

    public static int attr_7f04000a = 2130968586;

    public static int attr_7f04000b = 2130968587;

    public static int attr_7f04000d = 2130968589;

    public static int attr_7f040019 = 2130968601;

    public static int attr_7f04001d = 2130968605;

    public static int attr_7f040020 = 2130968608;

    public static int attr_7f040021 = 2130968609;

    public static int attr_7f04002e = 2130968622;

    public static int attr_7f04002f = 2130968623;

    public static int attr_7f040030 = 2130968624;

    public static int attr_7f040047 = 2130968647;

    public static int attr_7f0400a8 = 2130968744;

    public static int attr_7f0400c7 = 2130968775;

    public static int attr_7f0400d2 = 2130968786;

    public static int attr_7f040104 = 2130968836;

    public static int attr_7f040106 = 2130968838;

    public static int attr_7f040108 = 2130968840;

    public static int attr_7f040109 = 2130968841;

    public static int attr_7f04010a = 2130968842;

    public static int attr_7f04010b = 2130968843;

    /**
     * The last entry, 0x7f040124 or 2130968868, also follows the rule that the name gives the
     * value.
     */
    public static int attr_7f040124 = 2130968868;

}
