/*
 * Pairs Hilt's ViewComponent with GeneratedComponent in an abstract type with no members.
 */
package lt.telrimex.app;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseView implements ViewComponent,
    GeneratedComponent {

}
