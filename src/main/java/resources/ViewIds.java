/*
 * Lists int values in public static, non-final fields whose names carry the value in hexadecimal.
 * Being non-final, they are read at run time rather than inlined, and any code may reassign them.
 */
package resources;

public final class ViewIds {

    /**
     * Example: 0x7f0a0593 is 2131363219, the value stored here.
     */
    public static int id_7f0a0593 = 2131363219;

    public static int id_7f0a05c3 = 2131363267;

    public static int id_7f0a05c4 = 2131363268;

    public static int id_7f0a05e9 = 2131363305;

    public static int id_7f0a05ea = 2131363306;

    public static int id_7f0a05ec = 2131363308;

    public static int id_7f0a05f3 = 2131363315;

    /**
     * Values drop from 2131363315 to 2131361854 here, so the fields are not sorted by value.
     */
    public static int id_7f0a003e = 2131361854;

    public static int id_7f0a003f = 2131361855;

    public static int id_7f0a0040 = 2131361856;

    public static int id_7f0a0043 = 2131361859;

    public static int id_7f0a0044 = 2131361860;

    public static int id_7f0a0050 = 2131361872;

    public static int id_7f0a006a = 2131361898;

    public static int id_7f0a006c = 2131361900;

    public static int id_7f0a006d = 2131361901;

    public static int id_7f0a00bb = 2131361979;

    public static int id_7f0a010b = 2131362059;

    public static int id_7f0a0197 = 2131362199;

    public static int id_7f0a0198 = 2131362200;

    public static int id_7f0a01ae = 2131362222;

    public static int id_7f0a01af = 2131362223;

    public static int id_7f0a01b6 = 2131362230;

    public static int id_7f0a0213 = 2131362323;

    public static int id_7f0a0274 = 2131362420;

    public static int id_7f0a0369 = 2131362665;

    public static int id_7f0a0406 = 2131362822;

    /**
     * Three consecutive values run here: 2131363061, 2131363062 and 2131363063.
     */
    public static int id_7f0a04f5 = 2131363061;

    public static int id_7f0a04f6 = 2131363062;

    public static int id_7f0a04f7 = 2131363063;

    public static int id_7f0a0549 = 2131363145;

    public static int id_7f0a055d = 2131363165;

    /**
     * The last field, 0x7f0a0565, holds 2131363173.
     */
    public static int id_7f0a0565 = 2131363173;

}
