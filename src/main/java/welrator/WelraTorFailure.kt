package welrator

/** Detection failed, e.g. loading the Scan&Go plants or the shops threw [throwable]. */
data class WelraTorFailure(val throwable: Throwable) : WelraTorResult()
