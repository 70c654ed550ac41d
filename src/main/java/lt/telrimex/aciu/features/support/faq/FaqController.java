/*
 * FAQ screen that shows a web page whose address comes from FaqPresenter. The presenter is bound
 * to this view on start, told to load, and unbound on stop. It answers through loadUrl, which
 * drives the WebView held in the binding. Load errors from the WebView client go to the presenter.
 * The back callback walks the WebView history before leaving the screen through navigation. The
 * binding exists only between createContent and onDestroyView.
 */
package lt.telrimex.aciu.features.support.faq;

import app.util2.WebViewHelper;

import app.ui.binding.WebViewBinding5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import java.util.ArrayList;

import lt.telrimex.app.R;
public class FaqController extends HiltFaqFragment implements FaqView {

    /**
     * Package-visible so FaqPresenterBinder can assign it; onStart and the web client use it, so
     * it must be set during injection before the fragment starts.
     */
    FaqPresenter presenter;

    private WebViewBinding5 binding;

    /**
     * One client for the fragment's life, attached in onViewCreated; it reports load errors and
     * decides which navigations the WebView may follow.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only the numeric error code is forwarded; the presenter turns it into an error
            // screen.
            presenter.onWebError(errorCode);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true stops the WebView from loading the request; the decision is left to
            // WebViewHelper with an empty extra list.
            return WebViewHelper.shouldBlockUrl(requireContext(), request, false, new ArrayList<>());
        }

    };

    @Override
    public String getHeaderText() {
        return getString(R.string.faq_title);
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WebViewBinding5.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean shouldShowTopBar() {
        return false;
    }

    @Override
    public String getScreenName() {
        return getString(R.string.root_faq_tag);
    }

    @Override
    public void loadUrl(String url) {
        // Called back by the presenter once the URL setting arrives; it needs the binding, so it
        // works only while the view exists.
        binding.customWebView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        if (binding.customWebView != null) {
            // The WebView is stopped and destroyed before the binding reference is dropped.
            binding.customWebView.stopLoading();
            binding.customWebView.destroy();
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.customWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.customWebView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view is attached before load so the presenter's callbacks have a view to call.
        presenter.setView(this);
        presenter.load();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detached on stop; onWebError checks hasView and does nothing while detached.
        presenter.setView(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Configured here because the binding is created in createContent, which runs before
        // onViewCreated.
        binding.customWebView.getSettings().setJavaScriptEnabled(true);
        binding.customWebView.setWebViewClient(webViewClient);
    }

    @Override
    protected void registerBackCallback() {
        // Any earlier callback is removed first, so only one back handler from this fragment is
        // registered.
        if (getBackCallback() != null) getBackCallback().remove();
        setBackCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first steps through the page history; only when no history is left does it
                // pop the navigation stack.
                if (binding.customWebView.canGoBack()) {
                    binding.customWebView.goBack();
                } else {
                    androidx.navigation.fragment.NavHostFragment.findNavController(FaqController.this).popBackStack();
                }
            }
        });
        // Registered with the view lifecycle owner, so the dispatcher drops the callback when the
        // view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), getBackCallback());
    }

}
