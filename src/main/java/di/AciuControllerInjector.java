package di;

import lt.telrimex.aciu.features.aciu.AciuController;

/**
 * Sets the injected members of the "My Aciu" page; AciuFragment casts its component to this type on attach.
 */
public interface AciuControllerInjector {
    void injectAciuController(AciuController aciuController);
}
