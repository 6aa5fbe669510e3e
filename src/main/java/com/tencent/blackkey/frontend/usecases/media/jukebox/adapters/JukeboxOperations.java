/*
 * Operation ids for jukebox cell interactions, each drawn once from OperationId when the interface
 * is initialized.
 */
package com.tencent.blackkey.frontend.usecases.media.jukebox.adapters;

import com.tencent.blackkey.frontend.frameworks.cell.interaction.OperationId;

public interface JukeboxOperations {
int togglePlay = OperationId.INSTANCE.id();
int toggleLyric = OperationId.INSTANCE.id();
}
