/*
 * List entry that holds a header string as a BaseListItem.
 */
package lt.telrimex.aciu.model.shop

data class HeaderListItem(val header: String):BaseListItem()
