/*
 * Renders one directory card as a browse-list table row for an editable listing. DisplayObject
 * reads the card's fields from the object model, which it casts to IDirModelRO for user
 * preferences and tag dates. It builds a UIListItem with a name link, description, modified date,
 * checkbox, icon, approval icon and a more-info sublink. It then adds cells for the creation date
 * and for an edit icon that opens a new CardEditor space, and appends the row to the caller's
 * table. Any exception is logged and that object gets no row; the other interface methods return
 * null or do nothing.
 */
package com.lansadex.portalpages.browsing.directory.edit;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.portalpages.common.objects.IObjectViewHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * EditDocViewHelper is an implementation of IObjectViewHelper that uses the
 * directory model to provide the appropriate formatting for card type
 * objects.
 */
public class EditDocViewHelper implements IObjectViewHelper
{
    /**
     * Shared by both catch blocks in DisplayObject to record why an object got no row.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
            .GetComponent("Portal_Browsing"),
            "com.lansadex.portalpages.browsing.directory.edit.EditDocViewHelper");

    /**
     * Name passed to EnableCheckbox for every row together with the card ID, so all rows'
     * checkboxes share this name and differ only by card.
     */
    public static final String QS_CHECKBOX = "in_cb_document";

    public HTMLElement AddObjectViewHTML(IObjectModelRO objmodModel)
    {
        return null;
    }

    public void Display508Object(int nObjectIndex, HTMLTable tableObjects,
            IObjectModelRO objmodModel, AActivitySpace asOwner)
    {
    }

    public String GetThereAreNoItemsString(AActivitySpace asOwner)
    {
        return null;
    }

    public HTMLScriptCollection DisplayJavascriptCollection(
            AActivitySpace asOwner, IObjectModelRO objmodModel)
    {
        return null;
    }

    public void DisplayObject(int nObjectIndex, int nRowIndex,
            HTMLTable tableObjects, IObjectModelRO objmodModel,
            AActivitySpace asOwner)
    {
        // The outer try covers reading and casting the model fields; a failure there is logged and
        // no row is added for this object.
        try
        {
            // The model must be an IDirModelRO; otherwise the ClassCastException is caught below
            // and the object is skipped.
            IDirModelRO dirModel = (IDirModelRO) objmodModel;

            // nCardID
            int nCardID = XPConvert.ToInteger((objmodModel.GetObjectFields(
                    nObjectIndex, 1)));
            String strCardID = XPConvert.ToString(nCardID);

            // sCardName
            String strCardName = (String) objmodModel.GetObjectFields(
                    nObjectIndex, 16);

            // UIID
            String strImageUIID = (String) (objmodModel.GetObjectFields(
                    nObjectIndex, 256));

            // Description
            String strDescType = dirModel.GetDocDescriptionType();
            String strCardDesc = "";
            // Description type DN shows no description; any other type reads the field, turns null
            // into an empty string and HTML-encodes it.
            if (false == XPStringUtility.EqualsIgnoreCase(
                    "DN", strDescType))
            {
                strCardDesc =

                (String) (objmodModel.GetObjectFields(nObjectIndex,
                        32));
                {
                    if (null == strCardDesc)
                    {
                        strCardDesc = "";
                    }
                    if (true == XPStringUtility.EqualsIgnoreCase(
                            "DA", strDescType))
                    {
                        // Type DA truncates on raw characters: a 150-character description keeps
                        // its first 100 characters plus "...", 103 in all.
                        if (100 < strCardDesc
                                .length())
                        {
                            strCardDesc = strCardDesc.substring(0,
                                    100)
                                    + "...";
                        }
                    }
                    // Encoding runs after truncation, so an entity such as &amp; is never cut in
                    // half by the 100-character limit.
                    strCardDesc = XPHttpUtility.HtmlEncode(strCardDesc);
                }
            }

            // LastModified
            XPDateFormat xpDateTimeFormat;
            // One formatter, built from the user's locale and time zone, serves both the modified
            // and the created date.
            xpDateTimeFormat = XPDateFormat
                    .GetDateTimeInstance(3,
                            3, dirModel.GetUserPrefLocale(),
                            dirModel.GetUserPrefTimeZone());

            XPDateTime dtLastModifiedDate = (XPDateTime) objmodModel
                    .GetObjectFields(nObjectIndex,
                            128);
            String strLastModifiedDate = xpDateTimeFormat
                    .Format(dtLastModifiedDate);

            // Creation Date
            XPDateTime dtCreatedDate = (XPDateTime) objmodModel
                    .GetObjectFields(nObjectIndex,
                            64);
            String strCreatedDate = xpDateTimeFormat.Format(dtCreatedDate);

            // Approval State
            int nApprovalState = XPConvert.ToInteger(objmodModel
                    .GetObjectFields(nObjectIndex,
                            8388608));

            String strURL;

            // Both branches wrap the same opener URL for the card; the new-window form names the
            // window 18_ plus the card ID, e.g. 18_42 for card 42, at 800 by 600.
            if (dirModel.GetUserPrefOpenDocInNewWindow()) // open in new window
            {
                strURL = PTOpenerLinks.GetJSOpenInNewWindow(PTOpenerLinks
                        .GetOpenerJSURLOpenObjID(18,
                                nCardID,
                                null,
                                2),
                        PTOpenerLinks.GetWindowName("18"
                                + "_" + nCardID), "800", "600", true);
            }
            else
            {
                strURL = PTOpenerLinks.GetJSOpenInSameWindow(PTOpenerLinks
                        .GetOpenerJSURLOpenObjID(18,
                                nCardID,
                                null,
                                2));
            }

            // Long words are broken up and the name HTML-encoded, with 100 as the limit argument,
            // before it becomes the link text.
            String strFittedName = DirConstants
                    .BreakUpLongWordsInStringAndHTMLEncode(strCardName,
                            100);
            HTMLAnchor nameAnchor = new HTMLAnchor("#");
            
            // The href is only "#"; appending return false stops the browser following it after
            // the opener script runs.
            nameAnchor.SetOnClick(strURL + "; return false;");
            nameAnchor.AddInnerHTMLString(strFittedName);

            UIListItem itemConstruct = new UIListItem(nameAnchor, asOwner);
            //add subtitle
            itemConstruct.SetTitleStyleClass(PTStyleClass.LIST_SUBTITLE);
            
            // A card created after the new-tag date is marked new; only otherwise is it tested for
            // updated, so a new card never gets the updated flag from this code.
            boolean bNeedsNewTag = dirModel.GetObjectNewTagDate().Before(
                    dtCreatedDate);

            if (bNeedsNewTag)
            {
                itemConstruct.SetNew(true);
            }
            else
            {
                itemConstruct.SetUpdated(dirModel.GetObjectUpdateTagDate()
                        .Before(dtLastModifiedDate));
            }

            // Mirrors the earlier DN test; an empty description of any other type adds nothing
            // either.
            if (false == XPStringUtility.EqualsIgnoreCase(
                    "DN", strDescType))
            {
                if (0 != strCardDesc.length())
                    itemConstruct.SetDescription(strCardDesc);
            }

            // The last-modified property appears only when formatting gave a non-empty string.
            if (null != strLastModifiedDate
                    && !"".equals(strLastModifiedDate))
                itemConstruct.AddProperty(asOwner.GetString(
                        113,
                        "ptmsgs_portalbrowsingmsgs"),
                        strLastModifiedDate);

            //add checkbox
            itemConstruct.EnableCheckbox(QS_CHECKBOX, strCardID, strCardID,
                                         objmodModel.GetIsObjectSelected(nCardID));

            // Add icon to the construct
            HTMLImg myImg = LansadexHelpers.GetHTMLImage(strImageUIID, true);
            // The alt text is encoded from the raw card name, separately from the fitted link
            // text.
            myImg.SetAlt(XPHttpUtility.HtmlEncode(strCardName));
            myImg.SetWidth("20");

            itemConstruct.SetItemTypeImage(myImg);

            // 1 marks an unapproved card
            if (1 == nApprovalState)
            {
                // Only approval state 1 adds the unapprove icon with its localized string; every
                // other state shows none.
                itemConstruct.SetApprovalStateImage(PTImageType.ICON_UNAPPROVE,
                        asOwner.GetString(1656,
                                "ptmsgs_portalbrowsingmsgs"));
            }

            //Add sublink for 'more info' option
            HTMLAnchor myAnchor = new HTMLAnchor("#");
            // The popup script gets the numeric card ID and cancels the "#" navigation just like
            // the name link.
            myAnchor.SetOnClick("DirCardPropertiesPopup(" + nCardID + "); return false;\n");
            myAnchor.AddInnerHTMLString(asOwner.GetString(
                            112,
                            "ptmsgs_portalbrowsingmsgs"));
            itemConstruct.AddSubLink(myAnchor, false, false);

            // Row-building failures are logged here; because the row is appended to tableObjects
            // only as the last step, a partly built row never reaches the table.
            try
            {
            	//browse list item
               HTMLTableRow row =new HTMLTableRow();
               // Odd row indexes get the first background and even ones the second, e.g. row 3
               // uses LIST_ITEM_ONE_BG and row 4 LIST_ITEM_TWO_BG, giving alternating stripes.
               row.SetStyleClass(nRowIndex % 2 == 1 ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
                
               // The list item's own cells go in first, so the date and edit cells added below sit
               // to their right.
               itemConstruct.AddItemCellsToRow(row);
                                
                //create a tile on the right hand side with the creation date
                HTMLImg spacer = (HTMLImg) ConstructFactory.GetConstruct(PTImageType.SPACER).GetHTMLElement();
                spacer.SetHeight("13");
                spacer.SetWidth("1"); 
                
                // This cell holds a 13-high, 1-wide spacer followed by the creation date, kept on
                // one line by no-wrap.
                HTMLTableCell cell = new HTMLTableCell();
                row.AddInnerHTMLElement(cell);
                cell.SetVAlign("top");
                cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                cell.SetNoWrap(true);
                cell.AddInnerHTMLElement(spacer);//spacing
                cell.AddInnerHTMLString(strCreatedDate);
                
                //create edit card link
                cell = new HTMLTableCell();
                row.AddInnerHTMLElement(cell);
                cell.SetVAlign("top");
                cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                
                // The edit link opens a new CardEditor space at its EditorStart control, passing
                // the card ID as objectID along with fixed editorType and classID values.
                ASURL url =new ASURL(asOwner);
                url.SetLinkCreateNewSpace("CardEditor", asOwner);
                url.SetControl("EditorStart");
                url.AddControlArgument("editorType", XPConvert.ToString(2));
                url.AddControlArgument("classID", XPConvert.ToString(18));
                url.AddControlArgument("objectID", strCardID);
                
                String strEditCardURL = url.GetURLAsString();
                
                HTMLImg myEditItemImg = (HTMLImg) PTImageType.ICON_EDIT.GetHTMLElement();
                // The same localized string serves as both alt and title for the edit icon.
                myEditItemImg.SetAlt(asOwner.GetString(111, "ptmsgs_portalbrowsingmsgs"));
                myEditItemImg.SetTitle(asOwner.GetString(111, "ptmsgs_portalbrowsingmsgs"));
                
                // myAnchor is reused here because the more-info anchor has already been handed to
                // the list item.
                myAnchor = new HTMLAnchor(strEditCardURL);
                myAnchor.AddInnerHTMLElement(myEditItemImg);
                cell.AddInnerHTMLElement(myAnchor);
                
                tableObjects.AddInnerHTMLElement(row);
            }
            catch(Exception e)
            {
                log.Error(e, e.getMessage());
            }
        }
        catch (Exception e)
        {
            log.Error(e, e.getMessage());
        }
    }


    public void SetExpandAnchor(HTMLAnchor anchor, IObjectModelRO model) {
    }
}
