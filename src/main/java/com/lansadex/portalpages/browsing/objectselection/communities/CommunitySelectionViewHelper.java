/*
 * Renders community entries for an object-selection list and supplies the JavaScript those entries
 * call. DisplayObject builds a scripted row with a checkbox, an icon, a preview link, hidden ID
 * and name fields, and an invite link. Display508Object builds an accessible variant that uses
 * repost links instead of scripts. The page has to include DisplayJavascriptCollection's scripts,
 * because the rows call the openInvite, previewCommunity and addNewlySelected functions it
 * defines. The scripts find form fields by the names the rows write: the in_cb_Object checkboxes,
 * whose value is the object index, and the in_hi_ID_ and in_hi_Name_ fields suffixed with that
 * index.
 */
package com.lansadex.portalpages.browsing.objectselection.communities;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.portalpages.common.objects.IObjectViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class CommunitySelectionViewHelper implements IObjectViewHelper
{
    /**
     * Shared by all methods here. HTML-building failures are logged and the method returns
     * normally rather than throwing.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), CommunitySelectionViewHelper.class.getName());

    /**
     * Form name given to every checkbox in DisplayObject, and to the repost argument in
     * Display508Object. The generated previewCommunity script reads document.mainform under this
     * same name, so all checkboxes form one field group.
     */
    public static final String  HTMLINPUT_SELECTION_OBJECT            = "in_cb_Object";    
    /**
     * Used both as the generated function's name and in the invite anchors' calls, so the two
     * cannot drift apart.
     */
    public static final String JAVASCRIPT_OPEN_INVITE = "openInvite";  
    public static final String JAVASCRIPT_PREVIEW_COMMUNITY = "previewCommunity";  	
    /**
     * Subspace key for the preview window, so the preview gets its own space under the owner.
     */
    public static final String PREVIEW_COMMUNITY_SUBSPACE = "PreviewCommunitySubspace";
    
    public HTMLElement AddObjectViewHTML(IObjectModelRO model)
    {
        return null;
    }

    public String GetThereAreNoItemsString(AActivitySpace asOwner)
    {
        return null;
    }

    /**
     * Adds two rows per object: a content row with a blank spacer cell and a full-width cell, then
     * a spacer row spanning both columns. The action link depends on the object's state. Selected
     * and hidden-from-display gives plain message 1719. Selected otherwise gives a repost link for
     * action 44 with message 1271. Unselected gives a link for action 43 with message 1270. These
     * links carry the object ID, not the index.
     */
    public void Display508Object(int nObjectIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace parent)
    {
        // One br element is reused for every line break added to the cell.
        HTMLBr br = new HTMLBr();
        HTMLTableRow row = null;
        HTMLTableCell cell = null;  
        HTMLSpan span = null;
        // Field codes 1, 16 and 32 are read here as ID, name and description. The ID is converted
        // to an int because selection is looked up by ID.
        int iObjectID = XPConvert.ToInteger(model.GetObjectFields(nObjectIndex, 1));
        String strObjectName = (String)model.GetObjectFields(nObjectIndex, 16);
        Object oDescription = model.GetObjectFields(nObjectIndex, 32);
        
        
        try
        {            
            row = new HTMLTableRow();
            tableObjects.AddInnerHTMLElement(row);
            
            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetVAlign("middle");
            cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            cell.AddInnerHTMLString("&nbsp;");
            
            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetVAlign("middle");
            cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            cell.SetWidth("100%");
            span = new HTMLSpan();
            cell.AddInnerHTMLElement(span);
            span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            span.AddInnerHTMLEncodedString(strObjectName);
            
            cell.AddInnerHTMLElement(br);
            // A null or empty description is skipped, so no extra line break is added. A non-empty
            // value is cast to String.
            if ((null != oDescription) && (!"".equals(oDescription)))
            {
                cell.AddInnerHTMLEncodedString((String)oDescription);
                cell.AddInnerHTMLElement(br);
            }
            
            // Selection is checked by object ID, while DoNotShowObject takes the list index.
            if (model.GetIsObjectSelected(iObjectID))
            {
                if (model.DoNotShowObject(nObjectIndex) )
                {
                    cell.AddInnerHTMLString(parent.GetString(1719, "ptmsgs_portalbrowsingmsgs"));   
                }
                else
                {
                    ASURL myAsurl = ((AFormDP)parent.GetCurrentPage()).Get508RepostURL(44);
                    myAsurl.AddControlArgument(HTMLINPUT_SELECTION_OBJECT, iObjectID);
                    // The name is HTML-encoded before it is formatted into the message, because
                    // the link text is added as a raw HTML string rather than through the
                    // encoded-string method.
                    myAsurl.AddInnerHTMLString(XPResourceManager.FormatMessage(parent.GetString(1271, "ptmsgs_portalbrowsingmsgs"),XPHttpUtility.HtmlEncode(strObjectName)));
                    
                    cell.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());
                }
            }
            else
            {
                ASURL myAsurl = ((AFormDP)parent.GetCurrentPage()).Get508RepostURL(43);
                myAsurl.AddControlArgument(HTMLINPUT_SELECTION_OBJECT, iObjectID);
                myAsurl.AddInnerHTMLString(XPResourceManager.FormatMessage(parent.GetString(1270, "ptmsgs_portalbrowsingmsgs"),XPHttpUtility.HtmlEncode(strObjectName)));
                
                cell.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());
            }
            
            // Trailing spacer row that separates one object's block from the next.
            row = new HTMLTableRow();
            tableObjects.AddInnerHTMLElement(row);
            
            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetColSpan("2");
            cell.SetAlign("center");
            cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            cell.AddInnerHTMLString("&nbsp;");
            
        }
        catch (HTMLException e)
        {
            // Rows and cells added before the failure stay in the table. Only the object ID is
            // recorded.
            log.Error(e, "Community " + iObjectID + " failed to display.");
        }
    }

    /**
     * Returns two script elements: the first loads opennewwindow.js by src, the second holds three
     * inline functions. Each step has its own try block, so one failed function does not stop the
     * others from being added.
     */
    public HTMLScriptCollection DisplayJavascriptCollection(AActivitySpace asOwner, IObjectModelRO model)
    {
        HTMLScriptCollection collection = new HTMLScriptCollection();
        HTMLScript script = new HTMLScript("text/javascript");
        String strPathToJSFiles;
        ASURL asurl;
        XPStringBuilder sb;
        String strJSUtilVersionPrefix;
        
        try
        {
            collection.AddInnerHTMLElement(script);

            strPathToJSFiles = ConfigHelper.GetPortalImageServerJavaScriptURL(asOwner);

            script.SetSrc(strPathToJSFiles + "/opennewwindow.js");
        }
        catch (HTMLException he)
        {
            log.Error(he, "DisplayJavascriptCollection: Failed to add opennewwindow.js to javascript collection. " + he.getMessage());
        }        
        
        // The inline script is added to the collection before its text is appended. Text appended
        // later still ends up in that collected element.
        script = new HTMLScript("text/javascript");
        try
        {
            collection.AddInnerHTMLElement(script);
        }
        catch (HTMLException he)
        {
            log.Error(he, "DisplayJavascriptCollection: Failed to add script to collection. " + he.getMessage());
        }

        // URL for the community invitation popup
        asurl = new ASURL(asOwner);
        // Invite popup URL: it reuses the cached owner space and targets the InvitationPopup
        // control and the CommunityInvitationPopup page.
        asurl.SetLinkGetCachedSpace(asOwner);
        asurl.SetControl("InvitationPopup");    
        asurl.SetDisplayPage("CommunityInvitationPopup");
        
        try
        {
            sb = new XPStringBuilder(200);
            strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
            
            // Emits openInvite(communityIndex), which appends ObjectInviteIndex to the popup URL
            // and opens the 'SendToOthers' window with '250' and '600' through the jsutil-prefixed
            // PTWindowUtil. For example, openInvite('3') opens the URL ending in
            // &ObjectInviteIndex=3.
            sb.Append("\n").Append("function ").Append(JAVASCRIPT_OPEN_INVITE).Append("(communityIndex)\n").Append("{\n").
                    Append("\t\t" + strJSUtilVersionPrefix + "PTWindowUtil.openWindow('").
                    Append(asurl.GetURLAsString()).
                    Append("&").Append("ObjectInviteIndex").Append("=' + communityIndex").
                    Append(", 'SendToOthers', '250','600');").Append("}\n");
            script.AddInnerHTMLString(sb.ToString());
        }
        catch (HTMLException he)
        {
            log.Error(he, "DisplayJavascriptCollection: Failed to add javascript function openInvite to javscript collection. " + he.getMessage());
        }
        
        // set up the ASURL for the preview window in its own subspace
        asurl = new ASURL(asOwner);
        // The preview URL opens a new PreviewCommunity space in its own subspace and passes
        // PreviewType 1.
        asurl.SetSubSpaceKey(PREVIEW_COMMUNITY_SUBSPACE);
        asurl.SetLinkCreateNewSpace("PreviewCommunity", asOwner);
        asurl.SetControl("PreviewCommunity");
        asurl.AddControlArgument("PreviewType", XPConvert.ToString(1));
        try
        {
            sb = new XPStringBuilder(200);
     
            // The emitted function first decides whether the community is currently ticked. If
            // several checkboxes exist, the form returns a collection with a length, which is
            // scanned for a checked box whose value equals communityIndex. If there is a single
            // checkbox, its checked state is used directly. The flag is the XPConvert string for
            // false or true.
            sb.Append("\n").Append("function ").Append(JAVASCRIPT_PREVIEW_COMMUNITY).Append("(communityID, communityIndex)\n").Append("{\n").
                    Append("\t\tvar checkBoxes = document.mainform.").Append(HTMLINPUT_SELECTION_OBJECT).Append(";\n").
                    Append("\t\tvar checked = '" + XPConvert.ToString(false) + "';\n");        	
        	sb.Append("\t\tif (checkBoxes && checkBoxes.length) {\n");
        	sb.Append("\t\t\tfor(var i = 0; i < checkBoxes.length; i++) {\n");
        	sb.Append("\t\t\t\tif(checkBoxes[i].checked && checkBoxes[i].value == communityIndex){\n");
        	sb.Append("\t\t\t\t\tchecked = '" + XPConvert.ToString(true) + "';\n");
        	sb.Append("\t\t\t\t\tbreak;\n");
        	sb.Append("\t\t\t\t}\n");
        	sb.Append("\t\t\t}\n");
        	sb.Append("\t\t} else if (checkBoxes.checked) {\n").
                                 Append("\t\t\tchecked = '" + XPConvert.ToString(true) + "';\n").
                             Append("\t\t}\n");  
            // For example, previewCommunity('57','2') with checkbox value 2 ticked requests the
            // URL with &CommunityID=57&CommunityIndex=2&CommunityChecked= followed by the true
            // string.
            sb.Append("\t\tOpenLargePreviewWindow('").
                    Append(asurl.GetURLAsString()).
                    Append("&").Append("CommunityID").Append("=' + communityID").
                    Append(" + '&").Append("CommunityIndex").Append("=' + communityIndex").
                    Append(" + '&").Append("CommunityChecked").Append("=' + checked);\n").
                    Append("}\n");

            script.AddInnerHTMLString(sb.ToString());
        }
        catch (HTMLException he)
        {
            log.Error(he, "DisplayJavascriptCollection: Failed to add javascript function previewCommunity to javscript collection. ");
        }
        
        // create a javascript function which will call the addNewlySelected function in the body frame by retrieving the values for a particular object
        try
        {
            sb = new XPStringBuilder(200);
            
            sb.Append("\n").Append("function ").Append("addNewlySelected").Append("(checkbox)\n").Append("{\n");
            
            // The checkbox value is the object index, so it picks out the hidden fields
            // DisplayObject wrote. For value 4 it reads in_hi_ID_4 and in_hi_Name_4. It then calls
            // BodyFrame's addNewlySelected with the ID, 0, the name and the checked state.
            sb.Append("\tparent.").Append("BodyFrame").Append(".").Append("addNewlySelected").Append("(document.").Append("mainform").
                 Append("['").Append("in_hi_ID_").
                 	Append("' +checkbox.value].value, 0, document.").Append("mainform").
                 		Append("['").Append("in_hi_Name_").
                 			Append("' +checkbox.value].value, checkbox.checked);\n");
            
            sb.Append("}\n");
            
            script.AddInnerHTMLString(sb.ToString());                        
        }
        catch (HTMLException he)
        {
            log.Error(he, "DisplayJavascriptCollection: Failed to add javascript function addNewlySelected to javscript collection. " + he.getMessage());
        }
        
        return collection;
    }

    /**
     * Adds one row per object with four cells: checkbox, icon, name link with description and
     * hidden fields, and invite link. Row shading alternates on nRowIndex parity. Row 1 gets
     * LIST_ITEM_ONE_BG and row 0 or 2 gets LIST_ITEM_TWO_BG.
     */
    public void DisplayObject(int nObjectIndex, int nRowIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace asOwner)
    {
        HTMLBr br = new HTMLBr();
        HTMLTableRow row = null;
        HTMLTableCell cell = null;
        
        int iObjectID = XPConvert.ToInteger(model.GetObjectFields(nObjectIndex, 1));
        String strObjectName = (String)model.GetObjectFields(nObjectIndex, 16);
        
        try
        {                
            row = new HTMLTableRow();
            tableObjects.AddInnerHTMLElement(row);
            if (nRowIndex % 2 != 0)
            {
                row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
            }
            else
            {
                row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
            }
            
            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetHeight("20");
            cell.SetVAlign("top");
            cell.SetAlign("center");
            
            //create checkbox
            HTMLInput inputSelector = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_SELECTION_OBJECT, 
                    XPResourceManager.FormatMessage(asOwner.GetString(700, "ptmsgs_portalbrowsingmsgs"),XPHttpUtility.HtmlEncode(strObjectName)));
            // The index, not the ID, is stored as the value because both addNewlySelected and
            // previewCommunity compare or append the checkbox value as an index.
            inputSelector.SetValue(XPConvert.ToString(nObjectIndex));  // we set the value to the OBJECT INDEX.            
            inputSelector.SetOnClick("addNewlySelected(this); return true;");
            if (model.GetIsObjectSelected(iObjectID))
            {
                inputSelector.SetChecked(true);
            }

            // A selected object that is also hidden from display yields a checked but disabled
            // checkbox.
            if (model.DoNotShowObject(nObjectIndex))
            {
                inputSelector.SetDisabled(true);
            }
            
            // The browser type is read from a subsession attribute and cast. It is used only to
            // choose between the blank cell and the checkbox.
            BrowserType browser = (BrowserType)asOwner.GetSubSession().GetAttribute("objBrowserType");   
            if (browser.IsNetscape4() && model.DoNotShowObject(nObjectIndex)) // Netscape 4 gets a blank cell instead of a disabled checkbox
            {
                cell.AddInnerHTMLString("&nbsp;");
            }
            else
            {
                cell.AddInnerHTMLElement(inputSelector);
            }
            
            // create image
            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetWidth("23");
            cell.SetVAlign("top");
            cell.SetAlign("center");
            HTMLImg img = null;
            
            // Any exception while building the icon is logged, and the remaining cells are still
            // built.
            try
            {
                PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_COMMUNITY);
                img = (HTMLImg)myConstruct.GetHTMLElement();
                img.SetAlt(asOwner.GetString(701, "ptmsgs_portalbrowsingmsgs"));
            }
            catch(Exception e)
            {
                log.Error(e, "Display Object: Failed to create image.");
            }
            cell.AddInnerHTMLElement(img);            
            
            // create object name as a preview link
            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetWidth("100%");
            cell.SetStyleClass(PTStyleClass.LIST_TEXT);
            
            HTMLSpan mySpan = new HTMLSpan();
            cell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
            // The anchor calls previewCommunity with the quoted ID and index. For ID 57 at index 2
            // it calls previewCommunity('57','2'), matching the generated function's parameters.
            HTMLAnchor previewCommAnchor = ConstructStaticHelpers.GetJavascriptAnchor(XPHttpUtility.HtmlEncode(strObjectName), JAVASCRIPT_PREVIEW_COMMUNITY+ "('" + iObjectID + "','" + nObjectIndex + "')");
            mySpan.AddInnerHTMLElement(previewCommAnchor);  
            previewCommAnchor.SetTitle(asOwner.GetString(703, "ptmsgs_portalbrowsingmsgs"));                     
            
            // add description, if any
            Object oDescription = model.GetObjectFields(nObjectIndex, 32);
            if (null != oDescription && !"".equals(oDescription))
            {
                cell.AddInnerHTMLElement(br);
                cell.AddInnerHTMLEncodedString((String)oDescription);
            }
            
            // create two hidden fields for id and name
            HTMLInput inputHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_ID_" + nObjectIndex, "");
            inputHidden.SetValue(XPConvert.ToString(iObjectID));
            cell.AddInnerHTMLElement(inputHidden);
            
            inputHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_Name_" + nObjectIndex, "");
            inputHidden.SetValue(XPHttpUtility.HtmlEncode(strObjectName));
            
            cell.AddInnerHTMLElement(inputHidden);

            // create invite objects link
            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetAlign("center");
            cell.SetVAlign("middle");
            cell.SetNoWrap(true);
            cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                
            // The anchor gets no text. The send icon added below is its visible content, and
            // message 702 serves as both the title and the alt text.
            HTMLAnchor sendToOthersAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", JAVASCRIPT_OPEN_INVITE + "('" + nObjectIndex + "')");
            cell.AddInnerHTMLElement(sendToOthersAnchor);  
            sendToOthersAnchor.SetTitle(asOwner.GetString(702, "ptmsgs_portalbrowsingmsgs"));
                
            PTConstruct mySendConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_SEND);
            HTMLImg myImg = (HTMLImg)mySendConstruct.GetHTMLElement();
            myImg.SetAlt(asOwner.GetString(702, "ptmsgs_portalbrowsingmsgs"));
            sendToOthersAnchor.AddInnerHTMLElement(myImg);
        }
        catch (HTMLException e)
        {
            log.Error(e, "Community "+iObjectID+" failed to display.");
        }
    }


    /**
     * Leaves the anchor unchanged; communities here have no expand behaviour.
     */
    public void SetExpandAnchor(HTMLAnchor anchor, IObjectModelRO model)
    {
        // nop
    }

}
