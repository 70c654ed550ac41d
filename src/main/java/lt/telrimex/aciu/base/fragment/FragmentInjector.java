/*
 * Contract the fragment component implements so that a BaseFragment's members can be injected.
 */
package lt.telrimex.aciu.base.fragment;

public interface FragmentInjector {
    void inject(BaseFragment baseFragment);
}
