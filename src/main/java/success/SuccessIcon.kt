package success

/** The picture the receipt promo's success screens ask for. */
sealed interface SuccessIcon

/** After the e-mail is confirmed. */
object SuccessIcons : SuccessIcon

/** After the agreement alone is saved. */
object SuccessImages : SuccessIcon
