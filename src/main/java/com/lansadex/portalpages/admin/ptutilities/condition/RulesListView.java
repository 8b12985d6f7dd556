/*
 * Renders one rule row as HTML table cells, and picks which cells and links to show from the name
 * of the owner's current page. The name and action cells become anchors on every page except the
 * guest page. Each anchor's onclick calls the model's unique EditObject function with an edit URL
 * from GetEditObjectURL and the row index. On the guest page those cells are plain encoded text.
 * Cell values are read through the column indexes defined in RulesListModel.
 */
package com.lansadex.portalpages.admin.ptutilities.condition;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

public class RulesListView extends SelectPTObjectView
{         
    public static final String STR_MVC_CLASS_NAME = "RulesListView";   

    public Object Create()
    {
        return new RulesListView();
    }

    public String GetName()
    {
        return(STR_MVC_CLASS_NAME);
    }    

    /**
     * Cell order is: a rank cell (left out on the folder page), then the name cell, then the
     * action cell, then move-row actions, which appear only on the main page.
     */
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData,int _nRowIndex)
    {
        HTMLElementCollection result = new HTMLElementCollection();
        if(!(m_asOwner.GetCurrentPage().GetName() == SubportalRulesManagerFolderDP.STR_MVC_CLASS_NAME))
        {
            result.AddInnerHTMLElement(GetHTMLForRankColumn(_saData, _nRowIndex));
        }
        result.AddInnerHTMLElement(GetHTMLForNameColumn(_saData, _nRowIndex));
        result.AddInnerHTMLElement(GetHTMLForActionColumn(_saData, _nRowIndex));
        
        if(m_asOwner.GetCurrentPage().GetName() == "SubportalRulesManagerMainDP")
        {
          //move actions
          result.AddInnerHTMLElement(GetHTMLForMoveRowActions(_nRowIndex));
        }
        return result;
    }

    protected HTMLTableCell GetHTMLForRankColumn(IPTGrowableSortedArrayWrapperRO _saData,int _nRowIndex)
    {
        //Variable definition
        HTMLTableCell myCell;
        //Cell creation
        myCell = new HTMLTableCell();
        
        myCell.SetHeight("30");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myCell.SetAlign("center");
        myCell.SetNoWrap(true);
        myCell.AddInnerHTMLString("&nbsp;");
        // The rank is the 1-based position in the list, so row index 0 shows "1"; it is not a
        // stored value.
        myCell.AddInnerHTMLString(XPConvert.ToString(_nRowIndex + 1));
        
        return(myCell);
    }
    
    //Override parent method to add edit method for name column
    @Override
    protected HTMLTableCell GetHTMLForNameColumn(IPTGrowableSortedArrayWrapperRO _saData,int _nRowIndex)
    {
        //Variable definition
        HTMLTableCell myCell;
        HTMLAnchor myAnchor;
        
        //Cell creation
        myCell = new HTMLTableCell();
        myCell.SetHeight("30");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myCell.AddInnerHTMLString("&nbsp;");
        //Get Obj ID
        Object objID = _saData.GetItem(_nRowIndex,RulesListModel.EXPLIST_OBJECTID);
        //Get Obj Name
        Object objName = _saData.GetItem(_nRowIndex,RulesListModel.EXPLIST_NAME);
        //Get Obj Description
        Object objDescription = _saData.GetItem(_nRowIndex,RulesListModel.EXPLIST_DESCRIPTION);
        // On the main page the name link edits class 519 in RuleEditorAS; on the other non-guest
        // page it edits class 20 in AdminFolderEditor. The model's return handling rebuilds keys
        // from the same class IDs.
        if(m_asOwner.GetCurrentPage().GetName() != SubportalRulesManagerGuestDP.STR_MVC_CLASS_NAME)
        {
            int nClassID;
            String strASName;
            if( m_asOwner.GetCurrentPage().GetName() == "SubportalRulesManagerMainDP")
            {
                nClassID = 519;
                strASName = "RuleEditorAS";
            }
            else
            {
                nClassID = 20;
                strASName = "AdminFolderEditor";
            }
            ASURL asEditURL = ((IRulesListModelRO)m_model).GetEditObjectURL(nClassID, XPConvert.ToInteger(objID), strASName);
            //Cell Name
            
            myAnchor = new HTMLAnchor( "#");
            // The result has the form F('url',rowIndex), where F is the model's unique name for
            // EditObject.
            myAnchor.SetOnClick(((IRulesListModelRO)m_model).GetUniqueString("EditObject") + "('" + asEditURL.GetURLAsString() + "'," + _nRowIndex+")");
    
            myAnchor.AddInnerHTMLEncodedString(XPConvert.ToString(objName));
            myCell.AddInnerHTMLElement(myAnchor);
        }
        else
        {
            myCell.AddInnerHTMLEncodedString(XPConvert.ToString(objName));
        }
        // The description goes on a second line under the name. It is cast straight to String
        // before encoding.
        myCell.AddInnerHTMLElement(new HTMLBr());
        //Cell Description
        myCell.AddInnerHTMLString("&nbsp;");
        myCell.AddInnerHTMLEncodedString((String)objDescription);
        
        return(myCell);
    }    
    
    
    protected HTMLTableCell GetHTMLForActionColumn(IPTGrowableSortedArrayWrapperRO _saData,int _nRowIndex)
    {
        //Variable definition
        HTMLTableCell myCell;
        HTMLAnchor myAnchor;
        //Cell creation
        myCell = new HTMLTableCell();
        myCell.SetHeight("30");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myCell.SetNoWrap(true);
        myCell.AddInnerHTMLString("&nbsp;");
        
        //Get Obj ID
        Object objActionID = _saData.GetItem(_nRowIndex,RulesListModel.EXPLIST_ACTIONVALUE);
        //Get Obj Name
        Object objActionName = _saData.GetItem(_nRowIndex,RulesListModel.EXPLIST_ACTIONNAME);
        
        if(m_asOwner.GetCurrentPage().GetName() != SubportalRulesManagerGuestDP.STR_MVC_CLASS_NAME)
        {
            // When a row has no action name, a localized message is shown instead of a link.
            if(null == objActionName)
            {
                myCell.AddInnerHTMLString(m_asOwner.GetString(2853,"ptmsgs_portaladminmsgs"));
            }
            else
            {
                // The action link edits class 8 in SubPortalEditor, passing the row's action value
                // as the object ID. The model's return handling uses the same key for action
                // edits.
                ASURL asEditURL = ((IRulesListModelRO)m_model).GetEditObjectURL(8, XPConvert.ToInteger(objActionID),"SubPortalEditor");
                //Cell Name
               
                myAnchor = new HTMLAnchor( "#");
                myAnchor.SetOnClick(((IRulesListModelRO)m_model).GetUniqueString("EditObject") + "('" + asEditURL.GetURLAsString() + "'," + _nRowIndex+")");    
                
                myAnchor.AddInnerHTMLEncodedString(XPConvert.ToString(objActionName));
                myCell.AddInnerHTMLElement(myAnchor);
            }
        }
        else
        {
            // On the guest page the action name is shown as plain encoded text, whether or not it
            // is null.
            myCell.AddInnerHTMLEncodedString(XPConvert.ToString(objActionName));
        }        
                
        return(myCell);
    }      
    
    /**
     * Every delete checkbox shares one unique name and carries its row index as its value. A
     * submitted form therefore lists the indexes of the checked rows.
     */
    @Override
    protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
    {
        //Variable definition
        HTMLTableCell myCell;
        HTMLInput myInput;

        //Cell creation
        myCell = new HTMLTableCell();
        myCell.SetHeight("30");
        myCell.SetAlign("center");
        myCell.SetVAlign("middle");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

        //Checkbox creation
        myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,((IRulesListModelRO)m_model).GetUniqueString("in_cb_DelRow"),((IRulesListModelRO)m_model).GetDeleteIconAlt());
        myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        myInput.SetValue(XPConvert.ToString(_nRowIndex));
        myCell.AddInnerHTMLElement(myInput);
        
          
        return(myCell);
    }
   
   
}
