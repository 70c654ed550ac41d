package welrator

import lt.telrimex.aciu.features.sg.detect.SgShop

/** The closest open Scan&Go shop lies within the on-site radius of the user. */
data class ShopFound(val sgShop: SgShop) : WelraTorResult()
