package biometric

/** How a biometric prompt ended without success: CANCELED ends the retries, FAILED may be retried. */
enum class BiometricErrorType {
    CANCELED,
    FAILED
}
