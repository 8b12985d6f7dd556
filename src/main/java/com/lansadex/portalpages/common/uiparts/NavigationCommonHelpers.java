package com.lansadex.portalpages.common.uiparts;

import java.net.URI;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.mediator.CListURLTemplateMediator;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This class provides helper methods for the Navigation system
 * It contains both HTML helpers and non-HTML helpers
 */
public class NavigationCommonHelpers
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.uiparts.NavigationCommonHelpers");
  
  
  
  /**
   * The default max length of a menu text
   */
  public static final int DEFAULT_MENU_TEXT_MAX_LENGTH = 29;
  /**
   * the name of the java script param storing the mandatory tab entries in a JS Array
   */
  public static final String JSCRIPT_VAR_MANDTAB_ARRAY = "mandTabsArray";
  /**
   * the name of the java script param storing the Tabs array that is used by the dropdown menus
   */
  public static final String JSCRIPT_VAR_DDTABS_ARRAY = "ddTabsArray";
  /**
   * the name of the java script function that given a encoded URL template parse it and generate an absolute URL
   */
  public static final String JSCRIPT_FUNC_BUILD_URL_FROM_TEMPL = "buildURLFromTemplate";
  
    static public int GetNavSettingsValueAsInt(
		  String strKey, AActivitySpace owner)
	{
		try
		{
		  String strValue = (String)owner.GetVarPack("NavigationSettingsVarPack").GetVarPackValue(strKey);
		  if(null==strValue)
		    return -1;
			return XPConvert.ToInteger(strValue);
		}
		catch(Exception e) {}
		return -1;
	}

	static public String GetNavSettingsValueAsString(
		String strKey, AActivitySpace owner)
	{
		return (String)owner.GetVarPack("NavigationSettingsVarPack").GetVarPackValue(strKey);
	}

  /**
   * Whether a URL to redirect to stays inside this site: a relative URL, or one whose host is the
   * host that the current request was sent to.
   */
  public static boolean GetIsURLOfThisSite(String strURL, AActivitySpace owner)
  {
    try
    {
      URI uri = new URI(strURL);
      if (null == uri.getScheme() && null == uri.getRawAuthority())
        return true;
      String strHost = owner.GetCurrentHTTPRequest().GetServerName();
      return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
        && null != uri.getHost() && uri.getHost().equalsIgnoreCase(strHost);
    }
    catch(Exception e) {}
    return false;
  }


  /**
   * This function creates the two tags <span> and <layer> for the ending marker used by the dropdown scriptlets to calculates their positions
   * 
   * @return   the two <span> and <layer> markers in an HTMLElementCollection
   */
  static public HTMLElementCollection CreateDropDownEndMarkers()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    HTMLSpan span = new HTMLSpan();
    span.SetID("bannerend");
    HTMLGenericElement layer = new HTMLGenericElement("<layer id=\"nsbannerend\"></layer>");
    result.AddInnerHTMLElement(span);
	  result.AddInnerHTMLElement(layer);
	  return result;
  }
  
  /**
   * This function creates a cell with the horizontal space picture
   * 
   * @param   myTableRow    the row we are adding to
   */
  static public void CreateHorizontalSpacerCell(HTMLTableRow myTableRow)
  {
    HTMLTableCell myCell = new HTMLTableCell();
    myTableRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass(PTStyleClass.NAV_MIDTABSPACER_BG);
    HTMLImg spacer =
      (HTMLImg)(UIConstructFactory.GetConstruct(PTImageType.SPACER)).GetHTMLElement();
    spacer.SetWidth("4");
    spacer.SetHeight("1");
    spacer.SetBorder("0");
    spacer.SetAlt("");
    myCell.AddInnerHTMLElement(spacer);
  }
  
  
  static public HTMLScript CreateMandatoryTabsArray(ICPListEntryIterator cpList, AActivitySpace parent)
	{
	  String strMaxLength = (String)(parent.GetVarPack("NavigationSettingsVarPack").GetVarPackValue("intHorizontalNavTabTruncationWidth"));
    CListURLTemplateMediator mediator = new CListURLTemplateMediator(parent, cpList);
    mediator.SetLabelMaxLength(XPConvert.ToInteger(strMaxLength));
	  XPStringBuilder buf = new XPStringBuilder(cpList.GetTotalCount() * 50 + 20);

		buf.Append("[\n");
		int i = 0;
    String[] labelAndURL = null;
    while(mediator.Next())
    {
      labelAndURL = (String[])(mediator.GetEntry());
      if(i!=0)
		    buf.Append(",");
			  
      // return an array of elements  (label, original label, url)
      buf.Append("[\"" + JSHelper.JSEncodeString(labelAndURL[0]) + "\",\"" + JSHelper.JSEncodeString(mediator.GetNonEncodedEntryOrigLabel()) + "\",\"" + labelAndURL[1] + "\"]\n");
      ++i;
    }
    buf.Append("\t\t]\n");
	
		return   JSHelper.AddSafeJSVariable(JSCRIPT_VAR_MANDTAB_ARRAY, buf.ToString());
	}
	
	
  
  
  /**
   * This writes a few custom javascript functions that write constant HTML
   * (the start and end of the table, a spacer table and a spacer cell).
   * 
   * @param   parent  the current activity space
   * @return  the script html element
   */
  static public HTMLScript GenerateJSHTMLHelperFunctions(AActivitySpace parent )
  {
    HTMLScript script = new HTMLScript("text/javascript");
    String strPathToImageServer = ConfigHelper.GetImageServerBaseURL(parent);
    XPStringBuilder buf = new XPStringBuilder(300);
    //---------------------  STARTING TABLE ---------------------------
    //write the beginning of the table
    buf.Append("\tfunction writeStartTable() { document.write('<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" border=\"0\"><tr class=\"navMidtabBg\">'); }\n");
    //---------------------  ENDING TABLE ---------------------------
    //write the ending portion of the table
    buf.Append("\tfunction writeEndOfTable() { document.write('<td width=\"100%\" class=\"banHeaderBg\">&nbsp;</td></tr></table>'); }\n");
    //---------------------  SPACER TABLE ---------------------------
	  
    //generate the HTML of the table row
    HTMLTable spacerTable = new HTMLTable();
    spacerTable.SetWidth("100%"); 
    spacerTable.SetBorder("0"); 
    spacerTable.SetCellPadding("0");
    spacerTable.SetCellSpacing("0");
    HTMLTableRow row = new HTMLTableRow();
    row.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
    spacerTable.AddInnerHTMLElement(row);
    //create the vertical spacer cell
    CreateVerticalSpacerCell(row);
    spacerTable.SetImgBaseUrl(strPathToImageServer);
    //no line breaks, as the HTML is written inside a JavaScript string
    spacerTable.SetForceLineBreaksAfterSafeElements(false);
    
    buf.Append("\tfunction writeSpacerTable() { document.write('" + spacerTable.GetDisplayString() + "'); }\n");
    
    buf.Append("\tfunction writeSpacerCell() { document.write('");
      buf.Append("<td colspan=\"1\" class=\"navMidtabSpacerBg\"><img src=\"").Append(strPathToImageServer).Append("portal/public/img/sp.gif\" alt=\"\" border=\"0\" height=\"1\" width=\"4\"/></td>");    
    buf.Append("'); }\n");
    
    script.AddInnerHTMLString(buf.ToString());
    return script;
  }
  
  
  /**
   * This function creates a cell with a vertical space picture
   * 
   * @param   myTableRow    the row we are adding to
   */
  static public final void CreateVerticalSpacerCell(HTMLTableRow myTableRow)
  {
    HTMLTableCell myCell = new HTMLTableCell();
    myTableRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass(PTStyleClass.NAV_MIDTABSPACER_BG);
    HTMLImg spacer =
      (HTMLImg)(UIConstructFactory.GetConstruct(PTImageType.SPACER)).GetHTMLElement();
    spacer.SetWidth("1");
    spacer.SetHeight("4");
    spacer.SetBorder("0");
    spacer.SetAlt("");
    myCell.AddInnerHTMLElement(spacer);
  }
  
  
  /**
   * This function does a replace on all strings containing single quotes in the case of ['] and replacing them by [\']
   * 
   * @param   strIn    a string to be modified
   * @return  the string replaced
   */
  static public final String EscapeSingleQuotes(String strIn)
  {
    return GeneralHelpers.Replace(strIn, "'", "\\'");
  }
  
  /**
   * Create the GIF image of the spacer
   * 
   * @param sWidth the width dimension in pixels
   * @param sHeight the height dimension in pixels
   * @return the spacer <img /> html element
   */
  static public HTMLImg GetSpacerImage(String sWidth, String sHeight)
  {
    HTMLImg image = null;
    
    image = (HTMLImg)(UIConstructFactory.GetConstruct(PTImageType.SPACER)).GetHTMLElement();
    image.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(true));
    image.SetWidth(sWidth);
    image.SetHeight(sHeight);
    image.SetAlign("absmiddle");
    image.SetBorder("0");
    image.SetAlt("");
    return image;
  }
  
  /**
   * Create the GIF image of the Community icon
   * 
   * @param aspace      The current Activity space
   * @param commName    The name of the community
   */
  static public String GetCommunityImageURLString(AActivitySpace aspace, String commName)
  {  
    String imageString = "";
    try
    {
      HTMLImg htmlImg = null;
      
      htmlImg = (HTMLImg)(UIConstructFactory.GetConstruct(PTImageType.ICON_COMMUNITY, true, aspace)).GetHTMLElement();
      htmlImg.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(aspace));
      htmlImg.SetAlt(commName);
      htmlImg.SetAlign("absmiddle");
      htmlImg.SetBorder("0");
      imageString = htmlImg.GetDisplayString();
    }
    catch(Exception e)
    {
      log.Error(e,"Unable to get CommunityImageURLString.");
    }
    return imageString;
  }


  static public String GetCommunityImageSource(AActivitySpace aspace)
  {
    String imageString = "";
    try
    {
      imageString = ConfigHelper.GetImageServerBaseURL(aspace) + PTImageType.ICON_COMMUNITIES_MENU.GetFileName() + "', '" + PTImageType.ICON_COMMUNITIES_MENU.GetWidth();
    }
    catch(Exception e)
    {
    }
    return imageString;
  }

  static public String GetMyPageImageURLString(AActivitySpace aspace, String mpName)
  {
    String imageString = "";
    try
    {
      HTMLImg htmlImg = null;

      htmlImg = (HTMLImg)(UIConstructFactory.GetConstruct(PTImageType.ICON_MYPAGE, true, aspace)).GetHTMLElement();
      htmlImg.SetImgBaseUrl(ConfigHelper.GetImageServerBaseURL(aspace));
      htmlImg.SetAlt(mpName);
      htmlImg.SetAlign("absmiddle");
      htmlImg.SetBorder("0");
      imageString = htmlImg.GetDisplayString();
    }
    catch (Exception e)
    {
    }
    return imageString;
  }
  static public String GetMyPageImageSource(AActivitySpace aspace)
  {
    String imageString = "";
    try
    {
      imageString = ConfigHelper.GetImageServerBaseURL(aspace) + PTImageType.ICON_MYPAGE_MENU.GetFileName() + "', '" + PTImageType.ICON_MYPAGE_MENU.GetWidth();
    }
    catch (Exception e)
    {
    }
    return imageString;
  }

  static public String writeURLTemplateParseFunction(AActivitySpace space )
  {
     String strOpenDocInNewWindow ="0";
    try
    {
      strOpenDocInNewWindow = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strOpenNewWin", space);
    } catch (Exception e) {
      log.Warn(e, "Document preference has not been set for this user, documents will be opened on the main window.");
    }
    int nUserID = ((IPTSession)space.GetUserSession()).GetSessionInfo().GetCurrentUserID();
    //build the base URLs
    ASURL siteMapRootURL = new ASURL(space);
    siteMapRootURL.SetLinkCreateNewSpace("SiteMap", space);
    siteMapRootURL.SetControl("SetSiteMap");
    //URLs parameterized by the JavaScript arguments
    ASURL editorURL = new ASURL(space);
    editorURL.SetLinkCreateNewSpace("'+arArgs[1]+'", space);
    ASURL genericURL = new ASURL(space);
    genericURL.SetLinkCreateNewSpace("'+arArgs[1]+'", space);

    XPStringBuilder sb = new XPStringBuilder();

    sb.Append("\tfunction ").Append(NavigationCommonHelpers.JSCRIPT_FUNC_BUILD_URL_FROM_TEMPL).Append("(strID)\n\t{\n");
   sb.Append("\t\tvar arArgs = strID.split(',');\n").Append("\tif(!arArgs){\n");
   sb.Append("\t  alert('Invalid menu ID');\n\t  return null; }\n");

    // Add if else statement for each type on URL appearing in the Dropdown
    // Community URL
    sb.Append("\tif(arArgs[0] == 'C'){\n")
      .Append("\t var strCommURL = ").Append(PTOpenerLinks.GetOpenerJSURLOpenObjID(XPConvert.ToString(512), "arArgs[1]", "&PageID='+arArgs[2]+'", XPConvert.ToString(2)));
    //if a 4th argument has been passed on add it
    sb.Append("\n\t if ( arArgs.length > 3) { strCommURL += '&ProfileID='+arArgs[3]; }\n\t  return strCommURL;\n");

    // My Page URL
    sb.Append("\t} else if (arArgs[0] == 'M') {\n");
    sb.Append("\t return ").Append(PTOpenerLinks.GetOpenerJSURLOpenObjID(XPConvert.ToString(518), XPConvert.ToString(nUserID), "&PageID='+arArgs[1]+'", XPConvert.ToString(2)));
    sb.Append("\n");

    // Site map URL
    sb.Append("\t} else if (arArgs[0] == 'SM') {\n")
      .Append("\t  return '").Append(siteMapRootURL.GetURLAsString()).Append("&")
      .Append("CommunityID").Append("='+arArgs[1]+'&Mode='+arArgs[2]+(eval(arArgs[3]) ? '&Preview=' : '');\n");

    // Add Static Tab, no URL
    sb.Append("\t} else if (arArgs[0] == 'S') {\n")
       .Append("\t  return null;\n");
   
    // Editor URL
    sb.Append("\t} else if (arArgs[0] == 'E') {\n")
     .Append("\t    var params = '';")
   .Append("\n\t    if ( arArgs.length > 1 ) {\n")
   .Append("\t      for ( var i = 2; i < arArgs.length; i++ ) {\n")
   .Append("\t        params += '&' + arArgs[i];\n\t      } }")
     .Append("\n\t  return '").Append(editorURL.GetURLAsString()).Append("' + params;");

    sb.Append("\n");
   
    // Directory URL
    sb.Append("\t} else if (arArgs[0] == 'D') {\n")
      .Append("\t return ").Append(PTOpenerLinks.GetOpenerJSURLOpenObjID(XPConvert.ToString(17), "arArgs[2]", "&DirMode='+arArgs[1]+'", XPConvert.ToString(2)));

    sb.Append("\n");

    // Add Generic URL Tab
    sb.Append("\t} else if (arArgs[0] == 'G1') {\n")
    .Append("\t    var params = '';")
    .Append("\n\t    if ( arArgs.length > 1 ) {\n")
    .Append("\t      for ( var i = 2; i < arArgs.length; i++ ) {\n")
    .Append("\t        params += '&' + arArgs[i];\n\t      } }")
      .Append("\n\t  return '").Append(genericURL.GetURLAsString()).Append("' + params;\n");

    // URL passed directly
    sb.Append("\t} else if (arArgs[0] == 'IF') {\n")
      .Append("\t  return arArgs[1];\n");

    sb.Append("\t} else {\n")
      .Append("\t    alert('URL Type is not defined');\n")
      .Append("\t    return null; }\n\t}\n");

    sb.Append("\tfunction ").Append(NavigationCommonHelpers.URLTEMPLATE_REDIRECT_JSFUNCNAME).Append("(templateURL) {\n")
      .Append("\t  if (templateURL == null) { return null; }\n")
      .Append("\t  var arArgs = templateURL.split(',');\n");

    String strURL;
    if (null != strOpenDocInNewWindow && strOpenDocInNewWindow.equals("1"))
    {
      // if the user preference for document opener is new window.
      strURL = PTOpenerLinks.GetOpenerJSURLOpenObjID(XPConvert.ToString(1), "arArgs[1]", null, XPConvert.ToString(2));
      sb.Append("\t if (arArgs[0] == 'UP') {\n\t")
        .Append(PTOpenerLinks.GetJSOpenInSameWindow(strURL)).Append(";\n");

      strURL = PTOpenerLinks.GetOpenerJSURLOpenObjID(XPConvert.ToString(18), "arArgs[1]", null, XPConvert.ToString(2));
      sb.Append("\t} else if (arArgs[0] == 'DO') {\n\t")
        .Append(PTOpenerLinks.GetJSOpenInNewWindow(strURL, "docLink", "600", "800", true)).Append(";\n");

      strURL = "arArgs[1]";
      sb.Append("\t} else if (arArgs[0] == 'F') {\n\t")
        .Append(PTOpenerLinks.GetJSOpenInNewWindow(strURL, "extLink", "600", "800", true)).Append(";\n");
    }
    else
    {
      strURL = PTOpenerLinks.GetOpenerJSURLOpenObjID(XPConvert.ToString(1), "arArgs[1]", null, XPConvert.ToString(2));
      sb.Append("\t if (arArgs[0] == 'UP') {\n\t")
        .Append(PTOpenerLinks.GetJSOpenInSameWindow(strURL)).Append(";\n");

      strURL = PTOpenerLinks.GetOpenerJSURLOpenObjID(XPConvert.ToString(18), "arArgs[1]", null, XPConvert.ToString(2));
      sb.Append("\t} else if (arArgs[0] == 'DO') {\n\t")
        .Append(PTOpenerLinks.GetJSOpenInSameWindow(strURL)).Append(";\n");

      sb.Append("\t} else if (arArgs[0] == 'F') {\n\t  window.location = arArgs[1];\n");
    }

    sb.Append("\t } else {\n")
      .Append("\t   window.location = ").Append(NavigationCommonHelpers.JSCRIPT_FUNC_BUILD_URL_FROM_TEMPL).Append("(templateURL);\n") .Append("\t }\n\t \n\t}\n");

    return sb.ToString();
  }



  public static final String URLTEMPLATE_REDIRECT_JSFUNCNAME = "templateURLRedirect";

}
