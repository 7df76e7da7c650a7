/*
 * Wraps a single curve string as this effect's whole configuration.
 */
package com.nordadex.vcus.model.repository.slomo

data class SlomoEffectConfig(val curve: String)
