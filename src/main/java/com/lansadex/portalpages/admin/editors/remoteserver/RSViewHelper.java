package com.lansadex.portalpages.admin.editors.remoteserver;

import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;

/**
 * Adds nothing. Calls such as RSViewHelper.AddRow resolve to WSViewHelper.
 */
public class RSViewHelper extends WSViewHelper {
	
	// Intentionally Blank
	// Uses the WebService view helper behavior unchanged.
		
}
