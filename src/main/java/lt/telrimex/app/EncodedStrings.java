/*
 * Exposes five fixed string literals in a public array and three public string constants set to
 * null; the class only stores them and does no processing.
 */
package lt.telrimex.app;

public final class EncodedStrings {
    public static final String[] encodedValues = new String[]{
            "pCKv/+bWrdk1YhOFoFWDM89km8+zm7VoFFUexFr0ukw=",
            "hxqRlPTu1bMS/0DITB1SSu0vd4u/8l8TjPgfaAp63Gc=",
            "Vfd95BwDeSQo+NUYxVEEIlvkOlWY2SalKK1lPhzOx78=",
            "QXnt2YHvdHR3tJYmQIr0Paosp6t/nggsEGD4QJZ3Q0g=",
            "mEflZT5enoR1FuXLgYYGqnVEoZvmf9c2bVBpiOjYQ0c="
    };
    public static final String placeholderA = null;
    public static final String placeholderB = null;
    public static final String placeholderC = null;
}
