/*
 * Read-only editor model interface that extends the object editor model with getters for a card's
 * description, path and name.
 */
package com.lansadex.portalpages.ext.providers.www.documentsubmitadvanced;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

public interface IWWWCardSubmitAdvancedModelRO extends IObjEditorModelRO {
	public String GetCardDescription();
	public String GetCardPath();
	public String GetCardName();
}
