/*
 * Declares an empty final class that has no members at all.
 */
package lt.telrimex.aciu.features.support.feedback.form;

public final class FeedbackFormStubB {

}
