package scaninject;

import lt.telrimex.aciu.features.sg.scan.SGScanFragment;

/**
 * Contract for filling the injected fields of an SGScanFragment.
 */
public interface DiscountsScrollTracker {

    void inject(final SGScanFragment fragment);
}
