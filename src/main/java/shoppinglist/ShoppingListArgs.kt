package shoppinglist

import android.os.Bundle
import androidx.navigation.NavArgs

/** The preview's arguments, as ShoppingListListDirections puts them: the list's "id" and its "title". */
data class ShoppingListArgs(val listId: Long, val title: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ShoppingListArgs(bundle.getLong("id"), bundle.getString("title")!!)
    }
}
