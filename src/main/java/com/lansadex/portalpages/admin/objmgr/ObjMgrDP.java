package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArray;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.objects.ObjectView;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Display Page for the Object Manager. This does the HTML layout of a
 * folder page.
 * 
 */
public class ObjMgrDP extends LansadexDP {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objmgr.ObjMgrDP");

    /**
     * The name of this page as used in the URL
     */
    public static final String STR_MVC_CLASS_NAME = "ObjMgr";

    /**
     * The object row id prefix. So - e.g., object type 100 will get a row id of
     * "Object100"
     */
    public static final String OBJECT_ID_PREFIX = "Object";

    /**
     * The name of the onload function
     */
    public static final String JAVASCRIPT_ONLOAD = "adminOnload";

    /**
     * The number of opened object types needed to use a onSubmit post for the
     * folder page of the admin directory.
     */
    public static final int MAX_TYPES = 5;

    /**
     * constructor
     */
    public ObjMgrDP() {
    }

    /**
     * Part of the LansadexDP interface. Returns the name of this page.
     * 
     * @return the name of this page
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Part of the LansadexDP interface. Returns the subtitle for the Banner.
     * Object Manager returns an empty string.
     * 
     * @return a blank for the second line of the banner.
     */
    public String GetSubtitleForBanner() {
        // The banner's second line is always blank on this page.
        return "";
    }

    /**
     * Part of the LansadexDP interface. Returns the top title for the Banner,
     * taken from the portal admin message file.
     * 
     * @return the top title of the banner
     */
    public String GetTitleForBanner() {
        return m_asOwner.GetString(1219, "ptmsgs_portaladminmsgs");
    }

    /**
     * Create the text for the main content part of the page. Calls
     * DisplayObjects to handle each object type.
     * 
     * @return The HTML for creating the folder page.
     */
    public HTMLElement PageDisplay() {
        // Create the output control
        HTMLElementCollection result = new HTMLElementCollection();
        // The helper is set on the shared Object view before any Display call, so every object
        // type's markup goes through ObjMgrViewHelper.
        ObjectView objectView = (ObjectView) m_asOwner.GetView("Object");
        objectView.SetObjectViewHelper(new ObjMgrViewHelper());
        ObjMgrModel asModel = (ObjMgrModel) m_asOwner.GetModel("ObjMgr");
        // An HTMLException stops the build at that point. Views already added stay in the result,
        // and the partial page is still returned.
        try {
            // Display all views
            result.AddInnerHTMLElement(m_asOwner.GetView("ObjMgrSearchView").Display());
            result.AddInnerHTMLElement(m_asOwner.GetView(ObjMgrBreadCrumbView.STR_MVC_CLASS_NAME).Display());
            result.AddInnerHTMLElement(m_asOwner.GetView("ObjMgrHeader").Display());
            result.AddInnerHTMLElement(m_asOwner.GetView("FolderView").Display());

            //put in a table to align items better
            HTMLTable objectTable = new HTMLTable();
            result.AddInnerHTMLElement(objectTable);
            objectTable.SetWidth("100%");
            objectTable.SetBorder("0");
            objectTable.SetCellPadding("0");
            objectTable.SetCellSpacing("15");

            HTMLTableRow objectRow = new HTMLTableRow();
            objectTable.AddInnerHTMLElement(objectRow);

            HTMLTableCell objectCell = new HTMLTableCell();
            objectRow.AddInnerHTMLElement(objectCell);
            objectCell.SetWidth("100%"); //This is necessary for IE. It doesn't knot that this is a 100% width table, so it isn't careful about it's width, and treats the width element of each object like it's parent set it to 0.
            objectCell.SetVAlign("top");

            DisplayObjects(asModel, objectView, objectCell);
        } catch (HTMLException he) {
            log.Error(he, "Unable to build HTML for admin directory. ");
        }
        return (result);
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild() {
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        scripts.AddInnerHTMLElement(m_asOwner.GetView("ObjMgrHeader").DisplayJavascript());
        scripts.AddInnerHTMLElement(m_asOwner.GetView("Object").DisplayJavascript());

        //generate JS that scrolls the currently opening object type into view on load
        int nCurrentlyOpeningObjectType = -1;
        ObjMgrModel asModel = (ObjMgrModel) m_asOwner.GetModel("ObjMgr");
        if (asModel != null)
            nCurrentlyOpeningObjectType = asModel.GetCurrentlyOpeningObjectType();
        if (nCurrentlyOpeningObjectType != -1)
        {
            String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
            XPStringBuilder strb = new XPStringBuilder(200);
            strb.Append("function ").Append(JAVASCRIPT_ONLOAD).Append("() {\n");
            // For example, type 100 becomes getElementById('Object100'). This matches the div IDs
            // written in DisplayObjects, so the prefix must stay the same in both places.
            strb.Append(strJSUtilVersionPrefix + "PTCommonUtil.scrollDivIntoView(document.getElementById('").Append(OBJECT_ID_PREFIX).Append(nCurrentlyOpeningObjectType).Append("'), document.body);\n");
            strb.Append("}\n");
            // Assigning window.onload replaces any handler set earlier in the same way.
            strb.Append("window.onload = ").Append(JAVASCRIPT_ONLOAD).Append(";\n");

            HTMLScript onloadScript = new HTMLScript("text/javaScript");
            try
            {
                onloadScript.AddInnerHTMLString(strb.ToString());
                scripts.AddInnerHTMLElement(onloadScript);
            }
            catch (HTMLException he)
            {
                // The scroll script is dropped on failure, but the header and object scripts are
                // still returned.
                log.Error(he, "DisplayJavascriptFromChild couldn't add javascript for the scroll function to the HTMLScript element.");
            }
        }

        return scripts;
    }

    /**
     * This check is only written when the repost is not already POST. At submit time, the browser
     * switches the main form to POST if more than 15 objects are selected.
     */
    public void InsertJavascriptBeforeFormSubmit(XPStringBuilder sb) {
        ObjMgrModel model = (ObjMgrModel) m_asOwner.GetModel("ObjMgr");
        //insert javascript that sets our Submit method to post
        //when more than 15 objects are selected
        if (!GetRepostTypeIsPost()) {
            sb.Append("    if (").Append("getNumObjectsSelected").Append("() > ").Append(15)
                    .Append(") {\n");
            sb.Append("      document.").Append("mainform").Append(".method='POST';\n");
            sb.Append("    }\n");
        }
    }

    /**
     * A null model gives false, so the repost stays GET. Expanding 6 object types (more than
     * MAX_TYPES of 5) forces POST, whatever the object count.
     */
    protected boolean GetRepostTypeIsPost() {
        ObjMgrModel model = (ObjMgrModel) m_asOwner.GetModel("ObjMgr");
        //return true if more than MAX_TYPES object types are expanded,
        //or more than 20 objects are displayed
        if (null != model && model.GetExpandedObjectTypesArray().length > MAX_TYPES) {
            return true;
        }
        if (null != model && model.GetRoughDisplayedObjectCount(1) > 20) {
            return true;
        }
        return false;
    }

    /**
     * Display each of the object types using the specified view, sorted by
     * banner title. Create a new division before each. The object type will be
     * used as the id of the division.
     * 
     * @param _asModel
     *            The model which contains all the data for the object types in
     *            this folder.
     * @param _objectView
     *            The object view which will be used for each object type
     * @param _objectCell
     *            The table cell within which this is being displayed. All
     *            objects will be created as HTMLDiv's and appended to this
     *            cell.
     */
    private void DisplayObjects(ObjMgrModel _asModel, ObjectView _objectView, HTMLTableCell _objectCell) {
        // Entries are keyed by banner title. If two object types share a title, the later one
        // replaces the earlier, and only one of them is displayed.
        XPHashtable myHashtable = new XPHashtable();
        // Each MoveNext moves the model to the next object type. The type, the title and the
        // object view's Display all read that current type, so Display must be called inside this
        // loop, before sorting.
        while (_asModel.MoveNext()) {
            // For example, object type 100 gives "Object100".
            String objID = XPConvert.ToString(OBJECT_ID_PREFIX
                    + _asModel.GetObjectType());
            String key = _asModel.GetObjectBannerTitle();
            Object[] value = new Object[2];
            value[0] = objID;
            value[1] = _objectView.Display();
            myHashtable.PutElement(key, value);
        }
        // When there are no object types, the cell is left empty.
        if (!myHashtable.IsEmpty()) {
            IXPEnumerator myEnum = myHashtable.GetKeys();
            String[] keyArray = new String[myHashtable.GetSize()];
            int i = 0;
            while (myEnum.MoveNext()) {
                keyArray[i] = (String) myEnum.GetCurrent();
                i++;
            }
            // Entries are sorted by banner title, so the display order does not depend on
            // hashtable key order.
            XPArray.Sort(keyArray);
            for (i = 0; i < keyArray.length; i++) {
                String key = keyArray[i];
                Object[] value = (Object[]) myHashtable.GetElement(key);
                String objID = (String) value[0];
                HTMLElement html = (HTMLElement) value[1];

                // The empty div carrying the type's ID is placed just before that type's markup
                // and does not wrap it. It is the element the onload scroll looks up.
                HTMLDiv myDiv = new HTMLDiv();
                myDiv.SetID(objID);
                _objectCell.AddInnerHTMLElement(myDiv);
                _objectCell.AddInnerHTMLElement(html);
            }
        }        
    }
    
}
