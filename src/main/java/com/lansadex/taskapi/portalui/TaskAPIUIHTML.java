package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.common.uiparts.NavigationCommonHelpers;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstructType;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Static interface for functionality surrounding the output of HTML from Tasks
 *
 */
public class TaskAPIUIHTML 
{
    /**
     * Method to generate simple HTMLTableCell and added to HTMTableRow. Width property set to 1px
     * 
     */
	public static void CreateHorizontalSpacerCell(HTMLTableRow myTableRow)
    {
		// Appends the spacer cell to the given row itself. Nothing is returned.
		NavigationCommonHelpers.CreateHorizontalSpacerCell(myTableRow);
    }
    
    /**
     * Methods to construct GIF image (within HTML <img> tags).
     * @param owner ActivitySpace of the class
     * @param construct Type of the construct to render
     * 
     */
    public static HTMLImg GetImageConstruct(AActivitySpace owner, PTConstructType construct)
    {
        // The cast assumes the construct renders as an image. Any other construct type throws
        // ClassCastException.
        HTMLImg myHTMLImg = null;
        myHTMLImg = (HTMLImg)UIConstructFactory.GetConstruct(construct, true, owner).GetHTMLElement();
        return myHTMLImg;
    }
    
    /**
     * Methods to construct 1x1 transparent GIF image, width/height specified
     * @param strWidth Width of spacer image
     * @param strHeight Height of spacer image
     * @return image
     * 
     */
    public static HTMLImg GetSpacerImage(String strWidth, String strHeight)
    {
        // Width and height are passed as strings, so units or percent values stay up to the
        // caller.
        return LansadexHelpers.GetSpacerImage(strWidth, strHeight);
    }
    
    
    /**
     * Method to HTML encode a string.
     * 
     */
    public static String HTMLEncode(String strValue)
    {
        return XPHttpUtility.HtmlEncode(strValue);
    }
    
    /**
     * Method to HTML decode a string.  
     * USE CAUTION if this is applied to user-input value
     * 
     */
    public static String HTMLDecode(String strValue)
    {
        // Decoding reverses HTMLEncode. Re-encode before writing any decoded value back into a
        // page.
        return XPHttpUtility.HtmlDecode(strValue);
    }
    
}
