package status

/** Status of a shop transaction in the domain layer: the server's TransactionStatus plus UNKNOWN for a missing one. */
enum class DomainStatus {
    SCANNING,
    FORBIDDEN,
    CANCELED_BY_USER,
    CANCELED_BY_LOYALTY,
    END_OF_SCAN,
    PAYMENT_IN_PROGRESS,
    PAYMENT_ERROR,
    FINISHED_PAYMENT,
    FINISHED_WITHOUT_PAYMENT,
    DUPLICATED,
    UNKNOWN
}
