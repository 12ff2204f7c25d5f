/*
 * Suspend action that deletes the card's live entry in TeachRepo using the card's id.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.LiveCard
import com.galnetix.app.data.TeachRepo

internal class LiveDeleteAction(
  private val card: LiveCard,
): suspend () -> Unit {
  override suspend operator fun invoke(): Unit {
    TeachRepo.deleteLive(card.id)
  }
}
