package com.lansadex.portalpages.browsing.editors.editportletprefs;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorLeftNavView;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**Presentation LOgic for the Portlet Preferences Editor*/
public class EditPortletPrefsDP extends EditorDP
{
    /**Logger object for sending messages to the log*/
    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Browsing"),
            "com.lansadex.portalpages.browsing.editors.editportletprefs.EditPortletPrefsDP");

    /**The name of the DP the used in conjunct with GetPage().GetString(int i) to retrieve server/language specific names for DPs.*/
    final public static String STR_MVC_CLASS_NAME		    = "EditPortletPrefs";

    /**
    * Return the name of the view.
    * @return String Name of the view
    */
    @Override
    public String GetName()
    {
        // This equals EditPortletPrefsModel.STR_MVC_CLASS_NAME, which is why SetCurrentPage with
        // the model's name in the activity space's Init selects this DP.
        return STR_MVC_CLASS_NAME;
    }

    /**
    * Overriden method that returns the HTML as a formatted html element collection to be displayed on the DP
    * This particular PageDisplay has a lefnav
    * @return HtmlElement that contains the formatted html to be displayed
    */
    @Override
    public HTMLElement PageDisplay()
    {
        //Acquire an ElementCollection object to add values to
        HTMLElementCollection result = new HTMLElementCollection();

        //add the contents of a base editor display
        result.AddInnerHTMLElement(super.PageDisplay());

        //Display the Right Nav & Views.
        HTMLElementCollection views = new HTMLElementCollection();
        // The cast assumes the "PortletPreference" view registered in the activity space's Init is
        // an EditorView.
        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("PortletPreference")).Display());
        // The views go into the right-hand cell of the layout table built by CreateLeftNavBar.
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        
        //Return the Element Collection containing the HTML
        return result;
    }
    
    /**This generates the strings to use in this page's left navigation
     * Only show different edit options if it is at the portal or community level
     * @return String containg the editor tooltip*/
    public String GetLeftNavString ()
    {        
        EditPortletPrefsModel iModel = (EditPortletPrefsModel) m_asOwner.GetModel(EditPortletPrefsModel.STR_MVC_CLASS_NAME);
        // A community ID of 0 means a MyPortal page. The model leaves the ID at 0 when no
        // community parameter was posted.
        if( iModel.GetCommunityID() == 0 )//Editing a MyPortal page.
            return m_asOwner.GetString(380, "ptmsgs_portalbrowsingmsgs"); //Edit My Portal Page.
        else //Editing a community page.
            return m_asOwner.GetString(379, "ptmsgs_portalbrowsingmsgs");//Edit Community Page.
    }
    
    /**
     * Display the views next to the left navigation.
     * @return HTMLTable containing the left navigation and the views to be displayed.
     */
    @Override
    public HTMLTable CreateLeftNavBar(HTMLElement _Views)
    {
        EditorLeftNavView myLeftNavView = (EditorLeftNavView)m_asOwner.GetView("EditorLeftNav");
        HTMLTable myMainTable = new HTMLTable();
        myMainTable.SetBorder("0");
        myMainTable.SetCellPadding("0"); 
        myMainTable.SetCellSpacing("10"); 
        myMainTable.SetWidth("100%");

        HTMLTableRow myMainTableRow = new HTMLTableRow();
        myMainTable.AddInnerHTMLElement(myMainTableRow);
        
        // The left column (nav, tips and spacer) is added only when the model does not hide it.
        // The content cell is always added, so the row holds one or two cells.
        if (!((IEditorModelRO)(m_asOwner.GetModel(m_asOwner.m_strModelName))).GetHideLeftNav())
        {
            HTMLTableCell myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            
            // 225 matches the spacer image width in GetSpacerTable. The spacer holds the left
            // column at this width.
            myMainTableCell.SetWidth("225");
            myMainTableCell.SetVAlign("top");
            
            myMainTableCell.AddInnerHTMLElement(myLeftNavView.Display());
            myMainTableCell.AddInnerHTMLElement(m_asOwner.GetView("TipsView").Display());
            myMainTableCell.AddInnerHTMLElement(GetSpacerTable());
        }
        
        HTMLTableCell myMainTableCell = new HTMLTableCell();
        myMainTableRow.AddInnerHTMLElement(myMainTableCell);
        myMainTableCell.SetWidth("100%");
        myMainTableCell.SetVAlign("top");
        
        // Errors render at the top of the content cell, above the page title banner.
        myMainTableCell.AddInnerHTMLElement(m_asOwner.GetView("ErrorView").Display());
        
        //Get the content Header Table
        myMainTableCell.AddInnerHTMLElement(GetContentHeaderTable(((EditorDP)m_asOwner.GetCurrentPage()).GetPageTitle()));
        //Grab any HTML below the subheader (or wherever it is) and ad it if you find any. This may be overridden for specific editors
        HTMLElement myHTML  =   GetHTMLBelowSubHeader();
        // Subclasses may return null here, and then nothing is added.
        if (null != myHTML)
            myMainTableCell.AddInnerHTMLElement(myHTML);
        myMainTableCell.AddInnerHTMLElement(_Views);
            
        return myMainTable;
    }
    
    
    /**Extendable method to add JavaScript rules to be included in this page's HTML output
    * Returns null unless the access style is standard
    * @return HTMLScriptCollection containing the custom JavaScript rules to be used on the page*/
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    { 
      // For any access style other than standard this method returns null, not an empty
      // collection.
      HTMLScriptCollection myScripts = null;
       
      //Scripts are only added for the standard access style
      if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
      {
        //Prepare result Script Collection
        myScripts = super.DisplayJavaScriptFromChild();	
        //Add Script for Views if there are any
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("PortletPreference").DisplayJavascript());
      
      
        //Add a link to the JavaScript file which opens a new window
        HTMLScript script = new HTMLScript( "text/javascript" );
        
        // The file name is appended with no separator, so the configured image-server JavaScript
        // URL must end with one.
        script.SetSrc( ConfigHelper.GetPortalImageServerJavaScriptURL(m_asOwner) + "opennewwindow.js");
    
        myScripts.AddInnerHTMLElement( script );
      }
  
      return myScripts;
    }
    
    /**
     * Gets the table used to display the content header
     * @param _sTitle - title of the page
     * @return HTMLElement
     */
    private HTMLElement    GetContentHeaderTable(String _sTitle)
    {
      //will be returned as the result
      HTMLElementCollection myResult = new HTMLElementCollection();
      // Any failure is logged and whatever was collected so far is returned. The page still
      // renders, possibly without the banner.
      try
      {                                                     
            //output a newline
            myResult.AddInnerHTMLString("\n");
            //Indicate beginning of section
            HTMLComment myComment = new HTMLComment("Begin: Editor Page header with page title");
            myResult.AddInnerHTMLElement(myComment);
            myResult.AddInnerHTMLString("\n");
      
            //Create the section start element via Construct Factory
            PTConstruct  myContentHeader;
            //use the standard or the 508 versions of the banner
            if (m_asOwner.GetIsAccessStyleStandard())
            {
                // Standard style uses the WIDE banner, and other styles use WIDE_508. Each banner
                // replaces its own TITLE_ELEMENT_NAME with the page title.
                myContentHeader = UIConstructFactory.GetConstruct(PTBannerType.WIDE);
                //replace the nested element's values with those from the dp
                //we assume that we are using nested elements in the banners; this
                //replaces the title element (of course) with the one from the dp
                myContentHeader.ReplaceNestedElementsWithHTMLString( PTBannerType.WIDE.TITLE_ELEMENT_NAME , _sTitle );
            }
            else
            {
                myContentHeader = UIConstructFactory.GetConstruct(PTBannerType.WIDE_508);
                myContentHeader.ReplaceNestedElementsWithHTMLString( PTBannerType.WIDE_508.TITLE_ELEMENT_NAME , _sTitle );
            }
            
            myResult.AddInnerHTMLElement(myContentHeader.GetHTMLElement());
            //output a newline
            myResult.AddInnerHTMLString("\n");
            myComment = new HTMLComment("End: Editor Page header with page title");
            myResult.AddInnerHTMLElement(myComment);
            myResult.AddInnerHTMLString("\n");
      }
      catch (Exception e)
      {
            log.Error(e, "EditorDP::GetContentHeaderTable The following error occured when trying to display the HTML: " + e.getMessage());
      }
      return myResult;
    }
    
    private HTMLElement GetSpacerTable()
    {
        HTMLElementCollection myResult = new HTMLElementCollection();
        // As with the header, a failure is logged and a partial or empty collection is returned.
        try
        {
            myResult.AddInnerHTMLString("\n");
            HTMLComment myComment = new HTMLComment("Begin: Spacer table");
            myResult.AddInnerHTMLElement(myComment);
            myResult.AddInnerHTMLString("\n");
            
            HTMLTable myTable = new HTMLTable();
            myResult.AddInnerHTMLElement(myTable);
            
            myTable.SetBorder("0");
            myTable.SetWidth("100%");
            myTable.SetCellPadding("0"); 
            myTable.SetCellSpacing("0");
            
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            
            PTConstruct myConstruct = UIConstructFactory.GetConstruct( PTImageType.SPACER );
            // The cast assumes the SPACER construct yields an HTMLImg.
            HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
            // The empty alt text lets screen readers skip this purely visual spacer.
            myImage.SetAlt("");
            // 225 pixels by 1 pixel keeps the left nav column at the width set in
            // CreateLeftNavBar.
            myImage.SetWidth("225");
            myImage.SetHeight("1");
            myImage.SetBorder("0");
            myCell.AddInnerHTMLElement(myImage);
            
            myResult.AddInnerHTMLString("\n");
            myComment = new HTMLComment("End: Spacer table");
            myResult.AddInnerHTMLElement(myComment);
            myResult.AddInnerHTMLString("\n"); 
        }
        catch (Exception e)
        {
            log.Error(e, "EditorDP::GetSpacerTable The following error occured when trying to display the HTML: " + e.getMessage());
        }
        return myResult;
    }
}
