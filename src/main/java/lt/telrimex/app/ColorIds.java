/*
 * Holds int resource ids in non-final public static fields: a long block of literal values, then a
 * short block read from R.layout and R.color. The literals form seven families (colorSmall base,
 * colorBig base, colorSmall0, colorBig0, colorSmall1, colorBig1, colorSmall2) whose value ranges
 * follow one another in that order without overlap, and values rise with the letter inside each
 * family, so no two literals are equal. Because no field is final, none is a compile-time
 * constant: they cannot serve as switch case labels, and any code may reassign them.
 */
package lt.telrimex.app;

/**
 * Resource identifiers.
 */

public final class ColorIds {
    /**
     * colorBig base values run without a gap from 2131558463 at A to 2131558488 at Z, one per
     * letter, so a letter's position gives the offset: colorBigC is 2131558463 + 2.
     */
    public static int colorBigA = 2131558463;

    /**
     * The colorBig0 family starts at 2131558531, one above colorSmallZ0, and skips values in
     * places (G0 to H0 jumps by 2), so, unlike the base family, a letter's value cannot be
     * computed from A0.
     */
    public static int colorBigA0 = 2131558531;

    /**
     * colorBig1 runs from 2131558668, one above colorSmallZ1, to 2131558700, the value just below
     * colorSmallA2.
     */
    public static int colorBigA1 = 2131558668;

    public static int colorBigB = 2131558464;

    public static int colorBigB0 = 2131558532;

    public static int colorBigB1 = 2131558669;

    public static int colorBigC = 2131558465;

    public static int colorBigC0 = 2131558533;

    public static int colorBigC1 = 2131558670;

    public static int colorBigD = 2131558466;

    public static int colorBigD0 = 2131558534;

    public static int colorBigD1 = 2131558671;

    public static int colorBigE = 2131558467;

    public static int colorBigE0 = 2131558535;

    public static int colorBigE1 = 2131558676;

    public static int colorBigF = 2131558468;

    public static int colorBigF0 = 2131558536;

    public static int colorBigF1 = 2131558677;

    public static int colorBigG = 2131558469;

    public static int colorBigG0 = 2131558537;

    public static int colorBigG1 = 2131558678;

    public static int colorBigH = 2131558470;

    public static int colorBigH0 = 2131558539;

    public static int colorBigH1 = 2131558679;

    public static int colorBigI = 2131558471;

    public static int colorBigI0 = 2131558540;

    public static int colorBigI1 = 2131558680;

    public static int colorBigJ = 2131558472;

    public static int colorBigJ0 = 2131558541;

    public static int colorBigJ1 = 2131558683;

    public static int colorBigK = 2131558473;

    public static int colorBigK0 = 2131558542;

    public static int colorBigK1 = 2131558684;

    public static int colorBigL = 2131558474;

    public static int colorBigL0 = 2131558543;

    public static int colorBigL1 = 2131558685;

    public static int colorBigM = 2131558475;

    public static int colorBigM0 = 2131558544;

    public static int colorBigM1 = 2131558686;

    public static int colorBigN = 2131558476;

    public static int colorBigN0 = 2131558545;

    public static int colorBigN1 = 2131558687;

    public static int colorBigO = 2131558477;

    public static int colorBigO0 = 2131558546;

    public static int colorBigO1 = 2131558688;

    public static int colorBigP = 2131558478;

    public static int colorBigP0 = 2131558547;

    public static int colorBigP1 = 2131558689;

    public static int colorBigQ = 2131558479;

    public static int colorBigQ0 = 2131558548;

    public static int colorBigQ1 = 2131558690;

    public static int colorBigR = 2131558480;

    public static int colorBigR0 = 2131558550;

    public static int colorBigR1 = 2131558692;

    public static int colorBigS = 2131558481;

    public static int colorBigS0 = 2131558551;

    public static int colorBigS1 = 2131558693;

    public static int colorBigT = 2131558482;

    public static int colorBigT0 = 2131558554;

    public static int colorBigT1 = 2131558694;

    public static int colorBigU = 2131558483;

    public static int colorBigU0 = 2131558557;

    public static int colorBigU1 = 2131558695;

    public static int colorBigV = 2131558484;

    public static int colorBigV0 = 2131558558;

    public static int colorBigV1 = 2131558696;

    public static int colorBigW = 2131558485;

    public static int colorBigW0 = 2131558559;

    public static int colorBigW1 = 2131558697;

    public static int colorBigX = 2131558486;

    public static int colorBigX0 = 2131558561;

    public static int colorBigX1 = 2131558698;

    public static int colorBigY = 2131558487;

    public static int colorBigY0 = 2131558562;

    public static int colorBigY1 = 2131558699;

    public static int colorBigZ = 2131558488;

    public static int colorBigZ0 = 2131558563;

    public static int colorBigZ1 = 2131558700;

    /**
     * colorSmall base values sit below all colorBig values, starting at 2131558429; A through F
     * are consecutive, then gaps appear (F is 2131558434, G is 2131558437), and from L on they are
     * consecutive again up to Z at 2131558462, one below colorBigA.
     */
    public static int colorSmallA = 2131558429;

    /**
     * colorSmall0 runs consecutively from 2131558489, one above colorBigZ, through Y0 at
     * 2131558513; only Z0 breaks the run.
     */
    public static int colorSmallA0 = 2131558489;

    /**
     * colorSmall1 starts at 2131558564, directly after colorBigZ0, and rises with the letter; Y1
     * is the one member not given as a literal.
     */
    public static int colorSmallA1 = 2131558564;

    /**
     * Only letters A through K have a colorSmall2 field; from L onward each colorSmall letter has
     * three fields instead of four.
     */
    public static int colorSmallA2 = 2131558701;

    public static int colorSmallB = 2131558430;

    public static int colorSmallB0 = 2131558490;

    public static int colorSmallB1 = 2131558565;

    public static int colorSmallB2 = 2131558702;

    public static int colorSmallC = 2131558431;

    public static int colorSmallC0 = 2131558491;

    public static int colorSmallC1 = 2131558566;

    public static int colorSmallC2 = 2131558703;

    public static int colorSmallD = 2131558432;

    public static int colorSmallD0 = 2131558492;

    public static int colorSmallD1 = 2131558567;

    public static int colorSmallD2 = 2131558704;

    public static int colorSmallE = 2131558433;

    public static int colorSmallE0 = 2131558493;

    public static int colorSmallE1 = 2131558568;

    public static int colorSmallE2 = 2131558705;

    public static int colorSmallF = 2131558434;

    public static int colorSmallF0 = 2131558494;

    public static int colorSmallF1 = 2131558569;

    public static int colorSmallF2 = 2131558706;

    public static int colorSmallG = 2131558437;

    public static int colorSmallG0 = 2131558495;

    public static int colorSmallG1 = 2131558570;

    public static int colorSmallG2 = 2131558707;

    public static int colorSmallH = 2131558442;

    public static int colorSmallH0 = 2131558496;

    public static int colorSmallH1 = 2131558571;

    public static int colorSmallH2 = 2131558710;

    public static int colorSmallI = 2131558443;

    public static int colorSmallI0 = 2131558497;

    public static int colorSmallI1 = 2131558572;

    public static int colorSmallI2 = 2131558711;

    public static int colorSmallJ = 2131558446;

    public static int colorSmallJ0 = 2131558498;

    public static int colorSmallJ1 = 2131558573;

    public static int colorSmallJ2 = 2131558712;

    public static int colorSmallK = 2131558447;

    public static int colorSmallK0 = 2131558499;

    public static int colorSmallK1 = 2131558574;

    public static int colorSmallK2 = 2131558713;

    public static int colorSmallL = 2131558448;

    public static int colorSmallL0 = 2131558500;

    public static int colorSmallL1 = 2131558575;

    public static int colorSmallM = 2131558449;

    public static int colorSmallM0 = 2131558501;

    public static int colorSmallM1 = 2131558576;

    public static int colorSmallN = 2131558450;

    public static int colorSmallN0 = 2131558502;

    public static int colorSmallN1 = 2131558577;

    public static int colorSmallO = 2131558451;

    public static int colorSmallO0 = 2131558503;

    public static int colorSmallO1 = 2131558579;

    public static int colorSmallP = 2131558452;

    public static int colorSmallP0 = 2131558504;

    public static int colorSmallP1 = 2131558580;

    public static int colorSmallQ = 2131558453;

    public static int colorSmallQ0 = 2131558505;

    public static int colorSmallQ1 = 2131558581;

    public static int colorSmallR = 2131558454;

    public static int colorSmallR0 = 2131558506;

    public static int colorSmallR1 = 2131558582;

    public static int colorSmallS = 2131558455;

    public static int colorSmallS0 = 2131558507;

    public static int colorSmallS1 = 2131558583;

    public static int colorSmallT = 2131558456;

    public static int colorSmallT0 = 2131558508;

    public static int colorSmallT1 = 2131558584;

    public static int colorSmallU = 2131558457;

    public static int colorSmallU0 = 2131558509;

    public static int colorSmallU1 = 2131558586;

    public static int colorSmallV = 2131558458;

    public static int colorSmallV0 = 2131558510;

    public static int colorSmallV1 = 2131558598;

    public static int colorSmallW = 2131558459;

    public static int colorSmallW0 = 2131558511;

    public static int colorSmallW1 = 2131558613;

    public static int colorSmallX = 2131558460;

    public static int colorSmallX0 = 2131558512;

    public static int colorSmallX1 = 2131558662;

    public static int colorSmallY = 2131558461;

    public static int colorSmallY0 = 2131558513;

    /**
     * Copied from R.layout.receipt_card when ColorIds is initialised, so it holds a layout id
     * rather than a literal, and its place in the family's ascending order is not fixed here.
     */
    public static int colorSmallY1 = R.layout.receipt_card;

    public static int colorSmallZ = 2131558462;

    /**
     * Z0 is 2131558530, 17 above Y0 (2131558513) and one below colorBigA0.
     */
    public static int colorSmallZ0 = 2131558530;

    public static int colorSmallZ1 = 2131558667;

    // the shopping-list preview's layouts (ContactsListBinding, EditItemBinding)
    public static int contactsList = R.layout.contacts_list;
    /**
     * Like every field from here down, its value is read from R when ColorIds is initialised
     * instead of being written as a literal, so it tracks R rather than a hard-coded number.
     */
    public static int editItem = R.layout.edit_item;
    /**
     * Points at recycler_list; recyclerList further down is a different layout,
     * recycler_list_root, despite the similar field name.
     */
    public static int recyclerListLayout = R.layout.recycler_list;
    // Layouts that bindings read under these names.
    public static int actionList = R.layout.action_list;
    public static int errorScreen = R.layout.error_screen;
    public static int imageCardLayout = R.layout.image_card;
    public static int loginFormLayout = R.layout.login_form_layout;
    public static int offerItemLayout = R.layout.offer_item;
    public static int recyclerList = R.layout.recycler_list_root;
    public static int sgCartLayout = R.layout.sg_cart;
    /**
     * Reads R.color, not R.layout, so this entry of the group holds a color id.
     */
    public static int sumTitle = R.color.sumTitle;
    // CutoutDrawable's background around its cut-out
    public static int cutoutBackground = R.color.cutoutBackground;
}
