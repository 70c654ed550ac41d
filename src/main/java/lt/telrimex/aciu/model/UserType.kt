/*
 * Maps a stored string back to a UserType by exact name.
 */
package lt.telrimex.aciu.model

enum class UserType {
    LOGGED_IN;

    companion object {
        /**
         * Matching is case-sensitive, so null or "logged_in" returns null.
         */
        fun parse(userType: String?): UserType? {
            for (type in entries) {
                if (type.name == userType) return type
            }
            return null
        }
    }
}
