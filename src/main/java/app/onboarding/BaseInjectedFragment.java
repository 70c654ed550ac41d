/*
 * Gives fragments a Hilt component context and one-time field injection. Both onAttach overloads
 * build a wrapper around the host context and then inject, which hands the fragment once to the
 * component's FragmentInjector. getContext returns that wrapper, and inflaters are cloned with one
 * so that inflated views see the component too.
 */
package app.onboarding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseFragment;

public abstract class BaseInjectedFragment extends BaseFragment {

	/**
	 * Set just before the first injection and never reset, so any later attach skips injecting.
	 */
	private boolean injected = false;

	private ContextWrapper contextWrapper;
	private boolean componentContextEnabled;

	private void initializeComponentContext() {
		// Only the first call builds the wrapper, from the host context current at that moment. It
		// is then kept for the fragment's lifetime.
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			componentContextEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public Context getContext() {
		// Before attach the host context is null, so null is returned unless an earlier
		// initialization set componentContextEnabled.
		if (super.getContext() == null && !componentContextEnabled) {
			return null;
		}
		initializeComponentContext();
		return contextWrapper;
	}

	@Override
	protected void inject() {
		if (!injected) {
			// The runtime instance must be a BaseOnboardingFragment, or the second cast throws.
			injected = true;
			((FragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
				.injectFragment((BaseOnboardingFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		initializeComponentContext();
		inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		ContextWrapper contextWrapper = this.contextWrapper;
		// Passes on the first attach, when no wrapper exists yet, or when the existing wrapper
		// belongs to this same activity.
		Preconditions.checkState(
			contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
			"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

		initializeComponentContext();
		inject();
	}
}
