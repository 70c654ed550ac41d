/*
 * Builds the navigation request that moves from the history screen to the receipt web screen,
 * carrying a receipt id and a receipt date. The static factory creates an args object whose
 * private map holds both values under the keys "receipt_id" and "receipt_date". The navigation
 * component reads them through getArguments and the action through getActionId, while equals,
 * hashCode and toString read the same map through the getters.
 */
package app.history;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import java.util.HashMap;

import lt.telrimex.app.R;

public class ActionHistoryToReceiptWebDirections {

    /**
     * The date must be non-null; a null date makes the constructor throw IllegalArgumentException
     * before any navigation happens.
     */
    public static ActionHistoryToReceiptWebArgs actionToReceiptWeb(final long receiptId,
                                                                    final String receiptDate) {
        return new ActionHistoryToReceiptWebArgs(receiptId, receiptDate);
    }

    public static class ActionHistoryToReceiptWebArgs implements NavDirections {
        /**
         * Raw map keyed by argument name; the id is stored boxed as a Long, so the getters cast it
         * back and unbox it.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionHistoryToReceiptWebArgs(final long receiptId, final String receiptDate) {
            this.arguments.put("receipt_id", receiptId);
            if (receiptDate == null) {
                throw new IllegalArgumentException("Argument \"receipt_date\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("receipt_date", receiptDate);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            var result = new Bundle();
            // A key missing from the map is left out of the Bundle rather than written as a
            // default value.
            if (this.arguments.containsKey("receipt_id")) {
                long receiptId = (Long)this.arguments.get("receipt_id");
                result.putLong("receipt_id", receiptId);
            }

            if (this.arguments.containsKey("receipt_date")) {
                String receiptDate = (String)this.arguments.get("receipt_date");
                result.putString("receipt_date", receiptDate);
            }

            return result;
        }

        @Override
        public int getActionId() {
            // Resource id of the navigation graph action that the controller follows with these
            // arguments.
            return R.id.action_history_to_receipt_web;
        }

        public long getReceiptId() {
            return (long)((Long)this.arguments.get("receipt_id"));
        }

        @SuppressWarnings("unchecked")
        public String getReceiptDate() {
            return (String)this.arguments.get("receipt_date");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionHistoryToReceiptWebArgs other = (ActionHistoryToReceiptWebArgs)object;
                // Two objects are equal only when they hold the same keys, the same id, dates
                // equal by equals (two null dates count as equal) and the same action id.
                if (this.arguments.containsKey("receipt_id") != other.arguments.containsKey("receipt_id")) {
                    return false;
                } else if (this.getReceiptId() != other.getReceiptId()) {
                    return false;
                } else if (this.arguments.containsKey("receipt_date") != other.arguments.containsKey("receipt_date")) {
                    return false;
                } else if (this.getReceiptDate() != null) {
                    if (!this.getReceiptDate().equals(other.getReceiptDate())) {
                        return false;
                    }
                } else if (other.getReceiptDate() != null) {
                    return false;
                }

                return this.getActionId() == other.getActionId();
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into an int by XOR of its high and low halves, then mixes in the
            // date hash (0 when null) and the action id with multiplier 31; for id 1 and a null
            // date this gives ((1 + 31) * 31 + 0) * 31 + actionId = 30752 + actionId.
            return (((int) (this.getReceiptId() ^ this.getReceiptId() >>> 32) + 31) * 31 + (this.getReceiptDate() != null ? this.getReceiptDate().hashCode() : 0)) * 31 + this.getActionId();
        }

        @Override
        public String toString() {
            return "ActionHistoryToReceiptWeb(actionId=" + this.getActionId() + "){receiptId=" + this.getReceiptId() + ", receiptDate=" + this.getReceiptDate() + "}";
        }
    }
}
