package com.lansadex.portalpages.common.uiparts;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portalpages.common.mediator.CListURLTemplateMediator;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

public class NavigationJSPortalMenuHelpers
{
	public static final int DEFAULT_DDMENU_TEXT_MAX_LENGTH = 24;

	public static final String DATA_ARRAY_ID_PREFIX = "DataAR";
	public static final String COL_ARRAY_ID_PREFIX = "ColAR";
	public static final String LISTVIEW_ID_PREFIX = "ListVW";

	public static final String m_strMyPageID = "mypage";
	public static final String m_strCommID = "comms";
	public static final String m_strSubCommID = "subcomms";
	public static final String m_strPrefsID = "prefs";
	public static final String m_strDocID = "docs";
	public static final String m_strMandLinksID = "mandlinks";
	/**
	 * Populate the contents of the array using an enumerator. Each row
	 * holds the label and the url, and optionally an image.
	 */
	private static HTMLScript BuildMenuDataArray(final AActivitySpace parent,
												 final ICPListEntryIterator cpList,
												 final String strMenuID)
	{
		//Populate the contents of the array using an enumerator.
		XPStringBuilder buf = new XPStringBuilder(1000);
		CListURLTemplateMediator mediator = new CListURLTemplateMediator(parent, cpList);
		String strMaxLength = (String)parent.GetVarPack("NavigationSettingsVarPack").GetVarPackValue("intISCDropDownMenuTruncationWidth");
		//set label length if custom value is given
		int nMaxLength = null==strMaxLength ? DEFAULT_DDMENU_TEXT_MAX_LENGTH : XPConvert.ToInteger(strMaxLength);
		mediator.SetLabelMaxLength(nMaxLength);

		//Set Start of Block for the Array
		int index = 0;
		buf.Append("[");

		String strURL;
		String strLabel;
		String imgURL = "";
		HTMLSpan span;
		HTMLB htmlB;
		while (mediator.Next()) 
		{
			String [] arStrings = (String[])mediator.GetEntry();
			//The label and the URL of the compound list link,
			//plus an image when the row has 3 members.
			strLabel 	= arStrings[0];
			strURL  	= (arStrings.length>1)? arStrings[1] : "";
			imgURL 		= "";

			if (3 == arStrings.length)
			{
				imgURL = mediator.GetImageSource();

			} 
			else if (m_strCommID.equals(strMenuID)) 
			{
				imgURL = NavigationCommonHelpers.GetCommunityImageSource(parent);

			} else if (m_strMyPageID.equals(strMenuID)) 
			{
				imgURL = NavigationCommonHelpers.GetMyPageImageSource(parent);
			}

            // check for first time through
            if (index++ != 0)
            {
                // we are not at the start of the array (first time through), so append a ","
				buf.Append(",");
			}

			//<span title="full label">
			span = new HTMLSpan();
			if (mediator.GetNonEncodedEntryOrigLabel().length() > nMaxLength)
		    {
			    span.SetTitle(NavigationCommonHelpers.EscapeSingleQuotes(mediator.GetNonEncodedEntryOrigLabel()));
		    }
			
			//supports display of entry headers just in case..
			//if the URL is empty, treat the entry as a header
			//in that case make the text bold.
			if("".equals(strURL))
			{
				//<b>header</b>
				htmlB = new HTMLB();
				span.AddInnerHTMLElement(htmlB);
				htmlB.AddInnerHTMLString(NavigationCommonHelpers.EscapeSingleQuotes(strLabel));
			}
			else
			{
				//Build the display string for the link label text
				span.AddInnerHTMLString(NavigationCommonHelpers.EscapeSingleQuotes(strLabel));
			}

			//Add Cell Row of data for this Menu Item
			//Image source, display string, escaped link URL
            buf.Append("['"+imgURL.trim()+"','"+span.GetDisplayString() + "',\""
                    + JSHelper.escapeJS(JSHelper.escapeJS(strURL))+"\"]");
		}
		//Set End of Block for the Data Array
		buf.Append("\t\t]\n");
		
		//Build the JS String
		StringBuilder script = new StringBuilder();
		script.append(DATA_ARRAY_ID_PREFIX);
		
		script.append(strMenuID);
		
		//create the Data Array variable in global space
		return JSHelper.AddSafeJSVariable(script.toString(), buf.ToString());
	}

	/**
	 * Add the menu data array script to the collection.
	 */
	public static void MakeDDMenu(final HTMLScriptCollection col,
								   final AActivitySpace parent,
								   final ICPListEntryIterator cpList,
								   final String strMenuID)
	{
		//build the array containing the data
		col.AddInnerHTMLElement(BuildMenuDataArray(parent, cpList, strMenuID));
	}

    /**
     * Add the script tags to include scripts for the Lansadex JavaScript Framework
     *
     * @param owner reference to the owner activities
     * @return a collection of Javascript script tags.
     */
    public static HTMLScriptCollection GetLansadexJSFrameworkJavaScript(final AActivitySpace owner)
    {
        HTMLScriptCollection result = new HTMLScriptCollection();

        String strPortalImageServerJavaScriptURL = ConfigHelper.GetPortalImageServerJavaScriptURL(owner);

        HTMLScript jspmScript = new HTMLScript("text/javaScript");
        jspmScript.SetSrc(strPortalImageServerJavaScriptURL + "navjsportalmenufuncs.js");
        result.AddInnerHTMLElement(jspmScript);

        HTMLScript tabScript = new HTMLScript("text/javaScript");
        tabScript.SetSrc(strPortalImageServerJavaScriptURL + "navtabsections.js");
        result.AddInnerHTMLElement(tabScript);

        HTMLScript commonScript = new HTMLScript("text/javaScript");
        commonScript.SetSrc(strPortalImageServerJavaScriptURL + "navjsportalmenucommon.js");
        result.AddInnerHTMLElement(commonScript);

        return result;
    }

    /**
     * Add the script tags to include scripts for the Lansadex JavaScript Framework without the Community tab script
     *
     * @param owner reference to the owner activities
     * @return a collection of Javascript script tags.
     */
    public static HTMLScriptCollection GetLansadexJSFrameworkNoCommunityTabJavaScript(final AActivitySpace owner)
    {
        HTMLScriptCollection result = new HTMLScriptCollection();

        String strPortalImageServerJavaScriptURL = ConfigHelper.GetPortalImageServerJavaScriptURL(owner);

        HTMLScript jspmScript = new HTMLScript("text/javaScript");
        jspmScript.SetSrc(strPortalImageServerJavaScriptURL + "navjsportalmenufuncs.js");
        result.AddInnerHTMLElement(jspmScript);

        HTMLScript commonScript = new HTMLScript("text/javaScript");
        commonScript.SetSrc(strPortalImageServerJavaScriptURL + "navjsportalmenucommon.js");
        result.AddInnerHTMLElement(commonScript);

        return result;
    }

    /**
     * Add the script tag to include scripts for the Lansadex Mandatory tab
     *
     * @param owner reference to the owner activities
     * @return a Javascript script tag.
     */
    public static HTMLScript GetLansadexMandatoryTabJavaScript(final AActivitySpace owner)
    {
        String strPortalImageServerJavaScriptURL = ConfigHelper.GetPortalImageServerJavaScriptURL(owner);

        HTMLScript commonScript = new HTMLScript("text/javaScript");
        commonScript.SetSrc(strPortalImageServerJavaScriptURL + "navjsportalmenucommon.js");

        return commonScript;
    }

    /**
     * Add the script tag to include scripts for the Lansadex Community tab
     *
     * @param owner reference to the owner activities
     * @return a Javascript script tag.
     */
    public static HTMLScript GetLansadexCommunityTabJavaScript(final AActivitySpace owner)
    {
        String strPortalImageServerJavaScriptURL = ConfigHelper.GetPortalImageServerJavaScriptURL(owner);

        HTMLScript tabScript = new HTMLScript("text/javaScript");
        tabScript.SetSrc(strPortalImageServerJavaScriptURL + "navtabsections.js");
        return tabScript;
    }
}
