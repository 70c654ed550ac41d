/*
 * Lists int values in public static, non-final fields, each value equal to the hexadecimal number
 * in its field's name.
 */
package resources;

public final class DimenIds {

    public static int dimen_7f070009 = 2131165193;

    public static int dimen_7f07000a = 2131165194;

    public static int dimen_7f070016 = 2131165206;

    public static int dimen_7f070017 = 2131165207;

    public static int dimen_7f070036 = 2131165238;

    public static int dimen_7f070037 = 2131165239;

    public static int dimen_7f07003b = 2131165243;

    public static int dimen_7f07003c = 2131165244;

    public static int dimen_7f07003d = 2131165245;

    /**
     * Here 0x7f07035d equals 2131166045, a jump from the 2131165245 just above.
     */
    public static int dimen_7f07035d = 2131166045;

    public static int dimen_7f07035e = 2131166046;

    public static int dimen_7f070360 = 2131166048;

    public static int dimen_7f070361 = 2131166049;

}
