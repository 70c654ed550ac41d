/*
 * Holds shared lookup data as public static fields: plain int values commented as attribute
 * indices, and int arrays of large identifier numbers. Nothing here computes a value; callers read
 * the fields through the class name, and each array is allocated once, when the class is first
 * initialized. No field is final, so code anywhere can reassign a field or overwrite an array
 * element, and later readers see that change. An index value only means something as a position in
 * an array, where it must stay below that array's length.
 */
package app.resources;

/**
 * Marked final so it cannot be subclassed, and all members are static, so there is no per-instance
 * state. The field initializers run top to bottom during class initialization, and that is the one
 * point where each array below is created.
 */
public final class ResourceIds {

// attribute indices

public static int attrA = 3;
/**
 * attrA0 (12) and attrA0_ further down (2) are separate fields whose names differ only by a
 * trailing underscore. The same holds for many pairs here, such as attrB1 (35) and attrB1_ (9), so
 * a mistyped underscore picks a different position without any error.
 */
public static int attrA0 = 12;
public static int attrA1 = 34;
public static int attrA2 = 6;
public static int attrA3 = 5;
/**
 * Declaration order follows no numeric or name sequence: attrA5 sits here while attrA4 is declared
 * much further down with value 7, so find a field by its name rather than by where it falls in the
 * list.
 */
public static int attrA5 = 3;
public static int attrA6 = 4;
public static int attrA7 = 23;
public static int attrA8 = 31;
/**
 * The bare-letter fields rise by one from attrA at 3 to attrX at 26, while attrZ is 1 and attrY,
 * declared later, is also 1. Two fields with one value are still separate variables, and
 * reassigning one leaves the other unchanged.
 */
public static int attrB = 4;
public static int attrB0 = 13;
public static int attrB1 = 35;
public static int attrB2 = 7;
public static int attrB3 = 6;
/**
 * The value 0 here is an ordinary position, the first slot of an array. Nothing in this class
 * reserves 0 to mean unset, and many fields across the list share it.
 */
public static int attrB4 = 0;
public static int attrB5 = 4;
public static int attrB6 = 5;
public static int attrB7 = 24;
public static int attrB8 = 32;
public static int attrC = 5;
public static int attrC0 = 14;
public static int attrC1 = 36;
public static int attrC2 = 8;
public static int attrC3 = 7;
public static int attrC4 = 1;
public static int attrC6 = 6;
public static int attrC7 = 25;
public static int attrC8 = 33;
public static int attrD = 6;
public static int attrD0 = 15;
public static int attrD1 = 37;
public static int attrD2 = 9;
public static int attrD3 = 8;
public static int attrD4 = 2;
public static int attrD5 = 0;
public static int attrD7 = 26;
public static int attrD8 = 34;
public static int attrE = 7;
public static int attrE0 = 16;
/**
 * The ...1 series runs attrA1 34, attrB1 35, attrC1 36, attrD1 37, then jumps to 39 here. Values
 * within a series are not always consecutive, so never derive one field from a neighbour by adding
 * one.
 */
public static int attrE1 = 39;
public static int attrE2 = 10;
public static int attrE3 = 9;
public static int attrE4 = 3;
public static int attrE5 = 1;
public static int attrE8 = 35;
public static int attrF = 8;
public static int attrF0 = 17;
public static int attrF1 = 40;
public static int attrF2 = 11;
public static int attrF3 = 10;
public static int attrF4 = 4;
public static int attrF5 = 2;
/**
 * The ...7 series climbs from 23 to 26 through attrA7 to attrD7, then restarts at 0 with attrF7
 * and counts up again (attrG7 1, attrH7 2), so values are not ordered by letter.
 */
public static int attrF7 = 0;
public static int attrF8 = 36;
public static int attrG = 9;
public static int attrG0 = 18;
public static int attrG1 = 41;
public static int attrG2 = 12;
public static int attrG3 = 11;
public static int attrG4 = 6;
public static int attrG5 = 3;
public static int attrG6 = 0;
public static int attrG7 = 1;
public static int attrG8 = 37;
public static int attrH = 10;
public static int attrH0 = 19;
/**
 * attrH2 is 15 while attrG2 is 12, a gap of three; attrK2, attrM2 and attrR2 all hold 0, so the
 * ...2 series mixes several separate counts.
 */
public static int attrH2 = 15;
public static int attrH3 = 12;
public static int attrH4 = 7;
public static int attrH5 = 4;
public static int attrH6 = 1;
public static int attrH7 = 2;
public static int attrH8 = 38;
public static int attrI = 11;
public static int attrI0 = 20;
public static int attrI1 = 0;
public static int attrI2 = 16;
public static int attrI3 = 13;
public static int attrI4 = 8;
public static int attrI5 = 5;
public static int attrI6 = 2;
public static int attrI7 = 3;
public static int attrI8 = 39;
public static int attrJ = 12;
public static int attrJ0 = 21;
public static int attrJ1 = 1;
public static int attrJ3 = 14;
public static int attrJ4 = 9;
public static int attrJ5 = 6;
public static int attrJ6 = 3;
public static int attrJ7 = 4;
public static int attrJ8 = 40;
public static int attrK = 13;
/**
 * attrK0 is 23 though attrJ0 is 21, and later attrO0 drops to 3 and attrQ0 to 0; a shared name
 * suffix does not mark one counting sequence.
 */
public static int attrK0 = 23;
public static int attrK1 = 2;
public static int attrK2 = 0;
public static int attrK3 = 15;
public static int attrK4 = 10;
public static int attrK5 = 7;
public static int attrK6 = 4;
public static int attrK7 = 5;
public static int attrK8 = 41;
public static int attrL = 14;
public static int attrL1 = 3;
public static int attrL3 = 16;
public static int attrL5 = 8;
public static int attrL6 = 5;
public static int attrL7 = 6;
public static int attrL8 = 42;
public static int attrM = 15;
public static int attrM1 = 4;
public static int attrM2 = 0;
public static int attrM3 = 19;
public static int attrM5 = 9;
public static int attrM6 = 6;
public static int attrM7 = 7;
public static int attrM8 = 43;
public static int attrN = 16;
public static int attrN1 = 5;
public static int attrN2 = 1;
public static int attrN3 = 20;
public static int attrN4 = 0;
public static int attrN5 = 10;
public static int attrN6 = 7;
public static int attrN7 = 8;
public static int attrN8 = 44;
public static int attrO = 17;
public static int attrO0 = 3;
public static int attrO1 = 6;
public static int attrO3 = 21;
public static int attrO4 = 1;
public static int attrO5 = 11;
public static int attrO6 = 8;
public static int attrO7 = 9;
public static int attrO8 = 45;
public static int attrP = 18;
public static int attrP4 = 2;
public static int attrP5 = 12;
public static int attrP6 = 9;
public static int attrP7 = 10;
public static int attrP8 = 46;
public static int attrQ = 19;
/**
 * attrQ0, attrQ1 and attrQ3 all hold 0, so comparing two index values for equality cannot tell
 * which field they came from.
 */
public static int attrQ0 = 0;
public static int attrQ1 = 0;
public static int attrQ3 = 0;
public static int attrQ4 = 3;
public static int attrQ5 = 13;
public static int attrQ7 = 12;
/**
 * The ...8 series climbs by one from attrA8 at 31 to attrZ8 at 56 (attrQ8 is 47), and the ...9
 * series continues from attrA9 at 57.
 */
public static int attrQ8 = 47;
public static int attrR = 20;
public static int attrR1 = 1;
public static int attrR2 = 0;
public static int attrR3 = 1;
public static int attrR5 = 14;
public static int attrR7 = 14;
public static int attrR8 = 48;
public static int attrS = 21;
public static int attrS1 = 2;
public static int attrS2 = 1;
public static int attrS3 = 2;
public static int attrS4 = 0;
public static int attrS5 = 15;
public static int attrS8 = 49;
public static int attrT = 22;
/**
 * The ...0 series restarts here: attrT0 is 0 and attrU0 is 1, then attrV0 is 3 and attrW0 is 4,
 * skipping 2.
 */
public static int attrT0 = 0;
public static int attrT2 = 2;
public static int attrT3 = 3;
public static int attrT4 = 1;
public static int attrT7 = 0;
public static int attrT8 = 50;
public static int attrU = 23;
public static int attrU0 = 1;
public static int attrU1 = 0;
public static int attrU8 = 51;
/**
 * Because these fields are static but not final, the compiler does not fold their values into the
 * code that reads them; readers load the current value at run time, so a reassignment takes effect
 * without recompiling callers.
 */
public static int attrV = 24;
public static int attrV0 = 3;
public static int attrV1 = 1;
public static int attrV3 = 1;
public static int attrV4 = 0;
public static int attrV7 = 0;
public static int attrV8 = 52;
public static int attrW = 25;
public static int attrW0 = 4;
public static int attrW3 = 2;
public static int attrW4 = 1;
public static int attrW7 = 1;
public static int attrW8 = 53;
public static int attrX = 26;
public static int attrX0 = 5;
public static int attrX1 = 0;
public static int attrX3 = 3;
public static int attrX6 = 0;
public static int attrX7 = 2;
public static int attrX8 = 54;
public static int attrY0 = 6;
public static int attrY1 = 1;
public static int attrY3 = 4;
public static int attrY7 = 3;
public static int attrY8 = 55;
public static int attrZ = 1;
public static int attrZ0 = 7;
public static int attrZ1 = 2;
public static int attrZ3 = 5;
public static int attrZ4 = 0;
public static int attrZ6 = 0;
public static int attrZ7 = 4;
public static int attrZ8 = 56;
/**
 * The underscore-suffixed fields start here. Each is distinct from the same name without the
 * underscore; for example attrA5_ is 1 while attrA5 is 3.
 */
public static int attrA0_ = 2;
public static int attrA1_ = 8;
public static int attrA4 = 7;
public static int attrA5_ = 1;
public static int attrA7_ = 1;
public static int attrA8_ = 5;
public static int attrA9 = 57;
public static int attrB0_ = 3;
public static int attrB1_ = 9;
public static int attrB4_ = 8;
public static int attrB5_ = 2;
public static int attrB6_ = 0;
public static int attrB7_ = 2;
public static int attrB8_ = 6;
public static int attrB9 = 58;
public static int attrC0_ = 4;
public static int attrC1_ = 10;
public static int attrC2_ = 0;
public static int attrC4_ = 9;
public static int attrC8_ = 7;
public static int attrC9 = 59;
public static int attrD0_ = 5;
public static int attrD1_ = 11;
public static int attrD2_ = 1;
public static int attrD4_ = 10;
public static int attrD5_ = 0;
public static int attrD7_ = 0;
public static int attrD8_ = 8;
public static int attrD9 = 60;
public static int attrE0_ = 6;
public static int attrE1_ = 12;
public static int attrE5_ = 1;
public static int attrE7 = 1;
public static int attrE8_ = 9;
public static int attrE9 = 61;
public static int attrF0_ = 7;
public static int attrF1_ = 13;
public static int attrF4_ = 0;
public static int attrF5_ = 2;
public static int attrF6 = 0;
public static int attrF7_ = 2;
public static int attrF8_ = 10;
/**
 * attrF9 is 64 although attrE9 is 61, so 62 and 63 appear in no ...9 field; attrG9 then continues
 * at 65.
 */
public static int attrF9 = 64;
public static int attrG0_ = 8;
public static int attrG1_ = 14;
public static int attrG4_ = 1;
public static int attrG7_ = 3;
public static int attrG8_ = 11;
public static int attrG9 = 65;
public static int attrH0_ = 9;
public static int attrH1 = 15;
public static int attrH4_ = 2;
public static int attrH7_ = 4;
public static int attrH8_ = 12;
public static int attrH9 = 66;
public static int attrI1_ = 16;
public static int attrI4_ = 3;
public static int attrI5_ = 0;
public static int attrI6_ = 0;
public static int attrI7_ = 5;
public static int attrI8_ = 13;
public static int attrI9 = 67;
public static int attrJ1_ = 17;
public static int attrJ4_ = 4;
public static int attrJ5_ = 1;
public static int attrJ7_ = 6;
public static int attrJ8_ = 14;
public static int attrJ9 = 68;
/**
 * attrK0_ is 0 while attrK0 is 23, so the underscore alone separates two very different positions.
 */
public static int attrK0_ = 0;
public static int attrK1_ = 18;
public static int attrK4_ = 5;
public static int attrK5_ = 2;
public static int attrK7_ = 7;
public static int attrK8_ = 15;
public static int attrK9 = 69;
public static int attrL0 = 1;
public static int attrL1_ = 19;
public static int attrL4 = 6;
public static int attrL5_ = 3;
public static int attrL7_ = 8;
public static int attrL8_ = 16;
public static int attrL9 = 70;
public static int attrM0 = 2;
public static int attrM1_ = 20;
public static int attrM4 = 7;
public static int attrM5_ = 4;
public static int attrM6_ = 0;
public static int attrM7_ = 9;
public static int attrM8_ = 17;
public static int attrM9 = 71;
/**
 * attrN_ 0, attrO_ 1 and attrP_ 2 form a short count of their own, as do attrX_ 0, attrY 1 and
 * attrZ_ 2 further down.
 */
public static int attrN_ = 0;
public static int attrN1_ = 21;
public static int attrN3_ = 0;
public static int attrN4_ = 8;
public static int attrN6_ = 1;
public static int attrN7_ = 10;
public static int attrN8_ = 18;
public static int attrN9 = 72;
public static int attrO_ = 1;
public static int attrO0_ = 0;
public static int attrO1_ = 22;
public static int attrO3_ = 1;
public static int attrO4_ = 9;
public static int attrO6_ = 2;
public static int attrO7_ = 11;
public static int attrO8_ = 19;
public static int attrO9 = 73;
public static int attrP_ = 2;
public static int attrP0 = 1;
public static int attrP1 = 23;
public static int attrP3 = 2;
public static int attrP6_ = 3;
public static int attrP7_ = 12;
public static int attrP8_ = 20;
public static int attrQ0_ = 2;
public static int attrQ1_ = 24;
public static int attrQ3_ = 3;
public static int attrQ4_ = 0;
public static int attrQ6 = 4;
public static int attrQ7_ = 13;
public static int attrQ8_ = 21;
/**
 * attrQ9 restarts the ...9 series at 0 after attrO9 reached 73; attrR9 and attrS9 continue it with
 * 1 and 2.
 */
public static int attrQ9 = 0;
public static int attrR0 = 3;
public static int attrR1_ = 25;
public static int attrR2_ = 0;
public static int attrR3_ = 4;
public static int attrR4 = 1;
public static int attrR6 = 5;
public static int attrR7_ = 14;
public static int attrR8_ = 22;
public static int attrR9 = 1;
public static int attrS0 = 4;
public static int attrS1_ = 26;
public static int attrS2_ = 1;
public static int attrS3_ = 5;
public static int attrS4_ = 2;
public static int attrS6 = 6;
public static int attrS7 = 15;
public static int attrS8_ = 23;
public static int attrS9 = 2;
public static int attrT0_ = 5;
public static int attrT1 = 27;
public static int attrT3_ = 6;
public static int attrT4_ = 3;
public static int attrT6 = 7;
public static int attrT7_ = 16;
public static int attrT8_ = 24;
public static int attrU0_ = 6;
public static int attrU1_ = 28;
public static int attrU2 = 0;
public static int attrU4 = 4;
public static int attrU6 = 8;
public static int attrU7 = 17;
public static int attrU8_ = 25;
public static int attrV0_ = 7;
public static int attrV1_ = 29;
public static int attrV2 = 1;
public static int attrV3_ = 0;
public static int attrV4_ = 5;
public static int attrV6 = 9;
public static int attrV7_ = 18;
public static int attrV8_ = 26;
public static int attrW0_ = 8;
public static int attrW1 = 30;
public static int attrW2 = 2;
public static int attrW3_ = 1;
public static int attrW4_ = 6;
public static int attrW7_ = 19;
public static int attrW8_ = 27;
public static int attrX_ = 0;
public static int attrX0_ = 9;
public static int attrX1_ = 31;
public static int attrX2 = 3;
public static int attrX3_ = 2;
public static int attrX4 = 7;
public static int attrX5 = 0;
public static int attrX7_ = 20;
public static int attrX8_ = 28;
public static int attrY = 1;
public static int attrY0_ = 10;
public static int attrY1_ = 32;
public static int attrY2 = 4;
public static int attrY3_ = 3;
/**
 * attrY4 is 11 although attrX4 is 7; attrZ4_ then follows with 12.
 */
public static int attrY4 = 11;
public static int attrY5 = 1;
public static int attrY6 = 2;
public static int attrY7_ = 21;
public static int attrY8_ = 29;
public static int attrZ_ = 2;
public static int attrZ0_ = 11;
public static int attrZ1_ = 33;
public static int attrZ2 = 5;
public static int attrZ3_ = 4;
public static int attrZ4_ = 12;
public static int attrZ5 = 2;
public static int attrZ6_ = 3;
public static int attrZ7_ = 22;
/**
 * Last index field. Nothing in this class ties these values to the arrays below, so keeping an
 * index within the length of the array it is used with is left to the code that pairs them.
 */
public static int attrZ8_ = 30;

// attribute id arrays

public static int[] styleableA = new int[] {
2130968656,
2130968664,
2130968665,
2130968906,
2130968907,
2130968908,
2130968909,
2130968910,
2130968911,
2130968956,
2130968982,
2130968983,
2130969019,
2130969153,
2130969162,
2130969168,
2130969169,
2130969173,
2130969188,
2130969214,
2130969356,
2130969510,
2130969569,
2130969584,
2130969585,
2130969731,
2130969736,
2130969862,
2130969878,
};
/**
 * A single-entry array: only index 0 is valid, and any other index throws
 * ArrayIndexOutOfBoundsException. Code that reads this field gets the same mutable array object,
 * so a write to an element is seen by every reader. Its only value, 16842931, is also at index 0
 * of styleableL2, styleableH3 and styleableU5_.
 */
public static int[] styleableB = new int[] {
16842931,
};
/**
 * Holds only 16843071, which is also index 0 of styleableN0_, so the two agree at position 0
 * though their lengths differ (1 versus 13).
 */
public static int[] styleableC = new int[] {
16843071,
};
/**
 * A zero-length array: a loop over it runs no iterations, and reading any index, even 0, throws
 * ArrayIndexOutOfBoundsException.
 */
public static int[] emptyD = new int[] {
};
/**
 * Six ascending values. The first two, 2130968656 and 2130968664, also open styleableA, so indices
 * 0 and 1 give the same numbers in both arrays, but index 2 differs (2130968823 here, 2130968665
 * there).
 */
public static int[] styleableE = new int[] {
2130968656,
2130968664,
2130968823,
2130969153,
2130969736,
2130969878,
};
public static int[] styleableF = new int[] {
2130969050,
2130969195,
};
/**
 * Entries ascend, smaller values first: 16842994, then 2130968739 up to 2130969673. Inserting a
 * value here would shift every later entry up by one position.
 */
public static int[] styleableG = new int[] {
16842994,
2130968739,
2130968742,
2130969344,
2130969345,
2130969505,
2130969665,
2130969673,
};
/**
 * Its six values match styleableS6 exactly, yet the two are separate array objects, so writing
 * styleableH[0] changes nothing in styleableS6.
 */
public static int[] styleableH = new int[] {
16843036,
16843156,
16843157,
16843158,
16843532,
16843533,
};
public static int[] styleableI = new int[] {
16842960,
16843161,
};
/**
 * 16843161 is index 0 here but index 1 in styleableI, so one number does not sit at one position
 * across arrays; read a position only against its own array.
 */
public static int[] styleableJ = new int[] {
16843161,
16843849,
16843850,
16843851,
};
/**
 * Nine entries, valid indices 0 to 8. 2130969019 is at index 3 here, at index 12 in styleableA and
 * at index 0 in styleableO2.
 */
public static int[] styleableK = new int[] {
16842964,
16843919,
16844096,
2130969019,
2130969051,
2130969329,
2130969330,
2130969331,
2130969721,
};
public static int[] styleableL = new int[] {
2130969711,
2130969712,
2130969717,
2130969718,
};
/**
 * Three consecutive numbers, 2130969325 to 2130969327, at indices 0 to 2.
 */
public static int[] styleableM = new int[] {
2130969325,
2130969326,
2130969327,
};
/**
 * A second zero-length array. Like emptyD it has no valid index, and the two are distinct objects
 * even though both are empty.
 */
public static int[] emptyQ = new int[] {
};
public static int[] styleableR = new int[] {
16843033,
2130969699,
2130969859,
2130969860,
};
/**
 * 16843074 at index 0 here also appears at index 2 of styleableV6.
 */
public static int[] styleableS = new int[] {
16843074,
2130969853,
2130969854,
2130969855,
};
public static int[] styleableT = new int[] {
16842804,
16843117,
16843118,
16843119,
16843120,
16843666,
16843667,
};
/**
 * 22 entries, indices 0 to 21. It shares its first value, 16842804, with styleableT, and its last
 * two, 2130969781 and 2130969831, with the end of styleableE7.
 */
public static int[] styleableU = new int[] {
16842804,
2130968649,
2130968650,
2130968651,
2130968652,
2130968653,
2130968999,
2130969000,
2130969001,
2130969002,
2130969004,
2130969005,
2130969006,
2130969007,
2130969023,
2130969090,
2130969130,
2130969139,
2130969246,
2130969334,
2130969781,
2130969831,
};
/**
 * The longest array here, 127 entries, so valid indices run from 0 to 126. Inserting or removing
 * one value renumbers every later entry, which changes what any index past that point selects.
 */
public static int[] styleableV = new int[] {
16842839,
16842926,
2130968577,
2130968578,
2130968579,
2130968580,
2130968581,
2130968582,
2130968583,
2130968584,
2130968585,
2130968586,
2130968587,
2130968588,
2130968589,
2130968591,
2130968592,
2130968593,
2130968594,
2130968595,
2130968596,
2130968597,
2130968598,
2130968599,
2130968600,
2130968601,
2130968602,
2130968603,
2130968604,
2130968605,
2130968606,
2130968607,
2130968608,
2130968609,
2130968615,
2130968621,
2130968622,
2130968623,
2130968624,
2130968647,
2130968712,
2130968731,
2130968732,
2130968733,
2130968734,
2130968735,
2130968744,
2130968745,
2130968775,
2130968786,
2130968836,
2130968837,
2130968838,
2130968840,
2130968841,
2130968842,
2130968843,
2130968868,
2130968870,
2130968892,
2130968921,
2130968978,
2130968979,
2130968980,
2130968988,
2130968993,
2130969012,
2130969013,
2130969016,
2130969017,
2130969018,
2130969168,
2130969185,
2130969340,
2130969341,
2130969342,
2130969343,
2130969346,
2130969347,
2130969348,
2130969349,
2130969350,
2130969351,
2130969352,
2130969353,
2130969354,
2130969538,
2130969539,
2130969540,
2130969568,
2130969570,
2130969589,
2130969591,
2130969592,
2130969593,
2130969631,
2130969634,
2130969635,
2130969636,
2130969689,
2130969690,
2130969745,
2130969804,
2130969806,
2130969807,
2130969808,
2130969810,
2130969811,
2130969812,
2130969813,
2130969820,
2130969821,
2130969881,
2130969882,
2130969884,
2130969885,
2130969934,
2130969944,
2130969945,
2130969946,
2130969947,
2130969948,
2130969949,
2130969950,
2130969951,
2130969952,
2130969953,
};
/**
 * 27 entries, indices 0 to 26, all from the larger range. The run from 2130968669 to 2130968685
 * skips 2130968674.
 */
public static int[] styleableW = new int[] {
2130968646,
2130968657,
2130968669,
2130968670,
2130968671,
2130968672,
2130968673,
2130968675,
2130968676,
2130968677,
2130968678,
2130968679,
2130968680,
2130968681,
2130968682,
2130968683,
2130968684,
2130968685,
2130969170,
2130969171,
2130969245,
2130969440,
2130969445,
2130969517,
2130969519,
2130969931,
2130969932,
};
public static int[] styleableY = new int[] {
16843065,
2130969158,
2130969189,
2130969194,
2130969455,
2130969652,
2130969654,
2130969894,
2130969897,
2130969904,
};
/**
 * 17 entries. The trio 2130969530, 2130969532 and 2130969533 also appears in styleableN0 and
 * styleableZ2.
 */
public static int[] styleableI0 = new int[] {
2130968620,
2130968666,
2130969019,
2130969069,
2130969070,
2130969071,
2130969072,
2130969073,
2130969074,
2130969075,
2130969163,
2130969450,
2130969509,
2130969530,
2130969532,
2130969533,
2130969599,
};
public static int[] styleableJ0 = new int[] {
16843072,
2130968898,
2130969208,
2130969639,
2130969647,
};
/**
 * styleableN0 (24 entries) and styleableN0_ further down (13 entries) are different arrays. Index
 * 3 here is 2130968666, but in styleableN0_ it is 2130968756.
 */
public static int[] styleableN0 = new int[] {
16843039,
16843040,
16843840,
2130968666,
2130968693,
2130968694,
2130968695,
2130968696,
2130968697,
2130968699,
2130968700,
2130968701,
2130968702,
2130969147,
2130969387,
2130969388,
2130969389,
2130969530,
2130969532,
2130969533,
2130969537,
2130969639,
2130969647,
2130969651,
};
public static int[] styleableL0 = new int[] {
2130968627,
};
public static int[] styleableM0 = new int[] {
2130969588,
2130969650,
};
public static int[] styleableN0_ = new int[] {
16843071,
16843072,
2130968755,
2130968756,
2130968757,
2130968759,
2130968760,
2130968761,
2130968912,
2130968913,
2130968915,
2130968916,
2130968918,
};
public static int[] styleableP0 = new int[] {
2130968767,
};
public static int[] styleableR0 = new int[] {
16843016,
2130968772,
2130968773,
2130968774,
};
/**
 * 42 entries, indices 0 to 41. The first seven are the smaller values, so the larger ones begin at
 * index 7 with 2130968778.
 */
public static int[] styleableS0 = new int[] {
16842804,
16842901,
16842904,
16842923,
16843039,
16843087,
16843237,
2130968778,
2130968779,
2130968783,
2130968784,
2130968787,
2130968788,
2130968789,
2130968791,
2130968792,
2130968793,
2130968794,
2130968795,
2130968796,
2130968797,
2130968802,
2130968803,
2130968804,
2130968806,
2130968816,
2130968817,
2130968818,
2130968819,
2130968820,
2130968821,
2130968822,
2130969036,
2130969160,
2130969174,
2130969178,
2130969604,
2130969639,
2130969647,
2130969661,
2130969822,
2130969832,
};
public static int[] styleableH1 = new int[] {
2130968777,
2130968798,
2130968799,
2130968800,
2130969637,
2130969674,
2130969675,
};
public static int[] styleableP1 = new int[] {
2130969190,
2130969192,
2130969193,
};
public static int[] styleableT1 = new int[] {
2130968812,
2130968815,
};
public static int[] styleableW1 = new int[] {
2130968813,
2130969418,
2130969638,
};
/**
 * 24 entries. 2130969862 at index 18 also appears in styleableA and styleableT9, and the last
 * value, 2130969880, is the largest.
 */
public static int[] styleableA2 = new int[] {
2130968827,
2130968828,
2130968829,
2130968919,
2130969053,
2130969054,
2130969055,
2130969056,
2130969057,
2130969058,
2130969059,
2130969060,
2130969068,
2130969141,
2130969444,
2130969625,
2130969627,
2130969722,
2130969862,
2130969864,
2130969865,
2130969873,
2130969877,
2130969880,
};
public static int[] styleableB2 = new int[] {
2130969261,
2130969262,
};
public static int[] styleableE2 = new int[] {
16843173,
16843551,
16844359,
2130968628,
2130969241,
};
/**
 * styleableF2 and styleableA4 agree at indices 0 and 1 and diverge from index 2, which holds
 * 2130968746 here and 2130968738 in styleableA4.
 */
public static int[] styleableF2 = new int[] {
16843015,
2130968736,
2130968746,
2130968747,
};
/**
 * styleableG2 and styleableJ2 agree at indices 0 to 12 and diverge at 13: 16843551 here, 16843189
 * in styleableJ2, which inserts two values at that point. Past index 12, a position taken from one
 * of them selects a different number in the other.
 */
public static int[] styleableG2 = new int[] {
16842948,
16842960,
16842972,
16842996,
16842997,
16842999,
16843000,
16843001,
16843002,
16843039,
16843040,
16843071,
16843072,
16843551,
16843552,
16843553,
16843554,
16843555,
16843556,
16843557,
16843558,
16843559,
16843560,
16843701,
16843702,
16843770,
16843840,
2130968636,
2130968688,
2130968689,
2130968690,
2130968770,
2130968902,
2130968998,
2130969109,
2130969110,
2130969111,
2130969112,
2130969113,
2130969114,
2130969115,
2130969116,
2130969117,
2130969118,
2130969119,
2130969120,
2130969121,
2130969123,
2130969124,
2130969125,
2130969126,
2130969127,
2130969263,
2130969264,
2130969265,
2130969266,
2130969267,
2130969268,
2130969269,
2130969270,
2130969271,
2130969272,
2130969273,
2130969274,
2130969275,
2130969276,
2130969277,
2130969278,
2130969279,
2130969280,
2130969281,
2130969282,
2130969283,
2130969284,
2130969285,
2130969286,
2130969287,
2130969288,
2130969289,
2130969290,
2130969291,
2130969292,
2130969293,
2130969294,
2130969295,
2130969296,
2130969297,
2130969298,
2130969299,
2130969300,
2130969301,
2130969302,
2130969303,
2130969304,
2130969306,
2130969307,
2130969311,
2130969312,
2130969313,
2130969314,
2130969315,
2130969316,
2130969499,
2130969500,
2130969546,
2130969554,
2130969908,
2130969910,
2130969936,
};
/**
 * Overlaps heavily with styleableG2 but starts differently: index 1 here is 16842965, where
 * styleableG2 has 16842960. Its final value, 2130969323, appears in neither styleableG2 nor
 * styleableJ2.
 */
public static int[] styleableH2 = new int[] {
16842948,
16842965,
16842966,
16842967,
16842968,
16842969,
16842972,
16843039,
16843040,
16843071,
16843072,
16843699,
16843700,
16843840,
2130968688,
2130968689,
2130968690,
2130968770,
2130968899,
2130968902,
2130969109,
2130969110,
2130969111,
2130969112,
2130969113,
2130969114,
2130969115,
2130969116,
2130969117,
2130969118,
2130969119,
2130969120,
2130969121,
2130969123,
2130969124,
2130969125,
2130969126,
2130969127,
2130969254,
2130969263,
2130969264,
2130969265,
2130969266,
2130969267,
2130969268,
2130969269,
2130969270,
2130969271,
2130969272,
2130969273,
2130969274,
2130969275,
2130969276,
2130969277,
2130969278,
2130969279,
2130969280,
2130969281,
2130969282,
2130969283,
2130969284,
2130969285,
2130969286,
2130969287,
2130969288,
2130969289,
2130969290,
2130969291,
2130969292,
2130969293,
2130969294,
2130969295,
2130969296,
2130969297,
2130969298,
2130969299,
2130969300,
2130969301,
2130969302,
2130969303,
2130969304,
2130969306,
2130969307,
2130969311,
2130969312,
2130969313,
2130969314,
2130969315,
2130969316,
2130969323,
};
public static int[] styleableI2 = new int[] {
2130968904,
2130969561,
};
/**
 * Besides the two inserted values near the start, this array carries 2130968976 after 2130968902,
 * which styleableG2 does not. It ends at 2130969910, without the 2130969936 that closes
 * styleableG2.
 */
public static int[] styleableJ2 = new int[] {
16842948,
16842960,
16842972,
16842996,
16842997,
16842999,
16843000,
16843001,
16843002,
16843039,
16843040,
16843071,
16843072,
16843189,
16843190,
16843551,
16843552,
16843553,
16843554,
16843555,
16843556,
16843557,
16843558,
16843559,
16843560,
16843701,
16843702,
16843770,
16843840,
2130968636,
2130968688,
2130968689,
2130968690,
2130968770,
2130968902,
2130968976,
2130968998,
2130969109,
2130969110,
2130969111,
2130969112,
2130969113,
2130969114,
2130969115,
2130969116,
2130969117,
2130969118,
2130969119,
2130969120,
2130969121,
2130969123,
2130969124,
2130969125,
2130969126,
2130969127,
2130969263,
2130969264,
2130969265,
2130969266,
2130969267,
2130969268,
2130969269,
2130969270,
2130969271,
2130969272,
2130969273,
2130969274,
2130969275,
2130969276,
2130969277,
2130969278,
2130969279,
2130969280,
2130969281,
2130969282,
2130969283,
2130969284,
2130969285,
2130969286,
2130969287,
2130969288,
2130969289,
2130969290,
2130969291,
2130969292,
2130969293,
2130969294,
2130969295,
2130969296,
2130969297,
2130969298,
2130969299,
2130969300,
2130969301,
2130969302,
2130969303,
2130969304,
2130969306,
2130969307,
2130969311,
2130969312,
2130969313,
2130969314,
2130969315,
2130969316,
2130969499,
2130969500,
2130969546,
2130969554,
2130969908,
2130969910,
};
public static int[] styleableK2 = new int[] {
2130969240,
2130969720,
};
public static int[] styleableL2 = new int[] {
16842931,
2130969258,
2130969259,
2130969260,
2130969305,
2130969317,
2130969318,
};
public static int[] styleableM2 = new int[] {
2130968645,
2130968950,
2130968951,
2130968952,
2130968953,
2130968954,
2130968955,
2130968957,
2130968958,
};
public static int[] styleableN2 = new int[] {
2130968643,
2130968644,
2130968687,
2130968835,
2130969003,
2130969146,
2130969688,
2130969834,
};
/**
 * One entry, 2130969019, the same number found in styleableK, styleableI0, styleableP2,
 * styleableT2 and several arrays below.
 */
public static int[] styleableO2 = new int[] {
2130969019,
};
public static int[] styleableP2 = new int[] {
2130968826,
2130969019,
2130969061,
2130969062,
2130969160,
2130969661,
2130969666,
};
public static int[] styleableQ2 = new int[] {
2130968691,
2130968692,
};
public static int[] styleableT2 = new int[] {
16842766,
2130968666,
2130968667,
2130968711,
2130969019,
2130969036,
2130969076,
2130969077,
2130969160,
2130969172,
2130969442,
2130969577,
2130969604,
2130969639,
2130969647,
2130969661,
2130969926,
};
/**
 * Holds only 2130968691, the index-0 value of styleableQ2. Index 0 agrees between them, and index
 * 1 exists only in styleableQ2.
 */
public static int[] styleableJ2_ = new int[] {
2130968691,
};
public static int[] styleableL2_ = new int[] {
2130969226,
2130969335,
};
/**
 * Seven consecutive numbers, 2130969131 to 2130969137, at indices 0 to 6.
 */
public static int[] styleableO2_ = new int[] {
2130969131,
2130969132,
2130969133,
2130969134,
2130969135,
2130969136,
2130969137,
};
public static int[] styleableP2_ = new int[] {
16844082,
16844083,
16844095,
16844143,
16844144,
2130969129,
2130969138,
2130969139,
2130969140,
2130969915,
};
public static int[] styleableQ2_ = new int[] {
16843017,
16843264,
2130969143,
};
public static int[] styleableU2 = new int[] {
16842755,
16842960,
16842961,
};
/**
 * Equals styleableU2 with its middle entry removed. Index 1 is 16842961 here but 16842960 there,
 * so only index 0 means the same in both.
 */
public static int[] styleableV2 = new int[] {
16842755,
16842961,
};
public static int[] styleableW2 = new int[] {
16843165,
16843166,
16843169,
16843170,
16843171,
16843172,
16843265,
16843275,
16844048,
16844049,
16844050,
16844051,
};
public static int[] styleableX2 = new int[] {
16843173,
16844052,
};
public static int[] styleableY2 = new int[] {
2130968630,
2130968730,
2130968920,
2130968942,
2130969527,
2130969605,
2130969611,
2130969622,
2130969938,
};
public static int[] styleableZ2 = new int[] {
2130969387,
2130969388,
2130969389,
2130969530,
2130969532,
2130969533,
2130969535,
2130969537,
};
/**
 * Entries at indices 1 to 11 (16843552 through 16843840) are exactly styleableV9, so
 * styleableV9[i] equals styleableA3[i + 1]; for example styleableV9[0] and styleableA3[1] are both
 * 16843552.
 */
public static int[] styleableA3 = new int[] {
16843551,
16843552,
16843553,
16843554,
16843555,
16843556,
16843557,
16843558,
16843559,
16843560,
16843770,
16843840,
2130968949,
2130969144,
2130969499,
2130969501,
2130969908,
2130969910,
};
/**
 * Lacks 16843552 and 16843553, so index 1 here is 16843554 where styleableA3 has 16843552.
 */
public static int[] styleableB3 = new int[] {
16843551,
16843554,
16843555,
16843556,
16843557,
16843558,
16843559,
16843560,
16843770,
16843840,
2130968949,
2130969144,
2130969499,
2130969501,
2130969908,
2130969910,
2130969940,
2130969941,
2130969942,
2130969943,
};
public static int[] styleableC3 = new int[] {
2130968949,
2130968998,
2130969144,
2130969238,
2130969501,
2130969546,
2130969548,
2130969549,
2130969550,
2130969551,
2130969676,
2130969908,
};
/**
 * The first 16 entries match styleableB3, and then the values start one lower: index 16 is
 * 2130969939 here and 2130969940 there, so the last four positions are offset by one between the
 * two arrays.
 */
public static int[] styleableD3 = new int[] {
16843551,
16843554,
16843555,
16843556,
16843557,
16843558,
16843559,
16843560,
16843770,
16843840,
2130968949,
2130969144,
2130969499,
2130969501,
2130969908,
2130969910,
2130969939,
2130969940,
2130969941,
2130969942,
};
public static int[] styleableE3 = new int[] {
2130969144,
2130969501,
2130969502,
2130969503,
2130969520,
2130969522,
2130969523,
2130969912,
2130969913,
2130969914,
};
/**
 * Unlike styleableG2 and styleableH2, the long run from 2130969263 to 2130969293 continues at
 * 2130969295 and skips 2130969294. Every entry after that gap sits one position lower than a
 * straight count would place it.
 */
public static int[] styleableF3 = new int[] {
16842948,
16842996,
16842997,
16842999,
16843000,
16843001,
16843002,
16843701,
16843702,
2130968688,
2130968689,
2130968690,
2130968770,
2130968902,
2130969263,
2130969264,
2130969265,
2130969266,
2130969267,
2130969268,
2130969269,
2130969270,
2130969271,
2130969272,
2130969273,
2130969274,
2130969275,
2130969276,
2130969277,
2130969278,
2130969279,
2130969280,
2130969281,
2130969282,
2130969283,
2130969284,
2130969285,
2130969286,
2130969287,
2130969288,
2130969289,
2130969290,
2130969291,
2130969292,
2130969293,
2130969295,
2130969296,
2130969297,
2130969298,
2130969299,
2130969300,
2130969301,
2130969302,
2130969303,
2130969304,
2130969306,
2130969307,
2130969311,
2130969312,
2130969313,
2130969314,
2130969315,
2130969316,
2130969441,
2130969447,
2130969454,
2130969458,
};
public static int[] styleableG3 = new int[] {
16842927,
16842948,
16843046,
16843047,
16843048,
2130968983,
2130968991,
2130969448,
2130969658,
};
public static int[] styleableH3 = new int[] {
16842931,
16842996,
16842997,
16843137,
};
public static int[] styleableI3 = new int[] {
2130969187,
2130969191,
2130969903,
};
public static int[] styleableJ3 = new int[] {
16843436,
16843437,
};
public static int[] styleableK3 = new int[] {
2130968659,
2130968660,
2130968661,
2130968662,
2130968666,
};
/**
 * Six consecutive numbers, 2130969390 to 2130969395, at indices 0 to 5.
 */
public static int[] styleableL3 = new int[] {
2130969390,
2130969391,
2130969392,
2130969393,
2130969394,
2130969395,
};
public static int[] styleableM3 = new int[] {
16843296,
16843916,
2130969011,
2130969669,
2130969670,
2130969671,
2130969672,
};
public static int[] styleableU3 = new int[] {
16842964,
16843191,
16843192,
16843193,
16843194,
16843237,
2130968666,
2130968667,
2130968929,
2130969019,
2130969173,
2130969175,
2130969176,
2130969177,
2130969179,
2130969180,
2130969604,
2130969639,
2130969647,
2130969723,
2130969724,
2130969879,
};
public static int[] styleableP3 = new int[] {
16842766,
2130968776,
2130969637,
2130969675,
};
/**
 * Unlike styleableU3 in content despite the similar name: index 0 is 16843277 here and 16842964
 * there, and the lengths are 11 and 22.
 */
public static int[] styleableU3_ = new int[] {
16843277,
2130968666,
2130968964,
2130968965,
2130968966,
2130968967,
2130969515,
2130969590,
2130969958,
2130969959,
2130969960,
};
public static int[] styleableE4 = new int[] {
16843191,
16843192,
16843193,
16843194,
2130969205,
2130969219,
2130969220,
2130969227,
2130969228,
2130969233,
};
public static int[] styleableP4 = new int[] {
16843237,
2130968758,
2130968778,
2130968780,
2130968781,
2130968782,
2130968783,
2130969604,
2130969639,
2130969647,
2130969713,
2130969723,
2130969724,
};
public static int[] styleableA4 = new int[] {
16843015,
2130968736,
2130968738,
2130968740,
2130968741,
2130968746,
2130968768,
2130968785,
2130969038,
2130969046,
2130969928,
};
public static int[] styleableL4 = new int[] {
2130969714,
2130969716,
};
public static int[] styleableM4 = new int[] {
2130968984,
2130968989,
2130968990,
2130968992,
2130969247,
};
/**
 * Two entries. 2130969928 at index 1 is also the only entry of styleableW6_ and the last entry of
 * styleableA4.
 */
public static int[] styleableR4 = new int[] {
2130968746,
2130969928,
};
/**
 * The pair 2130969639, 2130969647 recurs in many arrays, for example at indices 13 and 14 of
 * styleableT2, so it can sit at a different offset in each.
 */
public static int[] styleableU4 = new int[] {
2130969639,
2130969647,
};
public static int[] styleableX4 = new int[] {
2130969838,
2130969839,
2130969840,
2130969841,
2130969898,
2130969899,
2130969900,
};
public static int[] styleableY4 = new int[] {
16843958,
16844159,
2130969334,
};
/**
 * Differs from styleableY4 only at index 0 (16842804 here, 16843958 there); indices 1 and 2 hold
 * the same numbers in both.
 */
public static int[] styleableC5 = new int[] {
16842804,
16844159,
2130969334,
};
public static int[] styleableG5 = new int[] {
2130968666,
2130968814,
2130969239,
};
public static int[] styleableH5 = new int[] {
2130969357,
2130969359,
2130969509,
2130969732,
2130969863,
};
public static int[] styleableN5 = new int[] {
16842766,
16842960,
16843156,
16843230,
16843231,
16843232,
};
public static int[] styleableO5 = new int[] {
16842754,
16842766,
16842960,
16843014,
16843156,
16843230,
16843231,
16843233,
16843234,
16843235,
16843236,
16843237,
16843375,
2130968590,
2130968610,
2130968612,
2130968629,
2130968905,
2130969179,
2130969180,
2130969518,
2130969653,
2130969887,
};
public static int[] styleableP5 = new int[] {
16842926,
16843052,
16843053,
16843054,
16843055,
16843056,
16843057,
2130969575,
2130969725,
};
public static int[] styleableQ5 = new int[] {
2130969460,
2130969461,
2130969462,
2130969463,
2130969464,
2130969465,
};
public static int[] styleableR5 = new int[] {
2130968636,
2130968998,
2130969498,
2130969500,
2130969546,
2130969908,
};
public static int[] styleableS5 = new int[] {
2130969521,
2130969524,
};
public static int[] styleableT5 = new int[] {
2130968640,
2130968945,
2130969254,
2130969467,
2130969499,
2130969662,
};
public static int[] styleableU5 = new int[] {
2130968968,
2130969255,
};
public static int[] styleableV5 = new int[] {
2130969778,
2130969779,
2130969780,
};
public static int[] styleableW5 = new int[] {
16843093,
16843097,
16843173,
2130969386,
2130969639,
};
/**
 * 16 entries, indices 0 to 15. It shares 2130969019 at index 2 with the arrays noted above.
 */
public static int[] styleableC5_ = new int[] {
2130968613,
2130968666,
2130969019,
2130969202,
2130969203,
2130969210,
2130969211,
2130969215,
2130969216,
2130969218,
2130969230,
2130969231,
2130969232,
2130969233,
2130969244,
2130969449,
};
public static int[] styleableT5_ = new int[] {
2130969152,
2130969213,
2130969451,
2130969530,
2130969535,
2130969537,
2130969639,
2130969647,
};
/**
 * 36 entries, indices 0 to 35. Its first value, 16842931, is the only entry of styleableB.
 */
public static int[] styleableU5_ = new int[] {
16842931,
16842964,
16842973,
16843039,
2130968714,
2130968989,
2130968990,
2130969009,
2130969019,
2130969152,
2130969203,
2130969207,
2130969209,
2130969210,
2130969211,
2130969212,
2130969218,
2130969219,
2130969220,
2130969221,
2130969222,
2130969223,
2130969224,
2130969225,
2130969229,
2130969231,
2130969233,
2130969234,
2130969449,
2130969639,
2130969647,
2130969726,
2130969727,
2130969728,
2130969729,
2130969888,
};
public static int[] styleableV5_ = new int[] {
2130968811,
2130969776,
};
public static int[] styleableW5_ = new int[] {
2130968994,
2130968996,
2130968997,
2130969332,
2130969437,
2130969446,
2130969504,
2130969513,
2130969525,
2130969890,
2130969891,
2130969892,
};
public static int[] styleableX5 = new int[] {
16843126,
16843465,
2130969526,
};
public static int[] styleableY5 = new int[] {
2130969710,
};
public static int[] styleableZ5 = new int[] {
16842972,
16843551,
2130969294,
2130969499,
2130969936,
};
public static int[] styleableA6 = new int[] {
2130969418,
};
public static int[] styleableC6 = new int[] {
2130969456,
2130969930,
};
public static int[] styleableD6 = new int[] {
2130969529,
2130969536,
};
public static int[] styleableE6 = new int[] {
16842948,
16842987,
16842993,
2130969081,
2130969082,
2130969083,
2130969084,
2130969085,
2130969256,
2130969603,
2130969687,
2130969700,
};
public static int[] styleableG6 = new int[] {
2130969197,
};
public static int[] styleableH6 = new int[] {
2130968698,
};
public static int[] styleableJ6 = new int[] {
16842804,
16843087,
16843088,
2130968666,
2130968969,
2130968972,
2130969019,
2130969142,
2130969161,
2130969509,
2130969723,
2130969724,
2130969861,
};
public static int[] styleableK6 = new int[] {
16842804,
16842970,
16843039,
16843087,
16843088,
16843296,
16843364,
2130968634,
2130968635,
2130968648,
2130968655,
2130968666,
2130968816,
2130968897,
2130968971,
2130969148,
2130969152,
2130969161,
2130969182,
2130969253,
2130969586,
2130969587,
2130969628,
2130969629,
2130969630,
2130969730,
2130969740,
2130969927,
2130969937,
};
public static int[] styleableL6 = new int[] {
2130968924,
2130968925,
2130968926,
2130968927,
2130968928,
2130968930,
2130968931,
2130968932,
2130968933,
2130968934,
};
/**
 * Contains the full run 2130968912 to 2130968918, while styleableN0_ has only five of those seven
 * values, so their positions do not line up.
 */
public static int[] styleableW6 = new int[] {
2130968912,
2130968913,
2130968914,
2130968915,
2130968916,
2130968917,
2130968918,
2130969639,
2130969647,
2130969723,
2130969724,
};
public static int[] styleableX6 = new int[] {
16843039,
16843040,
16843840,
2130968666,
2130968693,
2130968923,
2130969639,
2130969647,
};
/**
 * 30 entries, indices 0 to 29. The first five are the smaller values.
 */
public static int[] styleableD6_ = new int[] {
16842766,
16842788,
16843078,
16843486,
16843487,
2130969150,
2130969151,
2130969242,
2130969243,
2130969457,
2130969835,
2130969836,
2130969837,
2130969842,
2130969843,
2130969844,
2130969848,
2130969849,
2130969850,
2130969851,
2130969852,
2130969856,
2130969857,
2130969858,
2130969894,
2130969895,
2130969896,
2130969901,
2130969902,
2130969903,
};
public static int[] styleableE6_ = new int[] {
2130969683,
2130969684,
2130969685,
};
public static int[] styleableF6 = new int[] {
16843039,
2130968611,
2130968637,
2130968663,
2130968666,
2130968667,
2130969019,
2130969438,
2130969639,
2130969647,
};
public static int[] styleableQ6 = new int[] {
16842930,
16843126,
16843131,
16843362,
2130969569,
};
public static int[] styleableR6 = new int[] {
16842960,
2130968903,
};
/**
 * Same six values as styleableH, held in a separate array object.
 */
public static int[] styleableS6 = new int[] {
16843036,
16843156,
16843157,
16843158,
16843532,
16843533,
};
public static int[] styleableT6 = new int[] {
16843161,
};
public static int[] styleableU6 = new int[] {
2130968973,
};
public static int[] styleableV6 = new int[] {
16843044,
16843045,
16843074,
2130969664,
2130969697,
2130969742,
2130969743,
2130969746,
2130969845,
2130969846,
2130969847,
2130969893,
2130969905,
2130969906,
};
public static int[] styleableW6_ = new int[] {
2130969928,
};
public static int[] styleableY6 = new int[] {
16842754,
16842994,
16843087,
};
/**
 * 27 entries. The run from 2130969747 to 2130969775 skips 2130969769 and 2130969772, so the
 * position of a value cannot be found by subtracting the first one.
 */
public static int[] styleableC7 = new int[] {
2130969747,
2130969748,
2130969749,
2130969750,
2130969751,
2130969752,
2130969753,
2130969754,
2130969755,
2130969756,
2130969757,
2130969758,
2130969759,
2130969760,
2130969761,
2130969762,
2130969763,
2130969764,
2130969765,
2130969766,
2130969767,
2130969768,
2130969770,
2130969771,
2130969773,
2130969774,
2130969775,
};
public static int[] styleableE7 = new int[] {
16842901,
16842902,
16842903,
16842904,
16842906,
16842907,
16843105,
16843106,
16843107,
16843108,
16843692,
16844165,
2130969130,
2130969139,
2130969781,
2130969831,
};
public static int[] styleableS7 = new int[] {
2130969826,
};
/**
 * 74 entries, indices 0 to 73. It holds 2130969639 and 2130969647 side by side, as many other
 * arrays do.
 */
public static int[] styleableU7 = new int[] {
16842766,
16842906,
16843039,
16843071,
16843088,
16843095,
16843098,
2130968719,
2130968720,
2130968721,
2130968722,
2130968723,
2130968724,
2130968725,
2130968726,
2130968727,
2130968728,
2130968729,
2130968935,
2130968936,
2130968937,
2130968938,
2130968939,
2130968940,
2130968946,
2130968947,
2130969026,
2130969027,
2130969028,
2130969029,
2130969030,
2130969031,
2130969032,
2130969033,
2130969039,
2130969041,
2130969042,
2130969043,
2130969044,
2130969045,
2130969047,
2130969048,
2130969052,
2130969154,
2130969155,
2130969156,
2130969157,
2130969164,
2130969165,
2130969166,
2130969167,
2130969541,
2130969542,
2130969543,
2130969544,
2130969545,
2130969558,
2130969559,
2130969560,
2130969572,
2130969573,
2130969574,
2130969639,
2130969647,
2130969703,
2130969704,
2130969705,
2130969706,
2130969707,
2130969708,
2130969709,
2130969737,
2130969738,
2130969739,
};
public static int[] styleableP9 = new int[] {
16842804,
2130969034,
2130969035,
};
/**
 * 30 entries. The run 2130968906 to 2130968911 sits at indices 5 to 10 here and at indices 3 to 8
 * of styleableA.
 */
public static int[] styleableT9 = new int[] {
16842927,
16843072,
2130968737,
2130968824,
2130968825,
2130968906,
2130968907,
2130968908,
2130968909,
2130968910,
2130968911,
2130969356,
2130969358,
2130969439,
2130969449,
2130969507,
2130969508,
2130969569,
2130969731,
2130969734,
2130969735,
2130969862,
2130969867,
2130969868,
2130969869,
2130969870,
2130969871,
2130969872,
2130969875,
2130969876,
};
public static int[] styleableU9 = new int[] {
16842804,
16842904,
16842965,
16842998,
16843071,
16843072,
16843087,
2130968666,
2130969660,
};
public static int[] styleableV9 = new int[] {
16843552,
16843553,
16843554,
16843555,
16843556,
16843557,
16843558,
16843559,
16843560,
16843770,
16843840,
};
public static int[] styleableW9 = new int[] {
16842960,
2130968654,
2130968900,
2130968901,
2130969014,
2130969255,
2130969496,
2130969546,
2130969701,
2130969907,
2130969909,
};
public static int[] styleableX9 = new int[] {
2130968903,
2130969595,
2130969596,
2130969597,
2130969598,
};
public static int[] styleableY9 = new int[] {
16842752,
16842970,
2130969531,
2130969534,
2130969833,
};
public static int[] styleableZ9 = new int[] {
16842964,
2130968666,
2130968667,
};
/**
 * This array styleableA9 and the int field attrA9 are unrelated fields that happen to share a
 * suffix; the array holds the single value 16842948.
 */
public static int[] styleableA9 = new int[] {
16842948,
};
/**
 * The last array: three entries. Its index-0 value, 16842960, is also index 0 of styleableI,
 * styleableR6 and styleableW9.
 */
public static int[] styleableB9 = new int[] {
16842960,
16842994,
16842995,
};

}
