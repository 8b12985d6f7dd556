package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.common.helpers.ViewHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;

/**
 * This is a set of static helper methods to be used by Web View classes.
 */
public class WSViewHelper extends ViewHelper {
	/**
	 * this is a helper method which creates a link, opening in a new window,
	 * to the editor of the given object
	 * 
	 * @param nClassID
	 *            The class ID of the object
	 * @param nObjectID
	 *            The ID of the object
	 * @param strLink
	 *            The text of the link shown on the screen
	 * @param asOwner
	 *            The Parent Activity Space
	 * @return HTMLElement containing the link
	 * @throws HTMLException
	 */
	public static HTMLElement MakeEditObjectLink(int nClassID, int nObjectID,
			String strLink, AActivitySpace asOwner) throws HTMLException {
		// "#" is only an initial value, since the href is replaced below.
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		XPStringBuilder sbQSArgs = new XPStringBuilder(256);
		HTTPHelpers.AppendQSArgument(sbQSArgs, "open", nClassID);
		HTTPHelpers.AppendQSArgument(sbQSArgs, "objID", nObjectID);

		// The class and object IDs are joined with no separator, so class 3 with object 12 gives
		// "AssocObjectsPluginView312".
		HTTPHelpers.AppendQSArgument(sbQSArgs, "subspace",
				"AssocObjectsPluginView" + nClassID + nObjectID);

		String strURL = PTOpenerLinks.GetOpenerURL(sbQSArgs.ToString(),
				1, asOwner);

		myAnchor.SetHRef(strURL);

		// The link opens in a new browser window or tab.
		myAnchor.SetTarget("_blank");
		// The text is HTML-encoded, so any markup in strLink shows as literal text.
		myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strLink));

		return myAnchor;
	}
}
