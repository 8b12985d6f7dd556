package com.lansadex.portalpages.admin.editors.doctypemapextension;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

/**
 * <b>Read Only Info Available to the View concerning the document type extension</b>
 * <p>
 * This class just provides an Interface for accessing read-only data in the
 * document type extension model.
 * 
 *
 */

public interface IGbDocTypeExtModelRO extends IEditorModelRO
{
    /**
     * Get the ID of the selected document type.
     */
    int GetDocTypeID();
    /**
     * The extension shown in the input field. It is empty until set from the form.
     */
    String GetExtName();
    
}
