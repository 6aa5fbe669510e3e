package com.tencent.blackkey.frontend.usecases.media.jukebox.adapters;

import com.tencent.blackkey.frontend.frameworks.cell.interaction.CellInteraction;

public interface JukeboxOperations {
/**
 * Each id is read once, when the interface is first initialized.
 */
int togglePlay = CellInteraction.INSTANCE.id();
int toggleLyric = CellInteraction.INSTANCE.id();
}
