/*
 * Declares an empty final class with no fields or methods.
 */
package lt.telrimex.aciu.features.support.feedback.topic;

public final class TopicPickPlaceholder {
}
