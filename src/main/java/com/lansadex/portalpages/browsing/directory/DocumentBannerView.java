/*
 * Renders the directory's object banner, with an action bar beneath it, and the client script that
 * drives that bar. The owning activity space must call Init first to hand over a read-only
 * directory model and itself, because both display methods read those fields. Display fills the
 * banner from the model's title and text. It then lays out "from"/"to" boxes computed from the
 * model's card range and, under a mode and result-count condition, adds approval and link-settings
 * buttons. DisplayJavascript emits the functions that validate those boxes and post the form back
 * with the go-to-range action, tied to the markup through the shared name constants.
 */
package com.lansadex.portalpages.browsing.directory;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * <p>
 * A view displays the object banner.
 * </p>
 */
public class DocumentBannerView implements IView {
    /** Logger for this class */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.DocumentBannerView");
    /**
     * Holds the same text that GetName returns as a literal, so changing one without the other
     * makes them disagree.
     */
    public static final String STR_MVC_CLASS_NAME = "DocumentBanner";
    
    /**
     * Names of the range text boxes; the generated GoToCardRange script reads them through these
     * constants, but CheckNumericToFromValues spells in_tx_From and in_tx_To literally, so a
     * rename must also edit that script text.
     */
    public static final String HTMLINPUT_FROM = "in_tx_From";
    public static final String HTMLINPUT_TO = "in_tx_To";
    public static final String HTMLBUTTON_GOTORANGE = "in_bu_GotoRange";
    
    /**
     * Name of the script function emitted by DisplayJavascript and called from the range button's
     * onclick in Display, which keeps the markup and the script matched.
     */
    public static final String JAVASCRIPT_CARDRANGE = "GoToCardRange";
    
    /**
     * Owning activity space set in Init; it supplies every localized string through GetString(id,
     * bundle) and is passed to the construct factory.
     */
    AActivitySpace m_asOwner = null;
    
    /**
	 * <code>IDirModelRO</code> assigned to this view in <code>Init</code>
	 */
    IDirModelRO m_asModel = null;

    //	---------------------------------------------------------------------------
    //	---presentation methods
    //	---------------------------------------------------------------------------

	/**
	 * Implementation of the corresponding method in the <code>IView</code> interface.
	 * Creates an instance of this class.
	 * 
	 * @return the new instance of this class
	 */
    public Object Create() { return new DocumentBannerView(); }

	/**
	 * Implementation of the corresponding method in the <code>IView</code> interface.
	 * This method assembles the HTML elements that comprise the UI of the Object banner.
	 * 
	 * @return the HTML representation of this class
	 */
    public HTMLElement Display() 
    {                     
        // Collects the banner and the action bar; the banner is built in its own try so that a
        // failure there is only logged and the action bar is still attempted.
        HTMLElementCollection result = new HTMLElementCollection(); 
        try
        {            
            // display object banner             
            PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTBannerType.OBJECT, true, m_asOwner);
            // Title and subtitle placeholders of the object banner construct are replaced by the
            // model's banner title and banner text.
            myConstruct.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.GetElementName("banner_title_enid"), m_asModel.GetObjectBannerTitle());
            myConstruct.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.GetElementName("banner_subtitle_enid"), m_asModel.GetObjectBannerText());            
            result.AddInnerHTMLElement(myConstruct.GetHTMLElement()); 
        }
        catch(HTMLException he)
        {
        	// Swallowed after logging, so Display can return an action bar without a banner above
        	// it.
        	log.Error("Display: Object banner failed to display.");        	        	        	
        }
        catch(Exception e)
        {
        	// Any other failure while building the banner, including a model error, is likewise
        	// logged and swallowed.
        	log.Error("Display: Object banner creation failed.");
        }
        
        try
        {
            PTConstruct bannerConstruct;
            HTMLInput myInput;
            HTMLSpan mySpan;
            
            // display object action bar 
            bannerConstruct = UIConstructFactory.GetConstruct(PTBannerType.OBJECT_ACTION_BAR, true, m_asOwner);
            // The action bar goes into the result before its cell is filled; every later step
            // appends to the same construct's extendable cell, in display order.
            result.AddInnerHTMLElement(bannerConstruct.GetHTMLElement());
    
            // precede the range text with a spacer
            bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,
                DirConstants.CreateSpacerImage(1,5));                                    
            mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
            // Localized message 163 from the portal browsing bundle labels the "from" box.
            mySpan.AddInnerHTMLString(m_asOwner.GetString(163, "ptmsgs_portalbrowsingmsgs"));
            bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, mySpan);
            bannerConstruct.AddHTMLStringToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, "&nbsp;");

            // Per the model contract the array holds begin, end, max count per page and total
            // count, in that order; only indexes 1 to 3 are used here.
            int [] cardRange = m_asModel.GetCardRange();
            int cardCount = cardRange[2];
            int endIndex = cardRange[1];
            
            int totalCnt = cardRange[3];
            // Proposes the page after the current end, clamped to the total. Example: end 20,
            // count 10, total 45 gives from 21, to 30. End 40 gives from 41, and to 50 is capped
            // to 45. End 45 gives from 45, to 45. An empty total of 0 gives 0 and 0.
            int fromIndex = ( endIndex < totalCnt ? endIndex + 1 : totalCnt);
            int toIndex = endIndex + cardCount;
            if ( toIndex > totalCnt )
                toIndex = totalCnt;

            // add the text box to enter the "from" index                                    
            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, DocumentBannerView.HTMLINPUT_FROM, "");
            myInput.SetValue(XPConvert.ToString(fromIndex));    
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            // Accepts up to 8 characters typed, shown 5 characters wide.
            myInput.SetMaxLength(8);                
            myInput.SetSize(5);
            bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, myInput);
            bannerConstruct.AddHTMLStringToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, "&nbsp;");

            mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
            // Localized message 164 labels the "to" box.
            mySpan.AddInnerHTMLString(m_asOwner.GetString(164, "ptmsgs_portalbrowsingmsgs"));
            bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, mySpan);
            bannerConstruct.AddHTMLStringToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, "&nbsp;");

            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, DocumentBannerView.HTMLINPUT_TO, "");
            myInput.SetValue(XPConvert.ToString(toIndex));    
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myInput.SetMaxLength(8);                
            myInput.SetSize(5);
            bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, myInput);
            bannerConstruct.AddHTMLStringToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, "&nbsp;");

            // A plain button, not a submit, so nothing is posted unless the script decides to
            // post.
            myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, DocumentBannerView.HTMLBUTTON_GOTORANGE, "");
            myInput.SetValue(">>");
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            // The trailing return false stops any default browser action, leaving GoToCardRange as
            // the only path that posts.
            myInput.SetOnClick(DocumentBannerView.JAVASCRIPT_CARDRANGE + "(); return false;");    
            bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, myInput);
            bannerConstruct.AddHTMLStringToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, "&nbsp;");

            // display approval buttons & link settings button
            if(2 == m_asModel.GetDirectoryMode() &&
               0 != m_asModel.GetTotalResults())
            {
                if (m_asModel.HasAccessToApproveCardInFolder())
                {
                    PTConstruct buttonConstruct;
                    HTMLAnchor myAnchor;            
            
                    // approve cards button
                    buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.APPROVE_OBJECT_ACTIONBAR);
                    buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.APPROVE_OBJECT_ACTIONBAR.TITLE_ELEMENT_NAME, m_asOwner.GetString(160, "ptmsgs_portalbrowsingmsgs"));        
                    // The cast expects the construct's anchor element to be an HTMLAnchor; if it
                    // is not, the outer catch turns the error into an XPException.
                    myAnchor = (HTMLAnchor)buttonConstruct.GetNestedElement(PTButtonType.APPROVE_OBJECT_ACTIONBAR.ANCHOR_ELEMENT_NAME);        
                    // An href of "#" together with an onclick that returns false keeps the page
                    // from navigating, so only the script call runs.
                    myAnchor.SetHRef("#");                        
                    myAnchor.SetOnClick("DirApprove(); return false;");                        
                    // Message 160 is used for the button title, for the image alt text and for the
                    // image titles alike.
                    ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(160, "ptmsgs_portalbrowsingmsgs"));
                    ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(160, "ptmsgs_portalbrowsingmsgs"));
                    bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());
                    bannerConstruct.AddHTMLStringToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, "&nbsp;");

                    // unapprove cards button
                    buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.UNAPPROVE_OBJECT_ACTIONBAR);
                    // Same pattern as approve, using message 161 and the DirUnapprove client call.
                    buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.UNAPPROVE_OBJECT_ACTIONBAR.TITLE_ELEMENT_NAME, m_asOwner.GetString(161, "ptmsgs_portalbrowsingmsgs"));               
                    myAnchor = (HTMLAnchor)buttonConstruct.GetNestedElement(PTButtonType.UNAPPROVE_OBJECT_ACTIONBAR.ANCHOR_ELEMENT_NAME);        
                    myAnchor.SetHRef("#");                        
                    myAnchor.SetOnClick("DirUnapprove(); return false;");                        
                    ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(161, "ptmsgs_portalbrowsingmsgs"));
                    ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(161, "ptmsgs_portalbrowsingmsgs"));
                    bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());
                    bannerConstruct.AddHTMLStringToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, "&nbsp;");
                }
                    
                // display link settings button
                PTConstruct buttonConstruct;                    
                HTMLAnchor myAnchor;            
                buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.LINK_SETTINGS_OBJECT_ACTIONBAR);
                // Same pattern again with message 162; no spacer follows, as this is the last
                // element placed in the cell.
                buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.LINK_SETTINGS_OBJECT_ACTIONBAR.TITLE_ELEMENT_NAME, m_asOwner.GetString(162, "ptmsgs_portalbrowsingmsgs"));        
                myAnchor = (HTMLAnchor)buttonConstruct.GetNestedElement(PTButtonType.LINK_SETTINGS_OBJECT_ACTIONBAR.ANCHOR_ELEMENT_NAME);        
                myAnchor.SetHRef("#");                        
                myAnchor.SetOnClick("DirLinkSettings(); return false;");                        
                ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(162, "ptmsgs_portalbrowsingmsgs"));
                ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(162, "ptmsgs_portalbrowsingmsgs"));
                bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME, buttonConstruct.GetHTMLElement());
            }
            
            return result;
        }
        catch(Exception e )
        {
           // Unlike the banner step, a failure anywhere in the action bar aborts Display. It is
           // logged with its cause and rethrown as an XPException carrying localized message 1222.
           log.Error(e,"DocumentBannerView::Display An error occured when trying to display the HTML.");       


           throw new XPException(m_asOwner.GetString(1222, "ptmsgs_portalbrowsingmsgs"), e);
        }
    }
    
	/**
	 * Implementation of the corresponding method in the <code>IView</code> interface.
	 * This method adds any JavaScript code needed by this view to the HTML
	 * form, and returns this JavaScript code.
	 *
	 * @return the collection of JavaScript elements generated by this view
	 */
   	public HTMLScript DisplayJavascript()
	{
	    HTMLScript myScript = new HTMLScript("text/javaScript");        
	    // Read once and written into the script as a literal upper bound; with 45 results,
	    // WithInRange accepts 1 to 45.
	    int nObjectCount = m_asModel.GetTotalResults();

	    try
	    {
	        // JavaScript function to check for valid numeric value            
	        XPStringBuilder sb = new XPStringBuilder(500);
	        // Emitted IsNumeric returns true only for a non-empty string made up entirely of
	        // digits 0-9, so "12" passes while "", "-3" and "1.5" fail.
	        sb.Append("function IsNumeric(strString) ");   
	        sb.Append("   //  check for valid numeric strings\t \n"); 
	        sb.Append("   { \n");
	        sb.Append("   var strValidChars = \"0123456789\"; \n");
	        sb.Append("   var strChar; \n");
	        sb.Append("   var blnResult = true; \n");
	        sb.Append(" \n");
	        sb.Append("   if (strString.length == 0) return false; \n" );
	        sb.Append(" \n" );
	        sb.Append("   //  test strString consists of valid characters listed above \n" );
	        sb.Append("   for (i = 0; i < strString.length && blnResult == true; i++) \n");
	        sb.Append("      { \n");
	        sb.Append("      strChar = strString.charAt(i); \n");
	        sb.Append("      if (strValidChars.indexOf(strChar) == -1) \n");
	        sb.Append("         { \n");
	        sb.Append("         blnResult = false; \n");
	        sb.Append("         } \n");
	        sb.Append("      } \n");
	        sb.Append("   return blnResult; \n");
	        sb.Append("   } \n" );
	        myScript.AddInnerHTMLString(sb.ToString());

	        // JavaScript function to check range of entry            
	        sb = new XPStringBuilder(250);
	        sb.Append("function WithInRange(nValue)\n");
	        sb.Append("{\n");
            // Rejects values below 1 or above the result count captured when the script was
            // generated, alerting localized message 166.
            sb.Append("  if (nValue < 1 || nValue > ").Append(nObjectCount).Append(")\n");
	        sb.Append("  {\n");
	        sb.Append("      alert(\"" + m_asOwner.GetString(166, "ptmsgs_portalbrowsingmsgs") + "\");\n");
	        sb.Append("      return false;\n" );
	        sb.Append("  }\n");
	        sb.Append("  return true;\n");
	        sb.Append("}\n");
	        myScript.AddInnerHTMLString(sb.ToString());

	        // JavaScript function to check numeric From/To values            
	        sb = new XPStringBuilder(250);
	        // Tests the "from" box first, then the "to" box, alerting message 166 and returning
	        // false on the first non-numeric one.
	        sb.Append("function CheckNumericToFromValues()\n");
	        sb.Append("{\n");
	        sb.Append("  if (false == IsNumeric(document.mainform.in_tx_From.value))\n" );
	        sb.Append("  {\n");
	        sb.Append("      alert(\"" + m_asOwner.GetString(166, "ptmsgs_portalbrowsingmsgs") + "\");\n");
	        sb.Append("      return false;\n");
	        sb.Append("  } else if (false == IsNumeric(document.mainform.in_tx_To.value))\n");
	        sb.Append("  {\n");
	        sb.Append("      alert(\"" + m_asOwner.GetString(166, "ptmsgs_portalbrowsingmsgs") + "\");\n");	        
	        sb.Append("      return false;\n");
	        sb.Append("  }\n");
	        sb.Append("  return true;\n");
	        sb.Append("}\n");
	        myScript.AddInnerHTMLString(sb.ToString());

	        // JavaScript function to check values and do submit            
	        sb = new XPStringBuilder(250);
	        // GoToCardRange runs the numeric check, parses both boxes, and alerts message 167 when
	        // from exceeds to. Otherwise it posts only if the "from" value is in range; "to" is
	        // not range-checked, so with 45 results, 41 to 60 still posts.
	        sb.Append("function ").Append(DocumentBannerView.JAVASCRIPT_CARDRANGE).Append("()\n");
	        sb.Append("{\n");
	        sb.Append("  if (true == CheckNumericToFromValues())\n");
	        sb.Append("  {\n");
	        sb.Append("  \tvar nBegin = parseInt(document.").Append("mainform").Append(".").Append(DocumentBannerView.HTMLINPUT_FROM).Append(".value);\n");
	        sb.Append("  \tvar nEnd = parseInt(document.").Append("mainform").Append(".").Append(DocumentBannerView.HTMLINPUT_TO).Append(".value);\n");
	        sb.Append("     if (nBegin > nEnd)\n");
	        sb.Append("     {\n");
	        sb.Append("        alert(\"" + m_asOwner.GetString(167, "ptmsgs_portalbrowsingmsgs") + "\");\n");	        	        
	        sb.Append("     } else if(WithInRange(nBegin)) \n");
	        sb.Append("     {\n");
            // The form method is forced to POST before postToSelf is called with the go-to-range
            // action constant.
            sb.Append("        document.").Append("mainform").Append(".method='POST';\n");
	        sb.Append("        ").Append("postToSelf").Append("(").Append(DirRepostControl.POSTTOSELF_ACTION_GOTO_RANGE).Append(");\n");
	        sb.Append("     }\n");
	        sb.Append("  }\n");
	        sb.Append("}\n");
	        myScript.AddInnerHTMLString(sb.ToString());
	        // All four functions are added to one script element in order, so each is defined
	        // before any click can call it.
	        return myScript;
	    }
	    catch(HTMLException he)
	    {
	        log.Error(he,"DirCardPropertiesView::DisplayJavascript An error occured when trying to display the JavaScript.");
	        // Only HTMLException is caught here; it is logged and rethrown as an XPException with
	        // message 165, while other exceptions pass through unchanged.
	        throw new  XPException(m_asOwner.GetString(165, "ptmsgs_portalbrowsingmsgs"), he);
	    }
	}

    //	---------------------------------------------------------------------------
    //	---IView interface methods
    //	---------------------------------------------------------------------------

	/**
	 * Implementation of the corresponding method in the <code>IView</code> interface.
	 * 
	 * @return The name of this view.
	 */
    public String GetName() 
    {
        // Same text as STR_MVC_CLASS_NAME.
        return "DocumentBanner";
    }

	/**
	 * Implementation of the corresponding method in the <code>IView</code> interface.
	 * Initializes this view.
	 * 
	 * @param model The model that this view is assigned to.
	 * @param parent The <code>AActivitySpace</code> that owns this view.
	 */
    public void Init(IModelRO model, AActivitySpace parent) 
    {
        // The model must implement IDirModelRO, otherwise this cast throws; Init has to run before
        // Display or DisplayJavascript, which dereference both fields.
        m_asModel = (IDirModelRO) model;
        m_asOwner = parent;
    }
}
