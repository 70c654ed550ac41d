/*
 * Declares the injection entry point the base fragment casts its component to.
 */
package lt.telrimex.aciu.features.support.feedback.topic;

public interface TopicPickViewController_GeneratedInjector {
  void injectTopicPickViewController(TopicPickViewController controller);
}
