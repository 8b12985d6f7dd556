/*
 * Gives the object delivery screens WSViewHelper's behavior unchanged, adding nothing.
 */
package com.lansadex.portalpages.browsing.editors.objectdelivery.common;

import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;

public class ODViewHelper extends WSViewHelper
{

}
