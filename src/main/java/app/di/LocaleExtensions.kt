package app.di

import java.util.Locale

/**
 * The locale as a BCP 47 language tag (e.g. nl-NL), the form an Accept-Language header takes.
 */
fun Locale.toAcceptLanguage(): String = toLanguageTag()
