/*
 * Records one exception as suppressed by another through Throwable.addSuppressed on SDK 19 and
 * above, or when the SDK level is unknown; on older SDKs it hands both to the superclass
 * implementation.
 */
package app.compat

import S7.a_2

open class AddSuppressedHelper : a_2() {

    override fun a(cause: Throwable, exception: Throwable) {
        if (SdkVersion.instance.isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.a(cause, exception)
        }
    }

    private class SdkVersion {
        /**
         * Null when the android.os.Build class cannot be loaded, such as outside Android, or when
         * SDK_INT is not positive; isSdkAtLeast then answers true.
         */
        val sdkInt: Int? = kotlin.runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }

        fun isSdkAtLeast(intVersion: Int): Boolean {
            val sdk = sdkInt
            return sdk == null || sdk >= intVersion
        }

        companion object {
            val instance = SdkVersion()
        }
    }
}
