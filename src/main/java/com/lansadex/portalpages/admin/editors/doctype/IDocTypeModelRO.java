/*
 * Read-only document type data that GenInfoView reads to build the accessor pulldown and full text
 * index checkbox.
 */
package com.lansadex.portalpages.admin.editors.doctype;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

public interface IDocTypeModelRO extends IObjEditorModelRO
{
	/**
	 * Keys become option values and the mapped strings become their labels.
	 */
	XPHashtable GetAccessors();
	/**
	 * The option whose key equals this value is shown selected.
	 */
	String GetAccessorCLSID();
	boolean GetFullTextIndex();
}
