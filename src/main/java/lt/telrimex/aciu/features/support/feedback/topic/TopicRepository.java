/*
 * Supplies the topic categories and a flat topic list, each built from the TopicCategory constants
 * and emitted once.
 */
package lt.telrimex.aciu.features.support.feedback.topic;

import app.api.ShopApi;
import app.cache.ApiClientHolder;

import app.scheduler.SchedulerProvider;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import topics.TopicCategory;
import topics.TopicSubcategory;

public class TopicRepository extends ApiClientHolder {

    public TopicRepository(ShopApi apiClient, SchedulerProvider schedulerProvider) {
        super(apiClient, schedulerProvider);
    }

    public Observable<TopicCategory[]> getCategories() {
        return Observable.just(TopicCategory.values());
    }

    public Observable<List<TopicItem>> getTopicItems() {
        List<TopicItem> items = new ArrayList<>();
        // Each category gets an item with no subcategory, followed by one item per subcategory
        // only when there are two or more; a category with three subcategories yields four items,
        // one with a single subcategory yields one.
        for (TopicCategory category : TopicCategory.values()) {
            items.add(new TopicItem(category));
            if (category.getSubcategories().length > 1) {
                for (TopicSubcategory subcategory : category.getSubcategories()) {
                    TopicItem item = new TopicItem(category);
                    item.setSubcategory(subcategory);
                    items.add(item);
                }
            }
        }
        return Observable.just(items);
    }

}
