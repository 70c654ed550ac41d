/*
 * Open base type for list entries, such as header rows.
 */
package lt.telrimex.aciu.model.shop

open class BaseListItem
