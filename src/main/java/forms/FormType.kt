package forms

/** The kind of feedback form a form item belongs to (the picked topic); kept with the item across state saves. */
interface FormType : java.io.Serializable
