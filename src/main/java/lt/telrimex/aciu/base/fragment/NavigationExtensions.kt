/*
 * Provides navigation helpers for fragments. navigate builds NavOptions from an optional builder
 * and goes to a destination id. navigateWithDirections passes the fragment's class name to
 * navigateSafely, which navigates only if the current destination is that fragment. A second call
 * made after the first has already moved away is skipped with a warning.
 */
package lt.telrimex.aciu.base.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import timber.log.Timber

fun Fragment.navigate(
    destination: Int,
    args: Bundle? = null,
    navOptionsBuilder: NavOptions.Builder? = null
) {
    // The builder is built only here, so callers pass null to use default options.
    NavHostFragment.findNavController(this).navigate(destination, args, navOptionsBuilder?.build())
}

fun Fragment.navigateWithDirections(
    directions: NavDirections
) {
    // The caller's runtime class name is what gets compared with the destination's className.
    NavHostFragment.findNavController(this).navigateSafely(
        this.javaClass.name,
        directions
    )
}

// Navigates only when the current destination belongs to the given fragment class
fun NavController.navigateSafely(
    fromName: String,
    directions: NavDirections
) {
    val destination = currentDestination;
    // For both known destination types, the name from className must match fromName, or navigation is
    // skipped.
    if (destination is FragmentNavigator.Destination) {
        if (fromName == destination.className) {
            navigate(directions);
        } else {
            Timber.w("destination doesn't belong to current fragment: %s, %s", fromName, destination.className);
        }
    } else if (destination is DialogFragmentNavigator.Destination) {
        if (fromName == destination.className) {
            navigate(directions);
        } else {
            Timber.w("destination doesn't belong to current fragment: %s, %s", fromName, destination.className);
        }
    } else {
        // Any other destination type, or a null current destination, goes straight to navigate
        // without the check.
        navigate(directions);
    }
}
