package app.common

/** Thrown as the failure of ScanAndGoRepositoryImpl.getActiveTrip when no Scan & Go trip is stored. */
class DiscountsRow : IllegalStateException("No active Scan & Go trip")
