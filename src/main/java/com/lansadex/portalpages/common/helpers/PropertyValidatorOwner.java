/*
 * Supplies validators with the activity space used for localized strings and with the shared
 * builder that gathers their error messages.
 */
package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

public interface PropertyValidatorOwner {
	
	public AActivitySpace asOwner();
	public XPStringBuilder GetErrorString();

}
