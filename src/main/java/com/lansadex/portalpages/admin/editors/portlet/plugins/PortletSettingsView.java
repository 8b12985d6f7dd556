/*
 * Builds the HTML for the portlet settings section of the portlet editor, along with the script
 * behind its size radio buttons. Display shows a read-only or an editable layout, depending on the
 * parent "Portlet" model's pmode and the current size. The editable layout puts the size radios on
 * the left. On the right it shows a description of the chosen size and, for sizes 1 and 2, the
 * portlet type radios and the title-bar checkbox. The form field names are public constants that
 * PortletSettingsModel reads back in SaveSection, so a renamed field must match on both sides. All
 * state is read from the settings model's read-only interface and from the parent model fetched
 * through m_asOwner.
 */
package com.lansadex.portalpages.admin.editors.portlet.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.portlet.IPortletModelRO;
import com.lansadex.portalpages.admin.editors.portlet.PortletModel;
import com.lansadex.portalpages.admin.editors.portlet.PortletViewHelper;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PortletSettingsView extends EditorView{
    private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Admin"),
		"com.lansadex.portalpages.admin.editors.portlet.plugins.PortletSettingsView");
	public static final String STR_MVC_CLASS_NAME = "PortletSettingsView";
    public static final String HTMLSCRIPT_RADIO_ONCHANGE_FUNCTION = "OnRadioButtonChange";
    /**
     * Read by PortletSettingsModel.SaveSection, which parses the first submitted value as an
     * integer and passes it to SetTemplate. The model only reads it when the parent is not a
     * template, which matches the rows drawn by CreateRegularPortletSection.
     */
    public static final String HTMLRADIO_GADGET_TYPE = "in_ra_GadgetType";
    /**
     * Used both as the group name and as the radio ID for every size radio. This means the
     * tab-change script always receives this same string, not the chosen size.
     */
    public static final String HTMLRADIO_GADGET_ALIGNMENT = "in_ra_GadgetAlignment";
    /**
     * The checkbox is submitted with the value "1" when ticked. When it is unticked the field is
     * absent, and SaveSection then sets the title-bar flag to false.
     */
    public static final String HTMLCHECKBOX_SUPPRESS_TITLE_BAR = "in_cb_SuppressTitleBar";
    public static final String HTMLSELECT_PORTLET_SIZE = "in_se_PortletSize";
    /**
     * Hidden field that the generated OnRadioButtonChange script fills in before posting the form
     * back. DrawChangeable adds it first, so it exists whenever the size radios are shown.
     */
    public static final String HTMLHIDDEN_TABMODE = "in_hi_TabMode";
	private AActivitySpace				m_asasParent;
    
	
	public Object Create(){
		return new PortletSettingsView();
	}

	/**
	 * @see EditorView#Display()
     * @return      the HTMLElement object that we need to display in order to draw the portlet
	*/ 
    @Override
    public HTMLElement Display(){
    	HTMLElementCollection result = new HTMLElementCollection();

    	// The cast only works if the model given to Init implements IPortletSettingsModelRO. Every
    	// helper below relies on the same cast.
    	IPortletSettingsModelRO mModel = (IPortletSettingsModelRO)super.m_model;
        
        // If the header fails, a warning is logged and the body is still drawn, so the section
        // renders without a title instead of failing.
        try{
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(570, "ptmsgs_portaladminmsgs")));
        }
        catch (Exception e){
            log.Warn("PortletSettingsView.java: Unable to get the header view.");
        }
        
        IPortletModelRO mParentModel =  (IPortletModelRO) m_asOwner.GetModel("Portlet"); 
        int nPortletSize = mModel.GetPortletSize();
        // Both conditions must hold to lock the settings: pmode is 2 or 3, and either the size is
        // 3, 4 or 5 or the parent is a template. For example, pmode 2 with size 4 goes read-only,
        // while pmode 2 with size 1 on a non-template stays editable. Pmode 1 is always editable.
        if ( (3 == mParentModel.GetPMode() ||
             2 == mParentModel.GetPMode()) &&
              (5 == nPortletSize ||
              4 == nPortletSize ||
              3 == nPortletSize ||
              mParentModel.IsTemplate()) ){
            // Template portlets and sizes 3 to 5 can't be changed in pmodes 2 and 3.
            DrawReadOnly(result);
        }
        else {
            DrawChangeable(result);
        }
        return result;
    }

	@Override
	public HTMLScript DisplayJavascript(){
	    HTMLScript result = new HTMLScript("text/javascript");
        
        try{
		// The generated function stores its argument in the hidden tab-mode field of the form
		// named mainform, then calls postToSelf(11). The page must therefore provide both that
		// form and a postToSelf function for the script to work.
		result.AddInnerHTMLString("function " + HTMLSCRIPT_RADIO_ONCHANGE_FUNCTION + "(strID)" + "  \n" +
                                  "{\n" + 
                                  "document.mainform." + HTMLHIDDEN_TABMODE + ".value = strID;\n" + 
                                  "postToSelf(" + "11" + ")\n" +
                                  "}\n");
		}
        catch (Exception e){
            // A failure here is logged as an error, and an empty script element is still returned.
            log.Error("Error writing javascript.");
        }
		return result;
	}
    
    public String GetName(){
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * @see EditorView#Init(IModelRO, AActivitySpace)
     */
    @Override
    public void Init(IModelRO model, AActivitySpace asasParent){
        super.Init(model,asasParent);
        // Keeps the parent activity space in this view in addition to passing it to super.Init.
        m_asasParent = asasParent;
    }
    
    /**
     * Helper method used to add the radio button to our table and calculate
     * the proper background color for it.
     * @param myTable                   the table the row is added to
     * @param strSelectedVal            the currently selected value for this radio group
     * @param strLabel                  the value you should display on the radio button
     * @param strRadioID                the id for this radio button
     * @param strRadioValue             the value that the radio button will be set to
     * @param bTabChange                true if this radio changes the tab mode
     */    
    protected void AddRadioButtonRow(HTMLTable myTable, String strSelectedVal, String strLabel, String strRadioID, String strRadioValue, boolean bTabChange){
        // The checked state is a string comparison, so both sides must use the same format, for
        // example "2" against "2" as produced by XPConvert.ToString. A null selected value would
        // throw here.
        boolean bChecked = strSelectedVal.equals(strRadioValue);
        
        String strOnChange = "";
        // Tab-changing radios go through PortletViewHelper.AddSimpleRadio with the onchange
        // script. The whole row is shaded gray when it is checked and uses the subtitle style
        // otherwise, so the selected size stands out.
        if (bTabChange){
            // The script passes strRadioID, not strRadioValue. For the size radios this is always
            // HTMLRADIO_GADGET_ALIGNMENT.
            strOnChange = PortletSettingsView.HTMLSCRIPT_RADIO_ONCHANGE_FUNCTION + "('" + strRadioID + "'); return false;";
            
            HTMLTableRow myRow = PortletViewHelper.AddSimpleRadio(myTable, 4, strLabel, strRadioID, strRadioValue, bChecked, strOnChange);
            if (bChecked){
                myRow.SetStyleClass(PTStyleClass.DIALOGUE_GRAY_BG);
            }        
            else{
                myRow.SetStyleClass(PTStyleClass.LIST_SUBTITLE);            
            }
        }
        else{
            // Other radios are built by hand: a margin, a cell holding the radio with an empty
            // label, and a separate wrapping label cell, with no onchange handler and no row
            // styling.
            HTMLTableRow myRow = PortletViewHelper.AddRow(myTable);
            PortletViewHelper.AddLeftMargin(myRow, 4);
            HTMLTableCell myCell = PortletViewHelper.AddCell(myRow, "1");
            myCell.AddInnerHTMLElement(PortletViewHelper.MakeSimpleRadio("", strRadioID, strRadioValue, bChecked, ""));
            
            myCell = PortletViewHelper.AddSubLabelCell(myRow, "1", strLabel);
            myCell.SetNoWrap(false);
            PortletViewHelper.AddRightMargin(myRow, 4);
        }
    }
    
    /**
     * Helper method used to create a table that displays an image with a specified
     * description below it.
     * @param strLabel          the first line of text
     * @param strDesc           the second line of text
     * @param image             the image to be displayed
     * @param bMargins          true if you want a left and right margin column, false otherwise
     * @return      a table with the description and image as specified
     */    
    protected HTMLTable CreateDescriptionTable(String strLabel, String strDesc, PTImageType image, boolean bMargins){
        // The column count passed to the margin helpers and spacer rows is 3 when margins are
        // wanted and 1 otherwise. For example, bMargins false gives count 1, no leading or
        // trailing empty row, and a single spacer row between the image and the text.
        int nColumnCount = 1;
        if (bMargins){
            nColumnCount = 3;
        }
        HTMLTable myTable = PortletViewHelper.MakeTable();
        if (bMargins){
        	PortletViewHelper.AddEmptyRow(myTable, "3");
	    }
	      HTMLTableRow myRow = PortletViewHelper.AddRow(myTable);
	      PortletViewHelper.AddLeftMargin(myRow, nColumnCount);
		  
        // The image cell is followed by a spacer row, then a centered, middle-aligned label and
        // text cell, so the picture always sits above its caption.
        HTMLTableCell myCell = PortletViewHelper.AddImageCell(myRow, "1", m_asOwner, image);
	  
	      	PortletViewHelper.AddRightMargin(myRow, nColumnCount);
	      	PortletViewHelper.AddEmptyRow(myTable, XPConvert.ToString(nColumnCount));
			
	      	myRow = PortletViewHelper.AddRow(myTable);
		  	PortletViewHelper.AddLeftMargin(myRow, nColumnCount);
			myCell = PortletViewHelper.AddLabelAndTextCell(myRow, "1", strLabel, strDesc);
			myCell.SetAlign("center");
			myCell.SetVAlign("middle");
			PortletViewHelper.AddRightMargin(myRow, nColumnCount);
        
            // The closing empty row is only added in the margin layout, which mirrors the leading
            // one added above.
            if (bMargins){
	           	 PortletViewHelper.AddEmptyRow(myTable, "3");
	        }
          
		return myTable;        
    }
    
    /**
     * Helper method used to create a portlet that contains all of the controls needed
     * to change a regular portlet.
     * @return      the table that contains the GadgetType and SuppressTitleBar controls
     */    
    protected HTMLTable CreateRegularPortletSection(){
        // Start building the IHTMLElements.
        IPortletSettingsModelRO mModel = (IPortletSettingsModelRO)super.m_model;
        
        HTMLTable myTable = PortletViewHelper.MakeTable();
        myTable.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
        // The current portlet type is turned into a string so it can be compared with the radio
        // values "0" and "1" in AddRadioButtonRow.
        String strType = XPConvert.ToString(mModel.GetPortletType()); 
        
        PortletModel mParentModel = (PortletModel)m_asOwner.GetModel("Portlet");
        // The type radios are skipped for template parents, matching PortletSettingsModel, which
        // neither reads nor stores the type for templates.
        if ( ! mParentModel.IsTemplate() ){
            // When the parent's creator ID is 2, the value-0 radio is omitted and the selected
            // value is forced to "1". The single remaining radio is then always checked, whatever
            // type the model holds.
            if (mParentModel.GetCreatorID() != 2){
                AddRadioButtonRow(myTable, strType, m_asOwner.GetString(575, "ptmsgs_portaladminmsgs"), HTMLRADIO_GADGET_TYPE, 
                                                                                                    XPConvert.ToString(0), false);
            }
            else{
            	strType = XPConvert.ToString(1);
            }
            AddRadioButtonRow(myTable, strType, m_asOwner.GetString(576, "ptmsgs_portaladminmsgs"), HTMLRADIO_GADGET_TYPE, 
                                                                                                XPConvert.ToString(1), false);
            PortletViewHelper.AddEmptyRow(myTable, "4");                                                                                                
        }
        
        // Adds a row with one empty cell before the checkbox row, which spaces the checkbox from
        // the radios above.
        HTMLTableRow myRow = PortletViewHelper.AddRow(myTable);
        PortletViewHelper.AddEmptyCell(myRow, "1");              
        
        // The checkbox state comes straight from the model's suppress-title-bar flag, with a
        // submitted value of "1" and no onchange script.
        PortletViewHelper.AddSimpleCheckbox(myTable,
                                            4, 
                                            m_asOwner.GetString(577, "ptmsgs_portaladminmsgs"), 
                                            HTMLCHECKBOX_SUPPRESS_TITLE_BAR, 
                                            "1", 
                                            ((IPortletSettingsModelRO)super.m_model).GetSuppressTitleBar(), 
                                            "");
        PortletViewHelper.AddEmptyRow(myTable, "4");
        
        return myTable;
    }
    
    /**
     * Helper method used to create a table with up to 5 radio buttons, each with a corresponding gadget alignment.
     * @return      the table with the size radio buttons
     */    
    protected HTMLTable CreateSetPortletModeSection(){
        IPortletSettingsModelRO mModel = (IPortletSettingsModelRO)super.m_model;
        IPortletModelRO mParentModel = (IPortletModelRO)m_asOwner.GetModel("Portlet");
        
        // A plain table is used here instead of PortletViewHelper.MakeTable, with explicit full
        // width, no border and a cell padding of 10.
        HTMLTable myTable = new HTMLTable();
        myTable.SetWidth("100%");
        myTable.SetBorder("0");
        myTable.SetCellPadding("10");
        myTable.SetCellSpacing("0");
        myTable.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
        
        String strAlignment = XPConvert.ToString(mModel.GetPortletSize());

		// Sizes 1 and 2 are always offered and listed in that order. Each one passes true for
		// bTabChange, so picking a size posts the form back through the generated script.
		AddRadioButtonRow(myTable, strAlignment, m_asOwner.GetString(581, "ptmsgs_portaladminmsgs"), 
						  HTMLRADIO_GADGET_ALIGNMENT, XPConvert.ToString(1), true);
		AddRadioButtonRow(myTable, strAlignment, m_asOwner.GetString(580, "ptmsgs_portaladminmsgs"),
						  HTMLRADIO_GADGET_ALIGNMENT, XPConvert.ToString(2), true);
		// Sizes 3, 4 and 5 are only offered in pmode 1 for non-community portlets. A portlet
		// already at one of those sizes in another mode gets no checked radio here. Display sends
		// the pmode 2 and 3 cases to the read-only view instead.
		if ( (1 == mParentModel.GetPMode()) &&
              ! IsCommunityPortlet() ){
			// Community portlets don't get the other sizes.
		    AddRadioButtonRow(myTable, strAlignment, m_asOwner.GetString(578, "ptmsgs_portaladminmsgs"), 
							  HTMLRADIO_GADGET_ALIGNMENT, XPConvert.ToString(3), true);
		    AddRadioButtonRow(myTable, strAlignment, m_asOwner.GetString(579, "ptmsgs_portaladminmsgs"),
						  HTMLRADIO_GADGET_ALIGNMENT, XPConvert.ToString(4), true);
			AddRadioButtonRow(myTable, strAlignment, m_asOwner.GetString(583, "ptmsgs_portaladminmsgs"), 
						  HTMLRADIO_GADGET_ALIGNMENT, XPConvert.ToString(5), true); 
		}       
        
        return myTable;
    }
	
	/**
	 * @return        true if this model is for a community portlet
	 */	
    protected boolean IsCommunityPortlet(){
		// Delegates entirely to the parent "Portlet" model's IsForCommunity flag.
		IPortletModelRO mParentModel =  (IPortletModelRO) m_asOwner.GetModel("Portlet");
		if (mParentModel.IsForCommunity()){
			return true;
		}
		return false;
	}
    
    /**
     * Puts together a left and right column with a list of radio buttons on the left and a
     * description of the chosen option on the right.
     * @param           result          the HTMLElementCollection we want to put all of these elements in
     */    
    protected void DrawChangeable(HTMLElementCollection result){
        // Fixed width, in the units the table cell accepts, for the left column that holds the
        // size radios.
        final String TABLE_WIDTH = "150";
    	try{
            // Add the hidden field to it   
    		HTMLInput myInput = new HTMLInput (HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_TABMODE, "");
    		result.AddInnerHTMLElement(myInput);
			
            // The outer list table comes from WSViewHelper and is attached to result. The single
            // row below splits it into the radio column and the description column.
            HTMLTable outer = WSViewHelper.AddListTable(result);
            outer.SetCellPadding("0");
            outer.SetCellSpacing("0");
            outer.SetBorder("0");

    		HTMLTableRow outerRow = new HTMLTableRow();

			HTMLTableCell leftCell = new HTMLTableCell();
			HTMLTableCell rightCell = new HTMLTableCell();	
            HTMLBr br = new HTMLBr();	  

    		outer.AddInnerHTMLElement(outerRow);
			outerRow.AddInnerHTMLElement(leftCell);
			outerRow.AddInnerHTMLElement(rightCell);
            outer.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
			leftCell.SetWidth(TABLE_WIDTH);
    			leftCell.AddInnerHTMLElement(CreateSetPortletModeSection());
	    		leftCell.SetVAlign("top");
		    	leftCell.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
			
            // The size is read again from the model so the right-hand description matches the
            // radio checked on the left.
            int nAlignment = ((IPortletSettingsModelRO)this.m_model).GetPortletSize();
		    HTMLTable descTable = null;
            HTMLTable selTable = null;
		    // Only sizes 1 and 2 also build the type and title-bar section. Sizes 3, 4 and 5 show
		    // just their description, and any other value matches no case.
		    switch (nAlignment){
			    case 1 	: 	descTable = CreateDescriptionTable("", 
			    	                                          m_asOwner.GetString(585, "ptmsgs_portaladminmsgs"), 
					                                          PTImageType.TEMPLATE_PORTLET_NARROW, 
                                                              false); 
                            // Sizes 1 and 2 are the only ones whose type and title-bar controls
                            // are drawn, so these are the only sizes where those fields are
                            // submitted to SaveSection.
                            selTable = CreateRegularPortletSection();                                                              
							break;
							   	
			    case 2 	: 	descTable = CreateDescriptionTable("", 
			    	                                          m_asOwner.GetString(587, "ptmsgs_portaladminmsgs"), 
					                                          PTImageType.TEMPLATE_PORTLET_WIDE,
                                                              false);
                            selTable = CreateRegularPortletSection();
							break;
							   	
			    case 3 	: 	descTable = CreateDescriptionTable("", 
												              m_asOwner.GetString(589, "ptmsgs_portaladminmsgs"), 
															  PTImageType.TEMPLATE_PORTLET_BAN,
                                                              false);
							break;
					            
			    case 4	: 	descTable = CreateDescriptionTable("", 
												              m_asOwner.GetString(591, "ptmsgs_portaladminmsgs"), 
										        			  PTImageType.TEMPLATE_PORTLET_FOOTER,
                                                              false);
							break;
							   						                          
			    case 5 	: 	descTable = CreateDescriptionTable("", 
												              m_asOwner.GetString(593, "ptmsgs_portaladminmsgs"), 
										        	          PTImageType.TEMPLATE_PORTLET_FREEFORM,
                                                              false);
							break;
		    }
                rightCell.SetStyleClass(PTStyleClass.DIALOGUE_GRAY_BG);
            rightCell.SetWidth("100%");
			rightCell.AddInnerHTMLElement(descTable);
            
            // The line breaks and the type/title-bar table are only appended when a section was
            // built, which is for sizes 1 and 2.
            if (null != selTable){
                rightCell.AddInnerHTMLElement(br);
                rightCell.AddInnerHTMLElement(br);
                rightCell.AddInnerHTMLElement(br);
                rightCell.AddInnerHTMLElement(selTable);
            }
    	}
    	catch(Exception e){
    	    log.Error(e, "PortletSettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage()); 
    	    
    	    // After logging, the failure is rethrown as an XPException with a localized message,
    	    // so unlike the header and read-only paths, an error here stops the display.
    	    throw new XPException(m_asOwner.GetString(571, "ptmsgs_portaladminmsgs"), e);
    	}  
    }
    
    /**
     * Draws up the portlet size information without allowing the user to change the portlet
     * size. This is the view that will be seen if the portlet is a template or has one of
     * the sizes that can't be changed.
     * @param           result          the collection that we're going to draw this on
     */    
    protected void DrawReadOnly(HTMLElementCollection result){
        try{
            IPortletSettingsModelRO mModel = (IPortletSettingsModelRO)super.m_model;
            
            int nPortletSize = mModel.GetPortletSize();
            // Each size 1 to 5 gets a titled description table with margins. A size outside that
            // range adds nothing, leaving only the header.
            switch (nPortletSize){
                case 1       : result.AddInnerHTMLElement(CreateDescriptionTable(m_asOwner.GetString(584, "ptmsgs_portaladminmsgs"), 
                                                                                 m_asOwner.GetString(585, "ptmsgs_portaladminmsgs"), 
                                                                                 PTImageType.TEMPLATE_PORTLET_NARROW,
                                                                                 true));
                               break;
                case 2       : result.AddInnerHTMLElement(CreateDescriptionTable(m_asOwner.GetString(586, "ptmsgs_portaladminmsgs"),
                                                                                 m_asOwner.GetString(587, "ptmsgs_portaladminmsgs"),
                                                                                 PTImageType.TEMPLATE_PORTLET_WIDE,
                                                                                 true));
                               break;
                
                case 3       : result.AddInnerHTMLElement(CreateDescriptionTable(m_asOwner.GetString(588, "ptmsgs_portaladminmsgs"),
                                                                                 m_asOwner.GetString(589, "ptmsgs_portaladminmsgs"),
                                                                                 PTImageType.TEMPLATE_PORTLET_BAN,
                                                                                 true));
                               break;
                                          
                case 4       : result.AddInnerHTMLElement(CreateDescriptionTable(m_asOwner.GetString(590, "ptmsgs_portaladminmsgs"),
                                                                                 m_asOwner.GetString(591, "ptmsgs_portaladminmsgs"),
                                                                                 PTImageType.TEMPLATE_PORTLET_FOOTER,
                                                                                 true));
                               break;
                                                          
                case 5       : result.AddInnerHTMLElement(CreateDescriptionTable(m_asOwner.GetString(592, "ptmsgs_portaladminmsgs"), 
                                                                                 m_asOwner.GetString(593, "ptmsgs_portaladminmsgs"), 
                                                                                 PTImageType.TEMPLATE_PORTLET_FREEFORM,
                                                                                 true));
                               break;
            }
            
        }
        catch (Exception e){
            // Errors are logged as a warning and not rethrown, so the section still renders with
            // whatever was added before the failure.
            log.Warn("PortletSettingsView.java: Unable to create the table that states the portlet size.");
        }
    }
}
