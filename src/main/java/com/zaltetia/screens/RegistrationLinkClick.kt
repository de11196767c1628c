package com.zaltetia.screens

/** Opens the registration link. */
internal object RegistrationLinkClick : Function0<Unit> {
    override fun invoke() {
        // Delegates to the activity and keeps no state of its own.
        lactivity.performRegistrationLinkClick()
    }
}
