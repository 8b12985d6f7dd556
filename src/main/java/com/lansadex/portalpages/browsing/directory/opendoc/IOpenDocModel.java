/*
 * Writable model contract: set a card ID, then read its document URL.
 */
package com.lansadex.portalpages.browsing.directory.opendoc;

import com.lansadex.uiinfrastructure.activityspace.IModel;

public interface IOpenDocModel extends IModel 
{	
	void SetDocumentID(int _nCardID); 
	
	String GetOpenDocURL();
}
