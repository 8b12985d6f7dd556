package com.lansadex.portalpages.admin.editors.remoteserver;

import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;

/**
 * Adds nothing. Gives this package its own name for the inherited helpers.
 */
public class RSModelHelper extends WSModelHelper {
	
	// Intentionally Blank
	// Uses the WebService model helper behavior unchanged.
		
}
