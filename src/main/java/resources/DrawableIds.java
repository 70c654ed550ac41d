/*
 * Lists int values in public static fields whose names end in the hexadecimal form of the value.
 * Because the fields are not final, the compiler does not inline them, any code may reassign them,
 * and they cannot serve as switch case labels.
 */
package resources;

public final class DrawableIds {

    /**
     * Example: 0x7f08007a is 2131230842, the value here, and the fields that follow count up by
     * one.
     */
    public static int drawable_7f08007a = 2131230842;

    public static int drawable_7f08007b = 2131230843;

    public static int drawable_7f08007c = 2131230844;

    public static int drawable_7f08007d = 2131230845;

    public static int drawable_7f08007e = 2131230846;

    public static int drawable_7f08007f = 2131230847;

    public static int drawable_7f080080 = 2131230848;

    public static int drawable_7f080081 = 2131230849;

    public static int drawable_7f080082 = 2131230850;

    /**
     * The sequence skips 0x7f080084: the next field holds 2131230853, two above 2131230851.
     */
    public static int drawable_7f080083 = 2131230851;

    public static int drawable_7f080085 = 2131230853;

    public static int drawable_7f080086 = 2131230854;

    public static int drawable_7f080087 = 2131230855;

    public static int drawable_7f080088 = 2131230856;

    public static int drawable_7f080089 = 2131230857;

    public static int drawable_7f08008a = 2131230858;

    public static int drawable_7f08008b = 2131230859;

    public static int drawable_7f08008c = 2131230860;

    public static int drawable_7f08008d = 2131230861;

    /**
     * Values drop back to 2131230784 here, so the list is not sorted by value.
     */
    public static int drawable_7f080040 = 2131230784;

    public static int drawable_7f080042 = 2131230786;

    public static int drawable_7f080043 = 2131230787;

    public static int drawable_7f080044 = 2131230788;

    public static int drawable_7f080047 = 2131230791;

    public static int drawable_7f080048 = 2131230792;

    public static int drawable_7f080049 = 2131230793;

    public static int drawable_7f08004a = 2131230794;

    public static int drawable_7f08004f = 2131230799;

    public static int drawable_7f080050 = 2131230800;

    public static int drawable_7f080051 = 2131230801;

    public static int drawable_7f080053 = 2131230803;

    public static int drawable_7f080054 = 2131230804;

    public static int drawable_7f080055 = 2131230805;

    public static int drawable_7f080058 = 2131230808;

    public static int drawable_7f08005a = 2131230810;

    public static int drawable_7f08005b = 2131230811;

    public static int drawable_7f08005d = 2131230813;

    public static int drawable_7f08005e = 2131230814;

    public static int drawable_7f08005f = 2131230815;

    /**
     * Gaps appear again: after 2131230821 the next value is 2131230832.
     */
    public static int drawable_7f080065 = 2131230821;

    public static int drawable_7f080070 = 2131230832;

    public static int drawable_7f080071 = 2131230833;

    public static int drawable_7f080072 = 2131230834;

    public static int drawable_7f080073 = 2131230835;

    /**
     * The final value, 2131230836, is 0x7f080074, as its name states.
     */
    public static int drawable_7f080074 = 2131230836;

}
