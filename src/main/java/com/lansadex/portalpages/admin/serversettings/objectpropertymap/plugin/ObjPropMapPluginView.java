package com.lansadex.portalpages.admin.serversettings.objectpropertymap.plugin;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

public class ObjPropMapPluginView extends ExpListView
{  
    // openlog component and logger
    private static OpenLogger log = OpenLogService.GetLogger(
        OpenLogService.GetComponent(
            "Portal_Admin"),
            ObjPropMapPluginView.class.getName());
    
    // common statics for this class
    public static final String STR_MVC_CLASS_NAME = "ObjPropMapPlugin";
        private static final String JAVASCRIPT_PROPERTYTREE_OPEN = "propertyTreeOpen";
        private static final String JAVASCRIPT_PROPERTYTREE_GETVALUE = "propertyTreeGetValue";
        
        private static final String LIST_ROW_HEIGHT = "30";
        
        
    public Object Create()
    {
        return new ObjPropMapPluginView();
    }
    
    /**
     * Adds the javascript functions for opening the property tree and posting its selection.
     */
    @Override
    public HTMLScript DisplayJavascript()
    {
        IObjPropMapPluginModelRO iOPModel = (IObjPropMapPluginModelRO)m_model;
        ASURL asURLPropertyTree = GetPropertyTreeURL();
        
        HTMLScript result = super.DisplayJavascript();
        
        try
        { 
            XPStringBuilder sb = new XPStringBuilder(200);
            // This name must match the one GetHTMLForEdit writes into each row's onclick. Both
            // come from GetUniqueString(JAVASCRIPT_PROPERTYTREE_OPEN), so changing either side
            // alone leaves the edit links calling a function that does not exist.
            sb.Append("function ").Append(iOPModel.GetUniqueString(JAVASCRIPT_PROPERTYTREE_OPEN)).Append("(varRowIndex, varSelectedItems)\n");
            sb.Append("{\n");
            // Stores the clicked row index in a hidden field of "mainform" before the tree opens,
            // so the later post can tell which row the selection belongs to. The form name must
            // stay the same as the "Form" argument given to the tree URL.
            sb.Append("  document.").Append("mainform").Append(".").Append(iOPModel.GetUniqueString("in_hi_RowIndex")).Append(".value = varRowIndex;\n");
            sb.Append("  window.open('").Append(asURLPropertyTree.GetURLAsString());
            // The selection is joined with "&", so the tree URL string must already carry a query
            // string.
            sb.Append("&").Append("Select").Append("=' + varSelectedItems");
            sb.Append(", 'PropertyTreeWindow', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("}\n");
            
            result.AddInnerHTMLString(sb.ToString());
            
            sb = new XPStringBuilder(200);
            // The tree window calls this function back when a selection is submitted, because its
            // name is passed as the "Submit" argument in GetPropertyTreeURL. Keep both names built
            // from JAVASCRIPT_PROPERTYTREE_GETVALUE.
            sb.Append("function ").Append(iOPModel.GetUniqueString(JAVASCRIPT_PROPERTYTREE_GETVALUE)).Append("()\n");
            sb.Append("{\n");
            sb.Append("  postToSelf('").Append(iOPModel.GetUniqueInt(30)).Append("');\n");
            sb.Append("}\n");
            
            result.AddInnerHTMLString(sb.ToString());
        }
        catch(HTMLException he)
        {
            // we should never get here without problems
            log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: "+he.getMessage());
        }
        
        return result;
    }
    
    /**
     * Builds the cells (icon, name, mapped properties, edit) for one row.
     */
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData,int _nRowIndex)
    {
        // The order of these calls sets the column order of the row: icon, name (25%), mapped
        // properties (75%), edit.
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(GetHTMLForIcon(_saData,_nRowIndex));
        result.AddInnerHTMLElement(GetHTMLForName(_saData,_nRowIndex));
        result.AddInnerHTMLElement(GetHTMLForMappedProperties(_nRowIndex));
        result.AddInnerHTMLElement(GetHTMLForEdit(_nRowIndex));
        return result;
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * Creates an HTMLTableCell containing an anchor for editing the object properties map.
     * 
     * @param _nRowIndex     - [input] The row index.
     * 
     * @return HTMLTableCell - A table cell with an anchor suitable for editing the object properties map.
     */
    protected HTMLTableCell GetHTMLForEdit(int _nRowIndex)
    {
        IObjPropMapPluginModelRO iOPModel = (IObjPropMapPluginModelRO) m_model;

        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetVAlign("top");
        myCell.SetHeight(LIST_ROW_HEIGHT);
        myCell.SetNoWrap(true);
        
        //Now that we have a cell, add an anchor
        //build the onclick statement
        XPStringBuilder sb = new XPStringBuilder(100);
        // Calls the open function emitted by DisplayJavascript with the row index and that row's
        // currently selected items, quoted as a JavaScript string.
        sb.Append(iOPModel.GetUniqueString(JAVASCRIPT_PROPERTYTREE_OPEN));
        sb.Append("(").Append(_nRowIndex).Append(", '");
        sb.Append(iOPModel.GetSelectedItems(_nRowIndex));
        sb.Append("'); return false;");
        // The "#" target together with "return false" keeps the page from navigating, so only the
        // tree window opens.
        HTMLAnchor myAnchor = new HTMLAnchor("#");
        myAnchor.SetOnClick(sb.ToString());
        
        //Now add the image to the anchor
        HTMLImg myEditImage = GetImageForEditIcon();
        myAnchor.AddInnerHTMLElement(myEditImage);
        
        //finally add the anchor to the cell
        myCell.AddInnerHTMLElement(myAnchor);
        
        return myCell;
    }
        
    /**
     * Creates an HTMLTableCell displaying the mapped properties of a specific object property mapping.
     * 
     * @param _nRowIndex                - [input] The row index.
     * 
     * @return HTMLTableCell            - A table cell containing a comma delimeted list of mapped properties.
     */
    protected HTMLTableCell GetHTMLForMappedProperties(int _nRowIndex)
    {
        IObjPropMapPluginModelRO iOPModel = (IObjPropMapPluginModelRO) m_model;

        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetVAlign("top");
        myCell.SetWidth("75%");
        myCell.SetHeight(LIST_ROW_HEIGHT);
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        
        HTMLElementCollection result = new HTMLElementCollection();
        String[][] arPropertyInfo = iOPModel.GetPropertyInfo(_nRowIndex);

        for(int i = 0; i < arPropertyInfo.length; i++)
        {
            // A separator goes before every name but the first. For example, three names give "a,
            // b, c", and an empty array leaves the cell empty.
            if(0 != i)
                result.AddInnerHTMLString(", ");
            // Property names are HTML-encoded before they are placed in the cell.
            result.AddInnerHTMLString(XPHttpUtility.HtmlEncode(arPropertyInfo[i][ObjPropMapPluginModel.PROPERTY_INFO_NAME]));
        }
        
        myCell.AddInnerHTMLElement(result);
        
        return myCell;       
    }
    
    /**
     * Creates an HTMLTableCell with the icon for an object property mapping.
     * 
     * @param _saData                   - [input] The Site Sorted Array.
     * @param _nRowIndex                - [input] The row index.
     * 
     * @return HTMLTableCell             - A table cell displaying the icon.
     */
    protected HTMLTableCell GetHTMLForIcon(IPTGrowableSortedArrayWrapperRO _saData,
                                           int _nRowIndex)
    {
        IObjPropMapPluginModelRO iOPModel = (IObjPropMapPluginModelRO) m_model;

        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetVAlign("top");
        myCell.SetHeight(LIST_ROW_HEIGHT);
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

        HTMLImg myClassIcon = iOPModel.GetClassIcon(_nRowIndex);
        myCell.AddInnerHTMLElement(myClassIcon);
        
        return myCell;
    }
            
    /**
     * Creates an HTMLTableCell containing the name of the object for a specific object property mapping.
     * 
     * @param _saData                   - [input] The Site Sorted Array.
     * @param _nRowIndex                - [input] The row index.
     * 
     * @return HTMLTableCell             - A table cell displaying the name of the object.
     */
    protected HTMLTableCell GetHTMLForName(IPTGrowableSortedArrayWrapperRO _saData,
                                           int _nRowIndex)
    {
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetVAlign("top");
        myCell.SetWidth("25%");
        myCell.SetHeight(LIST_ROW_HEIGHT);
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);      
        
        // Column 1 of the sorted array is read as the object name and must hold a String,
        // otherwise the cast fails.
        String strName = (String)_saData.GetItem(_nRowIndex,1);
        
        myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strName));

        return myCell;
    }
    
    /**
     * Retrieves the edit image used in the various table cells, set to the appropriate width, height, and border
     * based on constants for this view.
     * 
     * @return HTMLImg - The edit image.
     */
    protected HTMLImg GetImageForEditIcon()
    {
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_EDIT,
                                                                  true,
                                                                  m_asOwner);
        HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
        myImage.SetAlt(m_asOwner.GetString(537, "ptmsgs_portaladminmsgs"));                                                          
        myImage.SetWidth("25");
        myImage.SetHeight("25");
        myImage.SetBorder("0");            
        myImage.SetAlign("absmiddle");
        
        return myImage;
    }
    
    /**
     * Creates the URL for accessing the tree for doing property selection.
     * 
     * @return ASURL                             - The URL for accessing the tree for property selection.
     */
    private ASURL GetPropertyTreeURL()
    {
        IObjPropMapPluginModelRO iOPModel = (IObjPropMapPluginModelRO) m_model;

        ASURL asURLPropertyTree = new ASURL(m_asOwner);
        asURLPropertyTree.SetLinkCreateNewSpace("Tree",m_asOwner);
        // The subspace key goes through GetUniqueString, like the JavaScript function names.
        asURLPropertyTree.SetSubSpaceKey(iOPModel.GetUniqueString("ObjPropMapSelectPropertySubSpace"));
        asURLPropertyTree.SetControl("StartTree");
        asURLPropertyTree.AddControlArgument("RootID", XPConvert.ToString(1));
        // Multiple selection is allowed, which is why a row can show a comma-separated list of
        // mapped properties.
        asURLPropertyTree.AddControlArgument("Multi", XPConvert.ToString(true));
        asURLPropertyTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
        asURLPropertyTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
        asURLPropertyTree.AddControlArgument("Form", "mainform");
        asURLPropertyTree.AddControlArgument("Submit", iOPModel.GetUniqueString(JAVASCRIPT_PROPERTYTREE_GETVALUE));
        asURLPropertyTree.AddControlArgument("Class", XPConvert.ToString(36));
        asURLPropertyTree.AddControlArgument("Title", m_asOwner.GetString(538, "ptmsgs_portaladminmsgs"));
        asURLPropertyTree.AddControlArgument("SubTitle", m_asOwner.GetString(539, "ptmsgs_portaladminmsgs"));        
        // allow the tree to return an empty selection to allow a user to clear an association
        asURLPropertyTree.AddControlArgument("AllowEmpty", XPConvert.ToString(true));
        
        return asURLPropertyTree;
    }
}
