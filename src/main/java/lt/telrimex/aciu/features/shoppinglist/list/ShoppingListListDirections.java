/*
 * Builds navigation directions that leave the shopping lists screen. Two of the actions carry no
 * arguments. The preview action stores an id and a title in a map and copies them into a Bundle
 * when navigation asks for its arguments. Value equality and the hash code are based on the id,
 * the title and the action id.
 */
package lt.telrimex.aciu.features.shoppinglist.list;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import android.os.Bundle;

import java.util.HashMap;

import lt.telrimex.app.R;

// Navigation actions leading from the shopping lists screen.
public class ShoppingListListDirections {
  public static NavDirections toDefaultShoppingListPreview() {
    return new ActionOnlyNavDirections(R.id.to_default_shopping_list_preview);
  }

  public static NavDirections actionToCreateShoppingList() {
    return new ActionOnlyNavDirections(R.id.actionToCreateShoppingList);
  }

  /**
   * The title must not be null, or the constructor throws IllegalArgumentException.
   */
  public static ActionToShoppingListPreview toShoppingListPreview(long id, String title) {
    return new ActionToShoppingListPreview(id, title);
  }

  public static class ActionToShoppingListPreview implements NavDirections {
    /**
     * The map is raw, so each read casts back. The id is stored boxed as a Long.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionToShoppingListPreview(long id, String title) {
      this.arguments.put("id", id);
      // The id is already stored when a null title throws, but the exception means the half-built
      // object is never returned.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both keys are always present because the only constructor puts them there, so both checks
      // pass for every instance.
      if (arguments.containsKey("id")) {
        long id = (long) arguments.get("id");
        __result.putLong("id", id);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.to_shopping_list_preview;
    }

    @SuppressWarnings("unchecked")
    public long getId() {
      // Unboxes the stored Long. That value is never null, because the constructor always stores
      // the id.
      return (long) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToShoppingListPreview that = (ActionToShoppingListPreview) object;
      // The containsKey comparisons always match for instances built through the factory. The real
      // comparison is the id by value and the title by equals.
      if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
      }
      if (getId() != that.getId()) {
        return false;
      }
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      // getActionId returns the same constant for every instance, so this check never fails
      // between two objects of this class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the 64-bit id into an int by XOR-ing its high and low halves. For example, id 5
      // gives 5 and id -1 gives 0. With id 5 and title "a", whose hash is 97, the result is
      // 31+5=36, then 36*31+97=1213, then 1213*31 plus the action id.
      result = 31 * result + (int)(getId() ^ (getId() >>> 32));
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToShoppingListPreview(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", title=" + getTitle()
          + "}";
    }
  }
}
