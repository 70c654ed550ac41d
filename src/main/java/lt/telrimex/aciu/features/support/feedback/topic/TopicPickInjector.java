/*
 * Assigns a presenter to a controller's package-visible presenter field.
 */
package lt.telrimex.aciu.features.support.feedback.topic;

public final class TopicPickInjector {
  public static void injectPresenter(TopicPickViewController instance,
      TopicPickPresenter presenter) {
    instance.presenter = presenter;
  }
}
