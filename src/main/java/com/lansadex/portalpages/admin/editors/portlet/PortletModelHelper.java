/*
 * Portlet model helper that adds nothing to the web service model helper.
 */
package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;

public class PortletModelHelper extends WSModelHelper
{	
}
