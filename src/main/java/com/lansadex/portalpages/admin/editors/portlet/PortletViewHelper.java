/*
 * Portlet view helper that reuses the web service view helper unchanged.
 */
package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;

public class PortletViewHelper extends WSViewHelper
{
}
