package lt.telrimex.aciu.base.fragment

/**
 * Injected fragment that names its screen for analytics; a null [screenName] means the screen is not tracked.
 */
abstract class BaseScreenFragment : GeneratedBaseFragment() {

    abstract val screenName: String?
}
