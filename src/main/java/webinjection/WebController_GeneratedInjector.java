package webinjection;

import lt.telrimex.aciu.features.web.WebController;

/**
 * Sets the injected members of the web page screen; WebFragmentBase casts its component to this type on attach.
 */
public interface WebController_GeneratedInjector {
    void injectWebController(WebController webController);
}
