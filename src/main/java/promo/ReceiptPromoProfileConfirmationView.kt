package promo

import app.login.LoginView

/** The receipt promo's e-mail confirmation screen, as its presenter sees it. */
interface ReceiptPromoProfileConfirmationView : LoginView
