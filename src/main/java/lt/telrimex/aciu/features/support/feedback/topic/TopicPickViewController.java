/*
 * Shows topic categories in a list and navigates to the feedback form once the presenter has built
 * one for the tapped topic. The view attaches to the presenter in onViewCreated and detaches in
 * onDestroyView. The adapter is a field that lives across view recreation and forwards taps to the
 * presenter.
 */
package lt.telrimex.aciu.features.support.feedback.topic;

import app.feedback.topics.TopicAdapter;

import app.ui.binding.RecyclerListBinding;

import app.util2.KeyboardUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import lt.telrimex.app.R;
import lt.telrimex.aciu.base.fragment.NavigationExtensionsKt;
import lt.telrimex.aciu.model.FeedbackForm;

import topics.TopicCategory;

public class TopicPickViewController extends TopicPickBaseFragment implements TopicPickView {

    @Override
    public String getHeaderText() {
        return getString(R.string.HEADER_TEXT);
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        binding = RecyclerListBinding.inflate(inflater, root, false);
        return binding.getRoot();
    }

    @Override
    public boolean shouldShowTopBar() {
        return true;
    }

    @Override
    public String getScreenName() {
        return getString(R.string.TAG_TEXT);
    }

    TopicPickPresenter presenter;

    /**
     * The adapter callback must return a value, so the lambda returns null after passing the topic
     * on.
     */
    private final TopicAdapter adapter = new TopicAdapter(topic -> {
        presenter.submitTopic(topic);
        return null;
    });

    private RecyclerListBinding binding;
    private TopicCategory expandedCategory = null;

    @Override
    public void showTopics(List<TopicCategory> topics) {
        adapter.setItems(topics);
    }

    @Override
    public void onDestroyView() {
        // The view is detached and the adapter unhooked before the binding is dropped, since the
        // adapter outlives this view.
        presenter.setView(null);
        binding.list.setAdapter(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("expanded_category", expandedCategory);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
        KeyboardUtils.hideKeyboard(getActivity());

        // On recreation the expanded category saved in onSaveInstanceState is restored before
        // topics are requested.
        if (savedInstanceState != null) {
            expandedCategory = (TopicCategory) savedInstanceState.getSerializable("expanded_category");
        }

        // The view must be set before loading, as the presenter's callbacks call getView.
        presenter.setView(this);
        presenter.loadTopics(expandedCategory);
    }

    @Override
    public void openForm(TopicItem topic, FeedbackForm form) {
        NavigationExtensionsKt.navigateWithDirections(this, TopicPickDirections.actionToFeedbackForm(topic, form));
    }

}
