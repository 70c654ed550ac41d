/*
 * Lists four int values, each equal to the hexadecimal suffix of its name.
 */
package resources;

public final class StyleIds {

    public static int style_7f150004 = 2132082692;

    public static int style_7f150264 = 2132083300;

    public static int style_7f150270 = 2132083312;

    public static int style_7f150271 = 2132083313;

}
