package app.ui.form

/** What a feedback form input view is bound to (FormInputHelper.setViewHolder). */
interface FormInputHolder
