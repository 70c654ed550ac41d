/*
 * View contract for the FAQ screen: the error handling from ErrorView plus loading a URL.
 */
package lt.telrimex.aciu.features.support.faq;

import app.injection.ErrorView;

public interface FaqView extends ErrorView {

    void loadUrl(String url);

}
